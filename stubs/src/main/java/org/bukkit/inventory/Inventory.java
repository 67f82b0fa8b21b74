// Stand-in for the Bukkit server API: a chest-like inventory. getItem hands out the stored stack,
// so changes to it show in the inventory; empty slots are null.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public class Inventory implements Iterable<ItemStack> {
	private final String title;
	private final ItemStack[] contents;
	private final List<HumanEntity> viewers = new ArrayList<HumanEntity>();

	/**
	 * Any size is taken as given, while Bukkit's createInventory wants a multiple of 9 for a
	 * chest.
	 */
	public Inventory(int size, String title) {
		this.contents = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return contents.length;
	}

	public String getTitle() {
		return title;
	}

	public List<HumanEntity> getViewers() {
		return viewers;
	}

	public ItemStack getItem(int index) {
		return contents[index];
	}

	public void setItem(int index, ItemStack item) {
		contents[index] = item == null || item.getType() == Material.AIR ? null : item;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void clear() {
		for (int i = 0; i < contents.length; i++) {
			contents[i] = null;
		}
	}

	public void clear(int index) {
		contents[index] = null;
	}

	public int firstEmpty() {
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] == null) {
				return i;
			}
		}
		return -1;
	}

	public int first(Material type) {
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] != null && contents[i].getType() == type) {
				return i;
			}
		}
		return -1;
	}

	public boolean contains(Material type) {
		return first(type) >= 0;
	}

	public boolean contains(ItemStack item) {
		for (ItemStack stack : contents) {
			if (stack != null && stack.equals(item)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Fills stacks of similar items first, then empty slots; what does not fit comes back by the
	 * index of its argument.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			ItemStack item = items[i];
			int left = item.getAmount();
			for (int slot = 0; slot < contents.length && left > 0; slot++) {
				ItemStack stack = contents[slot];
				if (stack != null && stack.isSimilar(item) && stack.getAmount() < stack.getMaxStackSize()) {
					int moved = Math.min(left, stack.getMaxStackSize() - stack.getAmount());
					stack.setAmount(stack.getAmount() + moved);
					left -= moved;
				}
			}
			for (int slot = firstEmpty(); slot >= 0 && left > 0; slot = firstEmpty()) {
				ItemStack stack = item.clone();
				stack.setAmount(Math.min(left, item.getMaxStackSize()));
				contents[slot] = stack;
				left -= stack.getAmount();
			}
			if (left > 0) {
				ItemStack rest = item.clone();
				rest.setAmount(left);
				leftover.put(i, rest);
			}
		}
		return leftover;
	}

	/**
	 * Takes similar items off, as many as each argument's amount; what was not found comes back.
	 */
	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			ItemStack item = items[i];
			int left = item.getAmount();
			for (int slot = 0; slot < contents.length && left > 0; slot++) {
				ItemStack stack = contents[slot];
				if (stack != null && stack.isSimilar(item)) {
					int taken = Math.min(left, stack.getAmount());
					stack.setAmount(stack.getAmount() - taken);
					if (stack.getAmount() <= 0) {
						contents[slot] = null;
					}
					left -= taken;
				}
			}
			if (left > 0) {
				ItemStack rest = item.clone();
				rest.setAmount(left);
				leftover.put(i, rest);
			}
		}
		return leftover;
	}

	@Override
	public java.util.Iterator<ItemStack> iterator() {
		// The loop runs over a copy of the slots taken at this call, so slots set during the loop
		// go unseen, while Bukkit's iterator reads each slot live.
		return java.util.Arrays.asList(getContents()).iterator();
	}
}

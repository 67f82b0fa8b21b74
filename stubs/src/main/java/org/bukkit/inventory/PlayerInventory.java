// Stand-in for the Bukkit server API: a player's 36 slots (0-8 the hotbar), armour slots and held slot.
// getItem and setItem take 36-39 as boots, leggings, chestplate and helmet.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
	private final ItemStack[] armour = new ItemStack[4];
	private int heldItemSlot;

	public PlayerInventory() {
		super(36, "container.inventory");
	}

	@Override
	public ItemStack getItem(int index) {
		return index >= 36 ? armour[index - 36] : super.getItem(index);
	}

	@Override
	public void setItem(int index, ItemStack item) {
		if (index >= 36) {
			armour[index - 36] = item == null || item.getType() == Material.AIR ? null : item;
		} else {
			super.setItem(index, item);
		}
	}

	public void setHeldItemSlot(int slot) {
		// There is no range check here, while Bukkit throws for a slot outside 0-8.
		heldItemSlot = slot;
	}

	public ItemStack getItemInHand() {
		ItemStack item = getItem(heldItemSlot);
		return item == null ? new ItemStack(Material.AIR, 0) : item;
	}

	public void setItemInHand(ItemStack item) {
		setItem(heldItemSlot, item);
	}

	public ItemStack[] getArmorContents() {
		ItemStack[] copy = new ItemStack[4];
		for (int i = 0; i < 4; i++) {
			copy[i] = armour[i] == null ? new ItemStack(Material.AIR, 0) : armour[i];
		}
		return copy;
	}

	public void setArmorContents(ItemStack[] items) {
		for (int i = 0; i < 4; i++) {
			setItem(36 + i, i < items.length ? items[i] : null);
		}
	}

	public ItemStack getBoots() {
		return armour[0];
	}

	public ItemStack getLeggings() {
		return armour[1];
	}

	public ItemStack getChestplate() {
		return armour[2];
	}

	public ItemStack getHelmet() {
		return armour[3];
	}

	public void setBoots(ItemStack item) {
		setItem(36, item);
	}

	public void setLeggings(ItemStack item) {
		setItem(37, item);
	}

	public void setChestplate(ItemStack item) {
		setItem(38, item);
	}

	public void setHelmet(ItemStack item) {
		setItem(39, item);
	}

	@Override
	public void clear() {
		super.clear();
		setArmorContents(new ItemStack[4]);
	}
}

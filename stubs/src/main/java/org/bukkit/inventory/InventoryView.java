// Stand-in for the Bukkit server API: what a player sees with an inventory open, the top inventory
// and their own. Raw slots count the top first, then the player's slots 9-35, then the hotbar 0-8;
// the player's own view has the armour slots 39-36 between its crafting slots and slot 9.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {
	private final Inventory top;
	private final HumanEntity player;

	public InventoryView(Inventory top, HumanEntity player) {
		this.top = top;
		this.player = player;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public PlayerInventory getBottomInventory() {
		return player.getInventory();
	}

	public HumanEntity getPlayer() {
		return player;
	}

	public String getTitle() {
		return top.getTitle();
	}

	public Inventory getInventory(int rawSlot) {
		return rawSlot < top.getSize() ? top : getBottomInventory();
	}

	public int convertSlot(int rawSlot) {
		if (rawSlot < top.getSize()) {
			return rawSlot;
		}
		int slot = rawSlot - top.getSize();
		if (top.getTitle().equals("container.crafting")) {
			// The player's own view: raw 5-8 are the helmet down to the boots, the rest start at raw 9.
			if (slot < 4) {
				return 39 - slot;
			}
			slot -= 4;
		}
		return slot < 27 ? slot + 9 : slot - 27;
	}

	public ItemStack getItem(int rawSlot) {
		return getInventory(rawSlot).getItem(convertSlot(rawSlot));
	}

	public void setItem(int rawSlot, ItemStack item) {
		getInventory(rawSlot).setItem(convertSlot(rawSlot), item);
	}

	public ItemStack getCursor() {
		return player.getItemOnCursor();
	}
}

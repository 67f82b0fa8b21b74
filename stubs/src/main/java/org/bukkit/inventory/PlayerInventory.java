// Stand-in for the Bukkit server API: a player's 36 slots (0-8 the hotbar), armour slots and held slot.
// getItem and setItem take 36-39 as boots, leggings, chestplate and helmet.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public class PlayerInventory extends Inventory implements EntityEquipment {
	private final ItemStack[] armour = new ItemStack[4];
	private int heldItemSlot;

	public PlayerInventory(HumanEntity owner) {
		super(owner, 36, "container.inventory");
	}

	@Override
	public HumanEntity getHolder() {
		return (HumanEntity) super.getHolder();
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
		heldItemSlot = slot;
	}

	@Override
	public ItemStack getItemInHand() {
		ItemStack item = getItem(heldItemSlot);
		return item == null ? new ItemStack(Material.AIR, 0) : item;
	}

	@Override
	public void setItemInHand(ItemStack item) {
		setItem(heldItemSlot, item);
	}

	@Override
	public ItemStack[] getArmorContents() {
		ItemStack[] copy = new ItemStack[4];
		for (int i = 0; i < 4; i++) {
			copy[i] = armour[i] == null ? new ItemStack(Material.AIR, 0) : armour[i];
		}
		return copy;
	}

	@Override
	public void setArmorContents(ItemStack[] items) {
		for (int i = 0; i < 4; i++) {
			setItem(36 + i, i < items.length ? items[i] : null);
		}
	}

	@Override
	public ItemStack getBoots() {
		return armour[0];
	}

	@Override
	public ItemStack getLeggings() {
		return armour[1];
	}

	@Override
	public ItemStack getChestplate() {
		return armour[2];
	}

	@Override
	public ItemStack getHelmet() {
		return armour[3];
	}

	@Override
	public void setBoots(ItemStack item) {
		setItem(36, item);
	}

	@Override
	public void setLeggings(ItemStack item) {
		setItem(37, item);
	}

	@Override
	public void setChestplate(ItemStack item) {
		setItem(38, item);
	}

	@Override
	public void setHelmet(ItemStack item) {
		setItem(39, item);
	}

	@Override
	public void clear() {
		super.clear();
		setArmorContents(new ItemStack[4]);
	}
}

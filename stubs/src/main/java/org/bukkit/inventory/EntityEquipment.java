// Stand-in for the Bukkit server API: the armour and held item of a living entity.
package org.bukkit.inventory;

public interface EntityEquipment {
	ItemStack getItemInHand();

	void setItemInHand(ItemStack item);

	/**
	 * Boots, leggings, chestplate, helmet; AIR stands for an empty slot.
	 */
	ItemStack[] getArmorContents();

	void setArmorContents(ItemStack[] items);

	ItemStack getHelmet();

	ItemStack getChestplate();

	ItemStack getLeggings();

	ItemStack getBoots();

	void setHelmet(ItemStack item);

	void setChestplate(ItemStack item);

	void setLeggings(ItemStack item);

	void setBoots(ItemStack item);
}

// Stand-in for the Bukkit server API: the vanilla enchantments the plug-in names, each knowing
// which kinds of item it fits and its highest level.
package org.bukkit.enchantments;

import org.bukkit.inventory.ItemStack;

public class Enchantment {
	/**
	 * Only these nine exist in this stub; Bukkit has a constant for each vanilla enchantment.
	 */
	public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment(0, "PROTECTION_ENVIRONMENTAL", 4, "_HELMET", "_CHESTPLATE", "_LEGGINGS", "_BOOTS");
	public static final Enchantment DAMAGE_ALL = new Enchantment(16, "DAMAGE_ALL", 5, "_SWORD", "_AXE");
	public static final Enchantment FIRE_ASPECT = new Enchantment(20, "FIRE_ASPECT", 2, "_SWORD");
	public static final Enchantment DIG_SPEED = new Enchantment(32, "DIG_SPEED", 5, "_PICKAXE", "_AXE", "_SPADE", "SHEARS");
	public static final Enchantment SILK_TOUCH = new Enchantment(33, "SILK_TOUCH", 1, "_PICKAXE", "_AXE", "_SPADE");
	public static final Enchantment DURABILITY = new Enchantment(34, "DURABILITY", 3, "_HELMET", "_CHESTPLATE", "_LEGGINGS", "_BOOTS",
			"_SWORD", "_AXE", "_PICKAXE", "_SPADE", "_HOE", "BOW", "FISHING_ROD", "SHEARS");
	public static final Enchantment ARROW_DAMAGE = new Enchantment(48, "ARROW_DAMAGE", 5, "BOW");
	public static final Enchantment ARROW_KNOCKBACK = new Enchantment(49, "ARROW_KNOCKBACK", 2, "BOW");
	public static final Enchantment ARROW_FIRE = new Enchantment(50, "ARROW_FIRE", 1, "BOW");

	private final int id;
	private final String name;
	private final int maxLevel;
	private final String[] itemKinds;

	protected Enchantment(int id, String name, int maxLevel, String... itemKinds) {
		this.id = id;
		this.name = name;
		this.maxLevel = maxLevel;
		this.itemKinds = itemKinds;
	}

	public String getName() {
		return name;
	}

	public int getStartLevel() {
		return 1;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public boolean canEnchantItem(ItemStack item) {
		String type = item.getType().name();
		for (String kind : itemKinds) {
			if (type.endsWith(kind) && !(kind.equals("_AXE") && type.endsWith("_PICKAXE"))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return "Enchantment[" + id + ", " + name + "]";
	}
}

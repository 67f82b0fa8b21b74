// Stand-in for the Bukkit server API: the 1.8 materials the plug-in and its stand-in server use.
package org.bukkit;

public enum Material {
	/**
	 * Only these constants exist here; Bukkit's Material lists every block and item, each with its
	 * own id.
	 */
	AIR, STONE, DIRT, BEDROCK, WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA, GOLD_ORE, IRON_ORE, COAL_ORE, DIAMOND_ORE, OBSIDIAN, STAINED_GLASS, STAINED_GLASS_PANE, ANVIL, IRON_INGOT, GOLD_INGOT, EMERALD, INK_SACK, IRON_SWORD, DIAMOND_SWORD, DIAMOND_AXE, DIAMOND_PICKAXE, LEATHER_BOOTS, IRON_HELMET, DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS, BOW, ARROW, FISHING_ROD, SHEARS, BOOK, ENCHANTED_BOOK, PAPER, NAME_TAG, NETHER_STAR, SUGAR, SULPHUR, FIREBALL, EXP_BOTTLE, SKULL_ITEM, FIREWORK, BONE;

	/**
	 * Tools, weapons and armour hold one; everything else stacks to 64.
	 */
	public int getMaxStackSize() {
		return getMaxDurability() > 0 || this == ENCHANTED_BOOK ? 1 : 64;
	}

	public short getMaxDurability() {
		String n = name();
		if (this == BOW) {
			return 384;
		}
		// Shears get 64 here, while Bukkit's Material gives shears a durability of 238.
		if (this == FISHING_ROD || this == SHEARS) {
			return 64;
		}
		int base = n.startsWith("WOOD_") ? 59 : n.startsWith("STONE_") ? 131 : n.startsWith("IRON_") ? 250
				: n.startsWith("GOLD_") ? 32 : n.startsWith("DIAMOND_") ? 1561 : 0;
		if (n.endsWith("_SWORD") || n.endsWith("_AXE") || n.endsWith("_PICKAXE") || n.endsWith("_SPADE") || n.endsWith("_HOE")) {
			return (short) base;
		}
		int armour = n.startsWith("LEATHER_") ? 5 : n.startsWith("CHAINMAIL_") || n.startsWith("IRON_") ? 15
				: n.startsWith("GOLD_") ? 7 : n.startsWith("DIAMOND_") ? 33 : 0;
		int piece = n.endsWith("_HELMET") ? 11 : n.endsWith("_CHESTPLATE") ? 16 : n.endsWith("_LEGGINGS") ? 15 : n.endsWith("_BOOTS") ? 13 : 0;
		return (short) (armour * piece);
	}
}

// Stand-in for the Bukkit server API: the 1.8 materials the plug-in and its stand-in server use.
package org.bukkit;

public enum Material {
	AIR, STONE, GRASS, DIRT, COBBLESTONE, BEDROCK, WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA, SAND, GRAVEL, GOLD_ORE, IRON_ORE, COAL_ORE, DIAMOND_ORE, EMERALD_ORE, REDSTONE_ORE, LAPIS_ORE, QUARTZ_ORE, LOG, OBSIDIAN, ICE, PACKED_ICE, GLASS, STAINED_GLASS, STAINED_GLASS_PANE, ANVIL, ENCHANTMENT_TABLE, CHEST, IRON_INGOT, GOLD_INGOT, COAL, DIAMOND, EMERALD, REDSTONE, QUARTZ, INK_SACK, WOOD_SWORD, STONE_SWORD, IRON_SWORD, GOLD_SWORD, DIAMOND_SWORD, WOOD_AXE, STONE_AXE, IRON_AXE, GOLD_AXE, DIAMOND_AXE, WOOD_PICKAXE, STONE_PICKAXE, IRON_PICKAXE, GOLD_PICKAXE, DIAMOND_PICKAXE, WOOD_SPADE, STONE_SPADE, IRON_SPADE, GOLD_SPADE, DIAMOND_SPADE, WOOD_HOE, STONE_HOE, IRON_HOE, GOLD_HOE, DIAMOND_HOE, LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS, CHAINMAIL_HELMET, CHAINMAIL_CHESTPLATE, CHAINMAIL_LEGGINGS, CHAINMAIL_BOOTS, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS, GOLD_HELMET, GOLD_CHESTPLATE, GOLD_LEGGINGS, GOLD_BOOTS, DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS, BOW, ARROW, FISHING_ROD, SHEARS, BOOK, ENCHANTED_BOOK, PAPER, NAME_TAG, NETHER_STAR, SUGAR, SULPHUR, FIREBALL, EXP_BOTTLE, SKULL_ITEM, FIREWORK, GOLDEN_APPLE, BREAD, ROTTEN_FLESH, BONE, STRING, ENDER_PEARL;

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

/*
 * Five enchantment tiers, each with a display name, chat colour and exp number. Display names
 * differ from constant names, e.g. RARE shows as Unique and INSANE as Legendary. Static helpers
 * look a tier up by display name or by the colour that starts a book title, and build two styles
 * of tier book item.
 */
package me.Bukkit_API.customenchants.enchantments;

import me.Bukkit_API.customenchants.utils.items.ItemBuilder;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum EnchantmentTier {
	BASIC("Basic", ChatColor.GREEN, 2500), 
	RARE("Unique", ChatColor.AQUA, 5000),
	LEGENDARY ("Elite", ChatColor.LIGHT_PURPLE, 15000),
	IMMORTAL("Ultimate", ChatColor.GOLD, 25000),
	INSANE("Legendary", ChatColor.RED, 40000);
	private final String name;
	private final ChatColor color;
	private final int exp;
	EnchantmentTier(String name, ChatColor color, int exp) {
		this.name = name;
		this.color = color;
		this.exp = exp;
	}

	public String getName() {
		return name;
	}

	public ChatColor getColor() {
		return color;
	}

	public int getExp() {
		return exp;
	}

	public String toString() {
		return name;
	}
	
    /**
     * Returns the first tier whose colour code starts the text. The five colours all differ, so a
     * name that begins with a tier's colour maps back to that tier; anything else gives null, and
     * a null name throws.
     */
    public static EnchantmentTier getFromBook(String name) {
        for (EnchantmentTier tier : values()) {
            if (name.startsWith(tier.getColor() + "")) {
                return tier;
            }
        }
        return null;
    }
    
    /**
     * Compares against display names ignoring case, so "ultimate" gives IMMORTAL; an unknown name
     * returns null.
     */
    public static EnchantmentTier getByName(String name) {
        for (EnchantmentTier tier : values()) {
            if (tier.getName().equalsIgnoreCase(name)) {
                return tier;
            }
        }
        return null;
    }

	/**
	 * Puts colour and bold before both the tier name and the rest of the title, ending with a grey
	 * right-click hint.
	 */
	public static ItemStack getBook(EnchantmentTier tier) {
        ItemBuilder builder = new ItemBuilder(Material.BOOK, 0);
        builder.setName(tier.getColor() + "§l" + tier.getName() + tier.getColor() + "§l Enchantment Book §7(Right Click)");
        builder.setLore("&7Right Click to receive a random", tier.getColor() + tier.getName() + " &7enchantment.");
        return builder.getStack();
    }

	/**
	 * Puts the tier name in upper case in the title and lower case in the lore, with no bold.
	 */
	public static ItemStack getFBook(EnchantmentTier tier) {
		ItemBuilder builder = new ItemBuilder(Material.BOOK, 0);
		builder.setName(tier.getColor() + tier.getName().toUpperCase() + " Enchantment Book &7(Right Click)");
		builder.setLore("&7Right click to receive a random", tier.getColor() + tier.getName().toLowerCase() + " &7enchantment.");
		return builder.getStack();
	}
}

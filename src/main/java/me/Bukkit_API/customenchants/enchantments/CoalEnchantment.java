/*
 * Base type for each custom enchantment. It holds a fixed tier and asks subclasses for the name,
 * level range, item check, description and target text, which the final book method combines into
 * a display item.
 */
package me.Bukkit_API.customenchants.enchantments;

import me.Bukkit_API.customenchants.utils.RomanNumerals;
import me.Bukkit_API.customenchants.utils.items.ItemBuilder;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public abstract class CoalEnchantment
{
	private final EnchantmentTier enchantmentTier;
	
	public CoalEnchantment(final EnchantmentTier enchantmentTier) {
        this.enchantmentTier = enchantmentTier;
	}
	
	public final EnchantmentTier getEnchantmentTier() {
		return enchantmentTier;
	}
	
	public abstract String getName();
	
	public abstract int getMaximumLevel();
	
	public abstract int getMinimumLevel();
	
	public abstract boolean canEnchant(ItemStack itemStack);
	
	public abstract String getDescription();
	
	public abstract String getEnchantmentTarget();
	
	/**
	 * Returns only the name, so joined lists of enchantments read as plain names.
	 */
	public String toString()
	{
		return getName();
	}
	
	/**
	 * The book name is tier colour, underline, bold, name and the level as a Roman numeral.
	 * Success and destroy appear in the lore as percentages, e.g. success 75 shows "75%".
	 */
	public final ItemStack getEnchantmentBook(final int amount, final int level, final int success, final int destroy)
	{
        ItemBuilder builder = new ItemBuilder(Material.BOOK, 0);
        builder.setAmount(amount);
        builder.setName(getEnchantmentTier().getColor() + "§n" + ChatColor.BOLD + getName() + " " + RomanNumerals.convertToRoman(level));
        builder.setLore("", "&6&l* &eTarget: &7" + getEnchantmentTarget(), "&6&l* &eDescription: &7" + getDescription(), "", "&6&l* &aSuccess Rate: &7" + success + "%", "&6&l* &cDestroy Rate: &7" + destroy + "%", "", "&7Drag and Drop onto an item to enchant");
        return builder.getStack();
	}
}

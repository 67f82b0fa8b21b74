// Stand-in for the Bukkit server API: a stack of items. Enchantments and the name and lore live in
// the meta, which getItemMeta hands out as a copy.
package org.bukkit.inventory;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public int getMaxStackSize() {
		// A null type throws here, while Bukkit answers -1.
		return type.getMaxStackSize();
	}

	public boolean hasItemMeta() {
		return meta != null && !meta.isEmpty();
	}

	public ItemMeta getItemMeta() {
		return meta == null ? ItemMeta.forType(type) : meta.clone();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null || itemMeta.isEmpty() ? null : itemMeta.clone();
		// This stub always returns true, while Bukkit returns false and keeps the old meta when
		// the meta does not suit the material.
		return true;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return (meta == null ? new ItemMeta() : meta).getEnchants();
	}

	public int getEnchantmentLevel(Enchantment enchantment) {
		Integer level = getEnchantments().get(enchantment);
		return level == null ? 0 : level;
	}

	public void addEnchantment(Enchantment enchantment, int level) {
		if (level < enchantment.getStartLevel() || level > enchantment.getMaxLevel() || !enchantment.canEnchantItem(this)) {
			throw new IllegalArgumentException(enchantment.getName() + " " + level + " cannot go on " + type);
		}
		addUnsafeEnchantment(enchantment, level);
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		ItemMeta itemMeta = getItemMeta();
		itemMeta.addEnchant(enchantment, level, true);
		setItemMeta(itemMeta);
	}

	/**
	 * Alike but for the amount.
	 */
	public boolean isSimilar(ItemStack stack) {
		if (stack == null) {
			return false;
		}
		if (stack == this) {
			return true;
		}
		return type == stack.type && durability == stack.durability && hasItemMeta() == stack.hasItemMeta()
				&& (!hasItemMeta() || meta.equals(stack.meta));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && amount == ((ItemStack) o).amount && isSimilar((ItemStack) o);
	}

	@Override
	public int hashCode() {
		return (type.hashCode() * 31 + durability) * 31 + amount + (hasItemMeta() ? meta.hashCode() : 0);
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, durability);
		copy.meta = meta == null ? null : meta.clone();
		return copy;
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + " x " + amount + (durability != 0 ? ", data " + durability : "") + (hasItemMeta() ? ", " + meta : "") + "}";
	}
}

// Stand-in for the Bukkit server API: an item's name, lore and enchantments.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

/**
 * A concrete class here, whereas Bukkit declares ItemMeta as an interface whose objects come from
 * the server's item factory.
 */
public class ItemMeta implements Cloneable {
	private String displayName;
	private List<String> lore;
	private LinkedHashMap<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();

	/**
	 * The meta a plain item of this type starts with: heads and fireworks have their own, air none.
	 */
	public static ItemMeta forType(Material type) {
		if (type == Material.AIR) {
			return null;
		}
		if (type == Material.SKULL_ITEM) {
			return new SkullMeta();
		}
		if (type == Material.FIREWORK) {
			return new FireworkMeta();
		}
		// Any other type gets plain meta here, whereas the server gives books, potions, leather
		// armour and others their own meta types.
		return new ItemMeta();
	}

	public boolean hasDisplayName() {
		return displayName != null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		this.displayName = name;
	}

	public boolean hasLore() {
		return lore != null && !lore.isEmpty();
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	public Map<Enchantment, Integer> getEnchants() {
		return new LinkedHashMap<Enchantment, Integer>(enchants);
	}

	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		if (!ignoreLevelRestriction && (level < enchantment.getStartLevel() || level > enchantment.getMaxLevel())) {
			return false;
		}
		Integer old = enchants.put(enchantment, level);
		return old == null || old != level;
	}

	public boolean isEmpty() {
		return displayName == null && !hasLore() && enchants.isEmpty();
	}

	@SuppressWarnings("unchecked")
	@Override
	public ItemMeta clone() {
		try {
			ItemMeta copy = (ItemMeta) super.clone();
			copy.lore = lore == null ? null : new ArrayList<String>(lore);
			copy.enchants = (LinkedHashMap<Enchantment, Integer>) enchants.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		ItemMeta m = (ItemMeta) o;
		return java.util.Objects.equals(displayName, m.displayName) && hasLore() == m.hasLore()
				&& (!hasLore() || lore.equals(m.lore)) && enchants.equals(m.enchants);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(displayName, hasLore() ? lore : null, enchants);
	}

	@Override
	public String toString() {
		return "meta{name=" + displayName + ", lore=" + lore + ", enchants=" + enchants + "}";
	}
}

// Stand-in for the Bukkit server API: a firework rocket.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
	private FireworkMeta meta = (FireworkMeta) new ItemStack(Material.FIREWORK).getItemMeta();

	public Firework(Location location) {
		super(EntityType.FIREWORK, location);
	}

	/**
	 * Unlike Bukkit, nothing here can set this meta.
	 */
	public FireworkMeta getFireworkMeta() {
		return (FireworkMeta) meta.clone();
	}
}

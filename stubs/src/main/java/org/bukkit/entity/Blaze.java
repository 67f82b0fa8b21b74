// Stand-in for the Bukkit server API: a mob.
package org.bukkit.entity;

import org.bukkit.Location;

public class Blaze extends Monster {
	public Blaze(Location location) {
		super(EntityType.BLAZE, location);
	}
}

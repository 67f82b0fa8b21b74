// Stand-in for the Bukkit server API: a mob.
package org.bukkit.entity;

import org.bukkit.Location;

public class Creeper extends Monster {
	public Creeper(Location location) {
		super(EntityType.CREEPER, location);
	}
}

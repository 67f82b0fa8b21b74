// Stand-in for the Bukkit server API: a kind of living entity.
package org.bukkit.entity;

import org.bukkit.Location;

public class Animals extends LivingEntity {
	public Animals(EntityType type, Location location) {
		super(type, location);
	}
}

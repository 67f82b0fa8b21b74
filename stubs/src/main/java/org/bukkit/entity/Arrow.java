// Stand-in for the Bukkit server API: a projectile.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Projectile {
	public Arrow(Location location) {
		super(EntityType.ARROW, location);
	}
}

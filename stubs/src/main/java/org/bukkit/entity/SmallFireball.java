// Stand-in for the Bukkit server API: a projectile, as a blaze shoots.
package org.bukkit.entity;

import org.bukkit.Location;

public class SmallFireball extends Projectile {
	public SmallFireball(Location location) {
		super(EntityType.SMALL_FIREBALL, location);
	}
}

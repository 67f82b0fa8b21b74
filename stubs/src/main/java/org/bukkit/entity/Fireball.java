// Stand-in for the Bukkit server API: a projectile.
package org.bukkit.entity;

import org.bukkit.Location;

public class Fireball extends Projectile {
	public Fireball(Location location) {
		super(EntityType.FIREBALL, location);
	}
}

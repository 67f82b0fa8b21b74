// Stand-in for the Bukkit server API: a projectile.
package org.bukkit.entity;

import org.bukkit.Location;

public class WitherSkull extends Projectile {
	public WitherSkull(Location location) {
		super(EntityType.WITHER_SKULL, location);
	}
}

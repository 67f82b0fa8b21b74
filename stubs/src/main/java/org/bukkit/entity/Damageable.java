// Stand-in for the Bukkit server API: something with health.
package org.bukkit.entity;

public interface Damageable {
	double getHealth();

	double getMaxHealth();
}

// Stand-in for the Bukkit server API: which provider of a service wins.
package org.bukkit.plugin;

public enum ServicePriority {
	Normal
}

// Stand-in for the Bukkit server API: handlers run from LOWEST to HIGHEST, then MONITOR.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, NORMAL, HIGHEST, MONITOR
}

// Stand-in for the Bukkit server API: the 1.8 sound names the plug-in plays.
package org.bukkit;

public enum Sound {
	ANVIL_USE, ENDERDRAGON_GROWL, FIRE_IGNITE, LAVA_POP, LEVEL_UP, ORB_PICKUP
}

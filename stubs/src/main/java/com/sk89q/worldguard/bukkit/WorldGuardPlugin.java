// Stand-in for WorldGuard (not served by any registry here): a plug-in named "WorldGuard" that
// keeps cuboid regions per world.
package com.sk89q.worldguard.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.protection.managers.RegionManager;

public class WorldGuardPlugin extends JavaPlugin {
	private final Map<String, RegionManager> managers = new HashMap<String, RegionManager>();

	public RegionManager getRegionManager(World world) {
		RegionManager manager = managers.get(world.getName());
		if (manager == null) {
			manager = new RegionManager();
			managers.put(world.getName(), manager);
		}
		return manager;
	}
}

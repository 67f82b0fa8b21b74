// Stand-in for WorldGuard: the regions of one world.
package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class RegionManager {
	private final Map<String, ProtectedRegion> regions = new LinkedHashMap<String, ProtectedRegion>();

	public void addRegion(ProtectedRegion region) {
		regions.put(region.getId().toLowerCase(), region);
	}

	/**
	 * The regions that hold the location.
	 */
	public ApplicableRegionSet getApplicableRegions(Location location) {
		// Matches come in insertion order; WorldGuard sorts applicable regions by priority and can
		// add the global region.
		List<ProtectedRegion> applicable = new ArrayList<ProtectedRegion>();
		for (ProtectedRegion region : regions.values()) {
			if (region.contains(location.getBlockX(), location.getBlockY(), location.getBlockZ())) {
				applicable.add(region);
			}
		}
		return new ApplicableRegionSet(applicable);
	}
}

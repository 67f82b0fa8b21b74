// Stand-in for WorldGuard: a named region.
package com.sk89q.worldguard.protection.regions;

public abstract class ProtectedRegion {
	private final String id;

	protected ProtectedRegion(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public abstract boolean contains(int x, int y, int z);
}

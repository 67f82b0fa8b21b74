// Stand-in for Factions: the factions, wilderness among them.
package com.massivecraft.factions;

public class Factions {
	private static final Factions INSTANCE = new Factions();
	private final Faction wilderness = new Faction();

	public static Factions getInstance() {
		return INSTANCE;
	}

	public Faction getWilderness() {
		return wilderness;
	}

	public Faction createFaction(String tag) {
		return new Faction();
	}
}

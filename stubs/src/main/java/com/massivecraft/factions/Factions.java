// Stand-in for Factions: the factions, wilderness among them.
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.Map;

public class Factions {
	private static final Factions INSTANCE = new Factions();
	private final Faction wilderness = new Faction("Wilderness");
	private final Map<String, Faction> byTag = new HashMap<String, Faction>();

	public static Factions getInstance() {
		return INSTANCE;
	}

	public Faction getWilderness() {
		return wilderness;
	}

	public Faction getByTag(String tag) {
		return byTag.get(tag.toLowerCase());
	}

	public Faction createFaction(String tag) {
		Faction faction = new Faction(tag);
		byTag.put(tag.toLowerCase(), faction);
		return faction;
	}
}

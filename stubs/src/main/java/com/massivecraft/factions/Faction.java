// Stand-in for Factions: a faction and the factions it is allied with. The wilderness is the
// faction of every player who has joined none.
package com.massivecraft.factions;

import java.util.HashSet;
import java.util.Set;

public class Faction {
	private final Set<Faction> allies = new HashSet<Faction>();

	public boolean isWilderness() {
		return this == Factions.getInstance().getWilderness();
	}

	/**
	 * Makes the two factions allies of each other.
	 */
	public void ally(Faction other) {
		allies.add(other);
		other.allies.add(this);
	}

	public boolean isAlliedWith(Faction other) {
		return allies.contains(other);
	}
}

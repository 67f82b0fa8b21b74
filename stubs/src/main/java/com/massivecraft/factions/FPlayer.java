// Stand-in for Factions: a player's membership.
package com.massivecraft.factions;

import com.massivecraft.factions.struct.Relation;

public class FPlayer {
	private Faction faction = Factions.getInstance().getWilderness();

	public Faction getFaction() {
		return faction;
	}

	public void setFaction(Faction faction) {
		this.faction = faction;
	}

	/**
	 * MEMBER in the same faction, ALLY in allied factions, else NEUTRAL; the wilderness has no
	 * members or allies.
	 */
	public Relation getRelationTo(FPlayer other) {
		if (faction.isWilderness() || other.faction.isWilderness()) {
			return Relation.NEUTRAL;
		}
		if (faction == other.faction) {
			return Relation.MEMBER;
		}
		return faction.isAlliedWith(other.faction) ? Relation.ALLY : Relation.NEUTRAL;
	}
}

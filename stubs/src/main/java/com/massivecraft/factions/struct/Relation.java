// Stand-in for Factions (not served by any registry here): how two players stand to each other.
package com.massivecraft.factions.struct;

public enum Relation {
	MEMBER(4), ALLY(3), NEUTRAL(1);

	public final int value;

	Relation(int value) {
		this.value = value;
	}

	public boolean isAtLeast(Relation relation) {
		return value >= relation.value;
	}
}

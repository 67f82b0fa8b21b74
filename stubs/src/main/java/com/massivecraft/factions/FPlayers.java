// Stand-in for Factions: the membership of each player, by UUID.
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class FPlayers {
	private static final FPlayers INSTANCE = new FPlayers();
	private final Map<UUID, FPlayer> players = new HashMap<UUID, FPlayer>();

	public static FPlayers getInstance() {
		return INSTANCE;
	}

	public FPlayer getByPlayer(Player player) {
		FPlayer fPlayer = players.get(player.getUniqueId());
		if (fPlayer == null) {
			fPlayer = new FPlayer();
			players.put(player.getUniqueId(), fPlayer);
		}
		return fPlayer;
	}
}

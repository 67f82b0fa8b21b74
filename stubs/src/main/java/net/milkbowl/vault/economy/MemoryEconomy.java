// Stand-in for Vault: an economy that keeps balances in memory, by player UUID. A withdrawal larger
// than the balance fails, as an economy plug-in's does.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class MemoryEconomy implements Economy {
	private final Map<UUID, Double> balances = new HashMap<UUID, Double>();

	@Override
	public double getBalance(OfflinePlayer player) {
		Double balance = balances.get(player.getUniqueId());
		return balance == null ? 0 : balance;
	}

	public boolean has(OfflinePlayer player, double amount) {
		return getBalance(player) >= amount;
	}

	@Override
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		if (amount < 0 || !has(player, amount)) {
			return new EconomyResponse();
		}
		balances.put(player.getUniqueId(), getBalance(player) - amount);
		return new EconomyResponse();
	}

	@Override
	public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		if (amount < 0) {
			return new EconomyResponse();
		}
		balances.put(player.getUniqueId(), getBalance(player) + amount);
		return new EconomyResponse();
	}
}

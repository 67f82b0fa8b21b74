// Stand-in for the Bukkit server API: a player who may be offline, as Vault takes one.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	UUID getUniqueId();
}

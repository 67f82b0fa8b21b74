// Stand-in for the Bukkit server API: marks a class whose @EventHandler methods listen for events.
package org.bukkit.event;

public interface Listener {
}

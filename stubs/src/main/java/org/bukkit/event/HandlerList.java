// Stand-in for the Bukkit server API: the handlers of an event type. The stand-in plug-in manager
// keeps the handlers itself, so this only marks an event type as one that can be listened to.
package org.bukkit.event;

public class HandlerList {
}

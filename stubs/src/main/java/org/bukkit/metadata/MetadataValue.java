// Stand-in for the Bukkit server API: a value attached to an entity by a plug-in.
package org.bukkit.metadata;

public interface MetadataValue {
}

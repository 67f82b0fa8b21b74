// Stand-in for the Bukkit server API: the faces of a block.
package org.bukkit.block;

public enum BlockFace {
	UP
}

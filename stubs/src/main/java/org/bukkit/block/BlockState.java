// Stand-in for the Bukkit server API: a snapshot of a block's type and data.
package org.bukkit.block;

import org.bukkit.material.MaterialData;

public class BlockState {
	private final MaterialData data;

	public BlockState(Block block) {
		this.data = new MaterialData(block.getType(), block.getData());
	}

	public MaterialData getData() {
		return data;
	}
}

// Stand-in for the Bukkit server API: a snapshot of a block's type and data.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class BlockState {
	private final Block block;
	private final MaterialData data;

	public BlockState(Block block) {
		this.block = block;
		this.data = new MaterialData(block.getType(), block.getData());
	}

	public Block getBlock() {
		return block;
	}

	public Material getType() {
		return data.getItemType();
	}

	public MaterialData getData() {
		return data;
	}
}

// Stand-in for the Bukkit server API: one block of a stand-in world.
package org.bukkit.block;

import java.util.Collection;
import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private byte data;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		this.data = 0;
	}

	public byte getData() {
		return data;
	}

	public Block getRelative(int dx, int dy, int dz) {
		return world.getBlockAt(x + dx, y + dy, z + dz);
	}

	public boolean isLiquid() {
		return type == Material.WATER || type == Material.STATIONARY_WATER || type == Material.LAVA
				|| type == Material.STATIONARY_LAVA;
	}

	public BlockState getState() {
		return new BlockState(this);
	}

	/**
	 * What the block drops when broken by hand: itself, but nothing for air and liquids.
	 */
	public Collection<ItemStack> getDrops() {
		if (type == Material.AIR || isLiquid() || type == Material.BEDROCK) {
			return Collections.emptyList();
		}
		// Any other type drops one of itself here; on a server, drops follow the game's rules, so
		// stone gives cobblestone.
		return Collections.singletonList(new MaterialData(type, data).toItemStack(1));
	}

	public boolean breakNaturally() {
		if (type == Material.AIR) {
			return false;
		}
		for (ItemStack drop : getDrops()) {
			world.dropItemNaturally(getLocation(), drop);
		}
		setType(Material.AIR);
		return true;
	}
}

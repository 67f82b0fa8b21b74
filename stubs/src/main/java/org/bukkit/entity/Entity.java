// Stand-in for the Bukkit server API: an entity of a stand-in world.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.util.Vector;

public class Entity {
	private final EntityType type;
	private UUID uniqueId = UUID.randomUUID();
	private Location location;
	private Vector velocity = new Vector();
	private boolean dead;
	private final Map<String, List<MetadataValue>> metadata = new HashMap<String, List<MetadataValue>>();

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
	}

	protected void setUniqueId(UUID uniqueId) {
		this.uniqueId = uniqueId;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public Vector getVelocity() {
		return velocity.clone();
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity.clone();
	}

	/**
	 * This is empty here, so the name is not kept or shown, unlike on a server.
	 */
	public void setCustomName(String customName) {
	}

	public void setCustomNameVisible(boolean customNameVisible) {
	}

	/**
	 * The other entities of this world inside the box of the given half-sizes around this one.
	 */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> nearby = new ArrayList<Entity>();
		for (Entity entity : getWorld().getEntities()) {
			Location l = entity.getLocation();
			if (entity != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
					&& Math.abs(l.getZ() - location.getZ()) <= z) {
				nearby.add(entity);
			}
		}
		return nearby;
	}

	public boolean isDead() {
		return dead;
	}

	public boolean isValid() {
		return !dead;
	}

	public void remove() {
		dead = true;
	}

	public void setMetadata(String key, MetadataValue value) {
		// Values add up here; Bukkit replaces the value that the same plug-in set before.
		List<MetadataValue> values = metadata.get(key);
		if (values == null) {
			values = new ArrayList<MetadataValue>();
			metadata.put(key, values);
		}
		values.add(value);
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}
}

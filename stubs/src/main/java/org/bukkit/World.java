// Stand-in for the Bukkit server API: a world of blocks and entities kept in memory. Blocks not
// set are AIR; explosions damage living entities in range and, when asked, clear blocks.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final List<Entity> entities = new ArrayList<Entity>();
	private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Entity> getEntities() {
		List<Entity> alive = new ArrayList<Entity>();
		for (Entity entity : entities) {
			if (entity.isValid()) {
				alive.add(entity);
			}
		}
		return alive;
	}

	public void addEntity(Entity entity) {
		entities.add(entity);
	}

	public Block getBlockAt(int x, int y, int z) {
		List<Integer> key = java.util.Arrays.asList(x, y, z);
		Block block = blocks.get(key);
		if (block == null) {
			block = new Block(this, x, y, z);
			blocks.put(key, block);
		}
		return block;
	}

	public Entity spawnEntity(Location location, EntityType type) {
		Entity entity = type.create(location);
		addEntity(entity);
		return entity;
	}

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		return type.cast(spawnEntity(location, EntityType.fromClass(type)));
	}

	public Item dropItem(Location location, ItemStack item) {
		Item drop = new Item(location, item.clone());
		addEntity(drop);
		return drop;
	}

	public Item dropItemNaturally(Location location, ItemStack item) {
		// There is no random offset here, unlike a server, which scatters the drop a little.
		return dropItem(location, item);
	}

	public LightningStrike strikeLightning(Location location) {
		LightningStrike strike = new LightningStrike(location);
		for (Entity entity : getEntities()) {
			if (entity instanceof LivingEntity && entity.getLocation().distanceSquared(location) <= 9) {
				hurt((LivingEntity) entity, DamageCause.LIGHTNING, 5);
			}
		}
		return strike;
	}

	/**
	 * The setFire argument is ignored here; on a server, true lights fires around the blast.
	 */
	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		Location centre = new Location(this, x, y, z);
		double radius = power * 2;
		for (Entity entity : getEntities()) {
			double distance = entity.getLocation().distance(centre);
			if (entity instanceof LivingEntity && distance <= radius) {
				hurt((LivingEntity) entity, DamageCause.BLOCK_EXPLOSION, (1 - distance / radius) * power * 4);
			}
		}
		if (breakBlocks) {
			for (Block block : new ArrayList<Block>(blocks.values())) {
				if (block.getLocation().add(0.5, 0.5, 0.5).distance(centre) <= power && block.getType() != Material.BEDROCK) {
					block.setType(Material.AIR);
				}
			}
		}
		return true;
	}

	public boolean createExplosion(Location location, float power) {
		return createExplosion(location.getX(), location.getY(), location.getZ(), power, false, true);
	}

	private void hurt(LivingEntity entity, DamageCause cause, double damage) {
		EntityDamageEvent event = new EntityDamageEvent(entity, cause, damage);
		Bukkit.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			entity.damage(event.getDamage());
		}
	}

	/**
	 * This is empty in this stub; a server shows the effect to nearby players.
	 */
	public void playEffect(Location location, Effect effect, int data) {
	}
}

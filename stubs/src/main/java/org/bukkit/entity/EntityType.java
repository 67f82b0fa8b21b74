// Stand-in for the Bukkit server API: the kinds of entity, each made by the class that stands for it.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Only these twelve kinds exist here; Bukkit's enum lists every vanilla entity.
 */
public enum EntityType {
	PLAYER(Player.class), DROPPED_ITEM(Item.class), ARROW(Arrow.class), WITHER_SKULL(WitherSkull.class),
	FIREWORK(Firework.class), LIGHTNING(LightningStrike.class), COW(Cow.class), CREEPER(Creeper.class), ZOMBIE(Zombie.class),
	SKELETON(Skeleton.class), BLAZE(Blaze.class), SMALL_FIREBALL(SmallFireball.class);

	private final Class<? extends Entity> type;

	EntityType(Class<? extends Entity> type) {
		this.type = type;
	}

	public Entity create(Location location) {
		try {
			return type.getConstructor(Location.class).newInstance(location);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot spawn " + this, e);
		}
	}

	public static EntityType fromClass(Class<? extends Entity> type) {
		for (EntityType entityType : values()) {
			if (type.isAssignableFrom(entityType.type)) {
				return entityType;
			}
		}
		throw new IllegalArgumentException("Cannot spawn " + type.getSimpleName());
	}
}

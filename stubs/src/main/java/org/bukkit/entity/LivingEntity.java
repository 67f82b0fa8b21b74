// Stand-in for the Bukkit server API: an entity with health and potion effects.
// damage() takes health straight off, firing no event; the stand-in server fires the events.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity implements Damageable {
	private double health = 20;
	private double maxHealth = 20;
	private Player killer;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	@Override
	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) {
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", but was " + health);
		}
		this.health = health;
	}

	@Override
	public double getMaxHealth() {
		return maxHealth;
	}

	public void damage(double amount) {
		health = Math.max(0, health - amount);
	}

	public void damage(double amount, Entity source) {
		if (source instanceof Player) {
			killer = (Player) source;
		}
		damage(amount);
	}

	/**
	 * The player who last hurt this entity through damage(amount, source).
	 */
	public Player getKiller() {
		return killer;
	}

	/**
	 * As the game does: an effect of a type already on the entity is only replaced when forced.
	 */
	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		if (effects.containsKey(effect.getType()) && !force) {
			return false;
		}
		effects.put(effect.getType(), effect);
		return true;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		return addPotionEffect(effect, false);
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	/**
	 * As on a server, each effect is read back with the registered type of its id, not the constant it was given.
	 */
	public Collection<PotionEffect> getActivePotionEffects() {
		Collection<PotionEffect> active = new ArrayList<PotionEffect>();
		for (PotionEffect effect : effects.values()) {
			active.add(new PotionEffect(PotionEffectType.getById(effect.getType().getId()), effect.getDuration(), effect.getAmplifier()));
		}
		return active;
	}

	/**
	 * Counts every effect down by one tick and takes off those that ran out.
	 */
	public void tickEffects() {
		for (Iterator<Map.Entry<PotionEffectType, PotionEffect>> it = effects.entrySet().iterator(); it.hasNext();) {
			Map.Entry<PotionEffectType, PotionEffect> entry = it.next();
			PotionEffect effect = entry.getValue();
			if (effect.getDuration() <= 1) {
				it.remove();
			} else {
				entry.setValue(new PotionEffect(effect.getType(), effect.getDuration() - 1, effect.getAmplifier()));
			}
		}
	}
}

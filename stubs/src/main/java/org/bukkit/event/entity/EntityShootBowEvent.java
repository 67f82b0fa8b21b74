// Stand-in for the Bukkit server API: a living entity shoots a bow.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class EntityShootBowEvent extends EntityEvent implements Cancellable {
	private boolean cancelled;

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	private final ItemStack bow;

	/**
	 * The projectile and force are dropped here, while Bukkit keeps them for getProjectile and
	 * getForce.
	 */
	public EntityShootBowEvent(LivingEntity shooter, ItemStack bow, Entity projectile, float force) {
		super(shooter);
		this.bow = bow;
	}

	@Override
	public LivingEntity getEntity() {
		return (LivingEntity) entity;
	}

	public ItemStack getBow() {
		return bow;
	}

	private static final HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
}

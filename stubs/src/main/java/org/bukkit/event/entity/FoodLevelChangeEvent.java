// Stand-in for the Bukkit server API: a human's food level changes.
package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class FoodLevelChangeEvent extends EntityEvent implements Cancellable {
	private boolean cancelled;

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	/**
	 * The level is ignored here; Bukkit keeps it for getFoodLevel.
	 */
	public FoodLevelChangeEvent(HumanEntity what, int level) {
		super(what);
	}

	@Override
	public HumanEntity getEntity() {
		return (HumanEntity) entity;
	}

	private static final HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
}

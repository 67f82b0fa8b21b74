// Stand-in for the Bukkit server API: a click on a raw slot of an open view, with the player's cursor.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private boolean cancelled;

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	private final int rawSlot;

	public InventoryClickEvent(InventoryView view, int rawSlot) {
		super(view);
		this.rawSlot = rawSlot;
	}

	public HumanEntity getWhoClicked() {
		return transaction.getPlayer();
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public int getSlot() {
		return transaction.convertSlot(rawSlot);
	}

	/**
	 * A negative raw slot, as for a click outside the window, gets the top inventory here; Bukkit
	 * returns null for it.
	 */
	public Inventory getClickedInventory() {
		return transaction.getInventory(rawSlot);
	}

	public ItemStack getCurrentItem() {
		return transaction.getItem(rawSlot);
	}

	public void setCurrentItem(ItemStack item) {
		transaction.setItem(rawSlot, item);
	}

	public ItemStack getCursor() {
		return transaction.getCursor();
	}

	private static final HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
}

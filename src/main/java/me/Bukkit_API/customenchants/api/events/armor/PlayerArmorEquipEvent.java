package me.Bukkit_API.customenchants.api.events.armor;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

/**
 * Called by ArmorEventAnalyser after an armour piece came onto one of the player's armour slots.
 * It only reports the change and cannot be cancelled.
 */
public class PlayerArmorEquipEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	private final Player player;
	private final ItemStack itemStack;

	public PlayerArmorEquipEvent(final Player player, final ItemStack itemStack) {
		this.player = player;
		this.itemStack = itemStack;
	}

	public Player getPlayer() {
		return player;
	}

	public ItemStack getItemStack() {
		return itemStack;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}

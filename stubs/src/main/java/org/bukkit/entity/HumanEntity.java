// Stand-in for the Bukkit server API: a human with an inventory, a cursor and an open inventory view.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final InventoryView ownView = new InventoryView(new Inventory(5, "container.crafting"), this);
	private InventoryView openView = ownView;
	private ItemStack cursor;

	public HumanEntity(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public PlayerInventory getEquipment() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	public ItemStack getItemOnCursor() {
		return cursor == null ? new ItemStack(Material.AIR, 0) : cursor;
	}

	public void setItemOnCursor(ItemStack item) {
		cursor = item == null || item.getType() == Material.AIR ? null : item;
	}

	public InventoryView getOpenInventory() {
		return openView;
	}

	/**
	 * Closes what is open first, as the game does, then shows the inventory on top of the player's own.
	 */
	public InventoryView openInventory(Inventory top) {
		if (openView != ownView) {
			closeInventory();
		}
		// No InventoryOpenEvent is fired here, unlike a server, where cancelling it leaves the
		// inventory shut and returns null.
		openView = new InventoryView(top, this);
		top.getViewers().add(this);
		System.out.println("[" + name + "] opens " + ChatColor.stripColor(top.getTitle()));
		return openView;
	}

	public void closeInventory() {
		if (openView == ownView) {
			return;
		}
		InventoryView closing = openView;
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closing));
		closing.getTopInventory().getViewers().remove(this);
		openView = ownView;
	}
}

package me.Bukkit_API.customenchants.api.events.armor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.Bukkit_API.customenchants.EnchantmentPlugin;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Turns changes to a player's armour slots into PlayerArmorEquipEvent and PlayerArmorUnEquipEvent.
 * Rather than working out what each click does, it remembers the armour last seen on every player
 * and compares it with the slots one tick after anything that may have changed them.
 */
public class ArmorEventAnalyser implements Listener {

	// Keyed by player id. Each array holds copies of the four armour slots in getArmorContents
	// order, with null for an empty slot. A player with no entry is treated as wearing nothing.
	private final Map<UUID, ItemStack[]> worn = new HashMap<>();

	@EventHandler
	public void onEvent(InventoryClickEvent event) {
		if (event.getWhoClicked() instanceof Player) {
			check((Player) event.getWhoClicked());
		}
	}

	@EventHandler
	public void onEvent(InventoryDragEvent event) {
		if (event.getWhoClicked() instanceof Player) {
			check((Player) event.getWhoClicked());
		}
	}

	// Covers right-clicking a piece of armour on from the hand.
	@EventHandler
	public void onEvent(PlayerInteractEvent event) {
		check(event.getPlayer());
	}

	@EventHandler
	public void onEvent(PlayerJoinEvent event) {
		check(event.getPlayer());
	}

	// The death handler has already forgotten the player, so anything kept through death is
	// equipped again here.
	@EventHandler
	public void onEvent(PlayerRespawnEvent event) {
		check(event.getPlayer());
	}

	@EventHandler
	public void onEvent(PlayerQuitEvent event) {
		unequipAll(event.getPlayer());
	}

	// Armour drops on death, so everything worn comes off straight away.
	@EventHandler
	public void onEvent(PlayerDeathEvent event) {
		unequipAll(event.getEntity());
	}

	/**
	 * Compares the slots one tick later, once the server has finished moving the items. A player
	 * who quit in the meantime is skipped, so no entry is made for them again.
	 */
	private void check(final Player player) {
		new BukkitRunnable() {
			@Override
			public void run() {
				if (player.isOnline()) {
					update(player);
				}
			}
		}.runTask(EnchantmentPlugin.getInstance());
	}

	/**
	 * Goes slot by slot: a piece that is no longer there is unequipped before the piece that
	 * replaced it is equipped.
	 */
	private void update(final Player player) {
		final ItemStack[] last = worn.containsKey(player.getUniqueId()) ? worn.get(player.getUniqueId()) : new ItemStack[4];
		final ItemStack[] current = player.getInventory().getArmorContents();
		final ItemStack[] copy = new ItemStack[current.length];

		for (int i = 0; i < current.length; i++) {
			copy[i] = isEmpty(current[i]) ? null : current[i].clone();

			if (!same(last[i], copy[i])) {
				if (last[i] != null) {
					Bukkit.getPluginManager().callEvent(new PlayerArmorUnEquipEvent(player, last[i]));
				}
				if (copy[i] != null) {
					Bukkit.getPluginManager().callEvent(new PlayerArmorEquipEvent(player, copy[i]));
				}
			}
		}
		worn.put(player.getUniqueId(), copy);
	}

	private void unequipAll(final Player player) {
		final ItemStack[] last = worn.remove(player.getUniqueId());

		if (last != null) {
			for (ItemStack item : last) {
				if (item != null) {
					Bukkit.getPluginManager().callEvent(new PlayerArmorUnEquipEvent(player, item));
				}
			}
		}
	}

	private boolean isEmpty(final ItemStack item) {
		return item == null || item.getType() == Material.AIR;
	}

	/**
	 * Durability is left out of the comparison, so a piece that only wore down since the last
	 * check still counts as the same piece.
	 */
	private boolean same(final ItemStack last, final ItemStack current) {
		if (last == null || current == null) {
			return last == current;
		}
		final ItemStack other = last.clone();
		other.setDurability(current.getDurability());
		return other.isSimilar(current);
	}

}

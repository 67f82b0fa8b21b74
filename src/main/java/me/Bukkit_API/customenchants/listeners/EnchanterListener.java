/*
 * Two handlers turn books into enchantments. A right-click with a tier book, plain or the F
 * variant, consumes one copy and gives a random enchantment of that tier at a random level.
 * Dropping a held enchantment book from the cursor onto an item in an ordinary inventory passes
 * both to EnchantmentAPI.apply. The returned EnchantmentResult then decides whether the book and
 * the item are kept, consumed or destroyed.
 */
package me.Bukkit_API.customenchants.listeners;

import java.util.concurrent.ThreadLocalRandom;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentResult;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.utils.RomanNumerals;
import me.Bukkit_API.customenchants.utils.Utils;
import me.Bukkit_API.customenchants.utils.language.Language;
import me.Bukkit_API.customenchants.utils.language.WrappedPlaceholders;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class EnchanterListener implements Listener {

	@EventHandler
	public final void onEvent(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		ItemStack item = e.getItem();
		if (item == null)
			return;
		ItemMeta meta = item.hasItemMeta() ? item.getItemMeta() : null;
		// Only right-click actions with an item that has both a display name and lore go on to the
		// tier check.
		if (!e.getAction().toString().contains("RIGHT") || item == null || meta == null || !item.getItemMeta().hasDisplayName()
				|| !meta.hasLore())
			return;
		// A one-item clone is compared, so a whole stack of books still equals the single-book
		// template for each tier.
		ItemStack clone = item.clone();
		clone.setAmount(1);
		for (EnchantmentTier tier : EnchantmentTier.values()) {
			if (clone.equals(EnchantmentTier.getBook(tier)) || clone.equals(EnchantmentTier.getFBook(tier))) {
				// Cancelling first keeps the click from also using the book, including when the
				// handler returns early below.
				e.setCancelled(true);
				// firstEmpty returns -1 when no slot is free, and the book is then kept.
				if (player.getInventory().firstEmpty() == -1) {
					player.sendMessage(Language.INVENTORY_FULL.getMessage());
					return;
				}
				CoalEnchantment enchantment = EnchantmentAPI.getInstance()
						.select(EnchantmentAPI.getInstance().getByTier(tier));
				if (enchantment == null)
					return;
				Firework fw = (Firework) player.getWorld().spawnEntity(player.getLocation(), EntityType.FIREWORK);
				FireworkMeta fwm = fw.getFireworkMeta();
				fwm.setPower(3);
				fwm.addEffect(FireworkEffect.builder().trail(true).withColor(Color.RED).with(FireworkEffect.Type.STAR).build());
				// Only the variant that was clicked is taken, so one book goes per click.
				player.getInventory().removeItem(clone);
				// nextInt's upper bound is exclusive, hence the + 1 below: with minimum 1 and
				// maximum 3 the level is 1, 2 or 3. When both limits are equal, that single value
				// is used directly.
				int level = 0;
				if (enchantment.getMaximumLevel() == 1) {
					if (enchantment.getMaximumLevel() != enchantment.getMinimumLevel())
						level = ThreadLocalRandom.current().nextInt(enchantment.getMinimumLevel(),
								enchantment.getMaximumLevel());
					else
						level = enchantment.getMaximumLevel();
				} else if (enchantment.getMaximumLevel() > 1) {
					if (enchantment.getMaximumLevel() != enchantment.getMinimumLevel())
						level = ThreadLocalRandom.current().nextInt(enchantment.getMinimumLevel(),
								enchantment.getMaximumLevel() + 1);
					else
						level = enchantment.getMaximumLevel();
				}
				// Each of the last two arguments is drawn from 1 to 99.
				player.getInventory().addItem(enchantment.getEnchantmentBook(1, level,
						ThreadLocalRandom.current().nextInt(1, 100), ThreadLocalRandom.current().nextInt(1, 100)));
				player.updateInventory();
				player.sendMessage(
						new WrappedPlaceholders().add("{enchantment}", enchantment.getEnchantmentTier().getColor()
								+ "§l" + enchantment.getName() + " " + RomanNumerals.convertToRoman(level))
								.populate(Language.ENCHANTMENT_BOOK_USE.getMessage()));

				// Stops after the first matching tier, so one click opens one book.
				break;
			}
		}
	}

	@EventHandler
	public final void onEvent(InventoryClickEvent e) {
		if (!(e.getWhoClicked() instanceof Player))
			return;
		// Clicks in the tinkerer menu, and in inventories titled as vaults or ender chests, are
		// ignored here.
		if (e.getInventory().getTitle().equals(Language.TINKERER_MENU_TITLE.getMessage())
				|| e.getInventory().getTitle().contains("§4Vault")
				|| e.getInventory().getTitle().contains("§8Ender Chest"))
			return;
		Player player = (Player) e.getWhoClicked();
		ItemStack cursor = e.getCursor();
		// Only slots 0 to 35 of the clicked inventory are taken, so the player's worn armour (36-39)
		// is skipped.
		if (cursor == null || !cursor.hasItemMeta() || cursor.getType() != Material.BOOK || e.getSlot() < 0
				|| e.getSlot() > 35)
			return;
		ItemStack item = e.getCurrentItem();
		if (item == null || item.getType() == Material.BOOK)
			return;
		ItemMeta meta = cursor.getItemMeta();
		if (!meta.hasLore() || !meta.getLore().contains(Utils.toColor("&7Drag and Drop onto an item to enchant")))
			return;
		// The uncoloured display name is split on spaces: the first word names the enchantment and
		// the second is its Roman numeral, so "Withered III" gives Withered at level 3.
		String[] sections = ChatColor.stripColor(meta.getDisplayName()).split(" ");
		CoalEnchantment enchantment = EnchantmentAPI.getInstance().getByName(sections[0]);
		if (enchantment == null)
			return;
		int level = RomanNumerals.valueOf(sections[1]);
		// Cancelling stops the click from swapping the cursor book with the item, whatever the
		// result.
		e.setCancelled(true);
		EnchantmentResult result = EnchantmentAPI.getInstance().apply(player, item, cursor, enchantment, level);
		if (result == EnchantmentResult.SUCCESS) {
			player.playSound(player.getLocation(), Sound.ORB_PICKUP, 8.0F, 8.0F);
			// Clearing the cursor consumes the book; SUCCESS, DESTROY and FAILURE all do this,
			// while the invalid and contains results leave it held.
			player.setItemOnCursor(null);
			player.sendMessage(new WrappedPlaceholders()
					.add("{enchantment}", enchantment.getEnchantmentTier().getColor() + enchantment.getName())
					.populate(Language.ENCHANTER_SUCCESS.getMessage()));
		} else if (result == EnchantmentResult.DESTROY) {
			player.setItemOnCursor(null);
			player.playSound(player.getLocation(), Sound.LAVA_POP, 8.0F, 8.0F);
			// On a destroy, a protected item survives and only loses its protection; otherwise the
			// clicked slot is emptied.
			if (EnchantmentAPI.getInstance().hasProtection(item)) {
				EnchantmentAPI.getInstance().removeProtection(item);
				player.sendMessage(Language.ENCHANTER_DESTROY_PROTECTED.getMessage());
			} else {
				e.setCurrentItem(null);
				player.sendMessage(Language.ENCHANTER_DESTROY.getMessage());
			}
		} else if (result == EnchantmentResult.FAILURE) {
			player.setItemOnCursor(null);
			player.playSound(player.getLocation(), Sound.LAVA_POP, 8.0F, 8.0F);
			player.sendMessage(Language.ENCHANTER_FAIL.getMessage());
		} else if (result == EnchantmentResult.INVALID_COUNT) {
			player.sendMessage(Language.ENCHANTER_INVALID_COUNT.getMessage());
		} else if (result == EnchantmentResult.INVALID_ITEM) {
			player.sendMessage(new WrappedPlaceholders()
					.add("{enchantment}", enchantment.getEnchantmentTier().getColor() + enchantment.getName())
					.populate(Language.ENCHANTER_INVALID_ITEM.getMessage()));
		} else if (result == EnchantmentResult.CONTAINS) {
			e.setCancelled(true);
			player.sendMessage(new WrappedPlaceholders()
					.add("{enchantment}", enchantment.getEnchantmentTier().getColor() + enchantment.getName())
					.populate(Language.ENCHANTER_CONTAINS.getMessage()));
		}
	}
}

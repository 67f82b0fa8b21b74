/*
 * Shows a 45-slot chest menu that lists custom enchantments as books and lets the player switch
 * tiers by clicking glass-pane buttons. The command path calls show. show builds the header row,
 * the bottom button row and the BASIC books, then pads every empty slot with data-8 panes. The
 * click listener recognises the menu only by its title and cancels every click in it. For a tier
 * button it clears the middle rows, adds that tier's books and rebuilds the bottom row. Both paths
 * render each enchantment the same way through book.
 */
package me.Bukkit_API.customenchants.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.utils.RomanNumerals;
import me.Bukkit_API.customenchants.utils.Util;
import me.Bukkit_API.customenchants.utils.Utils;
import me.Bukkit_API.customenchants.utils.items.ItemBuilder;
import me.Bukkit_API.customenchants.utils.language.Language;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EnchantmentsCommand implements CommandExecutor, Listener {

	List<Integer> border = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 17, 18, 26, 27, 35, 36, 44, 45, 46, 47, 48, 49,
			50, 51, 52, 53);

	/**
	 * Runs for every inventory click on the server, so it first drops clicks on empty slots and
	 * then filters by title. The menu carries no other marker, so any inventory with the same
	 * title is handled the same way.
	 */
	@EventHandler
	public void onClickE(InventoryClickEvent e) {
		if (e.getCurrentItem() == null || e.getCurrentItem().getType().equals(Material.AIR)) {
			return;
		}
		// Cancelling means nothing can be taken out of or put into the menu, including the padding
		// panes and the books.
		if (e.getInventory().getTitle().equals(Language.ENCHANTMENTS_MENU_TITLE.getMessage())) {
			e.setCancelled(true);
			((Player) e.getWhoClicked()).playSound(e.getWhoClicked().getLocation(), Sound.FIRE_IGNITE, 1, 1);
			// Tier buttons start at slot 38, one per tier
			if (!(e.getCurrentItem().getDurability() == 8)
					&& !(e.getCurrentItem().getDurability() == 15)
					&& e.getCurrentItem().getType().equals(Material.STAINED_GLASS_PANE)
					&& e.getRawSlot() >= 38 && e.getRawSlot() - 38 < EnchantmentTier.values().length) {
				// The tier is picked by its position in the enum: slot 38 maps to values()[0] and
				// slot 40 to values()[2]. The button labels below therefore only match their tiers
				// when they follow the declaration order of EnchantmentTier.
				EnchantmentTier tier = EnchantmentTier.values()[e.getRawSlot() - 38];
				// Slots 0 to 8 are left alone, so the header row and the slot-4 paper survive.
				// Clearing 9 to 44 also wipes the bottom button row, which is why that row is
				// rebuilt further down.
				for (int i = 9; i < 45; i++) {
					e.getInventory().setItem(i, null);
				}
				// addItem fills the first empty slot, which is slot 9 onward because the header is
				// still in place. Books that reach slots 36 to 44 are overwritten when the bottom
				// row is rebuilt, so one tier shows at most 27 books.
				for (CoalEnchantment c : EnchantmentAPI.getInstance().getByTier(tier)) {
					e.getInventory().addItem(
							book(c.getEnchantmentTier().getColor().toString(), c.getName(), "I",
									RomanNumerals.convertToRoman(c.getMaximumLevel()),
									" \u00A76\u00A7l* \u00A7eTarget \u00A7f" + c.getEnchantmentTarget(),
									" \u00A76\u00A7l* \u00A7eDescription \u00A7f" + c.getDescription(),
									" \u00A76\u00A7l* \u00A7eTier " + c.getEnchantmentTier().getColor() + ChatColor.BOLD
											+ c.getEnchantmentTier().getName()));
				}
				// As in show, every slot still empty becomes a data-8 pane, so no slot of the menu
				// takes an item of the player's.
				for (int i = 0; i < 45; i++) {
					if (e.getInventory().getItem(i) == null) {
						e.getInventory().setItem(i, new ItemBuilder(Material.STAINED_GLASS_PANE, 8).setName(" ").getStack());
					}
				}
			}
			// The bottom row is rebuilt on every click in the menu, not only after a tier switch.
			// Each of slots 36 to 44 is set here, replacing the data-8 padding written just above.
			ItemStack glasspane1 = new ItemBuilder(Material.STAINED_GLASS_PANE, 0).getStack();
			ItemStack glasspane3 = new ItemBuilder(Material.STAINED_GLASS_PANE, 15).getStack();
			e.getInventory().setItem(44, glasspane3);
			e.getInventory().setItem(37, glasspane3);
			e.getInventory().setItem(36, glasspane1);
			e.getInventory().setItem(43, glasspane1);
			e.getInventory().setItem(38,
					new ItemBuilder(Material.STAINED_GLASS_PANE, 5).setName("\u00a7a\u00a7lBasic Enchantments")
							.setLore("", "\u00a77\u00a7o(( Tip: \u00a7fClick \u00a77\u00a7oto view \u00a7aBasic\u00a77\u00a7o enchantments. ))")
							.getStack());
			e.getInventory().setItem(39,
					new ItemBuilder(Material.STAINED_GLASS_PANE, 3).setName("\u00a7b\u00a7lUnique Enchantments")
							.setLore("", "\u00a77\u00a7o(( Tip: \u00a7fClick \u00a77\u00a7oto view \u00a7bUnique\u00a77\u00a7o enchantments. ))")
							.getStack());
			e.getInventory().setItem(40,
					new ItemBuilder(Material.STAINED_GLASS_PANE, 10).setName("\u00a7d\u00a7lElite Enchantments")
							.setLore("", "\u00a77\u00a7o(( Tip: \u00a7fClick \u00a77\u00a7oto view \u00a7dElite\u00a77\u00a7o enchantments. ))")
							.getStack());
			e.getInventory().setItem(41,
					new ItemBuilder(Material.STAINED_GLASS_PANE, 1).setName("\u00a76\u00a7lUltimate Enchantments")
							.setLore("", "\u00a77\u00a7o(( Tip: \u00a7fClick \u00a77\u00a7oto view \u00a76Ultimate\u00a77\u00a7o enchantments. ))")
							.getStack());
			e.getInventory().setItem(42,
					new ItemBuilder(Material.STAINED_GLASS_PANE, 14).setName("\u00a7c\u00a7lLegendary Enchantments")
							.setLore("", "\u00a77\u00a7o(( Tip: \u00a7fClick \u00a77\u00a7oto view \u00a7cLegendary\u00a77\u00a7o enchantments. ))")
							.getStack());
			// Glow is applied again because the five button stacks were just replaced by fresh
			// ones built without it.
			Util.EnchantGlow.addGlow(e.getInventory().getItem(38));
			Util.EnchantGlow.addGlow(e.getInventory().getItem(39));
			Util.EnchantGlow.addGlow(e.getInventory().getItem(40));
			Util.EnchantGlow.addGlow(e.getInventory().getItem(41));
			Util.EnchantGlow.addGlow(e.getInventory().getItem(42));
			// Slot 4 holds the paper, which never passes the pane test above, so this is the only
			// effect of clicking it. The menu is closed and the player then runs the enchanter
			// command, after the rebuild has already happened.
			if (e.getRawSlot() == 4) {
				Player p = (Player) e.getWhoClicked();
				p.closeInventory();
				p.performCommand("enchanter");
			}
		}
	}

	/**
	 * Only players can open the menu. Returning false for any other sender makes Bukkit reply with
	 * the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			return false;
		}
		final Player player = (Player) sender;
		player.playSound(player.getLocation(), Sound.FIRE_IGNITE, 1, 1);
		show(player);
		return true;
	}

	public ItemStack book(final String raritycolor, final String enchant, final String minlevel,
			final String maxlevel, final String... lores) {
		ItemStack item = new ItemStack(Material.BOOK, 1);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(raritycolor + "\u00A7l\u00A7n" + enchant + raritycolor + " <" + minlevel + "-" + maxlevel
				+ ">");
		ArrayList<String> lore = new ArrayList<>();
		lore.addAll(Arrays.asList(lores));
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Builds a new inventory on every call, so each viewer gets their own copy. The click handler
	 * relies on this layout: tier buttons at 38 to 42, data-15 panes at 37 and 44, data-0 panes at
	 * 36 and 43, and data-8 padding.
	 */
	public void show(Player player) {
		// The title passes through Utils.toColor here, while onClickE compares against the raw
		// message. Clicks are only recognised when both give the same string.
		Inventory inv = Bukkit.createInventory(null, 45,
				Utils.toColor(Language.ENCHANTMENTS_MENU_TITLE.getMessage()));
		ItemStack glasspane1 = new ItemBuilder(Material.STAINED_GLASS_PANE, 0).getStack();
		ItemStack glasspane2 = new ItemBuilder(Material.STAINED_GLASS_PANE, 1).getStack();
		ItemStack glasspane3 = new ItemBuilder(Material.STAINED_GLASS_PANE, 15).getStack();
		// Header row: data-0 panes at the even slots and data-1 panes at the odd slots around the
		// paper at slot 4.
		inv.setItem(0, glasspane1);
		inv.setItem(2, glasspane1);
		inv.setItem(6, glasspane1);
		inv.setItem(8, glasspane1);
		inv.setItem(1, glasspane2);
		inv.setItem(3, glasspane2);
		inv.setItem(5, glasspane2);
		inv.setItem(7, glasspane2);
		inv.setItem(4, new ItemBuilder(Material.PAPER, 0).setName("\u00BB &6&lEnchanter Menu")
				.setLore("&8&m-------------------------", "&aTip: &eClick to access", "&ethe Enchanter menu!",
						"&8&m-------------------------")
				.getStack());
		// The bottom row is filled before any book is added, so addItem below skips it and only
		// slots 9 to 35 can take books.
		inv.setItem(44, glasspane3);
		inv.setItem(37, glasspane3);
		inv.setItem(36, glasspane1);
		inv.setItem(43, glasspane1);
		inv.setItem(38,
				new ItemBuilder(Material.STAINED_GLASS_PANE, 5).setName("\u00a7a\u00a7lBasic Enchantments")
						.setLore("", "\u00a77\u00a7o(( Tip: \u00a7fClick \u00a77\u00a7oto view \u00a7aBasic\u00a77\u00a7o enchantments. ))")
						.getStack());
		inv.setItem(39,
				new ItemBuilder(Material.STAINED_GLASS_PANE, 3).setName("\u00a7b\u00a7lUnique Enchantments")
						.setLore("", "\u00a77\u00a7o(( Tip: \u00a7fClick \u00a77\u00a7oto view \u00a7bUnique\u00a77\u00a7o enchantments. ))")
						.getStack());
		inv.setItem(40,
				new ItemBuilder(Material.STAINED_GLASS_PANE, 10).setName("\u00a7d\u00a7lElite Enchantments")
						.setLore("", "\u00a77\u00a7o(( Tip: \u00a7fClick \u00a77\u00a7oto view \u00a7dElite\u00a77\u00a7o enchantments. ))")
						.getStack());
		inv.setItem(41,
				new ItemBuilder(Material.STAINED_GLASS_PANE, 1).setName("\u00a76\u00a7lUltimate Enchantments")
						.setLore("", "\u00a77\u00a7o(( Tip: \u00a7fClick \u00a77\u00a7oto view \u00a76Ultimate\u00a77\u00a7o enchantments. ))")
						.getStack());
		inv.setItem(42,
				new ItemBuilder(Material.STAINED_GLASS_PANE, 14).setName("\u00a7c\u00a7lLegendary Enchantments")
						.setLore("", "\u00a77\u00a7o(( Tip: \u00a7fClick \u00a77\u00a7oto view \u00a7cLegendary\u00a77\u00a7o enchantments. ))")
						.getStack());
		Util.EnchantGlow.addGlow(inv.getItem(38));
		Util.EnchantGlow.addGlow(inv.getItem(39));
		Util.EnchantGlow.addGlow(inv.getItem(40));
		Util.EnchantGlow.addGlow(inv.getItem(41));
		Util.EnchantGlow.addGlow(inv.getItem(42));
		// The paper at slot 4 also glows; it is the only header item that does.
		Util.EnchantGlow.addGlow(inv.getItem(4));
		// Only BASIC enchantments appear when the menu first opens. Other tiers are shown by the
		// click handler through getByTier.
		for (CoalEnchantment c : EnchantmentAPI.getInstance().getEnchantments()) {
			if (!c.getEnchantmentTier().equals(EnchantmentTier.BASIC)) {
				continue;
			}
			inv.addItem(book(c.getEnchantmentTier().getColor().toString(), c.getName(), "I",
					RomanNumerals.convertToRoman(c.getMaximumLevel()),
					" \u00A76\u00A7l* \u00A7eTarget \u00A7f" + c.getEnchantmentTarget(),
					" \u00A76\u00A7l* \u00A7eDescription \u00A7f" + c.getDescription(),
					" \u00A76\u00A7l* \u00A7eTier " + c.getEnchantmentTier().getColor() + ChatColor.BOLD
							+ c.getEnchantmentTier().getName()));
		}
		// Padding leaves no slot empty. Its data value 8 is what the click handler excludes when
		// it tests for tier buttons.
		for (int i = 0; i < 45; i++) {
			if (inv.getItem(i) == null) {
				inv.setItem(i, new ItemBuilder(Material.STAINED_GLASS_PANE, 8).setName(" ").getStack());
			}
		}
		player.openInventory(inv);
	}

}

/*
 * Tests the enchanter menu opened by the enchanter command. Clicks go to raw slots of its top
 * inventory, and the tests check the exp taken, the tier book given, the messages sent and the
 * next menu opened. open joins a player, gives the stated exp and runs the command.
 */
package me.Bukkit_API.customenchants.listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.Bukkit_API.customenchants.PluginTest;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.utils.language.Language;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Job 12: the Enchanter menu. */
class EnchanterMenuTest extends PluginTest {

	private static Player open(int exp) {
		Player player = join("Steve", false);
		player.giveExp(exp);
		run(player, "enchanter");
		return player;
	}

	private static InventoryClickEvent click(Player player, int rawSlot) {
		return call(new InventoryClickEvent(player.getOpenInventory(), rawSlot));
	}

	@Test
	void buysTierBookForItsCostAndRedrawsPrices() {
		Player player = open(2600);
		// Slot 20 sells a BASIC book: 2600 less the 2500 cost leaves 100.
		assertTrue(click(player, 20).isCancelled());
		assertEquals(EnchantmentTier.getBook(EnchantmentTier.BASIC), player.getInventory().getItem(0));
		assertEquals(100, player.getTotalExperience());
		// The price is redrawn against the new total: 2500 minus 100 gives 2400 still needed.
		String lore = plain(player.getOpenInventory().getTopInventory().getItem(20).getItemMeta().getLore().get(2));
		assertEquals(" * NEEDED 2400 EXP", lore);
	}

	@Test
	void refusesOneShortAndSellsAtExactCost() {
		Player player = open(4999);
		// Slot 21 sells a RARE book for 5000: 4999 is refused and nothing is taken, while 5000
		// buys it and leaves 0.
		click(player, 21);
		assertTrue(said(player).contains(plain(Language.NOT_ENOUGH_EXP.getMessage())));
		assertEquals(4999, player.getTotalExperience());
		assertNull(player.getInventory().getItem(0));
		player.giveExp(1);
		click(player, 21);
		assertEquals(EnchantmentTier.getBook(EnchantmentTier.RARE), player.getInventory().getItem(0));
		assertEquals(0, player.getTotalExperience());
	}

	/** An enchanting table lowers the level and leaves the server's total as it was. */
	@Test
	void theLevelsLeftAfterAnEnchantingTableAreWhatCounts() {
		Player player = open(2600);
		// Dropping 30 levels leaves too little exp for the 2500 cost, so the purchase must fail.
		player.setLevel(player.getLevel() - 30);
		click(player, 20);
		assertTrue(said(player).contains(plain(Language.NOT_ENOUGH_EXP.getMessage())));
		assertNull(player.getInventory().getItem(0));
	}

	@Test
	void fullInventoryKeepsTheExp() {
		// 2500 is exactly the BASIC cost, so only the full inventory can cause the refusal.
		Player player = open(2500);
		for (int i = 0; i < 36; i++) {
			player.getInventory().setItem(i, new ItemStack(Material.STONE));
		}
		click(player, 20);
		assertTrue(said(player).contains(plain(Language.INVENTORY_FULL.getMessage())));
		assertEquals(2500, player.getTotalExperience());
	}

	@Test
	void buttonsOpenTinkererAndEnchantmentsAndNothingMoves() {
		Player player = open(0);
		// Slot 0 must not move; slot 26 opens the tinkerer menu and, after reopening, slot 18
		// opens the enchantments menu.
		assertTrue(click(player, 0).isCancelled());
		click(player, 26);
		assertEquals(Language.TINKERER_MENU_TITLE.getMessage(), player.getOpenInventory().getTitle());
		run(player, "enchanter");
		click(player, 18);
		assertEquals(Language.ENCHANTMENTS_MENU_TITLE.getMessage(), player.getOpenInventory().getTitle());
	}
}

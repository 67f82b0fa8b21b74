/*
 * Tests the Tinkerer menu opened by the "tinkerer" command: a stack clicked in the player's slot 9
 * moves to a left slot of the menu, and its payment shows in the paired right slot. offer sets up
 * that one pending trade for every test. Closing, accepting through raw slot 0, clicking the left
 * slot, quitting or dying then decide what the player ends up holding, which held gathers. Books
 * fetch the BASIC fire charge in DUST, weapons an experience bottle.
 */
package me.Bukkit_API.customenchants.listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.Bukkit_API.customenchants.PluginTest;
import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.utils.items.ItemUtils;
import me.Bukkit_API.customenchants.utils.language.Language;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Job 14: the Tinkerer. Raw slot 54 is the player's slot 9; left slot 1 pairs with right slot 5. */
class TinkererTest extends PluginTest {
	/**
	 * Expected payment for the book from book(), compared by equals with the right-side item and
	 * with what the player holds.
	 */
	private static final ItemStack DUST = ItemUtils.getFireCharge(EnchantmentTier.BASIC);

	private static ItemStack book() {
		// Built fresh on each call, so tests compare by value after the offered stack has moved
		// into the menu.
		return EnchantmentAPI.getInstance().getByName("Shockwave").getEnchantmentBook(1, 2, 50, 10);
	}

	/** Opens the Tinkerer and offers the item from the player's slot 9. */
	private static Inventory offer(Player player, ItemStack item) {
		run(player, "tinkerer");
		player.getInventory().setItem(9, item);
		// The test fails here unless the listener cancels the click that moves the item.
		assertTrue(click(player, 54).isCancelled());
		return player.getOpenInventory().getTopInventory();
	}

	private static InventoryClickEvent click(Player player, int rawSlot) {
		return call(new InventoryClickEvent(player.getOpenInventory(), rawSlot));
	}

	private static List<ItemStack> held(Player player) {
		List<ItemStack> items = new ArrayList<>();
		// getContents has null for empty slots; skipping them makes a list like [DUST] mean
		// exactly one stack is held.
		for (ItemStack item : player.getInventory().getContents()) {
			if (item != null) {
				items.add(item);
			}
		}
		return items;
	}

	@Test
	void bookIsOfferedForDustBallHandedOverOnClose() {
		Player player = join("Steve", false);
		Inventory top = offer(player, book());
		assertEquals(book(), top.getItem(1));
		assertEquals(DUST, top.getItem(5));
		assertNull(player.getInventory().getItem(9));
		player.closeInventory();
		assertEquals(Arrays.asList(DUST), held(player));
	}

	@Test
	void weaponIsOfferedForBottleValuedByAllItsEnchantmentsAndPendingAccepts() {
		Player player = join("Steve", false);
		Inventory top = offer(player, item(Material.DIAMOND_SWORD, line("Shockwave", "II"), line("LifeSteal", "I")));
		ItemStack bottle = top.getItem(5);
		assertEquals("Value 3000 EXP", plain(bottle.getItemMeta().getLore().get(1)));
		// Slot 0 accepts: the menu closes and only the bottle stays with the player, with a
		// success message.
		click(player, 0);
		assertNotEquals(Language.TINKERER_MENU_TITLE.getMessage(), player.getOpenInventory().getTitle());
		assertEquals(Arrays.asList(bottle), held(player));
		assertTrue(said(player).contains("(!) Trade was successfull."));
	}

	@Test
	void anItemStaysWhenEveryOfferSlotIsTaken() {
		Player player = join("Steve", false);
		offer(player, book());
		// Twenty-three more books take every remaining left slot, so the last one must stay in
		// slot 9.
		for (int i = 0; i < 23; i++) {
			player.getInventory().setItem(9, book());
			click(player, 54);
		}
		assertEquals(book(), player.getInventory().getItem(9));
	}

	@Test
	void offeredItemIsTakenBack() {
		Player player = join("Steve", false);
		Inventory top = offer(player, book());
		// Clicking left slot 1 takes the book back and clears its paired right slot 5.
		click(player, 1);
		assertNull(top.getItem(1));
		assertNull(top.getItem(5));
		player.closeInventory();
		assertEquals(Arrays.asList(book()), held(player));
	}

	/** The open Tinkerer closes before the quit, so the right side is handed over as on any close. */
	@Test
	void quittingMidTradeHandsTheRightSideOverAndTheNextCloseToo() {
		Player player = join("Steve", false);
		offer(player, book());
		// quit closes the inventory before PlayerQuitEvent, so the close hands over the dust
		// first.
		server.quit(player);
		assertEquals(Arrays.asList(DUST), held(player));
		// Rejoining under the same name gives a new Player; the second trade must pay once, so
		// nothing from the quit carries over.
		Player back = join("Steve", false);
		offer(back, book());
		back.closeInventory();
		assertEquals(Arrays.asList(DUST), held(back));
	}

	@Test
	void dyingClearsTheOffer() {
		Player player = join("Steve", false);
		Inventory top = offer(player, book());
		// The death event alone, with no close, must empty the left slot.
		call(new PlayerDeathEvent(player, new ArrayList<ItemStack>(), 0, null));
		assertNull(top.getItem(1));
	}
}

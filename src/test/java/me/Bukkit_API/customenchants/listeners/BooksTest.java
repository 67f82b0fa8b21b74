/*
 * Tests tier books, which a right click opens into a random enchantment book, and enchantment
 * books dropped on items. Books come from EnchantmentAPI with a chosen level and success and
 * destroy rates. drop places the target item, puts the book on the cursor and clicks the slot.
 * Results are read from lore, slots, the cursor and the lines the player was sent, all compared
 * after plain.
 */
package me.Bukkit_API.customenchants.listeners;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import me.Bukkit_API.customenchants.PluginTest;
import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.utils.RomanNumerals;
import me.Bukkit_API.customenchants.utils.language.Language;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Jobs 15 (tier books) and 16 (enchantment books dropped on items). */
class BooksTest extends PluginTest {
	/**
	 * Marks an item as protected; it must stay the last lore line after a success and is spent in
	 * place of the item on a destroy.
	 */
	private static final String PROTECTED = "§f§lPROTECTED";

	private static ItemStack book(String name, int level, int success, int destroy) {
		// Rates in these tests run from 0 to 100, e.g. 100 success and 0 destroy for a sure apply.
		return EnchantmentAPI.getInstance().getByName(name).getEnchantmentBook(1, level, success, destroy);
	}

	/** Drops the book on the player's slot 9 holding the item; returns whether the click was cancelled. */
	private static boolean drop(Player p, ItemStack item, ItemStack book) {
		p.getInventory().setItem(9, item);
		p.setItemOnCursor(book);
		// With no other menu open, raw slot 9 of the player's view is inventory slot 9, the slot
		// just filled.
		return call(new InventoryClickEvent(p.getOpenInventory(), 9)).isCancelled();
	}

	private static boolean said(Player p, Language message) {
		return said(p).contains(plain(message.getMessage()));
	}

	@Test
	void tierBookOpensABookOfItsTierWithLevelInRangeAndRandomRates() {
		Player p = join("Steve", false);
		ItemStack books = EnchantmentTier.getBook(EnchantmentTier.LEGENDARY);
		// A stack of 64 gives enough books for the 63 tries.
		books.setAmount(64);
		p.setItemInHand(books);
		// Every opened book is of the tier, in range, rates 1-99; repeat until one shows its enchantment's top level.
		assertTrue(until(63, () -> {
			// Slot 1 is emptied before each click, so the check reads only the book from that
			// click.
			p.getInventory().setItem(1, null);
			call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getItemInHand(), null, null));
		}, () -> {
			ItemStack got = p.getInventory().getItem(1);
			// The name splits into enchantment and Roman level, e.g. "Blind III" gives Blind and
			// level 3.
			String[] name = plain(got.getItemMeta().getDisplayName()).split(" ");
			CoalEnchantment e = EnchantmentAPI.getInstance().getByName(name[0]);
			int level = RomanNumerals.valueOf(name[1]);
			assertEquals(EnchantmentTier.LEGENDARY, e.getEnchantmentTier());
			assertTrue(level >= e.getMinimumLevel() && level <= e.getMaximumLevel(), name[1]);
			for (String line : got.getItemMeta().getLore().subList(4, 6)) {
				int rate = Integer.parseInt(plain(line).replaceAll("[^0-9]", ""));
				assertTrue(rate >= 1 && rate <= 99, line);
			}
			// Stops on a top-level book of an enchantment with more than one level, so the top of
			// a real range is shown to be reached.
			return level == e.getMaximumLevel() && level > e.getMinimumLevel();
		}));
		// One message is expected per book used, and the books used are 64 minus those left in
		// slot 0.
		assertEquals(64 - p.getInventory().getItem(0).getAmount(), said(p).size());
	}

	@Test
	void aTierBookTakesItselfAndNotTheOtherVariant() {
		Player p = join("Steve", false);
		p.setItemInHand(EnchantmentTier.getBook(EnchantmentTier.BASIC));
		p.getInventory().setItem(2, EnchantmentTier.getFBook(EnchantmentTier.BASIC));
		call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getItemInHand(), null, null));
		// The other variant in slot 2 must be untouched, so opening used the held book.
		assertEquals(EnchantmentTier.getFBook(EnchantmentTier.BASIC), p.getInventory().getItem(2));
	}

	@Test
	void tierBookKeptWhenInventoryIsFull() {
		Player p = join("Steve", false);
		// Slots 1 to 35 hold stone and slot 0 holds the book, so the opened book has nowhere to
		// go.
		for (int i = 1; i < 36; i++) {
			p.getInventory().setItem(i, new ItemStack(Material.STONE));
		}
		p.setItemInHand(EnchantmentTier.getBook(EnchantmentTier.BASIC));
		call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getItemInHand(), null, null));
		assertEquals(EnchantmentTier.getBook(EnchantmentTier.BASIC), p.getItemInHand());
		assertTrue(said(p, Language.INVENTORY_FULL));
	}

	@Test
	void successReplacesALowerLevelAndKeepsProtectedLast() {
		Player p = join("Steve", true);
		ItemStack sword = item(Material.DIAMOND_SWORD, line("Blind", "I"), PROTECTED);
		assertTrue(drop(p, sword, book("Blind", 3, 100, 0)));
		// The new level replaces the old line, and PROTECTED stays last.
		assertEquals(Arrays.asList(line("Blind", "III"), PROTECTED), sword.getItemMeta().getLore());
		assertEquals(Material.AIR, p.getItemOnCursor().getType());
		assertTrue(said(p).get(0).contains("successfully applied Blind"));
	}

	@Test
	void aBookDroppedInAnOpenChestEnchantsTheClickedItem() {
		Player p = join("Steve", true);
		Inventory chest = server.createInventory(null, 27, "Chest");
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD), own = new ItemStack(Material.DIAMOND_SWORD);
		chest.setItem(9, sword);
		p.getInventory().setItem(9, own);
		p.openInventory(chest);
		p.setItemOnCursor(book("Blind", 1, 100, 0));
		// Raw slot 9 now falls in the 27-slot chest on top, so the chest's sword is enchanted and
		// the player's own sword gets no meta.
		call(new InventoryClickEvent(p.getOpenInventory(), 9));
		assertEquals(Arrays.asList(line("Blind", "I")), sword.getItemMeta().getLore());
		assertFalse(own.hasItemMeta());
	}

	@Test
	void failureUsesTheBookUp() {
		Player p = join("Steve", true);
		// A one-element array lets the lambda keep the latest sword, since each try drops on a new
		// one.
		ItemStack[] sword = new ItemStack[1];
		assertTrue(until(15, () -> drop(p, sword[0] = item(Material.DIAMOND_SWORD, line("Thor", "I")), book("Blind", 1, 0, 0)),
				() -> said(p, Language.ENCHANTER_FAIL)));
		assertEquals(Arrays.asList(line("Thor", "I")), sword[0].getItemMeta().getLore());
		assertSame(sword[0], p.getInventory().getItem(9));
		assertEquals(Material.AIR, p.getItemOnCursor().getType());
	}

	@Test
	void destroyRemovesTheItemUnlessProtectionIsSpent() {
		Player p = join("Steve", true);
		assertTrue(until(15, () -> drop(p, item(Material.DIAMOND_SWORD, line("Thor", "I")), book("Blind", 1, 0, 100)),
				() -> said(p, Language.ENCHANTER_DESTROY)));
		// Without protection the destroy removes the item from slot 9.
		assertNull(p.getInventory().getItem(9));
		ItemStack[] sword = new ItemStack[1];
		assertTrue(until(15, () -> drop(p, sword[0] = item(Material.DIAMOND_SWORD, line("Thor", "I"), PROTECTED), book("Blind", 1, 0, 100)),
				() -> said(p, Language.ENCHANTER_DESTROY_PROTECTED)));
		assertSame(sword[0], p.getInventory().getItem(9));
		assertEquals(Arrays.asList(line("Thor", "I")), sword[0].getItemMeta().getLore());
		assertEquals(Material.AIR, p.getItemOnCursor().getType());
	}

	@Test
	void refusalsKeepTheBookAndTheItem() {
		Player op = join("Steve", true);
		ItemStack blind = book("Blind", 1, 100, 0);
		assertTrue(drop(op, item(Material.DIAMOND_BOOTS, line("Speed", "I")), blind));
		assertTrue(drop(op, item(Material.DIAMOND_SWORD, line("Blind", "II")), blind));
		Player p = join("Alex", false);
		assertTrue(drop(p, item(Material.DIAMOND_SWORD, line("Thor", "I")), blind));
		// The boots reject Blind, and a sword already holding Blind II rejects Blind I.
		assertEquals(Arrays.asList("(!) Blind cant be applied to this item.", "(!) Blind is already on this item."), said(op));
		assertEquals(Arrays.asList(plain(Language.ENCHANTER_INVALID_COUNT.getMessage())), said(p));
		// Every refusal leaves the same book object on the cursor.
		assertSame(blind, op.getItemOnCursor());
		assertSame(blind, p.getItemOnCursor());
		assertEquals(Arrays.asList(line("Thor", "I")), p.getInventory().getItem(9).getItemMeta().getLore());
	}
}

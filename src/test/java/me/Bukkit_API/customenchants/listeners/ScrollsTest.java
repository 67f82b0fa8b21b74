/*
 * Checks what a scroll or tracker gem on the cursor does when dropped onto the player's held item
 * through an InventoryClickEvent on raw slot 36. Each test gives a fresh player an item whose lore
 * comes from line() entries and drops one or two scrolls. It then reads back the item's lore and
 * name, the stack left on the cursor and what said reports the player was told. The cancelled flag
 * from drop separates a scroll the plug-in handled, whether applied or refused with a message,
 * from one that passed over the item. Trackers are then driven by kill and a BlockBreakEvent so
 * their counters can be read from the lore.
 */
package me.Bukkit_API.customenchants.listeners;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

import me.Bukkit_API.customenchants.PluginTest;
import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.utils.items.ItemUtils;
import me.Bukkit_API.customenchants.utils.language.Language;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

/** Job 17: white, black and transmog scrolls, SoulTracker and BlockTracker gems. */
class ScrollsTest extends PluginTest {
	/**
	 * Lore lines the plug-in writes: the white-scroll mark, and the SoulTracker prefix that the
	 * kill count follows, as in KILLS + 1.
	 */
	private static final String PROTECTED = "§f§lPROTECTED", KILLS = "§6* §4SoulTracker Kills: §7";

	/** Drops the cursor item on the held item (hotbar slot 0, raw slot 36); returns whether the click was cancelled. */
	private static boolean drop(Player p, ItemStack cursor) {
		p.setItemOnCursor(cursor);
		// Raw slot 36 is hotbar slot 0, which holds the item given through setItemInHand, so the
		// drop lands on the held item.
		return call(new InventoryClickEvent(p.getOpenInventory(), 36)).isCancelled();
	}

	private static Player holding(ItemStack item) {
		Player p = join("Steve", true);
		p.setItemInHand(item);
		return p;
	}

	private static void kill(Player p) {
		Zombie zombie = new Zombie(p.getLocation());
		// The damage from p comes before the death event so the kill can be credited to p.
		zombie.damage(100, p);
		call(new EntityDeathEvent(zombie, new ArrayList<ItemStack>(), 0));
	}

	private static ItemStack two(ItemStack item) {
		// Two scrolls let a test drop the same stack twice and see that each accepted application
		// takes exactly one.
		item.setAmount(2);
		return item;
	}

	@Test
	void whiteScrollProtectsOnce() {
		ItemStack sword = item(Material.DIAMOND_SWORD, line("Thor", "I"));
		Player p = holding(sword);
		assertTrue(drop(p, two(ItemUtils.getWhiteScroll())));
		// The leftover scroll on the now protected sword is refused but still cancelled, so one
		// stays on the cursor and the second message is the contained notice.
		assertTrue(drop(p, p.getItemOnCursor()));
		assertEquals(Arrays.asList(line("Thor", "I"), PROTECTED), sword.getItemMeta().getLore());
		assertEquals(1, p.getItemOnCursor().getAmount());
		assertEquals(Arrays.asList(plain(Language.WHITE_SCROLL_APPLY.getMessage()), plain(Language.WHITE_SCROLL_CONTAINED.getMessage())), said(p));
	}

	@Test
	void blackScrollTurnsARandomEnchantmentIntoABookAtItsPercent() {
		ItemStack sword = item(Material.DIAMOND_SWORD, line("Thor", "II"), PROTECTED);
		Player p = holding(sword);
		// Thor II, the only enchantment, leaves the lore and comes back as the book built with 2
		// and the scroll's 60 in inventory slot 1; PROTECTED stays and the lone scroll is used up.
		assertTrue(drop(p, ItemUtils.getBlackScroll(60)));
		assertEquals(Arrays.asList(PROTECTED), sword.getItemMeta().getLore());
		assertEquals(EnchantmentAPI.getInstance().getByName("Thor").getEnchantmentBook(1, 2, 60, 100), p.getInventory().getItem(1));
		assertEquals(Material.AIR, p.getItemOnCursor().getType());
		assertTrue(drop(p, ItemUtils.getBlackScroll(60)));
		// Index 1 is the second message, after the one from the first drop.
		assertEquals(plain(Language.BLACK_SCROLL_NO_ENCHANTMENT.getMessage()), said(p).get(1));
		// A scroll made with 0 is not handled at all, so the click goes through uncancelled.
		assertFalse(drop(p, ItemUtils.getBlackScroll(0)));
	}

	@Test
	void aStackOfBlackScrollsLosesOne() {
		Player p = holding(item(Material.DIAMOND_SWORD, line("Thor", "II")));
		assertTrue(drop(p, two(ItemUtils.getBlackScroll(60))));
		assertEquals(1, p.getItemOnCursor().getAmount());
	}

	@Test
	void transmogSortsEnchantmentsByTierAndCountsThemInTheName() {
		ItemStack sword = item(Material.DIAMOND_SWORD, "Old", line("LifeSteal", "I"), line("Thor", "I"), line("Shockwave", "I"), PROTECTED);
		ItemMeta meta = sword.getItemMeta();
		meta.setDisplayName("Sword");
		sword.setItemMeta(meta);
		Player p = holding(sword);
		assertTrue(drop(p, two(ItemUtils.getTransScroll())));
		assertTrue(drop(p, p.getItemOnCursor()));
		// Worked case: Old, LifeSteal, Thor, Shockwave, PROTECTED becomes Old, Shockwave, Thor,
		// LifeSteal, PROTECTED; only enchantment lines move, and the second scroll is taken too,
		// leaving AIR on the cursor.
		assertEquals(Arrays.asList("Old", line("Shockwave", "I"), line("Thor", "I"), line("LifeSteal", "I"), PROTECTED), sword.getItemMeta().getLore());
		// The count 3 appears once after two scrolls, so a second transmog does not append another
		// tag.
		assertEquals("Sword§d§l [§b§l§n3§d§l]", sword.getItemMeta().getDisplayName());
		assertEquals(Material.AIR, p.getItemOnCursor().getType());
		Player q = holding(item(Material.DIAMOND_SWORD, "Old"));
		assertTrue(drop(q, ItemUtils.getTransScroll()));
		// An item with no enchantments refuses the scroll with the black scroll's no-enchantment
		// message.
		assertEquals(Arrays.asList(plain(Language.BLACK_SCROLL_NO_ENCHANTMENT.getMessage())), said(q));
	}

	@Test
	void soulTrackerCountsKillsOnce() {
		ItemStack sword = item(Material.DIAMOND_SWORD, line("Thor", "I"));
		Player p = holding(sword);
		assertTrue(drop(p, two(ItemUtils.getStatScroll())));
		assertTrue(drop(p, p.getItemOnCursor()));
		kill(p);
		// The tracker adds a blank line, the counter and another blank; one kill gives 1.
		assertEquals(Arrays.asList(line("Thor", "I"), "", KILLS + 1, ""), sword.getItemMeta().getLore());
		assertEquals(plain(Language.STATTRAK_CONTAINED.getMessage()), said(p).get(1));
	}

	@Test
	void blockTrackerCountsBrokenBlocksOnce() {
		ItemStack pick = item(Material.DIAMOND_PICKAXE, line("AutoSmelt", "I"));
		Player p = holding(pick);
		assertTrue(drop(p, two(ItemUtils.getBlockStatScroll())));
		assertTrue(drop(p, p.getItemOnCursor()));
		call(new BlockBreakEvent(server.getWorld("world").getBlockAt(0, 64, 0), p));
		assertEquals(Arrays.asList(line("AutoSmelt", "I"), "", "§6* §aBlockTracker Blocks: §71", ""), pick.getItemMeta().getLore());
		assertEquals(plain(Language.BLOCKTRAK_CONTAINED.getMessage()), said(p).get(1));
	}

	@Test
	void gemsAndScrollsPassOverItemsTheyDoNotFit() {
		ItemStack pick = item(Material.DIAMOND_PICKAXE, line("AutoSmelt", "I"));
		Player p = holding(pick);
		assertFalse(drop(p, ItemUtils.getStatScroll()));
		ItemStack sword = item(Material.DIAMOND_SWORD, line("Thor", "I"));
		p.setItemInHand(sword);
		assertFalse(drop(p, ItemUtils.getBlockStatScroll()));
		ItemStack stone = item(Material.STONE, line("Thor", "I"));
		p.setItemInHand(stone);
		assertFalse(drop(p, ItemUtils.getWhiteScroll()));
		assertFalse(drop(p, ItemUtils.getTransScroll()));
		for (ItemStack item : new ItemStack[] { pick, sword, stone }) {
			// Each item keeps its single enchantment line, and no message was sent for any of the
			// four drops.
			assertEquals(1, item.getItemMeta().getLore().size());
		}
		assertTrue(said(p).isEmpty());
		ItemStack book = EnchantmentAPI.getInstance().getByName("Thor").getEnchantmentBook(1, 1, 50, 10);
		p.setItemInHand(book);
		// Standard error is captured to show that a SoulTracker gem dropped on a book prints no
		// stack trace; it is restored before the assertions so their failures still print.
		PrintStream err = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		System.setErr(new PrintStream(errors));
		assertFalse(drop(p, ItemUtils.getStatScroll()));
		System.setErr(err);
		assertEquals("", errors.toString());
		assertEquals(EnchantmentAPI.getInstance().getByName("Thor").getEnchantmentBook(1, 1, 50, 10), book);
		assertEquals(Arrays.asList("(!) Incorrect stone."), said(p));
	}

	@Test
	void anAxeWithBothTrackersCountsEachOnItsOwnLine() {
		ItemStack axe = item(Material.DIAMOND_AXE, line("Thor", "I"));
		Player p = holding(axe);
		drop(p, ItemUtils.getStatScroll());
		drop(p, ItemUtils.getBlockStatScroll());
		kill(p);
		call(new BlockBreakEvent(server.getWorld("world").getBlockAt(0, 64, 0), p));
		// Each tracker keeps its own blank, counter, blank block, SoulTracker first since it went
		// on first.
		assertEquals(Arrays.asList(line("Thor", "I"), "", KILLS + 1, "", "", "§6* §aBlockTracker Blocks: §71", ""), axe.getItemMeta().getLore());
	}

	/** A white scroll keeps one tracker, last, and its counter keeps its colour. */
	@Test
	void whiteScrolledSoulTrackerStaysLastAndCounts() {
		ItemStack sword = item(Material.DIAMOND_SWORD, line("Thor", "I"));
		Player p = holding(sword);
		drop(p, ItemUtils.getStatScroll());
		drop(p, ItemUtils.getWhiteScroll());
		kill(p);
		kill(p);
		// PROTECTED goes in above the tracker block, which stays last and counts both kills.
		assertEquals(Arrays.asList(line("Thor", "I"), PROTECTED, "", KILLS + 2, ""), sword.getItemMeta().getLore());
	}

	@Test
	void aBookAppliedToATrackedSwordLeavesTheCounterCounting() {
		ItemStack sword = item(Material.DIAMOND_SWORD, line("Thor", "I"));
		Player p = holding(sword);
		drop(p, ItemUtils.getStatScroll());
		drop(p, ItemUtils.getWhiteScroll());
		drop(p, EnchantmentAPI.getInstance().getByName("Blind").getEnchantmentBook(1, 1, 100, 0));
		kill(p);
		assertEquals(Arrays.asList(line("Thor", "I"), line("Blind", "I"), PROTECTED, "", KILLS + 1, ""), sword.getItemMeta().getLore());
	}
}

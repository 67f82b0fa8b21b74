package me.Bukkit_API.customenchants.listeners;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import me.Bukkit_API.customenchants.PluginTest;
import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.utils.items.ItemUtils;
import me.Bukkit_API.customenchants.utils.language.Language;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

/** Jobs 18 (randomizer stone), 19 (dust balls and dust), 20 (EXP bottles), 21 (ItemRenamer). */
class ItemsTest extends PluginTest {

	private static ItemStack thor(int success, int destroy) {
		return EnchantmentAPI.getInstance().getByName("Thor").getEnchantmentBook(1, 2, success, destroy);
	}

	/** Drops the cursor item on the player's slot 9. */
	private static void drop(Player p, ItemStack cursor) {
		p.setItemOnCursor(cursor);
		call(new InventoryClickEvent(p.getOpenInventory(), 9));
	}

	private static void rightClick(Player p) {
		call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getItemInHand(), null, null));
	}

	private static String rates(ItemStack book) {
		return plain(book.getItemMeta().getLore().get(4) + " " + book.getItemMeta().getLore().get(5));
	}

	@Test
	void randomizerStoneRespinsBothRatesOfABookOfItsTier() {
		Player p = join("Steve", false);
		ItemStack book = thor(0, 0);
		p.getInventory().setItem(9, book);
		// Drops RARE stones until one is taken off the cursor; each new rate must then be 1 to 99,
		// one or two digits with no leading zero.
		assertTrue(until(15, () -> drop(p, ItemUtils.getRandomizer(EnchantmentTier.RARE)), () -> p.getItemOnCursor().getType() == Material.AIR));
		assertTrue(rates(book).matches("\\* Success Rate: [1-9][0-9]?% \\* Destroy Rate: [1-9][0-9]?%"), rates(book));
		assertEquals("(!) You successfully respun your enchants success and destroy rates.", said(p).get(0));
	}

	@Test
	void randomizerStoneOfAnotherTierIsRefused() {
		Player p = join("Steve", false);
		p.getInventory().setItem(9, thor(0, 0));
		// A BASIC stone must leave the book equal to a fresh one and send only the refusal.
		drop(p, ItemUtils.getRandomizer(EnchantmentTier.BASIC));
		assertEquals(thor(0, 0), p.getInventory().getItem(9));
		assertEquals(Arrays.asList("(!) Incorrect stone."), said(p));
	}

	@Test
	void dustBallGivesDustOfItsTierOrIsLost() {
		Player p = join("Steve", false);
		ItemStack balls = ItemUtils.getFireCharge(EnchantmentTier.RARE);
		balls.setAmount(64);
		p.setItemInHand(balls);
		// Right clicks until dust lands in slot 1; every earlier ball must have sent the lose
		// line.
		assertTrue(until(64, () -> rightClick(p), () -> p.getInventory().getItem(1) != null));
		int percent = EnchantmentAPI.getInstance().getPercentageOfDust(p.getInventory().getItem(1));
		assertTrue(percent >= 1 && percent <= 15);
		assertEquals(ItemUtils.getDust(EnchantmentTier.RARE, percent), p.getInventory().getItem(1));
		// All lines but the last are losses, so the hand holds 64 minus the losses minus the
		// winning ball.
		int lost = said(p).size() - 1;
		assertEquals(lost, said(p).stream().filter(plain(Language.DUST_LOSE.getMessage())::equals).count());
		assertEquals(64 - lost - 1, p.getItemInHand().getAmount());
	}

	/** 200000 tries: a quarter is 50000, and 24 in 100 would be 48000, over five deviations off. */
	@Test
	void dustBallWinsAQuarterOfTheTime() {
		Player p = join("Steve", false);
		ItemStack balls = ItemUtils.getFireCharge(EnchantmentTier.RARE);
		balls.setAmount(200000);
		p.setItemInHand(balls);
		PrintStream out = System.out;
		// Output is discarded during the 200000 clicks and restored afterwards.
		System.setOut(new PrintStream(new ByteArrayOutputStream()));
		for (int i = 0; i < 200000; i++) {
			rightClick(p);
		}
		System.setOut(out);
		// A delta of 1000 accepts 49000 to 51000 wins.
		assertEquals(50000, said(p).stream().filter(plain(Language.DUST_WIN.getMessage())::equals).count(), 1000);
	}

	@Test
	void dustAddsToTheSuccessRateOfABookOfItsTierUpTo100() {
		Player p = join("Steve", false);
		ItemStack book = thor(50, 20);
		p.getInventory().setItem(9, book);
		// 50 plus 12 gives 62.
		drop(p, ItemUtils.getDust(EnchantmentTier.RARE, 12));
		assertEquals("* Success Rate: 62% * Destroy Rate: 20%", rates(book));
		// Three 15% dust would reach 107, which is capped at 100, and all three are used since the
		// cursor ends empty.
		ItemStack dust = ItemUtils.getDust(EnchantmentTier.RARE, 15);
		dust.setAmount(3);
		drop(p, dust);
		assertEquals("* Success Rate: 100% * Destroy Rate: 20%", rates(book));
		assertEquals(Material.AIR, p.getItemOnCursor().getType());
		// BASIC dust must leave the book at 100/20 and send only the refusal.
		drop(p, ItemUtils.getDust(EnchantmentTier.BASIC, 12));
		assertEquals("* Success Rate: 100% * Destroy Rate: 20%", rates(book));
		assertEquals(Arrays.asList("(!) Incorrect dust!"), said(p));
	}

	@Test
	void expBottleGivesItsExpBackTimesTheStack() {
		Player p = join("Steve", false);
		// The value line reads 500 EXP, and a stack of 2 gives 1000 while the whole stack is used.
		ItemStack bottle = item(Material.EXP_BOTTLE, "§dEnchanter §fSteve", "§dValue §f500 EXP");
		ItemMeta meta = bottle.getItemMeta();
		meta.setDisplayName("§a§lExperience Bottle §7(Throw)");
		bottle.setItemMeta(meta);
		bottle.setAmount(2);
		p.setItemInHand(bottle);
		rightClick(p);
		assertEquals(1000, p.getTotalExperience());
		assertEquals(Material.AIR, p.getItemInHand().getType());
	}

	@Test
	void renamerRenamesTheHeldItemFromTheNextChatLine() {
		Player p = join("Steve", false);
		p.setItemInHand(ItemUtils.getItemRenamer());
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
		p.getInventory().setItem(1, sword);
		rightClick(p);
		// The renamer leaves slot 0 when used.
		assertNull(p.getInventory().getItem(0));
		p.getInventory().setHeldItemSlot(1);
		// The colour code "&c" becomes "§c" on the held sword; the naming line itself is not shown
		// in chat, while the next line is.
		p.chat("&cBlade");
		tick(1);
		p.chat("hello");
		assertEquals("§cBlade", sword.getItemMeta().getDisplayName());
		assertTrue(said(p).contains("<Steve> hello"));
		assertFalse(said(p).contains("<Steve> &cBlade"));
	}

	@Test
	void aRenamedItemPassesForNoRenamerStoneOrDust() {
		Player p = join("Steve", false);
		p.setItemInHand(ItemUtils.getItemRenamer());
		p.getInventory().setItem(1, new ItemStack(Material.DIRT));
		rightClick(p);
		p.getInventory().setHeldItemSlot(1);
		// Dirt renamed to a renamer-like name must do nothing on a right click.
		p.chat("&6&lItemRenamer");
		tick(1);
		ItemStack dirt = p.getItemInHand().clone();
		rightClick(p);
		assertEquals(dirt, p.getItemInHand());
		ItemStack gem = ItemUtils.getStatScroll();
		ItemMeta meta = gem.getItemMeta();
		// A stat scroll renamed as a RARE stone must leave the book unchanged.
		meta.setDisplayName(ItemUtils.getRandomizer(EnchantmentTier.RARE).getItemMeta().getDisplayName());
		gem.setItemMeta(meta);
		p.getInventory().setItem(9, thor(0, 0));
		drop(p, gem);
		assertEquals(thor(0, 0), p.getInventory().getItem(9));
		ItemStack dust = ItemUtils.getDust(EnchantmentTier.BASIC, 12);
		meta = dust.getItemMeta();
		// BASIC dust renamed as RARE dust must also leave the book unchanged.
		meta.setDisplayName(ItemUtils.getDust(EnchantmentTier.RARE, 12).getItemMeta().getDisplayName());
		dust.setItemMeta(meta);
		drop(p, dust);
		assertEquals(thor(0, 0), p.getInventory().getItem(9));
	}

	@Test
	void cancellingOrQuittingGivesTheRenamerBack() {
		Player p = join("Steve", false);
		p.setItemInHand(ItemUtils.getItemRenamer());
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
		p.getInventory().setItem(1, sword);
		rightClick(p);
		p.getInventory().setHeldItemSlot(1);
		// "cancel" leaves the sword without meta and returns the renamer to slot 0.
		p.chat("cancel");
		tick(1);
		assertFalse(sword.hasItemMeta());
		assertEquals(ItemUtils.getItemRenamer(), p.getInventory().getItem(0));
		p.getInventory().setHeldItemSlot(0);
		rightClick(p);
		assertNull(p.getInventory().getItem(0));
		// Quitting while a rename is pending also puts the renamer back in slot 0.
		server.quit(p);
		assertEquals(ItemUtils.getItemRenamer(), p.getInventory().getItem(0));
	}
}

/*
 * Exercises EnchantmentAPI.apply and its helpers against swords built from lore lines. It covers
 * apply's result codes for level conflicts, a null item and rates of zero or a hundred. It also
 * covers the per-player enchantment cap taken from enchantments.N permissions, protection kept as
 * one trailing lore line, and percentages read back from black scrolls and dust. The shared book
 * "sure" makes every roll succeed, so the level and count checks are not masked by chance.
 */
package me.Bukkit_API.customenchants.api;

import static me.Bukkit_API.customenchants.enchantments.EnchantmentResult.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import me.Bukkit_API.customenchants.PluginTest;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.utils.items.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

/** The rules jobs 16, 17 and 19 rest on: apply, the enchantment cap, protection, scroll and dust percentages. */
class ApplyTest extends PluginTest {
	private static final EnchantmentAPI api = EnchantmentAPI.getInstance();
	private static final CoalEnchantment blind = api.getByName("Blind");
	/**
	 * Its third and fourth arguments are the success and destroy rates, here 100 and 0, so an
	 * apply with this book only fails on its level or count checks.
	 */
	private static final ItemStack sure = blind.getEnchantmentBook(1, 1, 100, 0);

	@Test
	void applyRefusesAnEqualOrHigherLevelLevelZeroAndLevelsAboveTheMaximumOfAnEnchantmentOnTheItem() {
		Player p = join("Steve", true);
		// The sword already has Blind II. Asking for II again and asking for IV both give
		// CONTAINS, and so does level 0 on a bare sword, so these cases share that result rather
		// than having codes of their own.
		assertEquals(CONTAINS, api.apply(p, item(Material.DIAMOND_SWORD, line("Blind", "II")), sure, blind, 2));
		assertEquals(CONTAINS, api.apply(p, item(Material.DIAMOND_SWORD, line("Blind", "II")), sure, blind, 4));
		assertEquals(CONTAINS, api.apply(p, new ItemStack(Material.DIAMOND_SWORD), sure, blind, 0));
		// A null item gives FAILURE instead of throwing.
		assertEquals(FAILURE, api.apply(p, null, sure, blind, 1));
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
		assertEquals(SUCCESS, api.apply(p, sword, sure, blind, 3));
		// The new lore is exactly one line, tier colour plus name plus numeral, the same form
		// line() builds.
		assertEquals(Arrays.asList(line("Blind", "III")), sword.getItemMeta().getLore());
	}

	@Test
	void aZeroRateNeverHappensAndAHundredAlways() {
		Player p = join("Steve", true);
		// A thousand tries at rates of 0 and 100 make it all but certain that a roll which ignored
		// the rates would be caught. With success 0 and destroy 0 the result is FAILURE; with
		// destroy 100 every failed roll becomes DESTROY.
		for (int i = 0; i < 1000; i++) {
			assertEquals(FAILURE, api.apply(p, new ItemStack(Material.DIAMOND_SWORD), blind.getEnchantmentBook(1, 1, 0, 0), blind, 1));
			assertEquals(DESTROY, api.apply(p, new ItemStack(Material.DIAMOND_SWORD), blind.getEnchantmentBook(1, 1, 0, 100), blind, 1));
		}
	}

	@Test
	void theCapIsTheHighestEnchantmentsPermission() {
		Player p = join("Steve", false);
		p.addAttachment(plugin, "enchantments.1", true);
		// With enchantments.1 and enchantments.3, the cap is the highest number, 3. Two
		// enchantments plus Blind makes 3 and succeeds; three plus Blind would be 4 and gives
		// INVALID_COUNT.
		p.addAttachment(plugin, "enchantments.3", true);
		assertEquals(SUCCESS, api.apply(p, item(Material.DIAMOND_SWORD, line("Thor", "I"), line("Freeze", "I")), sure, blind, 1));
		assertEquals(INVALID_COUNT, api.apply(p, item(Material.DIAMOND_SWORD, line("Thor", "I"), line("Freeze", "I"), line("Cactus", "I")), sure, blind, 1));
		Player all = join("Alex", false);
		all.addAttachment(plugin, "enchantments.*", true);
		// The wildcard permission and op both yield 100, while a non-op player with no
		// enchantments.N permission gets 0.
		assertEquals(100, api.getPossibleEnchantments(all));
		assertEquals(100, api.getPossibleEnchantments(join("Op", true)));
		assertEquals(0, api.getPossibleEnchantments(join("Bob", false)));
	}

	@Test
	void protectionIsAppendedAndRemovedAsALine() {
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
		api.applyProtection(sword);
		assertTrue(api.hasProtection(sword));
		sword = item(Material.DIAMOND_SWORD, line("Thor", "I"));
		api.applyProtection(sword);
		// The PROTECTED line goes after the existing lore, and removing protection drops only that
		// line.
		assertEquals(Arrays.asList(line("Thor", "I"), "§f§lPROTECTED"), sword.getItemMeta().getLore());
		api.removeProtection(sword);
		assertEquals(Arrays.asList(line("Thor", "I")), sword.getItemMeta().getLore());
		assertFalse(api.hasProtection(sword));
	}

	@Test
	void blackScrollAndDustPercentagesAreReadOnlyFromTheirOwnItems() {
		assertEquals(75, api.getPercentOfBlackScroll(ItemUtils.getBlackScroll(75)));
		ItemStack paper = ItemUtils.getBlackScroll(75);
		paper.setType(Material.PAPER);
		// Only the material changed, yet the result is 0, so the item type is part of recognising
		// a black scroll.
		assertEquals(0, api.getPercentOfBlackScroll(paper));
		assertEquals(12, api.getPercentageOfDust(ItemUtils.getDust(EnchantmentTier.INSANE, 12)));
		// A fire charge of the same tier reads 0, so only dust items are parsed.
		assertEquals(0, api.getPercentageOfDust(ItemUtils.getFireCharge(EnchantmentTier.INSANE)));
		ItemStack dust = ItemUtils.getDust(EnchantmentTier.INSANE, 12);
		ItemMeta meta = dust.getItemMeta();
		meta.setLore(Arrays.asList("Success Addition +1.5%"));
		dust.setItemMeta(meta);
		// A fractional percentage line gives 0 rather than a rounded number.
		assertEquals(0, api.getPercentageOfDust(dust));
	}
}

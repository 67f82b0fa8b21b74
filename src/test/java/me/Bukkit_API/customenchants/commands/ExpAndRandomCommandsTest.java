/*
 * Drives /expbottle and /random through command dispatch. /expbottle must subtract the amount,
 * leave the level equal to that of a player who only ever had the remainder, and give a bottle
 * whose lore states the value. /random must give a diamond item of the named kind with 1 to 10
 * distinct custom enchantments that fit it, each at its maximum when "max" is given.
 */
package me.Bukkit_API.customenchants.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import me.Bukkit_API.customenchants.PluginTest;
import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.utils.RomanNumerals;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Jobs 7 and 8: /expbottle and /random. */
class ExpAndRandomCommandsTest extends PluginTest {

	@Test
	void job7ExpbottleTakesTheExpAndGivesABottle() {
		Player steve = join("Steve", false), other = join("Other", false);
		steve.giveExp(500);
		other.giveExp(300);
		run(steve, "expbottle 200");
		assertEquals(300, steve.getTotalExperience());
		// 500 minus 200 leaves 300; Other was given exactly 300, so matching levels show the level
		// is recomputed from the new total.
		assertEquals(other.getLevel(), steve.getLevel());
		ItemStack bottle = steve.getInventory().getItem(0);
		assertEquals(Material.EXP_BOTTLE, bottle.getType());
		// The value is on the second lore line.
		assertEquals("Value 200 EXP", plain(bottle.getItemMeta().getLore().get(1)));
		assertEquals("- 200 exp", said(steve).get(0));
	}

	@Test
	void expbottleTakesAtLeast100AndAtMostTheTotal() {
		Player steve = join("Steve", false);
		steve.giveExp(100);
		// With 100 exp: 99 is below the minimum, 101 is more than the total, "lots" is not a
		// number and gets the usage line, and 100 succeeds, leaving 0. The messages must arrive in
		// exactly this order.
		for (String amount : new String[] { "99", "101", "lots", "100" }) {
			run(steve, "expbottle " + amount);
		}
		assertEquals(Arrays.asList("(!) You cant withdraw less than 100 exp.", "(!) You don't have that much exp.",
				"(!) Command: /expbottle <amount>", "- 100 exp"), said(steve));
		assertEquals(0, steve.getTotalExperience());
	}

	/** The lore lines: each a distinct custom enchantment that fits the item, 1 to 10 of them. */
	private static List<String> fitting(ItemStack item) {
		List<String> lore = item.getItemMeta().getLore();
		assertTrue(lore.size() >= 1 && lore.size() <= 10, lore.toString());
		assertEquals(lore.size(), new HashSet<>(lore).size());
		for (String line : lore) {
			// The first word of the uncoloured line must name a registered enchantment that
			// accepts the item; an unknown name makes getByName return null and the test fail.
			assertTrue(EnchantmentAPI.getInstance().getByName(plain(line).split(" ")[0]).canEnchant(item), line);
		}
		return lore;
	}

	@Test
	void job8RandomGivesADiamondItemWithFittingEnchantments() {
		Player admin = join("Admin", false), steve = join("Steve", false);
		admin.addAttachment(plugin, "enchantments.random", true);
		// "chest" selects a diamond chestplate and "max" the top level; the vanilla enchantments
		// are expected at Protection 4 and Unbreaking 3.
		run(admin, "random chest Steve max");
		ItemStack item = steve.getInventory().getItem(0);
		assertEquals(Material.DIAMOND_CHESTPLATE, item.getType());
		assertEquals(4, item.getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL));
		assertEquals(3, item.getEnchantmentLevel(Enchantment.DURABILITY));
		for (String lore : fitting(item)) {
			CoalEnchantment enchantment = EnchantmentAPI.getInstance().getByName(plain(lore).split(" ")[0]);
			// Each line must equal the tier colour, name and roman numeral of that enchantment's
			// maximum level.
			assertEquals(line(enchantment.getName(), RomanNumerals.convertToRoman(enchantment.getMaximumLevel())), lore);
		}
		assertEquals("» You received a random enchanted item!", said(steve).get(0));
		assertEquals("»  Gave a random enchanted item!", said(admin).get(0));
	}

	@Test
	void randomBowEndsWithItsFewFittingEnchantments() {
		Player steve = join("Steve", true);
		// Bows fit few custom enchantments, so the ten-second cap over a thousand draws stops a
		// selection that keeps drawing without ending.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			for (int i = 0; i < 1000; i++) {
				// Clearing first keeps each new bow in slot 0.
				steve.getInventory().clear();
				run(steve, "random bow");
				assertEquals(Material.BOW, steve.getInventory().getItem(0).getType());
				fitting(steve.getInventory().getItem(0));
			}
		});
	}

	@Test
	void randomRefusesWithoutPermissionOrTarget() {
		Player steve = join("Steve", false), admin = join("Admin", true);
		// Without the permission, dispatch returns false.
		assertFalse(run(steve, "random sword"));
		run(admin, "random sword Nobody");
		run(admin, "random");
		assertNull(steve.getInventory().getItem(0));
		assertNull(admin.getInventory().getItem(0));
		// An offline target and a missing argument each give the usage line once, and neither
		// gives an item.
		assertEquals(Arrays.asList("» Use /random <type> <player>", "» Use /random <type> <player>"), said(admin));
	}
}

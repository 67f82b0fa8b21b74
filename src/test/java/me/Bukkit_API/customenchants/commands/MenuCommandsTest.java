/*
 * Opens each menu as a player with 6000 exp and inspects the top inventory. The enchanter shows
 * five tier books in slots 20 to 24, each priced in exp, with a line giving the exp left over or
 * still needed, plus links to the tinkerer and enchantments menus. "enchants" shows exactly the
 * Basic enchantments, the tinkerer opens with labelled panes, and the console is refused all
 * three.
 */
package me.Bukkit_API.customenchants.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.HashSet;
import java.util.Set;

import me.Bukkit_API.customenchants.PluginTest;
import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.utils.language.Language;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Jobs 2-4: the menu commands. */
class MenuCommandsTest extends PluginTest {

	private static Inventory open(String command) {
		Player steve = join("Steve", false);
		// 6000 exp sets the second price line: Basic at 2500 leaves EXTRA 3500, and Elite at 15000
		// needs 9000 more.
		steve.giveExp(6000);
		run(steve, command);
		return steve.getOpenInventory().getTopInventory();
	}

	private static String name(ItemStack item) {
		return plain(item.getItemMeta().getDisplayName());
	}

	@Test
	void job2EnchanterPricesTheTierBooksByExperience() {
		Inventory menu = open("enchanter");
		// Titles are compared with their colour codes kept.
		assertEquals(Language.ENCHANTER_MENU_TITLE.getMessage(), menu.getTitle());
		String[] tiers = { "Basic", "Unique", "Elite", "Ultimate", "Legendary" };
		String[] costs = { "2500", "5000", "15000", "25000", "40000" };
		String[] rests = { "EXTRA 3500", "EXTRA 1000", "NEEDED 9000", "NEEDED 19000", "NEEDED 34000" };
		for (int i = 0; i < 5; i++) {
			// Basic through Legendary sit in slots 20 to 24, in order.
			ItemStack book = menu.getItem(20 + i);
			assertEquals(tiers[i] + " Enchant Book", name(book));
			assertEquals(" * COST " + costs[i] + " EXP", plain(book.getItemMeta().getLore().get(1)));
			assertEquals(" * " + rests[i] + " EXP", plain(book.getItemMeta().getLore().get(2)));
		}
		assertEquals("(!) Tinkerer", name(menu.getItem(26)));
		assertEquals("(!) Enchantments", name(menu.getItem(18)));
	}

	@Test
	void job3EnchantsAliasShowsTheBasicEnchantments() {
		Inventory menu = open("enchants");
		assertEquals(plain(Language.ENCHANTMENTS_MENU_TITLE.getMessage()), plain(menu.getTitle()));
		Set<String> shown = new HashSet<>(), basic = new HashSet<>();
		for (ItemStack item : menu) {
			// Only books count, keyed by the first word of their name; set equality means every
			// Basic enchantment is shown and nothing else.
			if (item != null && item.getType() == Material.BOOK) {
				shown.add(name(item).split(" ")[0]);
			}
		}
		for (CoalEnchantment enchantment : EnchantmentAPI.getInstance().getByTier(EnchantmentTier.BASIC)) {
			basic.add(enchantment.getName());
		}
		assertEquals(basic, shown);
	}

	@Test
	void job4TinkererOpensWithPendingAndAcceptedPanes() {
		Inventory menu = open("tinkerer");
		assertEquals(Language.TINKERER_MENU_TITLE.getMessage(), menu.getTitle());
		assertEquals("Pending", name(menu.getItem(0)));
		// The labelled panes sit in the first and last slots of the top row.
		assertEquals("Accepted", name(menu.getItem(8)));
	}

	@Test
	void menusAreForPlayersOnly() {
		for (String command : new String[] { "enchanter", "enchantments", "tinkerer" }) {
			// Each menu needs a player, so dispatch from the console returns false.
			assertFalse(run(server.getConsoleSender(), command), command);
		}
	}
}

/*
 * Tests the enchantments menu opened by the enchantments command through raw-slot clicks on its
 * top inventory, checking which books it shows, that clicks are cancelled and which menu opens
 * next.
 */
package me.Bukkit_API.customenchants.listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import me.Bukkit_API.customenchants.PluginTest;
import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.utils.language.Language;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Job 13: the Enchantments menu. */
class EnchantmentsMenuTest extends PluginTest {

	private static InventoryClickEvent click(Player player, int rawSlot) {
		return call(new InventoryClickEvent(player.getOpenInventory(), rawSlot));
	}

	@Test
	void tierButtonShowsThatTiersEnchantments() {
		Player player = join("Steve", false);
		run(player, "enchantments");
		// After slot 40 is clicked, the book names shown must match exactly the LEGENDARY
		// enchantments, no more and no fewer.
		assertTrue(click(player, 40).isCancelled());
		Set<String> shown = new HashSet<>();
		for (ItemStack item : player.getOpenInventory().getTopInventory().getContents()) {
			if (item != null && item.getType() == Material.BOOK) {
				// Text from " <" onward is cut so only the enchantment name is compared.
				shown.add(plain(item.getItemMeta().getDisplayName()).split(" <")[0]);
			}
		}
		Set<String> elite = new HashSet<>();
		for (CoalEnchantment enchantment : EnchantmentAPI.getInstance().getByTier(EnchantmentTier.LEGENDARY)) {
			elite.add(enchantment.getName());
		}
		assertEquals(elite, shown);
	}

	@Test
	void anEmptiedSlotTakesNoItemAfterATierSwitch() {
		Player player = join("Steve", false);
		run(player, "enchantments");
		click(player, 40);
		// After the tier switch, dropping stone on slot 35 must be cancelled so the stone cannot
		// fill an emptied slot.
		player.setItemOnCursor(new ItemStack(Material.STONE));
		assertTrue(click(player, 35).isCancelled());
	}

	@Test
	void headerOpensEnchanterAndBooksStay() {
		Player player = join("Steve", false);
		run(player, "enchantments");
		// A book click at slot 9 is cancelled, and slot 4 opens the enchanter menu.
		assertTrue(click(player, 9).isCancelled());
		click(player, 4);
		assertEquals(Language.ENCHANTER_MENU_TITLE.getMessage(), player.getOpenInventory().getTitle());
	}
}

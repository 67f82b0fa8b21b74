/*
 * Uses EnchantmentAPI the way another plug-in would. It registers its own CoalEnchantment that is
 * also a Listener, finds it by name and by tier, applies it from a book, and checks that its food
 * handler sees it on the worn helmet. The other tests pin down lookups that return null, a book's
 * level read from its name and capped, an item's level read from its lore without a cap, and
 * exact-name matching.
 */
package me.Bukkit_API.customenchants.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import me.Bukkit_API.customenchants.PluginTest;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentResult;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.utils.items.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Job 30: the API as another plug-in uses it. */
class EnchantmentApiTest extends PluginTest {
	private static final EnchantmentAPI API = EnchantmentAPI.getInstance();

	/** Another plug-in's enchantment: a helmet carrying it keeps the wearer's food. */
	public static class Glow extends CoalEnchantment implements Listener {
		Glow() {
			super(EnchantmentTier.IMMORTAL);
		}

		@EventHandler
		public void onFood(FoodLevelChangeEvent event) {
			// Cancels the food change whenever the worn helmet carries Glow at any level, since
			// getLevel gives 0 when it is absent; the cast assumes the entity is a player.
			event.setCancelled(API.getLevel(this, ((Player) event.getEntity()).getEquipment().getHelmet()) > 0);
		}

		public String getName() {
			return "Glow";
		}

		public int getMaximumLevel() {
			return 3;
		}

		public int getMinimumLevel() {
			return 1;
		}

		public boolean canEnchant(ItemStack item) {
			// Matches by material name suffix, so DIAMOND_HELMET and every other helmet qualify.
			return item.getType().name().endsWith("_HELMET");
		}

		public String getDescription() {
			return "Keeps you fed.";
		}

		public String getEnchantmentTarget() {
			return "Helmet";
		}
	}

	@Test
	void anotherPluginRegistersLooksUpAndAppliesItsEnchantment() {
		Glow glow = new Glow();
		API.register(glow);
		// "GLOW" finding the very object registered as "Glow" shows that name lookup ignores case.
		assertSame(glow, API.getByName("GLOW"));
		assertTrue(API.getByTier(EnchantmentTier.IMMORTAL).contains(glow));
		// select picks one entry of the list; every entry is IMMORTAL, so the check holds
		// whichever one is drawn.
		assertEquals(EnchantmentTier.IMMORTAL, API.select(API.getByTier(EnchantmentTier.IMMORTAL)).getEnchantmentTier());
		Player player = join("Other", true);
		ItemStack helmet = new ItemStack(Material.DIAMOND_HELMET);
		assertEquals(EnchantmentResult.SUCCESS, API.apply(player, helmet, glow.getEnchantmentBook(1, 2, 100, 0), glow, 2));
		API.applyProtection(helmet);
		// After protection is applied, the map still holds only Glow at 2, so the PROTECTED line
		// is not read as an enchantment.
		assertEquals(Collections.singletonMap(glow, 2), API.getEnchantments(helmet));
		assertTrue(API.hasEnchantment(glow, helmet));
		assertEquals(2, API.getLevel(glow, helmet));
		assertTrue(API.hasProtection(helmet));
		player.getEquipment().setHelmet(helmet);
		// The new food level of 3 is arbitrary; only the cancelled flag is checked.
		assertTrue(call(new FoodLevelChangeEvent(player, 3)).isCancelled());
		API.removeProtection(helmet);
		assertFalse(API.hasProtection(helmet));
		// Removing protection leaves the enchantment line in place.
		assertTrue(API.hasEnchantment(glow, helmet));
	}

	@Test
	void lookUpsThatFindNothingGiveNull() {
		assertNull(API.getByName("Nope"));
		// An empty list gives null instead of throwing.
		assertNull(API.select(Collections.emptyList()));
	}

	@Test
	void aBookLevelIsReadFromItsNameAndCapped() {
		CoalEnchantment speed = API.getByName("Speed");
		// Book levels are capped per enchantment: a Speed book asked at 7 reads 5, and a Strength
		// book asked at 3 reads 2.
		assertEquals(3, API.getLevel(speed.getEnchantmentBook(1, 3, 50, 50)));
		assertEquals(5, API.getLevel(speed.getEnchantmentBook(1, 7, 50, 50)));
		assertEquals(2, API.getLevel(API.getByName("Strength").getEnchantmentBook(1, 3, 50, 50)));
		// A tier book, which names no single enchantment, reads 0.
		assertEquals(0, API.getLevel(EnchantmentTier.getBook(EnchantmentTier.BASIC)));
		ItemStack tooHigh = speed.getEnchantmentBook(1, 11, 50, 50);
		assertEquals(0, API.getLevel(tooHigh));
		// At level 11 the method hands back an AIR stack, and that reads 0 too.
		assertEquals(Material.AIR, tooHigh.getType());
		// A book whose name is not an enchantment with a numeral, here "Sword" with blank lore,
		// reads 0.
		assertEquals(0, API.getLevel(new ItemBuilder(Material.BOOK, 0).setName("Sword").setLore("").getStack()));
	}

	@Test
	void anEnchantmentLevelIsReadFromTheLoreUncapped() {
		// The first line, "§7Sniper", has no numeral and not the tier colour, yet Sniper is still
		// read as 4 from its own line. Speed VII reads 7, so lore levels are not capped the way
		// book levels are.
		ItemStack bow = item(Material.BOW, "§7Sniper", line("Sniper", "IV"), line("Speed", "VII"));
		assertEquals(4, API.getLevel(API.getByName("Sniper"), bow));
		assertEquals(7, API.getLevel(API.getByName("Speed"), bow));
		assertEquals(0, API.getLevel(API.getByName("Arrow"), bow));
		// A null item reads 0 rather than throwing.
		assertEquals(0, API.getLevel(API.getByName("Arrow"), null));
	}

	@Test
	void hasEnchantmentMatchesTheExactName() {
		CoalEnchantment speed = API.getByName("Speed");
		assertTrue(API.hasEnchantment(speed, item(Material.DIAMOND_BOOTS, "§f§lPROTECTED", line("Speed", "I"))));
		assertFalse(API.hasEnchantment(speed, item(Material.DIAMOND_BOOTS, "§aspeed I", "§aSpeedy I", "§aSpeed")));
		assertFalse(API.hasEnchantment(speed, new ItemStack(Material.DIAMOND_BOOTS)));
		// A null enchantment is rejected with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> API.hasEnchantment(null, new ItemStack(Material.DIAMOND_BOOTS)));
	}
}

/*
 * Checks that armour enchantments grant their effect while the piece is in its armour slot and
 * drop it when the piece leaves. The click helper fires an InventoryClickEvent before the slot
 * changes, then sets the slot and runs one tick, so the effect can only come from armour read
 * after the click. Effect amplifiers are level minus one: Speed II gives 1. Swaps, pieces that
 * only wore down, death and respawn are covered too.
 */
package me.Bukkit_API.customenchants.enchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import me.Bukkit_API.customenchants.PluginTest;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/** Job 23: armour enchantments act while the piece is worn (ArmorEventAnalyser). */
class ArmourEquipTest extends PluginTest {

	/** A click in the player's own inventory that moves the piece (null: empties) into the armour slot of its kind. */
	private static void click(Player p, Material type, ItemStack piece) {
		// Slot 9 in the player's own view stands for the click; the event fires while the armour
		// slot still holds its old piece.
		call(new InventoryClickEvent(p.getOpenInventory(), 9));
		String name = type.name();
		// Armour slots in this inventory are 36 boots, 37 leggings, 38 chestplate and 39 helmet.
		p.getInventory().setItem(name.endsWith("BOOTS") ? 36 : name.endsWith("LEGGINGS") ? 37 : name.endsWith("CHESTPLATE") ? 38 : 39, piece);
		// The single tick gives the listener its chance to compare the slot with what it saw
		// before.
		tick(1);
	}

	private static int amplifier(Player p, PotionEffectType type) {
		for (PotionEffect effect : p.getActivePotionEffects()) {
			if (effect.getType().equals(type)) {
				return effect.getAmplifier();
			}
		}
		// -1 means the effect is absent, kept apart from amplifier 0 for level I.
		return -1;
	}

	/** Puts the enchanted piece on, checks the effect, takes it off, checks the effect is gone. */
	private static void onAndOff(Material type, String enchantment, String roman, PotionEffectType effect, int amplifier) {
		Player p = join("Steve", false);
		click(p, type, item(type, line(enchantment, roman)));
		assertEquals(amplifier, amplifier(p, effect));
		click(p, type, null);
		assertFalse(p.hasPotionEffect(effect));
	}

	@Test
	void speed() {
		onAndOff(Material.DIAMOND_BOOTS, "Speed", "II", PotionEffectType.SPEED, 1);
	}

	@Test
	void nightVision() {
		onAndOff(Material.IRON_HELMET, "NightVision", "I", PotionEffectType.NIGHT_VISION, 0);
	}

	@Test
	void aquatic() {
		onAndOff(Material.DIAMOND_HELMET, "Aquatic", "I", PotionEffectType.WATER_BREATHING, 0);
	}

	@Test
	void blaze() {
		onAndOff(Material.DIAMOND_CHESTPLATE, "Blaze", "I", PotionEffectType.FIRE_RESISTANCE, 0);
	}

	@Test
	void hulk() {
		onAndOff(Material.DIAMOND_CHESTPLATE, "Hulk", "II", PotionEffectType.INCREASE_DAMAGE, 1);
	}

	@Test
	void hardened() {
		onAndOff(Material.DIAMOND_CHESTPLATE, "Hardened", "III", PotionEffectType.DAMAGE_RESISTANCE, 2);
	}

	@Test
	void jump() {
		onAndOff(Material.LEATHER_BOOTS, "Jump", "III", PotionEffectType.JUMP, 2);
	}

	@Test
	void replenish() {
		onAndOff(Material.DIAMOND_LEGGINGS, "Replenish", "II", PotionEffectType.REGENERATION, 1);
	}

	@Test
	void tank() {
		onAndOff(Material.DIAMOND_CHESTPLATE, "Tank", "II", PotionEffectType.DAMAGE_RESISTANCE, 1);
	}

	@Test
	void overload() {
		Player p = join("Steve", false);
		click(p, Material.DIAMOND_LEGGINGS, item(Material.DIAMOND_LEGGINGS, line("Overload", "II")));
		// Overload II sets the health scale to 28 and turns scaling on; taking it off restores 20
		// with scaling off.
		assertEquals(28, p.getHealthScale());
		assertTrue(p.isHealthScaled());
		click(p, Material.DIAMOND_LEGGINGS, null);
		assertEquals(20, p.getHealthScale());
		assertFalse(p.isHealthScaled());
	}

	@Test
	void aSwappedPieceComesOffBeforeTheNewOneGoesOn() {
		Player p = join("Steve", false);
		click(p, Material.DIAMOND_BOOTS, item(Material.DIAMOND_BOOTS, line("Speed", "I")));
		click(p, Material.DIAMOND_BOOTS, item(Material.DIAMOND_BOOTS, line("Speed", "III")));
		assertEquals(2, amplifier(p, PotionEffectType.SPEED));
	}

	@Test
	void aPieceThatOnlyWoreDownIsNotPutOnAgain() {
		Player p = join("Steve", false);
		click(p, Material.DIAMOND_BOOTS, item(Material.DIAMOND_BOOTS, line("Speed", "I")));
		p.removePotionEffect(PotionEffectType.SPEED);
		p.getInventory().getBoots().setDurability((short) 5);
		click(p, Material.DIAMOND_BOOTS, p.getInventory().getBoots());
		// The effect was removed by hand and only durability changed, so the re-clicked boots
		// count as the same piece and Speed is not given again.
		assertFalse(p.hasPotionEffect(PotionEffectType.SPEED));
	}

	@Test
	void deathTakesArmourOffAndRespawnPutsWhatIsKeptBackOn() {
		Player p = join("Steve", false);
		click(p, Material.DIAMOND_BOOTS, item(Material.DIAMOND_BOOTS, line("Speed", "I")));
		// Death, with nothing dropped, takes the worn effects off.
		call(new PlayerDeathEvent(p, new ArrayList<ItemStack>(), 0, "Steve died"));
		assertFalse(p.hasPotionEffect(PotionEffectType.SPEED));
		call(new PlayerRespawnEvent(p, p.getLocation(), false));
		tick(1);
		assertEquals(0, amplifier(p, PotionEffectType.SPEED));
	}
}

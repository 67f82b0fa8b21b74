package me.Bukkit_API.customenchants.enchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.Bukkit_API.customenchants.PluginTest;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/** Job 29: enchantments acting as the wearer moves, holds an item, eats, or on the timer. */
class MovingTest extends PluginTest {

	private static Player wearing(Material type, String name) {
		Player player = join("Walker", false);
		ItemStack piece = item(type, line(name, "I"));
		// Only diamond boots go on the feet, and any other type is worn as a helmet.
		if (type == Material.DIAMOND_BOOTS) {
			player.getEquipment().setBoots(piece);
		} else {
			player.getEquipment().setHelmet(piece);
		}
		return player;
	}

	/** As the server moves a player: the event while the player is still at the old place, then the move. */
	private static void move(Player player, double x, double z) {
		Location to = new Location(player.getWorld(), x, 65, z);
		// A cancelled move leaves the player where they were, as the server would.
		if (!call(new PlayerMoveEvent(player, player.getLocation(), to)).isCancelled()) {
			player.teleport(to);
		}
	}

	private static int amplifier(Player player, PotionEffectType type) {
		for (PotionEffect effect : player.getActivePotionEffects()) {
			if (effect.getType().equals(type)) {
				return effect.getAmplifier();
			}
		}
		// -1 marks the effect as absent, since 0 is a real amplifier.
		return -1;
	}

	@Test
	void diveDoublesTheWalkSpeedInWater() {
		Player player = wearing(Material.DIAMOND_BOOTS, "Dive");
		World world = player.getWorld();
		// Both flowing and still water are placed, so one step covers each kind.
		world.getBlockAt(0, 65, 20).setType(Material.WATER);
		world.getBlockAt(0, 65, 21).setType(Material.STATIONARY_WATER);
		move(player, 0.5, 20.5);
		move(player, 0.5, 21.5);
		// A walk speed of 0.4 is twice the default 0.2 while in water.
		assertEquals(0.4f, player.getWalkSpeed());
		move(player, 0.5, 22.5);
		move(player, 0.5, 23.5);
		// Two steps past the water bring it back to 0.2.
		assertEquals(0.2f, player.getWalkSpeed());
	}

	@Test
	void implantsFeedsAndHeals() {
		Player player = wearing(Material.DIAMOND_HELMET, "Implants");
		player.setFoodLevel(10);
		player.setHealth(10);
		double[] x = { 0.5 };
		// x is kept in a one-slot array so the lambda can step the player one block along x on
		// each move, up to 90 moves, until food rises.
		assertTrue(until(90, () -> move(player, x[0]++, 40.5), () -> player.getFoodLevel() > 10));
		// Food and health each go from 10 to 12.
		assertEquals(12, player.getFoodLevel());
		assertEquals(12, player.getHealth());
	}

	/** Liquid at y 64 around x0; a Z-only step turns the liquid under and around into glass, quitting turns it back. */
	private static void walkOver(int x0, Material liquid, String name) {
		Player player = wearing(Material.DIAMOND_BOOTS, name);
		World world = player.getWorld();
		for (int d = 0; d < 25; d++) {
			// Fills a 5 by 5 square with x from x0-2 to x0+2 and z from 3 to 7; for d 12 that is
			// x0, z 5.
			world.getBlockAt(x0 + d % 5 - 2, 64, 3 + d / 5).setType(liquid);
		}
		player.teleport(new Location(world, x0 + 0.5, 65, 5.5));
		// The step changes only z, from 5.5 to 6.5, along the middle row.
		move(player, x0 + 0.5, 6.5);
		// The block the step starts over, the one entered and the one beside it at x0+1 must all
		// be glass.
		assertEquals(Material.STAINED_GLASS, world.getBlockAt(x0, 64, 5).getType());
		assertEquals(Material.STAINED_GLASS, world.getBlockAt(x0, 64, 6).getType());
		assertEquals(Material.STAINED_GLASS, world.getBlockAt(x0 + 1, 64, 6).getType());
		// Quitting must put the liquid back under where the player stood.
		server.quit(player);
		assertEquals(liquid, world.getBlockAt(x0, 64, 6).getType());
	}

	@Test
	void jesusWalksOnWater() {
		walkOver(100, Material.WATER, "Jesus");
	}

	@Test
	void lavaWalkerWalksOnLava() {
		walkOver(200, Material.LAVA, "LavaWalker");
	}

	@Test
	void hasteWhileHoldingTheItem() {
		Player player = join("Holder", false);
		player.getInventory().setItem(1, item(Material.DIAMOND_PICKAXE, line("Haste", "II")));
		call(new PlayerItemHeldEvent(player, 0, 1));
		// Haste II shows as amplifier 1, one below the level.
		assertEquals(1, amplifier(player, PotionEffectType.FAST_DIGGING));
		call(new PlayerItemHeldEvent(player, 1, 0));
		// Switching back to slot 0 removes the haste.
		assertFalse(player.hasPotionEffect(PotionEffectType.FAST_DIGGING));
	}

	@Test
	void strengthWhileHoldingTheSwordUntilDropped() {
		Player player = join("Holder", false);
		player.getInventory().setItem(1, item(Material.DIAMOND_SWORD, line("Strength", "II")));
		call(new PlayerItemHeldEvent(player, 0, 1));
		// The held slot is also set, so getItemInHand returns the sword that the drop below takes.
		player.getInventory().setHeldItemSlot(1);
		assertEquals(1, amplifier(player, PotionEffectType.INCREASE_DAMAGE));
		// As the server drops the held sword: out of the hand first, then the event.
		Item drop = new Item(player.getLocation(), player.getItemInHand());
		player.setItemInHand(null);
		call(new PlayerDropItemEvent(player, drop));
		// Dropping the sword must remove the strength.
		assertFalse(player.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE));
	}

	@Test
	void feastKeepsTheWearerFull() {
		Player player = wearing(Material.DIAMOND_HELMET, "Feast");
		player.setFoodLevel(5);
		// The fall from 5 to 4 is cancelled and food is set to the full 20.
		assertTrue(call(new FoodLevelChangeEvent(player, 4)).isCancelled());
		assertEquals(20, player.getFoodLevel());
	}

	@Test
	void immunityTimerRemovesBadEffectsOnly() {
		Player player = wearing(Material.DIAMOND_HELMET, "Immunity");
		player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 1000, 0));
		player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1000, 0));
		// 30 ticks let the timer run, and poison must be gone while speed stays.
		tick(30);
		assertFalse(player.hasPotionEffect(PotionEffectType.POISON));
		assertTrue(player.hasPotionEffect(PotionEffectType.SPEED));
	}
}

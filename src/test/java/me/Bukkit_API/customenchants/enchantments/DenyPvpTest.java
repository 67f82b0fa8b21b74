/*
 * Spawn protection is checked by adding WorldGuard cuboid regions and firing attack events by
 * hand. Each hit is then judged by whether the event came back cancelled with zero damage and by
 * what happened to the attacker's potion effects.
 */
package me.Bukkit_API.customenchants.enchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.Bukkit_API.customenchants.PluginTest;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

/** Job 22: no damage in spawn regions, strong attacker effects capped. */
class DenyPvpTest extends PluginTest {

	/**
	 * Adds a region spanning x1 to x2, every height, and z from -5 to 5 to the world's region
	 * manager.
	 */
	private static void region(String id, int x1, int x2) {
		((WorldGuardPlugin) server.getPluginManager().getPlugin("WorldGuard")).getRegionManager(server.getWorld("world"))
				.addRegion(new ProtectedCuboidRegion(id, x1, 0, -5, x2, 255, 5));
	}

	/** The attacker hits a player standing at x; whether the hit was cancelled. */
	private static boolean hitAt(Player a, double x) {
		Player b = join("B", false);
		b.teleport(new Location(server.getWorld("world"), x, 64, 0.5));
		EntityDamageByEntityEvent hit = call(new EntityDamageByEntityEvent(a, b, DamageCause.ENTITY_ATTACK, 5));
		// True only when both hold: the event is cancelled and its damage was set to 0.
		return hit.isCancelled() && hit.getDamage() == 0;
	}

	@Test
	void damageInSpawnIsCancelledAndStrongEffectsDropToTwo() {
		region("Spawn_North", -5, 5);
		Player a = join("A", false);
		a.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 200, 4));
		a.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 3));
		// The victim at x 0.5 lies inside Spawn_North, which covers x -5 to 5.
		assertTrue(hitAt(a, 0.5));
		for (PotionEffect effect : a.getActivePotionEffects()) {
			// Speed keeps its amplifier 3, but every other effect, here strength at 4, must come
			// down to 2, and all keep their 200-tick duration.
			assertEquals(effect.getType().equals(PotionEffectType.SPEED) ? 3 : 2, effect.getAmplifier());
			assertEquals(200, effect.getDuration());
		}
	}

	@Test
	void damageOutsideSpawnRegionsGoesThrough() {
		region("arena", 100, 110);
		Player a = join("A", false);
		// The arena region at x 100 to 110 does not stop the hit, and neither does open ground at
		// x 50.5.
		assertFalse(hitAt(a, 105.5));
		assertFalse(hitAt(a, 50.5));
	}
}

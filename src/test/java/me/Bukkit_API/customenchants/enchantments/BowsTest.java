/*
 * Bow enchantments are checked by firing Bukkit events by hand at an arrow whose shooter holds a
 * bow with one enchantment line. shoot places the arrow and its shooter, victim and hit build the
 * damage side, and count tallies world entities by type. Effects that may not fire on the first
 * event are retried through until with a bound. Each test uses its own x so its entities stay
 * apart.
 */
package me.Bukkit_API.customenchants.enchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.Bukkit_API.customenchants.PluginTest;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Cow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.WitherSkull;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.junit.jupiter.api.Test;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

/** Job 27: bow enchantments, each on the bow the shooter holds. */
class BowsTest extends PluginTest {

	/** An arrow at x (far from everything else) shot by a player 20 blocks off, holding a bow with the line. */
	private static Arrow shoot(int x, String name, String roman) {
		// The arrow sits at x, y 64, z 0 in the world named world, and the shooter stands 20
		// blocks further along x, so a test at x 100 has its shooter at x 120.
		Location at = new Location(server.getWorld("world"), x, 64, 0);
		Player shooter = join("Archer", false);
		shooter.teleport(at.clone().add(20, 0, 0));
		shooter.setItemInHand(item(Material.BOW, line(name, roman)));
		// The arrow is built and added to the world directly rather than launched, so each test
		// must call the launch, shoot or hit event itself.
		Arrow arrow = new Arrow(at);
		arrow.setShooter(shooter);
		at.getWorld().addEntity(arrow);
		return arrow;
	}

	private static Player victim(Arrow arrow) {
		Player victim = join("Target", false);
		// The victim is moved onto the arrow's own location, so an effect aimed at the hit point
		// also reaches it.
		victim.teleport(arrow.getLocation());
		return victim;
	}

	private static void hit(Arrow arrow, LivingEntity victim) {
		// Fires a projectile hit of 4 damage from the arrow and discards the returned event, so
		// callers judge the outcome by health.
		call(new EntityDamageByEntityEvent(arrow, victim, DamageCause.PROJECTILE, 4));
	}

	private static long count(Class<?> type) {
		// Counts every entity of the type in the whole world, not just near the arrow, which is
		// why the tests keep their x values apart.
		return server.getWorld("world").getEntities().stream().filter(type::isInstance).count();
	}

	@Test
	void arrowGivesAnArrowBack() {
		Arrow arrow = shoot(100, "Arrow", "I");
		Player shooter = (Player) arrow.getShooter();
		// The shoot event is repeated, up to 100 times, until an arrow shows up in the shooter's
		// inventory, which starts with none.
		assertTrue(until(100, () -> call(new EntityShootBowEvent(shooter, shooter.getItemInHand(), arrow, 1)),
				() -> shooter.getInventory().contains(Material.ARROW)));
	}

	@Test
	void sniperRaisesTheHitMoreAtHigherLevels() {
		Arrow arrow = shoot(200, "Sniper", "IV");
		Player victim = victim(arrow);
		EntityDamageByEntityEvent[] hit = new EntityDamageByEntityEvent[1];
		// Each fired event is stored in a one-slot array so the lambda can hand it out, and the
		// retry stops on the first hit whose damage is no longer the base 4.
		Runnable hitUntilSniper = () -> assertTrue(until(130, () -> hit[0] = call(new EntityDamageByEntityEvent(arrow, victim, DamageCause.PROJECTILE, 4)),
				() -> hit[0].getDamage() != 4));
		hitUntilSniper.run();
		// At level IV the base 4 has become 10.
		assertEquals(10, hit[0].getDamage());
		((Player) arrow.getShooter()).setItemInHand(item(Material.BOW, line("Sniper", "I")));
		// The same retry runs again after the bow is swapped for Sniper I, and the lower level
		// must leave 5, so the raise grows with the level.
		hitUntilSniper.run();
		assertEquals(5, hit[0].getDamage());
	}

	@Test
	void arrowStealMovesHealthToTheShooter() {
		Arrow arrow = shoot(300, "ArrowSteal", "I");
		Player shooter = (Player) arrow.getShooter(), victim = victim(arrow);
		// Starting the shooter at 10 leaves room to heal, so the check can see the gain.
		shooter.setHealth(10);
		assertTrue(until(1500, () -> hit(arrow, victim), () -> shooter.getHealth() > 10));
		// Exactly one point moves: the shooter goes from 10 to 11 and the victim from a full 20 to
		// 19.
		assertEquals(11, shooter.getHealth());
		assertEquals(19, victim.getHealth());
	}

	@Test
	void arrowStealTakesNothingFromAHitCancelledInSpawn() {
		((WorldGuardPlugin) server.getPluginManager().getPlugin("WorldGuard")).getRegionManager(server.getWorld("world"))
				.addRegion(new ProtectedCuboidRegion("spawn", 795, 0, -5, 805, 255, 5));
		// Shot at x 800, so the arrow and victim fall inside the spawn cuboid from x 795 to 805
		// added just above.
		Arrow arrow = shoot(800, "ArrowSteal", "I");
		Player shooter = (Player) arrow.getShooter(), victim = victim(arrow);
		shooter.setHealth(10);
		// Every one of 1500 hits must leave the victim at 20, and the shooter must stay at 10, so
		// nothing is taken from a cancelled hit.
		assertFalse(until(1500, () -> hit(arrow, victim), () -> victim.getHealth() < 20));
		assertEquals(10, shooter.getHealth());
	}

	@Test
	void cowificationSpawnsACowForFiveSeconds() {
		Arrow arrow = shoot(400, "Cowification", "I");
		// The launch event is retried until any cow exists in the world.
		assertTrue(until(300, () -> call(new ProjectileLaunchEvent(arrow)), () -> count(Cow.class) > 0));
		// 100 ticks is five seconds at the usual 20 ticks a second, and by then the cow must be
		// gone.
		tick(100);
		assertEquals(0, count(Cow.class));
	}

	@Test
	void explosiveWitherFollowsTheArrowWithASkull() {
		Arrow arrow = shoot(500, "ExplosiveWither", "I");
		// A message to the shooter marks the enchantment firing, since the skull itself comes
		// later.
		assertTrue(until(300, () -> call(new ProjectileLaunchEvent(arrow)), () -> !((Player) arrow.getShooter()).getMessages().isEmpty()));
		assertEquals(0, count(WitherSkull.class));
		// No skull exists right after the message and exactly one after 8 more ticks, so the skull
		// follows on a delay.
		tick(8);
		assertEquals(1, count(WitherSkull.class));
	}

	@Test
	void infernoExplodesWhereTheArrowLands() {
		Arrow arrow = shoot(600, "Inferno", "I");
		// The zombie stands on the arrow's spot, so an explosion where the arrow lands must bring
		// it below 20.
		Zombie zombie = new Zombie(arrow.getLocation());
		arrow.getWorld().addEntity(zombie);
		assertTrue(until(300, () -> call(new ProjectileHitEvent(arrow)), () -> zombie.getHealth() < 20));
	}

	@Test
	void lightningStrikesTheVictim() {
		Arrow arrow = shoot(700, "Lightning", "I");
		Player victim = victim(arrow);
		assertTrue(until(1100, () -> hit(arrow, victim), () -> victim.getHealth() < 20));
		// The lightning takes the victim from 20 down to 15.
		assertEquals(15, victim.getHealth());
	}
}

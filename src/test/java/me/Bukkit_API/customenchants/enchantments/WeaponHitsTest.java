/*
 * Weapon enchantments are checked by firing melee damage events of 5 by hand from an attacker to a
 * target. The results are read from damage, health, potion effects, durability, velocity, money
 * and experience. Before each test non-player entities are removed and the attacker and victim
 * join, with target pointing at the victim until a test swaps in a zombie. hits repeats the event
 * up to a bound until a check passes, keeping the latest event in last, and the other helpers
 * build the common setups on top of it.
 */
package me.Bukkit_API.customenchants.enchantments;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;

import me.Bukkit_API.customenchants.PluginTest;
import me.Bukkit_API.customenchants.managers.ExperienceManager;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

/** Job 25: an attacker hits a victim for 5 while holding a weapon with the enchantment at level I. */
class WeaponHitsTest extends PluginTest {
	private Player attacker, victim;
	/**
	 * The entity that hits strikes; it starts as the victim, and a test may replace it with a mob.
	 */
	private Entity target;
	/**
	 * The most recent event fired by hits, read by the checks and by assertions after the loop.
	 */
	private EntityDamageByEntityEvent last;

	@BeforeEach
	void duel() {
		for (Entity e : server.getWorld("world").getEntities()) {
			if (!(e instanceof Player)) {
				e.remove();
			}
		}
		attacker = join("Attacker", false);
		target = victim = join("Victim", false);
	}

	private ItemStack hold(Material type, String name) {
		ItemStack weapon = item(type, line(name, "I"));
		attacker.setItemInHand(weapon);
		return weapon;
	}

	private void hits(int times, BooleanSupplier check) {
		assertTrue(until(times, () -> last = call(new EntityDamageByEntityEvent(attacker, target, DamageCause.ENTITY_ATTACK, 5)), check));
	}

	private void multiplies(Material type, String name, int times, double damage) {
		hold(type, name);
		// Stops at the first hit whose damage differs from 5, then compares that damage with the
		// expected value to within 1e-9.
		hits(times, () -> last.getDamage() != 5);
		assertEquals(damage, last.getDamage(), 1e-9);
	}

	private void afflicts(String name, PotionEffectType type, int times) {
		hold(DIAMOND_SWORD, name);
		hits(times, () -> victim.hasPotionEffect(type));
	}

	/** The victim wears diamond armour; the total wear once the sword's enchantment shows. */
	private int wears(String line, int times) {
		// Fresh diamond pieces start at durability 0, so any sum above 0 is wear caused by the
		// enchantment.
		victim.getEquipment().setArmorContents(new ItemStack[] { new ItemStack(DIAMOND_BOOTS), new ItemStack(DIAMOND_LEGGINGS),
				new ItemStack(DIAMOND_CHESTPLATE), new ItemStack(DIAMOND_HELMET) });
		attacker.setItemInHand(item(DIAMOND_SWORD, line));
		hits(times, () -> wear() > 0);
		return wear();
	}

	private int wear() {
		int sum = 0;
		for (ItemStack piece : victim.getEquipment().getArmorContents()) {
			sum += piece.getDurability();
		}
		return sum;
	}

	private ItemStack worn(Material type, String name) {
		ItemStack weapon = hold(type, name);
		// A durability of 10 leaves room for a repair to show.
		weapon.setDurability((short) 10);
		return weapon;
	}

	@Test
	void barbarian() {
		// On an axe, Barbarian doubles 5 to 10.
		multiplies(DIAMOND_AXE, "Barbarian", 940, 10);
	}

	@Test
	void bleed() {
		afflicts("Bleed", PotionEffectType.SLOW, 940);
	}

	@Test
	void blessed() {
		attacker.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 0));
		attacker.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 0));
		hold(DIAMOND_SWORD, "Blessed");
		// A single hit with a check that always passes, so the effect must act on the first hit.
		hits(1, () -> true);
		assertFalse(attacker.hasPotionEffect(PotionEffectType.POISON));
		assertTrue(attacker.hasPotionEffect(PotionEffectType.SPEED));
	}

	@Test
	void blind() {
		afflicts("Blind", PotionEffectType.BLINDNESS, 1400);
	}

	@Test
	void cactus() {
		ItemStack sword = worn(DIAMOND_SWORD, "Cactus");
		hits(940, () -> sword.getDurability() != 10);
		// Cactus repairs one point, taking durability from 10 to 9.
		assertEquals(9, sword.getDurability());
	}

	@Test
	void cleaveHitsEveryoneAround() {
		Player first = join("First", false), second = join("Second", false);
		hold(DIAMOND_AXE, "Cleave");
		// A message to the attacker marks Cleave firing, and both other players must then be hurt.
		hits(560, () -> !attacker.getMessages().isEmpty());
		assertTrue(first.getHealth() < 20 && second.getHealth() < 20);
	}

	@Test
	void deathbringer() {
		// 5 times 1.033, about 5.165.
		multiplies(DIAMOND_SWORD, "Deathbringer", 940, 5 * 1.033);
	}

	@Test
	void defenseOnTheVictimsSword() {
		victim.setItemInHand(item(DIAMOND_SWORD, line("Defense", "I")));
		hits(560, () -> last.getDamage() != 5);
		// Defense on the victim's sword cuts the 5 down to 1.
		assertEquals(1, last.getDamage(), 1e-9);
	}

	@Test
	void demon() {
		// Demon wears 4 points in total over the four pieces.
		assertEquals(4, wears(line("Demon", "I"), 940));
	}

	@Test
	void demonforged() {
		wears(line("Demonforged", "I"), 1100);
	}

	@Test
	void destruction() {
		Player near = join("Near", false);
		hold(DIAMOND_SWORD, "Destruction");
		hits(560, () -> near.getHealth() < 20);
		assertTrue(said(near).contains("(*) You were hit by the Destruction enchantment!"));
	}

	@Test
	void disarming() {
		victim.setItemInHand(new ItemStack(IRON_SWORD));
		hold(DIAMOND_SWORD, "Disarming");
		// Up to 14000 hits until the victim's hand is empty, and the iron sword must then lie in
		// the world.
		hits(14000, () -> victim.getItemInHand().getType() == AIR);
		assertTrue(server.getWorld("world").getEntities().stream()
				.anyMatch(e -> e instanceof Item && ((Item) e).getItemStack().getType() == IRON_SWORD));
	}

	@Test
	void dissintegrate() {
		assertEquals(4, wears(line("Dissintegrate", "I"), 940));
	}

	@Test
	void doubleStrike() {
		// DoubleStrike raises 5 to 7.5.
		multiplies(DIAMOND_SWORD, "DoubleStrike", 940, 7.5);
	}

	@Test
	void executeOnALowVictim() {
		// Health 5 of 20 makes the victim low enough for Execute.
		victim.setHealth(5);
		hold(DIAMOND_SWORD, "Execute");
		hits(940, () -> attacker.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE));
	}

	@Test
	void freeze() {
		afflicts("Freeze", PotionEffectType.SLOW, 1400);
	}

	@Test
	void hunger() {
		afflicts("Hunger", PotionEffectType.HUNGER, 1400);
	}

	@Test
	void killAuraHitsASecondEnemy() {
		Player near = join("Near", false);
		hold(DIAMOND_SWORD, "KillAura");
		hits(560, () -> near.getHealth() < 20);
		// KillAura hurts the nearby player by one point to 19, while the direct victim stays at
		// 20.
		assertEquals(19, near.getHealth(), 1e-9);
		assertEquals(20, victim.getHealth(), 1e-9);
	}

	@Test
	void leadershipCountsAnAlly() {
		Faction mine = Factions.getInstance().createFaction("A"), theirs = Factions.getInstance().createFaction("B");
		mine.ally(theirs);
		FPlayers.getInstance().getByPlayer(attacker).setFaction(mine);
		FPlayers.getInstance().getByPlayer(join("Ally", false)).setFaction(theirs);
		// With the attacker's faction allied to the other player's, 5 becomes 5.15, three percent
		// more.
		multiplies(DIAMOND_SWORD, "Leadership", 560, 5.15);
	}

	@Test
	void lifeSteal() {
		attacker.setHealth(10);
		hold(DIAMOND_SWORD, "LifeSteal");
		hits(1400, () -> victim.getHealth() < 20);
		// One point moves: the victim goes from 20 to 19 and the attacker from 10 to 11.
		assertEquals(19, victim.getHealth(), 1e-9);
		assertEquals(11, attacker.getHealth(), 1e-9);
	}

	@Test
	void noEnchantmentActsOnAHitCancelledInSpawn() {
		((WorldGuardPlugin) server.getPluginManager().getPlugin("WorldGuard")).getRegionManager(server.getWorld("world"))
				.addRegion(new ProtectedCuboidRegion("spawn", 995, 0, -5, 1005, 255, 5));
		Player guarded = join("Guarded", false);
		guarded.teleport(new Location(server.getWorld("world"), 1000.5, 64, 0.5));
		plugin.getEconomy().depositPlayer(guarded, 1000);
		double balance = plugin.getEconomy().getBalance(guarded);
		guarded.giveExp(1000);
		// The sword carries five lines, each of which would show in one of the checks below:
		// health, balance, experience, an attacker message or the victim's sword.
		attacker.setItemInHand(item(DIAMOND_SWORD, line("LifeSteal", "I"), line("Thief", "I"), line("XPThief", "I"), line("Ragdoll", "I"), line("Disarming", "I")));
		guarded.setItemInHand(new ItemStack(DIAMOND_SWORD));
		// The guarded player stands at x 1000.5 inside the spawn cuboid from 995 to 1005, and none
		// of 1400 hits may change anything.
		assertFalse(until(1400, () -> call(new EntityDamageByEntityEvent(attacker, guarded, DamageCause.ENTITY_ATTACK, 5)),
				() -> guarded.getHealth() < 20 || plugin.getEconomy().getBalance(guarded) < balance || guarded.getTotalExperience() < 1000
						|| !attacker.getMessages().isEmpty() || guarded.getItemInHand().getType() != DIAMOND_SWORD));
	}

	@Test
	void penetrateWearsTheOnlyPieceWornAtEachActivation() {
		victim.getEquipment().setHelmet(new ItemStack(DIAMOND_HELMET));
		hold(DIAMOND_SWORD, "Penetrate");
		// Hits go on until the attacker has three messages; with only a helmet worn, all the wear
		// lands on it, one point for each, for a total of 3.
		hits(300, () -> attacker.getMessages().size() == 3);
		assertEquals(3, victim.getEquipment().getHelmet().getDurability());
	}

	@Test
	void ragdoll() {
		hold(DIAMOND_SWORD, "Ragdoll");
		// Ragdoll sets the victim's vertical velocity to exactly 10.
		hits(1400, () -> victim.getVelocity().getY() == 10);
	}

	@Test
	void rage() {
		// Rage reaches 12.5 within 190 hits.
		multiplies(DIAMOND_SWORD, "Rage", 190, 12.5);
	}

	@Test
	void reforge() {
		ItemStack sword = worn(DIAMOND_SWORD, "Reforge");
		hits(40, () -> sword.getDurability() != 10);
		// Reforge repairs 3 points, from 10 to 7.
		assertEquals(7, sword.getDurability());
	}

	@Test
	void reforgeLeavesAnUndamagedWeaponWholeOnPlayersAndMonsters() {
		ItemStack sword = hold(DIAMOND_SWORD, "Reforge");
		// A first firing on the player and a second on a zombie must both leave the undamaged
		// sword at 0.
		hits(40, () -> attacker.getMessages().size() == 1);
		target = new Zombie(victim.getLocation());
		hits(40, () -> attacker.getMessages().size() == 2);
		assertEquals(0, sword.getDurability());
	}

	@Test
	void rageAndReforgeOnMonstersScaleWithTheLevel() {
		target = new Zombie(victim.getLocation());
		ItemStack sword = item(DIAMOND_SWORD, line("Rage", "II"), line("Reforge", "II"));
		attacker.setItemInHand(sword);
		hits(1, () -> true);
		// On a zombie, Rage II makes the first hit 5.5.
		assertEquals(5.5, last.getDamage(), 1e-9);
		sword.setDurability((short) 10);
		hits(60, () -> sword.getDurability() != 10);
		// Reforge II on a zombie repairs 8 points, from 10 to 2.
		assertEquals(2, sword.getDurability());
	}

	@Test
	void revenge() {
		multiplies(DIAMOND_SWORD, "Revenge", 560, 7.5);
	}

	@Test
	void shockwaveThrowsTheVictimTheWayTheAttackerFaces() {
		hold(DIAMOND_AXE, "Shockwave");
		hits(940, () -> victim.getVelocity().getZ() != 0);
		// The throw shows as a z velocity of 2.
		assertEquals(2, victim.getVelocity().getZ(), 1e-9);
	}

	@Test
	void skullSplitter() {
		multiplies(DIAMOND_AXE, "SkullSplitter", 940, 7.5);
	}

	@Test
	void thiefTakesAHundredth() {
		plugin.getEconomy().depositPlayer(victim, 1000);
		hold(DIAMOND_SWORD, "Thief");
		hits(940, () -> plugin.getEconomy().getBalance(attacker) > 0);
		// Thief moves a hundredth of 1000: the attacker gets 10 and the victim keeps 990.
		assertEquals(10, plugin.getEconomy().getBalance(attacker), 1e-9);
		assertEquals(990, plugin.getEconomy().getBalance(victim), 1e-9);
	}

	@Test
	void thor() {
		hold(DIAMOND_SWORD, "Thor");
		hits(1080, () -> victim.getHealth() < 20);
	}

	@Test
	void poison() {
		afflicts("Poison", PotionEffectType.POISON, 1400);
	}

	@Test
	void withered() {
		afflicts("Withered", PotionEffectType.WITHER, 1400);
	}

	@Test
	void xpThiefTakesAHundredth() {
		victim.giveExp(1000);
		hold(DIAMOND_SWORD, "XPThief");
		hits(940, () -> attacker.getTotalExperience() > 0);
		assertEquals(10, attacker.getTotalExperience());
		// Ten of 1000 experience points move; ExperienceManager's total for the victim must be 990
		// within 1, and Bukkit's own total exactly 990.
		assertEquals(990, new ExperienceManager(victim).getTotalExperience(), 1);
		assertEquals(990, victim.getTotalExperience());
	}

	@Test
	void aWeaponOfTheWrongKindDoesNothing() {
		hold(DIAMOND_SWORD, "Barbarian");
		// Barbarian on a sword must never change the damage over 940 hits.
		assertFalse(until(940, () -> last = call(new EntityDamageByEntityEvent(attacker, victim, DamageCause.ENTITY_ATTACK, 5)),
				() -> last.getDamage() != 5));
	}
}

/*
 * Tests armour enchantments that fire when the wearer V is hurt. Each test equips V with one
 * enchanted diamond piece and sends damage events at V, mostly melee hits from A and sometimes
 * falls. Chance-based effects are driven by handing hit or fall to until with a try count and a
 * check. The test then asserts exact results, such as health gained, potion amplifiers, durability
 * or entity counts. V and A are joined in meet before each test, and some tests add an allied C or
 * a distant player to show whom an effect reaches.
 */
package me.Bukkit_API.customenchants.enchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import me.Bukkit_API.customenchants.PluginTest;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.SmallFireball;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;

/** Job 24: enchantments of the wearer (V) when hurt, mostly by the attacker A. Rolls are tried 14/chance times. */
class WearerTest extends PluginTest {
	/**
	 * Static so the static helper all can read it; it is set again from the server's "world"
	 * before each test.
	 */
	private static World world;
	private Player v, a;

	@BeforeEach
	void meet() {
		world = server.getWorld("world");
		v = join("V", false);
		a = join("A", false);
	}

	/**
	 * A single melee hit of 1 from A on V, sent as a damage event; most chance-based tests repeat
	 * it.
	 */
	private void hit() {
		call(new EntityDamageByEntityEvent(a, v, DamageCause.ENTITY_ATTACK, 1));
	}

	/**
	 * Fall damage of 1 with no damaging entity, used by the Angel, Enlightened, Ninja and Picollo
	 * tests.
	 */
	private void fall() {
		call(new EntityDamageEvent(v, DamageCause.FALL, 1));
	}

	private boolean hitUntil(int times, BooleanSupplier check) {
		return until(times, this::hit, check);
	}

	/**
	 * Needs the activation line word for word, spelling included, among the lines V was sent.
	 */
	private boolean told(String enchantment) {
		return said(v).contains("(*) You're enchant " + enchantment + " has been activated!");
	}

	/**
	 * Lore of one line naming the enchantment at level I; the Enrage test builds its own line at
	 * II.
	 */
	private static ItemStack piece(Material type, String enchantment) {
		return item(type, line(enchantment, "I"));
	}

	private static int amplifier(Player p, PotionEffectType type) {
		for (PotionEffect effect : p.getActivePotionEffects()) {
			if (effect.getType().equals(type)) {
				return effect.getAmplifier();
			}
		}
		return -1;
	}

	/**
	 * Filters the static world's entities by runtime type, e.g. all(Creeper.class) to count
	 * creepers before and after.
	 */
	private static <T> List<Entity> all(Class<T> type) {
		return world.getEntities().stream().filter(type::isInstance).collect(Collectors.toList());
	}

	/** C, in a faction allied with V's. */
	private Player ally() {
		Player c = join("C", false);
		// Two new factions are allied, with V put in F and C in G, so C counts as V's ally; A's
		// faction is left untouched.
		Faction f = Factions.getInstance().createFaction("F"), g = Factions.getInstance().createFaction("G");
		f.ally(g);
		FPlayers.getInstance().getByPlayer(v).setFaction(f);
		FPlayers.getInstance().getByPlayer(c).setFaction(g);
		return c;
	}

	/** The player steps 3 blocks east as the server reports it; whether they got there. */
	private static boolean walk(Player p) {
		Location from = p.getLocation(), to = from.clone().add(3, 0, 0);
		p.teleport(to);
		// The move event comes after the teleport, so a listener that sends the player back leaves
		// the location unequal to to.
		call(new PlayerMoveEvent(p, from, to));
		return p.getLocation().equals(to);
	}

	@Test
	void angel() {
		v.getInventory().setChestplate(piece(Material.DIAMOND_CHESTPLATE, "Angel"));
		v.setHealth(7);
		// Under the class rule, 80 tries stand for a roll of 14/80, which is 17.5%.
		assertTrue(until(80, this::fall, () -> v.hasPotionEffect(PotionEffectType.REGENERATION)));
		assertTrue(told("Angel"));
	}

	@Test
	void blastImmunity() {
		v.getInventory().setLeggings(piece(Material.DIAMOND_LEGGINGS, "BlastImmunity"));
		// V must keep all 20 health after a power-2 blast at its feet, while A must lose some,
		// showing the blast did real damage.
		world.createExplosion(v.getLocation(), 2F);
		assertEquals(20, v.getHealth());
		assertTrue(a.getHealth() < 20);
	}

	@Test
	void bumper() {
		v.getInventory().setChestplate(piece(Material.DIAMOND_CHESTPLATE, "Bumper"));
		// Ends only once A's upward velocity is exactly 1.5.
		assertTrue(hitUntil(1400, () -> a.getVelocity().getY() == 1.5));
	}

	@Test
	void commander() {
		Player c = ally();
		v.getInventory().setHelmet(piece(Material.DIAMOND_HELMET, "Commander"));
		// Haste (FAST_DIGGING) must reach the ally C at amplifier 1, which is level II, and must
		// not reach the attacker A.
		assertTrue(hitUntil(560, () -> c.hasPotionEffect(PotionEffectType.FAST_DIGGING)));
		assertEquals(1, amplifier(c, PotionEffectType.FAST_DIGGING));
		assertFalse(a.hasPotionEffect(PotionEffectType.FAST_DIGGING));
	}

	@Test
	void spirit() {
		Player c = ally();
		// C and A both start at 10 so a heal shows; C must end at exactly 14, a gain of 4, while A
		// stays at 10.
		c.setHealth(10);
		a.setHealth(10);
		v.getInventory().setHelmet(piece(Material.DIAMOND_HELMET, "Spirit"));
		assertTrue(hitUntil(560, () -> c.getHealth() > 10));
		assertEquals(14, c.getHealth());
		assertEquals(10, a.getHealth());
	}

	@Test
	void creeperBlowsUpTheAttacker() {
		// A is placed away from V at x 10.5; A must be hurt while V keeps all 20 health.
		a.teleport(new Location(world, 10.5, 64, 0.5));
		v.getInventory().setBoots(piece(Material.DIAMOND_BOOTS, "Creeper"));
		assertTrue(hitUntil(560, () -> a.getHealth() < 20));
		assertEquals(20, v.getHealth());
		assertTrue(told("Creeper"));
	}

	@Test
	void enlightenedOnAnyPiece() {
		v.getInventory().setBoots(piece(Material.DIAMOND_BOOTS, "Enlightened"));
		v.setHealth(10);
		assertTrue(until(280, this::fall, () -> v.getHealth() > 10));
		// 10 plus 3 gives 13.
		assertEquals(13, v.getHealth());
	}

	@Test
	void enderShift() {
		v.getInventory().setHelmet(piece(Material.DIAMOND_HELMET, "EnderShift"));
		v.setHealth(7);
		assertTrue(hitUntil(560, () -> v.hasPotionEffect(PotionEffectType.HEALTH_BOOST)));
		assertEquals(1, amplifier(v, PotionEffectType.SPEED));
	}

	@Test
	void enrageOnlyWhileLow() {
		v.getInventory().setLeggings(item(Material.DIAMOND_LEGGINGS, line("Enrage", "II")));
		// The hit at full health must give no Strength, but the same single hit at 7 health must,
		// so health decides this rather than chance.
		hit();
		assertFalse(v.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE));
		v.setHealth(7);
		hit();
		assertEquals(1, amplifier(v, PotionEffectType.INCREASE_DAMAGE));
	}

	@Test
	void escapeOnlyWhileLow() {
		v.getInventory().setBoots(piece(Material.DIAMOND_BOOTS, "Escape"));
		hit();
		// At full health V's upward velocity stays 0; at 7 health one hit must set it to 1.5.
		assertEquals(0, v.getVelocity().getY());
		v.setHealth(7);
		hit();
		assertEquals(1.5, v.getVelocity().getY());
		assertTrue(told("Escape"));
	}

	@Test
	void ghost() {
		v.getInventory().setChestplate(piece(Material.DIAMOND_CHESTPLATE, "Ghost"));
		v.setHealth(3);
		// Health 3 and 2800 tries, the largest count in the class.
		assertTrue(hitUntil(2800, () -> v.hasPotionEffect(PotionEffectType.INVISIBILITY)));
	}

	@Test
	void guardiansTurnOnTheAttackerSpareTheOwnerAndDropNothing() {
		v.getInventory().setLeggings(piece(Material.DIAMOND_LEGGINGS, "Guardians"));
		assertTrue(hitUntil(400, () -> !all(Blaze.class).isEmpty()));
		// The first Blaze found is taken as the guardian; its target must be the attacker A.
		Blaze guardian = (Blaze) all(Blaze.class).get(0);
		assertEquals(a, guardian.getTarget());
		// Damage from the guardian to V must be cancelled, both from melee and from a fireball it
		// shot.
		assertTrue(call(new EntityDamageByEntityEvent(guardian, v, DamageCause.ENTITY_ATTACK, 4)).isCancelled());
		SmallFireball fireball = new SmallFireball(guardian.getLocation());
		// Setting the shooter ties the fireball's damage back to the guardian.
		fireball.setShooter(guardian);
		assertTrue(call(new EntityDamageByEntityEvent(fireball, v, DamageCause.PROJECTILE, 4)).isCancelled());
		// The drops list is a mutable ArrayList so a listener can empty it; one bone and 10 exp
		// must end as no drops and 0 exp.
		EntityDeathEvent death = call(new EntityDeathEvent(guardian, new ArrayList<>(Arrays.asList(new ItemStack(Material.BONE))), 10));
		assertTrue(death.getDrops().isEmpty());
		assertEquals(0, death.getDroppedExp());
	}

	@Test
	void iceWizardFreezesTheAttackerAndTellsTheWearer() {
		v.getInventory().setLeggings(piece(Material.DIAMOND_LEGGINGS, "IceWizard"));
		assertTrue(hitUntil(1400, () -> told("IceWizard")));
		// The frozen attacker cannot move, while V can.
		assertFalse(walk(a));
		assertTrue(walk(v));
		// After 30 ticks A must walk again, so the freeze lasts no longer than that.
		tick(30);
		assertTrue(walk(a));
	}

	@Test
	void karma() {
		v.getInventory().setChestplate(piece(Material.DIAMOND_CHESTPLATE, "Karma"));
		assertTrue(hitUntil(1400, () -> a.getHealth() < 20));
		// 20 minus 16: the attacker loses exactly 4.
		assertEquals(16, a.getHealth());
	}

	@Test
	void lifeBloomHealsNearbyPlayersToFullOnDeath() {
		Player far = join("F", false);
		// F stands 50 blocks off along x, so a local heal must leave it at 5.
		far.teleport(new Location(world, 50.5, 64, 0.5));
		far.setHealth(5);
		a.setHealth(5);
		v.getInventory().setLeggings(piece(Material.DIAMOND_LEGGINGS, "LifeBloom"));
		// V takes 20 damage from A, and then the death event is called directly.
		v.damage(20, a);
		call(new PlayerDeathEvent(v, new ArrayList<ItemStack>(), 0, "V died"));
		assertEquals(20, a.getHealth());
		assertEquals(5, far.getHealth());
	}

	@Test
	void ninjaSpeedNearDeath() {
		v.getInventory().setLeggings(piece(Material.DIAMOND_LEGGINGS, "Ninja"));
		v.setHealth(7);
		assertTrue(until(74, this::fall, () -> v.hasPotionEffect(PotionEffectType.SPEED)));
		// Amplifier 0 is Speed I.
		assertEquals(0, amplifier(v, PotionEffectType.SPEED));
	}

	@Test
	void picollo() {
		v.getInventory().setHelmet(piece(Material.DIAMOND_HELMET, "Picollo"));
		v.setHealth(7);
		assertTrue(until(80, this::fall, () -> v.hasPotionEffect(PotionEffectType.REGENERATION)));
	}

	@Test
	void plagueCarrier() {
		v.getInventory().setLeggings(piece(Material.DIAMOND_LEGGINGS, "PlagueCarrier"));
		v.setHealth(7);
		// Creepers are counted first because the world may already hold some; exactly two more
		// must appear.
		int before = all(Creeper.class).size();
		assertTrue(hitUntil(74, () -> all(Creeper.class).size() > before));
		assertEquals(before + 2, all(Creeper.class).size());
	}

	@Test
	void regain() {
		v.getInventory().setBoots(piece(Material.DIAMOND_BOOTS, "Regain"));
		v.setHealth(10);
		assertTrue(hitUntil(560, () -> v.getHealth() > 10));
		// 10 plus 3 gives 13, with Speed II alongside.
		assertEquals(13, v.getHealth());
		assertEquals(1, amplifier(v, PotionEffectType.SPEED));
	}

	@Test
	void repairMendsEveryWornPiece() {
		ItemStack boots = piece(Material.DIAMOND_BOOTS, "Repair"), chest = new ItemStack(Material.DIAMOND_CHESTPLATE);
		// Durability is damage taken here; both pieces start 10 down, and only the boots carry
		// Repair.
		boots.setDurability((short) 10);
		chest.setDurability((short) 10);
		v.getInventory().setBoots(boots);
		v.getInventory().setChestplate(chest);
		assertTrue(hitUntil(934, () -> v.getInventory().getBoots().getDurability() < 10));
		// Both end at 7, so 3 is mended on each worn piece, including the plain chestplate.
		assertEquals(7, v.getInventory().getBoots().getDurability());
		assertEquals(7, v.getInventory().getChestplate().getDurability());
	}

	@Test
	void repairLeavesAnUndamagedPieceWhole() {
		v.getInventory().setBoots(piece(Material.DIAMOND_BOOTS, "Repair"));
		assertTrue(hitUntil(934, () -> told("Repair")));
		// An undamaged piece stays at 0 and does not go below it.
		assertEquals(0, v.getInventory().getBoots().getDurability());
	}

	@Test
	void revival() {
		v.getInventory().setChestplate(piece(Material.DIAMOND_CHESTPLATE, "Revival"));
		v.setHealth(10);
		assertTrue(hitUntil(134, () -> v.getHealth() > 10));
		// 10 plus 2 gives 12.
		assertEquals(12, v.getHealth());
	}

	@Test
	void silenceClearsHarmfulEffectsOnly() {
		v.getInventory().setChestplate(piece(Material.DIAMOND_CHESTPLATE, "Silence"));
		// One harmful and one helpful effect, each 1000 ticks long, so neither runs out during the
		// tries.
		v.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 1000, 0));
		v.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1000, 0));
		assertTrue(hitUntil(88, () -> !v.hasPotionEffect(PotionEffectType.POISON)));
		assertTrue(v.hasPotionEffect(PotionEffectType.SPEED));
	}
}

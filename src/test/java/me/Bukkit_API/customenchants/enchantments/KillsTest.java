/*
 * Kill and death enchantments are checked by firing death and respawn events by hand around a
 * killer and a victim who join before each test. kill first damages the dead entity by 100 from
 * the killer, so the killer is its last damager, then fires the matching death event with the
 * given drops and 10 experience. dropped scans the world for item entities. Effects that may not
 * fire at once are retried through until.
 */
package me.Bukkit_API.customenchants.enchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import me.Bukkit_API.customenchants.PluginTest;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 26: kills and deaths, the killer holding a sword with the enchantment at level I. */
class KillsTest extends PluginTest {
	private final World world = server.getWorld("world");
	private Player killer, victim;

	@BeforeEach
	void meet() {
		// Non-player entities left by earlier tests are removed, so creeper and dropped-item
		// checks see only what this test makes.
		for (Entity e : world.getEntities()) {
			if (!(e instanceof Player)) {
				e.remove();
			}
		}
		killer = join("Killer", false);
		victim = join("Victim", false);
	}

	private EntityDeathEvent kill(LivingEntity dead, String enchantment, ItemStack... drops) {
		killer.setItemInHand(item(Material.DIAMOND_SWORD, line(enchantment, "I")));
		dead.damage(100, killer);
		List<ItemStack> list = new ArrayList<ItemStack>(Arrays.asList(drops));
		// Players get a PlayerDeathEvent and other mobs a plain EntityDeathEvent, each with a
		// mutable copy of the drops so listeners can change the list.
		return call(dead instanceof Player ? new PlayerDeathEvent((Player) dead, list, 10, null) : new EntityDeathEvent(dead, list, 10));
	}

	private LivingEntity spawn(LivingEntity mob) {
		world.addEntity(mob);
		return mob;
	}

	private boolean dropped(Predicate<ItemStack> check) {
		// True if any item entity anywhere in the world passes the check.
		return world.getEntities().stream().anyMatch(e -> e instanceof Item && check.test(((Item) e).getItemStack()));
	}

	/** Dies until a creeper stands where the victim died. */
	private void creeperOnDeath(String message) {
		// The victim's own death is repeated, up to 40 times, until any creeper exists, and the
		// victim must then have been told which enchantment fired.
		assertTrue(until(40, () -> call(new PlayerDeathEvent(victim, new ArrayList<ItemStack>(), 0, null)),
				() -> world.getEntities().stream().anyMatch(e -> e instanceof Creeper)));
		assertTrue(said(victim).contains("(*) You're enchant " + message + " has been activated!"));
	}

	@Test
	void autoDestructOnTheChestplate() {
		victim.getInventory().setChestplate(item(Material.DIAMOND_CHESTPLATE, line("AutoDestruct", "I")));
		creeperOnDeath("Auto Destruct");
	}

	@Test
	void kaboomOnTheLeggings() {
		victim.getInventory().setLeggings(item(Material.DIAMOND_LEGGINGS, line("Kaboom", "I")));
		creeperOnDeath("Kaboom");
	}

	@Test
	void confirmedRegeneratesTheKiller() {
		kill(victim, "Confirmed");
		assertTrue(killer.hasPotionEffect(PotionEffectType.REGENERATION));
	}

	@Test
	void inquisitiveOnMobsOnly() {
		// A zombie killed with Inquisitive drops 15 experience instead of 10, while a player
		// victim keeps the plain 10.
		assertEquals(15, kill(spawn(new Zombie(victim.getLocation())), "Inquisitive").getDroppedExp());
		assertEquals(10, kill(victim, "Inquisitive").getDroppedExp());
	}

	@Test
	void plunderDropsTheLootAgain() {
		LivingEntity skeleton = spawn(new Skeleton(victim.getLocation()));
		// The bone exists only in the event's drop list, so a bone entity in the world means
		// Plunder dropped the loot again.
		assertTrue(until(280, () -> kill(skeleton, "Plunder", new ItemStack(Material.BONE)), () -> dropped(i -> i.getType() == Material.BONE)));
	}

	@Test
	void plunderDropsNoPlayersItemsAgain() {
		// No emerald may appear in any of 280 player kills.
		assertFalse(until(280, () -> kill(victim, "Plunder", new ItemStack(Material.EMERALD)), () -> dropped(i -> i.getType() == Material.EMERALD)));
	}

	@Test
	void slaughterDropsTheMobsHead() {
		LivingEntity zombie = spawn(new Zombie(victim.getLocation()));
		// Durability 3 selects the zombie head among skull items, and its owner must be
		// MHF_Zombie.
		assertTrue(until(280, () -> kill(zombie, "Slaughter"), () -> dropped(i -> i.getType() == Material.SKULL_ITEM
				&& i.getDurability() == 3 && "MHF_Zombie".equals(((SkullMeta) i.getItemMeta()).getOwner()))));
	}

	@Test
	void saviorKeepsItemsOnlyWithSaviorOnTheWeapon() {
		ItemStack plain = new ItemStack(Material.DIAMOND_SWORD), saved = item(Material.DIAMOND_SWORD, line("Savior", "I"));
		victim.setItemInHand(plain);
		// Without Savior the single drop passes through unchanged.
		assertEquals(Arrays.asList(plain), call(new PlayerDeathEvent(victim, new ArrayList<ItemStack>(Arrays.asList(plain)), 0, null)).getDrops());
		// Each round clears the inventory, dies holding the Savior sword, clears again and
		// respawns. The sword must be back in the inventory exactly when the death emptied its
		// drop list, and rounds repeat until that happens.
		assertTrue(until(187, () -> {
			victim.getInventory().clear();
			victim.setItemInHand(saved);
			List<ItemStack> drops = call(new PlayerDeathEvent(victim, new ArrayList<ItemStack>(Arrays.asList(saved)), 0, null)).getDrops();
			victim.getInventory().clear();
			call(new PlayerRespawnEvent(victim, victim.getLocation(), false));
			assertEquals(drops.isEmpty(), victim.getInventory().contains(saved));
		}, () -> victim.getInventory().contains(saved)));
	}

	@Test
	void saviorKeepsEachDropAtItsRate() {
		victim.setItemInHand(item(Material.DIAMOND_SWORD, line("Savior", "I")));
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (int i = 0; i < 100; i++) {
			drops.add(new ItemStack(Material.DIRT));
		}
		// Of 100 dirt drops, more than 70 must still be in the drop list afterwards.
		assertTrue(call(new PlayerDeathEvent(victim, drops, 0, null)).getDrops().size() > 70);
	}
}

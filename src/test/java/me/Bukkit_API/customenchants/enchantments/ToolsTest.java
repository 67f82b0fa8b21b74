/*
 * Pickaxe enchantments are checked by firing block-break and left-click events by hand for a miner
 * holding a pickaxe with one enchantment line. The results are read from block types, the item
 * entities inside a block and the event's experience. Each test works at its own x along y 10, z 0
 * so its drops stay apart.
 */
package me.Bukkit_API.customenchants.enchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.Bukkit_API.customenchants.PluginTest;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/** Job 28: pickaxe enchantments, acting as the player breaks a block with the pickaxe in hand. */
class ToolsTest extends PluginTest {

	private static Player miner(String name, String roman) {
		Player player = join("Miner", false);
		player.setItemInHand(item(Material.DIAMOND_PICKAXE, line(name, roman)));
		return player;
	}

	private static Block block(int x, Material type) {
		Block block = server.getWorld("world").getBlockAt(x, 10, 0);
		block.setType(type);
		return block;
	}

	/** The types of the items dropped on the block. */
	private static List<Material> drops(Block block) {
		// Keeps the item entities whose location's block is this block and maps each one to its
		// material.
		return block.getWorld().getEntities().stream().filter(e -> e instanceof Item && e.getLocation().getBlock() == block)
				.map(e -> ((Item) e).getItemStack().getType()).collect(Collectors.toList());
	}

	private static int exp(Player player, int exp) {
		// Breaks a coal ore at x 50 with the given starting experience and returns what the event
		// holds after the listeners ran.
		BlockBreakEvent event = new BlockBreakEvent(block(50, Material.COAL_ORE), player);
		event.setExpToDrop(exp);
		return call(event).getExpToDrop();
	}

	@Test
	void autoSmeltDropsIngots() {
		Player player = miner("AutoSmelt", "I");
		Block iron = block(0, Material.IRON_ORE), gold = block(2, Material.GOLD_ORE);
		call(new BlockBreakEvent(iron, player));
		call(new BlockBreakEvent(gold, player));
		// The broken ore is turned to air, and each block gets exactly one ingot.
		assertEquals(Material.AIR, iron.getType());
		assertEquals(Arrays.asList(Material.IRON_INGOT), drops(iron));
		assertEquals(Arrays.asList(Material.GOLD_INGOT), drops(gold));
	}

	@Test
	void detonateBreaksTheBlocksAroundButNotBedrock() {
		Player player = miner("Detonate", "I");
		Block centre = block(10, Material.STONE);
		for (int d = 0; d < 27; d++) {
			// d runs over the 3 by 3 by 3 cube around the centre, with x from d%3-1, y from
			// d/3%3-1 and z from d/9-1; d 26 gives the corner at 1, 1, 1.
			centre.getRelative(d % 3 - 1, d / 3 % 3 - 1, d / 9 - 1).setType(Material.STONE);
		}
		centre.getRelative(1, 1, 1).setType(Material.BEDROCK);
		call(new BlockBreakEvent(centre, player));
		int broken = 0;
		for (int d = 0; d < 27; d++) {
			broken += centre.getRelative(d % 3 - 1, d / 3 % 3 - 1, d / 9 - 1).getType() == Material.AIR ? 1 : 0;
		}
		// 25 of the 27 cells must be air, and the bedrock corner must stay.
		assertEquals(25, broken);
		assertEquals(Material.BEDROCK, centre.getRelative(1, 1, 1).getType());
	}

	@Test
	void expRaisesTheExpDrop() {
		// EXP III raises a drop of 5 to 12.
		assertEquals(12, exp(miner("EXP", "III"), 5));
	}

	@Test
	void xpDrainRaisesTheExpDrop() {
		assertEquals(7, exp(miner("XPDrain", "I"), 5));
	}

	@Test
	void obsidianDestroyerGivesHasteOnObsidianOnly() {
		Player player = miner("ObsidianDestroyer", "II");
		call(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, player.getItemInHand(), block(20, Material.STONE), BlockFace.UP));
		// Left-clicking stone gives no haste.
		assertFalse(player.hasPotionEffect(PotionEffectType.FAST_DIGGING));
		call(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, player.getItemInHand(), block(20, Material.OBSIDIAN), BlockFace.UP));
		PotionEffect haste = player.getActivePotionEffects().iterator().next();
		assertEquals(PotionEffectType.FAST_DIGGING, haste.getType());
		// Obsidian gives haste at amplifier 2 for level II, and it must be the player's only
		// effect, since only the first one is read.
		assertEquals(2, haste.getAmplifier());
	}

	@Test
	void scavengerDropsAnExtraOre() {
		Player player = miner("Scavenger", "I");
		Block ore = block(30, Material.DIAMOND_ORE);
		// Breaks repeat, up to 80, until something drops, and the single drop must be the ore
		// itself.
		assertTrue(until(80, () -> call(new BlockBreakEvent(ore, player)), () -> !drops(ore).isEmpty()));
		assertEquals(Arrays.asList(Material.DIAMOND_ORE), drops(ore));
	}

	@Test
	void scavengerSkipsSilkTouchAndOtherBlocks() {
		Player player = miner("Scavenger", "I");
		Block ore = block(40, Material.DIAMOND_ORE), stone = block(42, Material.STONE);
		for (int i = 0; i < 80; i++) {
			call(new BlockBreakEvent(stone, player));
		}
		// 80 stone breaks run first, then silk touch goes on the pickaxe for 80 ore breaks, and
		// neither block may get a drop.
		player.getItemInHand().addEnchantment(Enchantment.SILK_TOUCH, 1);
		for (int i = 0; i < 80; i++) {
			call(new BlockBreakEvent(ore, player));
		}
		assertEquals(Arrays.asList(), drops(ore));
		assertEquals(Arrays.asList(), drops(stone));
	}
}

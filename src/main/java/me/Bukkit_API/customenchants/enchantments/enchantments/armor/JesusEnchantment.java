package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Boots enchantment that turns water next to and below the player into stained glass, and turns it
 * back into water once the player moves on.
 */
public class JesusEnchantment extends CoalEnchantment implements Listener {

	public JesusEnchantment() {
		super(EnchantmentTier.LEGENDARY);
	}

	/**
	 * Contains a list of all blocks modified by {@link JesusEnchantment}
	 */
	private final Map<UUID, List<Block>> blocks = Maps.newHashMap();

	@EventHandler
	public final void onEvent(PlayerMoveEvent event) {
		Player player = event.getPlayer();

		// A change of block X or Z triggers an update. Moving only along Y leaves the current glass
		// where it is.
		if (event.getFrom().getBlockX() != event.getTo().getBlockX() || event.getFrom().getBlockZ() != event.getTo().getBlockZ()) {
			ItemStack item = player.getEquipment().getBoots();

			// The boots must pass canEnchant and carry this enchantment at level 1 or higher. Without
			// them, any glass still placed for the player goes back to water.
			if (item == null || !canEnchant(item) || EnchantmentAPI.getInstance().getLevel(this, item) <= 0) {
				reset(player);
				return;
			}

			handle(player);
		}
	}

	@EventHandler
	public final void onEvent(PlayerQuitEvent event) {
		// On quit the player's glass goes back to water before their entry is dropped, so no
		// converted blocks are left behind.
		reset(event.getPlayer());
	}

	/**
	 * Gets all blocks that will be modified
	 *
	 * @param player whom is moving
	 * @return a list of blocks
	 */
	private List<Block> getBlocks(Player player) {
		// The candidates are the block beneath the player and the eight blocks around it, one
		// level down. For a player at x=10, z=5 this covers x 9..11 and z 4..6.
		List<Block> list = Lists.newArrayList();
		Location location = player.getLocation();

		list.add(location.clone().add(1, -1, 0).getBlock());
		list.add(location.clone().subtract(1, 1, 0).getBlock());
		list.add(location.clone().add(1, -1, 1).getBlock());
		list.add(location.clone().add(-1, -1, 1).getBlock());
		list.add(location.clone().add(1, -1, -1).getBlock());
		list.add(location.clone().add(-1, -1, -1).getBlock());
		list.add(location.clone().add(0, -1, 1).getBlock());
		list.add(location.clone().subtract(0, 1, 1).getBlock());
		list.add(location.clone().subtract(0, 1, 0).getBlock());
		List<Block> blocks = Lists.newArrayList();

		for (Block block : list) {
			if (block.getType() == null) {
				continue;
			}

			if (block.getType() == Material.WATER || block.getType() == Material.STATIONARY_WATER) {
				blocks.add(block);
			}
		}

		// The list is recorded before any block changes, which is what lets reset restore them.
		// Any earlier entry for this player is replaced.
		this.blocks.put(player.getUniqueId(), blocks);
		return blocks;
	}

	/**
	 * Main processor
	 *
	 * @param player whom is moving
	 */
	private void handle(Player player) {
		// The order matters. Reset must run before getBlocks overwrites the map entry, or the old
		// glass would never be turned back.
		reset(player);

		List<Block> blocks = getBlocks(player);

		blocks.forEach(block -> {
			if ((block.getType() != null && block.getType() == Material.WATER) || block.getType() == Material.STATIONARY_WATER) {
				block.setType(Material.STAINED_GLASS);
			}
		});
	}

	/**
	 * If the player is currently standing on a glass block, it'll be resetted
	 *
	 * @param player whom is moving
	 */
	private void reset(Player player) {
		// Restored blocks always become WATER, even those that were STATIONARY_WATER before.
		if (blocks.containsKey(player.getUniqueId())) {
			blocks.get(player.getUniqueId()).forEach(block -> {
				block.setType(Material.WATER);
			});
		}

		blocks.remove(player.getUniqueId());
	}

	@Override
	public String getName() {
		return "Jesus";
	}

	@Override
	public int getMaximumLevel() {
		return 1;
	}

	@Override
	public int getMinimumLevel() {
		return 1;
	}

	@Override
	public boolean canEnchant(ItemStack item) {
		return item.getType().name().contains("_BOOTS");
	}

	@Override
	public String getDescription() {
		return "Ability to walk on water.";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Boots";
	}
}

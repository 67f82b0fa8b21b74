/*
 * Gives a player a short burst of mining haste each time they left-click obsidian with a pickaxe
 * carrying this enchantment. The interact handler filters on the action, block and item, reads the
 * level through EnchantmentAPI, then applies the effect. The effect lasts one second, so each new
 * left-click on obsidian applies it again.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.tools;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * This enchantment speeds up obsidian mining.
 *
 */
public class ObsidianDestroyerEnchantment extends CoalEnchantment implements Listener {

	public ObsidianDestroyerEnchantment() {
		super(EnchantmentTier.RARE);
	}

	@EventHandler
	public final void onEvent(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		ItemStack item = event.getItem();
		Block block = event.getClickedBlock();

		// Returns unless the click is a left click on an obsidian block and the item used is a
		// pickaxe. The block is null-checked because an interaction may have no clicked block.
		if (!(event.getAction() == Action.LEFT_CLICK_BLOCK && block != null && block.getType() == Material.OBSIDIAN) || item == null || !canEnchant(item))
			return;

		int level = EnchantmentAPI.getInstance().getLevel(this, item);
		if (level > 0) {
			// A duration of 20 ticks is one second. The amplifier is the level itself and
			// amplifiers count from 0, so level 1 gives Haste II and level 3 gives Haste IV.
			player.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 20, level, true));
		}
	}

	@Override
	public String getName() {
		return "ObsidianDestroyer";
	}

	@Override
	public int getMaximumLevel() {
		return 3;
	}

	@Override
	public int getMinimumLevel() {
		return 1;
	}

	@Override
	public boolean canEnchant(ItemStack item) {
		return item.getType().name().contains("_PICKAXE");
	}

	@Override
	public String getDescription() {
		return "Break obsidian faster.";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Pickaxe";
	}

}

/*
 * Drops a second copy of an ore block, by chance, when it is broken with a pickaxe carrying this
 * enchantment. The break handler filters the held item, skips Silk Touch tools and reads the level
 * through EnchantmentAPI. It then asks the parent's roll whether to fire, with the 0.2 base chance
 * passed to super.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.tools;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * This enchantment gives its host tool a chance to drop an extra copy of a mined ore.
 *
 */
public class ScavengerEnchantment extends ProbabilisticEnchantment implements Listener {

	public ScavengerEnchantment() {
		super(EnchantmentTier.BASIC, 0.2f);
	}

	@EventHandler
	public final void onEvent(BlockBreakEvent event) {
		Player player = event.getPlayer();
		ItemStack item = player.getItemInHand();

		if (item == null || !canEnchant(item))
			return;

		// A tool with Silk Touch ends the handler before any level lookup or roll.
		if (item.getEnchantments().containsKey(Enchantment.SILK_TOUCH))
			return;

		int level = EnchantmentAPI.getInstance().getLevel(this, item);

		if (level > 0) {
			// roll is evaluated before the name test, so a roll happens on every break, ore or
			// not. The name test accepts any material whose name contains ORE, such as IRON_ORE.
			if (roll(level) && event.getBlock().getType().toString().contains("ORE")) {
				// The extra item is one of the block's own material, built from its state data and
				// dropped at the block's location.
				event.getBlock().getWorld().dropItem(event.getBlock().getLocation(), event.getBlock().getState().getData().toItemStack(1));
			}
		}
	}

	@Override
	public String getName() {
		return "Scavenger";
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
		return "Chance to increase luck of drops.";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Pickaxe";
	}
}

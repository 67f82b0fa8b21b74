/*
 * Raises the experience a block break drops when the breaker holds a pickaxe carrying this
 * enchantment. The break handler checks the held item with canEnchant, reads the level through
 * EnchantmentAPI, then scales the event's experience by getMultiplier.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.tools;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * This enchantment boosts EXP from breaking a block.
 *
 */
public class EXPEnchantment extends CoalEnchantment implements Listener {

	public EXPEnchantment() {
		super(EnchantmentTier.BASIC);
	}

	@EventHandler
	public final void onEvent(BlockBreakEvent event) {
		Player player = event.getPlayer();
		ItemStack item = player.getItemInHand();

		if (item == null || !canEnchant(item))
			return;

		int level = EnchantmentAPI.getInstance().getLevel(this, item);

		if (level > 0) {
			// The product is cast to int, which truncates. At level 1, 3 base experience gives
			// 4.5, so 4 drops; at level 2 the same 3 gives 6.
			event.setExpToDrop((int) (event.getExpToDrop() * getMultiplier(level)));
		}
	}

	/**
	 * Maps levels 1, 2 and 3 to 1.5, 2.0 and 2.5. Any other level returns 0.0, which sets the drop
	 * to 0.
	 */
	private double getMultiplier(int level) {
		if (level == 1)
			return 1.5;
		else if (level == 2)
			return 2.0;
		else if (level == 3)
			return 2.5;
		return 0.0;
	}

	@Override
	public String getName() {
		return "EXP";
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
		return "Increase EXP dropped when mining.";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Pickaxe";
	}
}

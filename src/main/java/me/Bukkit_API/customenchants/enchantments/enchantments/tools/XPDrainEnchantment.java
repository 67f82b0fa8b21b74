/*
 * Multiplies the experience a block break drops when the breaker's held pickaxe carries this
 * enchantment, by the same rule as EXPEnchantment. The handler checks the item with canEnchant,
 * reads the level through EnchantmentAPI and scales getExpToDrop by getMultiplier.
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
public class XPDrainEnchantment extends CoalEnchantment implements Listener {

	public XPDrainEnchantment() {
		super(EnchantmentTier.LEGENDARY);
	}

	@EventHandler
	public final void onEvent(BlockBreakEvent event) {
		Player player = event.getPlayer();
		ItemStack item = player.getItemInHand();

		if (item == null || !canEnchant(item))
			return;

		int level = EnchantmentAPI.getInstance().getLevel(this, item);

		if (level > 0) {
			// The cast truncates: at level 3, 5 base experience gives 12.5, so 12 drops.
			event.setExpToDrop((int) (event.getExpToDrop() * getMultiplier(level)));
		}
	}

	/**
	 * Levels 1, 2 and 3 give 1.5, 2.0 and 2.5. A level outside 1 to 3 gives 0.0, and the drop
	 * becomes 0.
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
		return "XPDrain";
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
		return "Increase EXP dropped when mining";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Pickaxe";
	}
}

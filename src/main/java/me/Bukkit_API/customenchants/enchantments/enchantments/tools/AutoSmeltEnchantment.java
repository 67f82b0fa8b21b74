package me.Bukkit_API.customenchants.enchantments.enchantments.tools;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * This enchantment makes mined ores drop their smelted result.
 *
 */
public class AutoSmeltEnchantment extends CoalEnchantment implements Listener {

	/**
	 * RARE tier. There is no trigger chance, so every qualifying ore is smelted.
	 */
	public AutoSmeltEnchantment() {
		super(EnchantmentTier.RARE);
	}

	@EventHandler
	public final void onEvent(BlockBreakEvent event) {
		Player player = event.getPlayer();
		ItemStack item = player.getItemInHand();
		Block block = event.getBlock();

		if (item == null || !canEnchant(item))
			return;

		if (EnchantmentAPI.getInstance().getLevel(this, item) <= 0)
			return;

		// Iron ore gives an iron ingot and gold ore a gold ingot. Any other block drops as usual.
		Material result = block.getType() == Material.IRON_ORE ? Material.IRON_INGOT : block.getType() == Material.GOLD_ORE ? Material.GOLD_INGOT : null;

		if (result != null) {
			// A block already set to AIR drops nothing when the break goes through, so only the
			// ingot is left.
			block.setType(Material.AIR);
			block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(result));
		}
	}

	@Override
	public String getName() {
		return "AutoSmelt";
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
		return item.getType().name().contains("_PICKAXE");
	}

	@Override
	public String getDescription() {
		return "Ores drop their smelted result.";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Pickaxe";
	}
}

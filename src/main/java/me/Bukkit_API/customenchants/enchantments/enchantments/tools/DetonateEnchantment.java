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
 * This enchantment breaks the blocks around a mined block as well.
 *
 */
public class DetonateEnchantment extends CoalEnchantment implements Listener {

	/**
	 * LEGENDARY tier. There is no trigger chance, so every qualifying break detonates.
	 */
	public DetonateEnchantment() {
		super(EnchantmentTier.LEGENDARY);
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

		// Breaks the 26 blocks of the 3x3x3 cube around the mined one, which itself breaks as
		// usual. Air and bedrock are skipped. breakNaturally fires no BlockBreakEvent, so this
		// does not chain.
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++)
				for (int dz = -1; dz <= 1; dz++) {
					Block relative = block.getRelative(dx, dy, dz);
					if ((dx == 0 && dy == 0 && dz == 0) || relative.getType() == Material.AIR || relative.getType() == Material.BEDROCK)
						continue;
					relative.breakNaturally();
				}
	}

	@Override
	public String getName() {
		return "Detonate";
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
		return "Break the blocks around the one you mine.";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Pickaxe";
	}
}

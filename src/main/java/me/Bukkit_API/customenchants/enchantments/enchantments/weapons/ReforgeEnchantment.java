package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

/**
 * An enchantment that can repair your held item.
 */
public class ReforgeEnchantment extends ProbabilisticEnchantment implements Listener {

	/**
	 * Registers at the IMMORTAL tier and passes 0.35 to ProbabilisticEnchantment. Each activation
	 * is then decided by roll(level).
	 */
	public ReforgeEnchantment() {
		super(EnchantmentTier.IMMORTAL, 0.35F);
	}

	/**
	 * Hits on players and hits on monsters are handled separately, and only the amount repaired
	 * differs. The damager must be a player holding a sword or axe with this enchantment at level
	 * 1 or above.
	 */
	@EventHandler(ignoreCancelled = true)
	public final void onEvent(EntityDamageByEntityEvent event) {

		//If caused by a player attacking another player.
		if (event.getEntity() instanceof Player) {
			if (event.getDamager() instanceof Player) {
				final Player player = (Player) event.getDamager();

				final ItemStack item = player.getItemInHand();
				if (item != null && canEnchant(item)) {
					final int level = EnchantmentAPI.getInstance().getLevel(this, item);

					//Checks to make sure the enchantment is on the item.
					if (level > 0) {

						//If the probability is successful.
						if (roll(level)) {
							// Against players the repair is a flat 3 durability points at any
							// level, never below 0. Durability counts damage taken, so lowering it
							// repairs the item.
							item.setDurability((short) Math.max(0, item.getDurability()-3));
							player.sendMessage("§8(§a§l*§8) §aYou're enchant §7Reforge §ahas been activated!");
						}
					}
				}
			}
		}

		//If caused by a player attacking a mob.
		else if (event.getEntity() instanceof Monster) {
			if (event.getDamager() instanceof Player) {
				final Player player = (Player) event.getDamager();

				final ItemStack item = player.getItemInHand();
				if (item != null && canEnchant(item)) {
					final int level = EnchantmentAPI.getInstance().getLevel(this, item);

					//Checks to make sure the enchantment is on the item.
					if (level > 0) {

						//If the probability is successful.
						if (roll(level)) {
							// Against monsters the repair scales with level. Level 3 removes 4 * 3
							// = 12 points and level 5 removes 20, never below 0.
							item.setDurability((short) Math.max(0, item.getDurability() - (4*level)));
							player.sendMessage("§8(§a§l*§8) §aYou're enchant §7Reforge §ahas been activated!");
						}
					}
				}
			}
		}
	}

	/**
	 * Gets the name of the enchantment.
	 *
	 * @return The name of this enchantment.
	 */
	@Override
	public String getName() {
		return "Reforge";
	}

	/**
	 * Gets the maximum level that this enchantment can reach.
	 *
	 * @return The maximum level that this enchantment can be.
	 */
	@Override
	public int getMaximumLevel() {
		return 5;
	}

	/**
	 * Gets the minimum level that this enchantment can reach.
	 *
	 * @return The lowest possible level that this enchantment can start at.
	 */
	@Override
	public int getMinimumLevel() {
		return 1;
	}

	/**
	 * Checks to see if this enchantment can apply upon the specified {@link ItemStack}.
	 *
	 * @param item The item to check.
	 * @return If this enchantment can apply on the specified {@link ItemStack}.
	 */
	@Override
	public boolean canEnchant(ItemStack item) {
		// Matches on the material name, so any sword or axe material qualifies, such as IRON_SWORD
		// or DIAMOND_AXE.
		if (!item.getType().name().contains("_SWORD") && !item.getType().name().contains("_AXE"))
			return false;
		return true;
	}

	/**
	 * Gets a brief description of what this enchantment does, or how it works.
	 *
	 * @return The description of what this enchantment does.
	 */
	@Override
	public String getDescription() {
		return "Chance to repair your items automatically";
	}

	/**
	 * Gets the target item of this enchantment.
	 *
	 * @return The item type this enchantment can be applied on.
	 */
	@Override
	public String getEnchantmentTarget() {
		return "Sword & Axe";
	}
}

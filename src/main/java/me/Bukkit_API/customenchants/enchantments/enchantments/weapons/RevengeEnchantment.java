package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

/**
 * An enchantment that can increase the damage on attacks for swords when it hits.
 */
public class RevengeEnchantment extends ProbabilisticEnchantment implements Listener {

	/**
	 * Registers at the IMMORTAL tier and passes 0.025 to ProbabilisticEnchantment.
	 */
	public RevengeEnchantment() {
		super(EnchantmentTier.IMMORTAL, 0.025F);
	}

	/**
	 * Only player-on-player hits count. The attacker must hold a sword carrying this enchantment
	 * at level 1 or above.
	 */
	@EventHandler(ignoreCancelled = true)
	public final void onEvent(EntityDamageByEntityEvent event) {

		//If the entity being damaged is a player.
		if (event.getEntity() instanceof Player) {

			//If a player is causing the damage.
			if (event.getDamager() instanceof Player) {
				final Player player = (Player) event.getDamager();

				final ItemStack item = player.getItemInHand();
				if (item != null && canEnchant(item)) {
					final int level = EnchantmentAPI.getInstance().getLevel(this, item);

					//Checks to make sure the enchantment is on the item.
					if (level > 0) {

						//If the probability is successful.
						if (roll(level)) {
							// Raises this hit's damage by half, so 8 becomes 12. The level is
							// passed only to the roll and does not change the multiplier.
							event.setDamage(event.getDamage()*1.5);
                            player.sendMessage("§8(§a§l*§8) §aYou're enchant §7Revenge §ahas been activated!");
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
		return "Revenge";
	}

	/**
	 * Gets the maximum level that this enchantment can reach.
	 *
	 * @return The maximum level that this enchantment can be.
	 */
	@Override
	public int getMaximumLevel() {
		return 3;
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
	 * @return If this enchantment can applied on the specified {@link ItemStack}.
	 */
	@Override
	public boolean canEnchant(ItemStack item) {
		// Any material whose name contains "_SWORD" qualifies.
		return item.getType().name().contains("_SWORD");
	}

	/**
	 * Gets a brief description of what this enchantment does, or how it works.
	 *
	 * @return The description of what this enchantment does.
	 */
	@Override
	public String getDescription() {
		return "Chance to dodge hits and increase damage";
	}

	/**
	 * Gets the target item of this enchantment.
	 *
	 * @return The item types this enchantment can be applied on.
	 */
	@Override
	public String getEnchantmentTarget() {
		return "Sword";
	}
}

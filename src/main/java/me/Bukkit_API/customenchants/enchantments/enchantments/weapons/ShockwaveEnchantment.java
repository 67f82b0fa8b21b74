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
 * Listens for player-on-player hits made with an axe or sword at level 1 or above and rolls the
 * chance. On success the enemy is thrown back along the way the attacker faces.
 */
public class ShockwaveEnchantment extends ProbabilisticEnchantment implements Listener {

	/**
	 * Registers at the BASIC tier and passes 0.015 to ProbabilisticEnchantment.
	 */
	public ShockwaveEnchantment() {
		super(EnchantmentTier.BASIC, 0.015F);
	}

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

						//If the probability is successful, throws the enemy back.
						if (roll(level))
							event.getEntity().setVelocity(player.getLocation().getDirection().multiply(2));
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
		return "Shockwave";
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
	 * @return If this enchantment can applied on the specified {@link ItemStack}.
	 */
	@Override
	public boolean canEnchant(ItemStack item) {
		// Matches on the material name, so any sword or axe material qualifies.
		if (!item.getType().name().contains("_AXE") && !item.getType().name().contains("_SWORD"))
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
		return "Chance to throw enemy backwords";
	}

	/**
	 * Gets the target item of this enchantment.
	 *
	 * @return The item type this enchantment can be applied on.
	 */
	@Override
	public String getEnchantmentTarget() {
		return "Axe & Sword";
	}
}

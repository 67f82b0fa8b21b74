/*
 * Gives an enchanted chestplate a chance to hurt a player who hits its wearer. Only direct
 * player-on-player hits count, because both damager and victim must be Player instances. A hit
 * from a projectile has the projectile as its damager and is skipped.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class KarmaEnchantment extends ProbabilisticEnchantment implements Listener {

	public KarmaEnchantment() {
		super(EnchantmentTier.IMMORTAL, 0.01f);
	}

	/**
	 * With ignoreCancelled set, hits cancelled by earlier listeners never reach this handler.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onEvent(EntityDamageByEntityEvent e) {
		if (e.getDamager() instanceof Player && e.getEntity() instanceof Player) {

			Player p = (Player) e.getEntity();
			Player d = (Player) e.getDamager();
			ItemStack item = p.getEquipment().getChestplate();

			if (item == null || !canEnchant(item))
				return;

			int level = EnchantmentAPI.getInstance().getLevel(this, item);

			if (level <= 0)
				return;

			if (!roll(level))
				return;

			// Deals 4 damage points, two hearts, to the attacker. The original hit on the wearer
			// is left unchanged.
			d.damage(4);
		}
	}

	@Override
	public String getName() {
		return "Karma";
	}

	@Override
	public int getMaximumLevel() {
		return 4;
	}

	@Override
	public int getMinimumLevel() {
		return 1;
	}

	@Override
	public boolean canEnchant(ItemStack item) {
		return item.getType().name().contains("_CHESTPLATE");
	}

	@Override
	public String getDescription() {
		return "Chance to damage the other player, when getting hit.";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Chestplate";
	}

}

/*
 * Gives enchanted leggings a chance to grant a short speed burst when their wearer is hurt at low
 * health. Every damage event on a player goes through a health check, then a check that the worn
 * leggings carry this enchantment, then roll(level). Speed is applied and the player told only
 * when all three pass.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.ChatColor;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class NinjaEnchantment extends ProbabilisticEnchantment implements Listener {

	public NinjaEnchantment() {
		super(EnchantmentTier.RARE, 0.19f);
	}

	@EventHandler
	public final void onEvent(EntityDamageEvent event) {
		// Any damage cause counts, including falls or fire, because only the entity type is
		// checked.
		if (event.getEntity() instanceof Player) {
			Player player = (Player) event.getEntity();

			Damageable damageable = player;

			// Health is read before the hit is applied, so only a player already at 7 or lower
			// can trigger it.
			if (damageable.getHealth() > 7) {
				// 7 health points is three and a half hearts. A player at 7.5 is ignored even if
				// this hit drops them lower.
				return;
			}

			ItemStack item = player.getEquipment().getLeggings();

			if (item == null || !canEnchant(item)) {
				return;
			}

			int level = EnchantmentAPI.getInstance().getLevel(this, item);

			if (level <= 0) {
				return;
			}

			if (!roll(level)) {
				return;
			}

			player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 60, level - 1));
			player.sendMessage(ChatColor.DARK_GRAY + "(" + ChatColor.GREEN + ChatColor.BOLD + "*" + ChatColor.DARK_GRAY + ") " + ChatColor.GREEN + "You're" + " enchant " + ChatColor.GRAY + getName() + " " + ChatColor.GREEN + "has been activated!");
		}
	}

	@Override
	public String getName() {
		return "Ninja";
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
		return item.getType().name().contains("_LEGGINGS");
	}

	@Override
	public String getDescription() {
		return "A chance to get a speed boost near death.";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Leggings";
	}
}

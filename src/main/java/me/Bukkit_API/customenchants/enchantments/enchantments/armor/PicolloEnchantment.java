/*
 * Gives an enchanted helmet a chance to trigger regeneration when its wearer is hurt at low
 * health. On each damage event for a player it returns early unless health is 7 or below, the
 * helmet carries this enchantment and roll(level) succeeds. When all pass, it adds regeneration
 * and sends an activation message.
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

public class PicolloEnchantment extends ProbabilisticEnchantment implements Listener {

	public PicolloEnchantment() {
		super(EnchantmentTier.RARE, 0.175f);
	}

	@EventHandler
	public final void onEvent(EntityDamageEvent event) {
		if (event.getEntity() instanceof Player) {
			Player player = (Player) event.getEntity();

			Damageable damageable = player;

			// Health is read before this hit applies, and 7 points is three and a half hearts.
			if (damageable.getHealth() > 7) {
				return;
			}

			ItemStack item = player.getEquipment().getHelmet();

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

			player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 60, level - 1));
			// The message names the enchantment through getName, so it reads Picollo.
			player.sendMessage(ChatColor.DARK_GRAY + "(" + ChatColor.GREEN + ChatColor.BOLD + "*" + ChatColor.DARK_GRAY + ") " + ChatColor.GREEN + "You're" + " enchant " + ChatColor.GRAY + getName() + " " + ChatColor.GREEN + "has been activated!");
		}
	}

	@Override
	public String getName() {
		return "Picollo";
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
		return item.getType().name().contains("_HELMET");
	}

	@Override
	public String getDescription() {
		return "Chance to regenerate near death.";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Helmet";
	}
}

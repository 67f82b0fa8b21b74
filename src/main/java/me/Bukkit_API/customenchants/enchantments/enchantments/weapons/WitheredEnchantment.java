/*
 * Works like the poison enchantment, but with the wither effect. When one player hits another with
 * a sword carrying this enchantment, its level is read and rolled, and a successful roll messages
 * the attacker and gives the victim wither. Cancelled or non-player hits stop at once.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class WitheredEnchantment extends ProbabilisticEnchantment implements Listener {

	@EventHandler(ignoreCancelled = true)
	public void onEvent(EntityDamageByEntityEvent e) {
		if (!(e.getDamager() instanceof Player) || !(e.getEntity() instanceof Player))
			return;
		Player p = (Player) e.getEntity();
		Player d = (Player) e.getDamager();
		ItemStack item = d.getItemInHand();
		// A missing item, or one whose material name lacks "_SWORD", ends the handler before any
		// level lookup.
		if (item == null || !canEnchant(item))
			return;
		int level = EnchantmentAPI.getInstance().getLevel(this, item);
		if (level <= 0 || !roll(level))
			return;
		d.sendMessage("§8(§a§l*§8) §aYou're enchant §7Withered §ahas been activated!");
		// Ten seconds (200 ticks) of wither at amplifier 1, which is effect level II.
		p.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 200, 1));
	}

	public WitheredEnchantment() {
		// Placed in the LEGENDARY tier, unlike the poison enchantment's RARE.
		super(EnchantmentTier.LEGENDARY, 0.01F);
	}

	@Override
	public String getName() {
		return "Withered";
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
		return item.getType().name().contains("_SWORD");
	}

	@Override
	public String getDescription() {
		return "Chance to give the opponent the wither effect.";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Sword";
	}

}

/*
 * Slows the player being hit, on a successful roll, when the attacker holds an axe or sword
 * carrying this enchantment. The damage handler checks that both sides are players, takes the
 * attacker's held item and reads the level through EnchantmentAPI. The parent's roll then decides,
 * with the 0.015 base chance passed to super.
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

public class BleedEnchantment extends ProbabilisticEnchantment implements Listener {
	public BleedEnchantment() {
		super(EnchantmentTier.LEGENDARY, 0.015f);
	}

	@EventHandler(ignoreCancelled = true)
	public final void onEvent(EntityDamageByEntityEvent ev) {
		if (!(ev.getEntity() instanceof Player) || !(ev.getDamager() instanceof Player))
			return;
		Player player = (Player) ev.getDamager();

		ItemStack item = player.getItemInHand();

		if (item == null || !canEnchant(item))
			return;

		int level = EnchantmentAPI.getInstance().getLevel(this, item);

		if (level > 0) {
			// 100 ticks is five seconds, and amplifier 1 is Slowness II because amplifiers count
			// from 0. The effect goes on the player hit, not on the attacker.
			if (roll(level))
				((Player) ev.getEntity()).addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 1));
		}
	}

	@Override
	public String getName() {
		return "Bleed";
	}

	@Override
	public int getMaximumLevel() {
		return 6;
	}

	@Override
	public int getMinimumLevel() {
		return 1;
	}

	@Override
	public boolean canEnchant(ItemStack item) {
		// Either name fragment accepts the item, as IRON_AXE or GOLD_SWORD do, while pickaxes fail
		// the _AXE test.
		return item.getType().name().contains("_AXE") || item.getType().name().contains("_SWORD");
	}

	@Override
	public String getDescription() {
		return "Decreases enemy movement speed";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Axe & Sword";
	}
}

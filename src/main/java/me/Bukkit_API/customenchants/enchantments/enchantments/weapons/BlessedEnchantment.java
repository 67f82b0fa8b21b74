/*
 * Strips a fixed set of potion effects from a player whenever they hit another player with a sword
 * or axe carrying this enchantment. The damage handler checks both sides are players, checks the
 * item, and calls handle when EnchantmentAPI reports a level above 0. This handler makes no roll,
 * so the 0.03 chance passed to super plays no part here.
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

/**
 * This enchantment clears disadvantageous potion effects from the holder when they hit a player.
 *
 */
public class BlessedEnchantment extends ProbabilisticEnchantment implements Listener {

	/**
	 * The effect types that handle removes; an active effect whose type is not listed stays in
	 * place.
	 */
	private final PotionEffectType[] TYPES = new PotionEffectType[] {
			PotionEffectType.SLOW, PotionEffectType.BLINDNESS,
			PotionEffectType.CONFUSION, PotionEffectType.SATURATION,
			PotionEffectType.WITHER, PotionEffectType.POISON,
			PotionEffectType.HARM, PotionEffectType.HUNGER
	};

	/**
	 * Compares each active effect with every listed type and removes it on a match, so a player
	 * with Poison and Speed loses only Poison. The attacker is the one cleansed, not the player
	 * hit.
	 */
	private void handle(Player player) {

		for (PotionEffect pe : player.getActivePotionEffects()) {

			for (PotionEffectType type : TYPES) {

				if (pe.getType().equals(type)) {
					player.removePotionEffect(type);
				}
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onEvent(EntityDamageByEntityEvent event) {
		if (!(event.getDamager() instanceof Player && event.getEntity() instanceof Player))
			return;
		Player player = (Player) event.getDamager();
		ItemStack item = player.getItemInHand();

		if (item == null || !canEnchant(item))
			return;

		// Any level from 1 up triggers the same full cleanse; the level does not change which
		// effects are removed.
		if (EnchantmentAPI.getInstance().getLevel(this, item) > 0)
			handle(player);
	}

	public BlessedEnchantment() {
		super(EnchantmentTier.LEGENDARY, 0.03f);
	}

	@Override
	public String getName() {
		return "Blessed";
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
		return item.getType().name().contains("_SWORD") || item.getType().name().contains("_AXE");
	}
	
	@Override
	public String getDescription() {
		return "Prevents disadvantageous potion effects";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Axe & Sword";
	}
}

/*
 * Keeps night vision on a player while an enchanted helmet is worn. The equip handler adds the
 * effect and the unequip handler takes it away, and both first require a helmet carrying this
 * enchantment at level 1 or higher. Only one level exists, so the strength of the effect never
 * varies.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.api.events.armor.PlayerArmorEquipEvent;
import me.Bukkit_API.customenchants.api.events.armor.PlayerArmorUnEquipEvent;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class NightVisionEnchantment extends CoalEnchantment implements Listener {

	public NightVisionEnchantment() {
		super(EnchantmentTier.BASIC);
	}

	@EventHandler
	public final void onEvent(PlayerArmorEquipEvent event) {
		Player player = event.getPlayer();
		ItemStack item = event.getItemStack();

		// The order of these checks matters: canEnchant reads item.getType(), so the null check
		// must come first. The level lookup runs only for helmets.
		if (item == null || !canEnchant(item) || EnchantmentAPI.getInstance().getLevel(this, item) <= 0) {
			return;
		}

		// Amplifier 0 gives Night Vision I. A duration of Integer.MAX_VALUE ticks lasts until the
		// unequip handler removes the effect.
		player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, Integer.MAX_VALUE, 0));
	}

	@EventHandler
	public final void onEvent(PlayerArmorUnEquipEvent event) {
		Player player = event.getPlayer();
		ItemStack item = event.getItemStack();

		if (item == null || !canEnchant(item) || EnchantmentAPI.getInstance().getLevel(this, item) <= 0) {
			return;
		}

		// Any night vision the player has is removed past this point, whatever its source.
		if (!player.hasPotionEffect(PotionEffectType.NIGHT_VISION)) {
			return;
		}

		player.removePotionEffect(PotionEffectType.NIGHT_VISION);
	}

	@Override
	public String getName() {
		return "NightVision";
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
		return item.getType().name().contains("_HELMET");
	}

	@Override
	public String getDescription() {
		return "Applies night vision to your character.";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Helmet";
	}
}

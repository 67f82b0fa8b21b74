/*
 * Grants jump boost while enchanted boots are worn, driven by the plugin's armor equip and unequip
 * events. Equipping adds a jump effect of near-unlimited length whose strength follows the
 * enchantment level, and unequipping the same kind of item removes it. No state is kept between
 * the two handlers, so removal depends only on the removed item's level and the player's current
 * effects.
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

public class JumpEnchantment extends CoalEnchantment implements Listener {

	public JumpEnchantment() {
		super(EnchantmentTier.LEGENDARY);
	}

	@EventHandler
	public final void onEvent(PlayerArmorEquipEvent event) {
		Player player = event.getPlayer();
		ItemStack item = event.getItemStack();

		if (item == null || !canEnchant(item)) {
			return;
		}

		int level = EnchantmentAPI.getInstance().getLevel(this, item);

		if (level <= 0) {
			return;
		}

		player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, level - 1));
	}

	@EventHandler
	public final void onEvent(PlayerArmorUnEquipEvent event) {
		Player player = event.getPlayer();
		ItemStack item = event.getItemStack();

		if (item == null || !canEnchant(item)) {
			return;
		}

		int level = EnchantmentAPI.getInstance().getLevel(this, item);

		if (level <= 0) {
			return;
		}

		// Whatever jump effect the player has at this point is removed, not only one added by the
		// equip handler.
		if (!player.hasPotionEffect(PotionEffectType.JUMP)) {
			return;
		}

		player.removePotionEffect(PotionEffectType.JUMP);
	}

	@Override
	public String getName() {
		return "Jump";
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
		return item.getType().name().contains("_BOOTS");
	}

	@Override
	public String getDescription() {
		return "Applies jump boost to your character.";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Boots";
	}
}

/*
 * Raises how much health an enchanted armor piece shows on the player's health bar. Equipping sets
 * a health scale above the default 20 based on the item's level and turns scaling on. Unequipping
 * an enchanted piece restores a scale of 20 and turns scaling off. The handlers keep no record of
 * which piece set the scale.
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

public class OverloadEnchantment extends CoalEnchantment implements Listener {

	public OverloadEnchantment() {
		super(EnchantmentTier.INSANE);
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

		// Each level adds four points, two hearts: level 1 gives 24 and level 3 gives 32, shown as
		// 16 hearts. A health scale changes what the client displays, not the player's actual
		// health.
		int health = 20 + level * 4;
		player.setHealthScale(health);
		player.setHealthScaled(true);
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

		// Only a scale above 20 is reset, so a player left at the default keeps it untouched.
		if (player.getHealthScale() > 20) {
			player.setHealthScale(20);
			player.setHealthScaled(false);
		}
	}

	@Override
	public String getName() {
		return "Overload";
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
		return item.getType().name().contains("_HELMET") || item.getType().name().contains("_CHESTPLATE") || item.getType().name().contains("_LEGGINGS") || item.getType().name().contains("_BOOTS");
	}

	@Override
	public String getDescription() {
		return "Applies additional health to your character.";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Armor";
	}
}

/*
 * Gives enchanted leggings a chance to spawn a creeper where their wearer dies. On each player
 * death it reads the leggings and looks up this enchantment's level, then lets roll decide whether
 * the effect fires. On success it spawns the creeper and tells the dying player.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class KaboomEnchantment extends ProbabilisticEnchantment implements Listener {

	public KaboomEnchantment() {
		// The tier and the float are handed to ProbabilisticEnchantment, whose roll(level) makes
		// the chance decision below.
		super(EnchantmentTier.RARE, 0.35f);
	}

	@EventHandler
	public final void onEvent(PlayerDeathEvent event) {
		Player player = event.getEntity();
		ItemStack item = player.getEquipment().getLeggings();

		if (item == null || !canEnchant(item)) {
			return;
		}

		int level = EnchantmentAPI.getInstance().getLevel(this, item);

		if (level <= 0) {
			return;
		}

		// Each failed check returns early, so the creeper and the message come only from worn,
		// enchanted leggings with a successful roll.
		if (!roll(level)) {
			return;
		}

		player.getWorld().spawnEntity(player.getLocation(), EntityType.CREEPER);
		player.sendMessage(ChatColor.DARK_GRAY + "(" + ChatColor.GREEN + ChatColor.BOLD + "*" + ChatColor.DARK_GRAY + ") " + ChatColor.GREEN + "You're" + " enchant " + ChatColor.GRAY + getName() + " " + ChatColor.GREEN + "has been activated!");
	}

	@Override
	public String getName() {
		return "Kaboom";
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
		return item.getType().name().contains("_LEGGINGS");
	}

	@Override
	public String getDescription() {
		return "Chance to summon a creeper upon death.";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Leggings";
	}

}

/*
 * Doubles the damage of a player-versus-player hit, on a successful roll, when the attacker holds
 * an axe carrying this enchantment. The damage handler checks that both sides are players and
 * reads the level through EnchantmentAPI. The parent's roll then decides, with the 0.015 base
 * chance passed to super.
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

public class BarbarianEnchantment extends ProbabilisticEnchantment implements Listener {

	public BarbarianEnchantment() {
		super(EnchantmentTier.IMMORTAL, 0.015f);
	}

	/**
	 * ignoreCancelled skips hits another listener has already cancelled, so no roll is spent on
	 * them.
	 */
	@EventHandler(ignoreCancelled = true)
	public final void onEvent(EntityDamageByEntityEvent ev) {
		if (!(ev.getEntity() instanceof Player) || !(ev.getDamager() instanceof Player))
			return;
		Player player = (Player)ev.getDamager();

		ItemStack item = player.getItemInHand();

		if (item == null || !canEnchant(item))
			return;
		int level = EnchantmentAPI.getInstance().getLevel(this, item);
		if (level > 0) {
			// The event's damage is doubled on a successful roll: 7 becomes 14.
			if (roll(level))
				ev.setDamage(ev.getDamage() * 2);
		}
	}

	@Override
	public String getName() {
		return "Barbarian";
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
		// The _AXE test excludes pickaxes, because DIAMOND_PICKAXE has K before AXE, not an
		// underscore.
		return item.getType().name().contains("_AXE");
	}

	@Override
	public String getDescription() {
		return "Multiply damage by " + 2;
	}

	@Override
	public String getEnchantmentTarget() {
		return "Axe";
	}

}

/*
 * Splashes part of a hit's damage onto living entities around an attacking player who holds an axe
 * carrying this enchantment. Only the attacker has to be a player, and the level comes from
 * EnchantmentAPI. On a successful roll, every living, non-dead entity in the search box other than
 * the attacker and the target is damaged, and the attacker is then told.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class CleaveEnchantment extends ProbabilisticEnchantment implements Listener {
	public CleaveEnchantment() {
		super(EnchantmentTier.LEGENDARY, 0.025f);
	}

	@EventHandler(ignoreCancelled = true)
	public final void onEvent(EntityDamageByEntityEvent ev) {
		if (!(ev.getDamager() instanceof Player))
			return;
		Player player = (Player) ev.getDamager();

		ItemStack item = player.getItemInHand();

		if (item == null || !canEnchant(item))
			return;

		int level = EnchantmentAPI.getInstance().getLevel(this, item);

		if (level > 0) {
			if (roll(level)) {
				// Searches a box extending 3 blocks each way around the attacker. The attacker and
				// the entity just hit are excluded.
				for (Entity en : player.getNearbyEntities(3, 3, 3)) {
					if (en instanceof LivingEntity) {
						if (en.isDead())
							continue;
						// Skips the attacker so the splash never damages the player who swung, and
						// the entity just hit, which the hit itself damages.
						if (en.getUniqueId().equals(player.getUniqueId()) || en.getUniqueId().equals(ev.getEntity().getUniqueId()))
							continue;
						((LivingEntity) en).damage(ev.getFinalDamage() * (level / 12.0));
						if (en instanceof Player) {
							((Player) en).sendMessage("§8(§a§l*§8) §aYou were hit by the §7Cleave §aenchantment!");
						}
					}
				}
				// This message is sent once per successful roll, even when no bystander was in
				// range.
				player.sendMessage("§8(§a§l*§8) §aYou're enchant §7Cleave §ahas been activated!");
			}
		}
	}

	@Override
	public String getName() {
		return "Cleave";
	}

	@Override
	public int getMaximumLevel() {
		return 7;
	}

	@Override
	public int getMinimumLevel() {
		return 1;
	}

	@Override
	public boolean canEnchant(ItemStack item) {
		return item.getType().name().contains("_AXE");
	}

	@Override
	public String getDescription() {
		return "Chance to attack all enemies around you";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Axe";
	}

}

/*
 * Blinds the player being hit, on a successful roll, when the attacker holds a sword carrying this
 * enchantment. The damage handler checks both sides are players and reads the level through
 * EnchantmentAPI. Only when the level is above 0 and roll(level) succeeds does it message the
 * attacker and apply the effect to the victim.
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
 * This enchantment has a chance to blind the player being hit.
 *
 */
public class BlindEnchantment extends ProbabilisticEnchantment implements Listener {

	@EventHandler(ignoreCancelled = true)
	public void onEvent(EntityDamageByEntityEvent e) {

		if (!(e.getDamager() instanceof Player && e.getEntity() instanceof Player))
			return;

		// p is the player struck, who receives the effect; d is the attacker, whose held item is
		// checked and who gets the message.
		Player p = (Player) e.getEntity();
		Player d = (Player) e.getDamager();
		ItemStack item = d.getItemInHand();

		if (item == null || !canEnchant(item))
			return;

		int level = EnchantmentAPI.getInstance().getLevel(this, item);

		if (level > 0 && roll(level)) {
				d.sendMessage("§8(§a§l*§8) §aYou're enchant §7Blind §ahas been activated!");
				// 200 ticks is ten seconds; amplifier 1 is the effect's second level.
				p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 1));
		}
	}

	public BlindEnchantment() {
		super(EnchantmentTier.RARE, 0.01f);
	}

	@Override
	public String getName() {
		return "Blind";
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
		return "Chance to give the opponent the blindness effect.";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Sword";
	}
}

/*
 * When one player hits another while holding a sword that carries this enchantment, the handler
 * reads the sword's level and rolls the chance for it. On success it messages the attacker and
 * poisons the victim. Hits by or on non-players, and hits already cancelled, never trigger it.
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

public class WitchEnchantment extends ProbabilisticEnchantment implements Listener {

	@EventHandler(ignoreCancelled = true)
	public void onEvent(EntityDamageByEntityEvent e) {
		if (!(e.getDamager() instanceof Player) || !(e.getEntity() instanceof Player))
			return;
		Player p = (Player) e.getEntity();
		Player d = (Player) e.getDamager();
		ItemStack item = d.getItemInHand();
		if (item == null || !canEnchant(item))
			return;
		int level = EnchantmentAPI.getInstance().getLevel(this, item);
		// A level of zero or below means the sword lacks this enchantment, so no roll is made.
		if (level <= 0 || !roll(level))
			return;
		d.sendMessage("§8(§a§l*§8) §aYou're enchant §7Witch §ahas been activated!");
		// 200 ticks is ten seconds, and amplifier 1 is effect level II.
		p.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 200, 1));
	}

	public WitchEnchantment() {
		super(EnchantmentTier.RARE, 0.01F);
	}

	@Override
	public String getName() {
		return "Poison";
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
		// Matches on the material enum name, so every type ending in _SWORD passes.
		return item.getType().name().contains("_SWORD");
	}

	@Override
	public String getDescription() {
		return "Chance to give the opponent the poison effect.";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Sword";
	}

}

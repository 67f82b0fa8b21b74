/*
 * On a player-versus-player hit with an enchanted sword, moves a fixed amount of health from the
 * victim to the attacker when roll passes for the item's level. getMultiplier turns the level into
 * the amount, and both players are told before the two health values are set directly. The hit's
 * own damage is left as it is.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class LifeStealEnchantment extends ProbabilisticEnchantment implements Listener {

	/**
	 * MONITOR priority runs after the other listeners of this event, and a cancelled hit is
	 * skipped, so no health moves for a hit that another listener cancels.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onEvent(EntityDamageByEntityEvent e) {
		if(!(e.getEntity() instanceof Player))return;
		if(!(e.getDamager() instanceof Player))return;
		Player p = (Player) e.getEntity();
		Player d = (Player) e.getDamager();
		ItemStack item = d.getItemInHand();
		if (item == null || !canEnchant(item))return;
		int level = EnchantmentAPI.getInstance().getLevel(this, item);
		if (level <= 0)return;
		if (!roll(level))return;
		// Level 1 gives 1, level 2 gives 2 and level 3 gives 3; the getMultiplier cases above 3
		// return the same 3.
		double amount = getMultiplier(level);
		// The messages are sent before the clamping below, so they report the full amount even
		// when less health actually moves.
		d.sendMessage("\u00a78(\u00a7a\u00a7l*\u00a78) \u00a7aYou're enchant \u00a77LifeSteal \u00a7ahas been activated, and added " + amount + " to your health!");
		p.sendMessage("\u00a78(\u00a7a\u00a7l*\u00a78) \u00a7a" + d.getName() + "'s enchant \u00a77LifeSteal \u00a7ahas been activated, and removed " + amount + " from your health!");
		// Keep both values inside the valid health range.
		p.setHealth(Math.max(0.0, ((Damageable) p).getHealth() - amount));
		// Example at level 2: a victim at 15 drops to 13, and an attacker at 19 of 20 maximum
		// health rises to min(20, 21) = 20.
		d.setHealth(Math.min(((Damageable) d).getMaxHealth(), ((Damageable) d).getHealth() + amount));
	}

	private double getMultiplier(final int level) {
		switch (level) {
			case 1:
				return 1.00;
			case 2:
				return 2.00;
			case 3:
				return 3.00;
			case 4:
				return 3.00;
			case 5:
				return 3.00;
			case 6:
				return 3.00;
			case 7:
				return 3.00;
			case 8:
				return 3.00;
		}
		return 0.00;
	}

	public LifeStealEnchantment() {
		super(EnchantmentTier.IMMORTAL, 0.010f);
	}
	
	@Override
	public String getName()
	{
		return "LifeSteal";
	}

	@Override
	public int getMaximumLevel()
	{
		return 3;
	}

	@Override
	public int getMinimumLevel()
	{
		return 1;
	}

	@Override
	public boolean canEnchant(ItemStack item)
	{
		return item.getType().name().contains("_SWORD");
	}

	@Override
	public String getDescription()
	{
		return "Chance to steal some of the enemys health.";
	}

	@Override
	public String getEnchantmentTarget()
	{
		return "Sword";
	}

}

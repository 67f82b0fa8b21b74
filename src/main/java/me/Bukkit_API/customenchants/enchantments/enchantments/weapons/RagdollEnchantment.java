/*
 * Launches a player upward when they are hit by another player holding an enchanted sword and roll
 * passes for the item's level. The level only affects the roll; every activation sets the same
 * velocity.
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
import org.bukkit.util.Vector;

public class RagdollEnchantment extends ProbabilisticEnchantment implements Listener
{

	/**
	 * ignoreCancelled skips hits another listener has already cancelled, so no launch follows a
	 * cancelled hit.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onEvent(EntityDamageByEntityEvent e)
	{
		if (!(e.getDamager() instanceof Player))
			return;
		if (!(e.getEntity() instanceof Player))
			return;
		Player p = (Player) e.getEntity();
		Player d = (Player) e.getDamager();
		ItemStack item = d.getItemInHand();
		if (item == null || !canEnchant(item))
			return;
		int level = EnchantmentAPI.getInstance().getLevel(this, item);
		if (level <= 0)
			return;
		if (!roll(level))
			return;
		d.sendMessage("\u00a78(\u00a7a\u00a7l*\u00a78) \u00a7aYou're enchant \u00a77Ragdoll \u00a7ahas been activated!");
		// Setting the velocity replaces the victim's current motion, so any sideways movement is
		// dropped and the push is straight up with a vertical component of 10.
		p.setVelocity(new Vector(0, 10, 0));
	}

	public RagdollEnchantment()
	{
		super(EnchantmentTier.IMMORTAL, 0.010f);
	}

	@Override
	public String getName()
	{
		return "Ragdoll";
	}

	@Override
	public int getMaximumLevel()
	{
		return 4;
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
		return "Chance to give the oppenent extreme knockback.";
	}

	@Override
	public String getEnchantmentTarget()
	{
		return "Sword";
	}

}

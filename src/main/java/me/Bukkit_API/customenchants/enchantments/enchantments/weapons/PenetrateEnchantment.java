/*
 * Wears down a victim's armor on a player-versus-player hit with an enchanted sword or axe.
 * onEvent checks that both sides are players, reads the level and, when roll passes, calls damage.
 * damage picks one worn armor piece at random and adds to its durability value, and the attacker
 * then gets an activation message.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.concurrent.ThreadLocalRandom;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class PenetrateEnchantment extends ProbabilisticEnchantment implements Listener
{
	public PenetrateEnchantment()
	{
		super(EnchantmentTier.RARE, 0.12f);
	}

	@EventHandler(ignoreCancelled = true)
	public final void onEvent(final EntityDamageByEntityEvent event)
	{
		// The victim must be a player because damage reads armor from a Player's equipment.
		if (!(event.getEntity() instanceof Player))
			return;

		final Player player;
		if ((event.getDamager() instanceof Player) && ((player = (Player) event.getDamager()) != null))
		{
			final ItemStack item;
			if (((item = player.getItemInHand()) != null) && canEnchant(item))
			{
				final int level;
				if ((level = EnchantmentAPI.getInstance().getLevel(this, item)) > 0)
					if (roll(level))
					{
						// The message below is sent even when the victim wears no armor and damage
						// changes nothing.
						damage((Player) event.getEntity(), level);
						player.sendMessage("\u00a78(\u00a7a\u00a7l*\u00a78) \u00a7aYou're enchant \u00a77Penetrate \u00a7ahas been activated!");
					}
			}
		}
	}

	private void damage(final Player player, final int level)
	{
		// Armor slots can hold null or AIR when empty, so only real pieces go into the list; an
		// empty list means nothing is worn.
		final ArrayList<ItemStack> items = Lists.newArrayList();

		for (final ItemStack armorPiece : player.getEquipment().getArmorContents())
			if (armorPiece != null && armorPiece.getType() != Material.AIR)
				items.add(armorPiece);

		if (!items.isEmpty())
		{
			// At level 1, Math.max(1, 0.70) adds exactly 1 to the chosen piece's durability.
			ItemStack armorToDamage;
			// A single piece is taken directly; with more, each piece has the same chance of being
			// picked.
			if (items.size() == 1)
				armorToDamage = items.get(0);
			else
				armorToDamage = items.get(ThreadLocalRandom.current().nextInt(items.size()));

			// Durability counts damage taken, so adding to it wears the piece by at least 1. The
			// sum is truncated to a short: at level 2, 10 + 1.4 becomes 11. The hit's own damage
			// is left unchanged.
			armorToDamage.setDurability((short) (armorToDamage.getDurability() + Math.max(1, level * 0.70)));
		}
	}

	@Override
	public String getName()
	{
		return "Penetrate";
	}

	@Override
	public int getMaximumLevel()
	{
		return 2;
	}

	@Override
	public int getMinimumLevel()
	{
		return 1;
	}

	@Override
	public boolean canEnchant(ItemStack item)
	{
		if ((item.getType().name().contains("_AXE")) || (item.getType().name().contains("_SWORD")))
			{
			return true;
		}
		return false;
	}

	@Override
	public String getDescription()
	{
		return "Chance to deal extra damage when fighting.";
	}

	@Override
	public String getEnchantmentTarget()
	{
		return "Sword & Axe";
	}
}

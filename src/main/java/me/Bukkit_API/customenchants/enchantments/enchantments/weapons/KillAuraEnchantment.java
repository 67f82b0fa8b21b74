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

public class KillAuraEnchantment extends ProbabilisticEnchantment implements Listener
{
	public KillAuraEnchantment()
	{
		super(EnchantmentTier.INSANE, 0.025f);
	}

	@EventHandler(ignoreCancelled = true)
	public final void onEvent(final EntityDamageByEntityEvent event)
	{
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
						// Searches a box 3 blocks out on each axis. The loop stops after the first
						// live entity that is neither the attacker nor the one hit, so at most one
						// extra target is hit.
						for (final Entity en : player.getNearbyEntities(3, 3, 3))
						{
							if (en instanceof LivingEntity)
							{
								// Dead entities, the attacker and the one hit are skipped. At level 3, a
								// hit of 10 final damage deals 6 to the extra target.
								if ((!en.isDead()) && (!en.getUniqueId().equals(player.getUniqueId())) && (!en.equals(event.getEntity())))
								{
									// Hit the first nearby living entity for a share of the damage scaled by level.
									((LivingEntity) en).damage(event.getFinalDamage() * (level / 5.0));
									if (en instanceof Player)
										((Player) en).sendMessage("\u00a78(\u00a7a\u00a7l*\u00a78) \u00a7aYou were hit by the \u00a77Kill Aura \u00a7aenchantment!");
									break;
								}
							}
						}
						// Sent on every successful roll, even when no nearby entity was found.
						player.sendMessage("\u00a78(\u00a7a\u00a7l*\u00a78) \u00a7aYou're enchant \u00a77Kill Aura \u00a7ahas been activated!");
					}
			}
		}
	}

	@Override
	public String getName()
	{
		return "KillAura";
	}

	@Override
	public int getMaximumLevel()
	{
		return 5;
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
		return "Chance to attack 2 enemies at once";
	}

	@Override
	public String getEnchantmentTarget()
	{
		return "Sword & Axe";
	}
}

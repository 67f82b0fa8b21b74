/*
 * Multiplies melee damage dealt by a player holding an enchanted sword or axe, with two separate
 * rules. Against another player, roll must pass for the item's level and the damage is multiplied
 * by 2.5 at every level. Against a Monster, no roll is made and a fixed per-level factor is
 * applied. Each boosted hit sends the attacker a message stating the factor.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class RageEnchantment extends ProbabilisticEnchantment implements Listener
{
	public RageEnchantment()
	{
		super(EnchantmentTier.INSANE, 0.075f);
	}

	@EventHandler(ignoreCancelled = true)
	public final void onEvent(final EntityDamageByEntityEvent event)
	{
		// Both types are checked before casting; a hit on something that is neither a player nor a
		// Monster, or a hit by a non-player, changes nothing.
		if ((event.getEntity() instanceof Player) && (event.getDamager() instanceof Player))
		{
			final Player player = (Player) event.getDamager();
			final ItemStack item;
			if (((item = player.getItemInHand()) != null) && canEnchant(item))
			{
				final int level;
				if ((level = EnchantmentAPI.getInstance().getLevel(this, item)) > 0)
					if (roll(level))
					{
						// Example: a 6-damage hit on a player becomes 15, whatever the level.
						event.setDamage(event.getDamage() * 2.5D);
						player.sendMessage("\u00a7e\u00a7l(!) \u00a7eYour Rage enchant has activated. \u00a7e(x2.50 DMG)");
					}
			}
		}
		else if ((event.getEntity() instanceof Monster) && (event.getDamager() instanceof Player))
		{
			final Player player = (Player) event.getDamager();
			final ItemStack item;
			if (((item = player.getItemInHand()) != null) && canEnchant(item))
			{
				// The level is not checked for being above zero here; a level of 0 or above 6
				// matches no branch, so the damage stays as it is.
				final int level = EnchantmentAPI.getInstance().getLevel(this, item);
				// Against monsters the bonus applies on every hit, scaled by level.
				if (level == 1)
				{
					event.setDamage(event.getDamage() * 1.05D);
					player.sendMessage("\u00a7e\u00a7l(!) \u00a7eYour Rage enchant has activated. \u00a7e(x1.05 DMG)");
				}
				else if (level == 2)
				{
					event.setDamage(event.getDamage() * 1.10D);
					player.sendMessage("\u00a7e\u00a7l(!) \u00a7eYour Rage enchant has activated. \u00a7e(x1.10 DMG)");
				}
				else if (level == 3)
				{
					// Example: level 3 turns 20 damage into 23.
					event.setDamage(event.getDamage() * 1.15D);
					player.sendMessage("\u00a7e\u00a7l(!) \u00a7eYour Rage enchant has activated. \u00a7e(x1.15 DMG)");
				}
				else if (level == 4)
				{
					event.setDamage(event.getDamage() * 1.20D);
					player.sendMessage("\u00a7e\u00a7l(!) \u00a7eYour Rage enchant has activated. \u00a7e(x1.20 DMG)");
				}
				else if (level == 5)
				{
					event.setDamage(event.getDamage() * 1.30D);
					player.sendMessage("\u00a7e\u00a7l(!) \u00a7eYour Rage enchant has activated. \u00a7e(x1.3 DMG)");
				}
				else if (level == 6)
				{
					// Level 6, the maximum, is the only level that doubles the damage against
					// monsters.
					event.setDamage(event.getDamage() * 2.00D);
					player.sendMessage("\u00a7e\u00a7l(!) \u00a7eYour Rage enchant has activated. \u00a7e(x2.0 DMG)");
				}
			}
		}
	}

	@Override
	public String getName()
	{
		return "Rage";
	}

	@Override
	public int getMaximumLevel()
	{
		return 6;
	}

	@Override
	public int getMinimumLevel()
	{
		return 1;
	}

	@Override
	public boolean canEnchant(ItemStack item)
	{
		// Matches by material name, so any material whose name contains _AXE or _SWORD qualifies.
		if ((item.getType().name().contains("_AXE")) || (item.getType().name().contains("_SWORD")))
			 {
			return true;
		}
		return false;
	}

	@Override
	public String getDescription()
	{
		return "Chance to increase damage given.";
	}

	@Override
	public String getEnchantmentTarget()
	{
		return "Sword & Axe";
	}
}

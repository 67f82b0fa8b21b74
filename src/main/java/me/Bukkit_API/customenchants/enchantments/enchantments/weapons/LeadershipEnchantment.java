/*
 * When a player hits with an enchanted sword or axe and roll passes for the item's level, onEvent
 * counts nearby players that the Factions plugin rates as at least allied. It then raises the
 * hit's damage by a share for each counted player. The level only feeds the roll, not the size of
 * the bonus.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.struct.Relation;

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

public class LeadershipEnchantment extends ProbabilisticEnchantment implements Listener 
{
	public LeadershipEnchantment()
	{
		super(EnchantmentTier.LEGENDARY, 0.025f);
	}
	
	/**
	 * Looks the player up in the Factions FPlayers registry on every call; the loop makes two
	 * calls per nearby player.
	 */
	FPlayer getFP(final Player p){
		return FPlayers.getInstance().getByPlayer(p);
	}
	
	@SuppressWarnings({ "deprecation" })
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
						// With 4 counted players, a base damage of 10 becomes 10 × 1.12 = 11.2;
						// with none, the factor is 1 and the damage is unchanged.
						int allies = 0;
						// The search is a box reaching 10 blocks along each axis from the
						// attacker.
						for (final Entity en : player.getNearbyEntities(10, 10, 10))
						{
							if (en instanceof LivingEntity)
							{
								// Only players pass the inner checks, and a player whose own
								// faction is wilderness is not counted even when the relation
								// check passes.
								if ((!en.isDead()) && (!en.getUniqueId().equals(player.getUniqueId())))
								{
									// Count nearby allies and faction members.
									if(en instanceof Player && getFP((Player) en).getRelationTo(getFP(player)).isAtLeast(Relation.ALLY))
										if(!getFP((Player) en).getFaction().isWilderness())
											allies ++;							
								}
							}
						}
						/*
						 * This will do 3% more damage per ally in a 10 block radius.
						 */
						event.setDamage(event.getDamage() * (1 + (allies * .03)));
					}
			}
		}
	}

	@Override
	public String getName()
	{
		return "Leadership";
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
		return "Do more damage with allies and faction members nearby";
	}

	@Override
	public String getEnchantmentTarget()
	{
		return "Sword & Axe";
	}
}

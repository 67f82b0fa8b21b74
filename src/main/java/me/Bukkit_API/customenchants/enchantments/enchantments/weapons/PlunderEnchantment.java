package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import java.util.Random;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class PlunderEnchantment extends ProbabilisticEnchantment implements Listener
{
	public PlunderEnchantment()
	{
		super(EnchantmentTier.RARE, 0.05f);
	}

	@EventHandler
	public final void onEvent(final EntityDeathEvent event)
	{
		// A death with no killer passes this check and is then stopped by the null test below.
		if (!(event.getEntity().getKiller() == null))
			if (!(event.getEntity().getKiller() instanceof Player))
				return;

		Player player;
		if ((player = event.getEntity().getKiller()) != null)
		{
			ItemStack item;
			if (((item = player.getItemInHand()) != null) && canEnchant(item))
			{
				final int level;
				if ((level = EnchantmentAPI.getInstance().getLevel(this, item)) > 0)
					if (roll(level))
					{
						// Zombie and player deaths end here after the roll, so they get no extra loot
						// and no message.
						if (event.getEntityType().equals(EntityType.ZOMBIE) || event.getEntityType().equals(EntityType.PLAYER))
							return;
						// Each of the one to three passes drops every item in the event's drop list
						// again at the death location, in addition to the normal drops.
						for (int i = new Random().nextInt(3) + 1; i > 0; i--)
							for (ItemStack it : event.getDrops())
								player.getWorld().dropItemNaturally(event.getEntity().getLocation(), it);

						player.sendMessage("\u00a78(\u00a7a\u00a7l*\u00a78) \u00a7aYou're enchant \u00a77Plunder \u00a7ahas been activated!");
					}
			}
		}
	}

	@Override
	public String getName()
	{
		return "Plunder";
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
		if ((item.getType().name().contains("_SWORD")) || (item.getType().name().contains("_AXE")))
			return true;

		return false;
	}

	@Override
	public String getDescription()
	{
		return "Chance to get extra mob loot";
	}

	@Override
	public String getEnchantmentTarget()
	{
		return "Sword & Axe";
	}
}

/*
 * Raises the experience dropped by a non-player creature when its killer holds a sword carrying
 * this enchantment. onEvent reads the held item's level through EnchantmentAPI and scales the drop
 * with getMultiplier. No roll is made, so the boost applies on every qualifying kill, unlike the
 * roll-gated effects.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class InqusitiveEnchantment extends ProbabilisticEnchantment implements Listener
{

	/**
	 * Maps a level to a factor. Level 2 turns 7 dropped XP into 21, and level 1 turns 5 into 7.5,
	 * which onEvent truncates to 7. Any level outside 1 to 5 returns 0.
	 */
	private double getMultiplier(final int level)
	{
		switch (level)
		{
			case 1:
				return 1.5;
			case 2:
				return 3.00;
			case 3:
				return 4.00;
			case 4:
				return 6.00;
			case 5:
				return 8.00;
		}
		return 0.00;
	}

	public InqusitiveEnchantment()
	{
		super(EnchantmentTier.INSANE, 0.002f);
	}

	@EventHandler
	public final void onEvent(final EntityDeathEvent event)
	{
		final LivingEntity entity = event.getEntity();
		// Player deaths leave their dropped XP untouched.
		if (entity instanceof Player)
			return;

		final Player player;
		if ((player = entity.getKiller()) != null)
		{
			final ItemStack item;
			if (((item = player.getItemInHand()) != null) && canEnchant(item))
			{
				final int level = EnchantmentAPI.getInstance().getLevel(this, item);
				if (level > 0)
					event.setDroppedExp((int) (event.getDroppedExp() * getMultiplier(level)));
			}
		}
	}

	@Override
	public String getName()
	{
		return "Inquisitive";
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
	public boolean canEnchant(final ItemStack item)
	{
		return item.getType().name().contains("_SWORD");
	}

	@Override
	public String getDescription()
	{
		return "Increases the EXP dropped while grinding.";
	}

	@Override
	public String getEnchantmentTarget()
	{
		return "Sword";
	}
}

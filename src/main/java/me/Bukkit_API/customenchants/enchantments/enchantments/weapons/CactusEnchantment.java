/*
 * Cancels the durability wear of a player-versus-player sword hit, on a successful roll, for a
 * sword carrying this enchantment. The damage handler checks both sides are players and reads the
 * level through EnchantmentAPI. When the parent's roll succeeds, it lowers the held item's
 * durability value by 1.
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

public class CactusEnchantment extends ProbabilisticEnchantment implements Listener {

	public CactusEnchantment() {
		super(EnchantmentTier.RARE, 0.015f);
	}

	@EventHandler(ignoreCancelled = true)
	public final void onEvent(EntityDamageByEntityEvent ev) {
		if (!(ev.getEntity() instanceof Player) || !(ev.getDamager() instanceof Player))
			return;
		Player player = (Player)ev.getDamager();

		ItemStack item = player.getItemInHand();

		if (item == null || !canEnchant(item))
			return;

		int level = EnchantmentAPI.getInstance().getLevel(this, item);

		// A level of 0 ends the handler before any roll is made.
		if (level > 0) {
			// The hit wears the sword by 1 after this event, so taking 1 off first cancels it.
			if (roll(level))
				item.setDurability((short) (item.getDurability() - 1));
		}
	}

	@Override
	public String getName() {
		return "Cactus";
	}

	@Override
	public int getMaximumLevel() {
		return 2;
	}

	@Override
	public int getMinimumLevel() {
		return 1;
	}

	@Override
	public boolean canEnchant(ItemStack item) {
		// Only swords qualify, so an axe carrying this enchantment never triggers it.
		return item.getType().name().contains("_SWORD");
	}

	@Override
	public String getDescription() {
		return "Damage enemy without losing durability";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Sword";
	}

}

package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Leggings enchantment with levels 1 to 4. It passes a base chance of 0.19 to the parent.
 */
public class NinjaEnchantment extends ProbabilisticEnchantment implements Listener {

	public NinjaEnchantment() {
		super(EnchantmentTier.RARE, 0.19f);
	}

	@EventHandler
	public final void onEvent(EntityDamageEvent event) {
		throw new Error("Unresolved compilation problem: \n\tThe method getHealth() is ambiguous for the type Player\n");
	}

	@Override
	public String getName() {
		return "Ninja";
	}

	@Override
	public int getMaximumLevel() {
		return 4;
	}

	@Override
	public int getMinimumLevel() {
		return 1;
	}

	@Override
	public boolean canEnchant(ItemStack item) {
		// Matches any material whose name contains "_LEGGINGS", whatever it is made of.
		return item.getType().name().contains("_LEGGINGS");
	}

	@Override
	public String getDescription() {
		return "A chance to get a speed boost near death.";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Leggings";
	}
}

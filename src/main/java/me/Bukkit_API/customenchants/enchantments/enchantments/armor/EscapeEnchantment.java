package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;

import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

/**
 * Boot-only enchantment. This class has no event handlers, so wearing it does nothing through this
 * class.
 */
public class EscapeEnchantment extends CoalEnchantment implements Listener {

    public EscapeEnchantment() {
        super(EnchantmentTier.BASIC);
    }

    @Override
    public String getName() {
        return "Escape";
    }

    @Override
    public int getMaximumLevel() {
        return 3;
    }

    @Override
    public int getMinimumLevel() {
        return 1;
    }

    @Override
    public boolean canEnchant(ItemStack item) {
        // Any material whose enum name contains _BOOTS qualifies, so every boot type is covered
        // without listing them.
        return item.getType().name().contains("_BOOTS");
    }

    @Override
    public String getDescription() {
        return "Launch into the air when low HP";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Boots";
    }
}

/*
 * Keeps a haste effect on a player while the selected hotbar slot holds a sword or pickaxe
 * carrying this enchantment. It reacts to hotbar slot changes and rolls no chance. Leaving an
 * enchanted item removes haste, and switching to one applies haste at the item's level from
 * EnchantmentAPI.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class HasteEnchantment
extends CoalEnchantment
implements Listener {
    public HasteEnchantment() {
        super(EnchantmentTier.LEGENDARY);
    }

    @EventHandler
    public final void onEvent(PlayerItemHeldEvent event) {
        Player player = event.getPlayer();
        ItemStack current = player.getInventory().getItem(event.getNewSlot());
        ItemStack old = player.getInventory().getItem(event.getPreviousSlot());
        // The variable is assigned inside the conditions below; its first use only tests that the
        // old item has a positive level.
        int level;
        if (old != null && this.canEnchant(old) && (level = EnchantmentAPI.getInstance().getLevel(this, old)) > 0
                && player.hasPotionEffect(PotionEffectType.FAST_DIGGING)) {
            // Removal runs before the new effect is added, so moving between two enchanted items
            // ends with the new item's haste rather than none.
            player.removePotionEffect(PotionEffectType.FAST_DIGGING);
        }
        if (current != null && this.canEnchant(current) && (level = EnchantmentAPI.getInstance().getLevel(this, current)) > 0) {
            // Integer.MAX_VALUE ticks makes the effect last until it is removed above. The
            // amplifier is level - 1, so level 3 gives Haste III.
            player.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, Integer.MAX_VALUE, level - 1));
        }
    }

    @Override
    public String getName() {
        return "Haste";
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
    public boolean canEnchant(ItemStack stack) {
        if (!(stack.getType().name().contains("_SWORD") || stack.getType().name().contains("_PICKAXE"))) {
            return false;
        }
        return true;
    }

    @Override
    public String getDescription() {
        return "Applies haste when holding.";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Sword & Pickaxe";
    }
}

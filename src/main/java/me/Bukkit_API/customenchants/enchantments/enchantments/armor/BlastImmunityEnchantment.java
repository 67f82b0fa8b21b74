/*
 * Cancels explosion damage to a player who wears leggings with this enchantment. A single damage
 * listener checks the cause first, then the leggings slot, the item type and the level from
 * EnchantmentAPI. These checks short-circuit in one condition, so the equipment lookup only
 * happens for explosions.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;

public class BlastImmunityEnchantment
        extends CoalEnchantment
        implements Listener {
    public BlastImmunityEnchantment() {
        super(EnchantmentTier.RARE);
    }

    @EventHandler
    public final void onEvent(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            ItemStack item;
            // ENTITY_EXPLOSION and BLOCK_EXPLOSION both count. Any other cause leaves the event
            // untouched.
            if (((event.getCause() == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION) ||
                    (event.getCause() == EntityDamageEvent.DamageCause.BLOCK_EXPLOSION)) &&
                    ((item = player.getEquipment().getLeggings()) != null) &&
                    (canEnchant(item)) &&
                    (EnchantmentAPI.getInstance().getLevel(this, item) > 0)) {
                // Cancelling removes the whole hit rather than reducing it by level; the maximum
                // level is 1.
                event.setCancelled(true);
            }
        }
    }

    public String getName() {
        return "BlastImmunity";
    }

    public int getMaximumLevel() {
        return 1;
    }

    public int getMinimumLevel() {
        return 1;
    }

    public boolean canEnchant(ItemStack item) {
        return item.getType().name().contains("_LEGGINGS");
    }

    public String getDescription() {
        return "Resistance to explosions.";
    }

    public String getEnchantmentTarget() {
        return "Leggings";
    }
}

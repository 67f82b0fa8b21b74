/*
 * Wears down a hit player's armor in proportion to the damage when the attacking player's sword or
 * axe carries this enchantment. The handler checks that both sides are players and that the held
 * item passes canEnchant with a positive level from EnchantmentAPI. It then asks roll, with that
 * level, whether to fire. The level affects only that chance, not the amount of wear.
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

public class DissintegrateEnchantment
extends ProbabilisticEnchantment
implements Listener {
    public DissintegrateEnchantment() {
        super(EnchantmentTier.IMMORTAL, 0.015f);
    }

    @EventHandler(ignoreCancelled = true)
    public final void onEvent(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player) || !(event.getDamager() instanceof Player)) {
            return;
        }
        Player damager = (Player)event.getDamager();
        ItemStack hand = damager.getItemInHand();
        if (hand == null || !this.canEnchant(hand)) {
            return;
        }
        int level = EnchantmentAPI.getInstance().getLevel(this, hand);
        if (level <= 0) {
            return;
        }
        // getDamage is the raw damage before reductions. A 10-damage hit adds (int)(10/4) = 2 to
        // each worn piece, while any hit under 8 truncates to 0 or 1 and is raised to 1. Empty
        // armor slots are null and skipped.
        if (this.roll(level)) {
            // A hit wears each armor piece by a quarter of its damage, at least 1, so the enemy's
            // armor loses that much again.
            for (ItemStack armor : ((Player) event.getEntity()).getEquipment().getArmorContents())
                if (armor != null)
                    armor.setDurability((short) (armor.getDurability() + Math.max(1, (int) (event.getDamage() / 4))));
        }
    }

    @Override
    public String getName() {
        return "Dissintegrate";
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
    public boolean canEnchant(ItemStack stack) {
        if (!(stack.getType().name().contains("_AXE") || stack.getType().name().contains("_SWORD"))) {
            return false;
        }
        return true;
    }

    @Override
    public String getDescription() {
        return "Double durability damage to enemy";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Axe & Sword";
    }
}

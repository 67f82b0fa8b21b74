/*
 * Wears down the armor of a player hit by another player whose sword carries this enchantment. The
 * handler checks that both sides are players and that the held item is a sword with a positive
 * level from EnchantmentAPI. It then uses roll with that level to decide whether to fire. The
 * level only shapes those odds, and each firing adds at most one point of wear to each armor
 * piece.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import java.util.Random;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class DemonforgedEnchantment
extends ProbabilisticEnchantment
implements Listener {
    public DemonforgedEnchantment() {
        super(EnchantmentTier.LEGENDARY, 0.015f);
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
        if (this.roll(level)) {
            // The hit player's armor gets the wear.
            for (ItemStack armorPiece : ((Player)event.getEntity()).getEquipment().getArmorContents()) {
                // nextInt(5) gives 0 to 4, and only 0 or 1 fall through, so each worn piece is
                // worn with a 2 in 5 chance. Empty slots are null and skipped, and a fresh Random
                // is built for each piece.
                if (armorPiece == null || new Random().nextInt(5) >= 2) continue;
                armorPiece.setDurability((short)(armorPiece.getDurability() + 1));
            }
        }
    }

    @Override
    public String getName() {
        return "Demonforged";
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
        return stack.getType().name().contains("_SWORD");
    }

    @Override
    public String getDescription() {
        return "Chance to lessen enemies' armor durability";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Sword";
    }
}

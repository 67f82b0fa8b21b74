/*
 * Raises the damage of a player-versus-player hit when the attacker's sword carries this
 * enchantment. Both sides must be players, and the sword must have a positive level from
 * EnchantmentAPI. roll, given that level, then decides whether the hit is boosted and the attacker
 * told.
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

public class DoubleStrikeEnchantment
extends ProbabilisticEnchantment
implements Listener {
    public DoubleStrikeEnchantment() {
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
            // The boost is a flat half again whatever the level, which only shapes the odds. An
            // 8-damage hit becomes 12.
            event.setDamage(event.getDamage() * 1.5);
            damager.sendMessage("\u00a78(\u00a7a\u00a7l*\u00a78) \u00a7aYou're enchant \u00a77Double Strike \u00a7ahas been activated!");
        }
    }

    @Override
    public String getName() {
        // This name has no space, unlike the text shown to the player in the activation message.
        return "DoubleStrike";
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
        return "Chance to apply extra damage.";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Sword";
    }
}

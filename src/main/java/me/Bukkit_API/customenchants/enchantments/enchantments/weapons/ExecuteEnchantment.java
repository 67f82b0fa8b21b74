/*
 * Grants the attacker a short strength boost when they hit a weakened player with a sword or axe
 * carrying this enchantment. The handler checks that both sides are players and that the held item
 * has a positive level from EnchantmentAPI. It fires only when roll with that level succeeds and
 * the victim's health is low.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ExecuteEnchantment
extends ProbabilisticEnchantment
implements Listener {
    public ExecuteEnchantment() {
        super(EnchantmentTier.RARE, 0.015f);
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
        // roll is evaluated first, so it runs on every qualifying hit even when the health test
        // then fails. Health is read at event time, before this hit's damage lands, and 7.0 is
        // three and a half hearts. The Damageable cast holds because the entity is a Player.
        if (this.roll(level) && ((Damageable)event.getEntity()).getHealth() <= 7.0) {
            // 60 ticks at amplifier 2 is Strength III for about three seconds. The true flag
            // forces it over any strength effect already active.
            damager.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 60, 2), true);
            damager.sendMessage("\u00a78(\u00a7a\u00a7l*\u00a78) \u00a7aYou're enchant \u00a77Execute \u00a7ahas been activated!");
        }
    }

    @Override
    public String getName() {
        return "Execute";
    }

    @Override
    public int getMaximumLevel() {
        return 7;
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
        return "Get strength when enemies are low";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Axe & Sword";
    }
}

/*
 * Cuts incoming damage for a player who is hit by another entity while holding a sword or axe with
 * this enchantment. The handler reads the victim's held item, not the attacker's, and takes its
 * level from EnchantmentAPI. On a successful roll with that level it shrinks the damage and tells
 * the victim.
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

public class DefenseEnchantment
extends ProbabilisticEnchantment
implements Listener {
    public DefenseEnchantment() {
        super(EnchantmentTier.RARE, 0.025f);
    }

    @EventHandler(ignoreCancelled = true)
    public final void onEvent(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player) || !(event.getEntity() instanceof Player)) {
            return;
        }
        // The cast cannot fail because the guard above returned unless the hit entity is a Player.
        Player victim = (Player)event.getEntity();
        ItemStack hand = victim.getItemInHand();
        if (hand == null || !this.canEnchant(hand)) {
            return;
        }
        int level = EnchantmentAPI.getInstance().getLevel(this, hand);
        if (level <= 0) {
            return;
        }
        if (this.roll(level)) {
            // Only a fifth of the damage gets through whatever the level, so a 10-damage hit drops
            // to 2. The level feeds only the roll.
            event.setDamage(event.getDamage() * 0.2);
            victim.sendMessage("\u00a78(\u00a7a\u00a7l*\u00a78) \u00a7aYou're enchant \u00a77Defense \u00a7ahas been activated!");
        }
    }

    @Override
    public String getName() {
        return "Defense";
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
        if (!(stack.getType().name().contains("_AXE") || stack.getType().name().contains("_SWORD"))) {
            return false;
        }
        return true;
    }

    @Override
    public String getDescription() {
        return "Chance to dodge hits";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Axe & Sword";
    }
}

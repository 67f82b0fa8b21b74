/*
 * Boosts the damage of a player-versus-player hit when the attacker holds a sword or axe carrying
 * this enchantment. The handler checks that both sides are players. It then checks that the
 * attacker's held item passes canEnchant and has a positive level from EnchantmentAPI. Finally it
 * asks roll, with that level, whether to fire; if so it scales the damage and tells the attacker.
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

public class DeathbringerEnchantment
extends ProbabilisticEnchantment
implements Listener {
    public DeathbringerEnchantment() {
        super(EnchantmentTier.RARE, 0.015f);
    }

    @EventHandler(ignoreCancelled = true)
    public final void onEvent(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player) || !(event.getDamager() instanceof Player)) {
            return;
        }
        Player damager = (Player)event.getDamager();
        ItemStack hand = damager.getItemInHand();
        // canEnchant matches on the material name, so any material whose name contains _SWORD or
        // _AXE passes, in every material tier.
        if (hand == null || !this.canEnchant(hand)) {
            return;
        }
        int level = EnchantmentAPI.getInstance().getLevel(this, hand);
        if (level <= 0) {
            return;
        }
        if (this.roll(level)) {
            // Each level adds 3.3% on top of the base damage. At level 3 the factor is 1 + 3 ×
            // 0.033 = 1.099, so a 10-damage hit becomes 10.99.
            event.setDamage(event.getDamage() * (1.0 + level * 0.033));
            damager.sendMessage("\u00a78(\u00a7a\u00a7l*\u00a78) \u00a7aYou're enchant \u00a77Deathbringer \u00a7ahas been activated!");
        }
    }

    @Override
    public String getName() {
        return "Deathbringer";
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
        if (!(stack.getType().name().contains("_SWORD") || stack.getType().name().contains("_AXE"))) {
            return false;
        }
        return true;
    }

    @Override
    public String getDescription() {
        return "Deal more damage when equipped";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Axe & Sword";
    }
}

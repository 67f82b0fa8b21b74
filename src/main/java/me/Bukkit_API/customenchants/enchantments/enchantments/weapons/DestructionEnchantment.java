/*
 * Turns a player's hit into an area attack when the attacker's sword or axe carries this
 * enchantment. Only the attacker must be a player, so hits on mobs count too. If the held item
 * passes canEnchant, has a positive level from EnchantmentAPI and wins its roll, each living
 * entity near the attacker takes splash damage. Each may also get a random debuff, and any players
 * among them get a message. The attacker is told last.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import java.util.Random;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class DestructionEnchantment
extends ProbabilisticEnchantment
implements Listener {
    public DestructionEnchantment() {
        super(EnchantmentTier.IMMORTAL, 0.025f);
    }

    @EventHandler(ignoreCancelled = true)
    public final void onEvent(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player)) {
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
            // The search box reaches 3 blocks from the attacker along each axis.
            for (Entity en : damager.getNearbyEntities(3.0, 3.0, 3.0)) {
                // Non-living entities, dead ones and the attacker (matched by UUID) are skipped.
                // Each remaining entity takes level/8 of this hit's final damage, so level 4 on a
                // hit of 8 final damage deals 4.
                if (!(en instanceof LivingEntity) || en.isDead() || en.getUniqueId().equals(damager.getUniqueId())) continue;
                ((LivingEntity)en).damage(event.getFinalDamage() * (level / 8.0));
                // nextInt(5) yields 0 to 4. Values 0, 1 and 2 give blindness, slowness or mining
                // fatigue, while 3 and 4 give nothing, so three in five targets are debuffed. Each
                // debuff lasts 50 ticks at amplifier 9, which is effect level 10.
                switch (new Random().nextInt(5)) {
                    case 0: {
                        ((LivingEntity)en).addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 50, 9));
                        break;
                    }
                    case 1: {
                        ((LivingEntity)en).addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 50, 9));
                        break;
                    }
                    case 2: {
                        ((LivingEntity)en).addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 50, 9));
                    }
                }
                // Only players get the notice; other living entities are damaged and debuffed
                // without one.
                if (!(en instanceof Player)) continue;
                ((Player)en).sendMessage("\u00a78(\u00a7a\u00a7l*\u00a78) \u00a7aYou were hit by the \u00a77Destruction \u00a7aenchantment!");
            }
            damager.sendMessage("\u00a78(\u00a7a\u00a7l*\u00a78) \u00a7aYou're enchant \u00a77Destruction \u00a7ahas been activated!");
        }
    }

    @Override
    public String getName() {
        return "Destruction";
    }

    @Override
    public int getMaximumLevel() {
        return 5;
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
        return "Chance to debuff and damage all nearby enemies";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Sword & Axe";
    }
}

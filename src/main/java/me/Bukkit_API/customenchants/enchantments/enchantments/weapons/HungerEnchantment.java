/*
 * Puts the hunger effect on a player hit by another player whose sword carries this enchantment.
 * The handler checks that both sides are players and that the sword has a positive level from
 * EnchantmentAPI. On a successful roll with that level it tells the attacker and applies the
 * effect to the victim.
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
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class HungerEnchantment
extends ProbabilisticEnchantment
implements Listener {
    @EventHandler(ignoreCancelled = true)
    public void onEvent(EntityDamageByEntityEvent e) {
        if (!(e.getDamager() instanceof Player) || !(e.getEntity() instanceof Player)) {
            return;
        }
        Player p = (Player)e.getEntity();
        Player d = (Player)e.getDamager();
        ItemStack item = d.getItemInHand();
        if (item != null && this.canEnchant(item)) {
            int level = EnchantmentAPI.getInstance().getLevel(this, item);
            if (level <= 0) {
                return;
            }
            if (this.roll(level)) {
                d.sendMessage("\u00a78(\u00a7a\u00a7l*\u00a78) \u00a7aYou're enchant \u00a77Hunger \u00a7ahas been activated!");
                // 300 ticks at amplifier 1 is Hunger II for about fifteen seconds. The level
                // changes only the odds of firing, not the strength or length of the effect.
                p.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, 300, 1));
            }
        }
    }

    public HungerEnchantment() {
        super(EnchantmentTier.IMMORTAL, 0.01f);
    }

    @Override
    public String getName() {
        return "Hunger";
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
        // Any material whose name contains _SWORD qualifies, whatever its material tier.
        return stack.getType().name().contains("_SWORD");
    }

    @Override
    public String getDescription() {
        return "Chance to give the opponent the hunger effect.";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Sword";
    }
}

/*
 * Gives Speed and Health Boost to a player at low health when another player hits them, if their
 * helmet has this enchantment. The handler first filters to player-on-player hits and reads the
 * helmet level from EnchantmentAPI. It lets roll(level) decide, and only then checks the player's
 * health against 7.0.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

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

public class EnderShiftEnchantment
        extends ProbabilisticEnchantment
        implements Listener {
    public EnderShiftEnchantment() {
        super(EnchantmentTier.BASIC, 0.025F);
    }

    /**
     * Hits that are already cancelled are ignored, so blocked attacks cannot trigger the effects.
     */
    @EventHandler(ignoreCancelled = true)
    @SuppressWarnings("deprecation")
    public final void onEvent(EntityDamageByEntityEvent event) {
        if ((event.getEntity() instanceof Player) &&
                (event.getDamager() instanceof Player)) {
            Player player = (Player) event.getEntity();
            ItemStack item;
            if (((item = player.getEquipment().getHelmet()) != null) && (canEnchant(item))) {
                int level = EnchantmentAPI.getInstance().getLevel(this, item);
                if ((level > 0) &&
                        (roll(level)) &&
                        (canEnchant(item))) {
                    // Health is read before this hit is applied. Because the test follows the
                    // roll, a successful roll while health is above 7.0 (three and a half hearts)
                    // produces nothing.
                    if (((Damageable) player).getHealth() <= 7.0D) {
                        // Both effects last 100 ticks (five seconds) at amplifier 1, which means
                        // Speed II and Health Boost II. Passing true forces each effect over an
                        // existing one of the same type.
                        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1), true);
                        player.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, 100, 1), true);
                        player.sendMessage("§8(§a§l*§8) §aYou're enchant §7EnderShift §ahas been activated!");
                    }
                }
            }
        }
    }

    public String getName() {
        return "EnderShift";
    }

    public int getMaximumLevel() {
        return 3;
    }

    public int getMinimumLevel() {
        return 1;
    }

    public boolean canEnchant(ItemStack item) {
        return item.getType().name().contains("_HELMET");
    }

    public String getDescription() {
        return "Chance to get speed and extra hearts when low";
    }

    public String getEnchantmentTarget() {
        return "Helmet";
    }
}

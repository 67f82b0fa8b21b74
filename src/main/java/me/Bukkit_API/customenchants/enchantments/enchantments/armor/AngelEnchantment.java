/*
 * Gives a player Regeneration when they take damage while at low health and wear an enchanted
 * chestplate. The damage listener first filters by health, then checks the chestplate through
 * canEnchant and the level stored by EnchantmentAPI. Finally it lets roll(level) decide whether
 * the effect fires.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class AngelEnchantment
        extends ProbabilisticEnchantment
        implements Listener {
    public AngelEnchantment() {
        super(EnchantmentTier.LEGENDARY, 0.175F);
    }

    @EventHandler
    @SuppressWarnings("deprecation")
    public final void onEvent(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            // Health is read before this hit is subtracted, so only a player already at 7.0 health
            // (three and a half hearts) or below can trigger it. Any damage cause counts.
            if (((Damageable) player).getHealth() > 7.0) {
                return;
            }
            // An empty chestplate slot gives null, so the null check must come before canEnchant,
            // which reads item.getType().
            ItemStack item = player.getEquipment().getChestplate();
            if ((item != null) &&
                    (canEnchant(item))) {
                int level = EnchantmentAPI.getInstance().getLevel(this, item);
                if ((level > 0) &&
                        (roll(level))) {
                    player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 60, level - 1));
                    player.sendMessage("§8(§a§l*§8) §aYou're enchant §7Angel §ahas been activated!");
                }
            }
        }
    }

    public String getName() {
        return "Angel";
    }

    public int getMaximumLevel() {
        return 5;
    }

    public int getMinimumLevel() {
        return 1;
    }

    public boolean canEnchant(ItemStack item) {
        return item.getType().name().contains("_CHESTPLATE");
    }

    public String getDescription() {
        return "Chance to regenerate near death.";
    }

    public String getEnchantmentTarget() {
        return "Chestplate";
    }
}

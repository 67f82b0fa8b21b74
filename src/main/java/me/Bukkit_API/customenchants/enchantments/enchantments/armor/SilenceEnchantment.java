/*
 * Clears a fixed set of potion effects from a player who is hit in melee by another player. Only
 * the chestplate is read. Its level of this enchant drives one inherited roll, and on success each
 * active effect whose type is in the TYPES list is removed before the victim is told. It is a
 * LEGENDARY tier enchant with levels 1 to 3.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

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

public class SilenceEnchantment extends ProbabilisticEnchantment implements Listener {

    /**
     * Effect types cleared on activation. Any effect type not listed here is left on the player.
     */
    private final PotionEffectType[] TYPES = new PotionEffectType[] {
            PotionEffectType.SLOW,
            PotionEffectType.BLINDNESS,
            PotionEffectType.CONFUSION,
            PotionEffectType.SATURATION,
            PotionEffectType.WITHER,
            PotionEffectType.POISON,
            PotionEffectType.HARM,
            PotionEffectType.HUNGER
    };

    public SilenceEnchantment() {
        // LEGENDARY tier with a 0.16 chance value handed to ProbabilisticEnchantment.
        super(EnchantmentTier.LEGENDARY, 0.16F);
    }

    @EventHandler(ignoreCancelled = true)
    public final void onEvent(EntityDamageByEntityEvent event) {
        if (event.getEntity() instanceof Player && event.getDamager() instanceof Player) {
            Player p = (Player) event.getEntity();

            ItemStack chestplate;
            // Only the chestplate slot is checked, and canEnchant also requires a chestplate
            // material before the level is read.
            if ((chestplate = p.getEquipment().getChestplate()) != null && canEnchant(chestplate)) {
                int level = EnchantmentAPI.getInstance().getLevel(this, chestplate);

                if (level > 0 && roll(level)) {
                    // Each active effect is compared with every listed type and removed on a
                    // match. Example: a victim with Poison and Speed keeps Speed and loses only
                    // Poison.
                    p.getActivePotionEffects().forEach(effect -> {
                        for (PotionEffectType type : TYPES) {
                            if (type.equals(effect.getType())) p.removePotionEffect(type);
                        }
                    });

                    p.sendMessage("§8(§a§l*§8) §aYou're enchant §7Silence §ahas been activated!");
                }
            }
        }
    }

    @Override
    public String getName() {
        return "Silence";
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
    public boolean canEnchant(ItemStack item) {
        return item.getType().name().contains("_CHESTPLATE");
    }

    @Override
    public String getDescription() {
        return "Chance to remove all harmful potion effects.";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Chestplate";
    }
}

/*
 * Heals a player who is hit in melee by another player. Every worn armor piece is scanned, and the
 * highest level of this enchant found drives a single roll. Pieces do not stack: level 2 boots and
 * a level 3 helmet roll once at level 3. On success the victim gains 3 health, capped at maximum
 * health, plus a Speed effect. canEnchant accepts any item whose material name contains a helmet,
 * chestplate, leggings or boots suffix.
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

public class RegainEnchantment extends ProbabilisticEnchantment implements Listener {

    public RegainEnchantment() {
        // BASIC tier with a 0.025 chance value handed to ProbabilisticEnchantment.
        super(EnchantmentTier.BASIC, 0.025F);
    }

    @EventHandler(ignoreCancelled = true)
    public final void onEvent(EntityDamageByEntityEvent event) {
        if (event.getEntity() instanceof Player && event.getDamager() instanceof Player) {
            Player p = (Player) event.getEntity();

            // Stays zero when no worn piece carries the enchant, and the check below then skips
            // the roll entirely.
            int max = 0;
            // Empty armor slots are skipped by the null check before canEnchant reads the item's
            // type.
            for (ItemStack armor : p.getEquipment().getArmorContents()) {
                if (armor != null && canEnchant(armor)) {
                    int level = EnchantmentAPI.getInstance().getLevel(this, armor);
                    if (level > max) max = level;
                }
            }

            if (max > 0 && roll(max)) {
                // Example: 18 of 20 health plus 3 gives 21, which is over the maximum, so 20 is
                // set. Bukkit's setHealth rejects values above maximum health, so this cap is
                // required.
                double health = ((Damageable) p).getHealth() + 3;
                p.setHealth(health > ((Damageable) p).getMaxHealth() ? ((Damageable) p).getMaxHealth() : health);
                // 100 ticks is 5 seconds at 20 ticks per second, and amplifier 1 is Speed II. The
                // true flag forces this effect to replace any Speed the player already has.
                p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1), true);
                p.sendMessage("§8(§a§l*§8) §aYou're enchant §7Regain §ahas been activated!");
            }
        }
    }

    @Override
    public String getName() {
        return "Regain";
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
    public boolean canEnchant(ItemStack item) {
        return item.getType().name().contains("_HELMET")
                || item.getType().name().contains("_CHESTPLATE")
                || item.getType().name().contains("_LEGGINGS")
                || item.getType().name().contains("_BOOTS");
    }

    @Override
    public String getDescription() {
        return "Chance to regain health and get speed";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Armor";
    }
}

/*
 * Restores armor durability for a player who is hit in melee by another player. The highest level
 * of this enchant across all worn armor pieces drives one inherited roll. On success, every worn
 * piece regains up to 3 durability points and the victim is told. It is an INSANE tier enchant
 * with levels 1 to 3, and canEnchant accepts any helmet, chestplate, leggings or boots material.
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

public class RepairEnchantment extends ProbabilisticEnchantment implements Listener {

    public RepairEnchantment() {
        // INSANE tier with a 0.015 chance value, the lowest chance value among these armor
        // enchants.
        super(EnchantmentTier.INSANE, 0.015F);
    }

    @EventHandler(ignoreCancelled = true)
    public final void onEvent(EntityDamageByEntityEvent event) {
        if (event.getEntity() instanceof Player && event.getDamager() instanceof Player) {
            Player p = (Player) event.getEntity();

            // Tracks the best level among enchanted pieces, so a helmet at level 1 and boots at
            // level 3 roll once at level 3.
            int max = 0;
            // The enchant check only looks at pieces that carry the enchant, while the repair
            // below reaches every piece.
            for (ItemStack armor : p.getEquipment().getArmorContents()) {
                if (armor != null && canEnchant(armor)) {
                    int level = EnchantmentAPI.getInstance().getLevel(this, armor);
                    if (level > max) max = level;
                }
            }

            if (max > 0 && roll(max)) {
                // Item durability counts damage taken, so subtracting 3 restores up to 3 points,
                // never below 0. This applies to every worn piece, including pieces without this
                // enchant.
                for (ItemStack armor : p.getEquipment().getArmorContents())
                    if (armor != null)
                        armor.setDurability((short) Math.max(0, armor.getDurability() - 3));

                // Sent to the victim once per activation, no matter how many pieces were repaired.
                p.sendMessage("§8(§a§l*§8) §aYou're enchant §7Repair §ahas been activated!");
            }
        }
    }

    @Override
    public String getName() {
        return "Repair";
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
        return item.getType().name().contains("_HELMET")
                || item.getType().name().contains("_CHESTPLATE")
                || item.getType().name().contains("_LEGGINGS")
                || item.getType().name().contains("_BOOTS");
    }

    @Override
    public String getDescription() {
        return "Chance to repair your armor";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Armor";
    }
}

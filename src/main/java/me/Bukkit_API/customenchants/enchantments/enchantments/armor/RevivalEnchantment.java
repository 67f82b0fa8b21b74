/*
 * Gives health back to a player who is hit in melee by another player. All worn armor is scanned,
 * and the highest level of this enchant found is used for one inherited roll. On success the
 * victim gains 2 health, capped at maximum health, and gets a message. It is a LEGENDARY tier
 * enchant with levels 1 to 3 that any helmet, chestplate, leggings or boots material can hold.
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

public class RevivalEnchantment extends ProbabilisticEnchantment implements Listener {

    public RevivalEnchantment() {
        // LEGENDARY tier with a 0.105 chance value passed to ProbabilisticEnchantment.
        super(EnchantmentTier.LEGENDARY, 0.105F);
    }

    @EventHandler(ignoreCancelled = true)
    public final void onEvent(EntityDamageByEntityEvent event) {
        if (event.getEntity() instanceof Player && event.getDamager() instanceof Player) {
            Player player = (Player) event.getEntity();

            // Zero means no worn piece has the enchant, and the roll is skipped. Otherwise the
            // highest level among the pieces is used, with no summing.
            int max = 0;
            for (ItemStack armor : player.getEquipment().getArmorContents()) {
                if (armor != null && canEnchant(armor)) {
                    int level = EnchantmentAPI.getInstance().getLevel(this, armor);
                    if (level > max) max = level;
                }
            }

            if (max > 0 && roll(max)) {
                // Example: 19 of 20 health plus 2 gives 21, so 20 is set. setHealth rejects values
                // above maximum health, so the cap is needed.
                double health = ((Damageable) player).getHealth() + 2;
                player.setHealth(health > ((Damageable) player).getMaxHealth() ? ((Damageable) player).getMaxHealth() : health);
                player.sendMessage("§8(§a§l*§8) §aYou're enchant §7Revival §ahas been activated!");
            }
        }
    }

    @Override
    public String getName() {
        return "Revival";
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
        return "Chance to receive health back.";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Armor";
    }
}

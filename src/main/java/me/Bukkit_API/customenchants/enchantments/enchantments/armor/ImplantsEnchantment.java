/*
 * Restores food and health to a helmet wearer as they walk. Each move into a different block
 * checks the helmet for this enchantment and makes the inherited roll with its level; on success
 * food and health each rise by 2, capped at 20 food and at the player's maximum health.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

public class ImplantsEnchantment extends ProbabilisticEnchantment implements Listener {

    public ImplantsEnchantment() {
        super(EnchantmentTier.RARE, 0.175f);
    }

    @EventHandler
    public final void onEvent(PlayerMoveEvent event) {
        // Moves inside one block, such as turning the head, are ignored, so at most one roll
        // happens per block entered.
        if(event.getFrom().getBlock().getLocation().equals(event.getTo().getBlock().getLocation())) return;
        final Player player = event.getPlayer();
        final ItemStack i = player.getEquipment().getHelmet();
        if (i != null) {
            if (canEnchant(i)) {
                final int level = EnchantmentAPI.getInstance().getLevel(this, i);
                if (level > 0 && roll(level)) {
                    player.setFoodLevel((player.getFoodLevel() + 2 > 20) ? 20 : (player.getFoodLevel() + 2));
                    // For example, at 19 health out of 20, 19 + 2 exceeds 20, so health is set to
                    // 20; food at 15 becomes 17, and food at 19 is capped at 20.
                    player.setHealth(((Damageable)player).getHealth() + 2 > ((Damageable)player).getMaxHealth() ? ((Damageable)player).getMaxHealth() : (((Damageable)player).getHealth()+2));
                }
            }
        }
    }

    @Override
    public String getName() {
        return "Implants";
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
        return item.getType().name().contains("_HELMET");
    }

    @Override
    public String getDescription() {
        return "Replenish health and food";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Helmet";
    }
}

/*
 * Adds extra wear to the armor of a player hit by another player whose held sword or axe carries
 * this enchantment. The handler first confirms that both sides are players and that the weapon has
 * a positive level from EnchantmentAPI. A successful roll with that level then raises the
 * durability value of the victim's armor. In Bukkit that value counts damage taken, so a larger
 * number means more worn.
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

public class DemonEnchantment
extends ProbabilisticEnchantment
implements Listener {
    public DemonEnchantment() {
        super(EnchantmentTier.INSANE, 0.015f);
    }

    @EventHandler(ignoreCancelled = true)
    public final void onEvent(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player) || !(event.getDamager() instanceof Player)) {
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
        // The cast of the hit entity to Player holds because the guard above returned otherwise.
        // Empty armor slots come back null and are skipped. For example, level 2 on a helmet whose
        // durability value is 10 leaves it at 12.
        if (this.roll(level)) {
            // Each worn piece of the enemy's armor loses as many extra points as the level.
            for (ItemStack armor : ((Player) event.getEntity()).getEquipment().getArmorContents())
                if (armor != null)
                    armor.setDurability((short) (armor.getDurability() + level));
        }
    }

    @Override
    public String getName() {
        return "Demon";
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
    public boolean canEnchant(ItemStack stack) {
        if (!(stack.getType().name().contains("_AXE") || stack.getType().name().contains("_SWORD"))) {
            return false;
        }
        return true;
    }

    @Override
    public String getDescription() {
        return "Increase enemy durability loss";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Axe & Sword";
    }
}

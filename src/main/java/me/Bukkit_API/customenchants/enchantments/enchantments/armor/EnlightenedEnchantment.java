/*
 * Heals a player by up to 3 health when they take damage, if any worn armor piece has this
 * enchantment. The damage handler scans all armor slots and keeps the highest level found. It lets
 * roll(level) decide once per event, then raises health while clamping it at the player's maximum.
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

public class EnlightenedEnchantment
        extends ProbabilisticEnchantment
        implements Listener {
    public EnlightenedEnchantment() {
        super(EnchantmentTier.INSANE, 0.05F);
    }

    @EventHandler
    @SuppressWarnings("deprecation")
    public final void onEvent(EntityDamageEvent event) {
        // Any damage cause to a player qualifies, including environmental damage with no attacker.
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();

            // Levels across pieces are not added: a level 1 helmet with a level 3 chestplate
            // yields 3. With no enchanted piece, level stays 0 and no roll happens.
            int level = 0;
            ItemStack[] armorContents = player.getEquipment().getArmorContents();
            int length = armorContents.length;
            for (int i = 0; i < length; i++) {
                ItemStack item = armorContents[i];
                // Empty armor slots are null and must be skipped before canEnchant reads the item
                // type.
                if ((item != null) && (canEnchant(item))) {
                    int l = EnchantmentAPI.getInstance().getLevel(this, item);
                    if (l > level) {
                        level = l;
                    }
                }
            }
            if (level > 0) {
                if (roll(level)) {
                    // Adds 3.0 but never goes above max health. At 10 of 20 health it sets 13, and
                    // at 18 of 20 it sets 20 rather than 21, which keeps setHealth from receiving
                    // a value above the maximum. The heal lands before this event's damage is
                    // subtracted.
                    player.setHealth(((Damageable) player).getHealth() + 3.0D > ((Damageable) player).getMaxHealth() ? ((Damageable) player).getMaxHealth() : ((Damageable) player).getHealth() + 3.0D);
                    player.sendMessage("§8(§a§l*§8) §aYou're enchant §7Enlightened §ahas been activated!");
                }
            }
        }
    }

    @Override
    public String getName() {
        return "Enlightened";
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
    public boolean canEnchant(ItemStack item) {
        // Returns false unless the material name contains a helmet, chestplate, leggings or boots
        // suffix, so any armor piece can carry this enchantment.
        if ((!item.getType().name().contains("_HELMET")) && (!item.getType().name().contains("_CHESTPLATE")) &&
                (!item.getType().name().contains("_LEGGINGS")) && (!item.getType().name().contains("_BOOTS"))) {
            return false;
        }
        return true;
    }

    @Override
    public String getDescription() {
        return "Chance to heal when low HP";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Armor";
    }
}

/*
 * Helps a player who is hit in melee by another player. It reads the level of this enchant on the
 * victim's leggings through EnchantmentAPI and makes an inherited roll at that level. If the roll
 * succeeds and the victim has 7 health or less, two creepers spawn at the victim's location and
 * the victim gets a message. canEnchant limits which worn item is checked. Levels run from 1 to 8.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class PlagueCarrierEnchantment extends ProbabilisticEnchantment implements Listener {

    public PlagueCarrierEnchantment() {
        // Passes the BASIC tier and the 0.19 chance value to ProbabilisticEnchantment. roll() is
        // not defined here and is inherited from that class.
        super(EnchantmentTier.BASIC, 0.19F);
    }

    @EventHandler(ignoreCancelled = true)
    public final void onEvent(EntityDamageByEntityEvent event) {
        // Only player-on-player hits count. A hit from a projectile or mob does nothing, because
        // Bukkit reports the projectile or mob as the damager.
        if (event.getDamager() instanceof Player && event.getEntity() instanceof Player) {
            Player p = (Player) event.getEntity();

            ItemStack pants;
            // The leggings are read into a local in the condition, so the null check and
            // canEnchant both run before any level lookup.
            if ((pants = p.getEquipment().getLeggings()) != null && canEnchant(pants)) {
                int level = EnchantmentAPI.getInstance().getLevel(this, pants);
                // roll runs before the health test, so every qualifying hit makes a roll even at
                // full health. The 7 is compared with health before this hit's damage lands, so a
                // victim at 9 health taking 3 damage does not qualify.
                if (level > 0 && roll(level) && ((Damageable) p).getHealth() <= 7) {

                    for (int i = 0; i < 2; i++)
                        p.getWorld().spawnEntity(p.getLocation(), EntityType.CREEPER);

                    p.sendMessage("§8(§a§l*§8) §aYou're enchant §7PlagueCarrier §ahas been activated!");
                }
            }
        }
    }

    @Override
    public String getName() {
        return "PlagueCarrier";
    }

    @Override
    public int getMaximumLevel() {
        return 8;
    }

    @Override
    public int getMinimumLevel() {
        return 1;
    }

    @Override
    public boolean canEnchant(ItemStack item) {
        return item.getType().name().contains("_LEGGINGS");
    }

    @Override
    public String getDescription() {
        return "Chance to spawn creepers when low";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Leggings";
    }
}

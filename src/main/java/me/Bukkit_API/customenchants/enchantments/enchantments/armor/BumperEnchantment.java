/*
 * When one player hits another, this may launch the attacker upward if the victim's chestplate has
 * this enchantment. The handler only considers player-on-player hits and reads the victim's
 * chestplate level from EnchantmentAPI. It gates on roll(level) and then replaces the attacker's
 * vertical velocity.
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
import org.bukkit.util.Vector;

public class BumperEnchantment
        extends ProbabilisticEnchantment
        implements Listener {
    public BumperEnchantment() {
        super(EnchantmentTier.IMMORTAL, 0.01F);
    }

    /**
     * With ignoreCancelled = true, hits that another listener has already cancelled never trigger
     * the launch.
     */
    @EventHandler(ignoreCancelled = true)
    public void onEvent(EntityDamageByEntityEvent e) {
        if ((e.getDamager() instanceof Player) && (e.getEntity() instanceof Player)) {
            // p is the player being hit, who must wear the chestplate. d is the attacker, who gets
            // launched.
            Player p = (Player) e.getEntity();
            Player d = (Player) e.getDamager();

            ItemStack item = p.getEquipment().getChestplate();
            if ((item != null) && (canEnchant(item))) {
                int level = EnchantmentAPI.getInstance().getLevel(this, item);
                if ((level > 0) && (roll(level))) {
                    p.sendMessage("§8(§a§l*§8) §aYou're enchant §7Bumper §ahas been activated!");
                    // The X and Z parts come from the attacker's current motion and only Y is
                    // replaced with 1.5, so an attacker moving sideways keeps drifting while being
                    // thrown up.
                    d.setVelocity(new Vector(d.getVelocity().getX(), 1.5D, d.getVelocity().getZ()));
                }
            }
        }
    }

    public String getName() {
        return "Bumper";
    }

    public int getMaximumLevel() {
        return 3;
    }

    public int getMinimumLevel() {
        return 1;
    }

    public boolean canEnchant(ItemStack item) {
        return item.getType().name().contains("_CHESTPLATE");
    }

    public String getDescription() {
        return "Chance to shoot your oppenents in the air";
    }

    public String getEnchantmentTarget() {
        return "Chestplate";
    }
}

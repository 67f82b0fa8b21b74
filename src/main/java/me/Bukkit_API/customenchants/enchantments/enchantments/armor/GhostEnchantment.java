/*
 * Gives a chestplate wearer a short invisibility when a player hits them while they are low on
 * health. Only hits whose damager is a Player are considered; the wearer's chestplate is checked
 * for this enchantment, the inherited roll is made with its level, and only then is health
 * compared against 4.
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

public class GhostEnchantment extends ProbabilisticEnchantment implements Listener {

    public GhostEnchantment() {
        super(EnchantmentTier.IMMORTAL, 5.0e-3F);
    }

    @EventHandler(ignoreCancelled = true)
    public void onEvent(EntityDamageByEntityEvent e) {
        if(!(e.getDamager() instanceof Player)) return;

        if(e.getEntity() instanceof Player) {
            final Player player = (Player) e.getEntity();
            final ItemStack item = player.getEquipment().getChestplate();
            if (item != null && canEnchant(item)) {
                int level = EnchantmentAPI.getInstance().getLevel(this, item);
                // The roll happens before the health test, so a hit on a wearer at 4 health or
                // more still makes a roll that cannot lead to any effect.
                if (level > 0 && roll(level)) {
                    // The health read here does not yet include this hit's damage, so only a
                    // wearer already below 4 health becomes invisible.
                    if (((Damageable) player).getHealth() < 4) {
                        // 40 ticks is two seconds at the server's 20 ticks per second, and
                        // amplifier 1 is the effect's second level.
                        player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 40, 1));
                        player.sendMessage("§8(§a§l*§8) §aYou're enchant §7Ghost §ahas been activated!");
                    }
                }

            }
        }
    }

    @Override
    public String getName() {
        return "Ghost";
    }

    @Override
    public int getMaximumLevel() {
        return 1;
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
        return "Chance to go invisible for 2 seconds when low HP.";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Chestplate";
    }
}

/*
 * Listens for player-on-player damage and finds the highest level of this enchant across the
 * victim's worn armour. When that level passes roll, an explosion goes off at the attacker's
 * position and the victim is told. The other overrides give the enchant's fixed name, its level
 * range of 1 to 3, its description and its armour target. canEnchant limits it to helmets,
 * chestplates, leggings and boots by matching the material name.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Armor enchant that, when another player hits the wearer, may set off an explosion at the
 * attacker.
 */
public class CreeperEnchantment extends ProbabilisticEnchantment implements Listener {

    public CreeperEnchantment() {
        super(EnchantmentTier.LEGENDARY, 0.025F);
    }

    /**
     * With ignoreCancelled set, a hit that another listener already cancelled never reaches the
     * roll.
     */
    @EventHandler(ignoreCancelled = true)
    public final void onEvent(EntityDamageByEntityEvent event) {
        // Bow shots do not trigger this, because for them the damager is the arrow and not a
        // Player.
        if (event.getEntity() instanceof Player && event.getDamager() instanceof Player) {
            Player p = (Player) event.getEntity();
            Player d = (Player) event.getDamager();

            // Uses the highest level among the worn pieces. Levels on separate pieces are not
            // summed.
            int max = 0;
            for (ItemStack armor : p.getEquipment().getArmorContents()) {
                // Empty armour slots are skipped. This covers null entries, and AIR also fails
                // canEnchant because its name has none of the armour suffixes.
                if (armor != null && canEnchant(armor)) {
                    int level = EnchantmentAPI.getInstance().getLevel(this, armor);
                    if (level > max) max = level;
                }
            }

            // roll is reached only when some piece carries the enchant. For example, a helmet at
            // level 1 and boots at level 3 give roll(3).
            if (max > 0 && roll(max)) {
                // Power 2 with no fire and no block damage, so only entities near the attacker
                // are hurt.
                Location location = d.getLocation();
                d.getWorld().createExplosion(location.getX(), location.getY(), location.getZ(), 2F, false, false);
                p.sendMessage("§8(§a§l*§8) §aYou're enchant §7Creeper §ahas been activated!");
            }
        }
    }

    @Override
    public String getName() {
        return "Creeper";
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
        // The match is on a substring of the material name, so DIAMOND_HELMET and LEATHER_BOOTS
        // both qualify.
        return item.getType().name().contains("_HELMET")
                || item.getType().name().contains("_CHESTPLATE")
                || item.getType().name().contains("_LEGGINGS")
                || item.getType().name().contains("_BOOTS");
    }

    @Override
    public String getDescription() {
        return "Chance to blow up your attacker.";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Armor";
    }
}

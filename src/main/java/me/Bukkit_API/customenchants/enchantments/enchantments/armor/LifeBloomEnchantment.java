package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Leggings enchant that heals the players near the wearer to full health when the wearer dies.
 */
public class LifeBloomEnchantment extends CoalEnchantment implements Listener {

    public LifeBloomEnchantment() {
        super(EnchantmentTier.IMMORTAL);
    }

    @EventHandler
    public final void onEvent(PlayerDeathEvent event) {
        Player p = event.getEntity();
        // Only the leggings worn at the moment of death are checked.
        ItemStack item = p.getEquipment().getLeggings();

        if (item != null && canEnchant(item) && EnchantmentAPI.getInstance().getLevel(this, item) > 0) {
            // The arguments are half-extents, so the search covers a 20×20×20 box centred on the
            // wearer, who is not among the results. Dead players are skipped.
            for (Entity en : p.getNearbyEntities(10, 10, 10)) {
                if (en instanceof Player && !en.isDead()) {
                    ((Player) en).setHealth(((Damageable) en).getMaxHealth());
                    ((Player) en).sendMessage("§8(§a§l*§8) §aYou were effected by enchant §7LifeBloom!");
                }
            }
            p.sendMessage("§8(§a§l*§8) §aYou're enchant §7LifeBloom §ahas been activated!");
        }
    }

    @Override
    public String getName() {
        return "LifeBloom";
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
        return item.getType().name().contains("_LEGGINGS");
    }

    @Override
    public String getDescription() {
        return "Heals nearby players when you die.";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Leggings";
    }
}

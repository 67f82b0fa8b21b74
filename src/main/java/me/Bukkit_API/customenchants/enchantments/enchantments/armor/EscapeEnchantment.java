package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * Boot-only enchantment that launches the wearer upward when hit at low health.
 */
public class EscapeEnchantment extends CoalEnchantment implements Listener {

    public EscapeEnchantment() {
        super(EnchantmentTier.BASIC);
    }

    @EventHandler(ignoreCancelled = true)
    public final void onEvent(EntityDamageByEntityEvent event) {
        // Only hits from an entity count, so the fall after a launch cannot launch again.
        if (event.getEntity() instanceof Player) {
            Player p = (Player) event.getEntity();

            // Health is read before this hit's damage is applied, so only a player already at 7
            // health or below is launched.
            if (((Damageable) p).getHealth() > 7) {
                return;
            }

            ItemStack boots = p.getEquipment().getBoots();
            if (boots != null && canEnchant(boots) && EnchantmentAPI.getInstance().getLevel(this, boots) > 0) {
                // Horizontal velocity is kept and only the vertical part is replaced.
                p.setVelocity(new Vector(p.getVelocity().getX(), 1.5D, p.getVelocity().getZ()));
                p.sendMessage("§8(§a§l*§8) §aYou're enchant §7Escape §ahas been activated!");
            }
        }
    }

    @Override
    public String getName() {
        return "Escape";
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
        // Any material whose enum name contains _BOOTS qualifies, so every boot type is covered
        // without listing them.
        return item.getType().name().contains("_BOOTS");
    }

    @Override
    public String getDescription() {
        return "Launch into the air when low HP";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Boots";
    }
}

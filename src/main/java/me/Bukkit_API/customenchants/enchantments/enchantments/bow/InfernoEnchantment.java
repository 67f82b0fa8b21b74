/*
 * Bow enchantment that can make a player's projectile explode where it lands. On each projectile
 * hit it reads the shooter's held item and its level from EnchantmentAPI. On a successful
 * roll(level), it creates an explosion at the projectile's position without sending any message.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.bow;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;

public class InfernoEnchantment extends ProbabilisticEnchantment implements Listener{
    
        public InfernoEnchantment() {
        super(EnchantmentTier.RARE, 0.05f);
    }
    
    @EventHandler
    public void onEvent(ProjectileHitEvent e){
        // ProjectileHitEvent fires for block hits as well as entity hits, so a shot into the
        // ground can also explode.
        if(!(e.getEntity() instanceof Projectile) || !(e.getEntity().getShooter() instanceof Player)){
            return;
        }
        Player shooter = (Player) e.getEntity().getShooter();
        // The held item when the projectile lands decides the level, not necessarily the bow that
        // fired it.
        ItemStack item = shooter.getInventory().getItemInHand();
        if(item == null){
            return;
        }
        if(!canEnchant(item)){
            return;
        }
        int level = EnchantmentAPI.getInstance().getLevel(this, item);
        if(level > 0 && roll(level)){
            // Explosion power equals the level, so level 4 gives power 4. The two false flags keep
            // the explosion from setting fire or breaking blocks.
            shooter.getWorld().createExplosion(e.getEntity().getLocation().getX(), e.getEntity().getLocation().getY(), e.getEntity().getLocation().getZ(), level, false, false);
        }
    }

    @Override
    public String getName() {
        return "Inferno";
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
    public boolean canEnchant(ItemStack item) {
        return item.getType().name().contains("BOW");
    }

    @Override
    public String getDescription() {
        return "Shoot fire arrows that explode on contact";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Bow";
    }
}

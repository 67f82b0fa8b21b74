/*
 * Bow enchantment that can send a wither skull after a player's launched projectile. At launch it
 * checks the shooter's held item and reads the level through EnchantmentAPI. On a successful
 * roll(level), it schedules a task 8 ticks later that spawns a wither skull where the projectile
 * is at that moment, and it tells the shooter right away.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.bow;

import me.Bukkit_API.customenchants.EnchantmentPlugin;
import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class ExplosiveWitherEnchantment extends ProbabilisticEnchantment implements Listener{
    
        public ExplosiveWitherEnchantment() {
        super(EnchantmentTier.BASIC, 0.05f);
    }
    
    @EventHandler
    public void onEvent(ProjectileLaunchEvent e){
        if(!(e.getEntity() instanceof Projectile) || !(e.getEntity().getShooter() instanceof Player)){
            return;
        }
        // Declared final so the delayed runnable can capture it. The event e is captured as well,
        // which works because it is never reassigned.
        final Player shooter = (Player) e.getEntity().getShooter();
        ItemStack item = shooter.getInventory().getItemInHand();
        if(item == null){
            return;
        }
        if(!canEnchant(item)){
            return;
        }
        int level = EnchantmentAPI.getInstance().getLevel(this, item);
        if(level > 0 && roll(level)){
            new BukkitRunnable(){
                @Override
                public void run(){
                    // The skull appears only if the projectile still exists after the delay. For
                    // example, a projectile removed on impact within 8 ticks produces nothing.
                    if(!e.getEntity().isDead()){
                        // The location is read when the task runs, so the skull spawns along the
                        // flight path, not at the bow.
                        shooter.getWorld().spawnEntity(e.getEntity().getLocation(), EntityType.WITHER_SKULL);
                    }
                }
            }.runTaskLater(EnchantmentPlugin.getSafeInstance(), 8L);
            // The message is sent when the task is scheduled, so it appears even if no skull is
            // spawned later.
            shooter.sendMessage("§8(§a§l*§8) §aYou're enchant §7WitherExplosive §ahas been activated!");
        }
    }

    @Override
    public String getName() {
        return "ExplosiveWither";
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
        return item.getType().name().contains("BOW");
    }

    @Override
    public String getDescription() {
        return "Shoot wither skulls with wither effect";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Bow";
    }
}

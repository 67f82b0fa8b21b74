/*
 * Bow enchantment that can drop a temporary cow where a player's projectile is launched. At launch
 * it checks the shooter's held item and reads this enchantment's level from EnchantmentAPI. On a
 * successful roll(level), it spawns a cow at the projectile, schedules the cow's removal on the
 * plugin's scheduler and notifies the shooter.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.bow;

import me.Bukkit_API.customenchants.EnchantmentPlugin;
import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class CowificationEnchantment extends ProbabilisticEnchantment implements Listener{
    
        public CowificationEnchantment() {
        super(EnchantmentTier.BASIC, 0.05f);
    }
    
    @EventHandler
    public void onEvent(ProjectileLaunchEvent e){
        if(!(e.getEntity() instanceof Projectile) || !(e.getEntity().getShooter() instanceof Player)){
            return;
        }
        Player shooter = (Player) e.getEntity().getShooter();
        ItemStack item = shooter.getInventory().getItemInHand();
        if(item == null){
            return;
        }
        // canEnchant reads the item's type, so item must be non-null here. Other launched items
        // held in hand, such as snowballs, fail the BOW name check.
        if(!canEnchant(item)){
            return;
        }
        int level = EnchantmentAPI.getInstance().getLevel(this, item);
        if(level > 0 && roll(level)){
            // The cow spawns at the projectile's launch position. cow is final so the runnable can
            // capture it.
            final Entity cow = shooter.getWorld().spawnEntity(e.getEntity().getLocation(), EntityType.COW);
            // The runnable removes the cow 100 ticks later, which is five seconds at Minecraft's
            // usual 20 ticks per second. The task is registered under the plugin returned by
            // getSafeInstance.
            new BukkitRunnable(){
                @Override
                public void run(){
                    // A cow already killed during those seconds is skipped rather than removed
                    // again.
                    if(!cow.isDead()){
                        cow.remove();
                    }
                }
            }.runTaskLater(EnchantmentPlugin.getSafeInstance(), 100L);
            // The message goes out as soon as the cow spawns, before the removal task runs.
            shooter.sendMessage("§8(§a§l*§8) §aYou're enchant §7Cowification §ahas been activated!");
        }
    }

    @Override
    public String getName() {
        return "Cowification";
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
        return "Chance to spawn cows";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Bow";
    }
}

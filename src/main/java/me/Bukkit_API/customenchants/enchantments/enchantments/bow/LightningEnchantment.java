/*
 * Bow enchantment that can bring lightning down on a player hit by another player's projectile.
 * For each such hit it reads the shooter's held item and gets the level from EnchantmentAPI. On a
 * successful roll(level), it strikes lightning at the projectile's position and sends no chat
 * message.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.bow;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class LightningEnchantment extends ProbabilisticEnchantment implements Listener{
    
    /**
     * ignoreCancelled keeps lightning from striking on hits that another listener cancelled.
     */
    @EventHandler(ignoreCancelled = true)
    public void onEvent(EntityDamageByEntityEvent e){
        if(!(e.getDamager() instanceof Projectile) || !(e.getEntity() instanceof Player)){
            return;
        }
        if(!(((Projectile) e.getDamager()).getShooter() instanceof Player)){
            return;
        }
        Projectile arrow = (Projectile) e.getDamager();
        Player target = (Player) e.getEntity();
        Player shooter = (Player) ((Projectile) e.getDamager()).getShooter();
        // The item held when the hit lands decides the level, not necessarily the bow that fired.
        ItemStack item = shooter.getInventory().getItemInHand();
        if(item == null){
            return;
        }
        if(!canEnchant(item)){
            return;
        }
        int level = EnchantmentAPI.getInstance().getLevel(this, item);
        if(level > 0 && roll(level)){
            World world = target.getWorld();
            Location loc = arrow.getLocation();
            // strikeLightning, unlike strikeLightningEffect, is a real strike that can deal
            // damage, not just a visual effect.
            world.strikeLightning(loc);
        }
    }
    
    
    
    /**
     * The RARE tier and 0.013f go to ProbabilisticEnchantment, whose roll gates the strike in the
     * handler above.
     */
    public LightningEnchantment() {
        super(EnchantmentTier.RARE, 0.013f);
    }

    @Override
    public String getName() {
        return "Lightning";
    }

    @Override
    public int getMaximumLevel() {
        // The level only feeds roll; the strike itself is the same at every level.
        return 3;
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
        return "Chance to strike the oppenent with lightning.";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Bow";
    }
    
}

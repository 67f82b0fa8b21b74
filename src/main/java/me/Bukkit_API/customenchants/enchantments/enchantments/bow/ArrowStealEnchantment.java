/*
 * Bow enchantment that moves health from a player hit by another player's projectile to the
 * shooter. After the hit has passed through the other listeners, it checks the shooter's held item
 * and reads the level from EnchantmentAPI. A successful roll(level) picks an amount equal to the
 * level, reports it to both players, lowers the target's health and raises the shooter's.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.bow;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class ArrowStealEnchantment extends ProbabilisticEnchantment implements Listener{
    
        public ArrowStealEnchantment() {
        super(EnchantmentTier.LEGENDARY, 0.01f);
    }
    
    
    /**
     * MONITOR priority runs after every other listener, and a cancelled hit is skipped, so no
     * health moves for a hit that another listener cancels.
     */
    @SuppressWarnings("deprecation")
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onEvent(EntityDamageByEntityEvent e) {
        if (!(e.getDamager() instanceof Projectile) || !(e.getEntity() instanceof Player)) {
            return;
        }
        if (!(((Projectile) e.getDamager()).getShooter() instanceof Player)) {
            return;
        }
        Projectile arrow = (Projectile) e.getDamager();
        Player shooter = (Player) arrow.getShooter();
        Player target = (Player) e.getEntity();
        // The item held when the hit lands decides the level, not necessarily the bow that fired
        // the arrow.
        ItemStack item = shooter.getInventory().getItemInHand();
        if (item == null) {
            return;
        }
        if (!canEnchant(item)) {
            return;
        }
        // canEnchant has already confirmed a BOW-type item, so the level read here belongs to that
        // item.
        int level = EnchantmentAPI.getInstance().getLevel(this, item);
        if (level > 0 && roll(level)) {
            // The value is a health amount equal to the level: level 3 gives 3.0.
            double health = getMultiplier(level);
            // Both messages go out before health changes and show the rolled amount, not the
            // amount actually moved after clamping.
            shooter.sendMessage("§8(§a§l*§8) §aYou're enchant §7ArrowSteal §ahas been activated, and added " + health + " to your health!");
            target.sendMessage("§8(§a§l*§8) §a" + shooter.getName() + "'s enchant §7ArrowSteal §ahas been activated, and removed " + health + " from your health!");
            // Clamped at zero so setHealth never receives a negative value; for example, 2.0
            // health minus 3.0 sets 0.0. The event's own damage still applies on top of this.
            target.setHealth(Math.max(0.0D, ((Damageable) target).getHealth() - health));
            // Capped at max health: 18.0 + 3.0 against a max of 20.0 sets 20.0, while 10.0 + 3.0
            // sets 13.0.
            shooter.setHealth(((Damageable) shooter).getHealth() + health > ((Damageable) shooter).getMaxHealth() ? ((Damageable) shooter).getMaxHealth() : ((Damageable) shooter).getHealth() + health);
        }
    }

    /**
     * One entry per level from 1 to 8, matching getMaximumLevel; any other level gives 0.0, so no
     * health moves.
     */
    private double getMultiplier(int level){
        switch(level){
            case 1: return 1.0;
            case 2: return 2.0;
            case 3: return 3.0;
            case 4: return 4.0;
            case 5: return 5.0;
            case 6: return 6.0;
            case 7: return 7.0;
            case 8: return 8.0;
        }
        return 0.0D;
    }

    @Override
    public String getName() {
        return "ArrowSteal";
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
        return item.getType().name().contains("BOW");
    }

    @Override
    public String getDescription() {
        return "Chance to steal some of the enemys health.";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Bow";
    }
}

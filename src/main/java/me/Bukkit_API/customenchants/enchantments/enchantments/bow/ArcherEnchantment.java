/*
 * Bow enchantment that raises the damage of a player-fired projectile when it hits another player.
 * On each such hit it reads the shooter's held item and asks EnchantmentAPI for this enchantment's
 * level on it. If roll(level), inherited from ProbabilisticEnchantment, succeeds, it scales the
 * event damage by a per-level factor and tells the shooter in chat.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.bow;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class ArcherEnchantment extends ProbabilisticEnchantment implements Listener{
    
        public ArcherEnchantment() {
        // The tier and the float value are handed to ProbabilisticEnchantment, which supplies roll
        // below.
        super(EnchantmentTier.INSANE, 0.2f);
    }
    
    /**
     * ignoreCancelled skips hits another listener already cancelled, so no damage is scaled for
     * them.
     */
    @EventHandler(ignoreCancelled = true)
    public void onEvent(EntityDamageByEntityEvent e){
        if(!(e.getDamager() instanceof Projectile) || !(e.getEntity() instanceof Player)){
            return;
        }
        if(!(((Projectile) e.getDamager()).getShooter() instanceof Player)){
            return;
        }
        Player shooter = (Player) ((Projectile) e.getDamager()).getShooter();
        // The item is read from the shooter's hand when the hit lands, not at launch, so switching
        // away from the bow mid-flight stops the effect.
        ItemStack item = shooter.getInventory().getItemInHand();
        if(item == null){
            return;
        }
        // The null check must come first because canEnchant dereferences item to read its type
        // name.
        if (!canEnchant(item)) {
            return;
        }
        int level = EnchantmentAPI.getInstance().getLevel(this, item);
        if (level > 0 && roll(level)) {
            // Example: a 6.0 hit at level 3 becomes 6.0 * 2.0 = 12.0.
            e.setDamage(e.getDamage() * getMultiplier(level));
            shooter.sendMessage("§8(§a§l*§8) §aYou're enchant §7Archer §ahas been activated!");
        }
    }
    
    /**
     * Maps level to a damage factor. Only levels 1 to 4 have an entry; any other level returns
     * 0.0.
     */
    private double getMultiplier(int level){
        switch(level){
            case 1: return 1.25;
            case 2: return 1.5;
            case 3: return 2.0;
            case 4: return 2.5;
        }
        return 0.0D;
    }

    @Override
    public String getName() {
        return "Sniper";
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
        // Matches any material whose name contains BOW, such as BOW itself.
        return item.getType().name().contains("BOW");
    }

    @Override
    public String getDescription() {
        return "Chance to do more damage using bow.";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Bow";
    }
}

/*
 * Keeps a player's food bar full while they wear a helmet carrying this enchantment. On each food
 * level change the handler checks the helmet slot, cancels the change when the enchantment's level
 * is above zero, and raises the current food level to 20 if it is lower. Gains and losses are both
 * cancelled, so for a wearer the bar only moves through the direct set made here.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.inventory.ItemStack;

public class FeastEnchantment extends CoalEnchantment implements Listener {

    public FeastEnchantment() {
        super(EnchantmentTier.BASIC);
    }


    @EventHandler
    public final void onEvent(final FoodLevelChangeEvent event) {
        if(!(event.getEntity()instanceof Player)) return;
        final Player p = (Player)event.getEntity();
        final ItemStack i = p.getEquipment().getHelmet();
        if(i==null) return;
        if(!canEnchant(i)) return;
        if(EnchantmentAPI.getInstance().getLevel(this,i)>0){
            // Cancelling drops the pending change and the set below then fills the bar, so a
            // wearer at 14 food ends at 20 whatever change was pending.
            event.setCancelled(true);
            int food = p.getFoodLevel();
            if(food < 20){
                p.setFoodLevel(20);
            }
        }
    }

    @Override
    public String getName() {
        return "Feast";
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
        return item.getType().name().contains("_HELMET");
    }

    @Override
    public String getDescription() {
        return "Prevents loss of saturation.";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Helmet";
    }
}

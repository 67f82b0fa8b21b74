/*
 * Bow enchantment that can give the shooter an arrow when a player fires a bow. The bow is taken
 * from the shoot event and its level is looked up through EnchantmentAPI. On a successful
 * roll(level), an arrow stack built by ItemBuilder is added to the player's inventory and a chat
 * notice is sent.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.bow;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;
import me.Bukkit_API.customenchants.utils.items.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.inventory.ItemStack;

public class ArrowEnchantment extends ProbabilisticEnchantment implements Listener{
    
    
    
    public ArrowEnchantment(){
        super(EnchantmentTier.BASIC, 0.2f);
    }
    
    
    /**
     * Without ignoreCancelled, this handler also runs for shots that another listener cancelled.
     */
    @EventHandler
    public final void onEvent(EntityShootBowEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }
        Player player = (Player) event.getEntity();
        // The event supplies the bow that fired, so unlike the hit-based enchantments this does
        // not depend on the item in hand.
        ItemStack item = event.getBow();
        if (item == null) {
            return;
        }
        // canEnchant reads the item's type, so the null check before it is required.
        if (!canEnchant(item)) {
            return;
        }
        int level = EnchantmentAPI.getInstance().getLevel(this, item);
        if (level > 0 && this.roll(level)) {
            // The arrow is added even when the roll happens on a cancelled shot, as noted on the
            // handler.
            player.getInventory().addItem(new ItemBuilder(Material.ARROW, 0).getStack());
            player.sendMessage("§8(§a§l*§8) §aYou're enchant §7Arrow §ahas been activated!");
        }
    }

    @Override
    public String getName() {
        return "Arrow";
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
        return "Chance to receive arrows back";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Bow";
    }
    
}

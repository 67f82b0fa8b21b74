/*
 * When a player dies, this may spawn a creeper where they died if their chestplate carries this
 * enchantment. The death handler reads the chestplate and asks EnchantmentAPI for the level. It
 * then lets roll(level) decide before it spawns the creeper and messages the player.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class AutoDestructEnchantment
        extends ProbabilisticEnchantment
        implements Listener {
    public AutoDestructEnchantment() {
        super(EnchantmentTier.RARE, 0.35F);
    }

    @EventHandler
    public final void onEvent(PlayerDeathEvent event) {
        Player player = event.getEntity();
        ItemStack item = player.getEquipment().getChestplate();
        // A null slot or an item that is not a chestplate ends the handler with no effect.
        if ((item != null) && (canEnchant(item))) {
            int level = EnchantmentAPI.getInstance().getLevel(this, item);
            if ((level > 0) && (roll(level))) {
                // The creeper spawns at the player's own location in their world, and the message
                // goes to the dying player.
                player.getWorld().spawnEntity(player.getLocation(), EntityType.CREEPER);
                player.sendMessage("§8(§a§l*§8) §aYou're enchant §7Auto Destruct §ahas been activated!");
            }
        }
    }

    public String getName() {
        return "AutoDestruct";
    }

    public int getMaximumLevel() {
        return 3;
    }

    public int getMinimumLevel() {
        return 1;
    }

    public boolean canEnchant(ItemStack item) {
        return item.getType().name().contains("_CHESTPLATE");
    }

    public String getDescription() {
        return "Chance to spawn a Creeper when you die";
    }

    public String getEnchantmentTarget() {
        return "Chestplate";
    }
}

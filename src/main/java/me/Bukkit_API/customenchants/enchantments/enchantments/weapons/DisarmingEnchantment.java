/*
 * Knocks the held item out of a player's hand when another player hits them with a sword carrying
 * this enchantment. The handler confirms that both sides are players and that the attacker's sword
 * has a positive level from EnchantmentAPI. On a successful roll with that level it tells the
 * attacker, drops the victim's item on the ground and empties the victim's hand.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class DisarmingEnchantment
extends ProbabilisticEnchantment
implements Listener {
    @EventHandler(ignoreCancelled = true)
    public void onEvent(EntityDamageByEntityEvent e) {
        if (!(e.getDamager() instanceof Player) || !(e.getEntity() instanceof Player)) {
            return;
        }
        Player p = (Player)e.getEntity();
        Player d = (Player)e.getDamager();
        ItemStack item = d.getItemInHand();
        // Items that fail canEnchant end the handler here with no effect; the level check runs
        // only inside this branch.
        if (item != null && this.canEnchant(item)) {
            int level = EnchantmentAPI.getInstance().getLevel(this, item);
            if (level <= 0) {
                return;
            }
            if (this.roll(level)) {
                d.sendMessage("\u00a78(\u00a7a\u00a7l*\u00a78) \u00a7aYou're enchant \u00a77Disarming \u00a7ahas been activated!");
                // The item is dropped into the world before the hand is cleared, so it stays in
                // play. An empty hand or air is not dropped, but the hand is cleared either way.
                if (p.getItemInHand() != null && p.getItemInHand().getType() != Material.AIR)
                    p.getWorld().dropItemNaturally(p.getLocation(), p.getItemInHand());
                p.setItemInHand(null);
            }
        }
    }

    public DisarmingEnchantment() {
        super(EnchantmentTier.INSANE, 0.001f);
    }

    @Override
    public String getName() {
        return "Disarming";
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
    public boolean canEnchant(ItemStack stack) {
        return stack.getType().name().contains("_SWORD");
    }

    @Override
    public String getDescription() {
        return "Chance to disarm the oppenent";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Sword";
    }
}

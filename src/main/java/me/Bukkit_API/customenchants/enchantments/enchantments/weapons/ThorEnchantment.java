package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

/**
 * An enchantment that strikes lightning on opponent.
 */
public class ThorEnchantment extends ProbabilisticEnchantment implements Listener {

    @EventHandler(ignoreCancelled = true)
    public void onEvent(EntityDamageByEntityEvent e) {
        // Leaves unless both the damager and the damaged entity are players.
        if (!(e.getDamager() instanceof Player) || !(e.getEntity() instanceof Player)) return;
        Player p = (Player)e.getEntity();
        Player d = (Player)e.getDamager();
        final ItemStack item = d.getItemInHand();
        if (item != null && canEnchant(item)) {
            final int level = EnchantmentAPI.getInstance().getLevel(this, item);
            // A level of 0 means the item lacks the enchantment, and the roll is then skipped by
            // short-circuiting.
            if (level > 0 && roll(level)) {
                World world = p.getWorld();
                Location loc = p.getLocation();
                // Lightning strikes at the victim's current location, not the attacker's.
                world.strikeLightning(loc);
                d.sendMessage("§8(§a§l*§8) §aYou're enchant §7Thor §ahas been activated!");
            }
        }
    }

    /**
     * Registers at the RARE tier and passes 0.013 to ProbabilisticEnchantment.
     */
    public ThorEnchantment() {
        super(EnchantmentTier.RARE, 0.013F);
    }

    @Override
    public String getName() {
        return "Thor";
    }

    /**
     * Gets the maximum level that this enchantment can reach.
     *
     * @return The maximum level that this enchantment can be.
     */
    @Override
    public int getMaximumLevel() {
        return 3;
    }

    /**
     * Gets the minimum level that this enchantment can reach.
     *
     * @return The lowest possible level that this enchantment can start at.
     */
    @Override
    public int getMinimumLevel() {
        return 1;
    }

    /**
     * Checks to see if this enchantment can apply upon the specified {@link ItemStack}.
     *
     * @param item The item to check.
     * @return If this enchantment can applied on the specified {@link ItemStack}.
     */
    @Override
    public boolean canEnchant(ItemStack item) {
        return item.getType().name().contains("_SWORD");
    }

    /**
     * Gets a brief description of what this enchantment does, or how it works.
     *
     * @return The description of what this enchantment does.
     */
    @Override
    public String getDescription() {
        return "Chance to strike the oppenent with lightning.";
    }

    /**
     * Gets the target item of this enchantment.
     *
     * @return The item types this enchantment can be applied on.
     */
    @Override
    public String getEnchantmentTarget() {
        return "Sword";
    }
}

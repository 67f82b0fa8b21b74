package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import me.Bukkit_API.customenchants.EnchantmentPlugin;
import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

/**
 * An enchantment that will steal 1% of the enemies money.
 */
public class ThiefEnchantment extends ProbabilisticEnchantment implements Listener {

    /**
     * Registers at the RARE tier and passes a base chance of 0.015 to ProbabilisticEnchantment.
     */
    public ThiefEnchantment() {
        super(EnchantmentTier.RARE, 0.015F);
    }

    /**
     * Only player-on-player hits count. The attacker must hold a sword carrying this enchantment
     * at level 1 or above. MONITOR priority runs after the other listeners, and a cancelled hit
     * is skipped, so nothing is stolen by a hit that another listener cancels.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public final void onEvent(EntityDamageByEntityEvent event) {

        //If the entity being damaged is a player.
        if (event.getEntity() instanceof Player) {

            //If a player is causing the damage.
            if (event.getDamager() instanceof Player) {
                final Player player = (Player) event.getDamager();

                final ItemStack item = player.getItemInHand();
                if (item != null && canEnchant(item)) {
                    final int level = EnchantmentAPI.getInstance().getLevel(this, item);

                    //Checks to make sure the enchantment is on the item.
                    if (level > 0) {

                        //If the probability is successful.
                        if (roll(level)) {
                            // The amount is read before the withdrawal, so both players are told
                            // the same figure.
                            final double amount = getAmount((Player)event.getEntity());
                            // Takes the amount from the victim first, then deposits the same
                            // amount to the attacker.
                            EnchantmentPlugin.getSafeInstance().getEconomy().withdrawPlayer((Player)event.getEntity(),amount);
                            ((Player)event.getEntity()).sendMessage(ChatColor.translateAlternateColorCodes('&',"&e&l(!) &e"+player.getName()+"'s &7Thief enchant &ehas activated! They stole &a$"+amount+"&e."));
                            EnchantmentPlugin.getSafeInstance().getEconomy().depositPlayer(player,amount);
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&e&l(!) &eYour &7Theif enchant &ehas activated! You stole &a$"+amount+"&e."));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns one hundredth of the loser's balance, so 2500 gives 25.0 and 0 gives 0.0. The double
     * is shown unrounded in both messages.
     */
    private double getAmount(final Player loser) {
        return EnchantmentPlugin.getSafeInstance().getEconomy().getBalance(loser)/100d;
    }

    /**
     * Gets the name of the enchantment.
     *
     * @return The name of this enchantment.
     */
    @Override
    public String getName() {
        return "Thief";
    }

    /**
     * Gets the maximum level that this enchantment can reach.
     *
     * @return The maximum level that this enchantment can be.
     */
    @Override
    public int getMaximumLevel() {
        return 4;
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
        return "Chance to steal opponents money.";
    }

    /**
     * Gets the target item of this enchantment.
     *
     * @return The item type this enchantment can be applied on.
     */
    @Override
    public String getEnchantmentTarget() {
        return "Sword";
    }
}

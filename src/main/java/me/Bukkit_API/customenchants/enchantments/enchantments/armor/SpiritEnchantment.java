/*
 * Heals the faction allies of a player who is hit in melee by another player. The level is read
 * from the victim's helmet through EnchantmentAPI and drives one inherited roll. On success, each
 * living player within 10 blocks on each axis whose Factions relation to the victim is at least
 * ALLY gains 4 health, capped at maximum health, and is told. The victim gets a message as well.
 * It is a BASIC tier enchant with levels 1 to 5.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.struct.Relation;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class SpiritEnchantment extends ProbabilisticEnchantment implements Listener {

    public SpiritEnchantment() {
        // BASIC tier with a 0.025 chance value for ProbabilisticEnchantment.
        super(EnchantmentTier.BASIC, 0.025F);
    }

    /**
     * Looks up the Factions record for a Bukkit player. It is used for both the victim and each
     * nearby player.
     */
    FPlayer getFP(Player p) {
        return FPlayers.getInstance().getByPlayer(p);
    }

    @EventHandler(ignoreCancelled = true)
    public final void onEvent(EntityDamageByEntityEvent event) {
        if (event.getEntity() instanceof Player && event.getDamager() instanceof Player) {
            Player p = (Player) event.getEntity();

            ItemStack helmet;
            // Only the helmet slot is read. The level comes straight from EnchantmentAPI with no
            // canEnchant test, so any item in that slot is checked.
            if ((helmet = p.getEquipment().getHelmet()) != null) {
                int level = EnchantmentAPI.getInstance().getLevel(this, helmet);

                if (level > 0 && roll(level)) {
                    for (Entity en : p.getNearbyEntities(10, 10, 10)) {
                        // The relation is taken from the nearby player toward the victim. Example:
                        // an ally at 17 of 20 health would reach 21, so it is set to 20 instead.
                        if (en instanceof Player && !en.isDead() && getFP((Player) en).getRelationTo(getFP(p)).isAtLeast(Relation.ALLY)) {
                            ((Player) en).setHealth((((Damageable) en).getHealth() + 4 > ((Damageable) en).getMaxHealth()) ? ((Damageable) en).getMaxHealth() : ((Damageable) en).getHealth() + 4);
                            ((Player) en).sendMessage("§8(§a§l*§8) §aYou were effected by enchant §7Spirit!");
                        }
                    }
                    // Sent to the victim even when no ally was in range to be healed.
                    p.sendMessage("§8(§a§l*§8) §aYou're enchant §7Spirit §ahas been activated!");
                }
            }
        }
    }

    @Override
    public String getName() {
        return "Spirit";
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
        return item.getType().name().contains("_HELMET");
    }

    @Override
    public String getDescription() {
        return "Heal allies when you are hit";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Helmet";
    }
}

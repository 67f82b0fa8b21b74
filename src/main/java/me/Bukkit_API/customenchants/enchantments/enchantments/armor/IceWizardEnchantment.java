/*
 * When a player hits a wearer of enchanted leggings, a successful roll freezes the attacker by
 * adding them to a shared list that the move handler checks. A delayed task takes them off the
 * list 30 ticks later, and while they are listed any move that changes their block X or Z is
 * undone by teleporting them back to where the move started.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import java.util.ArrayList;
import java.util.List;

import me.Bukkit_API.customenchants.EnchantmentPlugin;
import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class IceWizardEnchantment extends ProbabilisticEnchantment implements Listener {

    /**
     * Players currently frozen; the damage handler adds entries, delayed tasks remove them, and
     * the same player can appear more than once.
     */
    List<Player> noMove = new ArrayList<>();

    public IceWizardEnchantment() {
        super(EnchantmentTier.IMMORTAL, 0.01F);

    }

    @EventHandler(ignoreCancelled = true)
    public void onEvent(EntityDamageByEntityEvent e){
        if(!(e.getDamager() instanceof Player)) return;
        if(e.getEntity() instanceof Player) {
            final Player p = (Player) e.getEntity();
            final Player d = (Player) e.getDamager();
            final ItemStack item = p.getEquipment().getLeggings();
            if(item!=null) {
                if (canEnchant(item)) {
                    int level = EnchantmentAPI.getInstance().getLevel(this, item);
                    if (level > 0 && roll(level)) {
                        // The wearer p is told, and the attacker d is the one added to noMove.
                        p.sendMessage("§8(§a§l*§8) §aYou're enchant §7IceWizard §ahas been activated!");
                        noMove.add(d);
                        // 30 ticks is 1.5 seconds. Each activation schedules its own removal and
                        // each removal drops one entry, so a player added twice stays frozen until
                        // both tasks have run.
                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                noMove.remove(d);
                            }
                        }.runTaskLater(EnchantmentPlugin.getSafeInstance(), 30L);

                    }
                }
            }
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        if (!noMove.contains(e.getPlayer()))return;
        // Only horizontal block changes are undone: moving within the same block, turning the head
        // or changing height is allowed.
        if (e.getFrom().getBlockX() != e.getTo().getBlockX() || e.getFrom().getBlockZ() !=  e.getTo().getBlockZ()) {
            e.getPlayer().teleport(e.getFrom());
        }
    }

    @Override
    public String getName() {
        return "IceWizard";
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
    public boolean canEnchant(ItemStack item) {
        return item.getType().name().contains("_LEGGINGS");
    }

    @Override
    public String getDescription() {
        return "Chance to freeze your opponent";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Leggings";
    }
}

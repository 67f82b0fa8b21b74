/*
 * Doubles a player's walk speed while they stand in liquid wearing enchanted boots. The speed goes
 * back to 0.2 when they leave liquid, take the boots off or quit. The enabled list records which
 * players currently have the raised speed, so the move handler changes speed only when the state
 * changes rather than on every movement. The quit handler resets the speed before the player
 * leaves.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.UUID;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class DiveEnchantment
        extends CoalEnchantment
        implements Listener {
    /**
     * Holds the UUIDs of players whose walk speed this enchantment has set to 0.4. A player's
     * presence in the list is what tells both handlers that a reset to 0.2 is owed.
     */
    private final List<UUID> enabled = Lists.newArrayList();

    public DiveEnchantment() {
        super(EnchantmentTier.RARE);
    }

    public String getName() {
        return "Dive";
    }

    public int getMaximumLevel() {
        return 1;
    }

    public int getMinimumLevel() {
        return 1;
    }

    public boolean canEnchant(ItemStack item) {
        return item.getType().name().contains("_BOOTS");
    }

    public String getDescription() {
        return "Increases speed in water.";
    }

    public String getEnchantmentTarget() {
        return "Boots";
    }

    @EventHandler
    public final void onEvent(PlayerQuitEvent event) {
        Player p = event.getPlayer();
        if (this.enabled.contains(p.getUniqueId())) {
            // Restores walk speed to 0.2 on quit so the raised value does not stay on the player.
            p.setWalkSpeed(0.2F);
            this.enabled.remove(p.getUniqueId());
        }
    }

    @EventHandler
    public final void onEvent(PlayerMoveEvent event) {
        Player p = event.getPlayer();
        ItemStack item = p.getEquipment().getBoots();
        if ((item != null) && (canEnchant(item))) {
            int level = EnchantmentAPI.getInstance().getLevel(this, item);
            if (level > 0) {
                // The check looks at the block at the player's location, that is, where their feet
                // are.
                if (p.getLocation().getBlock().isLiquid()) {
                    if (!this.enabled.contains(p.getUniqueId())) {
                        // 0.4 is twice the 0.2 used as the reset value. The list entry stops the
                        // speed from being set again on every move inside liquid.
                        p.setWalkSpeed(0.4F);
                        this.enabled.add(p.getUniqueId());
                    }
                } else if (this.enabled.contains(p.getUniqueId())) {
                    p.setWalkSpeed(0.2F);
                    this.enabled.remove(p.getUniqueId());
                }
            }
        } else if (this.enabled.contains(p.getUniqueId())) {
            p.setWalkSpeed(0.2F);
            this.enabled.remove(p.getUniqueId());
        }
    }
}

/*
 * Strips a fixed set of potion effects from every online player whose helmet carries this
 * enchantment. The class is a Runnable: each run gathers the online players into a list, checks
 * each one's helmet with canEnchant and the enchantment level, and calls handle for those above
 * zero. handle walks the player's active effects and removes any whose type appears in TYPES.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import java.util.ArrayList;
import java.util.List;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ImmunityEnchantment extends CoalEnchantment implements Listener, Runnable {

    /**
     * Effect types removed from enchanted wearers; an effect whose type is not listed here stays
     * in place.
     */
    private final PotionEffectType[] TYPES = new PotionEffectType[] { PotionEffectType.SLOW, PotionEffectType.BLINDNESS, PotionEffectType.CONFUSION, PotionEffectType.SATURATION, PotionEffectType.WITHER, PotionEffectType.POISON, PotionEffectType.HARM, PotionEffectType.HUNGER };

    public ImmunityEnchantment() {
        super(EnchantmentTier.INSANE);
    }

    @Override
    public String getName() {
        return "Immunity";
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
        return "Prevents disadvantageous potion effects.";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Helmet";
    }

    @Override
    public void run() {
        // The online players arrive as an array and are copied into a list so forEach can walk
        // them.
        final List<Player> list = new ArrayList<>();
        Player[] onlinePlayers;
        for (int length = (onlinePlayers = Bukkit.getOnlinePlayers()).length, i = 0; i < length; ++i) {
            final Player p = onlinePlayers[i];
            list.add(p);
        }
        list.forEach(player -> {
            final ItemStack item = player.getEquipment().getHelmet();
            if (item != null) {
                if (this.canEnchant(item)) {
                    final int level = EnchantmentAPI.getInstance().getLevel(this, item);
                    if (level > 0) {
                        this.handle(player);
                    }

                }
            }
        });
    }

    /**
     * Each active effect is compared with every entry in TYPES; on a match the whole effect of
     * that type is removed, whatever its level or remaining time.
     */
    private void handle(final Player player) {
        for (PotionEffect pe : player.getActivePotionEffects()) {
            PotionEffectType[] types;
            for (int length = (types = TYPES).length, j = 0; j < length; ++j) {
                final PotionEffectType type = types[j];
                if (pe.getType().equals(type)) {
                    player.removePotionEffect(type);
                }
            }
        }
    }
}

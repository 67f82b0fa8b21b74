/*
 * Gives permanent Regeneration to a player who puts on leggings with this enchant, and takes it
 * away when such leggings come off. It reacts to the plugin's own armor equip and unequip events
 * rather than to combat. It extends CoalEnchantment, receives only a tier, and makes no roll.
 * canEnchant restricts both handlers to leggings materials.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.api.events.armor.PlayerArmorEquipEvent;
import me.Bukkit_API.customenchants.api.events.armor.PlayerArmorUnEquipEvent;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ReplenishEnchantment extends CoalEnchantment implements Listener {

    public ReplenishEnchantment() {
        // INSANE tier. No chance value is passed because nothing here is random.
        super(EnchantmentTier.INSANE);
    }

    @EventHandler
    public final void onEvent(PlayerArmorEquipEvent event) {
        Player p = event.getPlayer();
        ItemStack item = event.getItemStack();

        if (item != null && canEnchant(item)) {
            int level = EnchantmentAPI.getInstance().getLevel(this, item);

            if (level > 0)
                p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, Integer.MAX_VALUE, (level - 1)));
        }
    }

    @EventHandler
    public final void onEvent(PlayerArmorUnEquipEvent event) {
        Player p = event.getPlayer();
        ItemStack item = event.getItemStack();

        // Removal requires the unequipped item itself to carry the enchant. It then removes the
        // whole Regeneration effect, whatever applied it. The hasPotionEffect test only skips a
        // removal when there is nothing to remove.
        if (item != null && canEnchant(item) && EnchantmentAPI.getInstance().getLevel(this, item) > 0 && p.hasPotionEffect(PotionEffectType.REGENERATION))
            p.removePotionEffect(PotionEffectType.REGENERATION);
    }

    @Override
    public String getName() {
        return "Replenish";
    }

    @Override
    public int getMaximumLevel() {
        return 2;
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
        return "Gives you permanent regeneration.";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Leggings";
    }
}

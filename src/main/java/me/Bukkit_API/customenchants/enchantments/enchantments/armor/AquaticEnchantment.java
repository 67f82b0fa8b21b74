/*
 * Grants water breathing for as long as an enchanted helmet is worn. It relies on the plugin's own
 * armor equip and unequip events. Equipping adds the effect with a duration of Integer.MAX_VALUE
 * ticks, and unequipping the same kind of item removes it, so the two handlers together tie the
 * effect to the worn helmet.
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

public class AquaticEnchantment
        extends CoalEnchantment
        implements Listener {
    public AquaticEnchantment() {
        super(EnchantmentTier.BASIC);
    }

    @EventHandler
    public final void onEvent(PlayerArmorEquipEvent e) {
        Player p = e.getPlayer();
        // The item comes from the event, not from the player's helmet slot, so the check applies
        // to the piece being equipped.
        ItemStack item = e.getItemStack();
        if ((item != null) && (canEnchant(item)) &&
                (EnchantmentAPI.getInstance().getLevel(this, item) > 0)) {
            // A duration of Integer.MAX_VALUE ticks keeps the effect on until it is removed.
            // Amplifier 0 is used because the maximum level is 1, so there is nothing to scale.
            p.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, Integer.MAX_VALUE, 0));
        }
    }

    @EventHandler
    public final void onEvent(PlayerArmorUnEquipEvent e) {
        Player p = e.getPlayer();
        ItemStack item = e.getItemStack();
        if ((item != null) && (canEnchant(item)) &&
                (EnchantmentAPI.getInstance().getLevel(this, item) > 0) && (p.hasPotionEffect(PotionEffectType.WATER_BREATHING))) {
            // The effect is removed by type, so any water breathing the player has is cleared at
            // this point.
            p.removePotionEffect(PotionEffectType.WATER_BREATHING);
        }
    }

    public String getName() {
        return "Aquatic";
    }

    public int getMaximumLevel() {
        return 1;
    }

    public int getMinimumLevel() {
        return 1;
    }

    public boolean canEnchant(ItemStack item) {
        return item.getType().name().contains("_HELMET");
    }

    public String getDescription() {
        return "Applies water breathing effect to your character.";
    }

    public String getEnchantmentTarget() {
        return "Helmet";
    }
}

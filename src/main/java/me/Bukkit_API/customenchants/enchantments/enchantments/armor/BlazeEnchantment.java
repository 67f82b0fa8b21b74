/*
 * Keeps fire resistance on a player while an enchanted chestplate is equipped. It listens to the
 * plugin's armor equip and unequip events. Equipping adds a Fire Resistance effect lasting
 * Integer.MAX_VALUE ticks, and unequipping removes it, so both handlers together keep the effect
 * tied to the worn item.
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

public class BlazeEnchantment
        extends CoalEnchantment
        implements Listener {
    public BlazeEnchantment() {
        super(EnchantmentTier.LEGENDARY);
    }

    @EventHandler
    public final void onEvent(PlayerArmorEquipEvent e) {
        Player p = e.getPlayer();
        ItemStack item = e.getItemStack();
        // canEnchant rejects anything that is not a chestplate, so an enchanted helmet or pair of
        // boots being equipped never reaches this branch.
        if ((item != null) && (canEnchant(item)) &&
                (EnchantmentAPI.getInstance().getLevel(this, item) > 0)) {
            // With this duration the effect lasts until the unequip handler removes it. Amplifier
            // 0 is used because the maximum level is 1.
            p.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, Integer.MAX_VALUE, 0));
        }
    }

    @EventHandler
    public final void onEvent(PlayerArmorUnEquipEvent e) {
        Player p = e.getPlayer();
        ItemStack item = e.getItemStack();
        // Removal needs three things: the unequipped item must be a chestplate, it must carry this
        // enchantment, and the player must currently have Fire Resistance. Otherwise nothing
        // changes.
        if ((item != null) && (canEnchant(item)) &&
                (EnchantmentAPI.getInstance().getLevel(this, item) > 0) && (p.hasPotionEffect(PotionEffectType.FIRE_RESISTANCE))) {
            p.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
        }
    }

    public String getName() {
        return "Blaze";
    }

    public int getMaximumLevel() {
        return 1;
    }

    public int getMinimumLevel() {
        return 1;
    }

    public boolean canEnchant(ItemStack item) {
        return item.getType().name().contains("_CHESTPLATE");
    }

    public String getDescription() {
        return "Gives you fire resistance.";
    }

    public String getEnchantmentTarget() {
        return "Chestplate";
    }
}

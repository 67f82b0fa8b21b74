/*
 * Gives permanent Speed to a player who puts on boots with this enchant, and removes it when such
 * boots come off. It is driven by the plugin's armor equip and unequip events, not by combat, and
 * makes no roll. It is an IMMORTAL tier enchant with levels 1 to 3, limited by canEnchant to boots
 * materials.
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

public class SpeedEnchantment extends CoalEnchantment implements Listener {

    public SpeedEnchantment() {
        // IMMORTAL tier. CoalEnchantment takes no chance value.
        super(EnchantmentTier.IMMORTAL);
    }

    @EventHandler
    public final void onEvent(PlayerArmorEquipEvent event) {
        Player p = event.getPlayer();
        ItemStack item = event.getItemStack();

        if (item != null && canEnchant(item)) {
            int level = EnchantmentAPI.getInstance().getLevel(this, item);

            if (level > 0)
                p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, (level - 1)));
        }
    }

    @EventHandler
    public final void onEvent(PlayerArmorUnEquipEvent event) {
        Player p = event.getPlayer();
        ItemStack item = event.getItemStack();

        // Fires only when the removed boots carry the enchant, and then removes any Speed effect,
        // including Speed from another source.
        if (item != null && canEnchant(item) && EnchantmentAPI.getInstance().getLevel(this, item) > 0 && p.hasPotionEffect(PotionEffectType.SPEED))
            p.removePotionEffect(PotionEffectType.SPEED);
    }

    @Override
    public String getName() {
        return "Speed";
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
        return item.getType().name().contains("_BOOTS");
    }

    @Override
    public String getDescription() {
        return "Applies speed boost to your character.";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Boots";
    }
}

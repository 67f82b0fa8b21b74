/*
 * Grants Resistance while a chestplate carrying this enchantment is worn, using the plugin's armor
 * equip and unequip events. Equipping adds Resistance lasting Integer.MAX_VALUE ticks with the
 * amplifier one below the enchantment level; unequipping removes it. Nothing is stored between the
 * handlers; the player's active effects hold the state.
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

public class HardenedEnchantment extends CoalEnchantment implements Listener {

    public HardenedEnchantment() {
        super(EnchantmentTier.IMMORTAL);
    }

    @EventHandler
    public final void onEvent(PlayerArmorEquipEvent event) {
        final Player player = event.getPlayer();
        final ItemStack item = event.getItemStack();

        if (item == null)return;
        if (!canEnchant(item))return;
        int level = EnchantmentAPI.getInstance().getLevel(this, item);
        if (level > 0) {
            // Level 3 gives amplifier 2, which is Resistance III, and level 1 gives amplifier 0,
            // Resistance I.
            player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, level - 1));
        }

    }

    @EventHandler
    public final void onEvent(PlayerArmorUnEquipEvent event) {
        final Player player = event.getPlayer();
        final ItemStack item = event.getItemStack();

        if (item == null)return;
        if (!canEnchant(item))return;

        int level = EnchantmentAPI.getInstance().getLevel(this, item);

        // Removal goes by effect type, so it also clears Resistance the player got elsewhere, not
        // only the effect added on equip.
        if(level > 0 && player.hasPotionEffect(PotionEffectType.DAMAGE_RESISTANCE)) {
            player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
        }
    }


    @Override
    public String getName() {
        return "Hardened";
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
        // Matches any material whose name contains _CHESTPLATE, so every chestplate material
        // qualifies.
        return item.getType().name().contains("_CHESTPLATE");
    }

    @Override
    public String getDescription() {
        return "Gives you resistance apon wearing.";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Chestplate";
    }

}

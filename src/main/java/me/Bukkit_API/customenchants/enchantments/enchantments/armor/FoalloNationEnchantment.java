/*
 * Grants a Strength effect while a chestplate carrying this enchantment is worn, driven by the
 * plugin's own armor equip and unequip events. Equipping applies Strength for Integer.MAX_VALUE
 * ticks, with the amplifier one below the enchantment level, and unequipping removes Strength
 * again. No state is kept between the two handlers; the player's active effects carry it.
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

public class FoalloNationEnchantment extends CoalEnchantment implements Listener {


    public FoalloNationEnchantment() {
        super(EnchantmentTier.INSANE);
    }

    @EventHandler
    public final void onEvent(PlayerArmorEquipEvent event) {
        final Player player = event.getPlayer();
        final ItemStack item = event.getItemStack();

        if (item == null)return;
        if (!canEnchant(item))return;
        int level = EnchantmentAPI.getInstance().getLevel(this, item);
        if (level > 0) {
            // The amplifier is zero-based: level 1 gives amplifier 0 (Strength I) and level 2
            // gives amplifier 1 (Strength II). The duration keeps the effect in place until the
            // unequip handler removes it.
            player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, Integer.MAX_VALUE, level - 1));
        }

    }

    @EventHandler
    public final void onEvent(PlayerArmorUnEquipEvent event) {
        final Player player = event.getPlayer();
        final ItemStack item = event.getItemStack();

        if (item == null)return;
        if (!canEnchant(item))return;

        int level = EnchantmentAPI.getInstance().getLevel(this, item);

        // Removal is by type, so any Strength effect the player has, from any source, is removed
        // when the enchanted chestplate comes off.
        if(level > 0 && player.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE)) {
            player.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
        }
    }

    @Override
    public String getName() {
        return "Hulk";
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
        return item.getType().name().contains("_CHESTPLATE");
    }

    @Override
    public String getDescription() {
        return "Gives you strength";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Chestplate";
    }
}

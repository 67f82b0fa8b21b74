/*
 * Gives permanent Resistance to a player who puts on a chestplate with this enchant, and removes
 * it when such a chestplate comes off. It reacts to the plugin's armor equip and unequip events,
 * not to combat, and makes no roll. It is an IMMORTAL tier enchant with levels 1 to 2, limited by
 * canEnchant to chestplate materials.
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

public class TankEnchantment extends CoalEnchantment implements Listener {

    public TankEnchantment() {
        // IMMORTAL tier. No chance value is given because the effect is not random.
        super(EnchantmentTier.IMMORTAL);
    }

    @EventHandler
    public final void onEvent(PlayerArmorEquipEvent event) {
        Player p = event.getPlayer();
        ItemStack item = event.getItemStack();

        if (item != null && canEnchant(item)) {
            int level = EnchantmentAPI.getInstance().getLevel(this, item);

            if (level > 0)
                p.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, (level - 1)));
        }
    }

    @EventHandler
    public final void onEvent(PlayerArmorUnEquipEvent event) {
        Player p = event.getPlayer();
        ItemStack item = event.getItemStack();

        // Needs the removed chestplate to carry the enchant. It then clears the whole Resistance
        // effect, whatever applied it.
        if (item != null && canEnchant(item) && EnchantmentAPI.getInstance().getLevel(this, item) > 0 && p.hasPotionEffect(PotionEffectType.DAMAGE_RESISTANCE))
            p.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
    }

    @Override
    public String getName() {
        return "Tank";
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
        return "Gives you resistance.";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Chestplate";
    }
}

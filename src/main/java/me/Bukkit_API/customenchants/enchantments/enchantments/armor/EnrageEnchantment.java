package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Armor enchant that gives the wearer Strength each time another player hits them at low health.
 */
public class EnrageEnchantment extends CoalEnchantment implements Listener {

    public EnrageEnchantment() {
        super(EnchantmentTier.LEGENDARY);
    }

    @EventHandler(ignoreCancelled = true)
    public final void onEvent(EntityDamageByEntityEvent event) {
        if (event.getEntity() instanceof Player && event.getDamager() instanceof Player) {
            Player p = (Player) event.getEntity();

            // Health is read before this hit's damage is applied; 7 is three and a half hearts.
            if (((Damageable) p).getHealth() > 7) {
                return;
            }

            // Uses the highest level among the worn pieces. Levels on separate pieces are not
            // summed.
            int max = 0;
            for (ItemStack armor : p.getEquipment().getArmorContents()) {
                if (armor != null && canEnchant(armor)) {
                    int level = EnchantmentAPI.getInstance().getLevel(this, armor);
                    if (level > max) max = level;
                }
            }

            if (max > 0) {
                // 60 ticks is three seconds, and level 1 gives Strength I. Passing true replaces
                // any Strength effect already active.
                p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 60, max - 1), true);
            }
        }
    }

    @Override
    public String getName() {
        return "Enrage";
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
        return item.getType().name().contains("_HELMET")
                || item.getType().name().contains("_CHESTPLATE")
                || item.getType().name().contains("_LEGGINGS")
                || item.getType().name().contains("_BOOTS");
    }

    @Override
    public String getDescription() {
        return "Gain strength when hit at low HP";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Armor";
    }
}

/*
 * When a player is hit by another player, this may give Haste to nearby players whom the Factions
 * plugin ranks as allies or closer. The handler takes the highest level of this enchantment across
 * all worn armor pieces and rolls once with that level. It then scans the entities within ten
 * blocks and applies the effect to each qualifying player, and finally messages the wearer.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.struct.Relation;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CommanderEnchantment
        extends ProbabilisticEnchantment
        implements Listener {
    public CommanderEnchantment() {
        super(EnchantmentTier.BASIC, 0.025F);
    }

    /**
     * Looks up the Factions player record for p through the FPlayers singleton. It is used for
     * both sides of the relation check below.
     */
    FPlayer getFP(Player p) {
        return FPlayers.getInstance().getByPlayer(p);
    }

    @EventHandler(ignoreCancelled = true)
    public final void onEvent(EntityDamageByEntityEvent e) {
        if ((e.getEntity() instanceof Player) && (e.getDamager() instanceof Player)) {
            Player p = (Player) e.getEntity();
            // Levels are not summed: with a level 2 helmet and level 4 boots, level ends at 4. A
            // player with no enchanted pieces keeps level 0, and the roll is skipped.
            int level = 0;
            ItemStack[] armorContents = p.getEquipment().getArmorContents();
            int length = armorContents.length;
            for (int i = 0; i < length; i++) {
                ItemStack item = armorContents[i];
                // Empty armor slots are null, so the null check must come before canEnchant reads
                // the item type.
                if ((item != null) && (canEnchant(item))) {
                    int l = EnchantmentAPI.getInstance().getLevel(this, item);
                    if (l > level) {
                        level = l;
                    }
                }
            }
            if ((level > 0) &&
                    (roll(level))) {
                // The search box reaches 10 blocks along each axis from the hit player.
                // getNearbyEntities leaves out the player itself, so the wearer gets only the
                // message, not Haste.
                for (Entity en : p.getNearbyEntities(10.0D, 10.0D, 10.0D)) {
                    // Dead players are skipped. The relation is taken from each nearby player
                    // toward the wearer and must rank ALLY or above. Qualifying players get
                    // amplifier 1 (Haste II) for 80 ticks, which is four seconds, and the true
                    // argument forces it over any existing effect.
                    if ((en instanceof Player) && (!en.isDead()) &&
                            (getFP((Player) en).getRelationTo(getFP(p)).isAtLeast(Relation.ALLY))) {
                        ((Player) en).addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 80, 1), true);
                        ((Player) en).sendMessage("§8(§a§l*§8) §aYou were effected by enchant §7Commander!");
                    }
                }
                p.sendMessage("§8(§a§l*§8) §aYou're enchant §7Commander §ahas been activated!");
            }
        }
    }

    public String getName() {
        return "Commander";
    }

    public int getMaximumLevel() {
        return 5;
    }

    public int getMinimumLevel() {
        return 1;
    }

    public boolean canEnchant(ItemStack item) {
        // Accepts any material whose name contains a helmet, chestplate, leggings or boots suffix,
        // so every armor slot can carry this enchantment.
        if ((!item.getType().name().contains("_HELMET")) && (!item.getType().name().contains("_CHESTPLATE")) &&
                (!item.getType().name().contains("_LEGGINGS")) && (!item.getType().name().contains("_BOOTS"))) {
            return false;
        }
        return true;
    }

    public String getDescription() {
        return "Give nearby allies Haste";
    }

    public String getEnchantmentTarget() {
        return "Armor";
    }
}

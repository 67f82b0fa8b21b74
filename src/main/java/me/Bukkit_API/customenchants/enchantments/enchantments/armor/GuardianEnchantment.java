/*
 * Spawns one or two Blaze guardians next to a player wearing enchanted leggings when another
 * player hits them, and tracks each owner's guardians in a map keyed by the owner's UUID. While an
 * owner has an entry, no new guardians spawn for them. Guardians are aimed at a random other
 * player within six blocks, and damage a guardian or its projectile deals to its own owner is
 * cancelled and the guardian re-aimed. A dying guardian leaves its owner's list, the entry goes
 * once the list is empty, and marker metadata strips its drops.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.armor;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import me.Bukkit_API.customenchants.EnchantmentPlugin;
import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;
import me.Bukkit_API.customenchants.utils.Utils;

import org.bukkit.entity.Blaze;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class GuardianEnchantment extends ProbabilisticEnchantment implements Listener {

    /**
     * Maps an owner's UUID to the guardians spawned for them; the spawn and death handlers only
     * keep entries whose list is non-empty.
     */
    private final Map<UUID, List<Entity>> guards = Maps.newHashMap();

    public GuardianEnchantment() {
        super(EnchantmentTier.IMMORTAL, 0.035f);
    }

    @EventHandler
    public final void onEvent(EntityDeathEvent event) {
        final LivingEntity entity = event.getEntity();
        if(entity instanceof Blaze) {
            // locate scans every owner's list, so a Blaze not spawned by this class yields null
            // and is skipped here.
            final UUID id = locate(entity);
            if (id != null) {
                final List<Entity> list = this.guards.get(id);
                list.remove(entity);
                if (list.isEmpty()) {
                    this.guards.remove(id);
                } else
                    this.guards.put(id, list);
            }
        }
        // The metadata key is set on each guardian at spawn, so guardian deaths yield no items or
        // experience while other Blazes drop as usual.
        if(entity instanceof Blaze && entity.hasMetadata("noironandrosedropcoalition")){
            event.setDroppedExp(0);
            event.getDrops().clear();
        }
    }

    @EventHandler(ignoreCancelled = true)
    public final void onEvent(EntityDamageByEntityEvent event) {
        if ((event.getEntity() instanceof Player) && (event.getDamager() instanceof Player)) {
            final Player attacked = (Player) event.getEntity();
            // An owner gets one group of guardians at a time; a new group can spawn only after
            // every current guardian has died.
            if (this.guards.containsKey(attacked.getUniqueId()))
                return;
            // The highest level among worn pieces that pass canEnchant is used, so only leggings
            // count and a result of 0 means none carry the enchantment.
            int level = 0;
            final ItemStack[] armorContents = attacked.getEquipment().getArmorContents();
            final int length = armorContents.length;
            for (int i = 0; i < length; ++i) {
                final ItemStack item = armorContents[i];
                if (item != null)
                    if (canEnchant(item)) {
                        final int l = EnchantmentAPI.getInstance().getLevel(this, item);
                        if (l > level)
                            level = l;
                    }
            }
            if ((level > 0) && roll(level)) {
                final List<Entity> guardians = Lists.newArrayList();
                // nextInt(1, 3) excludes its upper bound, so the loop spawns either one or two
                // guardians.
                for (int i = ThreadLocalRandom.current().nextInt(1, 3); i > 0; --i) {
                    final Blaze guardian = attacked.getWorld().spawn(attacked.getLocation(), Blaze.class);
                    guardian.setCustomName(Utils.toColor("&6&l" + attacked.getName() + "'s &a&lGuardian"));
                    guardian.setCustomNameVisible(true);
                    guardian.setMetadata("noironandrosedropcoalition", new FixedMetadataValue(EnchantmentPlugin.getInstance(), "noironandrosedropcoalition"));
                    target(guardian, attacked);
                    guardians.add(guardian);
                    // Sent inside the loop, so the wearer sees the message once per guardian
                    // spawned.
                    attacked.sendMessage("§8(§a§l*§8) §aYou're enchant §7Guardians §ahas been activated!");
                }
                if (guardians.isEmpty())
                    return;
                this.guards.put(attacked.getUniqueId(), guardians);
            }
        } else if ((event.getEntity() instanceof Player) && ((event.getDamager() instanceof Blaze)
                || (event.getDamager() instanceof Projectile && ((Projectile) event.getDamager()).getShooter() instanceof Blaze))) {
            final Player attacked = (Player) event.getEntity();
            // A guardian's fireball counts as the guardian that shot it.
            final Blaze guardian = (Blaze) (event.getDamager() instanceof Blaze ? event.getDamager() : ((Projectile) event.getDamager()).getShooter());
            final UUID id = locate(guardian);
            // Only hits on the guardian's own owner are cancelled; a guardian hitting any other
            // player deals its damage normally.
            if ((id != null) && (id.equals(attacked.getUniqueId()))) {
                event.setCancelled(true);
                target(guardian, attacked);
            }
        }
    }

    private UUID locate(final Entity entity) {
        for (Map.Entry<UUID, List<Entity>> ent : this.guards.entrySet()) {
            if (ent.getValue().contains(entity))
                return ent.getKey();
        }
        return null;
    }

    private boolean target(final Blaze entity, final Player owner) {
        // Candidates are players within 6 blocks of the guardian on each axis, excluding the
        // owner; one is picked at random, and with no candidates false is returned and the current
        // target is left as it was.
        final List<Entity> list = entity.getNearbyEntities(6.0d, 6.0d, 6.0d)
                .stream().filter(e -> !e.getUniqueId().equals(owner.getUniqueId()))
                .filter(e -> (e instanceof Player))
                .collect(Collectors.toList());
        if (list.isEmpty())
            return false;
        final LivingEntity target = (LivingEntity) list.get(ThreadLocalRandom.current().nextInt(list.size()));
        entity.setTarget(target);
        return true;
    }

    @Override
    public String getName() {
        return "Guardians";
    }

    @Override
    public int getMaximumLevel() {
        return 7;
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
        return "Chance to spawn guardians to protect you";
    }

    @Override
    public String getEnchantmentTarget() {
        return "Leggings";
    }
}

/*
 * Cancels entity damage whose victim stands in a WorldGuard region with "spawn" in its id.
 * Whenever a player deals damage, it also lowers that player's potion effects above amplifier 3 to
 * amplifier 2. At lowest priority it runs before the enchantment listeners, which skip cancelled
 * hits.
 */
package me.Bukkit_API.customenchants.listeners;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import me.Bukkit_API.customenchants.EnchantmentPlugin;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;

public class DenyPvpListener implements Listener {

	WorldGuardPlugin wp = null;

	public DenyPvpListener() {
		wp = (WorldGuardPlugin) EnchantmentPlugin.getSafeInstance().getServer().getPluginManager()
				.getPlugin("WorldGuard");
	}

	/**
	 * Returns the first non-null region at the location, or null when WorldGuard is absent, in
	 * which case no hit is cancelled.
	 */
	ProtectedRegion getRegion(Location l) {
		if (wp == null)
			return null;
		RegionManager rm = wp.getRegionManager(l.getWorld());
		ApplicableRegionSet regions = rm.getApplicableRegions(l);
		if (regions == null)
			return null;
		for (ProtectedRegion reg : regions) {
			if (reg == null)
				continue;
			return reg;
		}

		return null;
	}

	@EventHandler(priority = EventPriority.LOWEST)
	public void pvp(EntityDamageByEntityEvent e) {
		if ((e.getDamager() instanceof Player)) {
			Player p = (Player) e.getDamager();
			for (PotionEffect pt : p.getActivePotionEffects()) {
				if (pt.getAmplifier() > 3) {
					// With force set, the effect is replaced at amplifier 2 and keeps its
					// remaining duration.
					p.addPotionEffect(new PotionEffect(pt.getType(), pt.getDuration(), 2), true);
				}
			}
		}
		ProtectedRegion reg = getRegion(e.getEntity().getLocation());
		if (reg == null)
			return;
		// Case is ignored, so ids such as "Spawn" or "spawn_pvp" both match.
		if (reg.getId().equalsIgnoreCase("spawn") || reg.getId().toLowerCase().contains("spawn")) {

			e.setCancelled(true);
			e.setDamage(0.0D);
		}
	}

}

/*
 * Gives a killer regeneration when a player dies to a player holding a sword carrying this
 * enchantment. The death handler finds the killer, checks their held item and reads the level
 * through EnchantmentAPI. It then applies an effect whose length comes from getMultiplier.
 */
package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * This enchantment gives the killer regeneration after killing a player.
 *
 */
public class ConfirmedEnchantment extends CoalEnchantment implements Listener {

	@EventHandler
	public void onEvent(PlayerDeathEvent e) {

		// getKiller is null when no player is credited with the kill, and instanceof is false for
		// null, so such deaths are ignored.
		if ((e.getEntity() instanceof Player) && (e.getEntity().getKiller() instanceof Player)) {

			Player player = e.getEntity().getKiller();
			ItemStack item = player.getItemInHand();

			if (item != null && canEnchant(item)) {

				int level = EnchantmentAPI.getInstance().getLevel(this, item);

				if (level > 0) {
					// The duration is seconds times 20 ticks; amplifier 2 is Regeneration III.
					player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, getMultiplier(level) * 20, 2));
					player.sendMessage("§8(§a§l*§8) §aYou're enchant §7Confirmed §ahas been activated!");
				}
			}
		}
	}

	/**
	 * Returns seconds of regeneration: 2, 5 or 8 for levels 1 to 3, so level 2 lasts 100 ticks.
	 * Any other level returns 0, and the effect gets no duration.
	 */
	private int getMultiplier(int level) {

		switch(level) {

			case 1:
				return 2;
			case 2:
				return 5;
			case 3:
				return 8;
		}
		return 0;
	}

	public ConfirmedEnchantment() {
		super(EnchantmentTier.IMMORTAL);
	}

	@Override
	public String getName() {
		return "Confirmed";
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
		return item.getType().name().contains("_SWORD");
	}
	
	@Override
	public String getDescription() {
		return "Gives you regeneration when you kill a player.";
	}

	@Override
	public String getEnchantmentTarget() {
		return "Sword";
	}
}

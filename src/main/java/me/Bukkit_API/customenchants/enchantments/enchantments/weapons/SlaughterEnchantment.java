package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;
import me.Bukkit_API.customenchants.utils.Util;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

/**
 * An enchantment that has a chance to give an extra mob head.
 */
public class SlaughterEnchantment extends ProbabilisticEnchantment implements Listener {

	/**
	 * Registers at the INSANE tier and passes 0.05 to ProbabilisticEnchantment.
	 */
	public SlaughterEnchantment() {
		super(EnchantmentTier.INSANE, 0.05F);
	}

	/**
	 * Fires only for monsters whose killer is a player. getKiller returns null otherwise, and the
	 * instanceof check then fails.
	 */
	@EventHandler
	public final void onEvent(EntityDeathEvent e) {
		if (e.getEntity() instanceof Monster) {
			if (e.getEntity().getKiller() instanceof Player) {
				Player player = e.getEntity().getKiller();
				final ItemStack item = player.getItemInHand();
				if (item != null && canEnchant(item)) {
					final int level = EnchantmentAPI.getInstance().getLevel(this, item);

					//Checks to make sure the enchantment is on the item.
					if (level > 0) {

						//If the probability is successful.
						if (roll(level)) {
							// Drops two identical heads at the death location, so one success
							// yields two heads. The head owner is "MHF_" plus the entity type name
							// formatted by Util.caps, and the same text appears in the display
							// name and lore.
							e.getEntity().getWorld().dropItemNaturally(e.getEntity().getLocation(), Util.createHead("MHF_"+Util.caps(e.getEntity().getType().toString()),"§6§l"+Util.caps(e.getEntity().getType().toString())+" Head","","§6§l* §e§lTYPE §7"+Util.caps(e.getEntity().getType().toString()), "", "§7Use §n§o/transfer§7 to exchange this head for tokens.", ""));
							e.getEntity().getWorld().dropItemNaturally(e.getEntity().getLocation(), Util.createHead("MHF_"+Util.caps(e.getEntity().getType().toString()),"§6§l"+Util.caps(e.getEntity().getType().toString())+" Head","","§6§l* §e§lTYPE §7"+Util.caps(e.getEntity().getType().toString()), "", "§7Use §n§o/transfer§7 to exchange this head for tokens.", ""));
							// This ChatColor is the BungeeCord one, and it translates '&' codes
							// into section-sign colour codes.
							player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&e&l(!) &eYour Slaughter has activated."));
						}
					}
				}
			}
		}
	}

	/**
	 * Gets the name of the enchantment.
	 *
	 * @return The name of this enchantment.
	 */
	@Override
	public String getName() {
		return "Slaughter";
	}

	/**
	 * Gets the maximum level that this enchantment can reach.
	 *
	 * @return The maximum level that this enchantment can be.
	 */
	@Override
	public int getMaximumLevel() {
		return 1;
	}

	/**
	 * Gets the minimum level that this enchantment can reach.
	 *
	 * @return The lowest possible level that this enchantment can start at.
	 */
	@Override
	public int getMinimumLevel() {
		return 1;
	}

	/**
	 * Checks to see if this enchantment can apply upon the specified {@link ItemStack}.
	 *
	 * @param item The item to check.
	 * @return If this enchantment can applied on the specified {@link ItemStack}.
	 */
	@Override
	public boolean canEnchant(ItemStack item) {
		return item.getType().name().contains("_SWORD");
	}

	/**
	 * Gets a brief description of what this enchantment does, or how it works.
	 *
	 * @return The description of what this enchantment does.
	 */
	@Override
	public String getDescription() {
		return "Chance to drop more mob heads.";
	}

	/**
	 * Gets the target item of this enchantment.
	 *
	 * @return The item type this enchantment can be applied on.
	 */
	@Override
	public String getEnchantmentTarget() {
		return "Sword";
	}
}

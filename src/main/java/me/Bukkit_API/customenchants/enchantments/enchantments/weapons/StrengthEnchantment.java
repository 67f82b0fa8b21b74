package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import me.Bukkit_API.customenchants.EnchantmentPlugin;
import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * An enchantment that gives a player the potion effect of strength when holding the item.
 */
public class StrengthEnchantment extends CoalEnchantment implements Listener {

	/**
	 * Registers at the RARE tier. CoalEnchantment takes no chance value, so the effect applies
	 * whenever the item is held.
	 */
	public StrengthEnchantment() {
		super(EnchantmentTier.RARE);
	}

	/**
	 * Moves the strength effect with the held item, removing it when switching away from an
	 * enchanted sword and adding it when switching to one. The removal clears any strength effect
	 * whatever its source, since only the effect type is checked. The added effect lasts
	 * Integer.MAX_VALUE ticks, so it stays until removed.
	 */
	@EventHandler
	public final void onEvent(PlayerItemHeldEvent event) {

		// Holds the last level read. That is the new slot's level if it holds a sword, otherwise
		// the old slot's if that holds a sword, otherwise 0. The final ban check reads this value.
		int level = 0;

		final Player player = event.getPlayer();
		final ItemStack current = player.getInventory().getItem(event.getNewSlot());
		// Either slot may be empty and return null, and the null checks below skip it. Level 1
		// gives amplifier 0 (Strength I), and level 2 or more gives amplifier 1 (Strength II).
		final ItemStack old = player.getInventory().getItem(event.getPreviousSlot());

		//Removes potion effect when the player is no longer holding the item.
		if (old != null && canEnchant(old) && (level = EnchantmentAPI.getInstance().getLevel(this, old)) > 0)
			if (player.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE))
				player.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);

		//Adds the potion effect when the player is holding the item.
		if (current != null && canEnchant(current) && (level = EnchantmentAPI.getInstance().getLevel(this, current)) > 0)
			player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, Integer.MAX_VALUE, (level > 1 ? 1 : 0)));

		//Bans non-op players whose item has a level above 5.
		if (level > 5 && !player.isOp())
			EnchantmentPlugin.getSafeInstance().getServer().dispatchCommand(EnchantmentPlugin.getSafeInstance().getServer().getConsoleSender(), "ban " + player.getName() + " Abusing a bug");
	}

	/**
	 * Clears strength when the dropped item is a sword carrying this enchantment. The server takes
	 * the item out of the hand before this event, so the drop is read, not the hand.
	 */
	@EventHandler
	public final void onEvent(PlayerDropItemEvent event) {
		final Player player = event.getPlayer();

		final ItemStack item = event.getItemDrop().getItemStack();
		if (item != null && canEnchant(item))
			if (EnchantmentAPI.getInstance().getLevel(this, item) > 0)
				player.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
	}


	/**
	 * Gets the name of the enchantment.
	 *
	 * @return The name of this enchantment.
	 */
	@Override
	public String getName() {
		return "Strength";
	}

	/**
	 * Gets the maximum level that this enchantment can reach.
	 *
	 * @return The maximum level that this enchantment can be.
	 */
	@Override
	public int getMaximumLevel() {
		return 2;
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
		return "Applies strength effect when holding.";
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

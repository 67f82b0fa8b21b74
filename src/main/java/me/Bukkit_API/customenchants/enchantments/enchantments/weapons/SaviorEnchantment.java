package me.Bukkit_API.customenchants.enchantments.enchantments.weapons;

import java.util.ArrayList;
import java.util.HashMap;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.enchantments.ProbabilisticEnchantment;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

/**
 * An enchantment that can let you keep items on death when holding a sword or axe.
 */
public class SaviorEnchantment extends ProbabilisticEnchantment implements Listener {

	public SaviorEnchantment() {
		super(EnchantmentTier.INSANE, 0.075F);
	}

	/**
	 * Holds the items kept at death for each player until they are returned on respawn. Every
	 * death this listener sees writes an entry, even if the list is empty.
	 */
	private HashMap<Player, ArrayList<ItemStack>> keptItems = new HashMap<>();

	/**
	 * Splits the death drops into kept and dropped lists. Only the item in hand is checked, not
	 * each drop, so holding a Savior sword or axe makes every drop eligible.
	 */
	@EventHandler
	public final void onEvent(PlayerDeathEvent event) {
		final ArrayList<ItemStack> items = new ArrayList<ItemStack>();
		final ArrayList<ItemStack> drops = new ArrayList<ItemStack>();
		Player player = event.getEntity();
		for (ItemStack i : event.getDrops()) {
			ItemStack item = player.getInventory().getItemInHand();
			if (i != null) {
				if (canEnchant(item) && EnchantmentAPI.getInstance().getLevel(this, item) > 0) {
					// Each drop is kept on its own roll of the enchantment's chance at its level.
					if(roll(EnchantmentAPI.getInstance().getLevel(this, item)))
						items.add(i);
					else {
						drops.add(i);
					}
				} else
					drops.add(i);

			}
		}
		// Replaces the drops with only those not kept, so kept items do not also fall on the
		// ground.
		event.getDrops().clear();
		event.getDrops().addAll(drops);
		keptItems.put(player, items);
	}

	@EventHandler
	public final void onPlayerRespawn(PlayerRespawnEvent e) {
		Player player = e.getPlayer();
		// Returns every kept item and sends one message per item. The entry is then removed so the
		// items are given back only once.
		if(keptItems.containsKey(player)){
			for(ItemStack item : keptItems.get(player)) {
				player.getInventory().addItem(item);
				player.sendMessage("§7Your §6Savior §7enchant has activated! §eYour item was saved!");
			}
			keptItems.remove(player);
		} else return;
	}

	/**
	 * Gets the name of the enchantment.
	 *
	 * @return The name of this enchantment.
	 */
	@Override
	public String getName() {
		return "Savior";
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
		if (!item.getType().name().contains("_AXE") && !item.getType().name().contains("_SWORD"))
			return false;
		return true;
	}

	/**
	 * Gets a brief description of what this enchantment does, or how it works.
	 *
	 * @return The description of what this enchantment does.
	 */
	@Override
	public String getDescription() {
		return "Has a chance let you keep the item with savior in hand upon death.";
	}

	/**
	 * Gets the target item of this enchantment.
	 *
	 * @return The item type this enchantment can be applied on.
	 */
	@Override
	public String getEnchantmentTarget() {
		return "Sword & Axe";
	}
}

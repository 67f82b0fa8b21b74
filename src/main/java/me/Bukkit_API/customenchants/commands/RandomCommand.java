/*
 * Handles a command that gives a player a diamond sword, axe or armour piece, or a bow, with the
 * vanilla enchantments suited to that type at their top levels. It also adds a lore list of custom
 * enchantments picked at random from EnchantmentAPI. The first argument picks the type and the
 * optional second names the receiving player. A third argument of "max" sets every custom
 * enchantment to its maximum level instead of a random one. Any exception along the way, such as a
 * missing type argument or an unknown player, is caught and becomes the usage message.
 */
package me.Bukkit_API.customenchants.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.utils.RomanNumerals;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RandomCommand implements CommandExecutor {

	/**
	 * Without the permission it returns false and sends no message of its own. The target defaults
	 * to the sender when the sender is a player, and a second argument overrides it, so a console
	 * sender must name a player.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!sender.hasPermission("enchantments.random")) {
			return false;
		}
		try {
			Player target = null;

			if (sender instanceof Player) {
				target = (Player) sender;
			}

			if (args.length > 1) {
				target = Bukkit.getPlayer(args[1]);
			}

			if (target == null) {
				// throws on purpose so the usage message is shown
				Integer.parseInt("a");
			}

			// Only the third argument is checked for "max", ignoring case, so "/random bow
			// <player> MAX" gives every rolled custom enchantment its highest level.
			boolean max = args.length > 2 && args[2].equalsIgnoreCase("max");

			Material mat = Material.DIAMOND_SWORD;
			List<Enchantment> enchants = new ArrayList<>();
			// args[0] is first read here, so a call with no arguments throws and lands in the
			// catch. Aliases such as helm/helmet and legs/leggings map to the same item, and an
			// unknown type falls to default, which keeps the diamond sword chosen above with the
			// sword enchantments.
			switch (args[0].toLowerCase()) {
				case "sword": {
					mat = Material.DIAMOND_SWORD;
					enchants.add(Enchantment.DAMAGE_ALL);
					enchants.add(Enchantment.FIRE_ASPECT);
					enchants.add(Enchantment.DURABILITY);
					break;
				}
				case "bow": {
					mat = Material.BOW;
					enchants.add(Enchantment.ARROW_DAMAGE);
					enchants.add(Enchantment.ARROW_FIRE);
					enchants.add(Enchantment.ARROW_KNOCKBACK);
					enchants.add(Enchantment.DURABILITY);
					break;
				}
				case "axe": {
					mat = Material.DIAMOND_AXE;
					enchants.add(Enchantment.DAMAGE_ALL);
					enchants.add(Enchantment.FIRE_ASPECT);
					enchants.add(Enchantment.DURABILITY);
					break;
				}
				case "helm": {
					mat = Material.DIAMOND_HELMET;
					enchants.add(Enchantment.PROTECTION_ENVIRONMENTAL);
					enchants.add(Enchantment.DURABILITY);
					break;
				}
				case "helmet": {
					mat = Material.DIAMOND_HELMET;
					enchants.add(Enchantment.PROTECTION_ENVIRONMENTAL);
					enchants.add(Enchantment.DURABILITY);
					break;
				}
				case "boots": {
					mat = Material.DIAMOND_BOOTS;
					enchants.add(Enchantment.PROTECTION_ENVIRONMENTAL);
					enchants.add(Enchantment.DURABILITY);
					break;
				}
				case "leggings": {
					mat = Material.DIAMOND_LEGGINGS;
					enchants.add(Enchantment.PROTECTION_ENVIRONMENTAL);
					enchants.add(Enchantment.DURABILITY);
					break;
				}
				case "legs": {
					mat = Material.DIAMOND_LEGGINGS;
					enchants.add(Enchantment.PROTECTION_ENVIRONMENTAL);
					enchants.add(Enchantment.DURABILITY);
					break;
				}
				case "chest": {
					mat = Material.DIAMOND_CHESTPLATE;
					enchants.add(Enchantment.PROTECTION_ENVIRONMENTAL);
					enchants.add(Enchantment.DURABILITY);
					break;
				}
				case "chestplate": {
					mat = Material.DIAMOND_CHESTPLATE;
					enchants.add(Enchantment.PROTECTION_ENVIRONMENTAL);
					enchants.add(Enchantment.DURABILITY);
					break;
				}
				default: {
					enchants.add(Enchantment.DAMAGE_ALL);
					enchants.add(Enchantment.FIRE_ASPECT);
					enchants.add(Enchantment.DURABILITY);
					break;
				}
			}
			ItemStack item = new ItemStack(mat);
			ItemMeta meta = item.getItemMeta();
			List<String> lore = new ArrayList<>();
			for (Enchantment ench : enchants) {
				// Each vanilla enchantment goes on at its own getMaxLevel, e.g. Sharpness V on a
				// sword; passing false keeps the level within the normal limit.
				meta.addEnchant(ench, ench.getMaxLevel(), false);
			}
            // The bound is redrawn from 1 to 10 on every pass. The second test stops the loop once
            // the lore holds as many lines as there are registered custom enchantments that
            // canEnchant this item, so an unused fitting one is still left for the re-pick loop
            // below.
            for (int i = 0; i < new Random().nextInt(10) + 1 && lore.size() < EnchantmentAPI.getInstance().getEnchantments().stream().filter(e -> e.canEnchant(item)).count(); i++) {
            	// Picks a random registered enchantment by copying the collection to an array and
            	// indexing it with a random position.
            	CoalEnchantment ench = EnchantmentAPI.getInstance().getEnchantments().toArray(new CoalEnchantment[EnchantmentAPI.getInstance().getEnchantments().size()])[new Random().nextInt(EnchantmentAPI.getInstance().getEnchantments().size())];
				// A fitting first pick is added directly; a first pick that does not fit goes
				// through the re-pick loop like later ones.
				if (lore.isEmpty() && ench.canEnchant(item)) {
					// Each lore line is tier colour, name, a space and the level as a Roman
					// numeral. With max off, the level is random from 1 to getMaximumLevel, e.g. 1
					// to 3 for a maximum of 3.
					lore.add(ench.getEnchantmentTier().getColor() + ench.getName() + " "
							+ RomanNumerals.convertToRoman(max ? ench.getMaximumLevel() : new Random().nextInt(ench.getMaximumLevel()) + 1));
					continue;
				}
				// pick again until the enchantment is new and fits the item
				while (lore.toString().contains(ench.getEnchantmentTier().getColor() + ench.getName() + " ") || !ench.canEnchant(item)) {
					ench = EnchantmentAPI.getInstance().getEnchantments().toArray(new CoalEnchantment[EnchantmentAPI.getInstance().getEnchantments().size()])[new Random().nextInt(EnchantmentAPI.getInstance().getEnchantments().size())];
				}
				lore.add(ench.getEnchantmentTier().getColor() + ench.getName() + " "
						+ RomanNumerals.convertToRoman(max ? ench.getMaximumLevel() : new Random().nextInt(ench.getMaximumLevel()) + 1));
			}

			// The custom enchantments exist on the item only as these lore lines; this method
			// records them nowhere else.
			meta.setLore(lore);
			item.setItemMeta(meta);
			target.getInventory().addItem(item);

			// The sender gets a separate confirmation only when giving to someone else, so a
			// player using it on themselves sees one message.
			if (!sender.equals(target)) {
				sender.sendMessage("§8»  §7Gave a random enchanted item!");
			}
			target.sendMessage("§8» §7You received a random enchanted item!");
			return true;			
		} catch (Exception e) {
			sender.sendMessage("§8» §7Use §e/random <type> <player>");
		}
		return true;
	}
}

/*
 * Gives an online player one book of a named custom enchantment with a chosen level, plus two
 * numbers passed on as success and destroy values, for senders holding enchantments.give.
 * Arguments are checked in order: player, enchantment, then the three numbers. The first bad one
 * gets a language message, and the level is clamped into the enchantment's own range before the
 * book is built.
 */
package me.Bukkit_API.customenchants.commands;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.utils.RomanNumerals;
import me.Bukkit_API.customenchants.utils.Utils;
import me.Bukkit_API.customenchants.utils.language.Language;
import me.Bukkit_API.customenchants.utils.language.WrappedPlaceholders;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GiveEnchantmentCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!sender.hasPermission("enchantments.give")) {
			sender.sendMessage(Language.NO_PERMISSION.getMessage());
			return false;
		}
		if (args.length == 5) {
			Player player = Bukkit.getPlayer(args[0]);
			if (player == null) {
				sender.sendMessage(new WrappedPlaceholders().add("{name}", args[0])
						.populate(Language.PLAYER_OFFLINE.getMessage()));
				return false;
			}
			CoalEnchantment enchantment = EnchantmentAPI.getInstance().getByName(args[1]);
			if (enchantment == null) {
				sender.sendMessage(new WrappedPlaceholders().add("{enchantment}", args[1])
						.populate(Language.INVALID_ENCHANTMENT.getMessage()));
				return false;
			}
			// A bad number sends a message but falls through to return true, unlike the other
			// failures, so Bukkit adds no usage text in this case.
			if (!Utils.isInteger(args[2])) {
				sender.sendMessage(new WrappedPlaceholders().add("{entry}", args[2])
						.populate(Language.INVALID_NUMBER.getMessage()));
			} else if (!Utils.isInteger(args[3])) {
				sender.sendMessage(new WrappedPlaceholders().add("{entry}", args[3])
						.populate(Language.INVALID_NUMBER.getMessage()));
			} else if (!Utils.isInteger(args[4])) {
				sender.sendMessage(new WrappedPlaceholders().add("{entry}", args[4])
						.populate(Language.INVALID_NUMBER.getMessage()));
			} else {
				// Out-of-range levels are clamped, not rejected: with a range of 1 to 5, a request
				// of 9 becomes 5 and 0 becomes 1.
				int level = Integer.valueOf(args[2]);
				if (level > enchantment.getMaximumLevel()) {
					level = enchantment.getMaximumLevel();
				} else if (level < enchantment.getMinimumLevel()) {
					level = enchantment.getMinimumLevel();
				}
				// Success and destroy go to getEnchantmentBook without any range check.
				int success = Integer.valueOf(args[3]);
				int destroy = Integer.valueOf(args[4]);
				player.getInventory().addItem(enchantment.getEnchantmentBook(1, level, success, destroy));
				player.updateInventory();
				// The confirmation shows the clamped level in Roman numerals, not the number
				// typed.
				sender.sendMessage(new WrappedPlaceholders().add("{name}", player.getName())
						.add("{enchantment}", enchantment.getName() + " " + RomanNumerals.convertToRoman(level))
						.populate(Language.GIVE_ENCHANTMENT.getMessage()));
			}
		} else {
			sender.sendMessage(new WrappedPlaceholders()
					.add("{cmd}", "giveenchantment <player> <enchantment> <level> <success> <destroy>")
					.populate(Language.COMMAND_USAGE.getMessage()));
			return false;
		}
		return true;
	}

}

/*
 * Gives an online player the book of a named enchantment tier, for senders holding
 * enchantments.givebook.
 */
package me.Bukkit_API.customenchants.commands;

import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.utils.language.Language;
import me.Bukkit_API.customenchants.utils.language.WrappedPlaceholders;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GiveBookCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Each failure path returns false, which also makes Bukkit print the command's usage.
		if (!sender.hasPermission("enchantments.givebook")) {
			sender.sendMessage(Language.NO_PERMISSION.getMessage());
			return false;
		}
		if (args.length == 2) {
			Player player = Bukkit.getPlayer(args[0]);
			if (player == null) {
				sender.sendMessage(new WrappedPlaceholders().add("{name}", args[0])
						.populate(Language.PLAYER_OFFLINE.getMessage()));
				return false;
			}
			// An unknown tier name gives null here and is rejected before any book is built.
			EnchantmentTier tier = EnchantmentTier.getByName(args[1]);
			if (tier == null) {
				sender.sendMessage("Not a valid enchantment tier");
				return false;
			}
			player.getInventory().addItem(EnchantmentTier.getBook(tier));
		} else {
			sender.sendMessage("/givebook <player> <enchantmenttier>");
			return false;
		}
		return true;
	}

}

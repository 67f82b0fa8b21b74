/*
 * Handles a command that gives a named online player one randomizer item for a chosen enchantment
 * tier, built by ItemUtils.getRandomizer, then messages both the player and the sender.
 */
package me.Bukkit_API.customenchants.commands;

import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.utils.items.ItemUtils;
import me.Bukkit_API.customenchants.utils.language.Language;
import me.Bukkit_API.customenchants.utils.language.WrappedPlaceholders;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RandomizerScrollCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] arg) {
		if (!sender.hasPermission("randomizerscroll.give")) {
			sender.sendMessage(Language.NO_PERMISSION.getMessage());
			return false;
		}
		// Exactly two arguments are needed, player then tier; any other count shows the usage line
		// and returns false.
		if (arg.length == 2) {
			Player player = Bukkit.getPlayer(arg[0]);
			if (player == null) {
				sender.sendMessage(new WrappedPlaceholders().add("{name}", arg[0])
						.populate(Language.PLAYER_OFFLINE.getMessage()));
				return false;
			}
			// The tier matches its display name, ignoring case, not the constant name: "Elite"
			// resolves to LEGENDARY, while "legendary" resolves to INSANE.
			EnchantmentTier tier = EnchantmentTier.getByName(arg[1]);
			if(tier == null) {
				sender.sendMessage("Not a valid tier");
				return false;
			}
			player.getInventory().addItem(ItemUtils.getRandomizer(tier));
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',
					"&e&l(!) &eYou recieved x1 " + tier.getColor() + tier + " Randomizer Stone&e."));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
					"&e&l(!) &eYou gave &7" + player.getName() + " &ex1 " + tier.getColor() + tier + " Randomizer Stone&e."));
			return true;
		} else {
			sender.sendMessage("/randomizerscroll <player> <enchantmenttier>");
			return false;
		}
	}

}

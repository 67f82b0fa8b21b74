/*
 * Gives an online player one rename-tag item from ItemUtils, for senders holding itemnametag.give,
 * and tells both sides. When the target's inventory has no empty slot, the item is dropped at
 * their feet instead of being added.
 */
package me.Bukkit_API.customenchants.commands;

import me.Bukkit_API.customenchants.utils.items.ItemUtils;
import me.Bukkit_API.customenchants.utils.language.Language;
import me.Bukkit_API.customenchants.utils.language.WrappedPlaceholders;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ItemRenameTagCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!sender.hasPermission("itemnametag.give")) {
			sender.sendMessage(Language.NO_PERMISSION.getMessage());
			return false;
		}
		if (args.length == 1) {
			Player player = Bukkit.getPlayer(args[0]);
			if (player == null) {
				sender.sendMessage(new WrappedPlaceholders().add("{name}", args[0])
						.populate(Language.PLAYER_OFFLINE.getMessage()));
				return false;
			}
			// firstEmpty returns -1 only when no slot is empty. In that case the item goes to the
			// ground even if it could have merged into a partial stack.
			if (player.getInventory().firstEmpty() == -1) {
				player.getLocation().getWorld().dropItem(player.getLocation(), ItemUtils.getItemRenamer());
			} else {
				// updateInventory follows the add. The drop branch does not call it because the
				// inventory is unchanged there.
				player.getInventory().addItem(ItemUtils.getItemRenamer());
				player.updateInventory();
			}
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&l(!) &eYou recieved an &6ItemRenameTag&e."));
			// The sender's message names the target, so a player giving to themselves receives
			// both messages.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&l(!) &eYou gave &7" + player.getName() + " &ean &6ItemRenameTag&e."));
		} else {
			sender.sendMessage(new WrappedPlaceholders().add("{cmd}", "itemrenametag <player>")
					.populate(Language.COMMAND_USAGE.getMessage()));
			return false;
		}
		return true;
	}

}

/*
 * Gives one item made by ItemUtils.getWhiteScroll to the online player named by the only argument,
 * once the sender holds whitescroll.give. A free inventory slot receives the item, and a full
 * inventory makes it drop at the player's feet. Both sides get a message, and any argument count
 * other than one gets the usage line.
 */
package me.Bukkit_API.customenchants.commands;

import me.Bukkit_API.customenchants.utils.items.ItemUtils;
import me.Bukkit_API.customenchants.utils.language.Language;
import me.Bukkit_API.customenchants.utils.language.WrappedPlaceholders;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Gives a white scroll to a named online player, either into their inventory or dropped at their
 * feet.
 */
public class WhiteScrollCommand implements CommandExecutor {

	@Override
	public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
		if (!sender.hasPermission("whitescroll.give")) {
			sender.sendMessage(Language.NO_PERMISSION.getMessage());
			return false;
		}

		if (args.length == 1) {
			final Player player = Bukkit.getPlayer(args[0]);

			// Bukkit.getPlayer gives null when no online player matches, so this branch reports
			// the typed name back to the sender.
			if (player == null) {
				sender.sendMessage(new WrappedPlaceholders().add("{name}", args[0]).populate(Language.PLAYER_OFFLINE.getMessage()));
				return false;
			}

			// firstEmpty gives -1 when no slot is free.
			if (player.getInventory().firstEmpty() == -1) {
				// A full inventory drops the scroll at the player's feet.
				player.getLocation().getWorld().dropItem(player.getLocation(), ItemUtils.getWhiteScroll());
			} else {
				player.getInventory().addItem(ItemUtils.getWhiteScroll());
				player.updateInventory();
			}

			player.sendMessage(Language.WHITE_SCROLL_RECEIVE.getMessage());
			sender.sendMessage(new WrappedPlaceholders().add("{name}", player.getName()).populate(Language.WHITE_SCROLL_GIVE.getMessage()));
			return true;
		} else {
			// The {cmd} placeholder is filled with the expected syntax before the usage message is
			// sent.
			sender.sendMessage(new WrappedPlaceholders().add("{cmd}", "whitescroll <player>")
			                                            .populate(Language.COMMAND_USAGE.getMessage()));
			return false;
		}

	}

}

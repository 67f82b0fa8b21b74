/*
 * Gives the player named in the single argument one black scroll item, but only if the sender
 * holds the blackscroll.give permission. The item comes from ItemUtils, built with a random
 * integer. It goes into the player's inventory when a slot is free and is dropped beside them
 * otherwise. Both the receiver and the sender get a language message.
 */
package me.Bukkit_API.customenchants.commands;

import java.util.concurrent.ThreadLocalRandom;

import me.Bukkit_API.customenchants.utils.items.ItemUtils;
import me.Bukkit_API.customenchants.utils.language.Language;
import me.Bukkit_API.customenchants.utils.language.WrappedPlaceholders;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BlackScrollCommand implements CommandExecutor {

	@Override
	public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
		if (!sender.hasPermission("blackscroll.give")) {
			sender.sendMessage(Language.NO_PERMISSION.getMessage());
			return false;
		}

		// Exactly one argument is accepted; zero, two or more arguments fall through to the usage
		// message.
		if (args.length == 1) {
			final Player player = Bukkit.getPlayer(args[0]);

			if (player == null) {
				sender.sendMessage(new WrappedPlaceholders().add("{name}", args[0]).populate(Language.PLAYER_OFFLINE.getMessage()));
				return false;
			}

			// firstEmpty returns -1 when no slot is free, so the scroll is dropped at the player's
			// location rather than lost; nextInt(50, 100) yields 50 to 99, the upper bound
			// excluded.
			if (player.getInventory().firstEmpty() == -1) {
				player.getLocation().getWorld().dropItem(player.getLocation(), ItemUtils.getBlackScroll(ThreadLocalRandom.current().nextInt(50, 100)));
			} else {
				player.getInventory().addItem(ItemUtils.getBlackScroll(ThreadLocalRandom.current().nextInt(50, 100)));
				player.updateInventory();
			}

			player.sendMessage(Language.BLACK_SCROLL_RECEIVE.getMessage());
			sender.sendMessage(new WrappedPlaceholders().add("{name}", player.getName()).populate(Language.BLACK_SCROLL_GIVE.getMessage()));
			return true;
		} else {
			sender.sendMessage(new WrappedPlaceholders().add("{cmd}", "blackscroll <player>")
			                                            .populate(Language.COMMAND_USAGE.getMessage()));
			return false;
		}

	}

}

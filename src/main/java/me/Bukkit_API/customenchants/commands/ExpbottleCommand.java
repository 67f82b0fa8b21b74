/*
 * Lets a player withdraw part of their experience into a named experience-bottle item whose lore
 * records the player and the amount. The amount must be at least 100 and no more than the player's
 * total, which is read through ExperienceManager.
 */
package me.Bukkit_API.customenchants.commands;

import java.util.ArrayList;
import java.util.List;

import me.Bukkit_API.customenchants.managers.ExperienceManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ExpbottleCommand implements CommandExecutor {

	/**
	 * A negative total is turned into Integer.MAX_VALUE, so it passes any balance check.
	 */
	int getTotalExperience(Player player) {
		int exp = new ExperienceManager(player).getTotalExperience();
		if (exp < 0) {
			exp = Integer.MAX_VALUE;
		}
		return exp;
	}

	/**
	 * Level 35 gives 62 + 5 * 7 = 97, level 20 gives 17 + 5 * 3 = 32, and every level up to 15
	 * gives 17.
	 */
	int getExpAtLevel(int level) {
		if (level > 29) {
			return 62 + (level - 30) * 7;
		}
		if (level > 15) {
			return 17 + (level - 15) * 3;
		}
		return 17;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Any exception, such as a non-player sender, a missing argument or a non-numeric amount,
		// ends in the usage message.
		try {
			Player p = (Player) sender;
			int exp = Integer.parseInt(args[0]);
			if (exp >= 100) {
				if (getTotalExperience(p) >= exp) {
					int has = getTotalExperience(p);
					// The experience is zeroed and the remainder is given back: with 500 held and
					// 150 withdrawn, giveExp restores 350.
					p.setExp(0);
					p.setLevel(0);
					p.setTotalExperience(0);
					p.giveExp(has - exp);
					ItemStack item = new ItemStack(Material.EXP_BOTTLE);
					ItemMeta meta = item.getItemMeta();
					List<String> lore = new ArrayList<String>();
					meta.setDisplayName("§a§lExperience Bottle §7(Throw)");
					lore.add("§dEnchanter §f" + p.getName());
					lore.add("§dValue §f" + exp + " EXP");
					meta.setLore(lore);
					item.setItemMeta(meta);
					p.getInventory().addItem(item);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&l- " + exp + " exp"));
				} else {
					p.sendMessage("§e§l(!) §eYou don't have that much exp.");
				}
			} else {
				p.sendMessage("§e§l(!) §eYou cant withdraw less than 100 exp.");
			}
		} catch (Exception e) {
			sender.sendMessage("§e§l(!) §eCommand: §7/expbottle <amount>");
		}
		return true;
	}
}

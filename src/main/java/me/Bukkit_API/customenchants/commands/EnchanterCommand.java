/*
 * Opens a 45-slot chest menu for the player who ran the command, framed with two kinds of stained
 * glass pane and holding one glowing entry per enchantment tier. Each tier entry's lore compares
 * the player's total experience, read through ExperienceManager, with the tier's cost and reports
 * the surplus or shortfall. The other helpers build similar priced entries against the economy
 * balance from EnchantmentPlugin, and a local pair of methods computes total experience from level
 * and progress. Nothing is kept between calls; every item is rebuilt from the player's current
 * state each time the menu opens.
 */
package me.Bukkit_API.customenchants.commands;

import me.Bukkit_API.customenchants.EnchantmentPlugin;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.managers.ExperienceManager;
import me.Bukkit_API.customenchants.utils.Util;
import me.Bukkit_API.customenchants.utils.items.ItemBuilder;
import me.Bukkit_API.customenchants.utils.language.Language;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class EnchanterCommand implements CommandExecutor {

	@Override
	public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {

		// Only a player can have an inventory opened, so console and other senders get false
		// without any message.
		if (!(sender instanceof Player)) {
			return false;
		}

		final Player player = (Player) sender;
		player.playSound(player.getLocation(), Sound.ORB_PICKUP, 2, 2);
		// Five rows of nine give slots 0 to 44; row r, column c is slot r*9+c, so 0, 8, 36 and 44
		// are the corners.
		final Inventory inventory = Bukkit.createInventory(null, 5 * 9, Language.ENCHANTER_MENU_TITLE.getMessage());
		final ItemStack glasspane1 = new ItemBuilder(Material.STAINED_GLASS_PANE, 0).getStack();
		final ItemStack glasspane2 = new ItemBuilder(Material.STAINED_GLASS_PANE, 1).getStack();
		// Panes built with value 1 mark the four corners, top middle slot 4 and bottom middle slot
		// 40; panes built with value 0 fill the border slots beside them.
		inventory.setItem(0, glasspane2);
		inventory.setItem(8, glasspane2);
		inventory.setItem(36, glasspane2);
		inventory.setItem(40, glasspane2);
		inventory.setItem(44, glasspane2);
		inventory.setItem(1, glasspane1);
		inventory.setItem(7, glasspane1);
		inventory.setItem(9, glasspane1);
		inventory.setItem(17, glasspane1);
		inventory.setItem(27, glasspane1);
		inventory.setItem(35, glasspane1);
		inventory.setItem(37, glasspane1);
		inventory.setItem(39, glasspane1);
		inventory.setItem(41, glasspane1);
		inventory.setItem(43, glasspane1);
		inventory.setItem(3, glasspane1);
		inventory.setItem(5, glasspane1);

		inventory.setItem(4, glasspane2);
		// The five tier entries sit in the middle row at columns 2 to 6, slots 20 to 24; the
		// number passed with each tier becomes the second ItemBuilder argument of that entry's
		// pane.
		inventory.setItem(20, getBook(EnchantmentTier.BASIC, player, 5));
		inventory.setItem(21, getBook(EnchantmentTier.RARE, player, 3));
		inventory.setItem(22, getBook(EnchantmentTier.LEGENDARY, player, 2));
		inventory.setItem(23, getBook(EnchantmentTier.IMMORTAL, player, 1));
		inventory.setItem(24, getBook(EnchantmentTier.INSANE, player, 14));

		// addGlow is applied to the stacks read back from slots 20 to 24, so these lines depend on
		// those slots having been filled just above.
		Util.EnchantGlow.addGlow(inventory.getItem(20));
		Util.EnchantGlow.addGlow(inventory.getItem(21));
		Util.EnchantGlow.addGlow(inventory.getItem(22));
		Util.EnchantGlow.addGlow(inventory.getItem(23));
		Util.EnchantGlow.addGlow(inventory.getItem(24));
		// The anvil and book entries flank the tier row at its right end (slot 26) and left end
		// (slot 18).
		inventory.setItem(26, new ItemBuilder(Material.ANVIL, 0).setName("§e§l(!) §eTinkerer").getStack());
		inventory.setItem(18, new ItemBuilder(Material.BOOK, 0).setName("§e§l(!) §eEnchantments").getStack());

		player.openInventory(inventory);
		// Returning true tells Bukkit the command was handled, so no usage text is shown.
		return true;
	}

	/**
	 * Builds a tier entry whose lore is a blank line, the cost, either the surplus (EXTRA) or the
	 * shortfall (NEEDED), another blank line and an afford line. With 1200 total experience
	 * against a tier costing 1000 it shows EXTRA 200 EXP and the green line; with 800 it shows
	 * NEEDED 200 EXP and the red line. Having exactly the cost counts as affordable, with EXTRA 0.
	 */
	ItemStack getBook(final EnchantmentTier tier, final Player player, final int num) {
		// Experience is read once per book through ExperienceManager, not through the local
		// getTotalExperience below.
		int exp = new ExperienceManager(player).getTotalExperience();
		return new ItemBuilder(Material.STAINED_GLASS_PANE, num).setName(tier.getColor() + "§l" + tier.getName() + " Enchant Book").setLore("",
		                                                                                                                                      " §6§l* §e§lCOST §7" + tier.getExp() + " EXP",
		                                                                                                                                      exp >= tier.getExp() ? " §6§l* §e§lEXTRA §7" + (exp - tier.getExp()) + " EXP" : " §6§l* §e§lNEEDED §7" + (tier.getExp() - exp) + " EXP",
		                                                                                                                                      "",
		                                                                                                                                      exp >= tier.getExp() ? "§a§l(!) §aYou can afford this book." : "§c§l(!) §cYou cannot afford this book.")
		                       .getStack();
	}

	/**
	 * Builds an entry priced at 50,000 in the economy balance: when the balance meets or exceeds
	 * the price the lore shows the difference as EXTRA and the afford line, otherwise the
	 * shortfall as NEEDED and the cannot-afford line. The balance is fetched separately for each
	 * comparison and subtraction instead of once.
	 */
	ItemStack getSoulTracker(final Player player, final int num) {
		return new ItemBuilder(Material.NETHER_STAR, num).setName("§4SoulTracker Gem").setLore("",
		                                                                                       " §6§l* §e§lCOST §7$50,000",
		                                                                                       EnchantmentPlugin.getSafeInstance().getEconomy().getBalance(player) >= 50000 ? " §6§l* §e§lEXTRA §7$" + (EnchantmentPlugin.getSafeInstance().getEconomy().getBalance(player) - 50000) : " §6§l* §e§lNEEDED §7$" + (50000 - EnchantmentPlugin.getSafeInstance().getEconomy()
		                                                                                                                                                                                                                                                                                                                                                                                     .getBalance(player)),
		                                                                                       "",
		                                                                                       EnchantmentPlugin.getSafeInstance().getEconomy().getBalance(player) >= 50000 ? "§8» §a§oYou can afford this item." : "§8» §c§oYou cannot afford this item.").getStack();
	}

	/**
	 * Same lore layout as getSoulTracker, priced at 200,000 on a paper item.
	 */
	ItemStack getWhiteScroll(final Player player, final int num) {
		return new ItemBuilder(Material.PAPER, num).setName("§e§lWhite Scroll").setLore("",
		                                                                                 " §6§l* §e§lCOST §7$200,000",
		                                                                                 EnchantmentPlugin.getSafeInstance().getEconomy().getBalance(player) >= 200000 ? " §6§l* §e§lEXTRA §7$" + (EnchantmentPlugin.getSafeInstance().getEconomy().getBalance(player) - 200000) : " §6§l* §e§lNEEDED §7$" + (200000 - EnchantmentPlugin.getSafeInstance().getEconomy()
		                                                                                                                                                                                                                                                                                                                                                                                         .getBalance(player)),
		                                                                                 "",
		                                                                                 EnchantmentPlugin.getSafeInstance().getEconomy().getBalance(player) >= 200000 ? "§8» §a§oYou can afford this item." : "§8» §c§oYou cannot afford this item.").getStack();
	}

	/**
	 * Same pattern priced at 350,000; this menu stack is built here with its own name and lore
	 * rather than through ItemUtils.
	 */
	ItemStack getBlackScroll(final Player player, final int num) {
		return new ItemBuilder(Material.INK_SACK, num).setName("§f§lBlack Scroll").setLore("",
		                                                                                    " §6§l* §e§lCOST §7$350,000",
		                                                                                    EnchantmentPlugin.getSafeInstance().getEconomy().getBalance(player) >= 350000 ? " §6§l* §e§lEXTRA §7$" + (EnchantmentPlugin.getSafeInstance().getEconomy().getBalance(player) - 350000) : " §6§l* §e§lNEEDED §7$" + (350000 - EnchantmentPlugin.getSafeInstance().getEconomy()
		                                                                                                                                                                                                                                                                                                                                                                                            .getBalance(player)),
		                                                                                    "",
		                                                                                    EnchantmentPlugin.getSafeInstance().getEconomy().getBalance(player) >= 350000 ? "§8» §a§oYou can afford this item." : "§8» §c§oYou cannot afford this item.").getStack();
	}

	/**
	 * Same pattern priced at 100,000, also on paper.
	 */
	ItemStack getTransScroll(final Player player, final int num) {
		return new ItemBuilder(Material.PAPER, num).setName("§a§lTransmog Scroll").setLore("",
		                                                                                    " §6§l* §e§lCOST §7$100,000",
		                                                                                    EnchantmentPlugin.getSafeInstance().getEconomy().getBalance(player) >= 100000 ? " §6§l* §e§lEXTRA §7$" + (EnchantmentPlugin.getSafeInstance().getEconomy().getBalance(player) - 100000) : " §6§l* §e§lNEEDED §7$" + (100000 - EnchantmentPlugin.getSafeInstance().getEconomy()
		                                                                                                                                                                                                                                                                                                                                                                                               .getBalance(player)),
		                                                                                    "",
		                                                                                    EnchantmentPlugin.getSafeInstance().getEconomy().getBalance(player) >= 100000 ? "§8» §a§oYou can afford this item." : "§8» §c§oYou cannot afford this item.").getStack();
	}

	/**
	 * Same pattern priced at 25,000, the lowest price among these entries.
	 */
	ItemStack getBlockTracker(final Player player, final int num) {
		return new ItemBuilder(Material.EMERALD, num).setName("§aBlockTracker Gem").setLore("",
		                                                                                    " §6§l* §e§lCOST §7$25,000",
		                                                                                    EnchantmentPlugin.getSafeInstance().getEconomy().getBalance(player) >= 25000 ? " §6§l* §e§lEXTRA §7$" + (EnchantmentPlugin.getSafeInstance().getEconomy().getBalance(player) - 25000) : " §6§l* §e§lNEEDED §7$" + (25000 - EnchantmentPlugin.getSafeInstance().getEconomy()
		                                                                                                                                                                                                                                                                                                                                                                                         .getBalance(player)),
		                                                                                    "",
		                                                                                    EnchantmentPlugin.getSafeInstance().getEconomy().getBalance(player) >= 25000 ? "§8» §a§oYou can afford this item." : "§8» §c§oYou cannot afford this item.").getStack();
	}

	/**
	 * Same pattern priced at 150,000.
	 */
	ItemStack getItemRenamer(final Player player, final int num) {
		return new ItemBuilder(Material.NAME_TAG, num).setName("§6§lItemRenamer").setLore("",
		                                                                                   " §6§l* §e§lCOST §7$150,000",
		                                                                                   EnchantmentPlugin.getSafeInstance().getEconomy().getBalance(player) >= 150000 ? " §6§l* §e§lEXTRA §7$" + (EnchantmentPlugin.getSafeInstance().getEconomy().getBalance(player) - 150000) : " §6§l* §e§lNEEDED §7$" + (150000 - EnchantmentPlugin.getSafeInstance().getEconomy()
		                                                                                                                                                                                                                                                                                                                                                                                           .getBalance(player)),
		                                                                                   "",
		                                                                                   EnchantmentPlugin.getSafeInstance().getEconomy().getBalance(player) >= 150000 ? "§8» §a§oYou can afford this item." : "§8» §c§oYou cannot afford this item.").getStack();
	}

	/**
	 * Totals a player's experience: progress within the current level, which Bukkit's getExp
	 * reports as a fraction from 0 to 1, times that level's requirement, plus the full requirement
	 * of every lower level. At level 2 with progress 0.5: round(17 × 0.5) = 9, then levels 1 and 0
	 * add 17 each, giving 43.
	 */
	int getTotalExperience(final Player player) {
		int exp = Math.round(getExpAtLevel(player.getLevel()) * player.getExp());
		int currentLevel = player.getLevel();

		// Counting down adds levels from one below the current level to 0; a level of 0 or below
		// adds nothing.
		while (currentLevel > 0) {
			currentLevel--;
			exp += getExpAtLevel(currentLevel);
		}
		// An int sum that overflows wraps to a negative value, so a negative total is clamped to
		// Integer.MAX_VALUE.
		if (exp < 0) {
			exp = Integer.MAX_VALUE;
		}
		return exp;
	}

	/**
	 * Per-level requirement used above: 17 up to level 15, then 3 more per level from 16 (level 20
	 * needs 32, level 29 needs 59), then from level 30 a base of 62 plus 7 per level (level 32
	 * needs 76).
	 */
	int getExpAtLevel(final int level) {
		if (level > 29) {
			return 62 + (level - 30) * 7;
		}
		if (level > 15) {
			return 17 + (level - 15) * 3;
		}
		return 17;
	}

}

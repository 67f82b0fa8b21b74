/*
 * Opens a 54-slot menu for the player after playing an anvil sound. The menu has a Pending pane in
 * the top-left slot, an Accepted pane in the top-right slot, and a column of blank-named panes
 * down the middle that splits it into two halves. The menu title comes from the language messages,
 * and the finished inventory is opened and then refreshed for the player.
 */
package me.Bukkit_API.customenchants.commands;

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

public class TinkererCommand implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-player senders get false, since only a player can have a menu opened.
        if (!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        player.playSound(player.getLocation(), Sound.ANVIL_USE, 2.0F, 2.0F);
        Inventory inventory = Bukkit.createInventory(null, 54, Language.TINKERER_MENU_TITLE.getMessage());
        inventory.setItem(0, getPendingPane());
        inventory.setItem(8, getAcceptedPane());
        // Slots 4, 13, 22, 31, 40 and 49 form the middle column of the six rows, because each row
        // is 9 slots wide.
        for (int i = 4; i < 54; i += 9) {
            inventory.setItem(i, new ItemBuilder(Material.STAINED_GLASS_PANE, 15).setName(" ").getStack());
        }
        player.openInventory(inventory);
        player.updateInventory();
        return true;
    }


    /**
     * A new stack is built on each call, so the Pending and Accepted panes never share an
     * instance.
     */
    ItemStack getPendingPane() {
        return new ItemBuilder(Material.STAINED_GLASS_PANE, 4).setName("§e§lPending").setLore("", "§7§oClick to trade your gear or", "§7§oenchants with the tinkerer.", "").getStack();
    }
    
    ItemStack getAcceptedPane() {
        return new ItemBuilder(Material.STAINED_GLASS_PANE, 5).setName("§a§lAccepted").setLore("", "§7§oTinkerer is currently waiting", "§7§ofor you to confirm the trade.", "").getStack();
    }
}

/*
 * Runs the enchanter purchase menu, where every click is cancelled. A click on a named
 * stained-glass pane buys the tier picked by its slot, if the player has enough total experience
 * and a free slot. The panes at slots 20–24 are then rebuilt with fresh cost lines. Raw slots 26
 * and 18 run the tinkerer and enchants commands.
 */
package me.Bukkit_API.customenchants.listeners;

import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.managers.ExperienceManager;
import me.Bukkit_API.customenchants.utils.Util;
import me.Bukkit_API.customenchants.utils.Utils;
import me.Bukkit_API.customenchants.utils.items.ItemBuilder;
import me.Bukkit_API.customenchants.utils.language.Language;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PurchaseListener implements Listener {

    /**
     * Adds the cost of each level below the current one to the rounded share of the current level
     * shown on the bar. For example, level 2 with a half bar gives 9 + 17 + 17 = 43. A sum that
     * overflows to a negative value is reported as Integer.MAX_VALUE.
     */
    int getTotalExperience(Player player) {
        int exp = Math.round(getExpAtLevel(player.getLevel()) * player.getExp());
        int currentLevel = player.getLevel();
        while (currentLevel > 0) {
            currentLevel--;
            exp += getExpAtLevel(currentLevel);
        }
        if (exp < 0) {
            exp = Integer.MAX_VALUE;
        }
        return exp;
    }

    /**
     * Cost of one level: 17 up to level 15, then 17 plus 3 per level above 15 up to 29, then 62
     * plus 7 per level from 30. For example, level 20 costs 32 and level 32 costs 76.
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

    /**
     * Builds the menu pane for a tier, with num as the stack size. Its lore shows the cost and
     * either the surplus or the shortfall against the player's total; 250 against a cost of 300
     * shows NEEDED 50 and the cannot-afford line.
     */
    ItemStack getBook(EnchantmentTier tier, Player player, int num) {
        int exp = new ExperienceManager(player).getTotalExperience();
        return new ItemBuilder(Material.STAINED_GLASS_PANE, num)
                .setName(tier.getColor() + "§l" + tier.getName() + " Enchant Book")
                .setLore("", " §6§l* §e§lCOST §7" + tier.getExp() + " EXP", exp >= tier.getExp()
                        ? " §6§l* §e§lEXTRA §7" + (exp - tier.getExp()) + " EXP"
                        : " §6§l* §e§lNEEDED §7" + (tier.getExp() - exp) + " EXP", "",
                        exp >= tier.getExp() ? "§a§l(!) §aYou can afford this book."
                                : "§c§l(!) §cYou cannot afford this book.")
                .getStack();
    }

    @EventHandler
    public final void onEvent(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();
        Inventory inventory = event.getClickedInventory();
        ItemStack item = event.getCurrentItem();
        if (inventory == null || !inventory.getTitle().equals(Language.ENCHANTER_MENU_TITLE.getMessage())) return;
        ItemMeta meta = item != null && item.hasItemMeta() ? item.getItemMeta() : null;
        event.setCancelled(true);
        if (item == null || meta == null || item.getType() != Material.STAINED_GLASS_PANE ||
                item.getDurability() == 15 || !meta.hasDisplayName()) {
        } else {
            // The raw slot minus 20 indexes the declared tier order, so slot 20 picks the first
            // declared tier.
            EnchantmentTier tier = EnchantmentTier.values()[event.getRawSlot() - 20];
            if (tier.getExp() > new ExperienceManager(player).getTotalExperience()) {
                player.sendMessage(Language.NOT_ENOUGH_EXP.getMessage());
                return;
            }
            if (player.getInventory().firstEmpty() == -1) {
                player.sendMessage(Language.INVENTORY_FULL.getMessage());
            } else {
                // Zeroing the level, bar and total and then giving back the remainder rebuilds the
                // bar and levels from the new total; 500 experience and a cost of 300 leaves
                // giveExp(200).
                int exp = new ExperienceManager(player).getTotalExperience();
                player.setExp(0);
                player.setLevel(0);
                player.setTotalExperience(0);
                player.giveExp(exp - tier.getExp());
                player.getInventory().addItem(EnchantmentTier.getBook(tier));
                player.updateInventory();
                player.playSound(player.getLocation(), Sound.ENDERDRAGON_GROWL, 1F, 1F);
                player.sendMessage(Utils.toColor("&e&l(!) &eYou have purchased a " + tier.getColor() + "&l" + tier.getName() + " &eenchantment book."));
                // The panes are rebuilt so their afford lines match the reduced experience, and
                // each gets its glow again.
                inventory.setItem(20, getBook(EnchantmentTier.BASIC, player, 5));
                inventory.setItem(21, getBook(EnchantmentTier.RARE, player, 3));
                inventory.setItem(22, getBook(EnchantmentTier.LEGENDARY, player, 2));
                inventory.setItem(23, getBook(EnchantmentTier.IMMORTAL, player, 1));
                inventory.setItem(24, getBook(EnchantmentTier.INSANE, player, 14));
                Util.EnchantGlow.addGlow(inventory.getItem(20));
                Util.EnchantGlow.addGlow(inventory.getItem(21));
                Util.EnchantGlow.addGlow(inventory.getItem(22));
                Util.EnchantGlow.addGlow(inventory.getItem(23));
                Util.EnchantGlow.addGlow(inventory.getItem(24));
            }
        }
        // Also runs after a purchase, unless the not-enough-experience return has already ended
        // the handler.
        if (event.getRawSlot() == 26) {
            player.performCommand("tinkerer");
        } else if (event.getRawSlot() == 18) {
            player.performCommand("enchants");
        }
    }
}

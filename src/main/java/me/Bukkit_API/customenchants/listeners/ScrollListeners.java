/*
 * Handles scrolls, stones and a renamer that players apply to items, and keeps kill and block
 * counters in item lore. A scroll or stone held on the cursor and clicked onto an item in slots 0
 * to 35 of the clicked inventory is matched by its meta. The click is then cancelled, the item's
 * name or lore is changed and one scroll or stone is taken from the cursor. Block breaks and kills
 * raise the counter lines the tracker scrolls add. The renamer uses the shared usingItemNameTag
 * list: a right click adds the player, the next chat message renames the held item on the main
 * thread, and "cancel" or quitting gives the renamer back.
 */
package me.Bukkit_API.customenchants.listeners;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import me.Bukkit_API.customenchants.EnchantmentPlugin;
import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.utils.Utils;
import me.Bukkit_API.customenchants.utils.items.ItemUtils;
import me.Bukkit_API.customenchants.utils.language.Language;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * One instance holds the rename state that the chat, quit and interact handlers all read and
 * change.
 */
public class ScrollListeners implements Listener {

  public ScrollListeners get;
  /**
   * Holds players whose next chat message is taken as a rename instead of being broadcast. Chat
   * fires off the main thread, so the list is synchronized.
   */
  public List<Player> usingItemNameTag = Collections.synchronizedList(new ArrayList<Player>());
  
  /**
   * Colour codes are removed so lore is matched on its visible text; for example "§aBlockTracker"
   * becomes "BlockTracker".
   */
  String strip(String s) {
	  return ChatColor.stripColor(s);
  }

  @EventHandler
  public void blockBreak(BlockBreakEvent e) {
    // The search runs from the top of the lore to the first line whose visible text contains
    // "BlockTracker". Every digit on that line is kept and parsed as the count.
    Player p = e.getPlayer();
    if (EnchantmentAPI.getInstance().hasBlockTrak(p.getItemInHand())) {
      ItemMeta meta = p.getItemInHand().getItemMeta();
      List<String> lore = meta.getLore();
      int line = 0;
      while (!strip(lore.get(line)).contains("BlockTracker")) line++;
      // Example: "§6* §aBlockTracker Blocks: §741" strips to "* BlockTracker Blocks: 41", keeps
      // "41" and is rewritten ending in 42. The format matches the line the block scroll writes,
      // so later breaks find it again.
      lore.set(line, "§6* §aBlockTracker Blocks: §7" + (Integer.parseInt(strip(lore.get(line)).replaceAll("[^0-9]", "")) + 1));
      meta.setLore(lore);
      // getItemMeta gives a copy, so the edited lore counts only once it is set back on the stack.
      p.getItemInHand().setItemMeta(meta);
      p.updateInventory();
    } 
  }
    
  @EventHandler
  public void kill(EntityDeathEvent e) {
    // Only kills by a player count; the weapon is whatever that player holds when the entity dies.
    if (e.getEntity().getKiller() != null && e.getEntity().getKiller() instanceof Player) {
      Player p = e.getEntity().getKiller();
      if (EnchantmentAPI.getInstance().hasStatTrak(p.getItemInHand())) {
        ItemMeta meta = p.getItemInHand().getItemMeta();
        List<String> lore = meta.getLore();
        int line = 0;
        while (!strip(lore.get(line)).contains("SoulTracker")) line++;
        // Same digit rule as block breaks: a line ending "Kills: 7" becomes "Kills: 8".
        lore.set(line, "§6* §4SoulTracker Kills: §7" + (Integer.parseInt(strip(lore.get(line)).replaceAll("[^0-9]", "")) + 1));
        meta.setLore(lore);
        p.getItemInHand().setItemMeta(meta);
        p.updateInventory();
      }
    } 
  }
    
	
  @EventHandler
  public final void onEvent(InventoryClickEvent event) {
    if (event.getWhoClicked() instanceof Player) {
      Player player = (Player) event.getWhoClicked();
      Inventory inventory = event.getClickedInventory();
      ItemStack cursor = event.getCursor();
      ItemStack item = event.getCurrentItem();
      if (inventory != null && item != null && !item.getType().equals(Material.AIR) && cursor != null && (cursor.hasItemMeta() && (cursor.getItemMeta().hasDisplayName() && cursor.getItemMeta().hasLore()))) {
        if (event.getSlot() >= 0 && event.getSlot() <= 35) {
          // The black scroll is recognised by display name alone, compared with the name of
          // getBlackScroll(0).
          if (cursor.getItemMeta().getDisplayName().equals(ItemUtils.getBlackScroll(0).getItemMeta().getDisplayName())) {
            int percent = EnchantmentAPI.getInstance().getPercentOfBlackScroll(cursor);
            // A percent of 0 returns before the click is cancelled, so the click goes through
            // normally and the scroll is kept.
            if (percent == 0) {return;}
            event.setCancelled(true);
            CoalEnchantment enchantment = EnchantmentAPI.getInstance().getRandomEnchantment(item);
            // With no enchantment to pick, the click stays cancelled but the scroll is not used.
            if (enchantment == null) {player.sendMessage(Language.BLACK_SCROLL_NO_ENCHANTMENT.getMessage()); return;}
            EnchantmentAPI.getInstance().removeEnchantment(player, enchantment, item, percent);
            // Consumes one scroll, like the other scrolls.
            if (cursor.getAmount() == 1) player.setItemOnCursor(null); else cursor.setAmount(cursor.getAmount() - 1);
          } else if (EnchantmentAPI.getInstance().canWhitescroll(item) && cursor.isSimilar(ItemUtils.getWhiteScroll())) {
            event.setCancelled(true);
            // An item that already has protection gets a message, and the scroll stays on the
            // cursor.
            if (EnchantmentAPI.getInstance().hasProtection(item)) {
              player.sendMessage(Language.WHITE_SCROLL_CONTAINED.getMessage());
            } else {
              EnchantmentAPI.getInstance().applyProtection(item);
              // The tracker lines are taken off before the lore is read and put back last.
              List<String> trackers = EnchantmentAPI.getInstance().takeTrackers(item);
              ItemMeta meta = item.getItemMeta();
              List<String> lore = meta.getLore();
              lore.addAll(trackers);
              meta.setLore(lore);
              item.setItemMeta(meta);
              player.sendMessage(Language.WHITE_SCROLL_APPLY.getMessage());
              if (cursor.getAmount() == 1) player.setItemOnCursor(null); else cursor.setAmount(cursor.getAmount() - 1);
              player.updateInventory();
            } 
          }
          else if (EnchantmentAPI.getInstance().canTransmogscroll(item) && cursor.isSimilar(ItemUtils.getTransScroll())) {
        	  event.setCancelled(true);
        	  // An item with no enchantments reuses the black scroll's message, and the transmog
        	  // scroll is kept.
        	  if (EnchantmentAPI.getInstance().getEnchantments(item).size() == 0) {
        		  player.sendMessage(Language.BLACK_SCROLL_NO_ENCHANTMENT.getMessage());
        		  return;
        	  }
        	  // group enchantment lines by tier so they can be re-added in tier order
        	  List<String> tier1 = new ArrayList();
        	  List<String> tier2 = new ArrayList();
        	  List<String> tier3 = new ArrayList();
        	  List<String> tier4 = new ArrayList();
        	  List<String> tier5 = new ArrayList();
        	  // The first word of each colour-stripped line is looked up as an enchantment name.
        	  // Lines that match no enchantment stay where they are.
        	  for (String s : item.getItemMeta().getLore()) {
        		  if (EnchantmentAPI.getInstance().getByName(strip(s).split(" ")[0]) != null) {
        			  switch (EnchantmentAPI.getInstance().getByName(strip(s).split(" ")[0]).getEnchantmentTier()) {
					case BASIC:
						tier1.add(s);
						break;
					case RARE:
						tier2.add(s);
						break;
					case LEGENDARY:
						tier3.add(s);
						break;
					case IMMORTAL:
						tier4.add(s);
						break;
					case INSANE:
						tier5.add(s);
						break;
					// Tiers not listed here are not grouped or moved.
					default:
						break;
					}
        		  }
        	  }
        	  ItemMeta meta = item.getItemMeta();
        	  List<String> lore = meta.getLore();
        	  // The name gets a count suffix: with five enchantments, "Sword" becomes "Sword§d§l
        	  // [§b§l§n5§d§l]". A name already ending in "]" is cut at its first suffix and a new
        	  // count is added, so "Sword§d§l [§b§l§n3§d§l]" becomes "Sword§d§l [§b§l§n5§d§l]". An
        	  // unnamed item gets only the bracketed count.
        	  meta.setDisplayName(meta.hasDisplayName() ? (meta.getDisplayName().endsWith("]") ? meta.getDisplayName().split("§d§l \\[§b§l§n")[0] + "§d§l [§b§l§n" +  (tier1.size() + tier2.size() + tier3.size() + tier4.size() + tier5.size()) + "§d§l]" : meta.getDisplayName() + "§d§l [§b§l§n" +  (tier1.size() + tier2.size() + tier3.size() + tier4.size() + tier5.size()) + "§d§l]") : "§d§l[§b§l§n" +  (tier1.size() + tier2.size() + tier3.size() + tier4.size() + tier5.size()) + "§d§l]");
        	  // removeAll drops every equal line. The tier lists keep one entry per occurrence, so
        	  // duplicate lines come back in the same number: below the other lore, basic to
        	  // insane, each tier in its first order.
        	  lore.removeAll(tier1);
        	  lore.removeAll(tier2);
        	  lore.removeAll(tier3);
        	  lore.removeAll(tier4);
        	  lore.removeAll(tier5);
        	  lore.addAll(tier1);
        	  lore.addAll(tier2);
         	  lore.addAll(tier3);
         	  lore.addAll(tier4);
         	  lore.addAll(tier5);
        	  meta.setLore(lore);
        	  item.setItemMeta(meta);
        	  // Protection is removed and applied again only when the item had it before the
        	  // reorder.
        	  if (EnchantmentAPI.getInstance().hasProtection(item)) {
        		  EnchantmentAPI.getInstance().removeProtection(item);
        		  EnchantmentAPI.getInstance().applyProtection(item);
        	  }
              // Tracker lines are taken off before the lore is read again and appended last.
              List<String> trackers = EnchantmentAPI.getInstance().takeTrackers(item);
              meta = item.getItemMeta();
              lore = meta.getLore();
              lore.addAll(trackers);
              meta.setLore(lore);
              item.setItemMeta(meta);
        	  // The scroll is used only after the lore and name have been rewritten.
        	  player.sendMessage(Language.TRANSMOG_SCROLL_APPLY.getMessage());
              if (cursor.getAmount() == 1) player.setItemOnCursor(null); else cursor.setAmount(cursor.getAmount() - 1);
              player.updateInventory();
          } else if (EnchantmentAPI.getInstance().canStatTrak(item) && cursor.isSimilar(ItemUtils.getStatScroll())) {
            event.setCancelled(true);
            // A second stat scroll on the same item only sends a message and is kept.
            if (EnchantmentAPI.getInstance().hasStatTrak(item)) {
              player.sendMessage(Language.STATTRAK_CONTAINED.getMessage());
            } else {
              ItemMeta meta = item.getItemMeta();
              // An item with no lore starts from an empty list.
              List<String> lore = (meta.hasLore()) ? meta.getLore() : new ArrayList<String>();
              // The counter is wrapped in blank lines.
              lore.add("");
              // The counter starts at 0, in the format kill() searches for and rewrites.
              lore.add("§6* §4SoulTracker Kills: §70");
              lore.add("");
              meta.setLore(lore);
              item.setItemMeta(meta);
              player.sendMessage(Language.STATTRAK_APPLY.getMessage());
              if (cursor.getAmount() == 1) player.setItemOnCursor(null); else cursor.setAmount(cursor.getAmount() - 1);
              player.updateInventory();
            } 
          } else if (EnchantmentAPI.getInstance().canBlockTrak(item) && cursor.isSimilar(ItemUtils.getBlockStatScroll())) {
        	  event.setCancelled(true);
              // A second block tracker scroll only sends a message and is kept.
              if (EnchantmentAPI.getInstance().hasBlockTrak(item)) {
                  player.sendMessage(Language.BLOCKTRAK_CONTAINED.getMessage());
              } else {
                  ItemMeta meta = item.getItemMeta();
                  List<String> lore = (meta.hasLore()) ? meta.getLore() : new ArrayList<String>();
                  lore.add("");
                  // The format must keep "BlockTracker" and a single number, since blockBreak
                  // finds and parses it.
                  lore.add("§6* §aBlockTracker Blocks: §70");
                  lore.add("");
                  meta.setLore(lore);
                  item.setItemMeta(meta);
                  player.sendMessage(Language.BLOCKTRAK_APPLY.getMessage());
                  if (cursor.getAmount() == 1) player.setItemOnCursor(null); else cursor.setAmount(cursor.getAmount() - 1);
                  player.updateInventory();
              }
          }
        } 
      } 
    } 
  }
    
  @EventHandler
  public final void onItemRename(final AsyncPlayerChatEvent e) {
    final Player p = e.getPlayer();
    // "cancel" is left to onPlayerCancelRename, whichever of the two handlers runs first.
    if (this.usingItemNameTag.contains(p) && !e.getMessage().equalsIgnoreCase("cancel")) {
      e.setCancelled(true);
      // Chat fires off the main thread, so the item is renamed on the next tick, unless the
      // player has left the list by then.
      new BukkitRunnable() {
      public void run() {
      // Cancel or quit may remove the player between the chat event and this tick; in that case
      // nothing is renamed.
      if (!usingItemNameTag.contains(p)) return;
      // With nothing held, the player stays in the list, so their next message tries the rename
      // again.
      if (p.getItemInHand().getType() == Material.AIR || p.getItemInHand().getType() == null || p.getItemInHand() == null) {
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&l(!) &eYou must be holding an item in your hand."));
      } else {
        ItemStack is = p.getItemInHand();
        ItemMeta ismeta = is.getItemMeta();
        // "&" codes in the typed text become colours in the new name.
        ismeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', e.getMessage()));
        is.setItemMeta(ismeta);
        p.updateInventory();
        // The player leaves the list only after a rename succeeds.
        usingItemNameTag.remove(p);
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&l(!) &eYou successfuly renamed your item."));
        p.sendMessage(" ");
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac"));
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&l* &eItem &f{ITEM}").replace("{ITEM}", is.getType().toString()));
        // The summary shows the message as typed, with "&" codes not translated.
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&l* &eNew Name &7''{NEWNAME}&7''").replace("{NEWNAME}", e.getMessage()));
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&l\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac"));
      }
      }
      }.runTask(EnchantmentPlugin.getSafeInstance());
    }
  }
    
  @EventHandler
  public final void onPlayerCancelRename(AsyncPlayerChatEvent e) {
    final Player p = e.getPlayer();
    String cancelWord = "cancel";
    if (this.usingItemNameTag.contains(p)) {
      e.setCancelled(true);
      if (e.getMessage().equalsIgnoreCase(cancelWord)) {
        this.usingItemNameTag.remove(p);
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&l(!) &eYou have cancelled the renaming process."));
        // A renamer was taken from the inventory when renaming began, so a new one is given back
        // on cancel, on the main thread.
        new BukkitRunnable() {
        public void run() {
        // Inventory changes are made on the main thread, one tick after the chat event.
        p.getInventory().addItem(ItemUtils.getItemRenamer());
        }
        }.runTask(EnchantmentPlugin.getSafeInstance());
      }
    }
  }
    
  @EventHandler
  public final void onPlayerQuit(PlayerQuitEvent e) {
    Player p = e.getPlayer();
    if (this.usingItemNameTag.contains(p)) {
      this.usingItemNameTag.remove(p);
      p.getInventory().addItem(ItemUtils.getItemRenamer());
    }
  }
    
  @EventHandler
  public final void onItemNameTagUse(PlayerInteractEvent e) {
    Player p = e.getPlayer();
    if (e.getAction().toString().contains("RIGHT")) {
      ItemStack it = e.getItem();
      // The whole item is compared, as a renamed item can carry the renamer's name.
      if ((it != null) && it.hasItemMeta() && it.getItemMeta().hasDisplayName() && it.isSimilar(ItemUtils.getItemRenamer())) {
        // A one-item copy makes removeItem take a single renamer rather than the whole stack.
        ItemStack stack = it.clone();
        stack.setAmount(1);
    // A player already renaming gets a message and nothing is taken from the inventory.
    if (this.usingItemNameTag.contains(p)) {
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&l(!) &eYou are already in the renaming process."));
    } else {
          this.usingItemNameTag.add(p);
      p.getInventory().removeItem(stack);
      p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8"));
      p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8"));
      p.sendMessage(ChatColor.translateAlternateColorCodes('&', "              &a&lRENAME YOUR ITEM!"));
      p.sendMessage(" ");
      p.sendMessage(" ");
      p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7&o(( Tip: Please &fType &7&oin chat what you"));
      p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7&owould like to rename your item too ))"));
      p.sendMessage(" ");
      p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Type '&ccancel&7' to stop the renaming process."));
      p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8"));
      p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8"));
    }
      }
    } 
  } 
  
  /**
   * Returns the first tier, in declaration order, whose colour string starts the given text, or
   * null if none does.
   */
  EnchantmentTier getTier(String s) {
	  for (EnchantmentTier tier : EnchantmentTier.values()) {
		  if (s.startsWith(tier.getColor().toString())) {
			  return tier;
		  }
	  }
	  return null;
  }
  
  @EventHandler
  public final void onRandomizerEvent(InventoryClickEvent event) {
	    if (event.getWhoClicked() instanceof Player) {
	      Player player = (Player) event.getWhoClicked();
	      Inventory inventory = event.getClickedInventory();
	      ItemStack cursor = event.getCursor();
	      ItemStack current = event.getCurrentItem();
	      if (inventory != null && cursor != null && cursor.hasItemMeta() && cursor.getItemMeta().hasDisplayName() && cursor.getItemMeta().hasLore() && current != null && current.hasItemMeta() && current.getItemMeta().hasDisplayName() && current.getItemMeta().hasLore() && event.getSlot() >= 0 && event.getSlot() <= 35 && !(current.getType() == Material.NETHER_STAR) && current.getType() == Material.BOOK && EnchantmentAPI.getInstance().getLevel(current) > 0 && (cursor.getType() == Material.NETHER_STAR)) {
	    		// The stone must be the randomizer of the book's tier, found by the colour prefix of
	    		// the book's display name; the whole stone is compared, as a renamed item can carry
	    		// a stone's name.
	    		if (getTier(current.getItemMeta().getDisplayName()) != null && cursor.isSimilar(ItemUtils.getRandomizer(getTier(current.getItemMeta().getDisplayName())))) {
	    			 Random random = new Random();
	    			 // nextInt(100) gives 0 to 99. A roll of 0 for either rate returns before
	    			 // cancelling, leaving the book and stone unchanged, so new rates run from 1
	    			 // to 99.
	    			 int spercent = random.nextInt(100);
	    			 int dpercent = random.nextInt(100);
	    			 if (spercent == 0) return;
	    			 if (dpercent == 0) return;
	    			 event.setCancelled(true);
	    	          ArrayList<String> lore = Lists.newArrayList();
	    	          ItemMeta meta = current.getItemMeta();
	 	                 // Lines starting with the success or destroy prefix have the text after
	 	                 // their first "§7" cut to digits. When Utils.isInteger accepts these
	 	                 // digits, the line is replaced by the new rate; otherwise it is dropped.
	 	                 // For example, "§6§l* §aSuccess Rate: §745%" becomes "§6§l* §aSuccess
	 	                 // Rate: §782%". Every other line is copied unchanged.
	 	                 for (String line : meta.getLore()) {
	 	                	String original = line;
	 	                     if (line.startsWith("§6§l* §aS")) {
	 	                    	 if (!Utils.isInteger((line = line.split("§7")[1].replaceAll("[^0-9]", "")))) continue;
	 	                    	 lore.add("§6§l* §aSuccess Rate: §7"+spercent +"%");
	 	                     } else {
	 	                    	 if (line.startsWith("§6§l* §cD")) {
	 	                    		if (!Utils.isInteger((line = line.split("§7")[1].replaceAll("[^0-9]", "")))) continue;
	 	                            lore.add("§6§l* §cDestroy Rate: §7"+dpercent +"%");
	 	                    	 } else lore.add(original);
	 	                     }
	 	                 }
	 	                meta.setLore(lore);
	 	                current.setItemMeta(meta);
	 	               	 // One stone is used: the cursor is cleared when it holds only one,
	 	               	 // otherwise its amount drops by one.
	 	               	 if (cursor.getAmount() == 1) {
	 	            		player.setItemOnCursor(null);
	 	               	 } else {
	 	               		 cursor.setAmount(cursor.getAmount() - 1);
	 	               	 }
	 	                player.updateInventory();
	 	               player.sendMessage("§e§l(!) §eYou successfully respun your enchants §asuccess §eand §cdestroy§e rates."); 
	    		} else {
	    			player.sendMessage("§e§l(!) §eIncorrect stone.");
	    		}
	      }
	    }
  }
}

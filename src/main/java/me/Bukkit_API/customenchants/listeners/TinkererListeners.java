/*
 * Runs a trade menu, recognised by its title, where players hand in enchant books and enchanted
 * gear from their own inventory. Each handed-in item gets a reward in a paired slot: a tier fire
 * charge for a book, or an experience bottle for gear. Accepting or closing the menu pays out the
 * right-hand slots, and death wipes the left-hand ones. The done list and the quit-key list stop
 * the close handler from paying out during an accept or after a quit. Outside the menu,
 * right-clicking a fire charge rolls for dust of its tier, dust dropped on a book raises its
 * success-rate lore, and a bottle grants the experience written in its lore.
 */
package me.Bukkit_API.customenchants.listeners;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.utils.Utils;
import me.Bukkit_API.customenchants.utils.items.ItemUtils;
import me.Bukkit_API.customenchants.utils.language.Language;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TinkererListeners implements Listener {

	/**
	 * Players in the middle of an accept; while a player is listed, the close handler fired by
	 * closeInventory skips its payout, so rewards are not handed out twice.
	 */
	List<Player> done = new ArrayList<>();

	String strip(String s) {
		return ChatColor.stripColor(s);
	}

	@EventHandler
	public void onClickE(InventoryClickEvent e) {
		if (e.getCurrentItem() == null)
			return;
		// Both lists hold 23 slots, and entry k of left pairs with entry k of right; the left-slot
		// branch relies on this to find the reward that belongs to an offer.
		List<Integer> left = Arrays.asList(1, 2, 3, 9, 10, 11, 12, 18, 19, 20, 21, 27, 28, 29, 30, 36, 37, 38, 39, 45, 46, 47, 48);
		List<Integer> right = Arrays.asList(5, 6, 7, 14, 15, 16, 17, 23, 24, 25, 26, 32, 33, 34, 35, 41, 42, 43, 44, 50, 51, 52, 53);

		if (e.getCurrentItem().getType().equals(Material.AIR)) {
			return;
		}

		if (!(e.getWhoClicked() instanceof Player) || e.getInventory() == null
				|| !e.getInventory().getTitle().equals(Language.TINKERER_MENU_TITLE.getMessage())) {
			return;
		}
		Player p = (Player) e.getWhoClicked();
		e.setCancelled(true);
		// The top menu uses raw slots 0 to 53, so a raw slot above 53 is in the player's own
		// inventory.
		if (isBook(e.getCurrentItem()) && e.getRawSlot() > 53) {
			// With every offer slot taken, the clicked item stays where it is.
			if (left.stream().noneMatch(i -> e.getInventory().getItem(i) == null)) return;
			for (Integer i : left) {
				if (e.getInventory().getItem(i) == null) {
					e.getInventory().setItem(i, e.getCurrentItem());
					break;
				}
			}
			// The book's display name picks the tier, and the tier picks which fire charge is
			// offered.
			EnchantmentTier tier = EnchantmentTier.getFromBook(e.getCurrentItem().getItemMeta().getDisplayName());
			for (Integer i : right) {
				if (e.getInventory().getItem(i) == null) {
					e.getInventory().setItem(i, ItemUtils.getFireCharge(tier));
					break;
				}
			}

			e.setCurrentItem(null);

		} else if (isValidArmor(e.getCurrentItem()) && !(
				EnchantmentAPI.getInstance().getEnchantments(e.getCurrentItem()).isEmpty())
				&& e.getRawSlot() > 53) {
			if (left.stream().noneMatch(i -> e.getInventory().getItem(i) == null)) return;
			int exp = 0;
			int total = 0;
			for (CoalEnchantment ench : EnchantmentAPI.getInstance().getEnchantments(e.getCurrentItem()).keySet()) {
				int lvl = EnchantmentAPI.getInstance().getEnchantments(e.getCurrentItem())
						.get(ench);
				// A tier not listed here leaves exp at the previous enchant's value.
				switch (ench.getEnchantmentTier()) {
					case BASIC:
						exp = 250;
						break;
					case RARE:
						exp = 500;
						break;
					case LEGENDARY:
						exp = 1000;
						break;
					case IMMORTAL:
						exp = 2500;
						break;
					case INSANE:
						exp = 5000;
						break;
				}
				// The comparison binds before the ternary, so the multiplier is lvl unless 1 + 0.1
				// * lvl exceeds 6, which means above level 50, and then it is 6. A RARE level 3
				// enchant adds 500 * 3 = 1500, and the compound assignment casts the double
				// product back to int.
				total += exp * (1 + .1 * lvl > 6 ? 6 : lvl);
			}
			for (Integer i : left) {
				if (e.getInventory().getItem(i) == null) {
					e.getInventory().setItem(i, e.getCurrentItem());
					break;
				}
			}
			for (Integer i : right) {
				if (e.getInventory().getItem(i) == null) {
					ItemStack item = new ItemStack(Material.EXP_BOTTLE);
					ItemMeta meta = item.getItemMeta();
					List<String> lore = new ArrayList<>();
					meta.setDisplayName("§a§lExperience Bottle §7(Throw)");
					lore.add("§dEnchanter §f" + p.getName());
					// This must stay lore index 1, because the bottle handler parses the value
					// from exactly that index.
					lore.add("§dValue §f" + total + " EXP");
					meta.setLore(lore);
					item.setItemMeta(meta);
					e.getInventory().setItem(i, item);
					break;
				}
			}
			e.setCurrentItem(null);

		} else if (left.contains(e.getRawSlot())) {
			// Finds the clicked slot's position in left to reach its paired reward; slot 10 is
			// index 4, so slot 15 (right index 4) is cleared.
			int num = 0;
			for (int i : left) {
				if (i == e.getRawSlot()) {
					break;
				}
				num++;
			}

			p.getInventory().addItem(e.getCurrentItem());
			e.getInventory().setItem(right.get(num), new ItemStack(Material.AIR));
			e.setCurrentItem(null);
		} else if (e.getCurrentItem().getType().equals(Material.STAINED_GLASS_PANE)
				&& e.getCurrentItem().getDurability() == 4) {
			// Adding to done before closeInventory makes the close handler skip its payout, and
			// this branch pays the right slots itself; the left-hand offers stay in the closed
			// menu and are not returned.
			done.add(p);
			p.closeInventory();
			for (Integer i : right) {

				if (e.getInventory().getItem(i) != null) {
					p.getInventory().addItem(e.getInventory().getItem(i));

				}
			}
			p.sendMessage(Utils.toColor("&e&l(!) &eTrade was successfull."));
			done.remove(p);
		}
	}

  @EventHandler
  public final void onEvent(InventoryClickEvent event)
  {
    if (event.getWhoClicked() instanceof Player)
    {
      Player player = (Player)event.getWhoClicked();
      // Applies dust held on the cursor to a book clicked in slots 0 to 35 of the clicked
      // inventory.
      Inventory inventory = event.getClickedInventory();
      ItemStack cursor = event.getCursor();
      ItemStack current = event.getCurrentItem();
      if (((inventory != null) && (cursor != null) && (cursor.hasItemMeta()) && (cursor.getItemMeta().hasDisplayName()) && (cursor.getItemMeta().hasLore())) && ((current != null) && (current.hasItemMeta()) && (current.getItemMeta().hasDisplayName()) && (current.getItemMeta().hasLore()))) {
        if ((event.getSlot() < 0) || (event.getSlot() > 35) || 
          (current.getType() == Material.SUGAR) || 
          (current.getType() != Material.BOOK) || 
          (EnchantmentAPI.getInstance().getLevel(current) <= 0) || 
          (cursor.getType() != Material.SUGAR))
        {
          return;
        }
        // The whole dust is compared with the dust of the book's tier, as a renamed item can carry
        // another tier's name.
        if (getTier(current.getItemMeta().getDisplayName()) == null || !cursor.isSimilar(ItemUtils.getDust(getTier(current.getItemMeta().getDisplayName()), EnchantmentAPI.getInstance().getPercentageOfDust(cursor))))
        {
          player.sendMessage("§e(!) §cIncorrect dust!");
          return;
        }
        // A zero percentage returns without cancelling, like the checks above, so the click goes
        // on as a normal inventory click.
        int percent = EnchantmentAPI.getInstance().getPercentageOfDust(cursor);
        if (percent == 0) {
          return;
        }
        event.setCancelled(true);
        ArrayList<String> lore = Lists.newArrayList();
        ItemMeta meta = current.getItemMeta();
        for (String line : meta.getLore()) {
          // The line "§6§l* §aSuccess Rate: §740%" splits at §7 into "40%" and the digits "40".
          // Three 5% dusts then give 40 + 15 = 55, capped at 100; a success line without a number
          // is dropped from the lore.
          if (line.startsWith("§6§l* §aS"))
          {
            line = line.split("§7")[1].replaceAll("[^0-9]", "");
            if (!Utils.isInteger(line)) {
              continue;
            }
            int success = Integer.parseInt(ChatColor.stripColor(line));
            success += percent * cursor.getAmount();
            if (success > 100) {
              success = 100;
            }
            lore.add("§6§l* §aSuccess Rate: §7" + success + "%");
          }
          else
          {
            lore.add(line);
          }
        }
        meta.setLore(lore);
        current.setItemMeta(meta);
        // The whole cursor stack is consumed, matching the amount multiplied in above.
        player.setItemOnCursor(null);
      }
    }
  }
  


  @EventHandler
  public final void onEvent(PlayerInteractEvent event)
  {
    Player player = event.getPlayer();
    if ((event.getAction() == Action.RIGHT_CLICK_BLOCK) || (event.getAction() == Action.RIGHT_CLICK_AIR)) {
      ItemStack item;
      if ((item = event.getItem()) != null) {
        if ((item.hasItemMeta()) && (item.getItemMeta().hasDisplayName()) && 
          (item.getType().equals(Material.FIREBALL))) {
          // Comparing a one-item clone lets a stack of fire charges match a single fire charge,
          // and removeItem then takes just one.
          ItemStack stack = item.clone();
          stack.setAmount(1);
          if (stack.equals(ItemUtils.getFireCharge(getTier(stack
            .getItemMeta().getDisplayName())))) {
            event.setCancelled(true);
            player.getInventory().removeItem(stack);
            // nextInt(100) yields 0 to 99, so 75 to 99 wins, 25 chances in 100; the dust
            // percentage is 1 to 15 because the upper bound of nextInt(1, 16) is exclusive.
            if (ThreadLocalRandom.current().nextInt(100) >= 75) {
              player.sendMessage(Language.DUST_WIN.getMessage());
              player.getInventory().addItem(
                ItemUtils.getDust(
                  getTier(stack.getItemMeta().getDisplayName()), 
                  ThreadLocalRandom.current().nextInt(1, 16)));
              player.updateInventory();
              player.playSound(player.getLocation(), Sound.ORB_PICKUP, 8.0F, 8.0F);
            }
            else {
              player.sendMessage(Language.DUST_LOSE.getMessage());
              player.playSound(player.getLocation(), Sound.LAVA_POP, 8.0F, 8.0F);
              player.updateInventory();
            }
          }
        }
        else if (event.getAction().toString().contains("RIGHT")) {
					if (item.hasItemMeta()) {
						if (item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().startsWith("§a§lExperience Bottle")) {

							int bottles = item.getAmount();
							event.setCancelled(true);
							// The whole stack in hand is removed, which is why the value is
							// multiplied by the stack size.
							player.setItemInHand(null);
							// Colour codes are stripped before the digit filter, so a digit in a
							// code cannot join the number. "§dValue §f1500 EXP" becomes 1500, and
							// two bottles give 3000 exp.
							int value = Integer.parseInt(strip(item.getItemMeta().getLore().get(1)).replaceAll("[^0-9]", ""));
							player.getWorld().playEffect(player.getLocation(), Effect.INSTANT_SPELL, 5);
							player.playSound(player.getLocation(), Sound.LEVEL_UP, 1f, 1f);
							player.sendMessage("§a§l+ " + (value * bottles) + " exp");
							player.giveExp(value * bottles);
							player.updateInventory();
						}
					}
				}
      }
    }
  }
  
  // Keys of players who quit; their next tinkerer close returns no items
  List<String> tinkererpatchbyfazal = new ArrayList<>();
  
  @EventHandler(priority=EventPriority.HIGHEST)
  public final void onTinkerDupeDetectEvent(PlayerQuitEvent event)
  {
    Player p = event.getPlayer();
    // The key joins the UUID, a marker and the player's string form; join and close rebuild it the
    // same way to match it.
    this.tinkererpatchbyfazal.add(p.getUniqueId() + "DUPEDETECTED" + p.getPlayer());
  }
  
  @EventHandler(priority=EventPriority.HIGHEST)
  public final void onEvent(PlayerJoinEvent event)
  {
    Player p = event.getPlayer();
    // Removing the key on rejoin means it only suppresses a close that happens between quit and
    // join.
    if (this.tinkererpatchbyfazal.contains(p.getUniqueId() + "DUPEDETECTED" + p.getPlayer())) {
      this.tinkererpatchbyfazal.remove(p.getUniqueId() + "DUPEDETECTED" + p.getPlayer());
    }
  }
  
  @EventHandler(priority=EventPriority.LOWEST)
  public final void onEvent(InventoryCloseEvent event)
  {
    List<Integer> right = Arrays.asList(5, 6, 7, 14, 15, 16, 17, 23, 24, 25, 26, 32, 33, 34, 35, 41, 42, 43, 44, 50, 51, 52, 53);
    Player player = (Player)event.getPlayer();
    Inventory inventory = event.getInventory();
    // Any close of the menu outside an accept pays out the right-hand slots just as accepting
    // does; left-hand offers are not given back.
    if ((inventory != null) && (inventory.getTitle().equals(Language.TINKERER_MENU_TITLE.getMessage())) && (!this.done.contains(player)))
    {
      if (!this.tinkererpatchbyfazal.contains(player.getUniqueId() + "DUPEDETECTED" + player.getPlayer()))
      {
        for (Integer i : right) {
          if (event.getInventory().getItem(i) != null) {
            player.getInventory().addItem(event.getInventory().getItem(i));
          }
        }
        player.sendMessage(Utils.toColor("&e&l(!) &eYou successfully exited the Tinkerer."));
      }
      else
      {
        // The key is used up by one close, and that close pays nothing.
        this.tinkererpatchbyfazal.remove(player.getUniqueId() + "DUPEDETECTED" + player.getPlayer());
        return;
      }
    }
  }
  

  @EventHandler
	public final void onTinkererDeath(EntityDeathEvent event) {
		final List<Integer> left = Arrays.asList(1, 2, 3, 9, 10, 11, 12, 18, 19, 20, 21, 27, 28, 29, 30, 36, 37, 38, 39,
				45, 46, 47, 48);
		if (event.getEntity() instanceof Player) {
			Player p = (Player) event.getEntity();
			// Only the left-hand offers of an open tinkerer menu are cleared; right-hand rewards
			// are left in place.
			Inventory inv = p.getOpenInventory().getTopInventory();
			if (inv == null || !inv.getTitle().equals(Language.TINKERER_MENU_TITLE.getMessage())) {
				return;
			}
			for (Integer i : left) {
				if (inv.getItem(i) != null) {
					inv.clear(i);
				}
			}
		}
	}

	EnchantmentTier getTier(String s) {
		// Returns the first tier, in declaration order, whose colour code starts the name, or null
		// if none does; two tiers with the same colour resolve to the one declared first.
		for (EnchantmentTier tier : EnchantmentTier.values()) {
			if (s.startsWith(tier.getColor().toString())) {
				return tier;
			}
		}
		return null;

	}

	private boolean isBook(ItemStack item) {
		if (item != null && item.getType() == Material.BOOK && item.hasItemMeta()) {
			ItemMeta meta = item.getItemMeta();
			// A book counts only with a display name and the exact coloured drag-and-drop
			// instruction line in its lore.
			if (meta.hasDisplayName() && meta.hasLore() &&
					meta.getLore().contains(Utils.toColor("&7Drag and Drop onto an item to enchant"))) {
				return true;
			}
		}
		return false;
	}

	private boolean isValidArmor(ItemStack item) {
		// Accepts anything Protection or Sharpness can be applied to, not only armour, as long as
		// it carries lore.
		if (item != null && (Enchantment.PROTECTION_ENVIRONMENTAL.canEnchantItem(item)
				|| Enchantment.DAMAGE_ALL.canEnchantItem(item)) && item.hasItemMeta()) {

			if (item.getItemMeta().hasLore()) {
				return true;
			}
		}
		return false;
	}

}

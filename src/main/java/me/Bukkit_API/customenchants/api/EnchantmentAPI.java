package me.Bukkit_API.customenchants.api;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import me.Bukkit_API.customenchants.EnchantmentPlugin;
import me.Bukkit_API.customenchants.enchantments.CoalEnchantment;
import me.Bukkit_API.customenchants.enchantments.EnchantmentResult;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.utils.RomanNumerals;
import me.Bukkit_API.customenchants.utils.Utils;
import me.Bukkit_API.customenchants.utils.items.ItemUtils;
import me.Bukkit_API.customenchants.utils.language.Language;
import me.Bukkit_API.customenchants.utils.language.WrappedPlaceholders;

import org.apache.commons.lang.Validate;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Single shared registry. Enchantments live on items as lore lines of the form "Name ROMAN": the
 * colour-stripped first word is the name, and the second word is the level.
 */
public class EnchantmentAPI {

	private final static EnchantmentAPI instance = new EnchantmentAPI();

	private final Set<CoalEnchantment> enchantments = Sets.newHashSet();

	public static EnchantmentAPI getInstance() {
		return instance;
	}

	/**
	 * The enchantment is added to the set before listener registration. If registration throws,
	 * for example because the plugin instance is null, only a message is printed and the
	 * enchantment stays registered.
	 */
	public void register(CoalEnchantment enchantment) {
		try {
			enchantments.add(enchantment);

			if (Listener.class.isAssignableFrom(enchantment.getClass())) {
				EnchantmentPlugin.getSafeInstance().getServer().getPluginManager()
				.registerEvents((Listener) enchantment, EnchantmentPlugin.getSafeInstance());
			}
		} catch (Exception ex) {
			System.err.println("Failed to register enchantment, " + enchantment.getName());
		}
	}

	public CoalEnchantment getByName(String name) {
		// The copy gives the stream a snapshot. Names match case-insensitively; if two share a
		// name, the one found first in hash order wins.
		return ImmutableList.copyOf(enchantments).stream().filter(e -> e.getName().equalsIgnoreCase(name))
				.findFirst().orElse(null);
	}

	public List<CoalEnchantment> getByTier(EnchantmentTier tier) {
		return ImmutableList.copyOf(enchantments).stream().filter(e -> e.getEnchantmentTier() == tier)
				.collect(Collectors.toList());
	}

	/**
	 * Returns null for an empty collection; otherwise each element is equally likely.
	 */
	public CoalEnchantment select(Collection<CoalEnchantment> enchantments) {
		return enchantments.size() > 0 ? ImmutableList.copyOf(enchantments)
				.get(ThreadLocalRandom.current().nextInt(enchantments.size())) : null;
	}

	/**
	 * Returns the live set, so changes made by callers affect the registry.
	 */
	public Set<CoalEnchantment> getEnchantments() {
		return enchantments;
	}

	//Get level of the armor from the item given
	public int getLevel(ItemStack item) {
		// Non NullCheck
		if (!(item == null)) {
			// Needs a display name of two words or more and lore, and reads the second word of the
			// name as a Roman numeral. A level above 10 turns the item to AIR and returns 0. Names
			// whose first word contains "Streng" cap at 2, all others at 5. Examples: "Strength
			// III" gives 2, "Speed VII" gives 5, "Speed XI" clears the item, "Sword" gives 0.
			if (!(!item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) && item.getItemMeta().hasLore()
					&& item.getItemMeta().getDisplayName().split(" ").length > 1) {
				final String lvl = ChatColor.stripColor(item.getItemMeta().getDisplayName().split(" ")[1]);

				if (RomanNumerals.valueOf(lvl) > 10) {
					item.setType(Material.AIR);
					return 0;
				}
				if (item.getItemMeta().getDisplayName().split(" ")[0].contains("Streng")) {
					return RomanNumerals.valueOf(lvl) > 2 ? 2 : RomanNumerals.valueOf(lvl);
				}
				return RomanNumerals.valueOf(lvl) > 5 ? 5 : RomanNumerals.valueOf(lvl); 
			}
		}
		return 0;	
	}

	/**
	 * Checks whether or not an item has a specified enchantment.
	 *
	 * @param enchantment - the enchantment to check
	 * @param item        - the item stack to check
	 * @return True if the item contains the enchantment, false otherwise
	 */
	public boolean hasEnchantment(CoalEnchantment enchantment, ItemStack item) {
		Validate.notNull(enchantment, "Enchantment cannot be null");
		// Non NullCheck
		if (!(item == null)) {
			if (!(!item.hasItemMeta() || !item.getItemMeta().hasLore())) {
				ItemMeta meta = item.getItemMeta();
				for (String lore : meta.getLore()) {
					// Lines with no space after the first character are skipped. The name
					// comparison is exact and case-sensitive.
					if (lore.lastIndexOf(' ') > 0) {
						String enchant = ChatColor.stripColor(lore).split(" ")[0];

						if (enchant.equals(enchantment.getName())) {
							return true;
						}
					}
				}
			}
		}
		return false;	
	}

	public boolean hasProtection(ItemStack item) {
		// Non NullCheck
		if (!(item == null)) {
			if (!(!item.hasItemMeta() || !item.getItemMeta().hasLore())) {
				// Searches the whole lore list as one string, so "PROTECTED" matches anywhere in
				// any line.
				if (ChatColor.stripColor(item.getItemMeta().getLore().toString()).contains("PROTECTED")) {
					return true;
				}
			}
		}
		return false;	
	}

	public boolean hasStatTrak(ItemStack item) {
		// Non NullCheck
		if (!(item == null)) {
			if (!(!item.hasItemMeta() || !item.getItemMeta().hasLore())) {
				if (ChatColor.stripColor(item.getItemMeta().getLore().toString()).contains("SoulTracker")) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean hasBlockTrak(ItemStack item) {
		// Non NullCheck
		if (!(item == null)) {
			if (!(!item.hasItemMeta() || !item.getItemMeta().hasLore())) {
				if (ChatColor.stripColor(item.getItemMeta().getLore().toString()).contains("BlockTracker")) {
					return true;
				}
			}
		}
		return false;
	}

	//Check if Items are valid for Whitescroll
	public boolean canWhitescroll(ItemStack item) {
		// Non NullCheck
		if (!(item == null)) {
			// Needs item meta and requires the item to accept at least one of the armour, sword,
			// tool or bow vanilla enchantments.
			if (!(!item.hasItemMeta()) 
					&& ((Enchantment.PROTECTION_ENVIRONMENTAL).canEnchantItem(item)
					|| (Enchantment.DAMAGE_ALL).canEnchantItem(item) 
					|| (Enchantment.DIG_SPEED).canEnchantItem(item)
					|| (Enchantment.ARROW_DAMAGE).canEnchantItem(item))) {
				return true;
			}
		}
		return false;	
	}

	//Check if Items are valid for Transmogscroll
	public boolean canTransmogscroll(ItemStack item) {
		return canWhitescroll(item);
	}

	//Check if Items are valid for stattrak
	public boolean canStatTrak(ItemStack item) {
		// Non NullCheck
		if (!(item == null)) {
			// Accepts swords, bows, or any material whose name contains "_AXE".
			if (!(!item.hasItemMeta()) 
					&& ((Enchantment.DAMAGE_ALL).canEnchantItem(item)
					|| (Enchantment.ARROW_DAMAGE).canEnchantItem(item) 
					|| item.getType().toString().contains("_AXE"))) {
				return true;
			}
		}
		return false;	
	}

	//Check if Items are valid for blocktrak
	public boolean canBlockTrak(ItemStack item) {
		// Non NullCheck
		if (!(item == null)) {
			if (!(!item.hasItemMeta()) && (Enchantment.DIG_SPEED).canEnchantItem(item)) {
				return true;
			}
		}
		return false;	
	}

	//Remove the PROTECTED you got on an Item 
	public void removeProtection(ItemStack item) {
		if (hasProtection(item)) {
			ItemMeta meta = item.getItemMeta();

			String remove = null;
			// When several lines match, only the last matching line is removed.
			for (String line : meta.getLore()) {
				if (ChatColor.stripColor(line).contains("PROTECTED")) {
					remove = line;
				}
			}
			List<String> lore = meta.getLore();
			lore.remove(remove);
			meta.setLore(lore);
			item.setItemMeta(meta);
		} else {
			return;
		}
	}


	//Removes the SoulTracker line with the lines before and after it and returns them so they can be added again
	public List<String> readdStatTrak(ItemStack item) {
		// Removes three lines: the line before the SoulTracker line, that line, and the line after
		// it. They are returned in that order so they can be re-added. Removing at num-1 three
		// times works because the list shifts left after each removal. Returns null when there is
		// no tracker.
		if (hasStatTrak(item)) {
			ItemMeta meta = item.getItemMeta();
			int num = 0;

			for (String line : meta.getLore()) {
				if (ChatColor.stripColor(line).contains("SoulTracker")) {
					break;
				} else {

					num++;
				}
			}

			List<String> lore = meta.getLore();
			List<String> removed = new ArrayList<>();
			removed.add(lore.get(num-1));
			removed.add(lore.get(num));
			removed.add(lore.get(num+1));
			lore.remove(num-1);
			lore.remove(num-1);
			lore.remove(num-1);
			meta.setLore(lore);
			item.setItemMeta(meta);
			return removed;
		} else {
			return null;
		}
	}

	/**
	 * Same as readdStatTrak, but keyed on the BlockTracker line.
	 */
	public List<String> readdBlockTrak(ItemStack item) {
		if (hasBlockTrak(item)) {
			ItemMeta meta = item.getItemMeta();
			int num = 0;

			for (String line : meta.getLore()) {
				if (ChatColor.stripColor(line).contains("BlockTracker")) {
					break;
				} else {

					num++;
				}
			}

			List<String> lore = meta.getLore();
			List<String> removed = new ArrayList<>();
			removed.add(lore.get(num-1));
			removed.add(lore.get(num));
			removed.add(lore.get(num+1));
			lore.remove(num-1);
			lore.remove(num-1);
			lore.remove(num-1);
			meta.setLore(lore);
			item.setItemMeta(meta);
			return removed;
		} else {
			return null;
		}
	}

	/**
	 * Takes the SoulTracker and BlockTracker lines off the item and returns them, so they can be
	 * added again last.
	 */
	public List<String> takeTrackers(ItemStack item) {
		List<String> trackers = hasStatTrak(item) ? readdStatTrak(item) : new ArrayList<>();
		if (hasBlockTrak(item)) trackers.addAll(readdBlockTrak(item));
		return trackers;
	}

	/**
	 * Gets the level of a specified enchantment on an item.
	 * Returns 0 if the enchantment is not on the item.
	 *
	 * @param enchantment - the enchantment to check
	 * @param item        - the item stack to check
	 * @return The level of the enchantment
	 */

	public int getLevel(CoalEnchantment enchantment, ItemStack item) {
		Validate.notNull(enchantment, "Enchantment cannot be null");
		// Non NullCheck
		if (!(item == null)) {
			if (!(!item.hasItemMeta() || !item.getItemMeta().hasLore())) {		
				ItemMeta meta = item.getItemMeta();
				for (String lore : meta.getLore()) {
					if (lore.lastIndexOf(' ') > 0) {
						String enchant = ChatColor.stripColor(lore).split(" ")[0];

						if (enchant.equals(enchantment.getName())) {
							return RomanNumerals.valueOf(ChatColor.stripColor(lore).split(" ")[1]);
						}
					}
				}
			}
		}
		return 0;	
	}

	/**
	 * Gets a map of enchantments the given item contains.
	 *
	 * @param item - the item stack to check
	 * @return A map of enchantments and their respective level
	 */
	public Map<CoalEnchantment, Integer> getEnchantments(ItemStack item) {
		// Non NullCheck
		if (!(item == null)) {
			if (!(!item.hasItemMeta() || !item.getItemMeta().hasLore())) {
				HashMap<CoalEnchantment, Integer> map = Maps.newHashMap();

				getEnchantments().stream() .filter(e -> hasEnchantment(e, item)) .forEach(enchantment -> map.put(enchantment,
						getLevel(enchantment, item)));

				return map;
			}
		}
		return new HashMap<CoalEnchantment, Integer>();
	}

	/**
	 * Attempts to apply an enchantment to an item.
	 *
	 * @param player      - the player whose permissions limit the number of enchantments
	 * @param destination - the item to enchant
	 * @param book        - the item holding the success and destroy chances
	 * @param enchantment - the enchantment to enchant
	 * @param level       - the level to apply
	 * @return The result of the enchantment.
	 */
	public EnchantmentResult apply(Player player, ItemStack destination, ItemStack book, CoalEnchantment enchantment, int level) {
		if (!(destination == null) && !(book == null)) {
			// Check if enchantment already has a higher level
			if(level == 0 || hasEnchantment(enchantment, destination) && (!(getLevel(enchantment, destination) < level) || !(level <= enchantment.getMaximumLevel()))) {
				return EnchantmentResult.CONTAINS;
			}

			// Check to see if the item is valid
			if (!enchantment.canEnchant(destination)) {
				return EnchantmentResult.INVALID_ITEM;
			}

			int max = getPossibleEnchantments(player);

			// Check to see if they can apply more enchantments
			if (getEnchantments(destination).size() >= max) {
				return EnchantmentResult.INVALID_COUNT;
			}

			int success = 0, destroy = 0;

			// Success and destroy chances come from book lore lines with the two prefixes below.
			// Only the digits after the first "§7" are used. A missing or non-numeric line leaves
			// the chance at 0.
			if (book.hasItemMeta() && book.getItemMeta().hasLore()) {
				for (String lore : book.getItemMeta().getLore()) {
					String prop;

					// Success chance
					if (lore.startsWith("§6§l* §aS")) {
						if (Utils.isInteger(prop = ChatColor.stripColor(lore.split("§7")[1]).replaceAll("[^0-9]", ""))) {
							success = Integer.valueOf(prop);
						}
					}
					// Destroy chance
					else if (lore.startsWith("§6§l* §cD")) {
						if (Utils.isInteger(prop = ChatColor.stripColor(lore.split("§7")[1]).replaceAll("[^0-9]", ""))) {
							destroy = Integer.valueOf(prop);
						}
					}
				}
			}

			// Apply enchantment
			if (ThreadLocalRandom.current().nextInt(100) < success) {
				List<String> trackers = takeTrackers(destination);
				ItemMeta destMeta = destination.getItemMeta();
				List<String> destLore = destMeta.hasLore() ? destMeta.getLore() : new ArrayList<>();

				if (!destLore.isEmpty()) {
					String prop = null;
					String remove = null;
					for (String line : destLore) {
						// Check if it contains Protected
						if (line.equals(Utils.toColor("&f&lPROTECTED"))) {
							prop = line;
						} else {
							int last = line.lastIndexOf(' ');

							// Check the enchantment already exists on the item (if so, remove it)
							if (last > 0 && ChatColor.stripColor(line).split(" ")[0].equals(enchantment.getName())) {
								remove = line;
							}
						}
					}

					// Take out the protected tag so it stays the last line
					if (prop != null) {
						destLore.remove(prop);
					}

					// Remove the existing enchantment (since it should have a larger level)
					if (remove != null) {
						destLore.remove(remove);
					}

					// Add new enchantment line
					destLore.add(enchantment.getEnchantmentTier().getColor() + enchantment.getName() + " "
							+ RomanNumerals.convertToRoman(level));

					// Add back protected tag (if it was removed)
					if (prop != null) {
						destLore.add(prop);
					}
				}
				// Add the enchantment
				else {
					destLore.add(enchantment.getEnchantmentTier().getColor() + enchantment.getName() + " "
							+ RomanNumerals.convertToRoman(level));
				}

				destLore.addAll(trackers);
				destMeta.setLore(destLore);
				destination.setItemMeta(destMeta);

				return EnchantmentResult.SUCCESS;
			} else {
				// Destroy is rolled only after the success roll fails. This method never modifies
				// or removes the item on DESTROY.
				boolean dest = ThreadLocalRandom.current().nextInt(100) < destroy;
				return dest ? EnchantmentResult.DESTROY : EnchantmentResult.FAILURE;
			}
		}
		return EnchantmentResult.FAILURE;
	}

	/**
	 * Gets the amount of possible enchantments a player can apply to their gear.
	 *
	 * @param player - the player to check
	 * @return The number of enchantments possible
	 */
	public int getPossibleEnchantments(Player player) {
		// Ops and holders of enchantments.* get 100. Otherwise the highest enchantments.N from 100
		// down wins; for example, holding .5 and .8 gives 8. Holding none gives 0, so apply always
		// returns INVALID_COUNT.
		if (player.isOp() || player.hasPermission("enchantments.*")) {
			return 100;
		}

		for (int i = 100; i > 0; i--) {
			if (player.hasPermission("enchantments." + i)) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * Applies protection to the item that was given.
	 * 
	 * @param item - the item to protect
	 */
	public void applyProtection(ItemStack item) {
		// Appends without checking for an existing tag, so repeated calls add further PROTECTED
		// lines.
		ItemMeta meta = item.getItemMeta();

		if (meta != null) {
			List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();

			lore.add(Utils.toColor("&f&lPROTECTED"));

			meta.setLore(lore);
			item.setItemMeta(meta);
		}
	}

	/**
	 * Removes an enchantment from an item and gives the player an enchantment book of it.
	 *
	 * @param player      - the player to give the book to
	 * @param enchantment - the enchantment to remove
	 * @param item        - the item stack to remove it from
	 * @param percent     - the percentage passed to the book
	 */
	public void removeEnchantment(Player player, CoalEnchantment enchantment, ItemStack item, int percent) {
		if (!(enchantment == null) && !(item == null)) {
			if (hasEnchantment(enchantment, item)) {
				// The level is read before the lore line is removed, because afterwards getLevel
				// would return 0.
				int level = getLevel(enchantment, item);

				ItemMeta meta = item.getItemMeta();
				List<String> lore = meta.getLore();

				String remove = null;

				for (String line : lore) {
					int index = line.lastIndexOf(' ');

					if (index > 0 && ChatColor.stripColor(line).split(" ")[0].equals(enchantment.getName())) {
						remove = line;
						break;
					}
				}

				// Remove the enchantment
				if (remove != null) {
					lore.remove(remove);
				}

				// Reset the meta for the item
				meta.setLore(lore);
				item.setItemMeta(meta);

				// Give the enchantment book to the player
				player.getInventory().addItem(enchantment.getEnchantmentBook(1, level, percent, 100));
				player.sendMessage(new WrappedPlaceholders()
						.add("{enchantment}", enchantment.getEnchantmentTier().getColor() + enchantment.getName())
						.populate(Language.ENCHANTMENT_REMOVE.getMessage()));
			}
		}
	}

	/**
	 * Gets a random enchantment that is on the item.
	 *
	 * @param item - the item to check
	 * @return The random enchantment on the item
	 */
	public CoalEnchantment getRandomEnchantment(ItemStack item) {
		ImmutableList<CoalEnchantment> list = ImmutableList.copyOf(getEnchantments(item).keySet());

		// Returns null when the item has no registered enchantments.
		return list.isEmpty() ? null
				: list.size() == 1 ? list.get(0) : list.get(ThreadLocalRandom.current().nextInt(list.size()));
	}

	/**
	 * Gets the percentage from a black scroll.
	 * Returns 0 if it is invalid.
	 *
	 * @param item - the item to check
	 * @return The percentage of the black scroll
	 */
	public int getPercentOfBlackScroll(ItemStack item) {
		// A scroll is recognised by matching both the material and the display name of the
		// template black scroll. The percent comes from the first lore line containing "%", with
		// non-digits stripped. Example: "75% chance" gives 75.
		ItemStack scroll = ItemUtils.getBlackScroll(0);

		// Nothing to be found here...
		if (item == null || item.getType() != scroll.getType() || !item.hasItemMeta()
				|| !item.getItemMeta().hasDisplayName() || !item.getItemMeta().hasLore()
				|| !item.getItemMeta().getDisplayName().equals(scroll.getItemMeta().getDisplayName())) {
			return 0;
		}

		for (String lore : item.getItemMeta().getLore()) {
			if (lore.contains("%")) {
				lore = ChatColor.stripColor(lore).replaceAll("[^0-9]", "");

				return Utils.isInteger(lore) ? Integer.valueOf(lore) : 0;
			}
		}

		return 0;
	}


	/**
	 * Gets the percentage of Enchantment dust.
	 * Returns 0 if it is invalid.
	 *
	 * @param item - the item to check
	 * @return The percentage of the dust
	 */
	public int getPercentageOfDust(ItemStack item) {
		// Only SUGAR items whose display name ends with "Enchantment Dust" are treated as dust.
		if (item == null || !item.getType().equals(Material.SUGAR) || !item.hasItemMeta()
				|| !item.getItemMeta().hasDisplayName() || !item.getItemMeta().hasLore()
				|| !item.getItemMeta().getDisplayName().endsWith("Enchantment Dust")) {
			return 0;
		}

		for (String lore : item.getItemMeta().getLore()) {
			if ((lore = ChatColor.stripColor(lore)).contains("%")) {
				// Digits and dots are kept, so the first "%" line, such as "Success 25%", reduces
				// to "25".
				lore = lore.replaceAll("[^\\d.]", "");

				return Utils.isInteger(lore = lore.trim().replace("%", "")) ? Integer.valueOf(lore) : 0;
			}
		}

		return 0;
	}
}

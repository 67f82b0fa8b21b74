/*
 * Covers the commands that hand an item to a named player. Each checks the sender's permission,
 * that the target is online and the arguments, then gives the item, dropping it at the target's
 * feet when the inventory is full, and messages both sides. Expected texts are built from the
 * Language messages, filled through WrappedPlaceholders and stripped of colour, so the tests
 * follow whatever messages.yml holds.
 */
package me.Bukkit_API.customenchants.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import me.Bukkit_API.customenchants.PluginTest;
import me.Bukkit_API.customenchants.enchantments.EnchantmentTier;
import me.Bukkit_API.customenchants.utils.items.ItemUtils;
import me.Bukkit_API.customenchants.utils.language.Language;
import me.Bukkit_API.customenchants.utils.language.WrappedPlaceholders;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Jobs 5, 6, 9, 10, 11: the give commands. */
class GiveCommandsTest extends PluginTest {

	private static Player with(String permission) {
		// A non-op named Admin with a single permission granted, so only that node lets the
		// command through.
		Player admin = join("Admin", false);
		admin.addAttachment(plugin, permission, true);
		return admin;
	}

	private static String name(ItemStack item) {
		return plain(item.getItemMeta().getDisplayName());
	}

	private static String fill(Language language, String key, String value) {
		// Fills one placeholder and strips the colour, matching what said() returns.
		return plain(new WrappedPlaceholders().add(key, value).populate(language.getMessage()));
	}

	@ParameterizedTest
	@CsvSource({ "whitescroll,WHITE_SCROLL,White Scroll", "blackscroll,BLACK_SCROLL,Black Scroll", "transmogscroll,TRANSMOG_SCROLL,Transmog Scroll",
			"stattrak,STATTRAK,SoulTracker Gem", "blocktrak,BLOCKTRAK,BlockTracker Gem" })
	void job5GivesTheItemAndTellsBothSides(String command, String message, String item) {
		Player admin = with(command + ".give"), steve = join("Steve", false);
		run(admin, command + " Steve");
		assertTrue(name(steve.getInventory().getItem(0)).startsWith(item));
		assertEquals(plain(Language.valueOf(message + "_RECEIVE").getMessage()), said(steve).get(0));
		assertEquals(fill(Language.valueOf(message + "_GIVE"), "{name}", "Steve"), said(admin).get(0));
	}

	@ParameterizedTest
	@CsvSource({ "whitescroll,PAPER", "blackscroll,INK_SACK", "transmogscroll,PAPER", "stattrak,NETHER_STAR", "blocktrak,EMERALD",
			"itemrenametag,NAME_TAG" })
	void aFullInventoryGetsTheItemAtItsFeet(String command, Material type) {
		Player steve = join("Steve", false);
		// Slots 0 to 35 are the main inventory with the hotbar; filling all of them leaves no
		// room.
		for (int i = 0; i < 36; i++) {
			steve.getInventory().setItem(i, new ItemStack(Material.DIRT));
		}
		// Sent from the console, which these commands must accept without a player permission.
		run(server.getConsoleSender(), command + " Steve");
		List<Entity> entities = steve.getWorld().getEntities();
		// The drop is taken to be the most recently added entity in the world's list.
		Item drop = (Item) entities.get(entities.size() - 1);
		assertEquals(type, drop.getItemStack().getType());
		// The drop lands exactly on the player's location.
		assertEquals(steve.getLocation(), drop.getLocation());
	}

	@ParameterizedTest
	@CsvSource({ "whitescroll,whitescroll.give,'',whitescroll <player>", "blackscroll,blackscroll.give,'',blackscroll <player>",
			"transmogscroll,transmogscroll.give,'',transmogscroll <player>", "stattrak,stattrak.give,'',stattrak <player>",
			"blocktrak,blocktrak.give,'',blocktrak <player>", "itemrenametag,itemnametag.give,'',itemrenametag <player>",
			"giveenchantment,enchantments.give,Speed 1 1 1,giveenchantment <player> <enchantment> <level> <success> <destroy>",
			"givebook,enchantments.givebook,Elite,/givebook <player> <enchantmenttier>",
			"randomizerscroll,randomizerscroll.give,Elite,/randomizerscroll <player> <enchantmenttier>" })
	void refusesWithoutPermissionOfflineNamesAndWrongArguments(String command, String permission, String rest, String usage) {
		Player steve = join("Steve", false), admin = with(permission);
		// Steve lacks the permission and names Admin, so the later null check on Admin's slot also
		// proves this refused call gave nothing.
		run(steve, command + " Admin " + rest);
		run(admin, command + " Nobody " + rest);
		run(admin, command);
		assertEquals(plain(Language.NO_PERMISSION.getMessage()), said(steve).get(0));
		assertEquals(fill(Language.PLAYER_OFFLINE, "{name}", "Nobody"), said(admin).get(0));
		// The usage line's position among Admin's messages is not fixed, so only its presence is
		// checked.
		assertTrue(said(admin).contains(usage.startsWith("/") ? usage : fill(Language.COMMAND_USAGE, "{cmd}", usage)), said(admin).toString());
		assertNull(admin.getInventory().getItem(0));
	}

	@Test
	void job6GiveEnchantmentClampsTheLevelToTheRange() {
		Player admin = with("enchantments.give"), steve = join("Steve", false);
		// The lower-case "speed" is still found, and the requested level is clamped: 9 becomes III
		// and 0 becomes I.
		run(admin, "giveenchantment Steve speed 9 80 10");
		run(admin, "giveenchantment Steve Speed 0 80 10");
		assertEquals("Speed III", name(steve.getInventory().getItem(0)));
		assertEquals("Speed I", name(steve.getInventory().getItem(1)));
		List<String> lore = steve.getInventory().getItem(0).getItemMeta().getLore();
		assertEquals("* Success Rate: 80%", plain(lore.get(4)));
		assertEquals("* Destroy Rate: 10%", plain(lore.get(5)));
		assertEquals(plain(new WrappedPlaceholders().add("{name}", "Steve").add("{enchantment}", "Speed III")
				.populate(Language.GIVE_ENCHANTMENT.getMessage())), said(admin).get(0));
	}

	@Test
	void giveEnchantmentRefusesUnknownEnchantmentsAndNonNumbers() {
		Player admin = with("enchantments.give"), steve = join("Steve", false);
		// Each set has one bad entry: an unknown name, then a non-number as level, success or
		// destroy.
		for (String args : new String[] { "Nope 1 1 1", "Speed x 1 1", "Speed 1 y 1", "Speed 1 1 z" }) {
			run(admin, "giveenchantment Steve " + args);
		}
		assertTrue(said(admin).containsAll(Arrays.asList(fill(Language.INVALID_ENCHANTMENT, "{enchantment}", "Nope"),
				fill(Language.INVALID_NUMBER, "{entry}", "x"), fill(Language.INVALID_NUMBER, "{entry}", "y"),
				fill(Language.INVALID_NUMBER, "{entry}", "z"))), said(admin).toString());
		assertNull(steve.getInventory().getItem(0));
	}

	@Test
	void job9GiveBookByTierDisplayName() {
		Player admin = with("enchantments.givebook"), steve = join("Steve", false);
		run(admin, "givebook Steve elite");
		run(admin, "givebook Steve Insane");
		// Tiers are found by display name without case: "elite" yields the LEGENDARY book, while
		// "Insane" is refused and slot 1 stays empty.
		assertEquals(EnchantmentTier.getBook(EnchantmentTier.LEGENDARY), steve.getInventory().getItem(0));
		assertNull(steve.getInventory().getItem(1));
		assertTrue(said(admin).contains("Not a valid enchantment tier"));
	}

	@Test
	void job10ItemRenameTag() {
		Player admin = with("itemnametag.give"), steve = join("Steve", false);
		run(admin, "itemrenametag Steve");
		// The given tag must equal ItemUtils' item in full, meta included.
		assertEquals(ItemUtils.getItemRenamer(), steve.getInventory().getItem(0));
		assertEquals("(!) You recieved an ItemRenameTag.", said(steve).get(0));
		assertEquals("(!) You gave Steve an ItemRenameTag.", said(admin).get(0));
	}

	@Test
	void job11RandomizerScrollByTierDisplayName() {
		Player admin = with("randomizerscroll.give"), steve = join("Steve", false);
		run(admin, "randomizerscroll Steve unique");
		run(admin, "randomizerscroll Steve Rare");
		// Again matched by display name: "unique" gives the RARE stone, named Unique in the
		// messages, and "Rare" is refused.
		assertEquals(ItemUtils.getRandomizer(EnchantmentTier.RARE), steve.getInventory().getItem(0));
		assertNull(steve.getInventory().getItem(1));
		assertEquals("(!) You recieved x1 Unique Randomizer Stone.", said(steve).get(0));
		assertEquals(Arrays.asList("(!) You gave Steve x1 Unique Randomizer Stone.", "Not a valid tier"), said(admin).subList(0, 2));
	}
}

package me.Bukkit_API.customenchants;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.standin.Main;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in server in-process and loads the plug-in from plugin.yml through the same
 * loader the start uses (onLoad, onEnable). Each test class runs in a JVM of its own.
 */
public abstract class PluginTest {
	protected static Server server;
	protected static EnchantmentPlugin plugin;

	@BeforeAll
	static void load() throws IOException {
		new File("plugins/AtlasEnchants/messages.yml").delete();
		server = Main.start();
		ClassLoader loader = PluginTest.class.getClassLoader();
		plugin = (EnchantmentPlugin) server.loadPlugin(loader.getResourceAsStream("plugin.yml"), loader);
	}

	@AfterAll
	static void stop() {
		server.shutdown();
	}

	@BeforeEach
	void everyoneLeaves() {
		for (Player player : server.getOnlinePlayers()) {
			server.quit(player);
		}
	}

	protected static Player join(String name, boolean op) {
		Player player = server.join(name);
		player.setOp(op);
		return player;
	}

	/** Runs a console line ("join Steve", "givebook Steve Elite", "Steve: /enchanter"). */
	protected static void console(String line) {
		Main.console(server, line);
	}

	protected static boolean run(CommandSender sender, String commandLine) {
		return server.dispatchCommand(sender, commandLine);
	}

	protected static <T extends Event> T call(T event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	protected static void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
	}

	/** The player's messages without colour codes. */
	protected static List<String> said(Player player) {
		String[] plain = new String[player.getMessages().size()];
		for (int i = 0; i < plain.length; i++) {
			plain[i] = ChatColor.stripColor(player.getMessages().get(i));
		}
		return Arrays.asList(plain);
	}

	protected static String plain(String text) {
		return ChatColor.stripColor(text);
	}

	/** An item of that type carrying the given lore lines, e.g. "§aSpeed II". */
	protected static ItemStack item(Material type, String... lore) {
		ItemStack item = new ItemStack(type);
		ItemMeta meta = item.getItemMeta();
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		return item;
	}

	/** The enchantment's lore line, coloured by its tier as books apply it. */
	protected static String line(String enchantment, String roman) {
		return EnchantmentAPI.getInstance().getByName(enchantment).getEnchantmentTier().getColor() + enchantment + " " + roman;
	}

	/** Repeats the action until the check holds, at most the given times; for enchantments that act on a chance. */
	protected static boolean until(int times, Runnable action, BooleanSupplier check) {
		for (int i = 0; i < times; i++) {
			action.run();
			if (check.getAsBoolean()) {
				return true;
			}
		}
		return false;
	}
}

// Stand-in for the Bukkit server: one world, the online players, plug-ins, commands and a
// scheduler that runs as the server ticks. Players join and leave through join and quit.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ServicesManager servicesManager = new ServicesManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender();

	/**
	 * The plug-ins folder is there before any plug-in loads, as on a server.
	 */
	public Server() {
		Bukkit.setServer(this);
		new File("plugins").mkdirs();
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	public Player getPlayerExact(String name) {
		return players.get(name.toLowerCase());
	}

	/**
	 * The online player of that name, or else the one whose name starts with it.
	 */
	public Player getPlayer(String name) {
		Player exact = getPlayerExact(name);
		if (exact != null) {
			return exact;
		}
		for (Player player : players.values()) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return player;
			}
		}
		return null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(size, title);
	}

	/**
	 * Reads plugin.yml, creates the main class from the loader, hands it its server, description
	 * and data folder plugins/NAME, then calls onLoad and onEnable.
	 */
	public Plugin loadPlugin(InputStream description, ClassLoader loader) throws IOException {
		try {
			PluginDescriptionFile file = new PluginDescriptionFile(description);
			JavaPlugin plugin = Class.forName(file.getMain(), true, loader).asSubclass(JavaPlugin.class).newInstance();
			return enable(plugin, file);
		} catch (ReflectiveOperationException e) {
			throw new IOException("Cannot load the plug-in", e);
		} finally {
			description.close();
		}
	}

	public JavaPlugin enable(JavaPlugin plugin, PluginDescriptionFile description) {
		plugin.init(this, description, new File("plugins", description.getName()));
		pluginManager.addPlugin(plugin);
		plugin.onLoad();
		plugin.setEnabled(true);
		return plugin;
	}

	/**
	 * Runs "label args" as the sender, finding the command by name or alias.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String label = words[0].toLowerCase();
		for (Plugin plugin : pluginManager.getPlugins()) {
			if (!(plugin instanceof JavaPlugin)) {
				continue;
			}
			for (PluginCommand command : ((JavaPlugin) plugin).getCommands()) {
				if (command.getName().equalsIgnoreCase(label) || command.getAliases().contains(label)) {
					return command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
				}
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	/**
	 * A line starting with '/' is a command; anything else is said to everyone unless a listener
	 * cancels it.
	 */
	public void chat(Player player, String message) {
		if (message.startsWith("/")) {
			player.performCommand(message.substring(1));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(false, player, message, new LinkedHashSet<Player>(players.values()));
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			String line = String.format(event.getFormat(), player.getDisplayName(), event.getMessage());
			for (Player recipient : event.getRecipients()) {
				recipient.sendMessage(line);
			}
		}
	}

	public Player join(String name) {
		Player player = new Player(name, new Location(world, 0.5, 64, 0.5));
		players.put(name.toLowerCase(), player);
		world.addEntity(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
		pluginManager.callEvent(event);
		if (event.getJoinMessage() != null) {
			console.sendMessage(event.getJoinMessage());
		}
		return player;
	}

	/**
	 * The open inventory closes first, as on a server, then PlayerQuitEvent fires.
	 */
	public void quit(Player player) {
		player.closeInventory();
		PlayerQuitEvent event = new PlayerQuitEvent(player, player.getName() + " left the game");
		pluginManager.callEvent(event);
		players.remove(player.getName().toLowerCase());
		player.remove();
		if (event.getQuitMessage() != null) {
			console.sendMessage(event.getQuitMessage());
		}
	}

	/**
	 * One tick: the scheduler's due tasks, then potion effects wear off by a tick.
	 */
	public void tick() {
		scheduler.tick();
		for (Player player : new ArrayList<Player>(players.values())) {
			player.tickEffects();
		}
	}

	public void shutdown() {
		for (Player player : getOnlinePlayers()) {
			quit(player);
		}
		pluginManager.disablePlugins();
	}
}

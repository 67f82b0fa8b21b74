// The stand-in server's start: loads the plug-in jars named on the command line after the stand-in
// Vault, WorldGuard and Factions, ticks 20 times a second and reads console lines:
// "join NAME", "quit NAME", "op NAME", "NAME: text" (a player chats; "/..." runs a command as
// them), "stop", or a console command.
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.milkbowl.vault.Vault;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

public final class Main {
	private static final Pattern CHAT = Pattern.compile("^(\\w+): (.*)$");

	private Main() {
	}

	/**
	 * A new server with the stand-in Vault, WorldGuard and Factions enabled.
	 */
	public static Server start() {
		Server server = new Server();
		server.enable(new Vault(), new PluginDescriptionFile("Vault", "1.0", Vault.class.getName()));
		server.enable(new WorldGuardPlugin(), new PluginDescriptionFile("WorldGuard", "1.0", WorldGuardPlugin.class.getName()));
		server.enable(new JavaPlugin() {
		}, new PluginDescriptionFile("Factions", "1.0", JavaPlugin.class.getName()));
		return server;
	}

	public static Plugin load(Server server, File jar) throws IOException {
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Main.class.getClassLoader());
		JarFile file = new JarFile(jar);
		try {
			// A jar without plugin.yml makes getInputStream throw NullPointerException here;
			// Bukkit reports InvalidDescriptionException for it.
			return server.loadPlugin(file.getInputStream(file.getEntry("plugin.yml")), loader);
		} finally {
			file.close();
		}
	}

	/**
	 * Runs one console line; false for "stop".
	 */
	public static boolean console(Server server, String line) {
		line = line.trim();
		String[] words = line.split(" +");
		Matcher chat = CHAT.matcher(line);
		if (line.isEmpty()) {
			return true;
		} else if (line.equals("stop")) {
			return false;
		} else if (words[0].equals("join") && words.length == 2) {
			server.join(words[1]);
		} else if ((words[0].equals("quit") || words[0].equals("op")) && words.length == 2) {
			Player player = server.getPlayerExact(words[1]);
			if (player == null) {
				server.getConsoleSender().sendMessage(words[1] + " is not online");
			} else if (words[0].equals("quit")) {
				server.quit(player);
			} else {
				player.setOp(true);
				server.getConsoleSender().sendMessage("Made " + player.getName() + " a server operator");
			}
		} else if (chat.matches() && server.getPlayerExact(chat.group(1)) != null) {
			server.getPlayerExact(chat.group(1)).chat(chat.group(2));
		} else {
			server.dispatchCommand(server.getConsoleSender(), line);
		}
		return true;
	}

	public static void main(String[] args) throws Exception {
		final Server server = start();
		for (String jar : args) {
			Plugin plugin = load(server, new File(jar));
			System.out.println("Enabled " + plugin.getName() + " " + plugin.getDescription().getVersion());
		}
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
				try {
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						lines.add(line);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				lines.add("stop");
			}
		}, "console");
		reader.setDaemon(true);
		reader.start();
		System.out.println("Done: type join NAME, op NAME, NAME: text, a command, or stop");
		boolean running = true;
		while (running) {
			long start = System.currentTimeMillis();
			for (String line = lines.poll(); line != null && running; line = lines.poll()) {
				running = console(server, line);
			}
			server.tick();
			Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
		}
		server.shutdown();
		System.out.println("Stopped");
		System.exit(0);
	}
}

// Stand-in for the Bukkit server API: the base of a plug-in's main class. The stand-in server
// hands it its server, description and data folder before onLoad.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private boolean enabled;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();

	@SuppressWarnings("unchecked")
	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey());
			Map<String, Object> settings = entry.getValue();
			// Only usage and aliases are read here; Bukkit also applies description, permission
			// and permission-message.
			if (settings != null) {
				if (settings.get("usage") != null) {
					command.setUsage(String.valueOf(settings.get("usage")));
				}
				if (settings.get("aliases") instanceof List) {
					command.setAliases((List<String>) settings.get("aliases"));
				}
			}
			commands.put(entry.getKey().toLowerCase(), command);
		}
	}

	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public java.util.Collection<PluginCommand> getCommands() {
		return commands.values();
	}

	/**
	 * The command of that name from plugin.yml, or null for one it does not declare.
	 */
	public PluginCommand getCommand(String name) {
		// Only declared names are found here; Bukkit looks through the server's command map, where
		// an alias or the plug-in-prefixed name also finds the command.
		return commands.get(name.toLowerCase());
	}

	@Override
	public String getName() {
		return description.getName();
	}

	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}

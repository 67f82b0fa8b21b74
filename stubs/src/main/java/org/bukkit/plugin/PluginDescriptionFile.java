// Stand-in for the Bukkit server API: what plugin.yml says, read through snakeyaml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
	private final String name;
	private final String main;
	private final String version;
	private final Map<String, Map<String, Object>> commands;

	public PluginDescriptionFile(String name, String version, String main) {
		this.name = name;
		this.version = version;
		this.main = main;
		this.commands = new LinkedHashMap<String, Map<String, Object>>();
	}

	/**
	 * A missing name, main or version becomes the text "null" here; Bukkit throws
	 * InvalidDescriptionException instead.
	 */
	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> map = (Map<String, Object>) new Yaml().load(stream);
		name = String.valueOf(map.get("name"));
		main = String.valueOf(map.get("main"));
		version = String.valueOf(map.get("version"));
		Object cmds = map.get("commands");
		commands = cmds == null ? new LinkedHashMap<String, Map<String, Object>>() : (Map<String, Map<String, Object>>) cmds;
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Each command's name with its settings (description, usage, aliases).
	 */
	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}
}

// Stand-in for the Bukkit server API: a configuration read and written as YAML through snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return root.isEmpty() ? "" : new Yaml(options).dump(root);
	}

	/**
	 * An empty or unreadable file gives an empty configuration; the error is printed.
	 */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration configuration = new YamlConfiguration();
		try {
			Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
			try {
				Object loaded = new Yaml().load(reader);
				if (loaded instanceof Map) {
					for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) loaded).entrySet()) {
						configuration.root.put(String.valueOf(entry.getKey()), entry.getValue());
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException | RuntimeException e) {
			System.err.println("Cannot load " + file + ": " + e);
		}
		return configuration;
	}
}

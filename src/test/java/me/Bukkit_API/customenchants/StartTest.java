/*
 * Checks the plug-in's start-up in three steps: loading writes a key for every Language constant
 * into messages.yml; enabling binds the economy, the enchantment registry and an executor for each
 * listed command; and a later onLoad picks up a message edited on disk. The base class deletes
 * messages.yml before the server starts, so the file read here is the one the first load wrote.
 */
package me.Bukkit_API.customenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import me.Bukkit_API.customenchants.api.EnchantmentAPI;
import me.Bukkit_API.customenchants.utils.language.Language;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** Job 1: load and enable. */
class StartTest extends PluginTest {

	@Test
	void loadWritesEveryMessageAndEnableBindsEverything() {
		// The path must be the folder onLoad writes to, or every key check below fails.
		YamlConfiguration messages = YamlConfiguration.loadConfiguration(new File("plugins/AtlasEnchants/messages.yml"));
		for (Language language : Language.values()) {
			// The constant's name is the YAML key, and it is passed as the failure message so a
			// missing key is named.
			assertTrue(messages.contains(language.name()), language.name());
		}
		assertNotNull(plugin.getEconomy());
		assertNotNull(EnchantmentAPI.getInstance().getByName("Speed"));
		for (String command : new String[] { "enchanter", "enchantments", "tinkerer", "whitescroll", "blackscroll", "transmogscroll",
				"stattrak", "blocktrak", "giveenchantment", "expbottle", "random", "givebook", "itemrenametag", "randomizerscroll" }) {
			// A null command, or one without an executor, fails here with that command's name.
			assertNotNull(plugin.getCommand(command).getExecutor(), command);
		}
	}

	@Test
	void anEditedMessageIsUsedAfterTheNextLoad() throws IOException {
		File file = new File("plugins/AtlasEnchants/messages.yml");
		YamlConfiguration messages = YamlConfiguration.loadConfiguration(file);
		// The value is stored with '&' codes; the assertion expects it turned into a '§' code once
		// it is read back.
		messages.set("NO_PERMISSION", "&cNope");
		messages.save(file);
		// Calling onLoad again is what makes the saved file take effect; the assertion depends on
		// this second load.
		plugin.onLoad();
		assertEquals("§cNope", Language.NO_PERMISSION.getMessage());
	}
}

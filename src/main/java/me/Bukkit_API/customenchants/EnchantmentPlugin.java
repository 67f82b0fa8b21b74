/*
 * Starts the plugin and wires it to the server. onLoad stores the shared static instance, makes
 * sure the data folder exists and registers the language messages. onEnable then hooks the Vault
 * economy, registers the enchantments, subscribes the listeners and binds each command name to its
 * executor. onDisable clears the instance.
 */
package me.Bukkit_API.customenchants;

import me.Bukkit_API.customenchants.api.events.armor.ArmorEventAnalyser;
import me.Bukkit_API.customenchants.commands.BlackScrollCommand;
import me.Bukkit_API.customenchants.commands.BlockTrakCommand;
import me.Bukkit_API.customenchants.commands.EnchanterCommand;
import me.Bukkit_API.customenchants.commands.EnchantmentsCommand;
import me.Bukkit_API.customenchants.commands.ExpbottleCommand;
import me.Bukkit_API.customenchants.commands.GiveBookCommand;
import me.Bukkit_API.customenchants.commands.GiveEnchantmentCommand;
import me.Bukkit_API.customenchants.commands.ItemRenameTagCommand;
import me.Bukkit_API.customenchants.commands.RandomCommand;
import me.Bukkit_API.customenchants.commands.RandomizerScrollCommand;
import me.Bukkit_API.customenchants.commands.StatTrakCommand;
import me.Bukkit_API.customenchants.commands.TinkererCommand;
import me.Bukkit_API.customenchants.commands.TransmogScrollCommand;
import me.Bukkit_API.customenchants.commands.WhiteScrollCommand;
import me.Bukkit_API.customenchants.enchantments.Enchantments;
import me.Bukkit_API.customenchants.listeners.DenyPvpListener;
import me.Bukkit_API.customenchants.listeners.EnchanterListener;
import me.Bukkit_API.customenchants.listeners.PurchaseListener;
import me.Bukkit_API.customenchants.listeners.ScrollListeners;
import me.Bukkit_API.customenchants.listeners.TinkererListeners;
import me.Bukkit_API.customenchants.utils.language.Language;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class EnchantmentPlugin extends JavaPlugin {

	/**
	 * Written in onLoad and cleared in onDisable; volatile so a thread reading it sees the latest
	 * write.
	 */
	private static transient volatile EnchantmentPlugin instance;
	/**
	 * Stays null when no Vault economy provider is registered, so getEconomy can return null.
	 */
	private Economy economy;

	/**
	 * Returns the instance of the plugin.
	 *
	 * @return Plugin instance
	 */
	public static EnchantmentPlugin getInstance() {
		// Returns null before onLoad or after onDisable.
		return instance;
	}

	/**
	 * Use this where a live plugin is required; it fails loudly instead of handing back null.
	 */
	public static EnchantmentPlugin getSafeInstance() {
		if (instance == null) {
			throw new IllegalStateException("Plugin instance is null");
		}
		return instance;
	}

	@Override
	public final void onLoad() {
		// Set during load so getSafeInstance already works while onEnable registers enchantments
		// and listeners.
		instance = this;

		if (!this.getDataFolder().exists()) {
			this.getDataFolder().mkdir();
		}
		Language.register();
	}

	/**
	 * The economy hook's boolean result is ignored, so enabling goes on even when no economy is
	 * found.
	 */
	@Override
	public final void onEnable() {
		// Setup Vault Economy for the plugin
		setupEconomy();
		// Register Enchantments
		Enchantments.register();
		// Register listeners
		register(
				// Armor Enchantment Listener
				new ArmorEventAnalyser(),
				// Enchantment Book command
				new EnchantmentsCommand(),
				// Purchase Listeners
				new PurchaseListener(),
				// Enchanter Listeners
				new EnchanterListener(),
				// *Scroll Listeners
				new ScrollListeners(),
				// Tinkerer Listeners
				new TinkererListeners(),
				// DenyPvP Listener
				new DenyPvpListener()
				);
		// Register the commands
		getCommand("enchanter").setExecutor(new EnchanterCommand());
		// A new EnchantmentsCommand is built here, apart from the one registered as a listener, so
		// the two share no instance state.
		getCommand("enchantments").setExecutor(new EnchantmentsCommand());
		getCommand("tinkerer").setExecutor(new TinkererCommand());
		getCommand("whitescroll").setExecutor(new WhiteScrollCommand());
		getCommand("blackscroll").setExecutor(new BlackScrollCommand());
		getCommand("transmogscroll").setExecutor(new TransmogScrollCommand());
		getCommand("stattrak").setExecutor(new StatTrakCommand());
		getCommand("blocktrak").setExecutor(new BlockTrakCommand());
		getCommand("giveenchantment").setExecutor(new GiveEnchantmentCommand());
		getCommand("expbottle").setExecutor(new ExpbottleCommand());
		getCommand("random").setExecutor(new RandomCommand());
		getCommand("givebook").setExecutor(new GiveBookCommand());
		getCommand("itemrenametag").setExecutor(new ItemRenameTagCommand());
		getCommand("randomizerscroll").setExecutor(new RandomizerScrollCommand());
	}

	@Override
	public final void onDisable() {
		// After this, getSafeInstance throws until the next load.
		instance = null;
	}


	public Economy getEconomy() {
		return economy;
	}

	/**
	 * Registers listeners for the plugin.
	 *
	 * @param listeners - the listeners to register
	 */
	private void register(Listener... listeners) {
		for (Listener listener : listeners) {
			// Ties each listener's event handlers to this plugin.
			getServer().getPluginManager().registerEvents(listener, this);
		}
	}

	/**
	 * Sets up vault economy for the plugin.
	 *
	 * @return True if it hooked successfully, false otherwise.
	 */
	private boolean setupEconomy() {
		// getRegistration gives null when no plugin has registered an Economy service.
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager()
				.getRegistration(Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}
		// True only when a provider was found and it supplied a non-null Economy.
		return (economy != null);
	}

}

// Stand-in for the Bukkit server API: services that plug-ins provide to each other.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
	private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new HashMap<Class<?>, RegisteredServiceProvider<?>>();

	/**
	 * Keeps the provider of the highest priority for each service.
	 */
	public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
		RegisteredServiceProvider<?> old = providers.get(service);
		if (old == null || old.getPriority().compareTo(priority) <= 0) {
			providers.put(service, new RegisteredServiceProvider<T>(provider, priority));
		}
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) providers.get(service);
	}
}

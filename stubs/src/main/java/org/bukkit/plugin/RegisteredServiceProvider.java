// Stand-in for the Bukkit server API: the provider of a service and its priority.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
	private final T provider;
	private final ServicePriority priority;

	public RegisteredServiceProvider(T provider, ServicePriority priority) {
		this.provider = provider;
		this.priority = priority;
	}

	public T getProvider() {
		return provider;
	}

	public ServicePriority getPriority() {
		return priority;
	}
}

// Stand-in for the Bukkit server API: the loaded plug-ins and their event handlers. Handlers run
// in priority order, each for the events of its parameter's type and its subtypes.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName().toLowerCase(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name.toLowerCase());
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	/**
	 * Handlers are registered here whether or not the plug-in is enabled; Bukkit throws
	 * IllegalPluginAccessException for one that is not enabled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		java.util.Set<Method> methods = new java.util.LinkedHashSet<Method>(java.util.Arrays.asList(listener.getClass().getMethods()));
		methods.addAll(java.util.Arrays.asList(listener.getClass().getDeclaredMethods()));
		for (Method method : methods) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation == null || method.getParameterTypes().length != 1
					|| !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				continue;
			}
			Handler handler = new Handler(listener, method, annotation, plugin);
			int at = handlers.size();
			while (at > 0 && handlers.get(at - 1).annotation.priority().compareTo(annotation.priority()) > 0) {
				at--;
			}
			handlers.add(at, handler);
		}
	}

	/**
	 * A handler that throws is reported and the others still run, as on a server.
	 */
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			if (!handler.method.getParameterTypes()[0].isInstance(event)
					|| handler.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			try {
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException e) {
				System.err.println("Could not pass event " + event.getEventName() + " to " + handler.plugin.getName());
				e.getCause().printStackTrace();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Plug-ins are disabled in load order here; Bukkit disables the last loaded first.
	 */
	public void disablePlugins() {
		for (Plugin plugin : plugins.values()) {
			if (plugin instanceof org.bukkit.plugin.java.JavaPlugin) {
				((org.bukkit.plugin.java.JavaPlugin) plugin).setEnabled(false);
			}
		}
	}

	private static final class Handler {
		final Listener listener;
		final Method method;
		final EventHandler annotation;
		final Plugin plugin;

		Handler(Listener listener, Method method, EventHandler annotation, Plugin plugin) {
			this.listener = listener;
			this.method = method;
			this.annotation = annotation;
			this.plugin = plugin;
			method.setAccessible(true);
		}
	}
}

// Stand-in for the Bukkit server API: an RGB colour.
package org.bukkit;

public final class Color {
	public static final Color RED = new Color();

	private Color() {
	}
}

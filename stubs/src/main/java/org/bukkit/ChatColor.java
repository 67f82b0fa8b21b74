// Stand-in for the Bukkit server API (no registry serves it): chat colour codes.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	/**
	 * Only these eight codes exist here; Bukkit's ChatColor also has the other colours, formats
	 * and RESET.
	 */
	GOLD('6'), GRAY('7'), DARK_GRAY('8'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), BOLD('l');

	public static final char COLOR_CHAR = '\u00A7';
	private static final Pattern STRIP = Pattern.compile("(?i)" + COLOR_CHAR + "[0-9A-FK-OR]");
	private final String text;

	ChatColor(char code) {
		this.text = new String(new char[] { COLOR_CHAR, code });
	}

	@Override
	public String toString() {
		return text;
	}

	public static String stripColor(String input) {
		return input == null ? null : STRIP.matcher(input).replaceAll("");
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] b = textToTranslate.toCharArray();
		for (int i = 0; i < b.length - 1; i++) {
			if (b[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(b[i + 1]) > -1) {
				b[i] = COLOR_CHAR;
				b[i + 1] = Character.toLowerCase(b[i + 1]);
			}
		}
		return new String(b);
	}
}

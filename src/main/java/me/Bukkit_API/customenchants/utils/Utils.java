/*
 * Static text helpers: one turns '&' colour codes into Minecraft's section-sign codes, and the
 * other reports whether text parses as an int.
 */
package me.Bukkit_API.customenchants.utils;

import org.bukkit.ChatColor;

public class Utils
{

  public static String toColor(String x)
  {
    return ChatColor.translateAlternateColorCodes('&', x);
  }

  public static boolean isInteger(String x)
  {
    try
    {
      Integer.parseInt(x);
      return true;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }

}

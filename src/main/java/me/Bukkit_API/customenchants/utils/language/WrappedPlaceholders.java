package me.Bukkit_API.customenchants.utils.language;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects placeholder keys with their values, then fills them into a message. Keys are the full
 * text to replace, braces included, e.g. "{name}".
 */
public class WrappedPlaceholders
{
  private final Map<String, String> placeholders = new LinkedHashMap<>();

  public WrappedPlaceholders add(String key, String value)
  {
    this.placeholders.put(key, value);
    return this;
  }

  /**
   * Replaces every occurrence of each key, in the order the keys were added.
   */
  public String populate(String message)
  {
    for (Map.Entry<String, String> entry : this.placeholders.entrySet())
    {
      message = message.replace(entry.getKey(), entry.getValue());
    }
    return message;
  }
}

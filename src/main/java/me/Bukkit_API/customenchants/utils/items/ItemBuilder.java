package me.Bukkit_API.customenchants.utils.items;

import java.util.ArrayList;
import java.util.List;

import me.Bukkit_API.customenchants.utils.Utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds one stack of a single item. The second constructor argument is the data value, so a
 * stained glass pane built with 15 is black. Names and lore have their '&' codes translated.
 */
public class ItemBuilder
{
  private final ItemStack stack;

  public ItemBuilder(Material material, int data)
  {
    this.stack = new ItemStack(material, 1, (short) data);
  }

  /**
   * An item that is never given a name keeps no display name at all.
   */
  public ItemBuilder setName(String name)
  {
    ItemMeta meta = this.stack.getItemMeta();
    meta.setDisplayName(Utils.toColor(name));
    this.stack.setItemMeta(meta);
    return this;
  }

  /**
   * Replaces any lore set before, one line per argument.
   */
  public ItemBuilder setLore(String... lore)
  {
    List<String> lines = new ArrayList<>();
    for (String line : lore)
    {
      lines.add(Utils.toColor(line));
    }
    ItemMeta meta = this.stack.getItemMeta();
    meta.setLore(lines);
    this.stack.setItemMeta(meta);
    return this;
  }

  public ItemBuilder setAmount(int amount)
  {
    this.stack.setAmount(amount);
    return this;
  }

  /**
   * Returns the builder's own stack, not a copy.
   */
  public ItemStack getStack()
  {
    return this.stack;
  }
}

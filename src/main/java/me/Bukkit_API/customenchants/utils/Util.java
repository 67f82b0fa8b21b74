package me.Bukkit_API.customenchants.utils;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class Util
{

  /**
   * Turns an upper-case constant name into a word, e.g. "ZOMBIE" gives "Zombie".
   */
  public static String caps(String x)
  {
    return x.substring(0, 1).toUpperCase() + x.substring(1).toLowerCase();
  }

  /**
   * A player head (skull data 3) showing the skin of the named owner. The name and lore are used
   * as given.
   */
  public static ItemStack createHead(String owner, String name, String... lore)
  {
    ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
    SkullMeta meta = (SkullMeta) head.getItemMeta();
    meta.setOwner(owner);
    meta.setDisplayName(name);
    meta.setLore(Arrays.asList(lore));
    head.setItemMeta(meta);
    return head;
  }

  public static class EnchantGlow
  {

    /**
     * Makes the item shine like an enchanted one by adding Unbreaking I, which the item cannot
     * normally take. Name and lore are left alone. The item is changed in place, so an item read
     * back from an inventory glows in that inventory.
     */
    public static void addGlow(ItemStack item)
    {
      item.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
    }
  }
}

/*
 * Loads and saves YAML configurations by file name inside plugins/AtlasEnchants, creating an empty
 * file when none exists. Both public methods go through getFile. On an I/O error they print the
 * stack trace; loading then returns null and saving does nothing.
 */
package me.Bukkit_API.customenchants.utils.files;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileUtil
{
  private static File getFile(String name) throws IOException
  {
    File file = new File("plugins/AtlasEnchants/", name);
    // Null only when createNewFile returns false. A missing folder makes createNewFile throw
    // instead.
    return file.exists() ? file : file.createNewFile() ? file : null;
  }

  public static FileConfiguration getConfiguration(String name)
  {
    try
    {
      File file = getFile(name);
      if (file == null)
      {
        return null;
      }
      return YamlConfiguration.loadConfiguration(file);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public static void save(FileConfiguration configuration, String name)
  {
    try
    {
      File file = getFile(name);
      if (file != null)
      {
        configuration.save(file);
        return;
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}

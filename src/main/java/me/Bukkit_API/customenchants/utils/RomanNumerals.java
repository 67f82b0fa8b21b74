package me.Bukkit_API.customenchants.utils;

/**
 * Converts enchantment levels to and from Roman numerals, e.g. 3 and "III".
 */
public class RomanNumerals
{
  private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
  private static final String[] NUMERALS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

  /**
   * Zero and negative numbers give an empty string.
   */
  public static String convertToRoman(int number)
  {
    StringBuilder roman = new StringBuilder();
    for (int i = 0; i < VALUES.length; i++)
    {
      while (number >= VALUES[i])
      {
        roman.append(NUMERALS[i]);
        number -= VALUES[i];
      }
    }
    return roman.toString();
  }

  /**
   * A symbol smaller than the one after it is subtracted, so "IV" gives 4 and "VII" gives 7. Any
   * character that is not a numeral, e.g. in "Enchantment", makes the whole word give 0.
   */
  public static int valueOf(String roman)
  {
    int total = 0;
    for (int i = 0; i < roman.length(); i++)
    {
      int value = value(roman.charAt(i));
      if (value == 0)
      {
        return 0;
      }
      if (i + 1 < roman.length() && value < value(roman.charAt(i + 1)))
      {
        total -= value;
      }
      else
      {
        total += value;
      }
    }
    return total;
  }

  private static int value(char symbol)
  {
    switch (symbol)
    {
      case 'I':
        return 1;
      case 'V':
        return 5;
      case 'X':
        return 10;
      case 'L':
        return 50;
      case 'C':
        return 100;
      case 'D':
        return 500;
      case 'M':
        return 1000;
      default:
        return 0;
    }
  }
}

/*
 * Base for chance-based enchantments: roll scales the chance fixed at construction by the
 * enchantment level and compares the result with a fresh random float.
 */
package me.Bukkit_API.customenchants.enchantments;

import java.util.concurrent.ThreadLocalRandom;

public abstract class ProbabilisticEnchantment extends CoalEnchantment
{

    private final float chance;

    public ProbabilisticEnchantment(EnchantmentTier tier, float chance)
    {
        super(tier);
        this.chance = chance;
    }

    public final float getChance()
    {
        return this.chance;
    }

    public final float getRandomFloat()
    {
        return ThreadLocalRandom.current().nextFloat();
    }

    public boolean roll(int level)
    {
        // The threshold is chance / (level/4 + 0.75). At level 1 the divisor is 1.0, so the raw
        // chance applies. At level 5 the divisor is 2.0, which halves the chance. Because
        // nextFloat lies in [0, 1), any threshold of 1 or more always succeeds.
        if (getRandomFloat() <= getChance() / (((float) level / 4) + 0.75f)) return true;
        return false;
    }

}

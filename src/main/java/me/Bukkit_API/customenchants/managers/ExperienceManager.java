/*
 * Converts between a player's level plus progress bar and one total count of experience points, in
 * both directions. getTotalExperience adds the points for the whole levels to the bar's share of
 * the next level's cost. setTotalExperience solves the same quadratic for the level and sets the
 * bar to the leftover points over that level's cost. Both use three formulas, split at levels 16
 * and 31, and act on the Player given to the constructor.
 */
package me.Bukkit_API.customenchants.managers;

import org.bukkit.entity.Player;

public class ExperienceManager
{
    private final Player player;

    public ExperienceManager(Player player)
    {
        this.player = player;
    }

    public int getTotalExperience()
    {
        int level = this.player.getLevel();

        int total_experience = 0;
        if (level >= 0 && level <= 15)
        {
            // Levels 0 to 15: total = L² + 6L, and the next level costs 2L + 7. Level 10 with the
            // bar at 0.5 gives 160 + round(13.5) = 174.
            total_experience = (int) Math.ceil(Math.pow(level, 2.0D) + 6 * level);
            int requiredExperience = 2 * level + 7;
            // Going through the decimal string keeps the float's shortest digits. The product is
            // rounded, as the bar's float can sit a little above or below the points it holds.
            double currentExp = Double.parseDouble(Float.toString(this.player.getExp()));
            total_experience = (int) (total_experience + Math.round(currentExp * requiredExperience));
        }
        else if (level > 15 && level <= 30)
        {
            // Levels 16 to 30: total = 2.5L² − 40.5L + 360, and the next level costs 5L − 38.
            // Level 20 with an empty bar gives 1000 − 810 + 360 = 550.
            total_experience = (int) Math.ceil(2.5D * Math.pow(level, 2.0D) - 40.5D * level + 360.0D);
            int requiredExperience = 5 * level - 38;
            double currentExp = Double.parseDouble(Float.toString(this.player.getExp()));
            total_experience = (int) (total_experience + Math.round(currentExp * requiredExperience));
        }
        else
        {
            // Level 31 and up, and any negative level: total = 4.5L² − 162.5L + 2220, and the next
            // level costs 9L − 158. Level 31 gives 4324.5 − 5037.5 + 2220 = 1507.
            total_experience = (int) Math.ceil(4.5D * Math.pow(level, 2.0D) - 162.5D * level + 2220.0D);
            int requiredExperience = 9 * level - 158;
            double currentExp = Double.parseDouble(Float.toString(this.player.getExp()));
            total_experience = (int) (total_experience + Math.round(currentExp * requiredExperience));
        }
        return total_experience;
    }

    public void setTotalExperience(int xp)
    {
        // 352 and 1507 are the totals at levels 16 and 31, so each branch inverts the formula that
        // getTotalExperience uses for the same range. Negative xp falls to the last branch.
        if (xp >= 0 && xp < 352)
        {
            int a = 1;
            int b = 6;
            int c = 0;
            int d = -xp;
            // The cast applies to the numerator alone, so the halving is integer division. For xp
            // 174: (int)(-6 + 27.06) / 2 = 10, leaving 14 of 27, a bar of 14/27.
            int level = (int) (-b + Math.sqrt(Math.pow(b, 2.0D) - 4 * a * d)) / (2 * a);
            c = (int) (Math.pow(level, 2.0D) + 6 * level);
            int dLevel = xp - c;
            int e = 2 * level + 7;
            float progress = (float) dLevel / e;
            this.player.setLevel(level);
            this.player.setExp(progress);
        }
        else if ((xp >= 352) && (xp < 1507))
        {
            double a = 2.5D;
            double b = -40.5D;
            int c = -xp + 360;
            // Takes the larger root of 2.5L² − 40.5L + (360 − xp) = 0 and floors it to a whole
            // level. For xp 550: √(1640.25 + 1900) = 59.5, and (40.5 + 59.5) / 5 = 20, which
            // leaves nothing for the bar.
            double dLevel = (-b + Math.sqrt(Math.pow(b, 2.0D) - 4.0D * a * c)) / (2.0D * a);
            int level = (int) Math.floor(dLevel);
            int total_experience = (int) (2.5D * Math.pow(level, 2.0D) - 40.5D * level + 360.0D);
            int s = xp - total_experience;
            int e = 5 * level - 38;
            float progress = (float) s / e;
            this.player.setLevel(level);
            this.player.setExp(progress);
        }
        else
        {
            double a = 4.5D;
            double b = -162.5D;
            int c = -xp + 2220;
            double dLevel = (-b + Math.sqrt(Math.pow(b, 2.0D) - 4.0D * a * c)) / (2.0D * a);
            int level = (int) Math.floor(dLevel);
            int total_experience = (int) (4.5D * Math.pow(level, 2.0D) - 162.5D * level + 2220.0D);
            int s = xp - total_experience;
            int e = 9 * level - 158;
            float progress = (float) s / e;
            this.player.setLevel(level);
            this.player.setExp(progress);
        }
    }
}

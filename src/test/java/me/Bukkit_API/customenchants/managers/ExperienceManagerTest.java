package me.Bukkit_API.customenchants.managers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import me.Bukkit_API.customenchants.PluginTest;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** The total-experience conversion XPThief rests on. */
class ExperienceManagerTest extends PluginTest {

	@Test
	void totalsRoundTripInEachLevelBand() {
		Player player = join("Steve", false);
		ExperienceManager manager = new ExperienceManager(player);
		// total, level: bands 0-15, 16-30 and 31+, at their edges, at bars of 0.2 and 0.5, and at
		// a bar of 14/27 that no two decimals hold
		int[][] cases = { { 140, 9 }, { 174, 10 }, { 352, 16 }, { 581, 20 }, { 1507, 31 }, { 3021, 40 } };
		for (int[] c : cases) {
			manager.setTotalExperience(c[0]);
			assertEquals(c[1], player.getLevel(), "level of " + c[0]);
			assertEquals(c[0], manager.getTotalExperience());
		}
	}
}

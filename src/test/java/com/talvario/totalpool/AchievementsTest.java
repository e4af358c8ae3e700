package com.talvario.totalpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.talvario.totalpool.HUD.StatsPage;
import com.talvario.totalpool.UI.ScrollText;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.match.Match;

/**
 * Finished frames and challenge levels counted in the achievements that the stats page lists.
 */
public class AchievementsTest {

	@Before
	public void setUp() {
		// Cleared before starting, so each test begins as a first run with no progress from the
		// test before.
		TestGame.clearStorage();
		TestGame.start();
	}

	// Player 0, on the black with group 1 cleared, pots it
	void winFrame() {
		// onTheBlack gives group 1 to player 0, so player 0 must be the one shooting.
		Game.currentPlayState.playerInControl = 0;
		TestGame.onTheBlack(10);
		TestGame.pot(8, 5);
	}

	@Test
	public void matchWinAgainstTheComputer() {
		// Best of 3 World Rules against the Easy computer
		TestGame.startMatch(Match.MatchType.WORLDRULES, 1, 1);
		winFrame();
		assertTrue(Match.isFrameWon);
		assertFalse(Match.isMatchWon);
		// Achievement 30 stays 0 after a frame win and counts only the match.
		assertEquals(0, JsonData.saveData.achievements[30]);
		// The next frame button
		Match.nextFrame();
		winFrame();
		assertTrue(Match.isMatchWon);
		assertEquals(1, JsonData.saveData.achievements[30]);
		assertTrue(Achievements.justAchieved && Achievements.achievements[30].justAchieved);
		// Its reward: World Rules against the Medium computer
		assertTrue(JsonData.saveData.unlockDifficulty[0][0]);
		// Only the first entry unlocks. Achievement 33 is not counted along with 30.
		assertFalse(JsonData.saveData.unlockDifficulty[0][1]);
		assertEquals(0, JsonData.saveData.achievements[33]);
	}

	@Test
	public void challengeLevelsCount() {
		// One level completed, awarded and given three stars counts toward eight achievements at
		// once.
		JsonData.completeLevel(0, 0);
		JsonData.awardLevel(0, 0);
		JsonData.starLevel(0, 0, 3);
		assertEquals(1, JsonData.saveData.achievements[7]);
		assertEquals(1, JsonData.saveData.achievements[25]);
		assertEquals(1, JsonData.saveData.achievements[26]);
		assertEquals(1, JsonData.saveData.achievements[8]);
		assertEquals(1, JsonData.saveData.achievements[9]);
		assertEquals(1, JsonData.saveData.achievements[27]);
		assertEquals(1, JsonData.saveData.achievements[28]);
		assertEquals(1, JsonData.saveData.achievements[29]);
		// Stars already held are not counted again
		JsonData.starLevel(0, 0, 3);
		assertEquals(1, JsonData.saveData.achievements[29]);
		// World 1 complete at 20 levels: its reward, the 5 foot US table, unlocks
		for (int level = 1; level < 20; level++)
			JsonData.completeLevel(0, level);
		assertEquals(20, JsonData.saveData.achievements[7]);
		assertTrue(Achievements.achievements[7].justAchieved);
		assertTrue(JsonData.saveData.unlockTableSizeUS[1]);
		// The UK table stays locked, so this achievement's reward is the US table alone.
		assertFalse(JsonData.saveData.unlockTableSizeUK[5]);
	}

	// A fresh achievement opens the stats page on Unlocks, scrolled to its entry, even when the
	// page list was left on the rules
	@Test
	public void newAchievementOpensAtItsEntry() {
		ScrollText unlocks = StatsPage.scrollTexts[0];
		unlocks.resize();
		// The list is opened on entry 1 first, so a selection of 0 afterwards shows the new
		// achievement moved it.
		StatsPage.mainScrollList.selected = 1;
		StatsPage.mainScrollList.open();
		JsonData.completeAchievement(33);
		StatsPage.open();
		// 60 updates of 1/60 second run one second of scrolling.
		ScreenController.frameTime = 1f / 60f;
		for (int i = 0; i < 60; i++)
			StatsPage.mainScrollList.update();
		assertEquals(0, StatsPage.mainScrollList.selected);
		// Each entry takes height plus gap, and entry 33 starts after 33 of them less the last
		// gap, capped at maxPosition. For example, height 40 and gap 10 give 50 * 33 - 10 = 1640.
		assertEquals(Math.min(unlocks.maxPosition, (unlocks.achievementHeightReal + unlocks.achievementGapReal) * 33 - unlocks.achievementGapReal), unlocks.currentPosition, 1e-3);
		assertTrue(unlocks.currentPosition > 0);
	}
}

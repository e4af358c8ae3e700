/*
 * Checks the challenge level data and the save record written when a level is finished. The first
 * test checks that there are seven worlds of twenty levels and that each level's fields fit
 * together. The second starts world 0, level 0 with one ball lined up for pocket 0 and three stars
 * placed near that pocket. It then pots the ball and checks the pass, the stars counted, the next
 * unlock and the per-world totals.
 */
package com.talvario.totalpool.gameplay.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.SaveData;
import com.talvario.totalpool.TestGame;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Star;
import com.talvario.totalpool.gameplay.Stars;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.gameplay.physics.Pocket;

public class ChallengeTest {

	@Before
	public void setUp() {
		TestGame.clearStorage();
		TestGame.start();
	}

	@Test
	public void levelDataHasSevenWorldsOfTwentyLevels() {
		assertEquals(7, JsonData.worlds.length);
		for (ChallengeWorldData world : JsonData.worlds) {
			assertEquals(20, world.levels.length);
			for (ChallengeLevelData level : world.levels) {
				assertTrue(level.s > 0 && level.n > 0);
				assertEquals(0, level.bn[0]);
				assertEquals(level.n, level.bx.length);
				assertEquals(3, level.sx.length);
			}
		}
	}

	@Test
	public void finishingALevelSavesItAndUnlocksTheNext() {
		SaveData save = JsonData.saveData;
		// Level 2 starts unlocked and level 3 locked, so finishing level 0 must unlock exactly one
		// more level: the 3 opens while the 4 stays shut.
		assertTrue(save.saves[0][2].isUnlocked);
		assertFalse(save.saves[0][3].isUnlocked);

		Game.gameType = Game.GameType.CHALLENGE;
		Challenge.currentWorld = 0;
		Challenge.currentLevel = 0;
		Game.start();
		BallState balls = Game.currentBallStateSimulated;
		// One ball left to pot, three shots to do it, two stars on its way to the pocket
		TestGame.clearTable(balls);
		TestGame.lineUp(balls, 1, 0);
		Game.currentPlayState.shotsRemaining = 3;
		int colour = Challenge.currentChallengeWorldData.tt == 0 ? Balls.balls[1].colour : 1;
		Pocket pocket = Table.pockets[0];
		for (int i = 0; i < 3; i++) {
			Stars.stars[i] = new Star(i, colour);
			// Each star lies 0.2 - along from the pocket on a 45 degree line towards the table;
			// the division by sqrt(2) splits that distance evenly over x and y. Stars 0 and 1 end
			// 0.14 and 0.09 from the pocket, on the ball's way in, while star 2 ends 0.8 away, so
			// two stars are collected.
			double along = i == 2 ? -0.6 : 0.06 + 0.05 * i;
			balls.physicsStars[i].position.set(pocket.position).add(-Math.signum(pocket.position.x) * (0.2 - along) / Math.sqrt(2),
					-Math.signum(pocket.position.y) * (0.2 - along) / Math.sqrt(2), 0);
		}
		TestGame.pot(1, 0);

		assertTrue(Challenge.isChallengeOver);
		assertTrue(Game.currentPlayState.isPassed);
		assertTrue(save.saves[0][0].isCompleted);
		assertTrue(save.saves[0][0].isAward);
		assertEquals(2, save.saves[0][0].starsCollected);
		assertTrue(save.saves[0][3].isUnlocked);
		assertFalse(save.saves[0][4].isUnlocked);
		assertEquals(1, save.worldLevelsCompleted[0]);
		assertEquals(1, save.worldLevelsTwoStarred[0]);
		assertEquals(0, save.worldLevelsThreeStarred[0]);
	}
}

/*
 * Checks that the AI thinks over several frames and then plays a legal eight-ball shot. Player 1
 * is the AI, and the groups are set by hand with the 10 as its only own ball on the table.
 * AI.update is run at 60 frames a second until the search ends, with a limit of ten seconds. The
 * chosen shot is then taken and simulated.
 */
package com.talvario.totalpool.gameplay.match;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.TestGame;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.playstate.PlayState;
import com.talvario.totalpool.shot.ShotState;

/**
 * The AI job: thinking frame by frame as Game.update drives it, then playing its shot.
 */
public class AITest {

	@Before
	public void setUp() {
		TestGame.clearStorage();
		TestGame.start();
	}

	@Test
	public void aiPlaysALegalBall() {
		TestGame.startMatch(Match.MatchType.EIGHTBALL, 2, 0);
		assertTrue(Match.isPlayerAI[1]);
		BallState balls = Game.currentBallStateSimulated;
		PlayState play = Game.currentPlayState;
		// Player 1 (the AI) on a table with its stripes set: the 10 near a pocket, the 2 and the 8
		// elsewhere
		TestGame.afterBreak();
		play.isOpen = false;
		play.playerColours[0] = 1;
		play.playerColours[1] = 2;
		play.playerInControl = 1;
		// Recomputed after the groups are set by hand, so the rule set's targets reflect player 1
		// owning group 2.
		Match.currentRuleset.calculateLegalTargets(play, balls);
		Match.currentRuleset.calculateCallableBalls(play, balls);
		TestGame.clearTable(balls);
		TestGame.lineUp(balls, 10, 0);
		TestGame.putAt(balls, 2, -0.4, -0.2);
		TestGame.putAt(balls, 8, 0.3, -0.3);

		AI.startCalculatingAIShot(play, balls, Game.currentShot);
		ScreenController.frameTime = 1 / 60f;
		for (int frame = 0; AI.isCalculatingAIShot; frame++) {
			AI.update();
			// A fixed 1/60 s frame makes 600 frames ten seconds; a search still running by then
			// fails the test.
			assertTrue(frame < 60 * 10);
		}
		assertTrue(Game.aiIsWaiting);
		assertTrue(Game.currentShot.initialShotParameters.cueSpeed > 0);

		// The wait flag is cleared here because the test drives AI.update directly rather than
		// through Game.update.
		Game.aiIsWaiting = false;
		Game.takeShot();
		TestGame.simulate(balls, Game.currentShot);
		// Of the balls placed, only the 10 is in player 1's group, so it is the one legal first
		// contact.
		assertTrue(ShotState.firstBallStruck == 10);
		assertFalse(ShotState.isFoul);
	}
}

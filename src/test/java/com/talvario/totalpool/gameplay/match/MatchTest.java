package com.talvario.totalpool.gameplay.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.talvario.totalpool.TestGame;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.playstate.PlayState;

/**
 * The match job: a shot simulated through the physics moves the play on as the rule set says.
 */
public class MatchTest {

	@Before
	public void setUp() {
		TestGame.clearStorage();
		TestGame.start();
	}

	@Test
	public void legalPotKeepsTurnAndMissPassesIt() {
		TestGame.startMatch(Match.MatchType.WORLDRULES, 0, 0);
		BallState balls = Game.currentBallStateSimulated;
		PlayState play = Game.currentPlayState;
		assertEquals(0, play.playerInControl);
		assertTrue(play.isBreak && play.isCueBallMovable && play.isCueBallInBaulk);

		// Open table after the break: ball 1 (a group 1 ball) before the north east pocket
		play.isBreak = false;
		play.isOpen = true;
		play.isCueBallMovable = false;
		play.isCueBallInBaulk = false;
		TestGame.clearTable(balls);
		double aim = TestGame.lineUp(balls, 1, 0);
		// Ball 2 stays on the table as the next ball and so the frame goes on.
		TestGame.putAt(balls, 2, 0, -0.2);
		// Drawn, so the cue ball stays on the table
		TestGame.play(1.5, aim, 0, -0.6);
		assertTrue(balls.physicsBalls[1].currentState.isPotted);
		assertEquals(0, play.playerInControl);
		assertFalse(play.isCueBallMovable || play.isTwoShots);
		// Ball 1 potted on the open table gives player 0 group 1 and the opponent group 2.
		assertEquals(1, play.playerColours[0]);
		assertEquals(2, play.playerColours[1]);
		assertFalse(play.isOpen);
		// One shot played.
		assertEquals(1, Match.currentShotIndex);

		// Player 0 hits ball 2 into a cushion without potting it: the turn passes, no foul
		double toTwo = TestGame.angle(balls, 0, 2);
		// Straight at ball 2, with no spin.
		TestGame.play(1.0, toTwo, 0, 0);
		assertFalse(balls.physicsBalls[2].currentState.isPotted);
		assertEquals(1, play.playerInControl);
		assertFalse(play.isTwoShots);
		assertFalse(play.isCueBallMovable);
		assertFalse(Match.isFrameWon);
	}
}

package com.talvario.totalpool.gameplay.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.talvario.totalpool.TestGame;
import com.talvario.totalpool.gameplay.Game;

public class OnePocketTest extends RulesetTest {

	public OnePocketTest() {
		super(Match.MatchType.ONEPOCKET, 0);
	}

	@Test
	public void pocketsPointsAndFouls() {
		// The breaker calls pocket 5, the opponent gets pocket 0; a ball in pocket 5 scores
		TestGame.clearTable(balls);
		TestGame.putAt(balls, 2, 0, 0.2);
		TestGame.putAt(balls, 3, 0.3, 0.2);
		// The pocket is called by setting the shot's parameters directly.
		Game.currentShot.initialShotParameters.pocketCalled = 5;
		Game.currentShot.initialShotParameters.isPocketCalled = true;
		TestGame.pot(1, 5);
		assertEquals(5, play.playerPockets[0]);
		assertEquals(0, play.playerPockets[1]);
		assertEquals(1, play.playerScores[0]);
		assertEquals(0, play.playerInControl);

		// A ball in the opponent's pocket scores for the opponent, who takes the table
		TestGame.pot(2, 0);
		assertEquals(1, play.playerScores[1]);
		assertEquals(1, play.playerInControl);

		// A scratch costs a ball: the point goes and ball 2 comes out of pocket 0 onto the spot;
		// ball 3, potted on the foul, is spotted too; ball in hand behind the head string
		TestGame.scratch(3, 2);
		assertEquals(0, play.playerScores[1]);
		// Nothing is owed: the lost point is paid back at once by ball 2 coming out.
		assertEquals(0, play.playerOwedRespots[1]);
		assertFalse(balls.physicsBalls[2].currentState.isPotted);
		assertEquals(0, play.playerInControl);
		assertTrue(play.isCueBallMovable && play.isCueBallInBaulk);
		assertFalse(balls.physicsBalls[3].currentState.isPotted);
	}

	@Test
	public void eightInTheOwnPocketWins() {
		TestGame.afterBreak();
		play.playerPockets[0] = 0;
		play.playerPockets[1] = 5;
		// 7 points, so one more in pocket 0 makes 8.
		play.playerScores[0] = 7;
		TestGame.clearTable(balls);
		// Ball 5 stays on the table, so the frame is decided by the score.
		TestGame.putAt(balls, 5, 0, -0.2);
		TestGame.pot(4, 0);
		assertTrue(Match.isFrameWon);
		assertEquals(0, Match.winningPlayer);
	}
}

package com.talvario.totalpool.gameplay.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.talvario.totalpool.TestGame;
import com.talvario.totalpool.gameplay.Game;

public class TenBallTest extends RulesetTest {

	public TenBallTest() {
		super(Match.MatchType.TENBALL, 0);
	}

	@Test
	public void calledShotsBreakAndFouls() {
		// A break that pots a ball: the breaker goes on and may push out
		TestGame.clearTable(balls);
		TestGame.putAt(balls, 2, 0, -0.2);
		TestGame.putAt(balls, 10, 0.3, -0.2);
		// Balls 2 and 10 are kept on the table, so 2 becomes the lowest.
		TestGame.pot(1, 0);
		assertEquals(0, play.playerInControl);
		assertTrue(play.isNominatePushOut);
		assertEquals(2, play.lowestRemainingBall);

		// The called ball in the called pocket keeps the turn
		TestGame.afterBreak();
		TestGame.call(2, 2);
		TestGame.pot(2, 2);
		assertEquals(0, play.playerInControl);
		// The 2 was the last ball below the 10, so the 10 is now lowest.
		assertEquals(10, play.lowestRemainingBall);

		// The 10 potted off the lowest ball but not called: spotted, the opponent chooses who plays
		TestGame.call(10, 3);
		TestGame.pot(10, 0);
		assertFalse(Match.isFrameWon);
		assertFalse(balls.physicsBalls[10].currentState.isPotted);
		assertEquals(1, play.playerInControl);
		assertTrue(play.isNominatePlayer);

		// Cue ball potted: ball in hand anywhere for the other player
		play.isNominatePlayer = false;
		TestGame.call(10, 0);
		TestGame.scratch(10, 0);
		assertFalse(Match.isFrameWon);
		assertEquals(0, play.playerInControl);
		assertTrue(play.isCueBallMovable);
		// The scratch was player 1's first foul in a row.
		assertEquals(1, play.playerConsecutiveFouls[1]);

		// A ball called with no pocket and missed passes the turn
		TestGame.clearTable(balls);
		TestGame.putAt(balls, 0, -0.4, 0);
		TestGame.putAt(balls, 10, 0, 0);
		// A pocket of -1 calls the ball with no pocket.
		TestGame.call(10, -1);
		TestGame.hit(10, 1.0);
		assertFalse(balls.physicsBalls[10].currentState.isPotted);
		assertEquals(1, play.playerInControl);
	}

	@Test
	public void calledTenWinsTheFrame() {
		TestGame.afterBreak();
		// Set by hand, as if only the 10 remained.
		play.lowestRemainingBall = 10;
		TestGame.clearTable(balls);
		TestGame.call(10, 5);
		TestGame.pot(10, 5);
		assertTrue(Match.isFrameWon);
		assertEquals(0, Match.winningPlayer);
	}
}

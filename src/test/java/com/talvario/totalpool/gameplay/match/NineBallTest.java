package com.talvario.totalpool.gameplay.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.talvario.totalpool.TestGame;
import com.talvario.totalpool.gameplay.Game;

public class NineBallTest extends RulesetTest {

	public NineBallTest() {
		super(Match.MatchType.NINEBALL, 0);
	}

	@Test
	public void breaks() {
		// A break that pots a ball keeps the table, and the breaker may push out
		TestGame.clearTable(balls);
		TestGame.putAt(balls, 2, 0, -0.2);
		// Ball 2 is kept on the table, so it becomes the lowest ball.
		TestGame.pot(1, 0);
		assertEquals(0, play.playerInControl);
		assertFalse(play.isBreak);
		assertTrue(play.isNominatePushOut);
		assertEquals(2, play.lowestRemainingBall);

		// A soft break that pots nothing and drives fewer than four balls to a cushion is a foul
		restart();
		TestGame.clearTable(balls);
		TestGame.putAt(balls, 0, -0.3, 0);
		TestGame.putAt(balls, 1, 0, 0);
		// Too soft to reach four cushions with balls.
		TestGame.hit(1, 0.4);
		assertEquals(1, play.playerInControl);
		assertTrue(play.isCueBallMovable);
		assertFalse(play.isBreak || play.isNominatePushOut);
	}

	@Test
	public void foulsAndThreeInARow() {
		TestGame.afterBreak();
		// The 2 struck before the lowest ball: ball in hand anywhere for the opponent
		TestGame.clearTable(balls);
		TestGame.putAt(balls, 1, 0.3, 0.2);
		TestGame.putAt(balls, 0, -0.3, -0.2);
		TestGame.putAt(balls, 2, 0, -0.2);
		TestGame.hit(2, 1.0);
		assertEquals(1, play.playerInControl);
		assertTrue(play.isCueBallMovable);
		assertFalse(play.isCueBallInBaulk);
		// The foul counts towards player 0's fouls in a row.
		assertEquals(1, play.playerConsecutiveFouls[0]);

		// Player 1 misses everything twice and player 0 once more; the third foul in a row by
		// player 0 loses the frame
		play.playerConsecutiveFouls[0] = 2;
		play.playerInControl = 0;
		play.isCueBallMovable = false;
		TestGame.putAt(balls, 0, -0.3, 0.2);
		// Aimed at π, straight towards -x, away from ball 1 at (0.3, 0.2) and ball 2 at (0, -0.2),
		// so no ball is hit.
		TestGame.play(0.4, Math.PI, 0, 0);
		assertTrue(Match.isFrameWon);
		assertEquals(1, Match.winningPlayer);
	}

	@Test
	public void nineOffTheLowestBallWins() {
		TestGame.afterBreak();
		// A combination: the cue ball strikes the 1, which pots the 9
		TestGame.clearTable(balls);
		double aim = TestGame.lineUp(balls, 9, 0);
		// Ball 1 goes where lineUp put the cue ball, on the line to the 9.
		TestGame.putAt(balls, 1, balls.physicsBalls[0].currentState.position.x, balls.physicsBalls[0].currentState.position.y);
		// Reads ball 1's new position, so this must follow the line above. The cue ball sits 0.25
		// behind the 1 along the aim; with aim = 0 that is at ball 1's x - 0.25.
		TestGame.putAt(balls, 0, balls.physicsBalls[1].currentState.position.x - 0.25 * Math.cos(aim), balls.physicsBalls[1].currentState.position.y - 0.25 * Math.sin(aim));
		TestGame.play(2.0, aim, 0, -0.6);
		assertTrue(balls.physicsBalls[9].currentState.isPotted);
		assertTrue(Match.isFrameWon);
		assertEquals(0, Match.winningPlayer);
	}
}

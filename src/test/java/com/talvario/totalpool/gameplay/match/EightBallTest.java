package com.talvario.totalpool.gameplay.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.talvario.totalpool.TestGame;
import com.talvario.totalpool.gameplay.Game;

public class EightBallTest extends RulesetTest {

	public EightBallTest() {
		super(Match.MatchType.EIGHTBALL, 0);
	}

	@Test
	public void breaks() {
		// A soft break: illegal, the opponent may have the balls racked again
		TestGame.clearTable(balls);
		TestGame.putAt(balls, 0, -0.3, 0);
		TestGame.putAt(balls, 3, 0, 0);
		// Too soft to be a legal break.
		TestGame.hit(3, 0.4);
		assertEquals(1, play.playerInControl);
		assertTrue(play.isNominateRerack);
		// The cue ball is not in hand while the opponent chooses whether to rerack.
		assertFalse(play.isCueBallMovable);

		// The eight on the break is spotted; the breaker goes on and the opponent may rerack
		restart();
		TestGame.clearTable(balls);
		TestGame.putAt(balls, 5, 0, 0);
		TestGame.pot(8, 0);
		assertEquals(0, play.playerInControl);
		assertTrue(play.isOpen && play.isNominateRerack);
		// The eight is spotted, not left potted.
		assertFalse(balls.physicsBalls[8].currentState.isPotted);
	}

	@Test
	public void calledShotsAndFouls() {
		TestGame.afterBreak();
		assertTrue(play.isCallBallPocket);
		TestGame.clearTable(balls);
		TestGame.putAt(balls, 12, 0, -0.2);
		TestGame.putAt(balls, 8, -0.3, -0.2);
		// Open table: the called stripe in the called pocket gives the shooter the stripes
		TestGame.call(11, 2);
		TestGame.pot(11, 2);
		assertEquals(0, play.playerInControl);
		assertFalse(play.isOpen);
		assertEquals(2, play.playerColours[0]);
		assertEquals(1, play.playerColours[1]);

		// A stripe in a pocket other than the one called passes the turn
		TestGame.call(12, 0);
		TestGame.pot(12, 3);
		// The ball stays down; only the turn is lost.
		assertTrue(balls.physicsBalls[12].currentState.isPotted);
		assertEquals(1, play.playerInControl);
		// No foul, so no ball in hand.
		assertFalse(play.isCueBallMovable);

		// Cue ball potted: ball in hand anywhere for the opponent
		TestGame.clearTable(balls);
		// The eight stays on the table so the frame goes on.
		TestGame.putAt(balls, 8, -0.3, -0.2);
		TestGame.call(2, 5);
		TestGame.scratch(2, 5);
		// The turn had passed to player 1, so it was player 1 who scratched.
		assertEquals(0, play.playerInControl);
		assertTrue(play.isCueBallMovable);
		assertFalse(play.isCueBallInBaulk);
	}

	@Test
	public void eightWinsOrLosesTheFrame() {
		TestGame.onTheBlack(9);
		TestGame.call(8, 2);
		TestGame.pot(8, 2);
		assertTrue(Match.isFrameWon);
		assertEquals(0, Match.winningPlayer);

		// Eight in the wrong pocket loses
		restart();
		TestGame.onTheBlack(9);
		// Called for pocket 0, potted in pocket 2.
		TestGame.call(8, 0);
		TestGame.pot(8, 2);
		assertTrue(Match.isFrameWon);
		assertEquals(1, Match.winningPlayer);
	}
}

package com.talvario.totalpool.gameplay.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.talvario.totalpool.TestGame;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Table;

public class BlackBallTest extends RulesetTest {

	public BlackBallTest() {
		super(Match.MatchType.BLACKBALL, 0);
	}

	@Test
	public void breaks() {
		// The black on the break: racked again, the same player breaks from baulk
		TestGame.clearTable(balls);
		// Ball 8 potted on the break.
		TestGame.pot(8, 0);
		assertEquals(0, play.playerInControl);
		assertTrue(play.isBreak && play.isCueBallMovable && play.isCueBallInBaulk);
		// Racked again, so the black is back on the table.
		assertFalse(balls.physicsBalls[8].currentState.isPotted);

		// In-off on the break: the opponent has a free ball from hand in baulk
		TestGame.clearTable(balls);
		// The cue ball goes down on the break.
		TestGame.scratch(1, 0);
		assertEquals(1, play.playerInControl);
		assertFalse(play.isBreak);
		assertTrue(play.isOpen && play.isFreeBall);
		assertTrue(play.isCueBallMovable && play.isCueBallInBaulk);
		// The cue ball is back on the table behind the baulk line.
		assertTrue(balls.physicsBalls[0].currentState.position.x <= -Table.baulkOffset);
	}

	@Test
	public void foulsGiveFreeBall() {
		TestGame.afterBreak();
		play.isOpen = false;
		play.playerColours[0] = 1;
		play.playerColours[1] = 2;
		// A legal pot of an own ball keeps the turn
		TestGame.clearTable(balls);
		// Ball 9 is player 1's group and ball 2 is player 0's, kept on the table so the frame goes
		// on.
		TestGame.putAt(balls, 9, 0, -0.2);
		TestGame.putAt(balls, 2, 0.2, -0.2);
		TestGame.pot(1, 0);
		assertEquals(0, play.playerInControl);
		assertFalse(play.isFreeBall);

		// An opponent's ball struck first, cue ball still on the table: free ball, and the
		// opponent may have the cue ball replaced in baulk
		TestGame.putAt(balls, 0, -0.3, -0.2);
		TestGame.hit(9, 1.0);
		assertEquals(1, play.playerInControl);
		assertTrue(play.isFreeBall && play.isNominateReplaceCueBall);
		// The cue ball stays where it lies until the opponent chooses to have it replaced.
		assertFalse(play.isCueBallMovable);
	}

	@Test
	public void blackWinsOrLosesTheFrame() {
		TestGame.afterBreak();
		play.isOpen = false;
		play.playerColours[0] = 2;
		play.playerColours[1] = 1;
		// Player 0's group is marked cleared; the ball left on the table is the opponent's.
		play.isColourAllPotted[2] = true;
		TestGame.clearTable(balls);
		TestGame.putAt(balls, 1, 0, 0);
		TestGame.pot(8, 3);
		assertTrue(Match.isFrameWon);
		assertEquals(0, Match.winningPlayer);

		// The black off the table while the group is still up: the frame goes to the opponent
		restart();
		TestGame.afterBreak();
		TestGame.clearTable(balls);
		TestGame.putAt(balls, 1, 0, 0);
		TestGame.pot(8, 3);
		assertTrue(Match.isFrameWon);
		assertEquals(1, Match.winningPlayer);
	}
}

package com.talvario.totalpool.gameplay.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.talvario.totalpool.TestGame;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Table;

/**
 * Runs foulsPointsAndBreak before targetScoreEndsFrame, in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StraightPoolTest extends RulesetTest {

	public StraightPoolTest() {
		// Score setting 1; the first test checks it gives a target of 50.
		super(Match.MatchType.STRAIGHTPOOL, 1);
	}

	@Test
	public void foulsPointsAndBreak() {
		assertEquals(50, Match.winningScoreStraight);
		// A scratch on the break costs two points; the opponent may have the balls racked again
		TestGame.clearTable(balls);
		TestGame.putAt(balls, 7, 0, -0.3);
		TestGame.putAt(balls, 6, 0.2, -0.3);
		TestGame.call(5, 0);
		TestGame.scratch(5, 0);
		// Two points off a start of 0.
		assertEquals(-2, play.playerScores[0]);
		assertEquals(1, play.playerInControl);
		assertTrue(play.isNominateRerack && play.isCueBallMovable && play.isCueBallInBaulk);
		// Potted on a foul, so spotted.
		assertFalse(balls.physicsBalls[5].currentState.isPotted);

		// A called ball in its pocket scores a point and keeps the turn
		TestGame.afterBreak();
		// Cleared by hand, so no rerack is chosen.
		play.isNominateRerack = false;
		TestGame.call(7, 3);
		TestGame.pot(7, 3);
		// Player 1 has been in control since the foul.
		assertEquals(1, play.playerScores[1]);
		assertEquals(1, play.playerCurrentRun[1]);
		assertEquals(1, play.playerInControl);

		// A ball in a pocket that was not called is spotted and the turn passes
		TestGame.call(6, 0);
		TestGame.pot(6, 5);
		// Potted in pocket 5, not the called pocket 0, so it is spotted.
		assertFalse(balls.physicsBalls[6].currentState.isPotted);
		assertEquals(1, play.playerScores[1]);
		assertEquals(0, play.playerInControl);

		// A scratch costs a point, ball in hand behind the head string
		TestGame.call(6, 5);
		TestGame.scratch(6, 5);
		// -2 from the break, then one more point: -3.
		assertEquals(-3, play.playerScores[0]);
		assertEquals(1, play.playerInControl);
		assertTrue(play.isCueBallMovable && play.isCueBallInBaulk);
		assertTrue(balls.physicsBalls[0].currentState.position.x <= -Table.baulkOffset);
	}

	@Test
	public void targetScoreEndsFrame() {
		TestGame.afterBreak();
		// 49 plus the pot below makes 50.
		play.playerScores[0] = 49;
		TestGame.clearTable(balls);
		TestGame.putAt(balls, 4, 0, -0.2);
		TestGame.putAt(balls, 9, 0.3, -0.2);
		TestGame.call(3, 0);
		TestGame.pot(3, 0);
		assertEquals(50, play.playerScores[0]);
		// Reaching 50 does not end the frame while the shooter still has the table.
		assertFalse(Match.isFrameWon);
		// The shooter on 50 misses: the frame is theirs
		TestGame.call(4, 5);
		TestGame.hit(4, 1.0);
		// With the target reached, the miss ends the frame.
		assertTrue(Match.isFrameWon && Match.isMatchWon);
		assertEquals(0, Match.winningPlayer);

		// A new match: a foul costs a point again, whatever the match before reached
		restart();
		TestGame.afterBreak();
		TestGame.clearTable(balls);
		TestGame.putAt(balls, 0, -0.3, 0.2);
		TestGame.play(0.4, Math.PI, 0, 0);
		assertEquals(1, play.playerInControl);
		// -1, not counted on from the score of the match before.
		assertEquals(-1, play.playerScores[0]);
	}
}

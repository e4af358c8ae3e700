package com.talvario.totalpool.gameplay.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.talvario.totalpool.TestGame;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Table;

public class WorldRulesTest extends RulesetTest {

	public WorldRulesTest() {
		super(Match.MatchType.WORLDRULES, 0);
	}

	@Test
	public void breaks() {
		// A break that pots nothing and drives fewer than four balls to a cushion is illegal: the
		// balls are racked again and the opponent breaks with two shots
		TestGame.clearTable(balls);
		TestGame.putAt(balls, 0, -0.3, 0);
		TestGame.putAt(balls, 3, 0, 0);
		// Too soft to be a legal break.
		TestGame.hit(3, 0.4);
		assertEquals(1, play.playerInControl);
		assertTrue(play.isBreak && play.isTwoShots);
		assertTrue(play.isCueBallMovable && play.isCueBallInBaulk);
		assertTrue(balls.physicsBalls[0].currentState.position.x <= -Table.baulkOffset);
		// Balls 1 to 15 are all back on the table after the rerack.
		for (int i = 1; i < 16; i++)
			assertFalse(balls.physicsBalls[i].currentState.isPotted);
		// The black sits on its spot, within one ball radius of spotOffset along x.
		assertEquals(Table.spotOffset, balls.physicsBalls[8].currentState.position.x, Balls.radius);

		// The black potted on the break: the same player breaks again from a new rack
		TestGame.clearTable(balls);
		TestGame.pot(8, 0);
		assertEquals(1, play.playerInControl);
		assertTrue(play.isBreak);
		assertFalse(balls.physicsBalls[8].currentState.isPotted);

		// A group ball potted on the break: the breaker goes on and names that group
		TestGame.clearTable(balls);
		TestGame.pot(9, 0);
		assertEquals(1, play.playerInControl);
		assertFalse(play.isBreak);
		assertTrue(play.isNominateColour);
		// Ball 9 is a group 2 ball.
		assertEquals(2, play.breakNominateColour);
	}

	@Test
	public void foulsGiveTwoShots() {
		TestGame.afterBreak();
		TestGame.clearTable(balls);
		TestGame.putAt(balls, 2, 0, -0.2);
		// Cue ball potted: the opponent has two shots from hand behind the baulk line
		TestGame.scratch(1, 0);
		assertTrue(balls.physicsBalls[1].currentState.isPotted);
		assertEquals(1, play.playerInControl);
		assertTrue(play.isTwoShots && play.isCueBallMovable && play.isCueBallInBaulk);
		assertFalse(balls.physicsBalls[0].currentState.isPotted);
		assertTrue(balls.physicsBalls[0].currentState.position.x <= -Table.baulkOffset);

		// A miss that hits no ball is a foul too; the cue ball is played from where it lies
		TestGame.putAt(balls, 0, -0.3, 0.2);
		TestGame.play(0.4, Math.PI, 0, 0);
		// Player 1's miss gives player 0 the two shots.
		assertEquals(0, play.playerInControl);
		assertTrue(play.isTwoShots);
		assertFalse(play.isCueBallMovable);

		// With two shots, a legal shot that pots nothing keeps the turn and uses the extra shot
		TestGame.hit(2, 1.0);
		assertEquals(0, play.playerInControl);
		assertFalse(play.isTwoShots);

		// Groups set: hitting an opponent's ball first is a foul
		play.isOpen = false;
		play.playerColours[0] = 2;
		play.playerColours[1] = 1;
		TestGame.clearTable(balls);
		TestGame.putAt(balls, 0, -0.3, 0);
		TestGame.putAt(balls, 4, 0, 0);
		TestGame.putAt(balls, 10, 0.3, 0.3);
		TestGame.hit(4, 1.0);
		assertEquals(1, play.playerInControl);
		assertTrue(play.isTwoShots);
	}

	@Test
	public void blackWinsOrLosesTheFrame() {
		// Player 0 has cleared group 1: potting the black wins the frame and the match
		TestGame.onTheBlack(10);
		TestGame.pot(8, 5);
		assertTrue(play.isFrameWon);
		assertEquals(0, play.playerInControl);
		assertTrue(Match.isFrameWon && Match.isMatchWon);
		assertEquals(0, Match.winningPlayer);
		// Score setting 0, so one frame takes the match.
		assertEquals(1, Match.playerScores[0]);

		// Potting the black before the group is cleared loses the frame
		restart();
		TestGame.afterBreak();
		play.isOpen = false;
		play.playerColours[0] = 1;
		play.playerColours[1] = 2;
		TestGame.clearTable(balls);
		// Ball 1, from player 0's group, is still on the table.
		TestGame.putAt(balls, 1, 0, 0);
		TestGame.pot(8, 5);
		assertTrue(Match.isFrameWon);
		assertEquals(1, Match.winningPlayer);
		assertEquals(1, Match.playerScores[1]);
	}
}

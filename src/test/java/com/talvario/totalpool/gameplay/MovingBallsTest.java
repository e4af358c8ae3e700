package com.talvario.totalpool.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.talvario.maths.Vector3;
import com.talvario.totalpool.TestGame;
import com.talvario.totalpool.gameplay.match.Match;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.playstate.PlayState;

/**
 * Ball in hand and calling.
 */
public class MovingBallsTest {

	@Before
	public void setUp() {
		// Storage is cleared before the game starts so every test begins from the same saved
		// state.
		TestGame.clearStorage();
		TestGame.start();
	}

	@Test
	public void cueBallInHandLandsFree() {
		TestGame.startMatch(Match.MatchType.WORLDRULES, 0, 0);
		BallState balls = Game.currentBallStateSimulated;
		TestGame.clearTable(balls);
		// Behind the baulk line: a drop past the line, on a ball sitting at the line, comes back
		// behind the line and clear of that ball
		TestGame.putAt(balls, 2, -Table.baulkOffset - 0.5 * Balls.radius, 0.01);
		// The last argument keeps the drop behind the baulk line; x = 0.1 lies past it, so the
		// ball must be moved back.
		MovingBalls.placeBall(balls, 0.1, 0.01, 0, true);
		Vector3 cue = balls.physicsBalls[0].currentState.position;
		assertTrue(cue.x <= -Table.baulkOffset);
		// Two radii is the centre distance of two touching balls, so the cue ball may touch ball 2
		// but not overlap it.
		assertTrue(cue.dst(balls.physicsBalls[2].currentState.position) >= 2 * Balls.radius);
		// The centre stays more than one radius inside the half height of the play area.
		assertTrue(Math.abs(cue.y) < Table.tablePlayHeightHalf - Balls.radius);

		// Anywhere: a drop on top of a ball ends touching it, as near the drop as it can
		TestGame.putAt(balls, 5, 0.2, 0.1);
		MovingBalls.placeBall(balls, 0.2, 0.1, 0, false);
		double gap = cue.dst(balls.physicsBalls[5].currentState.position);
		// Touching but no more than 0.002 beyond contact, so the ball was moved no further than
		// needed.
		assertTrue(gap >= 2 * Balls.radius && gap < 2 * Balls.radius + 0.002);
	}

	@Test
	public void calledBallAndPocketDecideTheShot() {
		TestGame.startMatch(Match.MatchType.EIGHTBALL, 0, 0);
		BallState balls = Game.currentBallStateSimulated;
		PlayState play = Game.currentPlayState;
		TestGame.afterBreak();
		TestGame.clearTable(balls);
		TestGame.putAt(balls, 3, 0, -0.2);
		double aim = TestGame.lineUp(balls, 11, 5);
		// The auto call made while aiming: the ball the cue ball meets and the pocket on its path
		Vector3 contact = new Vector3(balls.physicsBalls[11].currentState.position).sub(Math.cos(aim) * 2 * Balls.radius, Math.sin(aim) * 2 * Balls.radius, 0);
		// The auto call is made on two frames running, as it is while aiming.
		for (int frame = 0; frame < 2; frame++) {
			CallingBalls.autoCallBallIndex = 11;
			CallingBalls.calculateAutoCalls(play, balls, Game.currentShot, contact, Match.MatchType.EIGHTBALL, 0);
		}
		assertEquals(11, Game.currentShot.initialShotParameters.ballCalled);
		assertEquals(5, Game.currentShot.initialShotParameters.pocketCalled);
		// Drawn, as in the match tests, so the cue ball stays on the table and the called pot is
		// legal.
		TestGame.play(1.5, aim, 0, -0.6);
		assertEquals(0, play.playerInControl);
		// Ball 11 is a stripe, so on the open table the shooter takes group 2.
		assertEquals(2, play.playerColours[0]);
	}
}

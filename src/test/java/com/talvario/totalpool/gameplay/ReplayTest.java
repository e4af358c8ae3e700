/*
 * Checks that replaying the last shot ends with every ball where the live shot left it, and that
 * ending the replay returns to the live frame unchanged. A nine-ball shot is played and all 16
 * positions copied. Replay then restarts from that shot's stored start on Game.replayBallState,
 * and after one update and a full simulation the positions must match to 1e-12. Game.endShot must
 * then bring back the live state, the player in control and the shot index.
 */
package com.talvario.totalpool.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.TestGame;
import com.talvario.totalpool.gameplay.match.Match;
import com.talvario.totalpool.gameplay.physics.BallState;

public class ReplayTest {

	@Before
	public void setUp() {
		TestGame.clearStorage();
		TestGame.start();
	}

	@Test
	public void replayedShotEndsWhereTheShotDid() {
		TestGame.startMatch(Match.MatchType.NINEBALL, 0, 0);
		BallState live = Game.currentBallStateSimulated;
		TestGame.afterBreak();
		TestGame.clearTable(live);
		TestGame.putAt(live, 2, 0.1, 0.25);
		TestGame.putAt(live, 3, -0.2, -0.3);
		TestGame.pot(1, 3);
		// A shot that scatters three balls off cushions
		TestGame.play(2.5, TestGame.angle(live, 0, 2) + 0.05, 0.3, 0.4);
		// The pot and this shot make two, so the shot just played is stored as Match.shots[1], the
		// index the replay is asked for.
		assertEquals(2, Match.currentShotIndex);
		double[][] after = new double[16][];
		for (int i = 0; i < 16; i++)
			after[i] = new double[] { live.physicsBalls[i].currentState.position.x, live.physicsBalls[i].currentState.position.y };
		int player = Game.currentPlayState.playerInControl;

		// The replay button on the last shot: its start is restored, then it is played again
		Replay.playFromStart(Match.currentShotIndex - 1);
		assertTrue(Replay.isReplay);
		BallState replay = Game.currentBallStateSimulated;
		assertSame(Game.replayBallState, replay);
		// Zero tolerance, because the replay must start from the exact position recorded at the
		// start of that shot.
		assertEquals(Match.shots[1].initialBallState.physicsBalls[0].currentState.position.x, replay.physicsBalls[0].currentState.position.x, 0);
		ScreenController.frameTime = 1.1f * Replay.waitTime;
		Replay.update();
		TestGame.simulate(replay, Game.currentShot);
		for (int i = 0; i < 16; i++) {
			assertEquals(after[i][0], replay.physicsBalls[i].currentState.position.x, 1e-12);
			assertEquals(after[i][1], replay.physicsBalls[i].currentState.position.y, 1e-12);
		}
		// The end of the replay goes back to the live frame, untouched
		Game.endShot();
		assertFalse(Replay.isReplay);
		assertSame(live, Game.currentBallStateSimulated);
		assertEquals(player, Game.currentPlayState.playerInControl);
		assertEquals(2, Match.currentShotIndex);
	}
}

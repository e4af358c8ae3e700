package com.talvario.totalpool.gameplay.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.talvario.maths.Quaternion;
import com.talvario.maths.Vector3;
import com.talvario.totalpool.TestGame;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.match.Match;
import com.talvario.totalpool.shot.ShotState;

/**
 * Shots through Game.takeShot and Game.updatePhysics on a 5 foot UK table.
 */
public class PhysicsTest {

	BallState balls;

	@Before
	public void setUp() {
		TestGame.clearStorage();
		TestGame.start();
		TestGame.startMatch(Match.MatchType.WORLDRULES, 0, 0);
		balls = Game.currentBallStateSimulated;
		TestGame.clearTable(balls);
	}

	/**
	 * Spin is set only about y; in the spin test a negative value draws and a positive value
	 * follows.
	 */
	void shoot(double speed, double angle, double spinY) {
		Game.currentShot.initialShotParameters.cueSpeed = speed;
		Game.currentShot.initialShotParameters.angle = angle;
		Game.currentShot.initialShotParameters.spin.set(0, spinY, 0);
		Game.takeShot();
	}

	/**
	 * Advances one time step, then recounts stillness from every ball's motion. It returns true
	 * while any ball still moves, so "while (step())" runs a shot to rest.
	 */
	boolean step() {
		Game.updatePhysics(balls, Game.currentShot, Game.timeStep, true, false);
		balls.isBallsStill = true;
		for (PhysicsBall ball : balls.physicsBalls)
			if (ball.currentState.motion != 0)
				balls.isBallsStill = false;
		return !balls.isBallsStill;
	}

	Vector3 position(int i) {
		return balls.physicsBalls[i].currentState.position;
	}

	Vector3 velocity(int i) {
		return balls.physicsBalls[i].currentState.velocity;
	}

	@Test
	public void ballToBallAlongLineOfCentres() {
		// A thin-ish cut: the object ball sits 0.6 radii off the cue ball's line
		TestGame.putAt(balls, 0, -0.3, 0);
		TestGame.putAt(balls, 1, 0, 0.6 * Balls.radius);
		shoot(2, 0, 0);
		// At contact the centres are 2R apart, so the cue ball is sqrt(4 - 0.36)R ≈ 1.908R to the
		// left of the object ball.
		double offset = 0.6 * Balls.radius, contactX = -Math.sqrt(4 * Balls.radiusSquared - offset * offset);
		// Stops at the first step where the object ball moves, which is just after contact.
		while (step() && balls.physicsBalls[1].currentState.motion == 0)
			;
		// The object ball leaves along the line of centres at contact, give or take the small
		// friction throw; the cue ball goes off to the other side, ahead of the object ball
		Vector3 normal = new Vector3(-contactX, offset, 0).nor();
		Vector3 v1 = new Vector3(velocity(1)).nor();
		assertEquals(0, Math.toDegrees(Math.acos(v1.dot(normal))), 1.5);
		assertTrue(velocity(0).y < 0 && velocity(1).y > 0);
		assertTrue(velocity(0).x > 0);
		// Equal masses: the speed is shared, with a little lost in the collision
		Vector3 total = new Vector3(velocity(0)).add(velocity(1));
		// The cue speed was 2, so the combined forward speed must stay just under it.
		assertTrue(total.x > 1.5 && total.x < 2);
		assertEquals(0, total.y, 0.05);

		// Friction at the contact opposes the slip on both balls alike: in a full hit a rolling cue
		// ball loses topspin, and the object ball takes the same change
		PhysicsBall cue = new PhysicsBall(new Vector3(), 0), object = new PhysicsBall(new Vector3(2 * Balls.radius, 0, 0), 1);
		cue.currentState.velocity.set(2, 0, 0);
		cue.currentState.angularVelocity.set(0, 2 / Balls.radius, 0);
		Physics.resolveBallBallCollision(cue, object, false);
		assertTrue(cue.currentState.angularVelocity.y < 2 / Balls.radius);
		assertEquals(cue.currentState.angularVelocity.y - 2 / Balls.radius, object.currentState.angularVelocity.y, 1e-9);
	}

	@Test
	public void cushionRebound() {
		// Into the right cushion at 45 degrees: back off it with less speed, still moving up
		TestGame.putAt(balls, 0, 0.45, -0.2);
		shoot(1.2, Math.PI / 4, 0);
		double vxIn = 0, vyIn = 0;
		// Records the last incoming velocity and stops once vx is no longer positive, which is the
		// rebound.
		while (step() && velocity(0).x > 0) {
			vxIn = velocity(0).x;
			vyIn = velocity(0).y;
		}
		assertTrue(ShotState.isBallHitCushion[0]);
		// The centre is within a radius of the cushion line, allowing 1 mm.
		assertTrue(position(0).x < Table.tablePlayWidthHalf - Balls.radius + 0.001);
		double vxOut = velocity(0).x;
		// The normal speed comes back at between 40% and 80% of the incoming speed.
		assertTrue(vxOut < -0.4 * vxIn && vxOut > -0.8 * vxIn);
		assertTrue(velocity(0).y > 0 && velocity(0).y < vyIn);
		while (step())
			;
		assertFalse(balls.physicsBalls[0].currentState.isPotted);
	}

	@Test
	public void pocketing() {
		// The 3 sent into the south west corner drops, stays in the pocket and is reported
		double aim = TestGame.lineUp(balls, 3, 3);
		shoot(1.5, aim, -0.6);
		while (step())
			;
		PhysicsBall three = balls.physicsBalls[3];
		assertTrue(three.currentState.isPotted);
		assertEquals(3, three.currentState.pocketIndex);
		assertEquals(0, three.currentState.motion);
		assertTrue(position(3).dst(Table.pockets[3].position) < Table.pockets[3].innerRadius + Balls.radius);
		assertTrue(ShotState.isBallPotted[3]);
		assertEquals(3, ShotState.pocketsBallsPottedIn[3]);
		// Ball 3 is the first entry in the potted list.
		assertEquals(3, balls.ballsPotted[0]);
		assertFalse(balls.physicsBalls[0].currentState.isPotted);
	}

	@Test
	public void frictionBringsBallsToRest() {
		// A stun shot slides, then rolls with its spin tied to its speed, slows and stops
		TestGame.putAt(balls, 0, -0.6, 0);
		shoot(0.4, 0, 0);
		// 2 is sliding, 1 is rolling and 0 is still.
		assertEquals(2, balls.physicsBalls[0].currentState.motion);
		double lastSpeed = 0.4;
		boolean rolled = false;
		int steps = 0;
		while (step()) {
			PhysicsBall.State cue = balls.physicsBalls[0].currentState;
			assertTrue(cue.velocity.len() <= lastSpeed);
			lastSpeed = cue.velocity.len();
			if (cue.motion == 1) {
				rolled = true;
				// Rolling keeps the spin equal to the speed over the radius, exactly.
				assertEquals(cue.velocity.x / Balls.radius, cue.angularVelocity.y, 1e-9);
			}
			steps++;
		}
		assertTrue(rolled);
		assertTrue(steps < 600);
		assertTrue(velocity(0).isZero());
		assertEquals(0, position(0).y, 1e-12);
		double shortRoll = position(0).x;
		// A harder shot from the same spot goes further
		TestGame.putAt(balls, 0, -0.6, 0);
		shoot(0.5, 0, 0);
		while (step())
			;
		assertFalse(ShotState.isBallHitCushion[0]);
		// The cushion check keeps the distance down to friction alone.
		assertTrue(position(0).x > shortRoll + 0.1);
	}

	@Test
	public void spin() {
		// Draw, stun and follow into a full ball: the cue ball ends further forward with each
		double[] end = new double[3];
		double[] spins = { -0.8, 0, 0.8 };
		for (int k = 0; k < 3; k++) {
			TestGame.clearTable(balls);
			TestGame.putAt(balls, 0, -0.1524, 0);
			TestGame.putAt(balls, 1, 0, 0);
			shoot(1.2, 0, spins[k]);
			while (step())
				;
			end[k] = position(0).x;
		}
		assertTrue(end[0] < -Balls.radius);
		assertTrue(end[0] < end[1] && end[1] < end[2]);

		// A rolling ball turns about its axis of roll by the distance over the radius
		TestGame.clearTable(balls);
		TestGame.putAt(balls, 0, -0.5, 0);
		shoot(0.5, 0, 0);
		Quaternion start = null;
		double startX = 0;
		while (step())
			if (start == null && balls.physicsBalls[0].currentState.motion == 1) {
				// Copied into a new quaternion so the start stays fixed.
				start = new Quaternion().set(balls.physicsBalls[0].currentState.orientation);
				startX = position(0).x;
			}
		Quaternion expected = new Quaternion().set(0, 1, 0, (position(0).x - startX) / Balls.radius, true).mul(start);
		Quaternion actual = balls.physicsBalls[0].currentState.orientation;
		double dot = expected.x * actual.x + expected.y * actual.y + expected.z * actual.z + expected.w * actual.w;
		// A quaternion and its negation give the same rotation, hence the absolute value.
		assertEquals(1, Math.abs(dot), 1e-6);
	}
}

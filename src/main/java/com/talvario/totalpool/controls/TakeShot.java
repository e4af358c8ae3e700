/*
 * Turns touch gestures into a pool shot and draws a live preview of where it will go. touch starts
 * a shot, drag maps the drag length and direction to cuePower and shotAngle, and untouch commits
 * ball and pocket calls and the shot parameters before calling Game.takeShot. Each frame, update
 * rebuilds the cue ball's velocity and spin through calculateCueBall, from stored parameters in
 * replays and AI turns or from live input otherwise. It then runs calculateCollisionState, which
 * simulates a copy of the ball state to find the first event and the cue ball's path and writes
 * that path into a ribbon mesh. All of this state lives in static fields, so initialize must run
 * before any other method.
 */
package com.talvario.totalpool.controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.talvario.maths.Quaternion;
import com.talvario.maths.Vector3;
import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.CallingBalls;
import com.talvario.totalpool.gameplay.Collision;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Hamperers;
import com.talvario.totalpool.gameplay.MovingBalls;
import com.talvario.totalpool.gameplay.Replay;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.match.Match;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.gameplay.physics.Physics;
import com.talvario.totalpool.gameplay.physics.PhysicsBall;
import com.talvario.totalpool.tutorial.Tutorial;

public class TakeShot {

	/**
	 * Set by touch only when no ball is being moved or called, and cleared by untouch; drag
	 * computes power and direction only while it is true.
	 */
	public static boolean isTakingShot;
	public static Vector3 shotDirection;
	/**
	 * Seconds since the looping preview in update last restarted; above 1 it restarts, so touch
	 * sets it to 1 to force a restart on the next update.
	 */
	public static float projectedCueTime;
	/**
	 * Positions of the looping preview relative to its restart point, because each restart places
	 * the preview ball at the origin.
	 */
	public static Vector3 currentProjectedCuePosition;
	public static Vector3 lastProjectedCuePosition;	
	public static Quaternion tempQ;
	/**
	 * After drag's response curve this lies in 0..10; replays and AI turns instead ramp it toward
	 * the stored cueSpeed.
	 */
	public static double cuePower;
	public static Vector3 velocity;
	public static Vector3 hamperedSpin;
	public static Vector3 topSpinVector;
	public static Vector3 sideSpinVector;
	public static Vector3 angularVelocity;
	/**
	 * Free-running ball used only for the looping preview; it is not part of any ball state, so
	 * advancing it never touches the simulated table.
	 */
	private static PhysicsBall cueBallMoving;
	public static Vector3[] cueBallPositions;
	public static float[] cueBallSpeeds;
	/**
	 * Count of trajectory samples. It sizes the sample arrays and the mesh: 256 gives 514 vertices
	 * and 1536 indices, and the largest index, 513, fits in a short.
	 */
	public static int numberOfFrames = 256;
	/**
	 * Four floats per vertex: x, y, z and a packed colour. The z slot is never written, so it
	 * stays 0.
	 */
	public static float[] cueBallVertices;
	public static short[] ballIndices;
	public static Mesh cueBallMesh;
	public static Vector3 cueBallNormal;	
	public static Vector3 collisionPosition;
	public static float collisionSpeed;
	/**
	 * Index of the ball the cue ball first hits in live play; 0 in replays, AI turns or when the
	 * first event is not a ball-ball collision.
	 */
	public static int objectBall;
	public static double shotAngle;
	public static double initialCueBallAngle;
	public static Collision firstCollision;
	public static BallState firstCollisionState;	
	/**
	 * Alpha multiplier for the trajectory ribbon, 0..1, set by drag from the touch's distance to
	 * the screen edge.
	 */
	public static float shotFade;
	public static double distanceFromEdge;
	
	/**
	 * Chooses which control option applies. Tutorials, challenges and matches against an AI
	 * opponent read the single-player option; two-player matches read options1 for player 0 and
	 * options2 for the other player. Controls are inverted when that option's selected index is 0,
	 * and never for other game types.
	 */
	public static boolean isInverseControls() {
		boolean isInverseControls;
		switch (Game.gameType) {
			case TUTORIAL:
			case CHALLENGE: isInverseControls = (OptionsPage.singlePlayerControls.options1[0].selected == 0); break;
			
			case MATCH: isInverseControls = Match.isPlayerAI[1]? 
					(OptionsPage.singlePlayerControls.options1[0].selected == 0) : 
					(Match.currentPlayState.playerInControl == 0? 
							(OptionsPage.twoPlayerControls.options1[0].selected == 0) : 
							(OptionsPage.twoPlayerControls.options2[0].selected == 0));
					break;
			default: isInverseControls = false; break;
		}
		return isInverseControls;
	}
	
	/**
	 * Allocates every shared vector and buffer once, so the per-frame methods can reuse them in
	 * place instead of allocating.
	 */
	public static void initialize() {
		velocity = new Vector3();
		hamperedSpin = new Vector3();
		topSpinVector = new Vector3();
		sideSpinVector = new Vector3();
		angularVelocity = new Vector3();
		shotDirection = new Vector3();
		firstCollision = new Collision();
		firstCollisionState = new BallState();
		tempQ = new Quaternion();
		cueBallMoving = new PhysicsBall(new Vector3(), 0);
		currentProjectedCuePosition = new Vector3();
		lastProjectedCuePosition = new Vector3();
		
		// Each sample i adds a quad between vertex pair (2i, 2i+1) and the next pair (2i+2, 2i+3),
		// split into two triangles. For i = 0 that gives 0,2,3 and 0,3,1. Pair 0 is the cue ball's
		// start, so the quads chain from the start through every sample.
		ballIndices = new short[numberOfFrames * 6];
		for (int i = 0; i < numberOfFrames; i++) {
			ballIndices[(i * 6)] = (short) (i * 2);
			ballIndices[(i * 6) + 1] = (short) (i * 2 + 2);
			ballIndices[(i * 6) + 2] = (short) (i * 2 + 3);
			ballIndices[(i * 6) + 3] = (short) (i * 2);
			ballIndices[(i * 6) + 4] = (short) (i * 2 + 3);
			ballIndices[(i * 6) + 5] = (short) (i * 2 + 1);
		}
		cueBallPositions = new Vector3[numberOfFrames];
		cueBallSpeeds = new float[numberOfFrames];
		for (int i = 0; i < numberOfFrames; i++) {
			cueBallPositions[i] = new Vector3();
		}
		// Vertex attribute usages: position and packed colour
		cueBallMesh = new Mesh(true, numberOfFrames * 2 + 2, numberOfFrames * 6, new VertexAttribute(Usage.Position, 3, "a_position") , new VertexAttribute(Usage.ColorPacked, 4, "a_color"));
		cueBallMesh.setIndices(ballIndices);
		cueBallVertices = new float[(numberOfFrames * 2 + 2) * 4];
		cueBallNormal = new Vector3();
		collisionPosition = new Vector3();
	}
	
	public static void reset() {
		cuePower = 0;
	}
	
	public static void update() {
		// In replays and AI turns power ramps with the elapsed fraction t of the wait, as clamp(3t
		// - 1, 0, 1). It stays zero for the first third and reaches full strength at two thirds;
		// at t = 0.5 it is half of the stored cueSpeed.
		if (Replay.isReplay || Game.isAI()) {
			shotFade = 1;
			if (Replay.isReplay) cuePower=Game.currentShot.initialShotParameters.cueSpeed * Math.max(0,Math.min(1, (Replay.time/Replay.waitTime)*3-1));
			else cuePower = Game.currentShot.initialShotParameters.cueSpeed * Math.max(0,Math.min(1, (Game.aiWaitTime/Game.aiWaitTimeTotal)*3-1));
			calculateCueBall(velocity,angularVelocity ,cuePower,Game.currentShot.initialShotParameters.angle,Game.currentShot.initialShotParameters.spin,Game.currentShot.initialShotParameters.elevation);
		} else {
			// Live play uses the angle and spin from the player's current drag and from
			// AdjustSpin.
			calculateCueBall(velocity,angularVelocity ,cuePower,shotAngle,AdjustSpin.spin,AdjustSpin.elevation);	
		}
			// Chalk orientations
			tempQ.set(Game.currentBallStateSimulated.physicsBalls[0].currentState.orientation);
			tempQ.conjugate();
			Game.currentBallStateSimulated.chalkOrientation.set(	
					-Hamperers.offsetHamperedDirection.y,
					Hamperers.offsetHamperedDirection.x,
					0,
					(180 * Math.asin(0.8 * Hamperers.offsetHamperedMagnitude)) / Math.PI,
					false);
			Game.currentBallStateSimulated.chalkOrientation.mulLeft(tempQ);
			Game.currentBallStateSimulated.chalkOrientation.nor();
		
			
			// Projected cue ball trajectory
			projectedCueTime += ScreenController.frameTime;
			// The previous position is saved before advancing, so the two fields always hold
			// consecutive preview positions; on a restart the previous one is zeroed to match the
			// new origin.
			lastProjectedCuePosition.set(currentProjectedCuePosition);
			if (projectedCueTime > 1) {
				projectedCueTime = 0;
				lastProjectedCuePosition.set(0,0,0);
				cueBallMoving.currentState.position.set(0,0,0);
				cueBallMoving.currentState.velocity.set(velocity);
				cueBallMoving.currentState.angularVelocity.set(angularVelocity);
				cueBallMoving.currentState.motion = 2;
				initialCueBallAngle = shotAngle;
			}
			cueBallMoving.calculateProjectedState(ScreenController.frameTime);
			cueBallMoving.currentState.set(cueBallMoving.projectedState);
			currentProjectedCuePosition.set(cueBallMoving.currentState.position);
			// The full collision search and ribbon rebuild run every frame, so the preview tracks
			// each change of power, angle or spin.
			calculateCollisionState(firstCollisionState,firstCollision,velocity,angularVelocity);
		
		// Auto calls
		CallingBalls.autoCallBallIndex = objectBall;
		// Index 0 also passes this test, so with no ball hit the auto call depends on
		// isBallCallable[0].
		if (CallingBalls.autoCallBallIndex >= 0) {
			if (!Game.currentPlayState.isBallCallable[CallingBalls.autoCallBallIndex]) CallingBalls.autoCallBallIndex = -1;
		}
	}
	
	/**
	 * Runs two passes on a copy of the simulated table. The first steps all physics until the cue
	 * ball's first event, to find objectBall and collisionPosition. The second advances only the
	 * cue ball, with no collision search here, until it stops, sampling its path into
	 * cueBallPositions and cueBallSpeeds. Those samples are then turned into the ribbon vertices
	 * uploaded to cueBallMesh.
	 */
	public static void calculateCollisionState(BallState ballState, Collision collision, Vector3 initialVelocity, Vector3 initialAngularVelocity) {
		// Set up the initial ball state and extents
		ballState.set(Game.currentBallStateSimulated);
		ballState.physicsBalls[0].currentState.motion = 2;
		ballState.physicsBalls[0].currentState.velocity.set(initialVelocity);
		ballState.physicsBalls[0].currentState.angularVelocity.set(initialAngularVelocity);
		// Each ball's extents are recomputed for the freshly copied state before any collision
		// search runs on it.
		for (PhysicsBall b: ballState.physicsBalls) b.calculateExtents();
		
		// Calculate collision
		while (updatePhysicsToCollision(ballState));
		objectBall = 0;
		if (!Replay.isReplay && !Game.isAI()) {
			// Only a ball-ball collision, type 1, names an object ball, taken from ball2.
			if (collision.type==1) objectBall = collision.ball2.index;
		}
		
		// Calculate projected cue ball trajectory
		int currentFrame = 0;
		// The first pass may have resolved a collision or potted a ball in the copy, so the state
		// is copied again before the path pass.
		ballState.set(Game.currentBallStateSimulated);
		ballState.physicsBalls[0].currentState.motion = 2;
		ballState.physicsBalls[0].currentState.velocity.set(initialVelocity);
		ballState.physicsBalls[0].currentState.angularVelocity.set(initialAngularVelocity);
		// Stepping continues after the arrays are full, so the final resting position is still
		// reached; samples past numberOfFrames are dropped.
		while (ballState.physicsBalls[0].currentState.motion != 0) {
			ballState.physicsBalls[0].calculateProjectedState(Game.timeStep * 2);
			ballState.physicsBalls[0].currentState.set(ballState.physicsBalls[0].projectedState);
			if (currentFrame < numberOfFrames) {
				cueBallPositions[currentFrame].set(ballState.physicsBalls[0].currentState.position);
				cueBallSpeeds[currentFrame] = (float) ballState.physicsBalls[0].currentState.velocity.len();
				currentFrame++;
			} 
		}
		// Unused samples are padded with the resting position and speed, which collapses the tail
		// of the ribbon onto the final point.
		for (int i = currentFrame; i < numberOfFrames; i++) {
			cueBallPositions[i].set(ballState.physicsBalls[0].currentState.position);
			cueBallSpeeds[i] = (float) ballState.physicsBalls[0].currentState.velocity.len();
		}
		
		// Populate vertices of planned cue ball trajectory
		cueBallNormal.set(
				-(cueBallPositions[0].y - Game.currentBallStateSimulated.physicsBalls[0].currentState.position.y),
				cueBallPositions[0].x - Game.currentBallStateSimulated.physicsBalls[0].currentState.position.x,
				0);
		cueBallNormal.nor();
		cueBallVertices[0] = (float) (Game.currentBallStateSimulated.physicsBalls[0].currentState.position.x - Balls.radius * cueBallNormal.x);
		cueBallVertices[1] = (float) (Game.currentBallStateSimulated.physicsBalls[0].currentState.position.y - Balls.radius * cueBallNormal.y);
		// Black vertex whose alpha is shotFade * min(0.5, 0.5 * (speed / 10)^0.75). At speed 10 or
		// above it is 0.5 * shotFade; at speed 5 it is about 0.30 * shotFade, so the ribbon fades
		// as the ball slows.
		cueBallVertices[3] = Color.toFloatBits(0, 0, 0, shotFade * (float) Math.min(0.5, 0.5 * Math.pow(cueBallSpeeds[0]/10f, 0.75)));
		cueBallVertices[4] = (float) (Game.currentBallStateSimulated.physicsBalls[0].currentState.position.x + Balls.radius * cueBallNormal.x);
		cueBallVertices[5] = (float) (Game.currentBallStateSimulated.physicsBalls[0].currentState.position.y + Balls.radius * cueBallNormal.y);
		cueBallVertices[7] = cueBallVertices[3];
		for (int i = 0; i < numberOfFrames; i++) {
			// The normal is only recomputed when the next sample moves in x or y. The final sample
			// and the stationary padded tail keep the last normal instead of normalising a zero
			// vector.
			if (i < numberOfFrames - 1 && (cueBallPositions[i+1].y-cueBallPositions[i].y != 0 || cueBallPositions[i+1].x-cueBallPositions[i].x != 0)) {
				cueBallNormal.set(
						-(cueBallPositions[i+1].y - cueBallPositions[i].y),
						cueBallPositions[i+1].x - cueBallPositions[i].x,
						0);
				cueBallNormal.nor();
			}
			// Sample i fills vertex pair i + 1, at float offset (i + 1) * 8, because pair 0 is the
			// starting position.
			cueBallVertices[(i + 1) * 8    ] = (float) (cueBallPositions[i].x - Balls.radius * cueBallNormal.x);
			cueBallVertices[(i + 1) * 8 + 1] = (float) (cueBallPositions[i].y - Balls.radius * cueBallNormal.y);
			cueBallVertices[(i + 1) * 8 + 3] = Color.toFloatBits(0, 0, 0, shotFade * (float) Math.min(0.5, 0.5 * Math.pow(cueBallSpeeds[i]/10f, 0.75)));
			cueBallVertices[(i + 1) * 8 + 4] = (float) (cueBallPositions[i].x + Balls.radius * cueBallNormal.x);
			cueBallVertices[(i + 1) * 8 + 5] = (float) (cueBallPositions[i].y + Balls.radius * cueBallNormal.y);
			cueBallVertices[(i + 1) * 8 + 7] = cueBallVertices[(i + 1) * 8 + 3];
		}
		cueBallMesh.setVertices(cueBallVertices);
	}
	
	/**
	 * Advances one step of 2 * timeStep. Only the cue ball is projected here; other balls change
	 * only through the collision resolution below. With no collision the projected state is
	 * committed in full, and the cue ball is then interpolated using firstCollision.time. Returns
	 * true only when the cue ball is still moving and nothing was hit, so the caller keeps
	 * looping.
	 */
	public static boolean updatePhysicsToCollision(BallState ballState) {
		if (ballState.physicsBalls[0].currentState.motion != 0) ballState.physicsBalls[0].calculateProjectedState(Game.timeStep * 2);
		
		Physics.calculateFirstCollision(ballState, firstCollision, Game.timeStep * 2);
		if (firstCollision.type == 0 && ballState.physicsBalls[0].currentState.motion != 0) {
			ballState.physicsBalls[0].currentState.position.set(ballState.physicsBalls[0].projectedState.position);
			ballState.physicsBalls[0].currentState.velocity.set(ballState.physicsBalls[0].projectedState.velocity);	
			ballState.physicsBalls[0].currentState.orientation.set(ballState.physicsBalls[0].projectedState.orientation);
			ballState.physicsBalls[0].currentState.angularVelocity.set(ballState.physicsBalls[0].projectedState.angularVelocity);	
			ballState.physicsBalls[0].currentState.motion = ballState.physicsBalls[0].projectedState.motion;
		}
		
		if (ballState.physicsBalls[0].currentState.motion != 0) ballState.physicsBalls[0].interpolate(firstCollision.time, Game.timeStep * 2);
		
		if (firstCollision.type != 0 || ballState.physicsBalls[0].currentState.motion == 0) {
			// Records where and how fast the cue ball is at its first event or its resting point;
			// drag later passes collisionPosition to the auto-call logic.
			collisionPosition.set(ballState.physicsBalls[0].currentState.position);
			collisionSpeed = (float) ballState.physicsBalls[0].currentState.velocity.len();
		}
		
		switch (firstCollision.type) {
			case 1: Physics.resolveBallBallCollision(firstCollision.ball1,firstCollision.ball2,false); break;
			case 2: Physics.resolveBallLineCushionCollision(firstCollision.ball1,firstCollision.lineCushion,false); break;
			case 3: Physics.resolveBallOuterArcCushionCollision(firstCollision.ball1,firstCollision.outerArcCushion,false); break;
			case 4: Physics.resolveBallInnerArcCushionCollision(firstCollision.ball1,firstCollision.innerArcCushion,false); break;
			// Type 5 marks the ball potted, stores its pocket index and removes it from the copied
			// state.
			case 5: 
				firstCollision.ball1.currentState.isPotted = true; 
				firstCollision.ball1.currentState.pocketIndex = firstCollision.circlePocket.index;
				ballState.potBall(firstCollision.ball1.index);
				break;
			case 6: // Ball in pocket
				firstCollision.ball1.currentState.motion = 0; 
				// The ball is parked at the pocket position plus innerRadius along (cos, sin) of
				// the pocket's orientation.
				firstCollision.ball1.currentState.position.set(Math.cos(Table.pockets[firstCollision.ball1.currentState.pocketIndex].orientation), Math.sin(Table.pockets[firstCollision.ball1.currentState.pocketIndex].orientation), 0);
				firstCollision.ball1.currentState.position.mul(Table.pockets[firstCollision.ball1.currentState.pocketIndex].innerRadius);
				firstCollision.ball1.currentState.position.add(Table.pockets[firstCollision.ball1.currentState.pocketIndex].position);
		}
		
		// A stopped cue ball always ends the search; otherwise the search continues only when
		// there was no collision.
		return ballState.physicsBalls[0].currentState.motion == 0 ? false : firstCollision.type == 0;
	}
	
	/**
	 * Moving and calling a ball get the touch first; in tutorials calling is only offered when the
	 * ruleset allows calling or spin. A shot starts only if neither of them took the touch.
	 */
	public static void touch() {
		MovingBalls.touch();
		if (Game.gameType == Game.GameType.TUTORIAL) {
			if (Tutorial.currentTutorialRuleset.isCalling || Tutorial.currentTutorialRuleset.isSpin) CallingBalls.touch();
		} else {
			CallingBalls.touch();
		}
		
		if (!MovingBalls.isMovingBall && !CallingBalls.isCalling) {
			if (Game.gameType == Game.GameType.TUTORIAL) {
				if (Tutorial.currentType == 0) {
					// In the first tutorial type, a touch more than 5 ball radii from the cue ball
					// (squared distance above 25 r²) completes step 1.
					if (Controls.touchPointsRawScaled[0].dst2(Game.currentBallStateSimulated.physicsBalls[0].currentState.position) > 25 * Balls.radiusSquared) Tutorial.complete(1);
				}
			}
			Game.chalkFade.startInterpolating(true);
			isTakingShot = true;
			cuePower = 0;
			shotDirection.set(0,0,0);
			velocity.set(0,0,0);
			angularVelocity.set(0,0,0);
			projectedCueTime = 1;
			// The preview ball starts from the real cue ball so the next update restarts it from
			// the current state.
			cueBallMoving.set(Game.currentBallStateSimulated.physicsBalls[0]);
		}
	}
	
	public static void drag() {	
		if (CallingBalls.isCalling) {
			CallingBalls.drag();
			// A drag that ends ball calling without starting a ball move turns into a shot.
			if (!CallingBalls.isCalling && !MovingBalls.isMovingBall) isTakingShot = true;
		}
		if (MovingBalls.isMovingBall) MovingBalls.drag();
		
		
		// Set pocket called on a one-pocket break
		if (Game.gameType == Game.GameType.MATCH && Match.currentRuleset.matchType == Match.MatchType.ONEPOCKET) {
			if (Match.currentPlayState.isBreak && !Game.currentShot.initialShotParameters.isPocketCalled) {
				// On a one-pocket break with no pocket called, the default pocket follows the cue
				// ball's side of the table. untouch uses the same pocket indices for the same
				// rule.
				if (Game.currentBallStateSimulated.physicsBalls[0].currentState.position.y>0) Game.currentShot.initialShotParameters.pocketCalled = 5; 
				else Game.currentShot.initialShotParameters.pocketCalled = 0;
			}
		}
		
		if (isTakingShot) {	
			// Smallest pixel distance from touch point 1 to any screen edge; within 4 pixels power
			// drops to zero and hampering is cleared, so dragging to the edge cancels the shot.
			distanceFromEdge = Math.min(
					Math.min(Controls.touchPointsRaw[1].x, Display.screenWidthPixels - Controls.touchPointsRaw[1].x),
					Math.min(Controls.touchPointsRaw[1].y, Display.screenHeightPixels - Controls.touchPointsRaw[1].y));
			if (distanceFromEdge > 4) {
				double chargeIncrement;
				switch (Game.gameType) {
					case MATCH: 
						// The charge factor is 1 + 0.5 times the selected option index, so index 2
						// doubles the power gained per drag length.
						if (Match.isPlayerAI[1]) chargeIncrement = 1f + 0.5f * OptionsPage.singlePlayerControls.options1[2].selected;
						else if (Match.currentPlayState.playerInControl == 0) chargeIncrement = 1f + 0.5f * OptionsPage.twoPlayerControls.options1[2].selected;
						else chargeIncrement = 1f + 0.5f * OptionsPage.twoPlayerControls.options2[2].selected; 
						break;
					default: chargeIncrement = 1f + 0.5f * OptionsPage.singlePlayerControls.options1[2].selected; break;
				}
				// Starting from zero uses a dead zone of 0.15, while an active charge uses 0.1.
				// The raw length is then divided by (2 * tablePlayHeightHalf - 0.1) and clamped to
				// 1. In matches ShotBar is told when power first starts and when it falls back to
				// zero.
				if (cuePower == 0) {
					cuePower = Controls.touchMagnitudesSmoothed[0] * chargeIncrement;
					cuePower = Math.max(0, cuePower - 0.15);
					cuePower *= 1d / ((2 * Table.tablePlayHeightHalf) - 0.1);
					cuePower = Math.min(1, cuePower);
					if (cuePower > 0 && Game.gameType == Game.GameType.TUTORIAL) {
						if (Tutorial.currentType==0 && Tutorial.isComplete1) Tutorial.complete(2);
					}
					switch (Game.gameType) {
						case MATCH: ShotBar.startInterpolation(false, false, true); break;
						default: break;
					}
				} else {
					cuePower = Controls.touchMagnitudesSmoothed[0] * chargeIncrement;
					cuePower = Math.max(0, cuePower - 0.1);
					cuePower *= 1d / ((2 * Table.tablePlayHeightHalf) - 0.1);
					cuePower = Math.min(1, cuePower);
					if (cuePower == 0) {
						switch (Game.gameType) {
							case MATCH: ShotBar.startInterpolation(false, true, true); break;
							default: break;
						}
					}
				}
				// Response curve 0.1√p + 0.15p + 0.75p⁴ maps 0..1 onto 0..1, with f(0) = 0 and
				// f(1) = 1, so zero power stays zero for the test above. For p = 0.5 it gives
				// about 0.193, or 1.93 after scaling by 10.
				cuePower = (0.1 * Math.pow(cuePower, 0.5)) + 0.15 * cuePower + 0.75 * Math.pow(cuePower, 4);
				cuePower *= 10;
			
				shotDirection.set(Controls.touchDirectionsSmoothed[0]);
				if (isInverseControls()) shotDirection.mul(-1);
				shotAngle = Math.atan2(shotDirection.y, shotDirection.x);	
				
				// With tilt for spin, the tilt offset is rotated by the shot angle: spin.x =
				// sinθ·ox - cosθ·oy and spin.y = cosθ·ox + sinθ·oy. At θ = 0 that gives (-oy, ox).
				if (AdjustSpin.isTiltForSpin()) AdjustSpin.spin.set(
						Math.sin(shotAngle) * Controls.offsetVector.x - Math.cos(shotAngle) * Controls.offsetVector.y,
						Math.cos(shotAngle) * Controls.offsetVector.x + Math.sin(shotAngle) * Controls.offsetVector.y,
						0);
				// Auto calls
				if (isTakingShot) {
					switch (Game.gameType) {
						// Auto calls use the collisionPosition from the last update; in matches
						// they stop once the frame is won.
						case MATCH: if (!Match.isFrameWon) CallingBalls.calculateAutoCalls(Match.currentPlayState, Game.currentBallStateSimulated, Game.currentShot, collisionPosition, Match.currentRuleset.matchType, cuePower); break;
						case TUTORIAL: CallingBalls.calculateAutoCalls(Tutorial.currentPlayState, Game.currentBallStateSimulated, Game.currentShot, collisionPosition, cuePower); break;
						default: break;
					}
				}
			} else {
				cuePower = 0;
				Hamperers.clearCueBallHampering();
			}
			shotFade = 1;
			// Fade rises linearly from 0 at 4 pixels from the edge to 1 at 9 pixels; at 6.5 pixels
			// it is 0.5.
			shotFade *= (float) Math.min(1, 0.2 * (distanceFromEdge - 4));
		}
	}
	
	/**
	 * Finishes whatever the touch was doing, in order: ball calling, then ball moving, then the
	 * shot. Calling a ball or pocket that is already called clears it, so tapping it again toggles
	 * the call.
	 */
	public static void untouch() {
		if (CallingBalls.isCalling) {
			CallingBalls.isCalling = false;

			if (CallingBalls.tempBallCalled == 0) {
				// Picking the cue ball, index 0, hands control to spin adjustment.
				AdjustSpin.isActive = true;
				AudioController.menuSlide();
				if (Game.gameType == Game.GameType.TUTORIAL) {
					if (Tutorial.currentType == 2) {
						Tutorial.complete(1);
					}
				}
			}
			
			if (CallingBalls.tempBallCalled > 0) {
				if (Game.gameType == Game.GameType.MATCH) {
					if (Match.currentPlayState.isNominateColour) {
						// When a colour must be nominated, the picked ball's colour is recorded
						// instead of a ball call.
						Game.currentShot.initialShotParameters.colourNominated = Balls.balls[CallingBalls.tempBallCalled].colour;
						ShotBar.frameScores[0].startInterpolating(false, false, false);
						ShotBar.frameScores[1].startInterpolating(false, false, false);
						CallingBalls.tempBallCalled = -1;
						Game.currentShot.initialShotParameters.isBallCalled = true;
					} else if (Game.currentShot.initialShotParameters.ballCalled == CallingBalls.tempBallCalled) {
						Game.currentShot.initialShotParameters.ballCalled = -1;
						Game.currentShot.initialShotParameters.isBallCalled = false;
					} else {
						if (CallingBalls.tempBallCalled == 0) {
							Game.currentShot.initialShotParameters.pocketCalled = -1;
							Game.currentShot.initialShotParameters.isPocketCalled = false;
						}
						Game.currentShot.initialShotParameters.ballCalled = CallingBalls.tempBallCalled;
						Game.currentShot.initialShotParameters.isBallCalled = true;
					}
				} else {
					if (Game.currentShot.initialShotParameters.ballCalled == CallingBalls.tempBallCalled) {
						Game.currentShot.initialShotParameters.ballCalled = -1;
						Game.currentShot.initialShotParameters.isBallCalled = false;
					} else {
						if (CallingBalls.tempBallCalled == 0) {
							Game.currentShot.initialShotParameters.pocketCalled = -1;
							Game.currentShot.initialShotParameters.isPocketCalled = false;
						}
						Game.currentShot.initialShotParameters.ballCalled = CallingBalls.tempBallCalled;
						Game.currentShot.initialShotParameters.isBallCalled = true;
					}
				}
			}
			if (CallingBalls.tempPocketCalled >= 0) {
				if (Game.currentShot.initialShotParameters.pocketCalled == CallingBalls.tempPocketCalled) {
					Game.currentShot.initialShotParameters.pocketCalled = -1;
					Game.currentShot.initialShotParameters.isPocketCalled = false;
				} else {
					Game.currentShot.initialShotParameters.pocketCalled = CallingBalls.tempPocketCalled;
					Game.currentShot.initialShotParameters.isPocketCalled = true;
				}
			}
			
			// Set pocket called if 1-Pocket
			if (Game.gameType == Game.GameType.MATCH && Match.currentRuleset.matchType == Match.MatchType.ONEPOCKET) {
				// The break default is applied again here, because a pocket toggle above can leave
				// no pocket called.
				if (Match.currentPlayState.isBreak && !Game.currentShot.initialShotParameters.isPocketCalled) {
					if (Game.currentBallStateSimulated.physicsBalls[0].currentState.position.y>0) Game.currentShot.initialShotParameters.pocketCalled = 5;
					else Game.currentShot.initialShotParameters.pocketCalled = 0;
				}
			}
		}
		
		if (MovingBalls.isMovingBall) {
			MovingBalls.isMovingBall = false;
			if (!AdjustSpin.isActive && Game.gameType == Game.GameType.TUTORIAL) {
				if (Tutorial.currentType == 3) {
					Tutorial.complete(2);
				}
			}
		}
		
		if (isTakingShot) {
			if (cuePower > 0) {
				// The final direction comes from the last buffered smoothed direction, not from
				// index 0 as in drag.
				shotDirection.set(Controls.touchDirectionsSmoothed[Controls.framesToBuffer-1]);
				if (isInverseControls()) shotDirection.mul(-1);
				shotAngle = Math.atan2(shotDirection.y, shotDirection.x);
				Game.currentShot.initialShotParameters.cueSpeed = cuePower;
				Game.currentShot.initialShotParameters.angle = shotAngle;
				Game.currentShot.initialShotParameters.spin.set(AdjustSpin.spin);
				Game.currentShot.initialShotParameters.elevation = AdjustSpin.elevation;
				switch (Game.gameType) {
					case TUTORIAL:
						if (Tutorial.currentType == 0) Tutorial.complete(3);
						if (Tutorial.currentType == 2) {
							if (AdjustSpin.elevation!=0 || !AdjustSpin.spin.isZero()) Tutorial.complete(3);
						}
						if (Tutorial.currentType == 3) {
							if (Tutorial.isComplete2) {
								Tutorial.complete(3);
							}
						}
						break;
					default: break;
				}
				
				// Game.takeShot runs only after every parameter above is stored; releasing with
				// zero power ends the shot attempt without taking a shot.
				Game.takeShot();
				cuePower = 0;
			}
			isTakingShot = false;
			Game.chalkFade.startInterpolating(true);
		}
	}
	
	/**
	 * Builds the initial cue ball motion from speed, angle, spin and elevation. Linear velocity is
	 * cueSpeed along the angle, scaled by cos(elevation). Hampered spin is split into a part along
	 * the shot direction and a part along (dy, -dx), each scaled by 5 * cueSpeed * 0.55 / (2π r).
	 * The result is minus the first part on axis (dy, -dx) plus the second on an axis tilted from
	 * vertical toward the shot by the elevation.
	 */
	public static void calculateCueBall(Vector3 finalVelocity, Vector3 finalAngularVelocity, double cueSpeed, double angle, Vector3 spin, double elevation) {	
		Hamperers.calculateCueBallHampering(Game.currentBallStateSimulated, hamperedSpin, cueSpeed, angle, spin, elevation);
		shotDirection.set(Math.cos(angle), Math.sin(angle), 0);
		finalVelocity.set(cueSpeed * shotDirection.x, shotDirection.y * cueSpeed, 0);
		finalVelocity.mul(Math.cos(elevation));
		
		// Cue ball spin	
		double topSpinScalar = 5d * cueSpeed * shotDirection.dot(hamperedSpin) * 0.55f / (2 * Math.PI * Balls.radius);
		topSpinVector.set(shotDirection.y, -shotDirection.x, 0);
		double sideSpinScalar = 5d * cueSpeed * topSpinVector.dot(hamperedSpin) * 0.55f / (2 * Math.PI * Balls.radius);
		// At zero elevation this axis is (0, 0, 1). For angle 0 and a hamperedSpin of (0.5, 0, 0),
		// only the first term is non-zero, giving angular velocity (0, s, 0) with s = 5 * cueSpeed
		// * 0.5 * 0.55 / (2π r).
		sideSpinVector.set(Math.sin(elevation) * shotDirection.x, Math.sin(elevation) * shotDirection.y,Math.cos(elevation));
		topSpinVector.mul(topSpinScalar);
		sideSpinVector.mul(sideSpinScalar);
		
		finalAngularVelocity.set(0,0,0);
		finalAngularVelocity.sub(topSpinVector);
		finalAngularVelocity.add(sideSpinVector);
	}
}

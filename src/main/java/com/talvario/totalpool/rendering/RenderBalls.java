/*
 * Chooses the ball state that the renderer draws each frame. Normally that is
 * Game.currentBallStateVisual itself. After startInterpolation saves an older state, update blends
 * from that saved state toward the current one over a fixed span of frame time, writing into a
 * separate scratch state, and then falls back to the current state. initialize must run before
 * startInterpolation, since it allocates the saved and scratch states.
 */
package com.talvario.totalpool.rendering;

import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.physics.BallState;

public class RenderBalls {

	// Balls state.
	public static BallState ballStateInterpolated;
	public static BallState ballState1;
	/**
	 * A reference, not a copy: outside interpolation it is the same object as
	 * Game.currentBallStateVisual.
	 */
	public static BallState ballStateRendered;

	// Ball state interpolation.
	public static boolean isInterpolating;
	public static float interpolateTime;
	/**
	 * Blend length in seconds, set to about one sixth of a second by startInterpolation.
	 */
	public static float interpolateTimeTotal;

	// Initialize the rendered balls manager.
	public static void initialize() {
		ballStateInterpolated = new BallState();
		ballState1 = new BallState();
	}

	// Reset rendered balls.
	public static void reset() {
		isInterpolating = false;
		interpolateTime = 0;
	}

	// Update the rendered ball state, using interpolation if necessary.
	public static void update() {
		if (!isInterpolating) {
			ballStateRendered = Game.currentBallStateVisual;
		} else {
			ScreenController.isNotStill = true;
			// Frame time accumulates until it passes the total, and the frame that crosses it
			// shows the current state directly.
			interpolateTime += ScreenController.frameTime;
			if (interpolateTime > interpolateTimeTotal) {
				isInterpolating = false;
				ballStateRendered = Game.currentBallStateVisual;
			} else {
				ballStateInterpolated.isBallsStill = Game.currentBallStateVisual.isBallsStill;
				for (int i = 0; i < 16; i++) {
					// The weight 1 - elapsed/total runs from 1 down to 0; for example, 0.05 s into
					// a 0.1667 s blend it is about 0.7. The potted flag below stays true only
					// where both states have it true.
					ballStateInterpolated.physicsBalls[i].currentState.position.lerp(Game.currentBallStateVisual.physicsBalls[i].currentState.position, ballState1.physicsBalls[i].currentState.position,
							1 - (interpolateTime / interpolateTimeTotal));
					ballStateInterpolated.physicsBalls[i].currentState.orientation.slerp(Game.currentBallStateVisual.physicsBalls[i].currentState.orientation,
							ballState1.physicsBalls[i].currentState.orientation, 1 - (interpolateTime / interpolateTimeTotal));
					ballStateInterpolated.ballsPotted[i] = Game.currentBallStateVisual.ballsPotted[i];
					ballStateInterpolated.physicsBalls[i].currentState.motion = ballState1.physicsBalls[i].currentState.motion;
					ballStateInterpolated.physicsBalls[i].currentState.isPotted = Game.currentBallStateVisual.physicsBalls[i].currentState.isPotted && ballState1.physicsBalls[i].currentState.isPotted;
					ballStateInterpolated.physicsBalls[i].currentState.pocketIndex = ballState1.physicsBalls[i].currentState.pocketIndex;
				}
				// The cue ball keeps the old orientation for the whole blend instead of turning
				// toward the new one.
				ballStateInterpolated.physicsBalls[0].currentState.orientation.set(ballState1.physicsBalls[0].currentState.orientation);
				for (int i = 0; i < 3; i++) {
					ballStateInterpolated.physicsStars[i].position.lerp(Game.currentBallStateVisual.physicsStars[i].position, ballState1.physicsStars[i].position, 1 - (interpolateTime / interpolateTimeTotal));
					ballStateInterpolated.physicsStars[i].isCollected = Game.currentBallStateVisual.physicsStars[i].isCollected && ballState1.physicsStars[i].isCollected;
					// Weighted by hand: at elapsed/total of 0.3, this is 0.3 of the current value
					// plus 0.7 of the old one, so the start shows the old value.
					ballStateInterpolated.physicsStars[i].interpolation = (interpolateTime / interpolateTimeTotal) * Game.currentBallStateVisual.physicsStars[i].interpolation + (1 - (interpolateTime / interpolateTimeTotal))
							* ballState1.physicsStars[i].interpolation;
				}
				ballStateInterpolated.chalkOrientation.set(ballState1.chalkOrientation);
				ballStateRendered = ballStateInterpolated;
			}
		}
	}

	// Start interpolating from the specified old ball state.
	public static void startInterpolation(BallState ballState1) {
		// The class name is needed because the parameter shadows the static field of the same
		// name.
		RenderBalls.ballState1.set(ballState1);
		isInterpolating = true;
		interpolateTime = 0;
		interpolateTimeTotal = 0.16666667f;
	}

}

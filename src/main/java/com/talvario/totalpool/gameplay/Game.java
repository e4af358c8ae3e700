/*
 * Runs a pool game session as static state shared by the challenge, match and tutorial modes.
 * initialize allocates scratch objects once, and start resets controls and sets up the chosen
 * mode. After that, update is called each frame to advance fades, AI thinking, wait timers and
 * physics, and to notice when every ball has stopped so endShot can apply the mode's rules.
 * takeShot snapshots the start of a shot, and endShot either calls nextShot at once or sets
 * isWaiting so update calls it after waitTimeTotal. updatePhysics steps a BallState through time
 * by resolving collisions in order, and reports events to the rules only when its sound or
 * training flag is set.
 */
package com.talvario.totalpool.gameplay;

import com.talvario.maths.Vector3;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.UI.FadeGraphic;
import com.talvario.totalpool.controls.AdjustSpin;
import com.talvario.totalpool.controls.Controls;
import com.talvario.totalpool.controls.TakeShot;
import com.talvario.totalpool.gameplay.challenge.Challenge;
import com.talvario.totalpool.gameplay.challenge.ChallengeEditor;
import com.talvario.totalpool.gameplay.match.AI;
import com.talvario.totalpool.gameplay.match.Match;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.gameplay.physics.Physics;
import com.talvario.totalpool.gameplay.physics.PhysicsBall;
import com.talvario.totalpool.gameplay.physics.Pocket;
import com.talvario.totalpool.playstate.PlayState;
import com.talvario.totalpool.rendering.RenderBalls;
import com.talvario.totalpool.rendering.Renderer;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;
import com.talvario.totalpool.tutorial.Tutorial;

public class Game {
	/**
	 * Selects which module's state and rules start, update, endShot and nextShot dispatch to.
	 */
	public static enum GameType {
		CHALLENGE, MATCH, TUTORIAL;
	}

	// Match setup
	public static int ballType;
	/**
	 * Like ballType, this and tableColour are only read in start, which passes them to
	 * Match.startMatch.
	 */
	public static float tableSize;
	public static int tableColour;

	// Constants
	public static final float waitTimeTotal = 1.0f;
	/**
	 * Seconds an AI turn waits before update calls takeShot; waitTimeTotal above is the pause
	 * before nextShot after a shot that needs one.
	 */
	public static final float aiWaitTimeTotal = 2.0f;

	/**
	 * One physics step of 1/60 s in nanoseconds, matching timeStep in seconds; update compares it
	 * with the nanosecond clock from Renderer.getTime.
	 */
	public static long longTimeStep = 16666667;
	public static double timeStep = 0.016666667;

	// Public variables
	public static GameType gameType;
	/**
	 * The visual state is refreshed from the simulated state each frame and then advanced by the
	 * leftover fraction of a step, so rendering stays smooth without changing the real state.
	 */
	public static BallState currentBallStateVisual; // the state that is
													// rendered
	public static BallState currentBallStateSimulated; // the actual state of
														// the balls in the game
	public static BallState replayBallState;
	public static PlayState replayPlayState;
	public static Shot replayShot;
	public static PlayState currentPlayState;
	public static Shot currentShot; // the shot currently being played
	public static long currentTime; // current time from renderer
	public static int nextBreak; // passed to the match on start
	public static int score = 0;

	public static Match.MatchType matchType;

	/**
	 * Scales elapsed time in update, where it is quantised to 1/64 steps; ceil(2 * playSpeed)
	 * there also caps the physics steps per frame.
	 */
	public static float playSpeed = 1.0f;

	public static boolean isPaused;
	public static boolean isExiting;
	public static int firstBreak; // passed to the match on start
	public static int aiType = 0;

	public static long lastTime; // previous time from renderer

	public static boolean isWaiting; // whether waiting before the next shot
	public static float waitTime; // time spent waiting

	public static boolean aiIsWaiting;
	public static float aiWaitTime;

	/**
	 * Seconds since start, clamped in update at 1/6 s (0.16666667).
	 */
	public static float fadeUpTime;

	/**
	 * Negative nanosecond count of elapsed time not yet simulated; update subtracts each frame's
	 * elapsed time and adds longTimeStep for every fixed step it runs.
	 */
	public static long timeSimulatedUntil;
	/**
	 * Seconds still to simulate in the current updatePhysics call; each resolved collision
	 * subtracts its time.
	 */
	public static double remainingTimeStep;

	/**
	 * Scratch vector reused by updatePhysics for pocket jaw normals.
	 */
	public static Vector3 normalVector;
	public static Collision firstCollision; // collision currently being
											// simulated

	public static FadeGraphic chalkFade;

	/**
	 * Allocates the objects that updatePhysics and update use (normalVector, firstCollision,
	 * chalkFade), so it must run before start or any update.
	 */
	public static void initialize() {
		Physics.initialize();

		TakeShot.initialize();
		AdjustSpin.initialize();

		ShotState.initialize();

		normalVector = new Vector3();
		firstCollision = new Collision();

		replayBallState = new BallState();
		replayPlayState = new PlayState();
		replayShot = new Shot();

		chalkFade = new FadeGraphic(Assets.textureCueBallChalk, 1, 1, 1, 1);
	}

	/**
	 * Resets controls, timers and flags, then starts the chosen mode. For CHALLENGE and TUTORIAL,
	 * the simulated ball state, play state and shot are the mode's own objects, so later changes
	 * here act on them directly. For MATCH, this method only creates a fresh visual state.
	 */
	public static void start() {
		AI.reset();
		RenderBalls.reset();
		ShotState.reset();
		AdjustSpin.reset();
		MovingBalls.fade = 0;

		isExiting = false;
		isPaused = false;

		fadeUpTime = 0; // time since spawned

		waitTime = 0;
		isWaiting = false;

		aiWaitTime = 0;
		aiIsWaiting = false;

		switch (gameType) {
		case CHALLENGE:
			Challenge.startChallenge();
			currentBallStateSimulated = Challenge.currentBallState;
			currentBallStateVisual = new BallState();
			currentPlayState = Challenge.currentPlayState;
			currentShot = Challenge.shots[Challenge.currentShotIndex];
			AdjustSpin.reset();
			break;
		case MATCH:
			Match.startMatch(matchType, firstBreak, nextBreak, score,
					tableSize, tableColour, ballType, aiType);
			currentBallStateVisual = new BallState();
			break;
		case TUTORIAL:
			Tutorial.startTutorial();
			currentBallStateSimulated = Tutorial.currentBallState;
			currentBallStateVisual = new BallState();
			currentPlayState = Tutorial.currentPlayState;
			currentShot = Tutorial.currentShot;
			break;
		}

		RenderBalls.update();
	}

	/**
	 * Per-frame step. Most work is skipped while paused or exiting, but the chalk fade below still
	 * updates. While the AI is calculating, only the AI and ball calling run. Otherwise the wait
	 * timers, physics, mode tracking, the still check and shot end detection follow in that order.
	 */
	public static void update() {
		if (!isPaused && !isExiting) {
			// Fade up
			if (fadeUpTime < 0.16666667f) {
				fadeUpTime += ScreenController.frameTime;
				// Clamp so fadeUpTime stops at exactly 1/6 s even when a frame overshoots.
				if (fadeUpTime > 0.16666667f)
					fadeUpTime = 0.16666667f;
			}

			// AI shot calculation if in the middle of it
			if (AI.isCalculatingAIShot) {
				AI.update();
				CallingBalls.update();
			} else {

				AdjustSpin.update();

				MovingBalls.update();

				// Replay if it's on
				if (Replay.isReplay)
					Replay.update();

				// Wait before moving on to the next shot
				if (isWaiting) {
					waitTime += ScreenController.frameTime;
					if (waitTime > waitTimeTotal) {
						isWaiting = false;
						nextShot();
					}
				} else if (aiIsWaiting & !Replay.isReplay) {
					aiWaitTime += ScreenController.frameTime;
					if (aiWaitTime > aiWaitTimeTotal) {
						aiIsWaiting = false;
						takeShot();
					}
				}

				// Physics and tracking
				currentTime = Renderer.getTime();

				// Time accumulated since last frame
				timeSimulatedUntil += (long) (playSpeed * 64.0f)
						* (lastTime - currentTime) / 64L;

				// Simulate with physics if still going
				int maxFramesToSimulate = (int) Math.ceil(2.0f * playSpeed);
				// Elapsed time is lastTime minus currentTime, so timeSimulatedUntil grows more
				// negative as the clock advances. playSpeed is scaled by 64 and truncated, so a
				// speed of 0.5 adds half the elapsed nanoseconds.
				if (!currentBallStateSimulated.isBallsStill) {
					int i;
					// Runs fixed steps while at least one full step is owed, up to
					// maxFramesToSimulate. At playSpeed 1, 20 ms owed is -20,000,000; one step
					// leaves -3,333,333, the loop stops, and the visual copy is advanced 0.0033 s.
					for (i = 0; timeSimulatedUntil < -longTimeStep
							&& i < maxFramesToSimulate; i++) {
						updatePhysics(currentBallStateSimulated, currentShot,
								timeStep, true, false);
						timeSimulatedUntil += longTimeStep;
					}

					if (Stars.isActive)
						currentBallStateSimulated.updateStars();

					currentBallStateVisual.set(currentBallStateSimulated);
					// When the cap is hit, the remaining debt is dropped and the clock re-read, so
					// a slow frame slows the game instead of piling up steps. For example, 40 ms
					// owed at speed 1 runs two steps and discards the remaining 6.67 ms.
					if (i == maxFramesToSimulate) {
						currentTime = Renderer.getTime();
						timeSimulatedUntil = 0;
					} else
						updatePhysics(currentBallStateVisual, currentShot,
								-timeSimulatedUntil / 1.0e9, false, false);
				} else {
					// With every ball still, stars are updated each frame and the time debt is
					// cleared, so a shot begins with no backlog.
					currentBallStateSimulated.updateStars();
					currentBallStateVisual.set(currentBallStateSimulated);
					timeSimulatedUntil = 0;
				}

				lastTime = currentTime;

				// Track shot
				switch (gameType) {
				case CHALLENGE:
					Challenge.updateShot(currentBallStateSimulated, currentShot);
					break;
				case MATCH:
					// Check which balls have crossed the centre string
					if (Match.currentRuleset.matchType == Match.MatchType.BLACKBALL
							&& currentShot.initialPlayState.isBreak) {
						// On a blackball break, any of the 16 balls with x below zero is flagged
						// as having crossed the centre string; this loop only sets flags, it never
						// clears them.
						for (int i = 0; i < 16; i++) {
							if (currentBallStateSimulated.physicsBalls[i].currentState.position.x < 0)
								ShotState.isBallCrossedCentreString[i] = true;
						}
					}

					CallingBalls.update();
					break;
				case TUTORIAL:
					Tutorial.currentTutorialRuleset.updateShot(
							currentBallStateSimulated, currentShot);

					CallingBalls.update();
					break;
				}

				// Check for all balls still
				if (!currentBallStateSimulated.isBallsStill
						&& !RenderBalls.isInterpolating) {
					// Skipped while the renderer is interpolating. Otherwise the state is assumed
					// still, and any ball with non-zero motion sets it back to moving.
					currentBallStateSimulated.isBallsStill = true;
					for (PhysicsBall physicsBall : currentBallStateSimulated.physicsBalls) {
						if (physicsBall.currentState.motion != 0) {
							currentBallStateSimulated.isBallsStill = false;
						}
					}
				}

				// Before a shot starts, aiming input is processed. After it starts, endShot runs
				// once all balls stop, and ShotState.isEnded then blocks a repeat.
				if (ShotState.isStarted) {
					// Check for shot ended, then do shot end stuff
					// (challenge/match/tutorial rules)
					if (!ShotState.isEnded
							&& currentBallStateSimulated.isBallsStill) {
						chalkFade.startInterpolating(true);
						endShot();
					}
				} else {
					TakeShot.update();
				}
			}
			RenderBalls.update();
		}

		// Chalk fade
		if (currentBallStateSimulated.isBallsStill && TakeShot.cuePower == 0
				&& !Replay.isReplay || Replay.isReplay
				&& Replay.time < 0.334f) {
			// Because && binds tighter than ||, targetFade goes to 0 when balls are still with no
			// cue power outside a replay, or within the first 0.334 s of a replay; otherwise it
			// goes to 1.
			chalkFade.targetFade = 0;
		} else {
			chalkFade.targetFade = 1;
			chalkFade.startInterpolating(true);
		}
		chalkFade.update();

		if (!currentBallStateSimulated.isBallsStill)
			ScreenController.isNotStill = true;
	}

	/**
	 * Accepts a touch only when nothing automatic is running, the first touch point's y lies above
	 * the shot bar and below 1.25 option bar heights, the cue ball is unpotted and unmoving, and
	 * every ball is still. isActive is read again after AdjustSpin.touch, so if that call clears
	 * it, TakeShot.touch also runs for the same touch.
	 */
	public static void touch() {
		if (!isPaused && !isExiting && !Replay.isReplay && !isWaiting
				&& !aiIsWaiting && !AI.isCalculatingAIShot) {
			if (Controls.touchPointsRaw[0].y < Display.screenHeightPixels
					- Display.shotBarHeightPixels
					&& Controls.touchPointsRaw[0].y > Display.optionBarHeightPixels * 1.25f
					&& !RenderBalls.isInterpolating
					&& currentBallStateSimulated.physicsBalls[0].currentState.motion == 0
					&& !currentBallStateSimulated.physicsBalls[0].currentState.isPotted
					&& currentBallStateSimulated.isBallsStill) {

				// Adjust spin
				if (AdjustSpin.isActive)
					AdjustSpin.touch();

				// Take shot
				if (!AdjustSpin.isActive)
					TakeShot.touch();
			}
		}
	}

	/**
	 * Unlike touch, drags are routed even during a replay, while waiting or while the AI
	 * calculates; only pause and exit block them.
	 */
	public static void drag() {
		if (!isPaused && !isExiting) {
			// Adjust spin
			if (AdjustSpin.isActive)
				AdjustSpin.drag();

			// Take shot
			else
				TakeShot.drag();
		}
	}

	/**
	 * Release is blocked only by pause, exit and replay, not by waiting or AI states.
	 */
	public static void untouch() {
		if (!isPaused && !isExiting && !Replay.isReplay) {
			// Adjust spin
			if (AdjustSpin.isActive)
				AdjustSpin.untouch();

			// Take shot
			else
				TakeShot.untouch();
		}
	}

	/**
	 * Advances ballState by time seconds. Each ball is first projected over the whole step. Then
	 * the earliest collision in the remaining time is found, moving balls are interpolated to it,
	 * and it is resolved with the involved balls reprojected; this repeats until no collision
	 * remains and the projections are committed. isSound enables sound and rule notifications,
	 * except once the challenge or frame is over outside a replay.
	 */
	public static void updatePhysics(BallState ballState, Shot shot,
			double time, boolean isSound, boolean isTraining) {
		// Simulation is skipped only for a replay that is paused or exiting.
		if (!Replay.isReplay || !isPaused && !isExiting) {
			// Only update rules using this if not using it for training
			boolean isNotify = isSound;

			// Turn off rule checking for finished challenge or match shot
			switch (gameType) {
			case CHALLENGE:
				isNotify = isNotify
						&& (Replay.isReplay || !Challenge.isChallengeOver);
				break;
			case MATCH:
				isNotify = isNotify && (Replay.isReplay || !Match.isFrameWon);
				break;
			}

			// Simulate with physics
			remainingTimeStep = time;

			// Find potential new positions
			for (PhysicsBall ball : ballState.physicsBalls) {
				// A potted ball that is still moving gets its velocity nudged by timeStep along
				// its pocket's orientation on each call.
				if (ball.currentState.isPotted) {
					if (ball.currentState.motion != 0) {
						ball.currentState.velocity.add(timeStep
								* Math.cos(Table.pockets[ball.currentState.pocketIndex].orientation), timeStep
								* Math.sin(Table.pockets[ball.currentState.pocketIndex].orientation), 0);
					}
				} else {
					// Check if ball collides with a pocket jaw
					if (ball.currentState.motion != 0) {
						for (Pocket pocket : Table.pockets) {
							// Jaw test: the ball must lie within the pocket's outer radius, and
							// distance is how far inside that rim it is. The sloped zone has depth
							// L = ball radius + outer radius - inner radius.
							if (ball.currentState.position
									.dst2(pocket.position) < (pocket.outerRadius * pocket.outerRadius)) {
								double distance = pocket.outerRadius
										- ball.currentState.position
												.dst(pocket.position);
								if (distance < Balls.radius
										+ pocket.outerRadius
										- pocket.innerRadius) {
									normalVector.set(pocket.position);
									normalVector
											.sub(ball.currentState.position);
									normalVector.nor();
									double speedPerpendicular = normalVector
											.dot(ball.currentState.velocity);

									// Only apply acceleration force if ball is
									// not
									// moving fast enough to come out of the
									// pocket
									if (speedPerpendicular > 0
											&& speedPerpendicular
													* speedPerpendicular
													/ (Balls.radius
															+ pocket.outerRadius - pocket.innerRadius) < 9.8 * 1.0
													* Math.sqrt(1
															- distance
															/ (Balls.radius
																	+ pocket.outerRadius - pocket.innerRadius)
															* (distance / (Balls.radius
																	+ pocket.outerRadius - pocket.innerRadius)))) {
										// The pull toward the pocket centre applies only while the
										// ball moves inward and v²/L is below 9.8·sqrt(1-(d/L)²).
										// The velocity change is
										// timeStep·9.8·(d/L)·sqrt(1-(d/L)²). For d = L/2 that is
										// 0.433·9.8·timeStep, about 0.071 at 1/60 s.
										normalVector
												.mul(timeStep
														* 9.8
														* (distance
														/ (Balls.radius
																+ pocket.outerRadius - pocket.innerRadius))
														* Math.sqrt(1
																- distance
																/ (Balls.radius
																		+ pocket.outerRadius - pocket.innerRadius)
																* (distance / (Balls.radius
																		+ pocket.outerRadius - pocket.innerRadius))));
										ball.currentState.velocity
												.add(normalVector);
									}
								}
							}
						}
					}
				}

				// Update position and velocity if ball is moving
				if (ball.currentState.motion != 0)
					ball.calculateProjectedState(remainingTimeStep);
			}

			// Search for first collision event
			while (remainingTimeStep > 0) {
				// Writes the earliest event within remainingTimeStep into the shared
				// firstCollision; type 0 means no event.
				Physics.calculateFirstCollision(ballState, firstCollision,
						remainingTimeStep);

				// Pick up stars
				if (isNotify && Stars.isActive) {
					// Any star whose crossing time falls before this collision is marked collected
					// and animated; this runs only when isNotify is set.
					for (int i = 0; i < ballState.physicsStars.length; i++) {
						if (ballState.physicsStars[i].time < firstCollision.time) {
							ShotBar.stars[i].startInterpolating(false, false,
									true);
							ballState.physicsStars[i].isCollected = true;
							AudioController.star();
						}
					}
				}

				// If no collision, go along ballStates streamline for the rest
				// of frame
				if (firstCollision.type == 0) {
					// No further event: copy each moving ball's projected state into its current
					// state and end the step.
					for (PhysicsBall ball : ballState.physicsBalls) {
						if (ball.currentState.motion != 0) {
							ball.currentState.position
									.set(ball.projectedState.position);
							ball.currentState.velocity
									.set(ball.projectedState.velocity);
							ball.currentState.orientation
									.set(ball.projectedState.orientation);
							ball.currentState.angularVelocity
									.set(ball.projectedState.angularVelocity);
							ball.currentState.motion = ball.projectedState.motion;
						}
					}
					return;
				}

				// Update ball ballStates and project forward to collision time
				for (PhysicsBall ball : ballState.physicsBalls) {
					if (ball.currentState.motion != 0) {
						// Moving balls are interpolated to the collision time before it is
						// resolved, so the colliding bodies meet and the other balls stay in step.
						ball.interpolate(firstCollision.time, remainingTimeStep);
					}
				}

				// Update time step
				remainingTimeStep -= firstCollision.time;

				// After resolution, only the balls involved are reprojected over the time left.
				switch (firstCollision.type) {
				case 1: // ball - ball
					Physics.resolveBallBallCollision(firstCollision.ball1,
							firstCollision.ball2, isSound);
					firstCollision.ball1
							.calculateProjectedState(remainingTimeStep);
					firstCollision.ball2
							.calculateProjectedState(remainingTimeStep);

					// Reported only while ShotState.firstBallStruck is 0, that is, for a shot's
					// first ball-to-ball contact; training also passes !isTraining to the match
					// ruleset.
					if ((isNotify || isTraining)
							&& ShotState.firstBallStruck == 0) {
						ShotState.notifyFirstBallCollision(
								firstCollision.ball1.index,
								firstCollision.ball2.index,
								firstCollision.ball1.currentState.position,
								firstCollision.ball2.currentState.position);
						if (gameType == GameType.MATCH) {
							Match.currentRuleset.notifyFirstBallCollision(
									ballState, shot, !isTraining);
						}
					}
					break;
				case 2: // ball - line cushion
					Physics.resolveBallLineCushionCollision(
							firstCollision.ball1, firstCollision.lineCushion,
							isSound);
					firstCollision.ball1
							.calculateProjectedState(remainingTimeStep);

					if (isNotify || isTraining) {
						ShotState.notifyBallCushionCollision(
								firstCollision.ball1.index,
								firstCollision.ball1.currentState.position);
					}
					break;
				case 4: // ball - inner arc cushion
					Physics.resolveBallInnerArcCushionCollision(
							firstCollision.ball1,
							firstCollision.innerArcCushion, isSound);
					firstCollision.ball1
							.calculateProjectedState(remainingTimeStep);

					if (isNotify || isTraining) {
						ShotState.notifyBallCushionCollision(
								firstCollision.ball1.index,
								firstCollision.ball1.currentState.position);
					}
					break;
				case 3: // ball - outer arc cushion
					Physics.resolveBallOuterArcCushionCollision(
							firstCollision.ball1,
							firstCollision.outerArcCushion, isSound);
					firstCollision.ball1
							.calculateProjectedState(remainingTimeStep);

					if (isNotify || isTraining) {
						ShotState.notifyBallCushionCollision(
								firstCollision.ball1.index,
								firstCollision.ball1.currentState.position);
					}
					break;
				case 5: // ball enters pocket
					// Entering a pocket stores the pocket index, which the potted-ball nudge above
					// and the type 6 case use to find the pocket.
					firstCollision.ball1.currentState.isPotted = true;
					firstCollision.ball1.currentState.pocketIndex = firstCollision.circlePocket.index;

					firstCollision.ball1
							.calculateProjectedState(remainingTimeStep);

					// Basic potting sound fx
					if (isSound)
						AudioController.pocket(
								firstCollision.ball1.currentState.position,
								firstCollision.ball1.currentState.velocity
										.len());

					ballState.potBall(firstCollision.ball1.index);

					if (isNotify || isTraining) {
						ShotState.notifyBallPotted(
								firstCollision.ball1.index,
								firstCollision.circlePocket.index);

						if (gameType == GameType.MATCH) {
							Match.currentRuleset.notifyBallPotted(ballState,
									shot, firstCollision.ball1.index,
									firstCollision.circlePocket.index,
									!isTraining);
						}
					}

					break;
				case 6: // ball comes to rest in pocket
					// Resting in a pocket: motion stops and the ball is placed innerRadius from
					// the pocket centre along the pocket's orientation.
					firstCollision.ball1.currentState.motion = 0;
					firstCollision.ball1.currentState.position
							.set(Math.cos(Table.pockets[firstCollision.ball1.currentState.pocketIndex].orientation), Math.sin(Table.pockets[firstCollision.ball1.currentState.pocketIndex].orientation), 0);
					firstCollision.ball1.currentState.position
							.mul(Table.pockets[firstCollision.ball1.currentState.pocketIndex].innerRadius);
					firstCollision.ball1.currentState.position
							.add(Table.pockets[firstCollision.ball1.currentState.pocketIndex].position);
					break;
				}
			}
		}
	}

	/**
	 * Only a MATCH can report an AI player, by looking up the player in control; challenges and
	 * tutorials return false.
	 */
	public static boolean isAI() {
		boolean isAI = false;
		switch (gameType) {
		case CHALLENGE:
			break;
		case MATCH:
			if (Match.isPlayerAI[Match.currentPlayState.playerInControl])
				isAI = true;
			break;
		case TUTORIAL:
			break;
		}
		return isAI;
	}

	/**
	 * Clears potted balls and copies the ball and play state into the shot before starting it, so
	 * the shot keeps its starting position for replays. In a MATCH lag, Match.lagShot is used
	 * instead and the cue ball is locked.
	 */
	public static void takeShot() {
		// Turn off challenge editor if it's on
		ChallengeEditor.isActive = false;

		currentBallStateSimulated.clearBallsPotted();

		ShotBar.startInterpolation(false, false, true);

		switch (gameType) {
		case CHALLENGE:
			if (!Challenge.isChallengeOver) {
				// The icon index is shotsRemaining - 1, so shotsRemaining must be at least 1 while
				// the challenge is running.
				ShotBar.remainingShots[currentPlayState.shotsRemaining - 1]
						.startInterpolatingX(true, true);
			}

			currentShot.initialBallState.set(currentBallStateSimulated);
			currentShot.initialPlayState.set(currentPlayState);
			currentShot.start(currentBallStateSimulated, currentPlayState,
					false);

			break;
		case MATCH:
			if (currentPlayState.isLag) {
				Match.currentPlayState.isCueBallMovable = false;
				Match.lagShot.initialBallState.set(currentBallStateSimulated);
				Match.lagShot.initialPlayState.set(currentPlayState);
				Match.lagShot.start(currentBallStateSimulated, currentPlayState,
						false);
			} else {
				currentShot.initialBallState.set(currentBallStateSimulated);
				currentShot.initialPlayState.set(currentPlayState);
				currentShot.start(currentBallStateSimulated, currentPlayState,
						false);
			}

			break;
		case TUTORIAL:
			currentShot.initialBallState.set(currentBallStateSimulated);
			currentShot.initialPlayState.set(currentPlayState);
			currentShot.start(currentBallStateSimulated, currentPlayState,
					false);
			break;
		}

		Hamperers.clearCueBallHampering();

		// Restarting from the current clock with zero debt means the first update after the shot
		// simulates only time from this moment, not time spent aiming.
		lastTime = Renderer.getTime();
		timeSimulatedUntil = 0;
	}

	/**
	 * Marks the shot ended and applies the mode's rules, either calling nextShot at once or
	 * setting isWaiting so update calls it after waitTimeTotal.
	 */
	public static void endShot() {
		ShotBar.startInterpolationCentre(false, true);
		ShotState.isEnded = true;

		// Shot end stuff for various game types
		switch (gameType) {
		case CHALLENGE:
			if (!Challenge.isChallengeOver || Replay.isReplay) {
				Challenge.endShot(currentBallStateSimulated, currentShot);
				nextShot();
			}
			break;
		case MATCH:
			// During a lag, the game moves on at once only if the cue ball is unpotted, reached
			// the far cushion and no lag position is set yet; otherwise it waits.
			if (currentPlayState.isLag) {
				// Move straight on if the cue ball stayed up, reached the far
				// cushion and no lag position is set yet; otherwise wait first
				if (!currentBallStateSimulated.physicsBalls[0].currentState.isPotted
						&& ShotState.cueBallHitFarCushion
						&& Match.lagPosition.len2() == 0)
					nextShot();
				else {
					isWaiting = true;
					waitTime = 0;
				}
			}

			else if (!Match.isFrameWon || Replay.isReplay) {
				// End shot
				Match.endShot(currentBallStateSimulated, currentShot, true);

				// Clean shots advance at once; fouls, illegal breaks and any nominated choice
				// pause for waitTimeTotal first.
				if (!ShotState.isFoul
						&& !ShotState.isIllegalBreak
						&& !currentShot.initialShotParameters.isNominatedPlayer
						&& !currentShot.initialShotParameters.isNominatedPushOut
						&& !currentShot.initialShotParameters.isNominatedRerack
						&& !currentShot.initialShotParameters.isNominatedReplaceCueBall) {
					nextShot();
				} else {
					isWaiting = true;
					waitTime = 0;
				}
			} else
				ShotState.reset();

			break;

		case TUTORIAL:
			if (Tutorial.isComplete1 && Tutorial.isComplete2
					&& Tutorial.isComplete3 && !Tutorial.isTutorialPassed) {
				// The pass is recorded once per tutorial run; the save flag and achievement 0 are
				// set only the first time that tutorial type completes.
				Tutorial.isTutorialPassed = true;

				// Challenge completed fx if passed tutorial
				AudioController.challengePass();

				if (!JsonData.saveData.tutorialCompleted[Tutorial.currentType]) {
					JsonData.saveData.tutorialCompleted[Tutorial.currentType] = true;
					JsonData.completeAchievement(0);
				}
			}
			// A potted cue ball (index 0) waits before the next shot; otherwise the game advances
			// at once.
			if (ShotState.isBallPotted[0]) {
				isWaiting = true;
				waitTime = 0;
			} else
				nextShot();
			break;
		}
	}

	/**
	 * In a replay, steps to the next recorded shot and restores its saved start states, or leaves
	 * the replay through Replay.back once it reaches the live shot index. Otherwise it starts ball
	 * interpolation and advances the mode. Spin and ShotState are reset at the end in every case.
	 */
	public static void nextShot() {

		if (Replay.isReplay) {
			Replay.shotIndex++;

			switch (gameType) {
			case CHALLENGE:
				if (Replay.shotIndex == Challenge.currentShotIndex) {
					Replay.back();
				} else {
					Replay.isWaiting = true;
					Replay.time = 0;

					// Interpolate balls
					RenderBalls.startInterpolation(currentBallStateSimulated);

					ShotBar.startInterpolation(false, false, false);

					currentShot.set(Challenge.shots[Replay.shotIndex]);
					currentBallStateSimulated.set(currentShot.initialBallState);
					currentPlayState.set(currentShot.initialPlayState);
				}
				break;
			case MATCH:
				if (Replay.shotIndex == Match.currentShotIndex) {
					Replay.back();
				} else {
					Replay.isWaiting = true;
					Replay.time = 0;

					// Interpolate balls
					RenderBalls.startInterpolation(currentBallStateSimulated);

					ShotBar.startInterpolation(false, false, false);

					currentShot.set(Match.shots[Replay.shotIndex]);
					currentBallStateSimulated.set(currentShot.initialBallState);
					currentPlayState.set(currentShot.initialPlayState);
				}
				break;
			}
		} else {
			// Interpolate balls
			RenderBalls.startInterpolation(currentBallStateSimulated);

			ShotBar.startInterpolation(false, false, false);

			switch (gameType) {
			case CHALLENGE:
				Challenge.nextShot();

				Challenge.currentShotIndex++;

				// Grow the shots array by 10 when it runs out
				if (Challenge.currentShotIndex == Challenge.shots.length) {
					Shot[] tempShots = new Shot[Challenge.shots.length];
					for (int i = 0; i < tempShots.length; i++) {
						tempShots[i] = Challenge.shots[i];
					}
					Challenge.shots = new Shot[Challenge.shots.length + 10];
					for (int i = 0; i < tempShots.length; i++) {
						Challenge.shots[i] = tempShots[i];
					}
					for (int i = tempShots.length; i < Challenge.shots.length; i++) {
						Challenge.shots[i] = new Shot();
					}
					System.gc();
				}

				currentShot = Challenge.shots[Challenge.currentShotIndex];
				break;
			case MATCH:
				// A lag shot is settled by computing the play state from its result rather than
				// through Match.nextShot.
				if (currentPlayState.isLag) {
					Match.calculateFinalPlayStateLag(Match.currentPlayState,
							currentShot.initialPlayState,
							currentBallStateSimulated, currentShot);
					ShotState.reset();
				} else
					Match.nextShot();
				break;
			case TUTORIAL:
				Tutorial.nextShot();
				break;
			}
		}

		AdjustSpin.reset();

		ShotState.reset();
	}

	/**
	 * Forwards to Match.nominate.
	 */
	public static void nominate() {
		Match.nominate();
	}
}

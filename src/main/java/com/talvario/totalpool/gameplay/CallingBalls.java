/*
 * Tracks which object ball and pocket are called for the next shot, from two sources: the player
 * touching a ball or pocket, and an automatic suggestion traced from where the cue ball will
 * strike an object ball. All state is static and shared. touch and drag hold a candidate in
 * tempBallCalled or tempPocketCalled while isCalling is set. calculateAutoCalls writes its
 * filtered suggestion into the shot's initial parameters, and update reads those parameters to
 * retarget the ring icons on balls and pockets. initialize must run first because it creates every
 * icon and the scratch vector, and the timers add Gdx raw frame time, so the timed methods expect
 * one call per frame.
 */
package com.talvario.totalpool.gameplay;

import com.badlogic.gdx.Gdx;
import com.talvario.maths.Vector3;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.UI.CallIcon;
import com.talvario.totalpool.controls.Controls;
import com.talvario.totalpool.gameplay.match.Match;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.gameplay.physics.Physics;
import com.talvario.totalpool.playstate.PlayState;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;
import com.talvario.totalpool.tutorial.Tutorial;

//This java class handles which balls and pockets are called, graphical icons and other info.

public class CallingBalls {
	
	/**
	 * Ball index picked by touch and kept only while the finger stays within five ball radii of
	 * it; -1 means none. After touch at most one of this and tempPocketCalled is non-negative,
	 * because choosing a pocket clears the ball.
	 */
	public static int tempBallCalled = -1;
	/**
	 * Pocket index picked by touch, indexed like Table.pockets; -1 means none.
	 */
	public static int tempPocketCalled = -1;
	/**
	 * True while a touch is held on a candidate; update then shows the candidate's enlarged ring
	 * instead of the settled call for that index.
	 */
	public static boolean isCalling;
	/**
	 * Ring driven from MovingBalls.isMovingBall, open while a ball is being moved and collapsed
	 * otherwise.
	 */
	public static CallIcon ballMoveIcon;
	/**
	 * One ring per ball index 0 to 15; index 0 is created but never retargeted or updated, since
	 * update's loop starts at 1.
	 */
	public static CallIcon[] ballCallIcon;
	/**
	 * One ring per pocket, indexed with the same pocket numbers that touch and calculateAutoCalls
	 * use for Table.pockets.
	 */
	public static CallIcon[] pocketCallIcon;
	/**
	 * Scratch vector reused by both calculateAutoCalls overloads for the object ball's travel ray,
	 * so no vector is allocated per call.
	 */
	public static Vector3 collisionDirection;
	/**
	 * Read on entry by calculateAutoCalls, where a value above 0 names the object ball whose path
	 * is traced; on exit it holds that ball if the rules allow it, or -1.
	 */
	public static int autoCallBallIndex;
	/**
	 * Pocket found on the traced path after rule filtering, or -1.
	 */
	public static int autoCallPocketIndex;
	/**
	 * Results of the previous calculateAutoCalls run, stored after filtering and compared to tell
	 * whether the suggestion has held steady.
	 */
	public static int lastAutoCallBallIndex;
	public static int lastAutoCallPocketIndex;
	/**
	 * Seconds the same suggestion has persisted while differing from the shot's calls; set back to
	 * 0 whenever the suggestion changes between runs.
	 */
	public static double timeOnSameAutoCall;
	/**
	 * Seconds since touch began the current call; drag uses it to drop a cue-ball call after 0.2
	 * s.
	 */
	public static double timeCallingBall;
	public static int tempColourNominated = -1;
	
	/**
	 * Must run before update, touch, drag or either calculateAutoCalls overload, all of which
	 * dereference these objects without null checks; all rings use the same Assets.textureRing.
	 */
	public static void initialize() {
		
		collisionDirection = new Vector3();
		ballMoveIcon = new CallIcon(Assets.textureRing);
		// Sixteen entries cover the cue ball at 0 and object balls 1 to 15, the range touch scans.
		ballCallIcon = new CallIcon[16];
		pocketCallIcon = new CallIcon[6];
		for (int i = 0; i < 16; i++) {
			ballCallIcon[i] = new CallIcon(Assets.textureRing);
		}
		for (int i = 0; i < pocketCallIcon.length; i++) {
			pocketCallIcon[i] = new CallIcon(Assets.textureRing);
		}
	}
		
	/**
	 * Per-frame step: settles one-pocket pocket ownership before a break shot starts, then
	 * retargets and advances each ring; every ring gets update() whichever branch chose its
	 * target.
	 */
	public static void update() {
		
		//If player one pocket, set their pockets
		if (!ShotState.isStarted && Game.gameType == Game.GameType.MATCH && Match.currentRuleset.matchType == Match.MatchType.ONEPOCKET && Game.currentPlayState.isBreak) {
			// Before a one-pocket break shot starts, the breaker's pocket follows the called
			// pocket, or, with none called, the cue ball's side: y above 0 gives the breaker
			// pocket 0 and the opponent pocket 5, otherwise the reverse. (playerInControl + 1) % 2
			// picks the other of two players, e.g. 1 gives 0.
			if (!Game.currentShot.initialShotParameters.isPocketCalled) {
				if (Game.currentBallStateSimulated.physicsBalls[0].currentState.position.y > 0.0) {
					Game.currentPlayState.playerPockets[Game.currentPlayState.playerInControl] = 0;
					Game.currentPlayState.playerPockets[(Game.currentPlayState.playerInControl + 1) % 2] = 5;
				} else {
					Game.currentPlayState.playerPockets[Game.currentPlayState.playerInControl] = 5;
					Game.currentPlayState.playerPockets[(Game.currentPlayState.playerInControl + 1) % 2] = 0;
				}
			} else {
				// Any called pocket other than 0 gives the breaker pocket 5, so a call of pocket 2
				// is treated like pocket 5 here.
				if (Game.currentShot.initialShotParameters.pocketCalled == 0) {
					Game.currentPlayState.playerPockets[Game.currentPlayState.playerInControl] = 0;
					Game.currentPlayState.playerPockets[(Game.currentPlayState.playerInControl + 1) % 2] = 5;
				} else {
					Game.currentPlayState.playerPockets[Game.currentPlayState.playerInControl] = 5;
					Game.currentPlayState.playerPockets[(Game.currentPlayState.playerInControl + 1) % 2] = 0;
				}
			}
		}
		
		//Update moving ball icon
		if (MovingBalls.isMovingBall) {
			// 75 density-scaled pixels converted into game-width units; e.g. density 2,
			// gameWidthReal 2.5 and a 1500-pixel-wide screen give 150 * 2.5 / 1500 = 0.25.
			ballMoveIcon.startInterpolating(75.0f * Display.screenDensity * Display.gameWidthReal / (float) Display.screenWidthPixels, 0.0f, 0.0f, 0.0f, 0.5f);
		} else {
			// All zeros collapses the ring when no ball is being moved.
			ballMoveIcon.startInterpolating(0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
		}
		ballMoveIcon.update();
		
		//Update ball icons
		for (int i = 1; i < ballCallIcon.length; i++) {
			if (isCalling && tempBallCalled == i) {
				// The second argument is 1 only when the touched ball is already the called one,
				// which separates touching the existing call from touching a new ball.
				if (tempBallCalled == Game.currentShot.initialShotParameters.ballCalled) {
					ballCallIcon[i].startInterpolating(75.0f * Display.screenDensity * Display.gameWidthReal / (float) Display.screenWidthPixels, 1.0f, 0.0f, 0.0f, 0.5f);
				} else {
					ballCallIcon[i].startInterpolating(75.0f * Display.screenDensity * Display.gameWidthReal / (float) Display.screenWidthPixels, 0.0f, 0.0f, 0.0f, 0.5f);
				}
			} else {
				// Settled call: a ring 2.25 ball radii across the called ball, collapsed once that
				// ball is potted in the simulated state; every ball that is not called is
				// collapsed.
				if (Game.currentShot.initialShotParameters.ballCalled == i) {
					if (Game.gameType == Game.GameType.MATCH) {
						// While a colour is being nominated the called ball's ring is collapsed
						// with all-zero arguments.
						if (!Game.currentPlayState.isNominateColour) {
							if (Game.currentBallStateSimulated.physicsBalls[i].currentState.isPotted) {
								ballCallIcon[i].startInterpolating(0.0f, 0.0f, 0.0f, 0.0f, 0.2f);
							} else {
								// A manual call before the shot starts uses 0.4 as the last
								// argument; an automatic call, or any call once the shot has
								// started, uses 0.2.
								if (Game.currentShot.initialShotParameters.isBallCalled & !ShotState.isStarted) {
									ballCallIcon[i].startInterpolating(2.25f * (float) Balls.radius, 0.0f, 0.0f, 0.0f, 0.4f);
								} else {
									ballCallIcon[i].startInterpolating(2.25f * (float) Balls.radius, 0.0f, 0.0f, 0.0f, 0.2f);
								}
							}
						} else {
							ballCallIcon[i].startInterpolating(0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
						}
					}
					// Tutorial mirrors the match case without the colour-nomination check; in any
					// other game type the called ball's ring keeps its previous target.
					if (Game.gameType == Game.GameType.TUTORIAL) {
						if (Game.currentBallStateSimulated.physicsBalls[i].currentState.isPotted) {
							ballCallIcon[i].startInterpolating(0.0f, 0.0f, 0.0f, 0.0f, 0.2f);
						} else {
							if (Game.currentShot.initialShotParameters.isBallCalled & !ShotState.isStarted) {
								ballCallIcon[i].startInterpolating(2.25f * (float) Balls.radius, 0.0f, 0.0f, 0.0f, 0.4f);
							} else {
								ballCallIcon[i].startInterpolating(2.25f * (float) Balls.radius, 0.0f, 0.0f, 0.0f, 0.2f);
							}
						}
					}
				} else {
					ballCallIcon[i].startInterpolating(0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
				}
			}
			// Advanced after retargeting on every frame, so a ring keeps moving toward the target
			// set in an earlier frame.
			ballCallIcon[i].update();
		}
		
		//Update pocket icons
		for (int i = 0; i < pocketCallIcon.length; i++) {
			if (isCalling && tempPocketCalled == i) {
				if (tempPocketCalled == Game.currentShot.initialShotParameters.pocketCalled) {
					pocketCallIcon[i].startInterpolating(75.0f * Display.screenDensity * Display.gameWidthReal / (float) Display.screenWidthPixels, 1.0f, 0.0f, 0.0f, 0.5f);
				} else {
					pocketCallIcon[i].startInterpolating(75.0f * Display.screenDensity * Display.gameWidthReal / (float) Display.screenWidthPixels, 0.0f, 0.0f, 0.0f, 0.5f);
				}
			} else {
				// Outside the break in a one-pocket match, the ring marks the in-control player's
				// own pocket from playerPockets, at 4 ball radii, rather than the called pocket.
				if (Game.gameType == Game.GameType.MATCH & !Game.currentPlayState.isBreak)  {
					if (Match.currentRuleset.matchType == Match.MatchType.ONEPOCKET) {
						if (Game.currentPlayState.playerPockets[Game.currentPlayState.playerInControl] == i) {
							pocketCallIcon[i].startInterpolating(4.0f * (float) Balls.radius, 0.0f, 0.0f, 0.0f, 0.4f);
						} else {
							pocketCallIcon[i].startInterpolating(0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
						}
					} else {
						// Other match types mark the called pocket at 4 ball radii, with 0.4 as
						// the last argument only for a manual call before the shot starts.
						if (Game.currentShot.initialShotParameters.pocketCalled == i) {
							if (Game.currentShot.initialShotParameters.isPocketCalled & !ShotState.isStarted) {
								pocketCallIcon[i].startInterpolating(4.0f * (float) Balls.radius, 0.0f, 0.0f, 0.0f, 0.4f);
							} else {
								pocketCallIcon[i].startInterpolating(4.0f * (float) Balls.radius, 0.0f, 0.0f, 0.0f, 0.2f);
							}
						} else {
							pocketCallIcon[i].startInterpolating(0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
						}
					}
				} else {
					// During any break, and in non-match game types, the called pocket is marked
					// the same way whatever the match type.
					if (Game.currentShot.initialShotParameters.pocketCalled == i) {
						if (Game.currentShot.initialShotParameters.isPocketCalled & !ShotState.isStarted) {
							pocketCallIcon[i].startInterpolating(4.0f * (float) Balls.radius, 0.0f, 0.0f, 0.0f, 0.4f);
						} else {
							pocketCallIcon[i].startInterpolating(4.0f * (float) Balls.radius, 0.0f, 0.0f, 0.0f, 0.2f);
						}
					} else {
						pocketCallIcon[i].startInterpolating(0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
					}
				}
			}
			pocketCallIcon[i].update();
		}
	}
	
	/**
	 * Picks the nearest target to the first touch point within five ball radii, comparing squared
	 * distances. Each accepted candidate shrinks the limit to its own distance, and <= lets a
	 * later candidate at equal distance win. Example with radius 0.03: the limit is 0.0225 (0.15
	 * squared); a touch 0.10 from ball 3 lowers it to 0.01, so a pocket 0.12 away (0.0144) loses.
	 */
	public static void touch() {
	
		// radiusSquared * 25 is the square of five radii.
		double shortestDistanceSquared = Balls.radiusSquared * 25.0; 
		// Cleared first so a touch that reaches nothing ends with no candidate and isCalling
		// false.
		tempBallCalled = -1;
		tempPocketCalled = -1;
		
		//Is cue ball called
		if (Controls.touchPointsRawScaled[0].dst2(Game.currentBallStateSimulated.physicsBalls[0].currentState.position) <= shortestDistanceSquared) {
			shortestDistanceSquared = Controls.touchPointsRawScaled[0].dst2(Game.currentBallStateSimulated.physicsBalls[0].currentState.position);
			tempBallCalled = 0;
		}
		
		//Is a ball called
		if (Game.gameType == Game.GameType.MATCH && !Match.isFrameWon) {
			for (int i = 1; i < 16; i++) {
				if (Game.currentPlayState.isBallCallable[i]) {
					double distanceSquared = Controls.touchPointsRawScaled[0].dst2(Game.currentBallStateSimulated.physicsBalls[i].currentState.position);
					if (distanceSquared <= shortestDistanceSquared) {
						shortestDistanceSquared = distanceSquared;
						tempBallCalled = i;
					}
				}
			}
			//Is a pocket called
			for (int i = 0; i < Table.pockets.length; i++) {
				// Pockets are offered only while the cue ball is not the called ball; a closer
				// pocket replaces any ball candidate.
				if (Game.currentPlayState.isPocketCallable[i] && Game.currentShot.initialShotParameters.ballCalled != 0) {
					double distanceSquared = Controls.touchPointsRawScaled[0].dst2(Table.pockets[i].position);
					if (distanceSquared <= shortestDistanceSquared) {
						shortestDistanceSquared = distanceSquared;
						tempBallCalled = -1;
						tempPocketCalled = i;
					}
				}
			}
		}
		
		// In a tutorial every unpotted ball and every pocket counts, but only when the tutorial
		// ruleset enables calling.
		if (Game.gameType == Game.GameType.TUTORIAL) {
			for (int i = 1; i < 16; i++) {
				if (!Game.currentBallStateSimulated.physicsBalls[i].currentState.isPotted & Tutorial.currentTutorialRuleset.isCalling) {
					double distanceSquared = Controls.touchPointsRawScaled[0].dst2(Game.currentBallStateSimulated.physicsBalls[i].currentState.position);
					if (distanceSquared <= shortestDistanceSquared) {
						shortestDistanceSquared = distanceSquared;
						tempBallCalled = i;
					}
				}
			}
			//Is a pocket called
			for (int i = 0; i < Table.pockets.length; i++) {
				if (Tutorial.currentTutorialRuleset.isCalling) {
					double distanceSquared = Controls.touchPointsRawScaled[0].dst2(Table.pockets[i].position);
					if (distanceSquared <= shortestDistanceSquared) {
						shortestDistanceSquared = distanceSquared;
						tempBallCalled = -1;
						tempPocketCalled = i;
					}
				}
			}
		}
		
		//Start calling
		if (tempBallCalled >= 0 | tempPocketCalled >= 0) {
			isCalling = true;
			timeCallingBall = 0.0;
		} else {
			isCalling = false;
		}
	}
	
	/**
	 * Runs as the touch moves: a candidate is dropped once the touch is more than five radii away,
	 * the same limit touch used; only the held candidate is re-tested and no new target is
	 * searched for.
	 */
	public static void drag() {
		
		if (tempBallCalled >= 0) { //Touch moved away from ball
			// Same squared limit as touch, measured against the simulated ball position.
			if (Controls.touchPointsRawScaled[0].dst2(Game.currentBallStateSimulated.physicsBalls[tempBallCalled].currentState.position) > Balls.radiusSquared * 25.0) {
				tempBallCalled = -1;
				isCalling = false;
			}
		}
		if (tempPocketCalled >= 0) { //Pocket not selected
			// tempPocketCalled is non-negative here, so it safely indexes Table.pockets as set by
			// touch.
			if (Controls.touchPointsRawScaled[0].dst2(Table.pockets[tempPocketCalled].position) > Balls.radiusSquared * 25.0) {
				tempPocketCalled = -1;
				isCalling = false;
			}
		}
		// Time accumulates only while a call is held.
		if (isCalling) {
			timeCallingBall += (double) Gdx.graphics.getRawDeltaTime();	
			// A cue-ball call lasts at most 0.2 s, or until touchMagnitudesSmoothed[1] exceeds
			// 0.1; either ends it, so holding on the cue ball does not stay a call.
			if (tempBallCalled == 0) { //Cancel cue ball called
				if (timeCallingBall > 0.2 | Controls.touchMagnitudesSmoothed[1] > 0.1) {
					tempBallCalled = -1;
					isCalling = false;
				}
			}
		}
	}
		
	/**
	 * Suggests a ball and pocket for the match: it traces the object ball's path from
	 * projectedCueCollision through the ball, keeps the last pocket region that path crosses,
	 * filters the result by the play state's rules, and copies it into the shot once it has held
	 * steady. Each write is guarded by isBallCalled or isPocketCalled, so a manual call is left as
	 * it is.
	 */
	public static void calculateAutoCalls(PlayState playState, BallState ballState, Shot shot, Vector3 projectedCueCollision, Match.MatchType matchType, double cuePower) {
		
		// Reset so a path that crosses no pocket region leaves -1.
		autoCallPocketIndex = -1;
		
		//Calculate pocket on path of first ball hit
		if (autoCallBallIndex > 0) {			
			// Direction from the projected cue-ball contact point to the object ball's centre,
			// normalised and scaled to four half-widths, so the segment from the ball reaches past
			// any cushion; e.g. contact (0,0) and ball (0.3,0.4) give (0.6,0.8) times 4 *
			// tablePlayWidthHalf.
			collisionDirection.set(ballState.physicsBalls[autoCallBallIndex].currentState.position);
			collisionDirection.sub(projectedCueCollision);
			collisionDirection.nor();
			collisionDirection.mul(4.0 * Table.tablePlayWidthHalf);
			
			// Each corner case tests two cushion segments meeting at its corner, with W and H the
			// half play width and height: pocket 0 at (W,H), 2 at (-W,H), 3 at (-W,-H) and 5 at
			// (W,-H).
			for (int i = 0; i < Table.pockets.length; i++) {
				double collisionFraction = 1.0;
				// Equal to the half height, so a corner's end-rail segment can span from the
				// centre line y = 0 to the corner.
				double pocketShortEdge = Table.tablePlayHeightHalf;
				switch (i) {
					case 0:
						// |H*x / (W*y)| < 1 means |x|/W < |y|/H; then the full end-rail half and
						// the long rail from the corner back to the ball's x are tested, otherwise
						// the end rail from the ball's y and the long rail from the corner to x =
						// 0. E.g. W 2, H 1, ball (1.5,0.5) gives 1.5, the second branch; y = 0
						// gives infinity, also the second branch.
						if (Math.abs((Table.tablePlayHeightHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.x) / (Table.tablePlayWidthHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.y)) < 1.0) {
							collisionFraction = Math.min(Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, Table.tablePlayWidthHalf, Table.tablePlayHeightHalf - pocketShortEdge, Table.tablePlayWidthHalf, Table.tablePlayHeightHalf),
									Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, Table.tablePlayWidthHalf, Table.tablePlayHeightHalf, ballState.physicsBalls[autoCallBallIndex].currentState.position.x, Table.tablePlayHeightHalf));
						} else {
							collisionFraction = Math.min(Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, Table.tablePlayWidthHalf, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, Table.tablePlayWidthHalf, Table.tablePlayHeightHalf),
									Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, Table.tablePlayWidthHalf, Table.tablePlayHeightHalf, 0.0, Table.tablePlayHeightHalf));
						}
						break;
					// Middle pockets 1 and 4 get no test in this pass; the second loop handles
					// them.
					case 1:
						break;
					case 2:
						if (Math.abs(Table.tablePlayHeightHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.x / (Table.tablePlayWidthHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.y)) < 1.0) {
							collisionFraction = Math.min(Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x, Table.tablePlayHeightHalf, -Table.tablePlayWidthHalf, Table.tablePlayHeightHalf),
									Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, -Table.tablePlayWidthHalf, Table.tablePlayHeightHalf, -Table.tablePlayWidthHalf, Table.tablePlayHeightHalf - pocketShortEdge));
						} else {
							collisionFraction = Math.min(Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, 0.0, Table.tablePlayHeightHalf, -Table.tablePlayWidthHalf, Table.tablePlayHeightHalf),
									Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, -Table.tablePlayWidthHalf, Table.tablePlayHeightHalf, -Table.tablePlayWidthHalf, ballState.physicsBalls[autoCallBallIndex].currentState.position.y));
						}
						break;
					case 3:
						if (Math.abs((Table.tablePlayHeightHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.x) / (Table.tablePlayWidthHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.y)) < 1.0) {
							collisionFraction = Math.min(Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, -Table.tablePlayWidthHalf, -Table.tablePlayHeightHalf + pocketShortEdge, -Table.tablePlayWidthHalf, -Table.tablePlayHeightHalf),
									Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, -Table.tablePlayWidthHalf, -Table.tablePlayHeightHalf, ballState.physicsBalls[autoCallBallIndex].currentState.position.x, -Table.tablePlayHeightHalf));
						} else {
							collisionFraction = Math.min(Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, -Table.tablePlayWidthHalf, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, -Table.tablePlayWidthHalf, -Table.tablePlayHeightHalf),
									Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, -Table.tablePlayWidthHalf, -Table.tablePlayHeightHalf, 0.0, -Table.tablePlayHeightHalf));
						}
						break;
					case 4:
						break;
					case 5:
						if (Math.abs(Table.tablePlayHeightHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.x / (Table.tablePlayWidthHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.y)) < 1.0) {
							collisionFraction = Math.min(Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x, -Table.tablePlayHeightHalf, Table.tablePlayWidthHalf, -Table.tablePlayHeightHalf),
									Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, Table.tablePlayWidthHalf, -Table.tablePlayHeightHalf, Table.tablePlayWidthHalf, -Table.tablePlayHeightHalf + pocketShortEdge));
						} else {
							collisionFraction = Math.min(Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, 0.0, -Table.tablePlayHeightHalf, Table.tablePlayWidthHalf, -Table.tablePlayHeightHalf),
									Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, Table.tablePlayWidthHalf, -Table.tablePlayHeightHalf, Table.tablePlayWidthHalf, ballState.physicsBalls[autoCallBallIndex].currentState.position.y));
						}
						break;
				}
				// A result below 1.0 counts as a crossing; later indices overwrite earlier ones,
				// so with several crossings the highest index wins.
				if (collisionFraction < 1.0) {
					autoCallPocketIndex = i;
				}
			}
			// Second pass for middle pockets 1 (on y = H) and 4 (on y = -H); since it runs after
			// the corners, a middle-pocket crossing replaces any corner result.
			for (int i = 0; i < Table.pockets.length; i++) {
				double collisionFraction = 1.0;
				double pocketShortEdge = Table.tablePlayHeightHalf;
				switch (i) {
					case 0:
						break;
					case 1:
						// The ball must lie below both lines from (W,0) and (-W,0) to (0,H), a
						// roof peaking at pocket 1; e.g. W 2, H 1, ball (0.5,0.2): 0.5 + 0.4 = 0.9
						// < 2 and 0.5 - 0.4 = 0.1 > -2, so the y = H rail from x = H to x = -H is
						// tested.
						if (Table.tablePlayHeightHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.x + Table.tablePlayWidthHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.y < Table.tablePlayWidthHalf * Table.tablePlayHeightHalf &&
								Table.tablePlayHeightHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.x - Table.tablePlayWidthHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.y > -Table.tablePlayWidthHalf * Table.tablePlayHeightHalf) {
							collisionFraction = Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, pocketShortEdge, Table.tablePlayHeightHalf, -pocketShortEdge, Table.tablePlayHeightHalf);
						}
						break;
					case 2:
						break;
					case 3:
						break;
					case 4:
						// Mirror of pocket 1: the ball must lie above both lines from (W,0) and
						// (-W,0) to (0,-H), and the y = -H rail from x = -H to x = H is tested.
						if (Table.tablePlayHeightHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.x - Table.tablePlayWidthHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.y < Table.tablePlayWidthHalf * Table.tablePlayHeightHalf &&
								Table.tablePlayHeightHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.x + Table.tablePlayWidthHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.y > -Table.tablePlayWidthHalf * Table.tablePlayHeightHalf) {
							collisionFraction = Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, -pocketShortEdge, -Table.tablePlayHeightHalf, pocketShortEdge, -Table.tablePlayHeightHalf);
						}		
						break;
					case 5:
						break;
				}
				if (collisionFraction < 1.0) {
					autoCallPocketIndex = i;
				}
			}
		} else {
			// No object ball to trace, so nothing is suggested.
			autoCallBallIndex = -1;
			autoCallPocketIndex = -1;
		}
		
		// Filters in priority order: no ball or an uncallable ball clears both; a missing or
		// uncallable pocket clears the pocket, and also the ball when isCallBallPocket requires
		// ball and pocket together.
		if (autoCallBallIndex < 1) {
			autoCallBallIndex = -1; //Basically cue ball.
			autoCallPocketIndex = -1;
		} else if (!playState.isBallCallable[autoCallBallIndex]) {
			autoCallBallIndex = -1;
			autoCallPocketIndex = -1;
		} else if (autoCallPocketIndex == -1) {
			if (playState.isCallBallPocket) {
				autoCallBallIndex = -1;
			}
			autoCallPocketIndex = -1;
		} else if (!playState.isPocketCallable[autoCallPocketIndex]) {
			if (playState.isCallBallPocket) {
				autoCallBallIndex = -1;
			}
			autoCallPocketIndex = -1;
		}
		// Ten-ball suggests only the lowest remaining ball; any other result is cleared.
		if (matchType == Match.MatchType.TENBALL && autoCallBallIndex != playState.lowestRemainingBall) {
			autoCallBallIndex = -1;
			autoCallPocketIndex = -1;
		}
		// isCallBallFoulSnooker keeps a ball suggestion but never a pocket.
		if (playState.isCallBallFoulSnooker) {
			autoCallPocketIndex = -1;
		}
		// A shot whose called ball is the cue ball (index 0) gets no suggestion.
		if (shot.initialShotParameters.ballCalled == 0) {
			autoCallBallIndex = -1;
			autoCallPocketIndex = -1;
		}
		
		//Auto call balls and pockets
		if (shot.initialShotParameters.pocketCalled != autoCallPocketIndex || shot.initialShotParameters.ballCalled != autoCallBallIndex) {
			if (lastAutoCallBallIndex == autoCallBallIndex && lastAutoCallPocketIndex == autoCallPocketIndex) {
				timeOnSameAutoCall += (double) Gdx.graphics.getRawDeltaTime();
				if (timeOnSameAutoCall > 0.4 || cuePower == 0.0) {
					// Each part is written only if the player has not called it by hand.
					if (!shot.initialShotParameters.isBallCalled) {
						shot.initialShotParameters.ballCalled = autoCallBallIndex;
					}
					// Pockets are written only when the rules ask for one; a -1 suggestion clears
					// an automatic pocket call.
					if (playState.isCallBallPocket && !shot.initialShotParameters.isPocketCalled) {
						shot.initialShotParameters.pocketCalled = autoCallPocketIndex;
					}
				}
			} else {
				timeOnSameAutoCall = 0.0;
			}
		}
		
		//Auto nominate ball colour
		boolean isNominateColour = playState.isNominateColour;
		if (!shot.initialShotParameters.isBallCalled & isNominateColour) {
			// A ballCalled of 0 passes this test and reads Balls.balls[0].colour.
			if (shot.initialShotParameters.ballCalled >= 0) {
				if (shot.initialShotParameters.colourNominated != Balls.balls[shot.initialShotParameters.ballCalled].colour) {
					shot.initialShotParameters.colourNominated = Balls.balls[shot.initialShotParameters.ballCalled].colour;
					ShotBar.frameScores[0].startInterpolating(false, false, true);
					ShotBar.frameScores[1].startInterpolating(false, false, true);
				}
			} else {
				if (shot.initialShotParameters.colourNominated != 0) {
					shot.initialShotParameters.colourNominated = 0;
					ShotBar.frameScores[0].startInterpolating(false, true, true);
					ShotBar.frameScores[1].startInterpolating(false, true, true);
				}
			}
		}
		
		// Stored after all filters, so the next run's debounce compares filtered results.
		lastAutoCallBallIndex = autoCallBallIndex;
		lastAutoCallPocketIndex = autoCallPocketIndex;
	}
	
	/**
	 * Tutorial overload: the same path tracing and debounce as the match overload, with the play
	 * state's calling rules replaced by Tutorial.currentTutorialRuleset.isCalling, and without the
	 * ten-ball, foul-snooker and colour-nomination steps.
	 */
	public static void calculateAutoCalls(PlayState playState, BallState ballState, Shot shot, Vector3 projectedCueCollision, double cuePower) { //Tutorial auto calls
		
		autoCallPocketIndex = -1;
		
		//Calculate pocket on path of first ball hit
		if (autoCallBallIndex > 0) {			
			// Same travel ray as the match overload: contact point to ball centre, scaled to four
			// half-widths.
			collisionDirection.set(ballState.physicsBalls[autoCallBallIndex].currentState.position);
			collisionDirection.sub(projectedCueCollision);
			collisionDirection.nor();
			collisionDirection.mul(4.0 * Table.tablePlayWidthHalf);
			
			// Corner pass identical to the match overload; a change to either copy's geometry
			// leaves the two suggesting different pockets for the same shot.
			for (int i = 0; i < Table.pockets.length; i++) {
				double collisionFraction = 1.0;
				double pocketShortEdge = Table.tablePlayHeightHalf;
				switch (i) {
					case 0:
						if (Math.abs((Table.tablePlayHeightHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.x) / (Table.tablePlayWidthHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.y)) < 1.0) {
							collisionFraction = Math.min(Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, Table.tablePlayWidthHalf, Table.tablePlayHeightHalf - pocketShortEdge, Table.tablePlayWidthHalf, Table.tablePlayHeightHalf),
									Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, Table.tablePlayWidthHalf, Table.tablePlayHeightHalf, ballState.physicsBalls[autoCallBallIndex].currentState.position.x, Table.tablePlayHeightHalf));
						} else {
							collisionFraction = Math.min(Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, Table.tablePlayWidthHalf, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, Table.tablePlayWidthHalf, Table.tablePlayHeightHalf),
									Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, Table.tablePlayWidthHalf, Table.tablePlayHeightHalf, 0.0, Table.tablePlayHeightHalf));
						}
						break;
					case 1:
						break;
					case 2:
						if (Math.abs(Table.tablePlayHeightHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.x / (Table.tablePlayWidthHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.y)) < 1.0) {
							collisionFraction = Math.min(Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x, Table.tablePlayHeightHalf, -Table.tablePlayWidthHalf, Table.tablePlayHeightHalf),
									Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, -Table.tablePlayWidthHalf, Table.tablePlayHeightHalf, -Table.tablePlayWidthHalf, Table.tablePlayHeightHalf - pocketShortEdge));
						} else {
							collisionFraction = Math.min(Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, 0.0, Table.tablePlayHeightHalf, -Table.tablePlayWidthHalf, Table.tablePlayHeightHalf),
									Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, -Table.tablePlayWidthHalf, Table.tablePlayHeightHalf, -Table.tablePlayWidthHalf, ballState.physicsBalls[autoCallBallIndex].currentState.position.y));
						}
						break;
					case 3:
						if (Math.abs((Table.tablePlayHeightHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.x) / (Table.tablePlayWidthHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.y)) < 1.0) {
							collisionFraction = Math.min(Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, -Table.tablePlayWidthHalf, -Table.tablePlayHeightHalf + pocketShortEdge, -Table.tablePlayWidthHalf, -Table.tablePlayHeightHalf),
									Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, -Table.tablePlayWidthHalf, -Table.tablePlayHeightHalf, ballState.physicsBalls[autoCallBallIndex].currentState.position.x, -Table.tablePlayHeightHalf));
						} else {
							collisionFraction = Math.min(Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, -Table.tablePlayWidthHalf, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, -Table.tablePlayWidthHalf, -Table.tablePlayHeightHalf),
									Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, -Table.tablePlayWidthHalf, -Table.tablePlayHeightHalf, 0.0, -Table.tablePlayHeightHalf));
						}
						break;
					case 4:
						break;
					case 5:
						if (Math.abs(Table.tablePlayHeightHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.x / (Table.tablePlayWidthHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.y)) < 1.0) {
							collisionFraction = Math.min(Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x, -Table.tablePlayHeightHalf, Table.tablePlayWidthHalf, -Table.tablePlayHeightHalf),
									Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, Table.tablePlayWidthHalf, -Table.tablePlayHeightHalf, Table.tablePlayWidthHalf, -Table.tablePlayHeightHalf + pocketShortEdge));
						} else {
							collisionFraction = Math.min(Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, 0.0, -Table.tablePlayHeightHalf, Table.tablePlayWidthHalf, -Table.tablePlayHeightHalf),
									Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, Table.tablePlayWidthHalf, -Table.tablePlayHeightHalf, Table.tablePlayWidthHalf, ballState.physicsBalls[autoCallBallIndex].currentState.position.y));
						}
						break;
				}
				// A result below 1.0 counts as a crossing, and the highest crossing index wins.
				if (collisionFraction < 1.0) {
					autoCallPocketIndex = i;
				}
			}
			// Middle-pocket pass identical to the match overload; it runs last, so a middle pocket
			// replaces a corner result.
			for (int i = 0; i < Table.pockets.length; i++) {
				double collisionFraction = 1.0;
				double pocketShortEdge = Table.tablePlayHeightHalf;
				switch (i) {
					case 0:
						break;
					case 1:
						if (Table.tablePlayHeightHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.x + Table.tablePlayWidthHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.y < Table.tablePlayWidthHalf * Table.tablePlayHeightHalf &&
								Table.tablePlayHeightHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.x - Table.tablePlayWidthHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.y > -Table.tablePlayWidthHalf * Table.tablePlayHeightHalf) {
							collisionFraction = Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, pocketShortEdge, Table.tablePlayHeightHalf, -pocketShortEdge, Table.tablePlayHeightHalf);
						}
						break;
					case 2:
						break;
					case 3:
						break;
					case 4:
						if (Table.tablePlayHeightHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.x - Table.tablePlayWidthHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.y < Table.tablePlayWidthHalf * Table.tablePlayHeightHalf &&
								Table.tablePlayHeightHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.x + Table.tablePlayWidthHalf * ballState.physicsBalls[autoCallBallIndex].currentState.position.y > -Table.tablePlayWidthHalf * Table.tablePlayHeightHalf) {
							collisionFraction = Physics.lineLineTest(ballState.physicsBalls[autoCallBallIndex].currentState.position.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y, ballState.physicsBalls[autoCallBallIndex].currentState.position.x + collisionDirection.x, ballState.physicsBalls[autoCallBallIndex].currentState.position.y + collisionDirection.y, -pocketShortEdge, -Table.tablePlayHeightHalf, pocketShortEdge, -Table.tablePlayHeightHalf);
						}		
						break;
					case 5:
						break;
				}
				if (collisionFraction < 1.0) {
					autoCallPocketIndex = i;
				}
			}
		} else {
			autoCallBallIndex = -1;
			autoCallPocketIndex = -1;
		}
		
		// Unlike the match overload, a path that reaches no pocket clears the ball too, so a
		// tutorial suggestion names both a ball and a pocket, or neither.
		if (autoCallBallIndex < 1) {
			autoCallBallIndex = -1; //Basically cue ball.
			autoCallPocketIndex = -1;
		} else if (!Tutorial.currentTutorialRuleset.isCalling) {
			autoCallBallIndex = -1;
			autoCallPocketIndex = -1;
		} else if (autoCallPocketIndex == -1) {
			autoCallBallIndex = -1;
			autoCallPocketIndex = -1;
		} else if (!Tutorial.currentTutorialRuleset.isCalling) {
			autoCallPocketIndex = -1;
		}
		// A shot whose called ball is the cue ball gets no suggestion.
		if (shot.initialShotParameters.ballCalled == 0) {
			autoCallBallIndex = -1;
			autoCallPocketIndex = -1;
		}
		
		//Auto call balls and pockets
		if (shot.initialShotParameters.pocketCalled != autoCallPocketIndex || shot.initialShotParameters.ballCalled != autoCallBallIndex) {
			if (lastAutoCallBallIndex == autoCallBallIndex && lastAutoCallPocketIndex == autoCallPocketIndex) {
				timeOnSameAutoCall += (double) Gdx.graphics.getRawDeltaTime();
				if (timeOnSameAutoCall > 0.4 || cuePower == 0.0) {
					if (!shot.initialShotParameters.isBallCalled) {
						shot.initialShotParameters.ballCalled = autoCallBallIndex;
					}
					// Pocket written only when tutorial calling is enabled and the pocket was not
					// called by hand.
					if (Tutorial.currentTutorialRuleset.isCalling && !shot.initialShotParameters.isPocketCalled) {
						shot.initialShotParameters.pocketCalled = autoCallPocketIndex;
					}
				}
			} else {
				timeOnSameAutoCall = 0.0;
			}
		}
		
		// Stored after filtering for the next run's comparison.
		lastAutoCallBallIndex = autoCallBallIndex;
		lastAutoCallPocketIndex = autoCallPocketIndex;
	}
}

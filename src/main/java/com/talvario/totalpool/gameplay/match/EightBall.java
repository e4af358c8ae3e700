/*
 * Implements eight-ball rules: racking, spotting fouls during a shot, and choosing the play state
 * after it. notifyFirstBallCollision, notifyBallPotted and endShot write foul, call and
 * break-legality flags into the static ShotState and play crowd audio. calculateNextPlayState
 * copies the shot's initial PlayState, reads those ShotState flags to decide who shoots, whether
 * the table is open, whether the frame is won and where the cue ball goes, then recomputes
 * group-cleared flags, legal targets and callable balls. Colour codes throughout are 0 for the cue
 * ball, 1 and 2 for the two groups, and 3 for the eight.
 */
package com.talvario.totalpool.gameplay.match;

import com.talvario.maths.Rand;
import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.LanguagesManager;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.MovingBalls;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.playstate.PlayState;
import com.talvario.totalpool.rendering.RenderBalls;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;

public class EightBall extends Ruleset {
	
	public EightBall() {
		matchType = Match.MatchType.EIGHTBALL;
		name = LanguagesManager.getString("Eight Ball");
		tableType = Table.TableType.US;
		baulkOffset = 0.5;
	}

	@Override
	public void rerack(BallState ballState, PlayState playState) {
		
		// Resets all 16 balls, cue ball included, but places only balls 1 to 15; callers put the
		// cue ball back with replaceCueBall.
		for (int i = 0; i < 16; i++) {
			ballState.physicsBalls[i].reset();
		}
		
		// Builds a five-row triangle with its apex at Table.spotOffset. Rows are 2r·sqrt(0.75) =
		// r·sqrt(3) apart, the height of an equilateral triangle of side 2r, and balls in a row
		// are 2r apart, so neighbours touch: with r = 1, ball 2 at (1.732, 1) is sqrt(3 + 1) = 2
		// from ball 1 at (0, 0). Each coordinate also gets 0.0005·(1 − 2·Rand.next()), so the rack
		// differs slightly each time.
		MovingBalls.placeBall(ballState, Table.spotOffset + 0.0005*(1-2*Rand.next()), 0.0005*(1-2*Rand.next()), 1, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 2*Balls.radius*Math.sqrt(0.75) + 0.0005*(1-2*Rand.next()), 1*Balls.radius + 0.0005*(1-2*Rand.next()), 2, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 2*Balls.radius*Math.sqrt(0.75) + 0.0005*(1-2*Rand.next()), -1*Balls.radius + 0.0005*(1-2*Rand.next()), 3, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 4*Balls.radius*Math.sqrt(0.75) + 0.0005*(1-2*Rand.next()), 0 + 0.0005*(1-2*Rand.next()), 4, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 4*Balls.radius*Math.sqrt(0.75) + 0.0005*(1-2*Rand.next()), 2*Balls.radius + 0.0005*(1-2*Rand.next()), 5, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 4*Balls.radius*Math.sqrt(0.75) + 0.0005*(1-2*Rand.next()), -2*Balls.radius + 0.0005*(1-2*Rand.next()), 6, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 6*Balls.radius*Math.sqrt(0.75) + 0.0005*(1-2*Rand.next()), 1*Balls.radius + 0.0005*(1-2*Rand.next()), 7, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 6*Balls.radius*Math.sqrt(0.75) + 0.0005*(1-2*Rand.next()), -1*Balls.radius + 0.0005*(1-2*Rand.next()), 8, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 6*Balls.radius*Math.sqrt(0.75) + 0.0005*(1-2*Rand.next()), 3*Balls.radius + 0.0005*(1-2*Rand.next()), 9, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 6*Balls.radius*Math.sqrt(0.75) + 0.0005*(1-2*Rand.next()), -3*Balls.radius + 0.0005*(1-2*Rand.next()), 10, false);
		// The back row holds five balls at y = 0, ±2r and ±4r; its two outer balls are the corners
		// handled below.
		MovingBalls.placeBall(ballState, Table.spotOffset + 8*Balls.radius*Math.sqrt(0.75) + 0.0005*(1-2*Rand.next()), 0 + 0.0005*(1-2*Rand.next()), 11, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 8*Balls.radius*Math.sqrt(0.75) + 0.0005*(1-2*Rand.next()), 2*Balls.radius + 0.0005*(1-2*Rand.next()), 12, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 8*Balls.radius*Math.sqrt(0.75) + 0.0005*(1-2*Rand.next()), -2*Balls.radius + 0.0005*(1-2*Rand.next()), 13, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 8*Balls.radius*Math.sqrt(0.75) + 0.0005*(1-2*Rand.next()), 4*Balls.radius + 0.0005*(1-2*Rand.next()), 14, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 8*Balls.radius*Math.sqrt(0.75) + 0.0005*(1-2*Rand.next()), -4*Balls.radius + 0.0005*(1-2*Rand.next()), 15, false);
		
		double tempX;
		double tempY;
		// Shuffles the rack by swapping only the x and y of ball i with those of a ball picked
		// through Rand; all other ball state was reset above.
		for (int i = 1; i < 15; i++) {
			int j = i + (int)Math.floor(Rand.next() * (15-i));
			tempX = ballState.physicsBalls[i].currentState.position.x;
			tempY = ballState.physicsBalls[i].currentState.position.y;
			ballState.physicsBalls[i].currentState.position.x = ballState.physicsBalls[j].currentState.position.x;
			ballState.physicsBalls[i].currentState.position.y = ballState.physicsBalls[j].currentState.position.y;
			ballState.physicsBalls[j].currentState.position.x = tempX;
			ballState.physicsBalls[j].currentState.position.y = tempY;
		}
		
		// The eight ball goes to the centre of the rack
		for (int i = 1; i < 16; i++) {
			// A ball counts as on a spot when its squared distance to it is under radiusSquared,
			// which the small jitter keeps true for the ball racked there. Whichever ball sits at
			// the centre of the third row trades places with ball 8; if that ball is 8, the swap
			// changes nothing.
			if (ballState.physicsBalls[i].currentState.position.dst2(Table.spotOffset + 4*Balls.radius*Math.sqrt(0.75), 0, 0) < Balls.radiusSquared) {
				tempX = ballState.physicsBalls[i].currentState.position.x;
				tempY = ballState.physicsBalls[i].currentState.position.y;
				ballState.physicsBalls[i].currentState.position.x = ballState.physicsBalls[8].currentState.position.x;
				ballState.physicsBalls[i].currentState.position.y = ballState.physicsBalls[8].currentState.position.y;
				ballState.physicsBalls[8].currentState.position.x = tempX;
				ballState.physicsBalls[8].currentState.position.y = tempY;
			}
		}
		
		// Either 0 or 1, choosing which number range fills the +4r back corner: 0 puts one of
		// balls 1–7 there and one of 9–15 in the −4r corner, and 1 does the reverse.
		int colourAtTop = (int)Math.floor(Rand.next() * 2);
		
		// The two back corners get one ball of each group
		for (int i = 1; i < 16; i++) {
			if (ballState.physicsBalls[i].currentState.position.dst2(Table.spotOffset + 8*Balls.radius*Math.sqrt(0.75), 4*Balls.radius, 0) < Balls.radiusSquared) {
				// j is 1 + floor(Rand·7), shifted by 8 when colourAtTop is 1, so j is never 8 and
				// the centred eight ball stays put. If the ball swapped in has a higher index, the
				// loop meets it again at the corner and swaps once more, but always within the
				// same range.
				int j = colourAtTop * 8 + 1 + (int)Math.floor(Rand.next() * 7);
				tempX = ballState.physicsBalls[i].currentState.position.x;
				tempY = ballState.physicsBalls[i].currentState.position.y;
				ballState.physicsBalls[i].currentState.position.x = ballState.physicsBalls[j].currentState.position.x;
				ballState.physicsBalls[i].currentState.position.y = ballState.physicsBalls[j].currentState.position.y;
				ballState.physicsBalls[j].currentState.position.x = tempX;
				ballState.physicsBalls[j].currentState.position.y = tempY;
			}
		}
		
		for (int i = 1; i < 16; i++) {
			if (ballState.physicsBalls[i].currentState.position.dst2(Table.spotOffset + 8*Balls.radius*Math.sqrt(0.75), -4*Balls.radius, 0) < Balls.radiusSquared) {
				// Draws from the other range, so the ball chosen here never comes from the first
				// corner, and that corner keeps its ball.
				int j = (1-colourAtTop) * 8 + 1 + (int)Math.floor(Rand.next() * 7);
				tempX = ballState.physicsBalls[i].currentState.position.x;
				tempY = ballState.physicsBalls[i].currentState.position.y;
				ballState.physicsBalls[i].currentState.position.x = ballState.physicsBalls[j].currentState.position.x;
				ballState.physicsBalls[i].currentState.position.y = ballState.physicsBalls[j].currentState.position.y;
				ballState.physicsBalls[j].currentState.position.x = tempX;
				ballState.physicsBalls[j].currentState.position.y = tempY;
			}
		}
		
	}
	
	@Override
	public void newFrame(PlayState playState, int playerToStart) {
		// Sets up a break: the given player shoots with the cue ball in hand inside baulk and the
		// frame not yet won.
		playState.playerInControl = playerToStart;
		playState.isBreak = true;
		playState.isCueBallMovable = true;
		playState.isCueBallInBaulk = true;
		playState.isFrameWon = false;
	}
	
	@Override
	public void calculateNextPlayState(PlayState playState, BallState ballState, Shot shot) {
		
		// Only read at the end; reracks chosen by nomination run directly in the branch below.
		boolean isRerack = false;
		boolean isRespotEightBall = false;
		boolean isReplaceCueBall = false;
		
		// Starts from the state before the shot, so any field not assigned below carries over;
		// cue-ball-in-hand flags are cleared and only branches that award them set them again.
		playState.set(shot.initialPlayState);
		
		playState.isCueBallMovable = false;
		playState.isCueBallInBaulk = false;
		
		// This branch reads no ShotState results; it only applies the choice to pass the turn, to
		// rerack, or both.
		if (shot.initialShotParameters.isNominatedRerack || shot.initialShotParameters.isNominatedPlayer) {
			if (shot.initialShotParameters.isNominatedPlayer) {
				playState.isNominatePlayer = false;
				playState.playerInControl = (playState.playerInControl + 1) % 2;
				// Passing the turn keeps whatever cue-ball placement the earlier state allowed.
				playState.isCueBallMovable = shot.initialPlayState.isCueBallMovable;
				playState.isCueBallInBaulk = shot.initialPlayState.isCueBallInBaulk;
			}
			if (shot.initialShotParameters.isNominatedRerack) {
				playState.isNominateRerack = false;
				// After an illegal break, player nomination is offered again on the reracked
				// table.
				if (playState.wasIllegalBreak) {
					playState.isNominatePlayer = true;
				}
				// Called before rerack and replaceCueBall move any ball.
				RenderBalls.startInterpolation(ballState);
				rerack(ballState, playState);
				ballState.replaceCueBall(); 
				playState.isCueBallMovable = true;
				playState.isCueBallInBaulk = true;
				playState.isBreak = true;
				playState.isOpen = false;
			}
		}
		else {
			
			playState.isNominatePlayer = false;
			playState.isNominateRerack = false;
			
			// Stored so that a later rerack nomination knows to also offer player nomination.
			playState.wasIllegalBreak = ShotState.isIllegalBreak;
			
			if (ShotState.isBallPotted[0]) {
				isReplaceCueBall = true;
			}
			
			if (ShotState.isBallPotted[8]) {
				
				// The eight potted on the break is respotted, the table opens and a rerack is
				// offered. If the cue ball also dropped, the opponent takes over with the cue ball
				// in hand in baulk; otherwise the breaker keeps the table.
				if (shot.initialPlayState.isBreak) {
					
					if (ShotState.isBallPotted[0]) {
						playState.isBreak = false;
						playState.isOpen = true;
						playState.isNominateRerack = true;
						playState.isCueBallMovable = true;
						playState.isCueBallInBaulk = true;
						isRespotEightBall = true;
						playState.playerInControl = (shot.initialPlayState.playerInControl + 1) % 2; 
					}
					else {
						playState.isBreak = false;
						playState.isOpen = true;
						playState.isNominateRerack = true;
						isRespotEightBall = true;
						playState.playerInControl = shot.initialPlayState.playerInControl;
					}
					
				}
				else if (ShotState.isFoul) {
					playState.isFrameWon = true;
					playState.playerInControl = (shot.initialPlayState.playerInControl + 1) % 2;
				}
				else if (!shot.initialPlayState.isColourAllPotted[shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl]] &&
						!(shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl] == 0 && (shot.initialPlayState.isColourAllPotted[1] || shot.initialPlayState.isColourAllPotted[2]))) {
					playState.isFrameWon = true;
					playState.playerInControl = (shot.initialPlayState.playerInControl + 1) % 2;
				}
				else if (shot.initialPlayState.isCallBallPocket) {
					// With calling in force, the shooter wins only if the eight went into the
					// called pocket; any other pocket gives the frame to the opponent.
					if (shot.initialShotParameters.pocketCalled == ShotState.pocketsBallsPottedIn[8]) {
						playState.isFrameWon = true;
						playState.playerInControl = shot.initialPlayState.playerInControl;
						
						// Stays true only if every earlier shot in Match.shots was taken by the
						// winner, that is, the frame was run out from the break; a human winner
						// then earns achievement 3.
						boolean fromBreak = true;
						for (int i = 0; i < Match.currentShotIndex; i++) {
							if (Match.shots[i].initialPlayState.playerInControl != playState.playerInControl) {
								fromBreak = false;
							}
						}
						if (fromBreak && !Match.isPlayerAI[shot.initialPlayState.playerInControl]) {
							JsonData.completeAchievement(3);
						}
						
					}
					else {
						playState.isFrameWon = true;
						playState.playerInControl = (shot.initialPlayState.playerInControl + 1) % 2;
					}
				}
				
			}
			else {
				
				// Eight still on the table. On the break the cases are tried in order: legal break
				// with a foul, illegal break, no group ball potted, then at least one group ball
				// potted; every case opens the table.
				if (shot.initialPlayState.isBreak) {
					
					boolean isFoul = ShotState.isFoul;
					
					// Single & on booleans evaluates both sides but gives the same result as &&. A
					// foul on an otherwise legal break passes the turn with the cue ball in hand
					// in baulk.
					if (!ShotState.isIllegalBreak & isFoul) {
						playState.isBreak = false;
						playState.isOpen = true;
						playState.isCueBallMovable = true;
						playState.isCueBallInBaulk = true;
						playState.playerInControl = (shot.initialPlayState.playerInControl + 1) % 2; 
					}
					else if (ShotState.isIllegalBreak) {
						playState.isBreak = false;
						playState.isOpen = true;
						
						if (ShotState.isFoul) {
							playState.isCueBallMovable = true;
							playState.isCueBallInBaulk = true;
							isReplaceCueBall = true;
						}
						
						playState.isNominateRerack = true;
						playState.playerInControl = (shot.initialPlayState.playerInControl + 1) % 2;
					}
					else if (ShotState.ballsPottedColour[1] == 0 && ShotState.ballsPottedColour[2] == 0) {
						playState.isBreak = false;
						playState.isOpen = true;
						playState.playerInControl = (shot.initialPlayState.playerInControl + 1) % 2;
					}
					else {
						playState.isBreak = false;
						playState.isOpen = true;
						playState.playerInControl = shot.initialPlayState.playerInControl;
					}
				}
				else if (ShotState.isFoul) {
					
					// The opponent gets a movable cue ball without the baulk restriction, since
					// isCueBallInBaulk stays false from the top, and an open table stays open.
					playState.isCueBallMovable = true;
					playState.playerInControl = (shot.initialPlayState.playerInControl + 1) % 2;
					
					playState.isOpen = shot.initialPlayState.isOpen;
					
				}
				else if (shot.initialPlayState.isOpen) {
					// A call needs a ball index above 0 and a pocket index of 0 or more. A made
					// call closes the table: the shooter takes the called ball's colour and the
					// opponent colour % 2 + 1, so 1 gives the opponent 2 and 2 gives 1. A missed
					// or absent call passes the turn with the table still open.
					if (shot.initialShotParameters.ballCalled > 0 && shot.initialShotParameters.pocketCalled >= 0) {
						if (ShotState.pocketsBallsPottedIn[shot.initialShotParameters.ballCalled] == shot.initialShotParameters.pocketCalled) {
							playState.isOpen = false;
							playState.playerInControl = shot.initialPlayState.playerInControl;
							playState.playerColours[shot.initialPlayState.playerInControl] = Balls.balls[shot.initialShotParameters.ballCalled].colour;
							playState.playerColours[(shot.initialPlayState.playerInControl + 1) % 2] = Balls.balls[shot.initialShotParameters.ballCalled].colour % 2 + 1;
						}
						else {
							playState.isOpen = true;
							playState.playerInControl = (shot.initialPlayState.playerInControl + 1) % 2;
						}
					}
					else {
						playState.isOpen = true;
						playState.playerInControl = (shot.initialPlayState.playerInControl + 1) % 2;
					}
				}
				else if (shot.initialShotParameters.ballCalled > 0 && shot.initialShotParameters.pocketCalled >= 0) {
					if (ShotState.pocketsBallsPottedIn[shot.initialShotParameters.ballCalled] == shot.initialShotParameters.pocketCalled) {
						playState.playerInControl = shot.initialPlayState.playerInControl;
					}
					else {
						playState.playerInControl = (shot.initialPlayState.playerInControl + 1) % 2;
					}
				}
				else {
					playState.playerInControl = (shot.initialPlayState.playerInControl + 1) % 2;
				}
				
			}
			
		}
		
		// Recomputes the cleared flags for colours 1 and 2 from the balls now potted; a group is
		// cleared when none of balls 1 to 15 with its colour is still on the table. This must run
		// before calculateLegalTargets and calculateCallableBalls, which read these flags.
		for (int i = 0; i < 2; i++) {
			playState.isColourAllPotted[i+1] = true;
			for (int j = 1; j < 16; j++) {
				if (Balls.balls[j].colour == i+1 && !ballState.physicsBalls[j].currentState.isPotted) {
					playState.isColourAllPotted[i+1] = false;
				}
			}
		}
		
		// A won frame overrides any cue-ball replacement or ball in hand chosen above.
		if (playState.isFrameWon) {
			isReplaceCueBall = false;
			playState.isCueBallMovable = false;
			playState.isCueBallInBaulk = false;
		}
			
		// Balls move only after every flag is settled, and before targets are recalculated from
		// ballState.
		if (isReplaceCueBall) {
			ballState.replaceCueBall(); 
		}
		
		if (isRespotEightBall) {
			ballState.respot(8);
		}
		
		if (isRerack) {
			rerack(ballState, playState);
		}
		
		// For a break, both calls clear every pocket's callable flag.
		calculateLegalTargets(playState, ballState);
		calculateCallableBalls(playState, ballState);
	}

	@Override
	public void notifyFirstBallCollision(BallState ballState, Shot shot, boolean isAudio) {
		// Hitting a ball of the opponent's group first is a foul, and a colour matching no
		// player's group raises none. Hitting the eight first is a foul unless it is on, by the
		// same test as in calculateNextPlayState. Colour 0 has no case.
		switch (Balls.balls[ShotState.firstBallStruck].colour) {
		case 1:
		case 2:
			if (shot.initialPlayState.playerColours[(shot.initialPlayState.playerInControl + 1) % 2] == Balls.balls[ShotState.firstBallStruck].colour) {
				ShotState.isFirstBallStruckFoul = true;
				ShotState.isFoul = true;
				ShotState.isFoulWrongBallFirst = true;
			}
			break;
		case 3:
			if (!shot.initialPlayState.isColourAllPotted[shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl]] &&
					!(shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl] == 0 && (shot.initialPlayState.isColourAllPotted[1] || shot.initialPlayState.isColourAllPotted[2]))) {
				ShotState.isFirstBallStruckFoul = true;
				ShotState.isFoul = true;
				ShotState.isFoulWrongBallFirst = true;
			}
			break;
		}
	}

	@Override
	public void notifyBallPotted(BallState ballState, Shot shot, int ballIndex, int pocketIndex, boolean isAudio) {
		// Called for each pot with its pocket. Potting the cue ball is a foul. For a cue or group
		// ball, crowdMurmur plays only outside the break, with isBallPotted[8] already set and
		// audio on.
		switch (Balls.balls[ballIndex].colour) {
		case 0:
			ShotState.isBallPottedFoul[ballIndex] = true;
			ShotState.isFoul = true;
			ShotState.isFoulCueBallPotted = true;
			if (!shot.initialPlayState.isBreak && ShotState.isBallPotted[8] && isAudio) {
				AudioController.crowdMurmur();
			}
			break;
		case 1:
		case 2:
			// Marks the pot as called only when both the called ball and the called pocket match
			// this pot.
			if (shot.initialShotParameters.ballCalled == ballIndex && shot.initialShotParameters.pocketCalled == pocketIndex) {
				ShotState.isBallPottedCalled[ballIndex] = true;
			}
			if (!shot.initialPlayState.isBreak && ShotState.isBallPotted[8] && isAudio) {
				AudioController.crowdMurmur();
			}
			break;
		case 3:
			// Potting the eight while it is not on is a foul.
			if (!shot.initialPlayState.isColourAllPotted[shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl]] &&
					!(shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl] == 0 && (shot.initialPlayState.isColourAllPotted[1] || shot.initialPlayState.isColourAllPotted[2]))) {
				ShotState.isBallPottedFoul[ballIndex] = true;
				ShotState.isFoul = true;
				ShotState.isFoulWrongBallPotted = true;
			}
			if (!shot.initialPlayState.isBreak) {
				if (!shot.initialPlayState.isColourAllPotted[shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl]] &&
					!(shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl] == 0 && (shot.initialPlayState.isColourAllPotted[1] || shot.initialPlayState.isColourAllPotted[2]))) {
					if (isAudio) {
						AudioController.crowdMurmur();	
					}
				}
				else if (shot.initialShotParameters.pocketCalled == ShotState.pocketsBallsPottedIn[8] & !ShotState.isFoul) {
					if (isAudio) {
						AudioController.crowdApplause();
					}
				}
				else {
					if (isAudio) {
						AudioController.crowdMurmur();
					}
				}
			}
			break;
		}
	}

	@Override
	public void endShot(BallState ballState, Shot shot, boolean isAudio) {
		// A break is illegal when fewer than 4 object balls reach a cushion and no group ball is
		// potted: 3 cushions and no pots is illegal, while 3 cushions plus one group ball is
		// legal. Potting only the eight does not count, since colour 3 is not checked.
		if (shot.initialPlayState.isBreak) {
			if (ShotState.nonCueBallsHitCushion < 4 && ShotState.ballsPottedColour[1] == 0
					&& ShotState.ballsPottedColour[2] == 0) {
				ShotState.isIllegalBreak = true;
			}
		}
		else {
			// After the break, if no ball reached a cushion after contact and nothing of colour
			// codes 0 to 3 was potted, the shot is a no-rail foul; any pot, even the cue ball,
			// avoids this foul.
			if (!ShotState.ballHitCushionAfterCueHitBall && ShotState.ballsPottedColour[0] == 0) {
				if (ShotState.ballsPottedColour[1] == 0 && ShotState.ballsPottedColour[2] == 0 && ShotState.ballsPottedColour[3] == 0) {
					ShotState.isFoul = true;
					ShotState.isFoulNoRailAfterContact = true;
				}
			}
			// A firstBallStruck of 0 counts as no object ball contacted; this foul can stack with
			// the no-rail foul.
			if (ShotState.firstBallStruck == 0) {
				ShotState.isFoul = true;
				ShotState.isFoulNoContact = true;
			}
		}
		
	}

	@Override
	public void calculateCallableBalls(PlayState playState, BallState ballState) {
		// During a break calling is off, and no ball or pocket is callable.
		if (playState.isBreak) {
			playState.isCallBallPocket = false;
			for (int i = 0; i < 16; i++) {
				playState.isBallCallable[i] = false;
			}
			for (int i = 0; i < Table.pockets.length; i++) {
				playState.isPocketCallable[i] = false;
			}
			return;
		}
		
		playState.isCallBallPocket = true;
		
		// Once the shooter's group is cleared, only ball 8 is callable among 1 to 15; index 0
		// keeps its earlier value.
		if (playState.isColourAllPotted[playState.playerColours[playState.playerInControl]]) {
			for (int i = 1; i < 16; i++) {
				if (i == 8) {
					playState.isBallCallable[i] = true;
				}
				else {
					playState.isBallCallable[i] = false;
				}
			}
		}
		else {
			// Index 0 is marked callable whenever the shooter's group is not cleared.
			playState.isBallCallable[0] = true;
			// On an open table any unpotted ball can be called except the eight while neither
			// group is cleared; with groups assigned, only the shooter's unpotted balls can.
			if (playState.isOpen) {
				for (int i = 1; i < 16; i++) {
					if (!ballState.physicsBalls[i].currentState.isPotted) {
						if (i == 8 && !playState.isColourAllPotted[1] && !playState.isColourAllPotted[2]) {
							playState.isBallCallable[i] = false;
						}
						else {
							playState.isBallCallable[i] = true;
						}
					}
					else {
						playState.isBallCallable[i] = false;
					}
				}
			}
			else {
				for (int i = 1; i < 16; i++) {
					if (!ballState.physicsBalls[i].currentState.isPotted && playState.playerColours[playState.playerInControl] == Balls.balls[i].colour) {
						playState.isBallCallable[i] = true;
					}
					else {
						playState.isBallCallable[i] = false;
					}
				}
			}
				
		}
		// Outside the break, every pocket is callable.
		for (int i = 0; i < Table.pockets.length; i++) {
			playState.isPocketCallable[i] = true;
		}
	}

	@Override
	public void calculateLegalTargets(PlayState playState, BallState ballState) {
		// Follows calculateCallableBalls, writing to isBallLegalTarget instead. The break has no
		// legal target, a cleared group leaves only the eight, an open table allows every unpotted
		// ball but the eight until a group is cleared, and otherwise only the shooter's unpotted
		// group counts. The break branch also clears isPocketCallable, and isBallLegalTarget[0] is
		// written only there.
		if (playState.isBreak) {
			for (int i = 0; i < 16; i++) {
				playState.isBallLegalTarget[i] = false;
			}
			for (int i = 0; i < Table.pockets.length; i++) {
				playState.isPocketCallable[i] = false;
			}
			return;
		}
		if (playState.isColourAllPotted[playState.playerColours[playState.playerInControl]]) {
			for (int i = 1; i < 16; i++) {
				if (i == 8) {
					playState.isBallLegalTarget[i] = true;
				}
				else {
					playState.isBallLegalTarget[i] = false;
				}
			}
		}
		else if (playState.isOpen) {
			for (int i = 1; i < 16; i++) {
				if (!ballState.physicsBalls[i].currentState.isPotted) {
					if (i == 8 && !playState.isColourAllPotted[1] && !playState.isColourAllPotted[2]) {
						playState.isBallLegalTarget[i] = false;
					}
					else {
						playState.isBallLegalTarget[i] = true;
					}
				}
				else {
					playState.isBallLegalTarget[i] = false;
				}
			}
		}
		else {
			for (int i = 1; i < 16; i++) {
				if (!ballState.physicsBalls[i].currentState.isPotted && playState.playerColours[playState.playerInControl] == Balls.balls[i].colour) {
					playState.isBallLegalTarget[i] = true;
				}
				else {
					playState.isBallLegalTarget[i] = false;
				}
			}
		}
	}
	
}

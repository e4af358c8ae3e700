/*
 * Implements the nine-ball rules. rerack builds a diamond of balls 1 to 9 and takes 10 to 15 out
 * of play, and newFrame sets up the break. During a shot, notifyFirstBallCollision and
 * notifyBallPotted set foul flags in the shared static ShotState, and endShot adds the end-of-shot
 * fouls. calculateNextPlayState must run after these, because it reads those flags. It rebuilds
 * the PlayState from the shot's initial state, then updates the lowest remaining ball and the
 * legal targets.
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
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;

public class NineBall extends Ruleset {
	
	public NineBall() {
		
		matchType = Match.MatchType.NINEBALL;
		name = LanguagesManager.getString("Nine Ball");
		tableType = Table.TableType.US;
		baulkOffset = 0.5;
		
	}

	/**
	 * Resets all sixteen balls, then places 1 to 9 in rows of 1, 2, 3, 2 and 1. Rows are
	 * 2*radius*sqrt(0.75), which is radius*sqrt(3), apart, the spacing of touching balls. Each
	 * coordinate gets a jitter of 0.0005*(1 - 2*Rand.next()), so the rack is never perfectly
	 * tight.
	 */
	public void rerack(BallState ballState, PlayState playState) {
		
		for (int i=0; i<16; i++)
			ballState.physicsBalls[i].reset();
		
		// The 1 ball sits at the apex, on the spot.
		MovingBalls.placeBall(ballState, Table.spotOffset+0.0005*(1.0-2.0*Rand.next()), 0.0005*(1.0-2.0*Rand.next()), 1, false);
		
		MovingBalls.placeBall(ballState, Table.spotOffset+2.0*Balls.radius*Math.sqrt(0.75)+0.0005*(1.0-2.0*Rand.next()), 1.0*Balls.radius+0.0005*(1.0-2.0*Rand.next()), 2, false);
		MovingBalls.placeBall(ballState, Table.spotOffset+2.0*Balls.radius*Math.sqrt(0.75)+0.0005*(1.0-2.0*Rand.next()), -1.0*Balls.radius+0.0005*(1.0-2.0*Rand.next()), 3, false);
		
		// The 9 ball takes the centre of the widest row.
		MovingBalls.placeBall(ballState, Table.spotOffset+4.0*Balls.radius*Math.sqrt(0.75)+0.0005*(1.0-2.0*Rand.next()), 0.0+0.0005*(1.0-2.0*Rand.next()), 9, false);
		MovingBalls.placeBall(ballState, Table.spotOffset+4.0*Balls.radius*Math.sqrt(0.75)+0.0005*(1.0-2.0*Rand.next()), 2.0*Balls.radius+0.0005*(1.0-2.0*Rand.next()), 4, false);
		MovingBalls.placeBall(ballState, Table.spotOffset+4.0*Balls.radius*Math.sqrt(0.75)+0.0005*(1.0-2.0*Rand.next()), -2.0*Balls.radius+0.0005*(1.0-2.0*Rand.next()), 5, false);
		
		MovingBalls.placeBall(ballState, Table.spotOffset+6.0*Balls.radius*Math.sqrt(0.75)+0.0005*(1.0-2.0*Rand.next()), -1.0*Balls.radius+0.0005*(1.0-2.0*Rand.next()), 6, false);
		MovingBalls.placeBall(ballState, Table.spotOffset+6.0*Balls.radius*Math.sqrt(0.75)+0.0005*(1.0-2.0*Rand.next()), 1.0*Balls.radius+0.0005*(1.0-2.0*Rand.next()), 7, false);
		
		MovingBalls.placeBall(ballState, Table.spotOffset+8.0*Balls.radius*Math.sqrt(0.75)+0.0005*(1.0-2.0*Rand.next()), 0.0*Balls.radius+0.0005*(1.0-2.0*Rand.next()), 8, false);
		
		int swapIndex;
		double swapX;
		double swapY;
		
		// Shuffles the positions of balls 2 to 8, while 1 and 9 stay fixed. For i=2 the range 9-i
		// is 7, so swapIndex falls in 2..8. For i=7 it falls in 7..8, so ball 8 can still move.
		for (int i=2; i<8; i++) {
			
			swapIndex = i + (int)Math.floor(Rand.next()*(9-i));
			swapX = ballState.physicsBalls[i].currentState.position.x;
			swapY = ballState.physicsBalls[i].currentState.position.y;
			
			ballState.physicsBalls[i].currentState.position.x = ballState.physicsBalls[swapIndex].currentState.position.x;
			ballState.physicsBalls[i].currentState.position.y = ballState.physicsBalls[swapIndex].currentState.position.y;
			ballState.physicsBalls[swapIndex].currentState.position.x = swapX;
			ballState.physicsBalls[swapIndex].currentState.position.y = swapY;
			
		}
		
		// Balls 10 to 15 are unused in this game and are flagged potted. This keeps them out of
		// later potted-ball scans, and the break-and-run clear check still passes.
		for (int i=10; i<16; i++)
			ballState.physicsBalls[i].currentState.isPotted = true;
		
	}
	
	/**
	 * Gives the starting player a break with the cue ball in hand behind the baulk line. It clears
	 * both foul counts and makes 1 and 2 the lowest remaining balls.
	 */
	public void newFrame(PlayState playState, int playerToStart) {
		
		playState.playerInControl = playerToStart;
		playState.isBreak = true;
		playState.isCueBallMovable = true;
		playState.isCueBallInBaulk = true;
		
		playState.playerConsecutiveFouls[0] = 0;
		playState.playerConsecutiveFouls[1] = 0;
		
		playState.lowestRemainingBall = 1;
		playState.secondLowestRemainingBall = 2;
		
		playState.isFrameWon = false;
		
	}
	
	/**
	 * Rebuilds the next state from the pre-shot state rather than editing the current one. Every
	 * branch below therefore compares against what held before the shot.
	 */
	public void calculateNextPlayState(PlayState playState, BallState ballState, Shot shot) {
		
		//copy previous play state
		playState.set(shot.initialPlayState);
		
		//miscellaneous
		playState.isCueBallMovable = false;
		playState.isCueBallInBaulk = false;
		playState.isPushOut = false;
		playState.isBreak = false;
		
		//standard flags
		boolean isRespotNineBall = false;
		boolean isRespotCueBall = false;
		
		// A push-out or nomination shot is judged without any foul checks. A nomination passes
		// control to the other player.
		if (shot.initialShotParameters.isNominatedPushOut||shot.initialShotParameters.isNominatedPlayer) {
			
			//a push-out or player nomination shot has taken place
			
			if (shot.initialShotParameters.isNominatedPushOut) {
				
				playState.isNominatePushOut = false;
				playState.isPushOut = true;
				
			}
			
			if (shot.initialShotParameters.isNominatedPlayer) {
				
				playState.isNominatePlayer = false;
				playState.playerInControl = (playState.playerInControl+1)%2;
				
			}
			
		}
		
		else {
			
			//a push-out or player nomination shot has not taken place
			
			//change standard flags
			playState.isNominatePushOut = false;
			playState.isNominatePlayer = false;
			
			// A potted cue ball is replaced later, unless the frame is won.
			if (ShotState.isBallPotted[0]==true)
				isRespotCueBall = true;
			
			if (ShotState.isFoul==true) {
				
				// Two fouls already on record means this is the third. The frame ends, and control
				// passes to the opponent, who is the winner.
				if (shot.initialPlayState.playerConsecutiveFouls[shot.initialPlayState.playerInControl]==2) {
				
					//foul and third consecutive foul
					
					playState.isFrameWon = true;
					playState.playerInControl = (shot.initialPlayState.playerInControl+1)%2;
					
				}
				
				else {
					
					//foul but less than three consecutive fouls
					
					//increment consecutive fouls for player in control
					playState.playerConsecutiveFouls[shot.initialPlayState.playerInControl] = playState.playerConsecutiveFouls[shot.initialPlayState.playerInControl] + 1;
					
					// The 9 ball potted on a foul is respotted, not counted as a win.
					if (ShotState.isBallPotted[9]==true)
						isRespotNineBall = true;
					
					playState.playerInControl = (shot.initialPlayState.playerInControl+1)%2;
					playState.isCueBallMovable = true;
					
				}
				
			}
			
			else {
				
				//no foul
				
				//reset consecutive fouls for player in control
				playState.playerConsecutiveFouls[shot.initialPlayState.playerInControl] = 0;
				
				// After a push-out, the opponent takes control and gets the choice of who plays
				// next.
				if (shot.initialPlayState.isPushOut==true) {
					
					//push-out shot has taken place
					
					if (ShotState.isBallPotted[9]==true)
						isRespotNineBall = true;
					
					playState.isNominatePlayer = true;
					playState.playerInControl = (shot.initialPlayState.playerInControl+1)%2;
					
				}
				
				else {
					
					//no push-out shot has taken place
					
					if (ShotState.isBallPotted[9]==true) {
						
						//nine ball potted
						
						playState.isFrameWon = true;
						
						//check for break and run
						boolean isBreakAndRun = true;
						boolean isBreakAndRunClear = true;
						// This is a break and run only if every earlier shot in the match list was
						// played by the current player. Control has not changed on this path.
						for (int i=0; i<Match.currentShotIndex; i++) {
							if (Match.shots[i].initialPlayState.playerInControl!=playState.playerInControl)
								isBreakAndRun = false;
						}
						// Balls 10 to 15 are always pre-potted, so this effectively checks whether
						// 1 to 9 are all down.
						for (int i=1; i<16; i++) {
							if (ballState.physicsBalls[i].currentState.isPotted==false)
								isBreakAndRunClear = false;
						}
						if (isBreakAndRun==true) {
							
							// Achievements are granted only to human players.
							if (Match.isPlayerAI[shot.initialPlayState.playerInControl]==false) {
								
								JsonData.completeAchievement(4);
								if (isBreakAndRunClear==true)
									JsonData.completeAchievement(5);
								
							}
							
						}
						
					}
					
					else {
					
						//nine ball not potted
						
						if (shot.initialPlayState.isBreak==true) {
							
							// After a break that does not win, the next shot may be nominated as a
							// push-out.
							playState.isBreak = false;
							playState.isNominatePushOut = true;
							
						}
						
						//alternate turn if no ball potted
						if (ShotState.ballsPotted==0)
							playState.playerInControl = (shot.initialPlayState.playerInControl+1)%2;
						
					}
					
				}
				
			}
			
		}
		
		//no cue ball respot or ball in hand once the frame is won
		if (playState.isFrameWon==true) {
			isRespotCueBall = false;
			playState.isCueBallMovable = false;
			playState.isCueBallInBaulk = false;
		}
		
		//replace the cue ball and respot the nine ball where needed
		if (isRespotCueBall==true)
			ballState.replaceCueBall();
		if (isRespotNineBall==true)
			ballState.respot(9);
		
		//advance the lowest remaining ball past any balls that have been potted
		for (int i=shot.initialPlayState.lowestRemainingBall; i<9; i++) {
			if (i==playState.lowestRemainingBall) {
				if (ballState.physicsBalls[i].currentState.isPotted == true)
					playState.lowestRemainingBall = playState.lowestRemainingBall+1;
			}
		}
		
		//second lowest remaining ball
		playState.secondLowestRemainingBall = playState.lowestRemainingBall + 1;
		// The same contiguous scan runs from lowest+1. It reaches 10 only when the lowest ball is
		// the 9, and -1 then marks that no second-lowest ball exists.
		for (int i=playState.secondLowestRemainingBall; i<9; i++) {
			if (i==playState.secondLowestRemainingBall) {
				if (ballState.physicsBalls[i].currentState.isPotted == true)
					playState.secondLowestRemainingBall = playState.secondLowestRemainingBall+1;
			}
		}
		if (playState.secondLowestRemainingBall==10)
			playState.secondLowestRemainingBall=-1;
		
		calculateLegalTargets(playState, ballState);
		
	}
	
	/**
	 * Unless this is a push-out, the first ball struck must be the lowest remaining ball. The
	 * crowd murmurs when this foul would be the player's third in a row.
	 */
	public void notifyFirstBallCollision(BallState ballState, Shot shot, boolean isAudio) {
		
		if (((ShotState.firstBallStruck!=shot.initialPlayState.lowestRemainingBall)&(shot.initialPlayState.isPushOut==false))==true) {
			
			ShotState.isFirstBallStruckFoul = true;
			ShotState.isFoul = true;
			ShotState.isFoulWrongBallFirst = true;
			
			if (shot.initialPlayState.playerConsecutiveFouls[shot.initialPlayState.playerInControl]==2&&isAudio==true)
				AudioController.crowdMurmur();
			
		}
		
	}
	
	/**
	 * A potted cue ball is always a foul. The extra murmur covers a 9 ball already potted this
	 * shot, since it will be respotted instead of winning.
	 */
	public void notifyBallPotted(BallState ballState, Shot shot, int ballIndex, int pocketIndex, boolean isAudio) {
		
		if (ballIndex==0) {
			
			ShotState.isFoul = true;
			ShotState.isFoulCueBallPotted = true;
			
			if (shot.initialPlayState.playerConsecutiveFouls[shot.initialPlayState.playerInControl]==2&&isAudio==true)
				AudioController.crowdMurmur();
			
			if (ShotState.isBallPotted[9]==true&&isAudio==true)
				AudioController.crowdMurmur();
			
		}
		
		// Applause plays only when no foul has been recorded so far in this shot and the shot is
		// not a push-out.
		if (ballIndex==9) {
			
			if ((shot.initialPlayState.isPushOut==false)&(ShotState.isFoul==false)&isAudio==true)
				AudioController.crowdApplause();
			
		}
		
	}
	
	public void endShot(BallState ballState, Shot shot, boolean isAudio) {
		
		// A bad break is a break that pots nothing and drives fewer than four object balls to a
		// cushion.
		if ((shot.initialPlayState.isBreak==true)&(ShotState.ballsPotted==0)&(ShotState.nonCueBallsHitCushion<4)) {
			
			ShotState.isFoul = true;
			ShotState.isFoulBadBreak = true;
			
		}
		
		// After legal contact, either a ball must be potted or some ball must reach a cushion. A
		// firstBallStruck above 0 marks contact with an object ball.
		if ((ShotState.firstBallStruck>0)&(ShotState.ballHitCushionAfterCueHitBall==false)&(shot.initialPlayState.isPushOut==false)&(ShotState.ballsPotted==0)) {
			
			ShotState.isFoul = true;
			ShotState.isFoulNoRailAfterContact = true;
			
			if (shot.initialPlayState.playerConsecutiveFouls[shot.initialPlayState.playerInControl]==2&&isAudio==true)
				AudioController.crowdMurmur();
		}
		
		// A firstBallStruck of 0 is treated as the cue ball having contacted nothing.
		if ((ShotState.firstBallStruck==0)&(shot.initialPlayState.isPushOut==false)) {
			
			ShotState.isFoul = true;
			ShotState.isFoulNoContact = true;
			
			if (shot.initialPlayState.playerConsecutiveFouls[shot.initialPlayState.playerInControl]==2&&isAudio==true)
				AudioController.crowdMurmur();
			
		}
		
	}
	
	/**
	 * Only the lowest remaining ball is a legal target, and balls 1 to 15 are all rewritten. Index
	 * 0, the cue ball, is left unchanged.
	 */
	public void calculateLegalTargets(PlayState playState, BallState ballState) {
		
		for (int i=1; i<16; i++) {
			
			if (i==playState.lowestRemainingBall)
				playState.isBallLegalTarget[i] = true;
			else
				playState.isBallLegalTarget[i] = false;
			
		}
		
	}

}

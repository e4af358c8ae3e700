/*
 * Implements the straight-pool rules: racking, frame setup, foul detection during a shot, and
 * deciding the play state after each shot. During a shot the physics calls
 * notifyFirstBallCollision and notifyBallPotted, then endShot; these set flags in the static
 * ShotState. calculateNextPlayState then reads those flags together with shot.initialPlayState to
 * apply penalties and scoring, respot balls, pass control and rerack. It finishes by refreshing
 * the legal-target and callable-ball tables that the next shot uses. Scores and the
 * consecutive-foul count live in PlayState, while Match holds the winning score and whether it has
 * been reached.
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

public class StraightPool extends Ruleset {

	/**
	 * Fixes the match type, localized display name and US table, and sets the inherited
	 * baulkOffset to 0.5.
	 */
	public StraightPool() {
		super();
		matchType = Match.MatchType.STRAIGHTPOOL;
		name = LanguagesManager.getString("Straight Pool");
		tableType = Table.TableType.US;
		baulkOffset = 0.5;
	}

	/**
	 * Builds a full 15-ball triangle with its apex on Table.spotOffset and shuffles it. Balls 1
	 * and 5 end on the two rear corners and a ball numbered 9 to 15 ends on the apex. The loop
	 * starts at index 0, so the cue ball is reset as well.
	 */
	@Override
	public void rerack(BallState ballState, PlayState playState){
		for (int i=0; i<16; i++){
			ballState.physicsBalls[i].reset();
		}
		//Each ball gets a small random offset from its rack position
		MovingBalls.placeBall(ballState,  Table.spotOffset + 0.0005*(1.0-2.0*Rand.next()), 0.0005*(1.0-2.0*Rand.next()), 1, false);
		// Rows sit 2r*sqrt(0.75) = r*sqrt(3) apart in x and neighbours are offset by r in y, so
		// adjacent balls are sqrt(3r²+r²) = 2r apart and just touch. Each coordinate gets up to
		// ±0.0005 of jitter from 1-2*Rand.next().
		MovingBalls.placeBall(ballState,  Table.spotOffset + 2.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), 1.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 2, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 2.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), -1.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 3, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 4.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), 0.0 + 0.0005*(1.0-2.0*Rand.next()), 4, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 4.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), 2.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 5, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 4.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), -2.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 6, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 6.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), 1.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 7, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 6.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), -1.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 8, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 6.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), 3.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 9, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 6.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), -3.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 10, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 8.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), 0.0 + 0.0005*(1.0-2.0*Rand.next()), 11, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 8.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), 2.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 12, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 8.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), -2.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 13, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 8.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), 4.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 14, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 8.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), -4.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 15, false);
		
		//Shuffle
		double x,y;
		int j;
		for (int i=1; i<15; i++){
			// j runs from i upward, and only positions are exchanged, so the slots stay the same
			// while the balls move among them. For example, i=1 with Rand.next()=0.5 gives j =
			// 1+floor(7.0) = 8, and i=14 always gives j=14.
			j = i+(int)Math.floor(Rand.next()*(15-i));
			x = ballState.physicsBalls[i].currentState.position.x;
			y = ballState.physicsBalls[i].currentState.position.y;
			ballState.physicsBalls[i].currentState.position.x = ballState.physicsBalls[j].currentState.position.x;
			ballState.physicsBalls[i].currentState.position.y = ballState.physicsBalls[j].currentState.position.y;
			ballState.physicsBalls[j].currentState.position.x = x;
			ballState.physicsBalls[j].currentState.position.y = y;
		}

		//Put ball 1 on one rear corner of the rack
		for (int i=1; i<16; i++){
			// Finds whichever ball's centre lies within one radius of the +4r rear-corner slot and
			// exchanges positions with ball 1. A later index cannot match again, because after the
			// swap that slot holds ball 1.
			if (ballState.physicsBalls[i].currentState.position.dst2(Table.spotOffset+8.0*Balls.radius*Math.sqrt(0.75), 4.0*Balls.radius, 0.0) < Balls.radiusSquared){
				x = ballState.physicsBalls[i].currentState.position.x;
				y = ballState.physicsBalls[i].currentState.position.y;
				ballState.physicsBalls[i].currentState.position.x = ballState.physicsBalls[1].currentState.position.x;
				ballState.physicsBalls[i].currentState.position.y = ballState.physicsBalls[1].currentState.position.y;
				ballState.physicsBalls[1].currentState.position.x = x;
				ballState.physicsBalls[1].currentState.position.y = y;
			}
		}
	
		//Put ball 5 on the other rear corner of the rack
		for (int i=1; i<16; i++){
			if (ballState.physicsBalls[i].currentState.position.dst2(Table.spotOffset+8.0*Balls.radius*Math.sqrt(0.75), -4.0*Balls.radius, 0.0) < Balls.radiusSquared){
				x = ballState.physicsBalls[i].currentState.position.x;
				y = ballState.physicsBalls[i].currentState.position.y;
				ballState.physicsBalls[i].currentState.position.x = ballState.physicsBalls[5].currentState.position.x;
				ballState.physicsBalls[i].currentState.position.y = ballState.physicsBalls[5].currentState.position.y;
				ballState.physicsBalls[5].currentState.position.x = x;
				ballState.physicsBalls[5].currentState.position.y = y;
			}
		}

		//Swap the apex ball with a random ball from 9 to 15
		for (int i=1; i<16; i++){
			// The loop keeps running after a swap, so a ball with a higher index moved onto the
			// apex is found again and swapped once more. Either way the apex ends with a ball from
			// 9 to 15. Corner balls 1 and 5 are never the apex ball or the chosen j, so they stay
			// put.
			if (ballState.physicsBalls[i].currentState.position.dst2(Table.spotOffset, 0.0,  0.0) < Balls.radiusSquared){
				j = 9 + (int)Math.floor(Rand.next()*7.0);
				x = ballState.physicsBalls[i].currentState.position.x;
				y = ballState.physicsBalls[i].currentState.position.y;
				ballState.physicsBalls[i].currentState.position.x = ballState.physicsBalls[j].currentState.position.x;
				ballState.physicsBalls[i].currentState.position.y = ballState.physicsBalls[j].currentState.position.y;
				ballState.physicsBalls[j].currentState.position.x = x;
				ballState.physicsBalls[j].currentState.position.y = y;
			}
		}
	}
	
	@Override
	public void newFrame(PlayState playState, int playerToBreak){
		playState.playerInControl = playerToBreak;
		playState.playerCurrentRun[0] = 0;
		playState.playerCurrentRun[1] = 0;
		playState.playerConsecutiveFouls[0] = 0;
		playState.playerConsecutiveFouls[1] = 0;
		playState.isBreak = true;
		playState.isCueBallMovable = true;
		playState.isCueBallInBaulk = true;
		playState.isCallBallPocket = true;
		for (int i=0; i<16; i++){
			playState.isBallCallable[i] = true;
		}
		for (int i=0; i<Table.pockets.length; i++){
			playState.isPocketCallable[i] = true;
		}
	}
	
	@Override
	public void calculateNextPlayState(PlayState playState, BallState ballState, Shot shot){
		// Starts from a copy of the state at the start of the shot. Later decisions read
		// shot.initialPlayState because playState is being edited, for example when control is
		// switched.
		playState.set(shot.initialPlayState);
		boolean isReplaceCueBall = false;
		playState.isCueBallMovable = false;
		playState.isCueBallInBaulk = false;
		playState.isBreak = false; //Changes to true if reracking after a foul
		
		// The opponent of a break foul has chosen to have the balls racked again. The whole rack
		// is rebuilt, the cue ball is replaced and the other player breaks.
		// RenderBalls.startInterpolation is called before the balls move.
		if (shot.initialShotParameters.isNominatedRerack){
			RenderBalls.startInterpolation(ballState);
			playState.isNominateRerack = false;
			rerack(ballState, playState);
			ballState.replaceCueBall();
			playState.isCueBallInBaulk = true;
			playState.isCueBallMovable = true;
			playState.isBreak = true;
			playState.playerInControl = (playState.playerInControl+1)%2;
			
		}else{
			playState.isNominateRerack = false;
			//Cue ball potted: ball in hand behind the head string
			if (ShotState.isBallPotted[0]) {
				isReplaceCueBall = true;
				playState.isCueBallMovable = true;
				playState.isCueBallInBaulk = true;
			}
			
			if (ShotState.isFoul){
				// A foul on the break costs 2 points and passes control to the other player. That
				// player is then offered the rerack, which is handled by the isNominatedRerack
				// branch on the next call.
				if (shot.initialPlayState.isBreak){
					playState.playerScores[shot.initialPlayState.playerInControl] -=2; //Break foul is -2
					playState.isNominateRerack = true;
					playState.playerInControl = (shot.initialPlayState.playerInControl+1)%2;
					//Respot balls
					for (int i=1; i<16; i++){
						if (ShotState.isBallPotted[i]) {
							ballState.respot(i);
						}
					}
				}else{
					// A count of 2 at shot start means this is the third foul in a row. The fouler
					// keeps control, breaks again from a full rerack, and the count restarts at 0.
					if (shot.initialPlayState.playerConsecutiveFouls[shot.initialPlayState.playerInControl] == 2) {
						playState.isBreak = true;
						isReplaceCueBall = true;
						playState.isCueBallMovable = true;
						playState.isCueBallInBaulk = true;
						playState.playerInControl = shot.initialPlayState.playerInControl;
						rerack(ballState, playState);
						playState.playerConsecutiveFouls[shot.initialPlayState.playerInControl] = 0;
						// The third-foul deduction is 16 and is applied even after
						// Match.isScoreReachedStraight is set, unlike the single-point deduction
						// below.
						playState.playerScores[shot.initialPlayState.playerInControl] -=16;
					}else{
						playState.playerConsecutiveFouls[shot.initialPlayState.playerInControl] ++;
						// Once either player has reached the winning score, ordinary fouls no
						// longer cost a point. The consecutive-foul count still rises.
						if (!Match.isScoreReachedStraight){
							playState.playerScores[shot.initialPlayState.playerInControl] -=1; //-1 normally
						}
						playState.playerInControl = (shot.initialPlayState.playerInControl+1)%2;
						playState.isCueBallMovable = true;
						// Only a foul for playing from behind the head string puts the cue ball
						// back behind it. Other fouls leave ball in hand anywhere, since
						// isCueBallMovable alone is set.
						if (ShotState.isFoulBadPlayFromBehindHeadString){
							isReplaceCueBall = true;
							playState.isCueBallInBaulk = true;
						}
						//Respot balls
						for (int i=1; i<16; i++){
							if (ShotState.isBallPotted[i]) {
								ballState.respot(i);
							}
						}
					}
				}
				// Any foul ends both players' runs.
				playState.playerCurrentRun[shot.initialPlayState.playerInControl] = 0;
				playState.playerCurrentRun[(shot.initialPlayState.playerInControl+1)%2] = 0;
			}else{
				playState.playerConsecutiveFouls[shot.initialPlayState.playerInControl] = 0;
				// A call needs both a ball index above 0 (not the cue ball) and a pocket index of
				// 0 or more; anything else falls to the no-call branch below.
				if (shot.initialShotParameters.ballCalled>0 && shot.initialShotParameters.pocketCalled>=0){
					// Success depends only on the pocket the called ball dropped in. Every object
					// ball potted on the shot then scores 1. For example, calling the 3 in pocket
					// 2 and dropping the 3 there plus the 7 elsewhere gives +2 to the score and
					// the run.
					if (ShotState.pocketsBallsPottedIn[shot.initialShotParameters.ballCalled] == shot.initialShotParameters.pocketCalled){
						//Called ball potted in the called pocket: +1 for each ball potted
						for (int i=1; i<16; i++){
							if (ShotState.isBallPotted[i]) {
								playState.playerScores[shot.initialPlayState.playerInControl] ++;
								playState.playerCurrentRun[shot.initialPlayState.playerInControl] ++;
							}
						}
						playState.playerInControl = shot.initialPlayState.playerInControl;
					}else{
						//Called ball not potted in the called pocket: respot potted balls.
						//Switch player in control
						for (int i=1; i<16; i++){
							if (ShotState.isBallPotted[i]) {
								ballState.respot(i);
							}
						}
						playState.playerInControl = (shot.initialPlayState.playerInControl+1)%2;
						playState.playerCurrentRun[shot.initialPlayState.playerInControl] = 0;
						playState.playerCurrentRun[(shot.initialPlayState.playerInControl+1)%2] = 0;
					}
				}else{
					//No called ball or pocket: respot potted balls and switch player in control
					for (int i=1; i<16; i++){
						if (ShotState.isBallPotted[i]) {
							ballState.respot(i);
						}
					}
					playState.playerInControl = (shot.initialPlayState.playerInControl+1)%2;
					playState.playerCurrentRun[shot.initialPlayState.playerInControl] = 0;
					playState.playerCurrentRun[(shot.initialPlayState.playerInControl+1)%2] = 0;
				}
				// The run is only non-zero here when the shot succeeded, because both other
				// branches reset it. So achievement 6 is granted when a human player's run reaches
				// 25.
				if (playState.playerCurrentRun[shot.initialPlayState.playerInControl] >= 25 && !Match.isPlayerAI[shot.initialPlayState.playerInControl]){
					JsonData.completeAchievement(6);
				}
			}
		}
		
		
		//Score, potted balls and ball positions are all correct here.
		//Is frame won?
		if (playState.playerScores[0]>=Match.winningScoreStraight){
			Match.isScoreReachedStraight = true;
			if (playState.playerInControl == 1){
				playState.playerInControl = 0;
				playState.isFrameWon = true;
			}
		}
		if (playState.playerScores[1]>=Match.winningScoreStraight){
			Match.isScoreReachedStraight = true;
			if (playState.playerInControl == 0){
				playState.playerInControl = 1;
				playState.isFrameWon = true;
			}
		}
		
		//How many balls left? If 0 or 1, rerack.
		if (!playState.isFrameWon){
			// Counts object balls still on the table and remembers the last one found. When none
			// remain, ballLeft stays 0, which the three-argument rerack treats as meaning no
			// object ball is left.
			int ballsLeft = 0;
			int ballLeft = 0;
			for (int i=1; i<16; i++){
				if (!ballState.physicsBalls[i].currentState.isPotted){
					ballsLeft ++;
					ballLeft = i;
				}
			}
			// Reracking happens before the cue ball is replaced. This lets the three-argument
			// rerack first test the cue ball's current spot against the rack.
			if (ballsLeft<=1){
				rerack(ballState, playState, ballLeft);
			}
			if (isReplaceCueBall){
				ballState.replaceCueBall();
			}
		}
		
		// Legal targets and callable balls are recomputed last, so they reflect the final
		// positions after any respot or rerack.
		calculateLegalTargets(playState, ballState);
		calculateCallableBalls(playState, ballState);
	}
	
	
	//Rerack balls with only omittedBall off the table.
	public void rerack (BallState ballState, PlayState playState, int omittedBall){
		// The omitted ball is also placed into the rack below, so its table position is saved here
		// for the interference test and for putting it back.
		double omittedx = ballState.physicsBalls[omittedBall].currentState.position.x;
		double omittedy = ballState.physicsBalls[omittedBall].currentState.position.y;
		boolean objectBallInterferes = false;
		boolean cueBallInterferes = false; //For positioning cue ball
		
		for (int i=1; i<16; i++){
			if (i!=omittedBall){
				ballState.physicsBalls[i].reset();
			}
		}
		MovingBalls.placeBall(ballState,  Table.spotOffset + 0.0005*(1.0-2.0*Rand.next()), 0.0005*(1.0-2.0*Rand.next()), 1, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 2.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), 1.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 2, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 2.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), -1.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 3, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 4.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), 0.0 + 0.0005*(1.0-2.0*Rand.next()), 4, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 4.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), 2.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 5, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 4.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), -2.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 6, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 6.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), 1.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 7, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 6.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), -1.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 8, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 6.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), 3.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 9, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 6.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), -3.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 10, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 8.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), 0.0 + 0.0005*(1.0-2.0*Rand.next()), 11, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 8.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), 2.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 12, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 8.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), -2.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 13, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 8.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), 4.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 14, false);
		MovingBalls.placeBall(ballState,  Table.spotOffset + 8.0*Balls.radius*Math.sqrt(0.75) + 0.0005*(1.0-2.0*Rand.next()), -4.0*Balls.radius + 0.0005*(1.0-2.0*Rand.next()), 15, false);

		for (int i=1; i<16; i++){
			// dst2 < 4r² means centres closer than 2r, so the two balls would overlap. These tests
			// run before the shuffle, which only exchanges positions among balls 1 to 14, so the
			// set of occupied slots does not change.
			if (ballState.physicsBalls[i].currentState.position.dst2(ballState.physicsBalls[0].currentState.position)<4.0*Balls.radiusSquared){
				cueBallInterferes = true;
			}
			if (i!=omittedBall){
				if ((omittedx-ballState.physicsBalls[i].currentState.position.x)*(omittedx-ballState.physicsBalls[i].currentState.position.x) + (omittedy-ballState.physicsBalls[i].currentState.position.y)*(omittedy-ballState.physicsBalls[i].currentState.position.y)<4.0*Balls.radiusSquared){
					objectBallInterferes = true;
				}
			}
		}
		
		//Shuffle
		double x,y;
		int j;
		for (int i=1; i<15; i++){
			j = i+(int)Math.floor(Rand.next()*(15-i));
			x = ballState.physicsBalls[i].currentState.position.x;
			y = ballState.physicsBalls[i].currentState.position.y;
			ballState.physicsBalls[i].currentState.position.x = ballState.physicsBalls[j].currentState.position.x;
			ballState.physicsBalls[i].currentState.position.y = ballState.physicsBalls[j].currentState.position.y;
			ballState.physicsBalls[j].currentState.position.x = x;
			ballState.physicsBalls[j].currentState.position.y = y;
		}

		//No object ball left, or both balls interfere with the rack: cue ball in hand behind the head string
		if ((objectBallInterferes && cueBallInterferes) || omittedBall==0){
			ballState.replaceCueBall();
			playState.isCueBallMovable = true;
			playState.isCueBallInBaulk = true;
		}else{
			//Swap the omitted ball with the apex ball
			for (int i=1; i<16; i++){
				// The ball on the apex takes the omitted ball's rack slot, leaving the apex slot
				// to the omitted ball, which may be moved again below.
				if (ballState.physicsBalls[i].currentState.position.dst2(Table.spotOffset, 0.0,  0.0) < Balls.radiusSquared){
					x = ballState.physicsBalls[i].currentState.position.x;
					y = ballState.physicsBalls[i].currentState.position.y;
					ballState.physicsBalls[i].currentState.position.x = ballState.physicsBalls[omittedBall].currentState.position.x;
					ballState.physicsBalls[i].currentState.position.y = ballState.physicsBalls[omittedBall].currentState.position.y;
					ballState.physicsBalls[omittedBall].currentState.position.x = x;
					ballState.physicsBalls[omittedBall].currentState.position.y = y;
				}
			}
			// In this branch the cue ball is clear of the rack, so only the object ball moves. It
			// goes to the centre if it would be within 2r of the cue ball on the apex, otherwise
			// to the head-string spot at x = -Table.baulkOffset.
			if (objectBallInterferes){
				if (ballState.physicsBalls[omittedBall].currentState.position.dst2(ballState.physicsBalls[0].currentState.position)<4.0*Balls.radiusSquared){
					ballState.physicsBalls[omittedBall].currentState.position.x = 0.0;
					ballState.physicsBalls[omittedBall].currentState.position.y = 0.0;
				}else{
					ballState.physicsBalls[omittedBall].currentState.position.x = -Table.baulkOffset;
					ballState.physicsBalls[omittedBall].currentState.position.y = 0.0;
				}
			}else{
				ballState.physicsBalls[omittedBall].currentState.position.x = omittedx;
				ballState.physicsBalls[omittedBall].currentState.position.y = omittedy;
				if (cueBallInterferes){
					// The object ball returns to its old spot, and only the cue ball is moved.
					// Whether the object ball's x is above -Table.baulkOffset decides between ball
					// in hand and placing the cue ball on a fixed spot.
					if (ballState.physicsBalls[omittedBall].currentState.position.x > -Table.baulkOffset){
						//Object ball above the head string: cue ball in hand behind the head string
						ballState.replaceCueBall();
						playState.isCueBallMovable = true;
						playState.isCueBallInBaulk = true;
					}else if (ballState.physicsBalls[omittedBall].currentState.position.dst2(ballState.physicsBalls[0].currentState.position)<4.0*Balls.radiusSquared){
						//Object ball close to the cue ball: cue ball to the centre
						ballState.physicsBalls[0].currentState.position.x = 0.0;
						ballState.physicsBalls[0].currentState.position.y = 0.0;
					}else{
						//Otherwise cue ball to the head string
						ballState.physicsBalls[0].currentState.position.x = -Table.baulkOffset;
						ballState.physicsBalls[0].currentState.position.y = 0.0;
					}
				}
			}
		}		
	}

	@Override
	public void notifyFirstBallCollision(BallState ballState, Shot shot, boolean isAudio) {
		//Baulk restrictions
		if (shot.initialPlayState.isCueBallInBaulk && !ShotState.isCueBallLeftHeadString) {
			ShotState.isFoul = true;
			ShotState.isFoulBadPlayFromBehindHeadString = true;
			// The murmur plays when the shooter already has two fouls in a row, so this foul would
			// be the third, and only when audio is requested.
			if (shot.initialPlayState.playerConsecutiveFouls[shot.initialPlayState.playerInControl] == 2 && isAudio) {
				AudioController.crowdMurmur();
			}
		}
	}

	@Override
	public void notifyBallPotted(BallState ballState, Shot shot, int ballIndex, int pocketIndex, boolean isAudio) {
		// Potting the cue ball is always a foul. Ball 0 is also flagged in isBallPottedFoul.
		if (ballIndex == 0) {
			ShotState.isBallPottedFoul[ballIndex] = true;
			ShotState.isFoul = true;
			ShotState.isFoulCueBallPotted = true;
			if (shot.initialPlayState.playerConsecutiveFouls[shot.initialPlayState.playerInControl] == 2 && isAudio) {
				AudioController.crowdMurmur();
			}
		} else {
			// Records a potted object ball as the called one only when both the ball and the
			// pocket match the call.
			if (shot.initialShotParameters.ballCalled == ballIndex	&& shot.initialShotParameters.pocketCalled == pocketIndex) {
				ShotState.isBallPottedCalled[ballIndex] = true;
			}
		}
	}

	@Override
	public void endShot(BallState ballState, Shot shot, boolean isAudio) {
		// Did any ball hit a rail after contact?
		if (!ShotState.ballHitCushionAfterCueHitBall && ShotState.ballsPotted == 0) {
			ShotState.isFoul = true;
			ShotState.isFoulNoRailAfterContact = true;
			if (shot.initialPlayState.playerConsecutiveFouls[shot.initialPlayState.playerInControl] == 2 && isAudio) {
				AudioController.crowdMurmur();
			}
		}

		// If break, did called ball drop?
		if (shot.initialPlayState.isBreak){
			if (shot.initialShotParameters.ballCalled>0 && shot.initialShotParameters.pocketCalled>=0){
				if (ShotState.pocketsBallsPottedIn[shot.initialShotParameters.ballCalled] != shot.initialShotParameters.pocketCalled){
					//At least two object balls must hit the rails and the cue ball must hit a rail after contact
					if ((ShotState.nonCueBallsHitCushion<2) || (!ShotState.cueBallHitCushionAfterCueHitBall)){
						ShotState.isFoul = true;
						ShotState.isFoulBadBreak = true;
					}
				}
			}else{
				//At least two object balls must hit the rails and the cue ball must hit a rail after contact
				if ((ShotState.nonCueBallsHitCushion<2) || (!ShotState.cueBallHitCushionAfterCueHitBall)){
					ShotState.isFoul = true;
					ShotState.isFoulBadBreak = true;
				}
			}
		}
	}


	/** Populates playState.isBallCallable.
	 * Also sets playState.isCallBallPocket = true. */
	@Override
	public void calculateCallableBalls(PlayState playState, BallState ballState) {
		// Only object balls still on the table can be called. The loop overwrites every entry from
		// 1 to 15, so no stale flags survive a rerack.
		for (int i=1; i<16; i++){
			if (!ballState.physicsBalls[i].currentState.isPotted){
				playState.isBallCallable[i] = true;
			}else{
				playState.isBallCallable[i] = false;
			}
		}
		playState.isBallCallable[0] = true; //Needed for aiming at cue ball.
		
		//Pockets
		for (int i=0; i<Table.pockets.length; i++){
			playState.isPocketCallable[i] = true;
		}
		playState.isCallBallPocket = true;
	}

	/** Populates playState.isBallLegalTarget. */
	@Override
	public void calculateLegalTargets(PlayState playState, BallState ballState) {	
		// Any object ball still on the table is a legal first contact. Index 0 is left unchanged.
		for (int i=1; i<16; i++){
			if (ballState.physicsBalls[i].currentState.isPotted){
				playState.isBallLegalTarget[i] = false;
			}else{
				playState.isBallLegalTarget[i] = true;
			}
		}
	}

}

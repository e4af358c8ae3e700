/*
 * Implements a Ruleset variant for a UK table. It racks fifteen balls, resets per-frame state,
 * judges each shot and works out the next turn. During a shot, notifyFirstBallCollision and
 * notifyBallPotted report the first contact and each pot, and endShot adds the end-of-shot fouls;
 * all of them write flags into the static ShotState. calculateNextPlayState then reads those flags
 * together with shot.initialPlayState to choose the next player, colour groups, two-shot status,
 * rerack and cue-ball replacement, and it refreshes legal targets, callable balls and snooker
 * flags. Ball colour 0 is the cue ball, 1 and 2 are the two groups, and 3 is the ball whose pot
 * ends a frame; a player colour of 0 means no group is assigned yet.
 */
package com.talvario.totalpool.gameplay.match;

import com.talvario.maths.Rand;
import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.LanguagesManager;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.MovingBalls;
import com.talvario.totalpool.gameplay.Snookers;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.playstate.PlayState;
import com.talvario.totalpool.rendering.RenderBalls;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;

public class WorldRules extends Ruleset {

	/**
	 * Fills the Ruleset fields that identify this variant; the display name goes through
	 * LanguagesManager so it follows the current language.
	 */
	public WorldRules() {
		matchType = Match.MatchType.WORLDRULES;
		name = LanguagesManager.getString("World Rules");
		tableType = Table.TableType.UK;
        baulkOffset = 0.6;
	}
	
    @Override
    public void rerack(BallState ballState, PlayState playState) {
		
        // Resets all sixteen physics balls, index 0 included, but only balls 1 to 15 are placed
        // again below, so a caller that needs the cue ball back must call replaceCueBall
        // afterwards, as calculateNextPlayState does.
        for (int i=0; i<16; i++) {
			ballState.physicsBalls[i].reset();
		}
		
		// Rows are Balls.radius*sqrt(3) apart along x, which is the spacing of touching balls.
		// Every row subtracts 4*radius*sqrt(3/4), so the apex sits two rows before
		// Table.spotOffset. The rows hold 1, 2, 3, 4 and 5 balls, with y stepping by 2*radius.
		// Each coordinate also gets a small random offset of 0.0005 times (1 - 2*Rand.next()), so
		// racks vary slightly.
		MovingBalls.placeBall(ballState, Table.spotOffset - 4.0*Balls.radius*(Math.sqrt(3.0/4.0)) + 0.0005*(1.0 - 2.0*Rand.next()), 0.0005*(1.0 - 2.0*Rand.next()), 1, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 2*Balls.radius*(Math.sqrt(3.0/4.0)) - 4.0*Balls.radius*(Math.sqrt(3.0/4.0)) + 0.0005*(1.0 - 2.0*Rand.next()), 1*Balls.radius + 0.0005*(1.0 - 2.0*Rand.next()), 2, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 2*Balls.radius*(Math.sqrt(3.0/4.0)) - 4.0*Balls.radius*(Math.sqrt(3.0/4.0)) + 0.0005*(1.0 - 2.0*Rand.next()), -1*Balls.radius + 0.0005*(1.0 - 2.0*Rand.next()), 13, false);
		// Third row: for index 8 the row term cancels the shift, which puts it at x =
		// Table.spotOffset and y = 0, with 11 and 6 two radii either side.
		MovingBalls.placeBall(ballState, Table.spotOffset + 4.0*Balls.radius*(Math.sqrt(3.0/4.0)) - 4.0*Balls.radius*(Math.sqrt(3.0/4.0)) + 0.0005*(1.0 - 2.0*Rand.next()), 0 + 0.0005*(1.0 - 2.0*Rand.next()), 8, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 4.0*Balls.radius*(Math.sqrt(3.0/4.0)) - 4.0*Balls.radius*(Math.sqrt(3.0/4.0)) + 0.0005*(1.0 - 2.0*Rand.next()), 2*Balls.radius + 0.0005*(1.0 - 2.0*Rand.next()), 11, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 4.0*Balls.radius*(Math.sqrt(3.0/4.0)) - 4.0*Balls.radius*(Math.sqrt(3.0/4.0)) + 0.0005*(1.0 - 2.0*Rand.next()), -2*Balls.radius + 0.0005*(1.0 - 2.0*Rand.next()), 6, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 6.0*Balls.radius*(Math.sqrt(3.0/4.0)) - 4.0*Balls.radius*(Math.sqrt(3.0/4.0)) + 0.0005*(1.0 - 2.0*Rand.next()), 1*Balls.radius + 0.0005*(1.0 - 2.0*Rand.next()), 10, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 6.0*Balls.radius*(Math.sqrt(3.0/4.0)) - 4.0*Balls.radius*(Math.sqrt(3.0/4.0)) + 0.0005*(1.0 - 2.0*Rand.next()), -1*Balls.radius + 0.0005*(1.0 - 2.0*Rand.next()), 5, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 6.0*Balls.radius*(Math.sqrt(3.0/4.0)) - 4.0*Balls.radius*(Math.sqrt(3.0/4.0)) + 0.0005*(1.0 - 2.0*Rand.next()), 3*Balls.radius + 0.0005*(1.0 - 2.0*Rand.next()), 4, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 6.0*Balls.radius*(Math.sqrt(3.0/4.0)) - 4.0*Balls.radius*(Math.sqrt(3.0/4.0)) + 0.0005*(1.0 - 2.0*Rand.next()), -3*Balls.radius + 0.0005*(1.0 - 2.0*Rand.next()), 15, false);
		// Fifth and last row, spanning y from -4 to +4 radii.
		MovingBalls.placeBall(ballState, Table.spotOffset + 8.0*Balls.radius*(Math.sqrt(3.0/4.0)) - 4.0*Balls.radius*(Math.sqrt(3.0/4.0)) + 0.0005*(1.0 - 2.0*Rand.next()), 0 + 0.0005*(1.0 - 2.0*Rand.next()), 9, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 8.0*Balls.radius*(Math.sqrt(3.0/4.0)) - 4.0*Balls.radius*(Math.sqrt(3.0/4.0)) + 0.0005*(1.0 - 2.0*Rand.next()), 2*Balls.radius + 0.0005*(1.0 - 2.0*Rand.next()), 3, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 8.0*Balls.radius*(Math.sqrt(3.0/4.0)) - 4.0*Balls.radius*(Math.sqrt(3.0/4.0)) + 0.0005*(1.0 - 2.0*Rand.next()), -2*Balls.radius + 0.0005*(1.0 - 2.0*Rand.next()), 14, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 8.0*Balls.radius*(Math.sqrt(3.0/4.0)) - 4.0*Balls.radius*(Math.sqrt(3.0/4.0)) + 0.0005*(1.0 - 2.0*Rand.next()), 4*Balls.radius + 0.0005*(1.0 - 2.0*Rand.next()), 12, false);
		MovingBalls.placeBall(ballState, Table.spotOffset + 8.0*Balls.radius*(Math.sqrt(3.0/4.0)) - 4.0*Balls.radius*(Math.sqrt(3.0/4.0)) + 0.0005*(1.0 - 2.0*Rand.next()), -4*Balls.radius + 0.0005*(1.0 - 2.0*Rand.next()), 7, false);
		
    }
	
    @Override
    public void newFrame(PlayState playState, int playerToStart) {
		
		playState.playerInControl = playerToStart;
		// Both players start with group 0, which means unassigned; the first deciding pot after
		// the break assigns groups in calculateNextPlayState.
		playState.playerColours[0] = 0;
		playState.playerColours[1] = 0;
		playState.isBreak = true;
		// The break is taken with the cue ball in hand, restricted to baulk.
		playState.isCueBallMovable = true;
		playState.isCueBallInBaulk = true;
		// Clears any nomination left from a previous frame; isOpen and isTwoShots are not reset
		// here.
		playState.breakNominateColour = 0;
		playState.isFrameWon = false;
		
    }
	
    @Override
    public void calculateNextPlayState(PlayState playState, BallState ballState, Shot shot) {
		// Decisions are collected in these locals and applied near the end, after the group flags
		// are refreshed, because rerack and replaceCueBall move balls.
		boolean isReplaceCueBall = false;
		boolean isRerack = false;
		// Starts from the state before the shot, so any field not assigned below keeps its
		// pre-shot value.
		playState.set(shot.initialPlayState);
		// A shot that only accepted the cue-ball replacement offered after a foul snooker takes
		// the else branch; every other shot is judged here.
		if (!shot.initialShotParameters.isNominatedReplaceCueBall) {
			
			playState.isNominateReplaceCueBall = false;
			playState.isNominateColour = false;

			// A potted cue ball is put back in hand; only a won frame clears this again.
			if (ShotState.isBallPotted[0]) {
				isReplaceCueBall = true;
			}
				
			// The break outcomes are tested in this order, so a break that pots the cue ball and
			// group balls together is handled as a cue-ball pot.
			if (shot.initialPlayState.isBreak) {
				
				// Black potted on the break - same player breaks again
				if (ShotState.ballsPottedColour[3] == 1) {
					
					isRerack = true;
					isReplaceCueBall = true;
					playState.isTwoShots = shot.initialPlayState.isTwoShots;
					playState.playerInControl = shot.initialPlayState.playerInControl;
					playState.isBreak = true;
					
				}
				// Next player two shots
				else if (ShotState.isIllegalBreak) {
					
					// isIllegalBreak comes from endShot. The opponent then re-breaks a fresh rack
					// and holds two shots.
					isRerack = true;
					isReplaceCueBall = true;
					playState.isTwoShots = true;
					playState.playerInControl = (shot.initialPlayState.playerInControl + 1)%2;
					playState.isBreak = true;
					playState.isOpen = false;
					
				}
				else if (ShotState.ballsPottedColour[0] == 1) {
					
					// Cue ball potted on a legal break: the turn passes with the table open and no
					// second shot.
					isReplaceCueBall = true;
					playState.playerInControl = (shot.initialPlayState.playerInControl + 1)%2;
					playState.isBreak = false;
					playState.isOpen = true;
					playState.isTwoShots = false;
					
				}
				else if (ShotState.ballsPottedColour[1] > 0 || ShotState.ballsPottedColour[2] > 0) {
					
					// A human breaker who pots four or more group balls, for example three of
					// group 1 and one of group 2, earns achievement 1.
					if (ShotState.ballsPottedColour[1] + ShotState.ballsPottedColour[2] >= 4 && !Match.isPlayerAI[shot.initialPlayState.playerInControl]) {
						JsonData.completeAchievement(1);
					}

					playState.playerInControl = shot.initialPlayState.playerInControl;
					playState.isBreak = false;
					playState.isTwoShots = shot.initialPlayState.isTwoShots;
					// The breaker keeps the table and must nominate. When only one group was
					// potted, breakNominateColour remembers it for the check near the end of this
					// method; both groups potted leave it unchanged.
					if (ShotState.ballsPottedColour[1] > 0 && ShotState.ballsPottedColour[2] > 0) {
						playState.isNominateColour = true;
					}
					if (ShotState.ballsPottedColour[1] > 0 && ShotState.ballsPottedColour[2] == 0) {
						playState.isNominateColour = true;
						playState.breakNominateColour = 1;
					}
					if (ShotState.ballsPottedColour[1] == 0 && ShotState.ballsPottedColour[2] > 0) {
						playState.isNominateColour = true;
						playState.breakNominateColour = 2;
					}
					
				}
				else {
					
					// Nothing potted on a legal break. A breaker holding two shots (after the
					// opponent's illegal break) takes the second visit; otherwise the turn passes.
					// The table is open either way.
					if (shot.initialPlayState.isTwoShots) {
						playState.playerInControl = shot.initialPlayState.playerInControl;
						playState.isBreak = false;
						playState.isOpen = true;
						playState.isTwoShots = false;
					}
					else {
						playState.playerInControl = (shot.initialPlayState.playerInControl + 1)%2;
						playState.isBreak = false;
						playState.isOpen = true;
					}
					
				}
						
			}
			else {

				// Last shot - won frame if legal, otherwise lose
				if (ShotState.ballsPottedColour[3] == 1) {

					// The frame is won only with no foul and a shooter entitled to colour 3:
					// either their own group is cleared, or they have no group yet and either
					// group is cleared. Any other pot of colour 3 hands the frame to the opponent,
					// so playerInControl names the winner whenever isFrameWon is set.
					if (!ShotState.isFoul && (shot.initialPlayState.isColourAllPotted[shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl]]
							|| (shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl] == 0 && (shot.initialPlayState.isColourAllPotted[1] || shot.initialPlayState.isColourAllPotted[2])))) {
						playState.isFrameWon = true;
						playState.playerInControl = shot.initialPlayState.playerInControl;
						isReplaceCueBall = false;
						// Achievement when the winner played every shot of the frame
						if (!Match.isPlayerAI[shot.initialPlayState.playerInControl]) {
							// Scans the shots before the current index; a shot played by anyone
							// else clears fromBreak, so achievement 2 needs the winner to have
							// taken every earlier shot of the frame.
							boolean fromBreak = true;
							for (int i=0; i<Match.currentShotIndex; i++) {
								if (Match.shots[i].initialPlayState.playerInControl != playState.playerInControl) fromBreak = false;
							}
							if (fromBreak) JsonData.completeAchievement(2);
						}
					}
					else {
						
						playState.playerInControl = (shot.initialPlayState.playerInControl + 1)%2;
						playState.isFrameWon = true;
						isReplaceCueBall = false;
						playState.isOpen = false;
						playState.isBreak = false;
						
					}
						
				}
				// Foul shot
				else if (ShotState.isFoul) {
					
					// A foul without colour 3 potted passes the turn and gives the opponent two
					// shots; groups and isOpen keep their pre-shot values.
					playState.playerInControl = (shot.initialPlayState.playerInControl + 1)%2;
					playState.isTwoShots = true;
					
				}
				else if (shot.initialPlayState.isOpen) {
					// On an open table the pot decides groups. Only group 1 potted gives the
					// shooter 1 and the opponent 2, and only group 2 does the reverse. Both groups
					// together close the table but ask the shooter to nominate. The four
					// conditions are mutually exclusive.
					if (ShotState.ballsPottedColour[1] > 0 && ShotState.ballsPottedColour[2] > 0) {
						playState.isOpen = false;
						playState.isNominateColour = true;
						playState.playerInControl = shot.initialPlayState.playerInControl;
						playState.isTwoShots = shot.initialPlayState.isTwoShots;
					}
					if (ShotState.ballsPottedColour[1] > 0 && ShotState.ballsPottedColour[2] == 0) {
						playState.isOpen = false;
						playState.playerColours[shot.initialPlayState.playerInControl] = 1;
						playState.playerColours[(shot.initialPlayState.playerInControl + 1)%2] = 2;
						playState.playerInControl = shot.initialPlayState.playerInControl;
						playState.isTwoShots = shot.initialPlayState.isTwoShots;
					}
					if (ShotState.ballsPottedColour[1] == 0 && ShotState.ballsPottedColour[2] > 0) {
						playState.isOpen = false;
						playState.playerColours[shot.initialPlayState.playerInControl] = 2;
						playState.playerColours[(shot.initialPlayState.playerInControl + 1)%2] = 1;
						playState.playerInControl = shot.initialPlayState.playerInControl;
						playState.isTwoShots = shot.initialPlayState.isTwoShots;
					}
					if (ShotState.ballsPottedColour[1] == 0 && ShotState.ballsPottedColour[2] == 0) {
						playState.isOpen = true;
						// Nothing potted: a pending second shot is used by the same player,
						// otherwise the turn passes.
						if (shot.initialPlayState.isTwoShots) {
							playState.isTwoShots = false;
							playState.playerInControl = shot.initialPlayState.playerInControl;
						}
						else {
							playState.playerInControl = (shot.initialPlayState.playerInControl + 1)%2;
						}
					}
				}
				else if (ShotState.ballsPottedColour[1] + ShotState.ballsPottedColour[2] + ShotState.ballsPottedColour[3] > 0) {
					if (shot.initialPlayState.isTwoShots) {
						playState.isTwoShots = true;
					}
					playState.playerInControl = shot.initialPlayState.playerInControl;
				}
				else {
					if (shot.initialPlayState.isTwoShots) {
						playState.isTwoShots = false;
						playState.playerInControl = shot.initialPlayState.playerInControl;
					}
					else {
						playState.playerInControl = (shot.initialPlayState.playerInControl + 1)%2;
					}
				}

			}
			// Applies the check left by a break that potted a single group. If that group is not
			// the shooter's pre-shot group and the shooter potted none of their group now, both
			// groups are cleared and the table reopens. For example, marker 1 with the shooter on
			// group 2 and no group-2 pot reopens the table. The marker is then cleared, so it acts
			// on one shot only.
			if (shot.initialPlayState.breakNominateColour > 0) {
				if (playState.breakNominateColour != shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl] && ShotState.ballsPottedColour[shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl]] == 0) {
					playState.isOpen = true;
					playState.playerColours[shot.initialPlayState.playerInControl] = 0;
					playState.playerColours[(shot.initialPlayState.playerInControl + 1)%2] = 0;
				}
				playState.breakNominateColour = 0;
			}
			// Recomputes the cleared flag for groups 1 and 2 from the post-shot potted state: a
			// group is cleared when no ball from 1 to 15 with that colour remains on the table.
			// This runs before any rerack below.
			for (int j=0; j<2; j++) {
				playState.isColourAllPotted[j+1] = true;
				for (int i=1; i<16; i++) {
					if (Balls.balls[i].colour == j+1 && !ballState.physicsBalls[i].currentState.isPotted) {
						playState.isColourAllPotted[j+1] = false;
					}
				}
			}
			if (isReplaceCueBall) {
				playState.isCueBallMovable = true;
				playState.isCueBallInBaulk = true;
			}
			else {
				playState.isCueBallMovable = false;
				playState.isCueBallInBaulk = false;
			}
			// A finished frame overrides any pending cue-ball replacement, including one set by a
			// cue-ball pot.
			if (playState.isFrameWon) {
				isReplaceCueBall = false;
				playState.isCueBallMovable = false;
				playState.isCueBallInBaulk = false;
			}
			
			// Rerack runs before replaceCueBall because rerack resets all sixteen balls, the cue
			// ball included.
			if (isRerack) rerack(ballState, playState);
			if (isReplaceCueBall) ballState.replaceCueBall();
			
			// Legal targets are refreshed for the new player in control and groups before the
			// snooker checks run.
			calculateLegalTargets(playState, ballState);
			
			Snookers.calculateTotalSnooker(playState, ballState);
			// After a foul the incoming player may be snookered. If the cue ball stays where it
			// stopped, the foul-snooker test applies. With ball in hand, the baulk-snooker test
			// decides and its result is copied into isFoulSnookered. Without a foul there is no
			// foul snooker.
			if (ShotState.isFoul) {
				if (!isReplaceCueBall) {
					Snookers.calculateFoulSnooker(playState, ballState);
				}
				else {
					Snookers.calculateBaulkSnooker(playState, ballState);
					if (playState.isFoulBaulkSnookered) {
						playState.isFoulSnookered = true;
					}
					else {
						playState.isFoulSnookered = false;
					}
				}
			}
			else {
				playState.isFoulSnookered = false;
			}
			// When snookered after a foul with the cue ball left in place, the player is offered a
			// replacement in baulk. The baulk result is computed now so the replacement branch can
			// reuse it.
			if (playState.isFoulSnookered) {
				if (!isReplaceCueBall) {
					playState.isNominateReplaceCueBall = true;
					Snookers.calculateBaulkSnooker(playState, ballState);
				}
			}
			else {
				playState.isFoulBaulkSnookered = false;
			}
			
		}
		else {
			// Player chose to have the cue ball replaced in baulk
			RenderBalls.startInterpolation(ballState);
			// Only the cue ball moves here. The rest of the state from the previous call stands,
			// and the snooker flag switches to the baulk result computed when the offer was made.
			playState.isNominateReplaceCueBall = false;
			playState.isCueBallInBaulk = true;
			playState.isCueBallMovable = true;
			ballState.replaceCueBall();
			playState.isFoulSnookered = playState.isFoulBaulkSnookered;
		}
		// Both branches end here, so targets and callable balls match the final state;
		// calculateCallableBalls reads isFoulSnookered, isOpen and isNominateColour as set above.
		calculateLegalTargets(playState, ballState);
		calculateCallableBalls(playState, ballState);
    }

	/**
	 * This ruleset chooses no per-shot audio here; crowd sounds come from notifyBallPotted.
	 */
	@Override
    public void calculateAudio(PlayState playState, BallState ballState, Shot shot) {
	}

	@Override
    public void notifyFirstBallCollision(BallState ballState, Shot shot, boolean isAudio) {
		// Only the first object ball contacted is judged. Striking an opponent-group ball first is
		// a foul unless it is the called ball. Group 0 never matches colour 1 or 2, so on an open
		// table both groups are fair.
		switch (Balls.balls[ShotState.firstBallStruck].colour) {
			case 0:
				break;
			case 1:
			case 2:
				if (shot.initialShotParameters.ballCalled != ShotState.firstBallStruck && shot.initialPlayState.playerColours[(shot.initialPlayState.playerInControl + 1)%2] == Balls.balls[ShotState.firstBallStruck].colour) {
					ShotState.isFirstBallStruckFoul = true;
					ShotState.isFoul = true;
					ShotState.isFoulWrongBallFirst = true;
				}
				break;
			case 3:
				// Colour 3 struck first is a foul unless it was called or the shooter may play it,
				// using the same entitlement test as calculateLegalTargets.
				if (shot.initialShotParameters.ballCalled != ShotState.firstBallStruck && !shot.initialPlayState.isColourAllPotted[shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl]]
						&& (shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl] != 0 || (!shot.initialPlayState.isColourAllPotted[1] && !shot.initialPlayState.isColourAllPotted[2]))) {
					ShotState.isFirstBallStruckFoul = true;
					ShotState.isFoul = true;
					ShotState.isFoulWrongBallFirst = true;
				}
				break;
		}
	}

    @Override
    public void notifyBallPotted(BallState ballState, Shot shot, int ballIndex, int pocketIndex, boolean isAudio) {
		switch (Balls.balls[ballIndex].colour) {
			case 0:
				if (!shot.initialPlayState.isBreak & !ShotState.isFoul & ShotState.isBallPottedFoul[8] && isAudio) AudioController.crowdMurmur();
				// Potting the cue ball is a foul whatever else happened in the shot.
				ShotState.isBallPottedFoul[ballIndex] = true;
				ShotState.isFoul = true;
				ShotState.isFoulCueBallPotted = true;
				break;
			case 1:
			case 2:
				// A called ball counts as a called pot even if it belongs to the opponent; this
				// lets a ball called while foul-snookered be potted without a foul. The exception
				// does not apply while a colour nomination is pending.
				if (shot.initialShotParameters.ballCalled == ballIndex && !shot.initialPlayState.isNominateColour) {
					ShotState.isBallPottedCalled[ballIndex] = true;
				}
				else {
					if (shot.initialPlayState.playerColours[(shot.initialPlayState.playerInControl + 1)%2] == Balls.balls[ballIndex].colour) {
						ShotState.isBallPottedFoul[ballIndex] = true;
						ShotState.isFoul = true;
						ShotState.isFoulWrongBallPotted = true;
						if (!shot.initialPlayState.isBreak && ShotState.isBallPotted[8] && isAudio) AudioController.crowdMurmur();
					}
				}
				break;
			case 3:
				// Potting colour 3 is legal only when the shooter may play it; the empty block
				// leaves the legal case as a no-op. Outside the break, the crowd murmurs if any
				// foul has been recorded in the shot so far and applauds otherwise.
				if (shot.initialPlayState.isColourAllPotted[shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl]] ||
					(shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl] == 0 && (shot.initialPlayState.isColourAllPotted[1] || shot.initialPlayState.isColourAllPotted[2])))
					{}
				else {
					ShotState.isBallPottedFoul[ballIndex] = true;
					ShotState.isFoul = true;
					ShotState.isFoulWrongBallPotted = true;
				}
				if (!shot.initialPlayState.isBreak) {
					if (ShotState.isFoul) {
						if (isAudio) AudioController.crowdMurmur();
					}
					else {
						if (isAudio) AudioController.crowdApplause();
					}
				}
				break;
		}
	}

	@Override
    public void endShot(BallState ballState, Shot shot, boolean isAudio) {
		// A non-break shot that pots nothing, the cue ball included, must send some ball to a
		// cushion after contact; the rule is waived when the shooter started total-snookered.
		if (!shot.initialPlayState.isBreak && !shot.initialPlayState.isTotalSnookered && !ShotState.ballHitCushionAfterCueHitBall && ShotState.ballsPottedColour[0] == 0 && ShotState.ballsPottedColour[1] == 0 && ShotState.ballsPottedColour[2] == 0 && ShotState.ballsPottedColour[3] == 0) {
			ShotState.isFoul = true;
			ShotState.isFoulNoRailAfterContact = true;
		}
		// firstBallStruck still 0, the cue-ball index, means no object ball was contacted.
		if (!shot.initialPlayState.isBreak && ShotState.firstBallStruck == 0) {
			ShotState.isFoul = true;
			ShotState.isFoulNoContact = true;
		}
		// A break is illegal when it pots none of colours 1 to 3 and fewer than four object balls
		// reach a cushion: three cushion balls and no pot is illegal, four is legal. A break that
		// pots only the cue ball can therefore be illegal too, and calculateNextPlayState tests
		// isIllegalBreak before the cue-ball pot.
		if (shot.initialPlayState.isBreak && ShotState.ballsPottedColour[1] <= 0 && ShotState.ballsPottedColour[2] <= 0 && ShotState.ballsPottedColour[3] <= 0
		    && ShotState.nonCueBallsHitCushion < 4) ShotState.isIllegalBreak = true;
	}

	@Override	
    public void calculateLegalTargets(PlayState playState, BallState ballState) {
		// Every ball from 1 to 15 starts legal and can only be cleared: by being potted, by
		// belonging to the opponent's group, or by being colour 3 while the shooter may not play
		// it. With groups unassigned, both groups stay legal because the opponent's colour 0
		// matches neither.
		for (int i=1; i<16; i++) {
			playState.isBallLegalTarget[i] = true;
			if (ballState.physicsBalls[i].currentState.isPotted) playState.isBallLegalTarget[i] = false;
			switch (Balls.balls[i].colour) {
				case 1:
				case 2:
					if (playState.playerColours[(playState.playerInControl + 1)%2] == Balls.balls[i].colour) playState.isBallLegalTarget[i] = false;
					break;
				case 3:
					if (!playState.isColourAllPotted[playState.playerColours[playState.playerInControl]]
						&& (playState.playerColours[playState.playerInControl] != 0 || (!playState.isColourAllPotted[1] && !playState.isColourAllPotted[2])))
					playState.isBallLegalTarget[i] = false;
					break;
			}
		}
	}

	@Override
    public void calculateCallableBalls(PlayState playState, BallState ballState) {
		// When foul-snookered the player may call a ball to play. With groups set or a group
		// cleared, any unpotted ball outside the shooter's own group can be called, except index 8
		// when the shooter may already play colour 3. On an open table with no group cleared, only
		// index 8 can be called.
		if (playState.isFoulSnookered) {
			playState.isCallBallFoulSnooker = true;
			if (!playState.isOpen || playState.isColourAllPotted[1] || playState.isColourAllPotted[2]) {
				for (int i=1; i<16; i++) {
					if (!ballState.physicsBalls[i].currentState.isPotted
							&& playState.playerColours[playState.playerInControl] != Balls.balls[i].colour) playState.isBallCallable[i] = true;
					else playState.isBallCallable[i] = false;
				}
				if (playState.isColourAllPotted[playState.playerColours[playState.playerInControl]] ||
					(playState.playerColours[playState.playerInControl] == 0 && (playState.isColourAllPotted[1] || playState.isColourAllPotted[2])))
					playState.isBallCallable[8] = false;
			}
			else {
				for (int i=1; i<16; i++) {
					if (i == 8) playState.isBallCallable[i] = true;
					else playState.isBallCallable[i] = false;
				}
			}
		}
		else if (!playState.isNominateColour) {
			// With no foul snooker and no nomination pending, nothing can be called and the
			// foul-snooker call mode is switched off.
			for (int i=1; i<16; i++) {
				playState.isBallCallable[i] = false;
			}
			playState.isCallBallFoulSnooker = false;
		}
		else {
			// A pending nomination, set after a break that potted group balls or an open-table
			// shot that potted both groups, lets the shooter call any unpotted ball except colour
			// 3.
			for (int i=1; i<16; i++) {
				if (Balls.balls[i].colour == 3 || ballState.physicsBalls[i].currentState.isPotted) playState.isBallCallable[i] = false;
				else playState.isBallCallable[i] = true;
			}
		}
	}

	@Override
    public void calculateSnookers(PlayState playState, BallState ballState) {
		// The central text animates only when the total-snooker state changes, not on every call;
		// startInterpolating gets false as its second argument on entering that state and true on
		// leaving it.
		boolean wasTotalSnookered = playState.isTotalSnookered;
		
		Snookers.calculateTotalSnooker(playState, ballState);
		
		if (playState.isTotalSnookered) {
			if (!wasTotalSnookered) {
				ShotBar.centralText.startInterpolating(false, false, true);
			}
		}
		else {
			if (wasTotalSnookered) {
				ShotBar.centralText.startInterpolating(false, true, true);
			}
		}
	}

}

/*
 * Applies the Black Ball rules to a 16-ball rack, with ball index 0 as the cue ball and colour
 * codes 0 cue, 1 red, 2 yellow and 3 black. During a shot, notifyFirstBallCollision,
 * notifyBallPotted and endShot record fouls in the static ShotState flags. calculateNextPlayState
 * then reads those flags, together with the play state copied before the shot, to choose who plays
 * next, whether the frame is won and how the cue ball is handled. Because of that shared static
 * state, all the notify callbacks and endShot must run for a shot before calculateNextPlayState.
 * Every state change ends by recomputing legal targets and total snookers.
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
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;

public class BlackBall extends Ruleset
{

	/**
	 * Fixes the match type, localised name, UK table and a baulk offset of 0.6 that the ruleset
	 * base type exposes.
	 */
	public BlackBall()
	{
		// set ruleset type
		matchType = Match.MatchType.BLACKBALL;
		
		// set ruleset name
		name = LanguagesManager.getString("Black Ball");
		
		// set table type
		tableType = Table.TableType.UK;
		
		// set other constants
		baulkOffset = 0.6;
	}

	/*
	 * BlackBall reracking method.
	 */
	@Override
	public void rerack(BallState ballState, PlayState playState)
	{

		// reset all balls
		for (int i = 0; i < 16; i++)
			ballState.physicsBalls[i].reset();

		// rack

		int i;

		// front ball
		i = 9;
		// Each row of touching balls is 2·r·sqrt(0.75) = r·sqrt(3) further up the table than the
		// one before. The apex therefore sits two rows, 4·r·sqrt(0.75), in front of
		// Table.spotOffset, which places the middle (three-ball) row on the spot. Each coordinate
		// gets a jitter of 0.0005 scaled by (1 - 2·Rand.next()), so the rack differs slightly
		// every time.
		MovingBalls.placeBall(
				ballState,
				Table.spotOffset - 4.0 * Balls.radius * Math.sqrt(0.75) + 0.0005 * (1.0 - 2.0 * Rand.next()),
				0.0005 * (1.0 - 2.0 * Rand.next()), i, false);

		// top row
		i = 10;
		// The x term reduces to spotOffset - 2·r·sqrt(0.75). The two balls sit at ±r, exactly 2r
		// apart, so they touch each other and the apex ball.
		MovingBalls.placeBall(
				ballState,
				(Table.spotOffset + 2.0 * Balls.radius * Math.sqrt(0.75)
						- 4.0 * Balls.radius * Math.sqrt(0.75)) + 0.0005
						* (1.0 - 2.0 * Rand.next()), 1.0 * Balls.radius + 0.0005 * (1.0 - 2.0 * Rand.next()), i, false);
		i = 5;
		MovingBalls.placeBall(
				ballState,
				(Table.spotOffset + 2.0 * Balls.radius * Math.sqrt(0.75)
						- 4.0 * Balls.radius * Math.sqrt(0.75)) + 0.0005
						* (1.0 - 2.0 * Rand.next()), -1.0 * Balls.radius + 0.0005 * (1.0 - 2.0 * Rand.next()), i,
				false);

		// second row
		i = 8;
		// The x term cancels to Table.spotOffset, so ball 8 lands on the spot at y = 0 and ball 3
		// and ball 14 sit 2r to either side.
		MovingBalls.placeBall(
				ballState,
				(Table.spotOffset + 4.0 * Balls.radius * Math.sqrt(0.75)
						- 4.0 * Balls.radius * Math.sqrt(0.75)) + 0.0005
						* (1.0 - 2.0 * Rand.next()), 0.0 + 0.0005 * (1.0 - 2.0 * Rand.next()), i, false);
		i = 3;
		MovingBalls.placeBall(
				ballState,
				(Table.spotOffset + 4.0 * Balls.radius * Math.sqrt(0.75)
						- 4.0 * Balls.radius * Math.sqrt(0.75)) + 0.0005
						* (1.0 - 2.0 * Rand.next()), 2.0 * Balls.radius + 0.0005 * (1.0 - 2.0 * Rand.next()), i, false);
		i = 14;
		MovingBalls.placeBall(
				ballState,
				(Table.spotOffset + 4.0 * Balls.radius * Math.sqrt(0.75)
						- 4.0 * Balls.radius * Math.sqrt(0.75)) + 0.0005
						* (1.0 - 2.0 * Rand.next()), -2.0 * Balls.radius + 0.0005 * (1.0 - 2.0 * Rand.next()), i,
				false);

		// third row
		i = 2;
		// This row is one row past the spot, with lateral offsets of ±r and ±3r for four balls.
		MovingBalls.placeBall(
				ballState,
				(Table.spotOffset + 6.0 * Balls.radius * Math.sqrt(0.75)
						- 4.0 * Balls.radius * Math.sqrt(0.75)) + 0.0005
						* (1.0 - 2.0 * Rand.next()), 1.0 * Balls.radius + 0.0005 * (1.0 - 2.0 * Rand.next()), i, false);
		i = 13;
		MovingBalls.placeBall(
				ballState,
				(Table.spotOffset + 6.0 * Balls.radius * Math.sqrt(0.75)
						- 4.0 * Balls.radius * Math.sqrt(0.75)) + 0.0005
						* (1.0 - 2.0 * Rand.next()), -1.0 * Balls.radius + 0.0005 * (1.0 - 2.0 * Rand.next()), i,
				false);
		i = 12;
		MovingBalls.placeBall(
				ballState,
				(Table.spotOffset + 6.0 * Balls.radius * Math.sqrt(0.75)
						- 4.0 * Balls.radius * Math.sqrt(0.75)) + 0.0005
						* (1.0 - 2.0 * Rand.next()), 3.0 * Balls.radius + 0.0005 * (1.0 - 2.0 * Rand.next()), i, false);
		i = 7;
		MovingBalls.placeBall(
				ballState,
				(Table.spotOffset + 6.0 * Balls.radius * Math.sqrt(0.75)
						- 4.0 * Balls.radius * Math.sqrt(0.75)) + 0.0005
						* (1.0 - 2.0 * Rand.next()), -3.0 * Balls.radius + 0.0005 * (1.0 - 2.0 * Rand.next()), i,
				false);

		// bottom row
		i = 1;
		// This is the back row of five, at 0, ±2r and ±4r. The five rows hold 1+2+3+4+5 = 15
		// object balls, and the cue ball is left as reset.
		MovingBalls.placeBall(
				ballState,
				(Table.spotOffset + 8.0 * Balls.radius * Math.sqrt(0.75)
						- 4.0 * Balls.radius * Math.sqrt(0.75)) + 0.0005
						* (1.0 - 2.0 * Rand.next()), 0.0 + 0.0005 * (1.0 - 2.0 * Rand.next()), i, false);
		i = 11;
		MovingBalls.placeBall(
				ballState,
				(Table.spotOffset + 8.0 * Balls.radius * Math.sqrt(0.75)
						- 4.0 * Balls.radius * Math.sqrt(0.75)) + 0.0005
						* (1.0 - 2.0 * Rand.next()), 2.0 * Balls.radius + 0.0005 * (1.0 - 2.0 * Rand.next()), i, false);
		i = 6;
		MovingBalls.placeBall(
				ballState,
				(Table.spotOffset + 8.0 * Balls.radius * Math.sqrt(0.75)
						- 4.0 * Balls.radius * Math.sqrt(0.75)) + 0.0005
						* (1.0 - 2.0 * Rand.next()), -2.0 * Balls.radius + 0.0005 * (1.0 - 2.0 * Rand.next()), i,
				false);
		i = 4;
		MovingBalls.placeBall(
				ballState,
				(Table.spotOffset + 8.0 * Balls.radius * Math.sqrt(0.75)
						- 4.0 * Balls.radius * Math.sqrt(0.75)) + 0.0005
						* (1.0 - 2.0 * Rand.next()), 4.0 * Balls.radius + 0.0005 * (1.0 - 2.0 * Rand.next()), i, false);
		i = 15;
		MovingBalls.placeBall(
				ballState,
				(Table.spotOffset + 8.0 * Balls.radius * Math.sqrt(0.75)
						- 4.0 * Balls.radius * Math.sqrt(0.75)) + 0.0005
						* (1.0 - 2.0 * Rand.next()), -4.0 * Balls.radius + 0.0005 * (1.0 - 2.0 * Rand.next()), i,
				false);
	}

	/*
	 * Pool ruleset play states
	 */
	// set-up play state for new frame
	@Override
	public void newFrame(PlayState playState, int playerToBreak)
	{
		// The breaker starts with the cue ball in hand, restricted to baulk.
		playState.playerInControl = playerToBreak;
		playState.isBreak = true;
		playState.isCueBallMovable = true;
		playState.isCueBallInBaulk = true;

	}

	// calculate the next play state
	@Override
	public void calculateNextPlayState(PlayState playState, BallState ballState, Shot shot)
	{
		// set default play state, as it was before the shot was taken
		playState.set(shot.initialPlayState);

		// cancel default settings as per BlackBall rules
		playState.isFreeBall = false;
		// These flags are cleared after copying the pre-shot state, so that only the branches
		// below that grant them can turn them back on.
		playState.isCueBallMovable = false;
		playState.isCueBallInBaulk = false;

		// booleans to pass through to the next play state
		boolean isRerack = false;
		// The rerack and cue-ball replacement are deferred until after the play state is final, so
		// the rack and cue ball are placed before legal targets and snookers are recomputed.
		boolean isReplaceCueBall = false;

		// If the previous shot was taken after the opponent chose to have the cue ball replaced,
		// the cue ball goes back in hand in baulk. Nothing else in the shot is judged, and
		// colour-cleared flags are not recomputed.
		if (shot.initialShotParameters.isNominatedReplaceCueBall) // cue ball was replaced nomination given by opponent
		{
			playState.isNominateReplaceCueBall = false;
			playState.isCueBallInBaulk = true;
			playState.isCueBallMovable = true;
			ballState.replaceCueBall();
		}
		else
		{
			playState.isNominateReplaceCueBall = false;

			if (shot.initialPlayState.isBreak) // this was a break
			{
				// Potting the black on the break reracks the table. The breaker keeps control
				// because playerInControl still holds the copied value, and breaks again from
				// baulk.
				if (ShotState.ballsPottedColour[3] > 0) // the black was potted
				{
					isRerack = true;
					isReplaceCueBall = true;
					playState.isBreak = true;
					playState.isOpen = false;
					playState.isCueBallMovable = true;
					playState.isCueBallInBaulk = true;
				}
				else if (ShotState.isFoul) // the break was a foul
				{
					// After a foul break the opponent gets a free ball. If the cue ball stayed on
					// the table, the opponent is offered the choice of having it replaced. If it
					// was potted, it is replaced in baulk.
					playState.isFreeBall = true;
					if (!ShotState.isBallPotted[0]) // cue ball in play
					{
						playState.isNominateReplaceCueBall = true;
					}
					else // cue ball is potted
					{
						isReplaceCueBall = true;
						playState.isCueBallMovable = true;
						playState.isCueBallInBaulk = true;
					}
					playState.isBreak = false;
					playState.isOpen = true;
					// With two players, (p + 1) % 2 swaps 0 and 1.
					playState.playerInControl = ((shot.initialPlayState.playerInControl + 1) % 2);
				}
				else if (ShotState.ballsPottedColour[1] > 0 || ShotState.ballsPottedColour[2] > 0) // colour potted
				{
					// achievement checks if this was not an AI player
					if ((ShotState.ballsPottedColour[1] + ShotState.ballsPottedColour[2]) >= 4
							&& !Match.isPlayerAI[shot.initialPlayState.playerInControl])
						JsonData.completeAchievement(1);

					playState.isBreak = false;
					playState.isOpen = true;
					playState.playerInControl = shot.initialPlayState.playerInControl;
				}
				else
				// safe break
				{
					playState.isBreak = false;
					playState.isOpen = true;
					playState.playerInControl = ((shot.initialPlayState.playerInControl + 1) % 2);
				}
			}
			else if (ShotState.ballsPottedColour[3] > 0) // black was potted
			{
				// The black is on when the shooter's colour is fully potted, or when the shooter
				// has no colour yet (0) and either red or yellow has been cleared.
				if (shot.initialPlayState.isColourAllPotted[shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl]] // black on
						|| (shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl] == 0
								&& (shot.initialPlayState.isColourAllPotted[1] || shot.initialPlayState.isColourAllPotted[2]))) // opening black a possibility as ball on
				{
					// Potting the black legally but with a foul gives the frame to the opponent.
					if (ShotState.isFoul) // foul shot
					{
						playState.isFrameWon = true;
						playState.playerInControl = ((shot.initialPlayState.playerInControl + 1) % 2);
						isReplaceCueBall = false;
						playState.isCueBallMovable = false;
						playState.isCueBallInBaulk = false;

					}
					else
					// frame won
					{
						playState.isFrameWon = true;
						playState.playerInControl = shot.initialPlayState.playerInControl;
						isReplaceCueBall = false;
						playState.isCueBallMovable = false;
						playState.isCueBallInBaulk = false;

						// achievement checks if this was not an AI player
						if (!Match.isPlayerAI[shot.initialPlayState.playerInControl])
						{
							// check every earlier shot of the frame was taken by this player
							boolean fromBreak = true;
							// Checks each earlier shot of the frame. A single shot by the other
							// player clears fromBreak, so the achievement needs a frame cleared
							// entirely by this player.
							for (int i = 0; i < Match.currentShotIndex; i++)
							{
								if (Match.shots[i].initialPlayState.playerInControl != playState.playerInControl)
									fromBreak = false;
							}
							if (fromBreak)
								JsonData.completeAchievement(2);
						}
					}
				}
				else
				{
					// Potting the black while it is not on loses the frame.
					playState.isFrameWon = true;
					playState.playerInControl = ((shot.initialPlayState.playerInControl + 1) % 2);
					isReplaceCueBall = false;
					playState.isCueBallMovable = false;
					playState.isCueBallInBaulk = false;
				}
			}
			else // there was a normal shot
			{
				if (ShotState.isFoul) // foul shot
				{
					playState.isFreeBall = true;
					if (!ShotState.isBallPotted[0]) // cue ball in play
					{
						playState.isNominateReplaceCueBall = true;
					}
					else // cue ball is potted
					{
						isReplaceCueBall = true;
						playState.isCueBallMovable = true;
						playState.isCueBallInBaulk = true;
					}
					// Any non-break foul passes control and gives a free ball, with the same
					// cue-ball handling as a foul break.
					playState.playerInControl = ((shot.initialPlayState.playerInControl + 1) % 2);
				}
				else
				// legal shot
				{
					if (shot.initialPlayState.isOpen) // balls not assigned
					{
						if (ShotState.ballsPottedColour[1] > 0 || ShotState.ballsPottedColour[2] > 0) // ball(s) potted
						{
							// Example: a red and a yellow both potted keeps the table open and the
							// shooter at the table, and so does any pot taken with a free ball.
							if (shot.initialPlayState.isFreeBall || (ShotState.ballsPottedColour[1] > 0 && ShotState.ballsPottedColour[2] > 0)) // free ball or both colours potted, table stays open
							{
								playState.playerInControl = shot.initialPlayState.playerInControl;
								playState.isOpen = true;
							}
							else if (ShotState.ballsPottedColour[1] > 0) // red potted, assign colours
							{
								playState.isOpen = false;
								playState.playerInControl = shot.initialPlayState.playerInControl;
								// Potting only reds assigns red (1) to the shooter and yellow (2)
								// to the opponent. The yellow branch below mirrors this.
								playState.playerColours[shot.initialPlayState.playerInControl] = 1;
								playState.playerColours[((shot.initialPlayState.playerInControl + 1) % 2)] = 2;
							}
							else
							// yellow potted, assign colours
							{
								playState.isOpen = false;
								playState.playerInControl = shot.initialPlayState.playerInControl;
								playState.playerColours[shot.initialPlayState.playerInControl] = 2;
								playState.playerColours[((shot.initialPlayState.playerInControl + 1) % 2)] = 1;
							}
						}
						else
						// no ball potted
						{
							playState.isOpen = true;
							playState.playerInControl = ((shot.initialPlayState.playerInControl + 1) % 2);
						}
					}
					else
					// not a foul, legal shot, balls assigned
					{
						// The player's colour code is used as an index, so potting even one ball
						// of that colour keeps the turn.
						if (ShotState.ballsPottedColour[shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl]] > 0) // ball on potted
						{
							playState.playerInControl = shot.initialPlayState.playerInControl;
						}
						else
						{
							playState.playerInControl = ((shot.initialPlayState.playerInControl + 1) % 2);
						}
					}
				}
			}

			// update colour potting states (which allows colour targeting)
			for (int i = 0; i < 2; i++)
			{
				// Each colour starts as cleared and is marked uncleared as soon as one unpotted
				// ball of that colour is found among balls 1 to 15.
				playState.isColourAllPotted[i + 1] = true;
				for (int j = 1; j < 16; j++)
				{
					if (Balls.balls[j].colour == i + 1 && !ballState.physicsBalls[j].currentState.isPotted)
					{
						playState.isColourAllPotted[i + 1] = false;
					}
				}
			}
		}

		// The rerack runs after the colour flags are computed, so those flags reflect the balls
		// potted on the break.
		if (isRerack)
			rerack(ballState, playState);
		if (isReplaceCueBall)
			ballState.replaceCueBall();
		calculateLegalTargets(playState, ballState);
		Snookers.calculateTotalSnooker(playState, ballState);
	}

	// calculate legal targets for the player in control
	@Override
	public void calculateLegalTargets(PlayState playState, BallState ballState)
	{
		// A ball is a legal target unless it is potted or not on. Index 0, the cue ball, is never
		// examined.
		for (int i = 1; i < 16; i++)
		{
			playState.isBallLegalTarget[i] = true;

			// ball is potted
			if (ballState.physicsBalls[i].currentState.isPotted)
				playState.isBallLegalTarget[i] = false;

			// ball not on
			switch (Balls.balls[i].colour)
			{
				case 1: // red
				case 2: // yellow
					// A free ball lifts the colour restriction. Otherwise the opponent's colour is
					// never a legal target, while a ball on an open table (both colour codes 0)
					// stays legal.
					if (!playState.isFreeBall
							&& playState.playerColours[((playState.playerInControl + 1) % 2)] == Balls.balls[i].colour)
						playState.isBallLegalTarget[i] = false;
					break;
				case 3: // black
					// The black is excluded only when none of these hold: a free ball, the
					// shooter's colour cleared, or an unassigned shooter with either colour
					// cleared. This is the same rule used for a first-contact foul and for a
					// black-ball pot.
					if (!playState.isFreeBall
							&& (!playState.isColourAllPotted[playState.playerColours[playState.playerInControl]]) // black not on
					&& (playState.playerColours[playState.playerInControl] != 0
							|| (!playState.isColourAllPotted[1] && !playState.isColourAllPotted[2]))) // opening black not a possibility
						playState.isBallLegalTarget[i] = false;
					break;
			}
		}
	}

	// notify ruleset of first ball struck by cue ball
	@Override
	public void notifyFirstBallCollision(BallState ballState, Shot shot, boolean isAudio)
	{
		// set first ball struck foul
		switch (Balls.balls[ShotState.firstBallStruck].colour)
		{
			case 1: // red
			case 2: // yellow
				// Striking the opponent's colour first is a foul unless the shot was taken with a
				// free ball.
				if (!shot.initialPlayState.isFreeBall
						&& shot.initialPlayState.playerColours[((shot.initialPlayState.playerInControl + 1) % 2)] == Balls.balls[ShotState.firstBallStruck].colour)
				{
					ShotState.isFirstBallStruckFoul = true;
					ShotState.isFoul = true;
					ShotState.isFoulWrongBallFirst = true;
				}
				break;
			case 3: // black
				// The conditions are read from the pre-shot play state, so balls potted earlier in
				// this shot cannot make the black on.
				if (!shot.initialPlayState.isFreeBall
						&& (!shot.initialPlayState.isColourAllPotted[shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl]]) // black not on
				&& (shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl] != 0
						|| (!shot.initialPlayState.isColourAllPotted[1] && !shot.initialPlayState.isColourAllPotted[2]))) // opening black not a possibility
				{
					ShotState.isFirstBallStruckFoul = true;
					ShotState.isFoul = true;
					ShotState.isFoulWrongBallFirst = true;
				}
				break;
		}
	}

	// notify ruleset of potted balls
	@Override
	public void notifyBallPotted(BallState ballState, Shot shot, int ballIndex, int pocketIndex, boolean isAudio)
	{
		switch (Balls.balls[ballIndex].colour)
		{
			case 0: // cue
				// A potted cue ball is always a foul.
				ShotState.isBallPottedFoul[ballIndex] = true;
				ShotState.isFoul = true;
				ShotState.isFoulCueBallPotted = true;
				// The murmur plays only outside the break, only when ball index 8 has already been
				// potted in this shot, and only when audio is requested.
				if (!shot.initialPlayState.isBreak && ShotState.isBallPotted[8] && isAudio)
					AudioController.crowdMurmur();
				break;
			case 1: // red
			case 2: // yellow
				// Unlike first contact, a free ball does not excuse potting the opponent's colour.
				if (shot.initialPlayState.playerColours[((shot.initialPlayState.playerInControl + 1) % 2)] == Balls.balls[ballIndex].colour) // wrong ball potted
				{
					ShotState.isBallPottedFoul[ballIndex] = true;
					ShotState.isFoul = true;
					ShotState.isFoulWrongBallPotted = true;
					if (!shot.initialPlayState.isBreak && ShotState.isBallPotted[8] && isAudio)
						AudioController.crowdMurmur();
				}
				break;
			case 3: // black
				// This uses the same black-on test as calculateLegalTargets, but with no free-ball
				// exemption.
				if (!shot.initialPlayState.isColourAllPotted[shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl]] // black not on
						&& (shot.initialPlayState.playerColours[shot.initialPlayState.playerInControl] != 0
								|| (!shot.initialPlayState.isColourAllPotted[1] && !shot.initialPlayState.isColourAllPotted[2]))) // opening black not a possibility
				{
					ShotState.isBallPottedFoul[ballIndex] = true;
					ShotState.isFoul = true;
					ShotState.isFoulWrongBallPotted = true;
					if (isAudio)
						AudioController.crowdMurmur();
				}
				else if (ShotState.isFoul)
				{
					if (isAudio)
						AudioController.crowdMurmur();
				}
				else
				{
					if (isAudio)
						AudioController.crowdApplause();
				}
		}
	}

	// end-of-shot foul checks
	@Override
	public void endShot(BallState ballState, Shot shot, boolean isAudio)
	{
		// illegal break
		if (shot.initialPlayState.isBreak)
		{
			// A break that pots nothing must drive at least two object balls across the centre
			// string, or it is a bad-break foul.
			if (ShotState.ballsPotted == 0 && shot.initialPlayState.isBreak)
			{
				// Balls 1 to 15 are counted, so the cue ball crossing the string does not count.
				int numberOfBallsCrossedHeadString = 0;
				for (int i = 1; i < 16; i++)
					if (ShotState.isBallCrossedCentreString[i])
						numberOfBallsCrossedHeadString++;
				if (numberOfBallsCrossedHeadString < 2)
				{
					ShotState.isFoul = true;
					ShotState.isFoulBadBreak = true;
				}
			}
		}

		// no rail after
		if (!shot.initialPlayState.isTotalSnookered &&
				(!ShotState.ballHitCushionAfterCueHitBall) &&
				ShotState.ballsPottedColour[0] == 0 &&
				ShotState.ballsPottedColour[1] == 0 &&
				ShotState.ballsPottedColour[2] == 0 &&
				ShotState.ballsPottedColour[3] == 0)
		{
			// If no ball of any colour code, cue ball included, was potted, a ball must reach a
			// cushion after contact. A player who was totally snookered before the shot is exempt.
			ShotState.isFoul = true;
			ShotState.isFoulNoRailAfterContact = true;
		}
		
		// no contact
		if (ShotState.firstBallStruck == 0)
		{
			// firstBallStruck still being 0, the cue ball's own index, means no object ball was
			// hit.
			ShotState.isFoul = true;
			ShotState.isFoulNoContact = true;
		}
	}

	/**
	 * Recomputes the total snooker and starts the central text animation only when the snookered
	 * state changes. The second argument differs between entering and leaving that state.
	 */
	@Override
	public void calculateSnookers(PlayState playState, BallState ballState)
	{
		boolean wasTotalSnookered = playState.isTotalSnookered;
		Snookers.calculateTotalSnooker(playState, ballState);
		if (playState.isTotalSnookered)
		{
			if (!wasTotalSnookered)
				ShotBar.centralText.startInterpolating(false, false, true);
		}
		else
		{
			if (wasTotalSnookered)
				ShotBar.centralText.startInterpolating(false, true, true);
		}
	}

}

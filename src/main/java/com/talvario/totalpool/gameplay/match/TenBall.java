/*
 * Implements the ten-ball rules on top of Ruleset: it racks balls 1 to 10 in a triangle, sets up
 * each frame, judges fouls during a shot and decides who plays next. During a shot,
 * notifyFirstBallCollision, notifyBallPotted and endShot record fouls and called pots in the
 * static ShotState fields. calculateNextPlayState then reads those fields and the shot's starting
 * play state to build the next PlayState. It finishes by refreshing the lowest remaining balls,
 * the legal targets and the callable balls and pockets.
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

/**
 * Holds no fields of its own; all state lives in the PlayState and BallState objects passed in and
 * in the static ShotState and Match fields.
 */
public class TenBall extends Ruleset {



    public TenBall () {

        //			Specify the name of this ruleset
        //			Specify the table size to be used
        //			Specify the position of the baulk line
        //			(as a fraction of table length from the baulk cushion)

        matchType = Match.MatchType.TENBALL;
        name = LanguagesManager.getString("Ten Ball");
        tableType = Table.TableType.US;
        baulkOffset = 0.5;
    }

    /**
     * Resets all sixteen balls and builds a four-row triangle of ten balls from the spot. It then
     * shuffles most positions and marks balls 11 to 15 potted. The cue ball is reset but not
     * placed here, and playState is not read.
     */
    public void rerack (BallState ballsState, PlayState playState) {

        //			Generate a rack configuration for this ruleset
        //			Set the states of all other balls to potted

        // reset all balls

        for (int ball = 0; ball < 16; ball ++) {
            ballsState.physicsBalls[ball].reset();
        }

        // Each coordinate below adds rackOffset * (1 - 2 * Rand.next()) as a small jitter. Rows
        // step along x by 2 * radius * sqrt(0.75), the centre spacing of touching balls in a
        // triangle. Within a row, balls sit one radius apart on either side of centre, so rows
        // hold one, two, three and four balls.
        double rackOffset = 0.0005;
        // Ball 1 sits at the apex, on the spot.
        MovingBalls.placeBall(ballsState, Table.spotOffset + rackOffset * (1 - 2 * Rand.next()), rackOffset * (1 - 2 * Rand.next()), 1, false);
        MovingBalls.placeBall(ballsState, Table.spotOffset + 2 * Balls.radius * Math.sqrt(0.75) + rackOffset * (1 - 2 * Rand.next()), 1 * Balls.radius + rackOffset * (1 - 2 * Rand.next()), 2, false);
        MovingBalls.placeBall(ballsState, Table.spotOffset + 2 * Balls.radius * Math.sqrt(0.75) + rackOffset * (1 - 2 * Rand.next()), -1 * Balls.radius + rackOffset * (1 - 2 * Rand.next()), 3, false);
        // Ball 10 takes the centre of the third row; it and ball 1 lie outside the shuffle range
        // below, so both keep their places.
        MovingBalls.placeBall(ballsState, Table.spotOffset + 4 * Balls.radius * Math.sqrt(0.75) + rackOffset * (1 - 2 * Rand.next()), 0 + rackOffset * (1 - 2 * Rand.next()), 10, false);
        MovingBalls.placeBall(ballsState, Table.spotOffset + 4 * Balls.radius * Math.sqrt(0.75) + rackOffset * (1 - 2 * Rand.next()), 2 * Balls.radius + rackOffset * (1 - 2 * Rand.next()), 5, false);
        MovingBalls.placeBall(ballsState, Table.spotOffset + 4 * Balls.radius * Math.sqrt(0.75) + rackOffset * (1 - 2 * Rand.next()), -2 * Balls.radius + rackOffset * (1 - 2 * Rand.next()), 6, false);
        MovingBalls.placeBall(ballsState, Table.spotOffset + 6 * Balls.radius * Math.sqrt(0.75) + rackOffset * (1 - 2 * Rand.next()), 1 * Balls.radius + rackOffset * (1 - 2 * Rand.next()), 7, false);
        MovingBalls.placeBall(ballsState, Table.spotOffset + 6 * Balls.radius * Math.sqrt(0.75) + rackOffset * (1 - 2 * Rand.next()), -1 * Balls.radius + rackOffset * (1 - 2 * Rand.next()), 8, false);
        MovingBalls.placeBall(ballsState, Table.spotOffset + 6 * Balls.radius * Math.sqrt(0.75) + rackOffset * (1 - 2 * Rand.next()), 3 * Balls.radius + rackOffset * (1 - 2 * Rand.next()), 9, false);
        MovingBalls.placeBall(ballsState, Table.spotOffset + 6 * Balls.radius * Math.sqrt(0.75) + rackOffset * (1 - 2 * Rand.next()), -3 * Balls.radius + rackOffset * (1 - 2 * Rand.next()), 4, false);
        
        // shuffle for some randomness in the rack
        for (int ball = 2; ball < 9; ball ++) {
        	// otherBall runs from ball up to 9, so this shuffles the positions held by balls 2 to
        	// 9. For ball = 2 the factor is 8: a random value below 1 gives floor from 0 to 7, so
        	// otherBall is 2 to 9. Drawing otherBall equal to ball leaves that slot as it is.
        	int otherBall = ball + (int) Math.floor(Rand.next() * (10 - ball));
        	// Only x and y are swapped; no other state of the two balls changes.
        	double x = ballsState.physicsBalls[ball].currentState.position.x;
        	double y = ballsState.physicsBalls[ball].currentState.position.y;
        	ballsState.physicsBalls[ball].currentState.position.x = ballsState.physicsBalls[otherBall].currentState.position.x;
        	ballsState.physicsBalls[ball].currentState.position.y = ballsState.physicsBalls[otherBall].currentState.position.y;
        	ballsState.physicsBalls[otherBall].currentState.position.x = x;
        	ballsState.physicsBalls[otherBall].currentState.position.y = y;
        }

        // Only balls 1 to 10 are used, so the other five are marked potted; the clear-and-run
        // check in calculateNextPlayState relies on this.
        for (int ball = 11; ball < 16; ball ++) {
            ballsState.physicsBalls[ball].currentState.isPotted = true;
        }

    }

    /**
     * The starting player breaks with the cue ball in hand in baulk. Both foul counts are cleared,
     * and the lowest balls start as 1 and 2.
     */
    public void newFrame (PlayState playState, int playerToStart) {

        //			Set the match play state for the start of a frame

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
     * The notify methods and endShot must already have filled ShotState for this shot. Respotting
     * is first decided in two flags and applied only after every rule branch, so a won frame can
     * cancel the cue ball replacement.
     */
    public void calculateNextPlayState (PlayState nextPlayState, BallState nextBallsState, Shot shot) {

        //			Set the play state for the next shot.
        //			Apply the rules of the ruleset.

        nextPlayState.set(shot.initialPlayState);
        // These one-shot flags are cleared so only the branches below can set them again for the
        // next shot.
        nextPlayState.isCueBallMovable = false;
        nextPlayState.isCueBallInBaulk = false;
        nextPlayState.isPushOut = false;
        nextPlayState.isBreak = false;

        boolean respotBall10 = false;
        boolean respotCueBall = false;

        // ShotState is not read in this branch, so no foul or pot is judged; only control and the
        // push-out flag change.
        if (shot.initialShotParameters.isNominatedPushOut || shot.initialShotParameters.isNominatedPlayer) {

            //					Push out nomination or player nomination

            if (shot.initialShotParameters.isNominatedPushOut) {
                nextPlayState.isNominatePushOut = false;
                // The same player takes the push out, since playerInControl is unchanged here.
                nextPlayState.isPushOut = true;
            }

            if (shot.initialShotParameters.isNominatedPlayer) {
                nextPlayState.isNominatePlayer = false;
                // Hands control over: 0 becomes 1 and 1 becomes 0.
                nextPlayState.playerInControl = (nextPlayState.playerInControl + 1) % 2;
            }

        }
        else {

            //					Normal shot

            nextPlayState.isNominatePushOut = false;
            nextPlayState.isNominatePlayer = false;

            // Index 0 is the cue ball; it is put back after the branches unless the frame is won.
            if (ShotState.isBallPotted[0]) {

                respotCueBall = true;

            }

            if (ShotState.isFoul) {

                // A count of 2 means two earlier fouls, so this is the third. The frame is marked
                // won with the opponent in control, and the count is not incremented.
                if (shot.initialPlayState.playerConsecutiveFouls[shot.initialPlayState.playerInControl] == 2) {

                    //							Third consecutive foul loses the frame

                    nextPlayState.isFrameWon = true;
                    nextPlayState.playerInControl = (shot.initialPlayState.playerInControl + 1) % 2;

                }
                else {

                    nextPlayState.playerConsecutiveFouls[shot.initialPlayState.playerInControl]++;

                    // Ball 10 potted on a foul is respotted; other potted balls stay down.
                    if (ShotState.isBallPotted[10]) {
                        respotBall10 = true;
                    }

                    nextPlayState.playerInControl = (shot.initialPlayState.playerInControl + 1) % 2;
                    // The opponent gets ball in hand anywhere, as isCueBallInBaulk stays false.
                    nextPlayState.isCueBallMovable = true;

                }

            }
            else {

                // A legal shot clears only the shooter's own foul count.
                nextPlayState.playerConsecutiveFouls[shot.initialPlayState.playerInControl] = 0;

                // After a legal push out, ball 10 is respotted. Control passes, and the new player
                // must nominate who shoots next.
                if (shot.initialPlayState.isPushOut) {

                    if (ShotState.isBallPotted[10]) {
                        respotBall10 = true;
                    }

                    nextPlayState.isNominatePlayer = true;
                    nextPlayState.playerInControl = (shot.initialPlayState.playerInControl + 1) % 2;

                }
                else if (ShotState.isBallPotted[10]) {

                    // Ten wins only as the called ball in the called pocket. Calling 10 in pocket
                    // 3 wins when pocketsBallsPottedIn[10] is 3; a pot in pocket 2 goes to the
                    // else branch.
                    if (shot.initialShotParameters.ballCalled == 10 && shot.initialShotParameters.pocketCalled == ShotState.pocketsBallsPottedIn[10]) {

                        nextPlayState.isFrameWon = true;

                        // see if this was a 'break and run'

                        boolean isBreakAndRun = true;
                        boolean isClearAndRun = true;

                        // if any earlier shot was taken by the other player, it was not a break and run

                        for (int i = 0; i < Match.currentShotIndex; i++) {
                            if (Match.shots[i].initialPlayState.playerInControl != nextPlayState.playerInControl) {
                                isBreakAndRun = false;
                            }
                        }

                        // if any balls remained unpotted, it was not a full clear

                        for (int i = 1; i < 16; i++) {
                            if (!nextBallsState.physicsBalls[i].currentState.isPotted) {
                                isClearAndRun = false;
                            }
                        }

                        // Achievements go only to a human player, and achievement 5 is only
                        // reached together with 4.
                        if (isBreakAndRun && !Match.isPlayerAI[shot.initialPlayState.playerInControl]) {

                            JsonData.completeAchievement(4);

                            if (isClearAndRun) {
                                JsonData.completeAchievement(5);
                            }

                        }

                    }
                    else {
                        // Ten potted legally but not as called is respotted, and the opponent
                        // takes control with the choice of who shoots.
                        respotBall10 = true;
                        nextPlayState.isNominatePlayer = true;
                        nextPlayState.playerInControl = (shot.initialPlayState.playerInControl + 1) % 2;
                    }

                }
                else if (shot.initialPlayState.isBreak) {

                    nextPlayState.isBreak = false;
                    // After a legal break, the next shot may be nominated as a push out. The
                    // breaker keeps control only if at least one ball fell.
                    nextPlayState.isNominatePushOut = true;

                    if (ShotState.ballsPotted == 0) {
                        nextPlayState.playerInControl = (shot.initialPlayState.playerInControl + 1) % 2;
                    }

                }
                else if (shot.initialShotParameters.ballCalled > 0) {

                    // Control is kept only when the called ball fell in the called pocket. The
                    // pocketCalled >= 0 test stops a negative pocket value from ever matching.
                    if (shot.initialShotParameters.pocketCalled >= 0 && shot.initialShotParameters.pocketCalled == ShotState.pocketsBallsPottedIn[shot.initialShotParameters.ballCalled]) {

                        nextPlayState.playerInControl = shot.initialPlayState.playerInControl;

                    }
                    else {

                        nextPlayState.playerInControl = (shot.initialPlayState.playerInControl + 1) % 2;

                        // A missed call passes control. If anything fell, even the called ball in
                        // another pocket, the opponent also chooses who shoots.
                        if (ShotState.isBallPotted[shot.initialShotParameters.ballCalled]) {

                            nextPlayState.isNominatePlayer = true;

                        }
                        else if (ShotState.ballsPotted > 0) {

                            nextPlayState.isNominatePlayer = true;

                        }

                    }

                }
                else {

                    // With no ball called, no pot keeps control, though a pot still gives the
                    // opponent the nomination.
                    nextPlayState.playerInControl = (shot.initialPlayState.playerInControl + 1) % 2;

                    if (ShotState.ballsPotted > 0) {
                        nextPlayState.isNominatePlayer = true;
                    }

                }

            }

        }

        // Once the frame is won, neither ball in hand nor cue ball replacement applies.
        if (nextPlayState.isFrameWon) {
            respotCueBall = false;
            nextPlayState.isCueBallMovable = false;
            nextPlayState.isCueBallInBaulk = false;
        }

        if (respotCueBall) {
            nextBallsState.replaceCueBall();
        }

        if (respotBall10) {
            nextBallsState.respot(10);
        }

        // Advances the lowest remaining ball over a run of potted balls. With 3 lowest before and
        // balls 3 and 4 now potted, i = 3 moves it to 4 and i = 4 to 5. At i = 5 the ball is still
        // up, so 5 is kept.
        for (int i = shot.initialPlayState.lowestRemainingBall; i < 11; i++) {
            if (i == nextPlayState.lowestRemainingBall && nextBallsState.physicsBalls[i].currentState.isPotted) {
                nextPlayState.lowestRemainingBall++;
            }
        }

        // With balls 1 to 10 all potted the scan reaches 11, which is clamped to 10.
        if (nextPlayState.lowestRemainingBall > 10) {
            nextPlayState.lowestRemainingBall = 10;
        }

        // The second lowest starts above the lowest and skips potted balls the same way. The loop
        // only checks balls below 10, so it can stop at 10 unchecked.
        nextPlayState.secondLowestRemainingBall = nextPlayState.lowestRemainingBall + 1;
        
        for (int i = nextPlayState.secondLowestRemainingBall; i < 10; i++) {
            if (i == nextPlayState.secondLowestRemainingBall && nextBallsState.physicsBalls[i].currentState.isPotted) {
            	nextPlayState.secondLowestRemainingBall++;
            }
        }
        
        // Only a lowest of 10, giving 11 here, sets the second lowest to -1.
        if (nextPlayState.secondLowestRemainingBall > 10) {
        	nextPlayState.secondLowestRemainingBall = -1;
        }

        // Both tables are rebuilt from the updated state; calculateCallableBalls reads isBreak and
        // isPushOut as set above.
        calculateLegalTargets(nextPlayState, nextBallsState);
        calculateCallableBalls(nextPlayState, nextBallsState);


    }

    /**
     * On a shot that is neither a break nor a push out, the first ball touched must be the lowest
     * remaining ball. The foul flags are set here, before endShot and calculateNextPlayState read
     * them.
     */
    public void notifyFirstBallCollision (BallState ballsState, Shot shot, boolean isAudio) {

        //			Notify the ruleset that the cue ball has struck another ball
        //			Set the first ball hit fault parameters as appropriate
        //			Set the foul parameters as appropriate

        if (!shot.initialPlayState.isBreak && ShotState.firstBallStruck != shot.initialPlayState.lowestRemainingBall & !shot.initialPlayState.isPushOut) {

            ShotState.isFirstBallStruckFoul = true;
            ShotState.isFoul = true;
            ShotState.isFoulWrongBallFirst = true;
            
            // A count of 2 makes this foul the shooter's third; the murmur also needs isAudio.
            if (shot.initialPlayState.playerConsecutiveFouls[shot.initialPlayState.playerInControl] == 2 && isAudio) {

                AudioController.crowdMurmur();

            }

        }

    }

    /**
     * A cue ball pot is a foul even on a break or push out. For object balls only the called-pot
     * flag is recorded here.
     */
    public void notifyBallPotted (BallState ballsState, Shot shot, int potted, int pocket, boolean isAudio) {

        //			Notify the ruleset that a ball has been potted
        //			Set the ball potted flag as appropriate
        //			Update the foul parameters as appropriate

        if (potted == 0) {

            ShotState.isBallPottedFoul[potted] = true;
            ShotState.isFoul = true;
            ShotState.isFoulWrongBallPotted = true;
            
            // One murmur plays when the cue ball falls after ten was potted as called in a
            // non-break shot. Another plays for a third foul, so both can sound.
            if (!shot.initialPlayState.isBreak && ShotState.isBallPottedCalled[10] && isAudio) {

                AudioController.crowdMurmur();

            }
            
            if (shot.initialPlayState.playerConsecutiveFouls[shot.initialPlayState.playerInControl] == 2 && isAudio) {

                AudioController.crowdMurmur();

            }

        }
        else {

            // A pot counts as called only when both the ball and the pocket match the shot
            // parameters.
            if (shot.initialShotParameters.ballCalled == potted && shot.initialShotParameters.pocketCalled == pocket) {

                ShotState.isBallPottedCalled[potted] = true;

                // Applause needs no foul recorded so far; a foul set later by endShot does not
                // stop it.
                if (potted == 10 && !ShotState.isFoul && isAudio) {

                    AudioController.crowdApplause();

                }

            }

        }

    }

    /**
     * Adds fouls judged once the shot is over: no cushion after contact with nothing potted, no
     * contact, and a bad break. A push out is exempt from the first two, but not from the break
     * check.
     */
    public void endShot (BallState ballsState, Shot shot, boolean isAudio) {

        //			Notify the ruleset that the shot is over
        //			Set the final foul parameters as appropriate

        if (!shot.initialPlayState.isPushOut & !ShotState.ballHitCushionAfterCueHitBall & ShotState.ballsPotted <= 0) {

            ShotState.isFoul = true;
            ShotState.isFoulNoRailAfterContact = true;

            if (shot.initialPlayState.playerConsecutiveFouls[shot.initialPlayState.playerInControl] == 2 && isAudio) {

                AudioController.crowdMurmur();

            }

        }

        // A firstBallStruck of 0 counts as no object ball touched. This foul can be flagged
        // together with the cushion foul above.
        if (ShotState.firstBallStruck == 0 & !shot.initialPlayState.isPushOut) {

            ShotState.isFoul = true;
            ShotState.isFoulNoContact = true;

            if (shot.initialPlayState.playerConsecutiveFouls[shot.initialPlayState.playerInControl] == 2 && isAudio) {

                AudioController.crowdMurmur();

            }

        }
        // A break that pots nothing must drive at least four object balls to a cushion; three
        // makes it a bad break. No murmur plays here.
        if (shot.initialPlayState.isBreak && ShotState.ballsPotted == 0 && ShotState.nonCueBallsHitCushion < 4) {

            ShotState.isFoul = true;
            ShotState.isFoulBadBreak = true;

        }

    }

    /**
     * Calling is off for a break or push out and on otherwise. When on, every pocket and every
     * unpotted ball from 1 to 10 is callable. Balls 11 to 15 are never changed.
     */
    public void calculateCallableBalls (PlayState playState, BallState ballState) {

        //			Set which balls are legally callable for this shot
        //			Set which pockets are legally callable for this shot

        if (playState.isBreak || playState.isPushOut) {

            //					Ball and pocket calling is not in effect

            playState.isCallBallPocket = false;

            for (int ball = 1; ball < 11; ball++) {
                playState.isBallCallable[ball] = false;
            }

            for (int pocket = 0; pocket < Table.pockets.length; pocket++) {
                playState.isPocketCallable[pocket] = false;
            }

        }
        else {

            //					Ball and pocket calling is in effect

            playState.isCallBallPocket = true;

            for (int ball = 1; ball < 11; ball++) {
                if (ballState.physicsBalls[ball].currentState.isPotted) {
                    playState.isBallCallable[ball] = false;
                }
                else {
                    playState.isBallCallable[ball] = true;
                }
            }
            // Index 0 is set callable on every calling shot, whatever its potted state.
            playState.isBallCallable[0] = true;

            for (int pocket = 0; pocket < Table.pockets.length; pocket++) {
                playState.isPocketCallable[pocket] = true;
            }

        }

    }

    /**
     * On a break balls 1 to 10 are all legal; otherwise only lowestRemainingBall is, matching the
     * wrong-ball-first test in notifyFirstBallCollision.
     */
    public void calculateLegalTargets (PlayState playState, BallState ballState) {

        //			Set which balls are legal targets for this shot

        for (int ball = 1; ball < 11; ball++) {
            if (playState.isBreak) {

                //						Any object ball is legal

                playState.isBallLegalTarget[ball] = true;

            }
            else {

                //						Only the lowest remaining ball is legal

                if (ball == playState.lowestRemainingBall) {
                    playState.isBallLegalTarget[ball] = true;
                }
                else {
                    playState.isBallLegalTarget[ball] = false;
                }

            }
        }

    }

}

package com.talvario.totalpool.gameplay.match;

import com.talvario.maths.Angle;
import com.talvario.maths.Rand;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.controls.TakeShot;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.MovingBalls;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.gameplay.physics.PhysicsBall;
import com.talvario.totalpool.playstate.PlayState;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotParameters;
import com.talvario.totalpool.shot.ShotState;

public class AI {

    /**
     * Time the AI has spent "thinking" about the current shot.
     */
    public static float aiThinkTime;

    public static boolean isCalculatingAIShot;

    public static float aiMoveBallTime;

    //state for looking at current shot selected in current search through parameter space
    public static BallState aiBallState;
    public static TableState aiTableState;
    public static PlayState aiPlayState;
    public static Shot aiShot;



    public static void reset() {
        isCalculatingAIShot = false;
    }


    //for lag, goes via hard-coded guesses at best parameters
    public static ShotParameters currentBestParameters;
    public static void calculateLagShot(PlayState playState, BallState ballState, Shot shot) {
        currentBestParameters.reset();

        // The lag spot is a quarter-height to one side chosen by playerInControl, plus a random
        // offset of up to a ball radius.
        ballState.physicsBalls[0].currentState.position.set(-Table.baulkOffset,Table.tablePlayHeightHalf/2 * (1 - 2*playState.playerInControl) + Balls.radius*(1-2*Rand.next()),0);
        // Table sizes not listed keep the speed set by reset().
        switch((int)Table.size) {
            case 4: currentBestParameters.cueSpeed = 1.48; break;
            case 5: currentBestParameters.cueSpeed = 1.66; break;
            case 6: currentBestParameters.cueSpeed = 1.82; break;
            case 7: currentBestParameters.cueSpeed = 1.99; break;
            case 8: currentBestParameters.cueSpeed = 2.15; break;
            case 9: currentBestParameters.cueSpeed = 2.29; break;
        }

        endCalculatingAIShot(playState, ballState, shot);
    }


    /**
     * Counter used to pick the next bank angle to try
     */
    public static int noBall;
    /**
     * number (index into array) of object ball to check potting
     */
    public static int potBall;
    /**
     * number (index into array) of object ball to check hitting
     */
    public static int hitBall;
    /**
     * Number of shots attempted in this batch.
      */
    public static int shotsAttempted;
    public static int shotsUpperValue;

    /**
     * If shooting this ball has the potential to be better than the currently selected shot, then calculate the best way to select this ball.
     *
     * @param upperValue Max number of shots to calculate in this pass.
     * @return If calculation of AI shot is finished.
     */
    public static boolean continueCalculatingAIShot(PlayState playState, BallState ballState, Shot shot, int upperValue) {

        //nominate push out
        if (playState.isPushOut) {
            // This loop ends only because testShot, through calculateaiShot, raises
            // shotsAttempted. One testShot may add two, so the count can pass upperValue by one.
            while (shotsAttempted < upperValue) {
                //check all bank angles, even if being called/nominated, assumes user is really nice and plays ball they nominated (or is "going for it")
                aiShot.initialShotParameters.angle = Angle.normal(2 * Math.PI * noBall * 0.61803399);
                aiShot.initialShotParameters.cueSpeed = 0.5;
                testShot(1, Match.currentAI.angleError, true);

                noBall++;
            }
        }

        //try to pot balls
        while ((potBall < 16) && (shotsAttempted < upperValue)) {

            if ((playState.isBallLegalTarget[potBall]) || (playState.isCallBallFoulSnooker)) {
                //ball is live, check all pockets

                //nominate ball to be shot
                if (playState.isNominateColour) {
                    aiShot.initialShotParameters.colourNominated = Balls.colours[potBall];
                }
                if ((playState.isCallBallFoulSnooker) && (playState.isBallCallable[potBall])) {
                    aiShot.initialShotParameters.ballCalled = potBall;		//this should get overwritten if we really do call the ball. Yes this is a hack.
                }

                for (int i = 0; i < 6; i++) {
                    // Skips any pocket whose pottability cannot beat the current best. The test
                    // below weights quality by at most 1, so such a pocket could never win.
                    if (tableState.ballPocketPottabilityCurrent[potBall][i] > currentBestQuality) {
                        //otherwise we don't need to check the shot, because it can't give a better score than our current best
                        //(since score is between 0 and 1, and pottability is between 0 and 1)

                        if (playState.isCallBallPocket) {
                            //make this shot
                            aiShot.initialShotParameters.ballCalled = potBall;		//this should get overwritten if we really do call the ball. Yes this is a hack.
                            aiShot.initialShotParameters.pocketCalled = i;
                        }

                        //check paces
                        aiShot.initialShotParameters.angle = Angle.normal(tableState.ballPocketPotLower[potBall][i]
                                + Angle.positive(tableState.ballPocketPotUpper[potBall][i] - tableState.ballPocketPotLower[potBall][i]) / 2);

                        for (int paci = 0; paci < Match.currentAI.potVariations; paci++) {
                            // A negative entry means a fixed absolute speed, its magnitude,
                            // instead of a multiple of the minimum pot speed. Both forms are
                            // capped at topCueSpeed.
                            if (Match.currentAI.paceVariation[paci] < 0) {
                                //this is the hack for "smash it in"
                                aiShot.initialShotParameters.cueSpeed = Math.min(Match.currentAI.topCueSpeed, -Match.currentAI.paceVariation[paci]);
                            } else {
                                //pick pace to make this shot - times pace variation
                                aiShot.initialShotParameters.cueSpeed = Math.min(Match.currentAI.topCueSpeed, Match.currentAI.paceVariation[paci] * tableState.ballPocketMinCueSpeed[potBall][i]);
                            }
                            aiShot.initialShotParameters.spin.set(Match.currentAI.spinVariation[paci]);

                            // Judgement error is zero when the aim is at the ball's extent edges
                            // or centre and largest between them. It grows with the ball's angular
                            // size through the sine of half its extent.
                            double variation = Match.currentAI.angleJudgmentError * Math.sin(2 * Math.PI *
                                    (Angle.positive(currentBestParameters.angle - tableState.ballExtentLower[potBall])
                                            / Angle.positive(tableState.ballExtentUpper[potBall] - tableState.ballExtentLower[potBall]))
                            ) * Math.sin((Angle.positive(tableState.ballExtentUpper[potBall] - tableState.ballExtentLower[potBall])) / 2);
                            // A pot candidate's weight runs from 0.4 (pottability 0) to 1.0
                            // (pottability 1). Pottability 0.5 gives 0.7.
                            if (testShot(0.4 + 0.6 * tableState.ballPocketPottabilityCurrent[potBall][i], variation, false)) {
                                double sign = 1 - 2 * Rand.next();
                                // Adds the judgement error in a random direction to the stored
                                // best, so the shot played is not the exact optimum.
                                currentBestParameters.angle += variation * sign;
                                //check if after adding this variation, we are outside visible
                                if (Angle.positive(currentBestParameters.angle - tableState.ballVisibleLower[potBall]) > Angle.positive(tableState.ballVisibleUpper[potBall] - tableState.ballVisibleLower[potBall])) {
                                    //then we can't hit the ball with error in our favour.
                                    //if error is negative then we can hit it, and it would lead to a worse pot i.e. more likely to be out of visible angle.
                                    if (variation * sign > 0) {
                                        currentBestParameters.angle = tableState.ballVisibleUpper[potBall];
                                    } else {
                                        currentBestParameters.angle = tableState.ballVisibleLower[potBall];
                                    }
                                }
                            }
                        }

                        // Spin is cleared so that later plant and cushion candidates start without
                        // the last pace variation's spin.
                        aiShot.initialShotParameters.spin.set(0, 0, 0);
                    }
                }
            }

            potBall++;
        }


        //check for good plants
        if (currentBestQuality < Match.currentAI.plantDisposition) {
            while ((hitBall < 16) && (shotsAttempted < upperValue)) {

                if ((tableState.isBallVisible[hitBall]) && ((playState.isBallLegalTarget[hitBall]) || (playState.isCallBallFoulSnooker))) {
                    //ball is live, check all bank angles

                    //nominate ball to be shot
                    if (playState.isNominateColour) {
                        aiShot.initialShotParameters.colourNominated = Balls.colours[hitBall];
                    }
                    if ((playState.isCallBallFoulSnooker) && (playState.isBallCallable[hitBall])) {
                        aiShot.initialShotParameters.ballCalled = hitBall;		//this should get overwritten if we really do call the ball. Yes this is a hack.
                    }

                    // Steps across the visible arc in 40 parts, but never less than 0.001 of a
                    // turn. A 0.4 rad arc steps by 0.01 rad, while a 0.1 rad arc uses the 0.00628
                    // rad floor.
                    double angleIncrement = Math.max((2 * Math.PI) * 0.001, ((tableState.ballVisibleUpper[hitBall] + (2 * Math.PI) - tableState.ballVisibleLower[hitBall]) % (2 * Math.PI)) / 40);
                    // Starts just inside the lower edge. The +2π and modulo keep the comparison
                    // right when the arc wraps past zero.
                    for (double checkBank = tableState.ballVisibleLower[hitBall] + (2 * Math.PI) * 0.001;
                         ((checkBank + (2 * Math.PI) - tableState.ballVisibleLower[hitBall]) % (2 * Math.PI)) < ((tableState.ballVisibleUpper[hitBall] + (2 * Math.PI) - tableState.ballVisibleLower[hitBall]) % (2 * Math.PI));
                         checkBank += angleIncrement) {

                        if (playState.isCallBallPocket) {
                            //not making a pot
                            aiShot.initialShotParameters.ballCalled = -1;
                            aiShot.initialShotParameters.pocketCalled = -1;
                        }
                        aiShot.initialShotParameters.angle = checkBank;
                        // Plants use a random pace, so repeated searches try different speeds.
                        aiShot.initialShotParameters.cueSpeed = 1 + Rand.next(2);
                        double variation = Match.currentAI.angleJudgmentError * Math.sin(2 * Math.PI *
                                (Angle.positive(currentBestParameters.angle - tableState.ballExtentLower[hitBall]) / Angle.positive(tableState.ballExtentUpper[hitBall] - tableState.ballExtentLower[hitBall]))
                        ) * Math.sin((Angle.positive(tableState.ballExtentUpper[hitBall] - tableState.ballExtentLower[hitBall])) / 2);
                        if (testShot(Match.currentAI.plantDisposition, variation, false)) {
                            double sign = 1 - 2 * Rand.next();
                            currentBestParameters.angle += variation * sign;
                            //check if after adding this variation, we are outside visible
                            if (Angle.positive(currentBestParameters.angle - tableState.ballVisibleLower[hitBall]) > Angle.positive(tableState.ballVisibleUpper[hitBall] - tableState.ballVisibleLower[hitBall])) {
                                //then we can't hit the ball with error in our favour.
                                //if error is negative then we can hit it, and it would lead to a worse pot i.e. more likely to be out of visible angle.
                                if (variation * sign > 0) {
                                    currentBestParameters.angle = tableState.ballVisibleUpper[hitBall];
                                } else {
                                    currentBestParameters.angle = tableState.ballVisibleLower[hitBall];
                                }
                            }
                        }

                    }
                }

                hitBall++;
            }
        }

        // Last resort: plain cushion hits, used only when nothing has reached cushionDisposition.
        if (currentBestQuality < Match.currentAI.cushionDisposition) {

            //nominate only thing, assume they go for a cushion hit i.e. they don't really nominate
            if (playState.isNominateColour) {
                aiShot.initialShotParameters.colourNominated = 1 + Rand.next(2);
            }

            //try all bank angles to cushion
            while (shotsAttempted < upperValue) {

                double angle = 0;
                // Six cases cycle the aim over the six cushion sections. The golden-ratio fraction
                // of noBall picks a new point along the chosen section each time.
                switch (noBall % 6) {
                    case 0:
                        angle = Math.atan2(
                                (Table.tablePlayHeightHalf * (1 - 2 * ((noBall * 0.61803399) % (1)))) - ballState.physicsBalls[0].currentState.position.y,
                                (Table.tablePlayWidthHalf) - ballState.physicsBalls[0].currentState.position.x
                        );
                        break;
                    case 1:
                        angle = Math.atan2(
                                Table.tablePlayHeightHalf - ballState.physicsBalls[0].currentState.position.y,
                                (Table.tablePlayWidthHalf * (1 - (noBall * 0.61803399) % (1))) - ballState.physicsBalls[0].currentState.position.x
                        );
                        break;
                    case 2:
                        angle = Math.atan2(
                                Table.tablePlayHeightHalf - ballState.physicsBalls[0].currentState.position.y,
                                (Table.tablePlayWidthHalf * (-(noBall * 0.61803399) % (1))) - ballState.physicsBalls[0].currentState.position.x
                        );
                        break;
                    case 3:
                        angle = Math.atan2(
                                (-Table.tablePlayHeightHalf * (1 - 2 * ((noBall * 0.61803399) % (1)))) - ballState.physicsBalls[0].currentState.position.y,
                                (-Table.tablePlayWidthHalf) - ballState.physicsBalls[0].currentState.position.x
                        );
                        break;
                    case 4:
                        angle = Math.atan2(
                                -Table.tablePlayHeightHalf - ballState.physicsBalls[0].currentState.position.y,
                                (-Table.tablePlayWidthHalf * (1 - (noBall * 0.61803399) % (1))) - ballState.physicsBalls[0].currentState.position.x
                        );
                        break;
                    case 5:
                        angle = Math.atan2(
                                -Table.tablePlayHeightHalf - ballState.physicsBalls[0].currentState.position.y,
                                (Table.tablePlayWidthHalf * ((noBall * 0.61803399) % (1))) - ballState.physicsBalls[0].currentState.position.x
                        );
                        break;
                }

                //check whether any object ball lies in the way of this angle
                boolean hitsSomething = false;
                // Starts at 1 so the cue ball itself is never counted as being in the way.
                for (int i = 1; i < 16; i++) {
                    // Same wrap-safe arc test as the plant loop. Any ball whose visible arc
                    // contains the angle blocks the cushion line.
                    if (((2 * Math.PI) + angle - tableState.ballVisibleLower[i]) % (2 * Math.PI)
                            < (tableState.ballVisibleUpper[i] + (2 * Math.PI) - tableState.ballVisibleLower[i]) % (2 * Math.PI)) {
                        hitsSomething = true;
                    }
                }

                if (!hitsSomething) {

                    //then we can hit the angle
                    if (playState.isCallBallPocket) {
                        //not making a pot
                        aiShot.initialShotParameters.ballCalled = -1;
                        aiShot.initialShotParameters.pocketCalled = -1;
                    }
                    aiShot.initialShotParameters.angle = angle;
                    aiShot.initialShotParameters.cueSpeed = 2.5;
                    double variation = Match.currentAI.angleError;
                    if (testShot(Match.currentAI.cushionDisposition, variation, false)) {
                        double sign = 1 - 2 * Rand.next();
                        currentBestParameters.angle += variation * sign;
                    }
                }


                noBall++;
            }
        }


        // True means every search finished within the budget. False means more frames are needed.
        return (shotsAttempted < upperValue);
    }


    /**
     * AI has finished testing possible shots. Set up best shot (or a nomination) as current shot to play.
     */
    public static void endCalculatingAIShot(PlayState playState, BallState ballState, Shot shot) {

        //nominate instead of shooting if the best shot found is not good enough
        if (((playState.isNominatePushOut || playState.isNominatePlayer) && (currentBestQuality < 0.5))
                || (playState.isNominateRerack && (currentBestQuality < 0.65))
                || (playState.isNominateReplaceCueBall && testReplaceCueBall(aiPlayState, aiBallState, shot) > currentBestQuality)) {
            shot.initialShotParameters.reset();
            if (playState.isNominatePushOut) {
                shot.initialShotParameters.isNominatedPushOut = true;
            }
            if (playState.isNominatePlayer) {
                shot.initialShotParameters.isNominatedPlayer = true;
            }
            if (playState.isNominateRerack) {
                shot.initialShotParameters.isNominatedRerack = true;
            }
            if (playState.isNominateReplaceCueBall) {
                shot.initialShotParameters.isNominatedReplaceCueBall = true;
            }
        } else {
            //there is nothing better to do, play the generated shot
            if (playState.isCallBallPocket && ((aiShot.initialShotParameters.ballCalled == -1) || (aiShot.initialShotParameters.pocketCalled == -1))) {
                aiShot.initialShotParameters.ballCalled = -1;
                aiShot.initialShotParameters.pocketCalled = -1;
            }
            shot.initialShotParameters.set(currentBestParameters);
            // Execution error applied only to the shot actually played. With cueSpeedError 0.1 the
            // speed is scaled by a factor from 0.9 to 1.1 before the top-speed cap.
            shot.initialShotParameters.cueSpeed *= (1 + Match.currentAI.cueSpeedError * (1 - Rand.next() * 2));
            shot.initialShotParameters.angle += Match.currentAI.angleError * (1 - Rand.next() * 2);
            shot.initialShotParameters.spin.x += Match.currentAI.spinError * (1 - Rand.next() * 2);
            shot.initialShotParameters.spin.y += Match.currentAI.spinError * (1 - Rand.next() * 2);
            shot.initialShotParameters.cueSpeed = Math.min(shot.initialShotParameters.cueSpeed, Match.currentAI.topCueSpeed);
            //counter max spin, if required
            if (shot.initialShotParameters.spin.len2() > (Match.currentAI.mostSpin * Match.currentAI.mostSpin)) {
                shot.initialShotParameters.spin.nor();
                shot.initialShotParameters.spin.mul(Match.currentAI.mostSpin);
            }
        }

        ShotState.reset();
        ShotBar.startInterpolation(false, false, false);
        isCalculatingAIShot = false;
        // The shot is ready. Game handles the delay before it is played.
        Game.aiIsWaiting = true;
        Game.aiWaitTime = 0;
    }


    public static void startCalculatingAIShot(PlayState playState, BallState ballState, Shot shot) {
        isCalculatingAIShot = true;
        //the AI is starting to "think"
        aiThinkTime = 0;
        isFinishedCalculating = false;

        aiMoveBallTime = 0;

        // Breaks are never searched. Each game type uses a fixed cue-ball spot, aim and pace, and
        // then ends the search at once.
        if (playState.isBreak) {
            //check break

            PhysicsBall physicsBall;

            currentBestParameters.reset();
            switch (Match.currentRuleset.matchType) {
                case STRAIGHTPOOL:
                    //headspot from far corner, hit 1-ball
                    int sign = 1 - 2 * Rand.next(2);
                    physicsBall = ballState.physicsBalls[0];
                    physicsBall.currentState.position.set(-Table.baulkOffset, sign * (7 * Balls.radius) + (1 - 2 * Rand.next()) * (0 * Balls.radius), 0);
                    currentBestParameters.angle = Math.atan2(sign * (5.8 * Balls.radius) - physicsBall.currentState.position.y, (4 * Balls.radius * Math.sqrt(3)) + Table.spotOffset - physicsBall.currentState.position.x);
                    // Pace grows with table length. Dividing by 0.3048 converts the half-width
                    // from metres to feet: a half-width of 1.2 m gives 1.4 + 0.4 * 3.94 ≈ 2.97.
                    currentBestParameters.cueSpeed = (1.4 + (0.4 * Table.tablePlayWidthHalf) / 0.3048);
                    break;
                case ONEPOCKET:
                    //from far corner, to long cushion
                    int sign2 = 1 - 2 * Rand.next(2);
                    // The random side chooses pocket 5 or pocket 0, and the side spin matches that
                    // side.
                    if(sign2 == 1){ //pull
                        currentBestParameters.pocketCalled = 5;
                    }
                    else{ //push
                        currentBestParameters.pocketCalled = 0;
                    }
                    physicsBall = ballState.physicsBalls[0];
                    physicsBall.currentState.position.set(-Table.baulkOffset, sign2 * (7 * Balls.radius) + (0 * Balls.radius) * (1 - 2 * Rand.next()), 0);
                    currentBestParameters.angle = Math.atan2(sign2 * (1.93 * Balls.radius) - physicsBall.currentState.position.y, Table.spotOffset - physicsBall.currentState.position.x);
                    currentBestParameters.spin.set(0.75*sign2, 0, 0); //side spin
                    currentBestParameters.cueSpeed = (0.4 + (0.4 * Table.tablePlayWidthHalf) / 0.3048);
                    break;

                case WORLDRULES:
                case BLACKBALL:
                    //check back-spin break
                    physicsBall = ballState.physicsBalls[0];
                    physicsBall.currentState.position.set(-Table.baulkOffset, Table.tablePlayHeightHalf / 3 * (1 - 2 * Rand.next(2)) + Balls.radius * (1 - 2 * Rand.next()), 0);
                    currentBestParameters.angle = Math.atan2(-physicsBall.currentState.position.y, Table.spotOffset - (2 * (Balls.radius + 0.0005) * Math.sqrt(3)) - physicsBall.currentState.position.x);
                    currentBestParameters.cueSpeed = 10;
                    currentBestParameters.spin.set(0, -0.5, 0);
                    break;

                case EIGHTBALL:
                case NINEBALL:
                case TENBALL:
                    //check back-spin break
                    physicsBall = ballState.physicsBalls[0];
                    physicsBall.currentState.position.set(-Table.baulkOffset, Table.tablePlayHeightHalf / 5 * (1 - 2 * Rand.next(2)) + Balls.radius * (1 - 2 * Rand.next()), 0);
                    currentBestParameters.angle = Math.atan2(-physicsBall.currentState.position.y, Table.spotOffset - physicsBall.currentState.position.x);
                    currentBestParameters.cueSpeed = 10;
                    currentBestParameters.spin.set(0, -0.5, 0);

                    break;
            }
            // The fixed quality of 0.75 passes every nomination limit in endCalculatingAIShot
            // except, possibly, a cue-ball replacement that scores higher.
            currentBestQuality = 0.75;

            endCalculatingAIShot(playState, ballState, shot);
        } else {
            //plan out our shot
            shotsAttempted = 0;

            if (playState.isCueBallMovable) {
                //move the cue ball into a good place

                //set up aiPlayState
                aiPlayState.set(Game.currentPlayState);
                // Cue ball placement is evaluated with ball-in-hand and two-shot rules turned off
                // on the copy, so the live play state is left unchanged.
                aiPlayState.isCueBallMovable = false;	//hopefully this isn't used for evaluating ball, other than to tell us we can play the ball from anywhere (so, much quicker)
                aiPlayState.isTwoShots = false;	//similarly, hopefully this isn't used for checking ball

                testReplaceCueBall(aiPlayState, ballState, shot);

                // Gives about one sixth of a second for the cue ball move before searching starts.
                aiMoveBallTime = 0.16666667f;
            }

            //calculate the quality of the current state (assuming it will stay "as-is" and we get to shoot at all the ball types in it)
            BallState testBallState = ballState;
            int pocketCalled = -1;
            if (Match.currentRuleset.matchType == Match.MatchType.ONEPOCKET)
                pocketCalled = playState.playerPockets[playState.playerInControl];
            // BallStateQuality fills tableState, whose pot windows, pottability and visibility
            // arcs drive every search below. It must run before continueCalculatingAIShot.
            BallStateQuality.calculate(testBallState, playState, tableState, pocketCalled);

            //now plan including shots for any cue ball position
            currentBestParameters.reset();
            // With 0 as the starting best, any shot that does not foul can replace it.
            currentBestQuality = 0;//assuming scoring is between 0 and 1, 0 is like a scratch foul

            aiShot.reset();
            aiShot.initialShotParameters.elevation = 0;
            aiShot.initialShotParameters.spin.set(0, 0, 0);
            aiShot.initialShotParameters.ballCalled = -1;
            aiShot.initialShotParameters.pocketCalled = -1;
            aiShot.initialShotParameters.colourNominated = 0;
            aiShot.initialShotParameters.isNominatedRerack = false;
            aiShot.initialShotParameters.isNominatedReplaceCueBall = false;
            aiShot.initialShotParameters.isNominatedPlayer = false;
            aiShot.initialShotParameters.isNominatedPushOut = false;
            aiShot.initialShotParameters.isPocketCalled = false;
            aiShot.initialShotParameters.isBallCalled = false;

            // Indexes start at 1 because index 0 is the cue ball.
            hitBall = 1;
            potBall = 1;
            noBall = 1;
            shotsUpperValue = 0;
        }
    }


    public static boolean isFinishedCalculating;

    public static void update() {
        if (isCalculatingAIShot) {
            aiThinkTime += ScreenController.frameTime;
            if (aiMoveBallTime > 0) {
                aiMoveBallTime -= ScreenController.frameTime;
            } else if ((aiThinkTime > 0.5f) && ( ! isFinishedCalculating)) {

                //allow up to 8 more shots to be tested this frame
                shotsUpperValue = shotsUpperValue + 8;
                if (continueCalculatingAIShot(Match.currentPlayState, Game.currentBallStateSimulated, Game.currentShot, shotsUpperValue)) {
                    isFinishedCalculating = true;
                } else if (shotsUpperValue >= (1 << 8)) {
                    // the shotsAttempted were not finished, but we will wait for thinking time to elapse
                    isFinishedCalculating = true;
                }
            }
        }

        if (isFinishedCalculating) {
            // The shot is not played before 1.5 s of thinking, however quickly the search ends.
            if (aiThinkTime > 1.5f) {
                endCalculatingAIShot(Match.currentPlayState, Game.currentBallStateSimulated, Game.currentShot);
            }
        }
    }

    /**
     * Variables used in testing for an AI shot.
     */
    public static double currentBestQuality;

    public static TableState tableState;


    public static void initialize() {
        tableState = new TableState();

        aiBallState = new BallState();
        aiShot = new Shot();
        aiPlayState = new PlayState();
        aiTableState = new TableState();
        currentBestParameters = new ShotParameters();
    }


    /**
     * Scores the candidate in aiShot at a slightly softer pace (speed / 1.1) with the judged angle
     * shifted by +angleJudgementFactor * bestVariation. Only if that beats the current best does
     * it also try a harder pace with the shift reversed, and it keeps the worse of the two. Every
     * trial change to speed and angle is undone before the next step, so aiShot is left as the
     * caller set it. Returns true only when currentBestParameters and currentBestQuality were
     * replaced.
     */
    private static boolean testShot(double lowestAcceptableQuality, double bestVariation, boolean triedHere) {

        double tempQuality, tempQuality2;


        //check softer (then done if this is no better)
        aiShot.initialShotParameters.cueSpeed /= 1.1;
        aiShot.initialShotParameters.angle += Match.currentAI.angleJudgementFactor * bestVariation;
        ShotState.reset();
        //check the shot
        if (calculateaiShot()) {
            // returnStateValue is read from the point of view of whoever is in control after the
            // shot, so it is inverted when control has passed to the opponent.
            if (aiPlayState.playerInControl == aiShot.initialPlayState.playerInControl) {
                //current player is happy with current shot
                tempQuality = Match.currentRuleset.returnStateValue(aiPlayState, aiBallState, aiTableState);
            } else {
                tempQuality = 1 - Match.currentRuleset.returnStateValue(aiPlayState, aiBallState, aiTableState);
            }
        } else {
            // A shot that ends in a simulated foul scores 0, the same value a new search starts
            // from.
            tempQuality = 0;
        }
        // Scales the 0..1 state value by the caller's weight. A candidate worth 0.8 with weight
        // 0.7 scores 0.56, so weaker shot types must be much better to win.
        tempQuality *= lowestAcceptableQuality;

        aiShot.initialShotParameters.cueSpeed *= 1.1;
        aiShot.initialShotParameters.angle -= Match.currentAI.angleJudgementFactor * bestVariation;


        // With triedHere (push-out) a result counts as better when it lies closer to 0.5, a
        // position that favours neither player. Otherwise higher is better.
        if ((!triedHere && currentBestQuality < tempQuality) || (triedHere && Math.abs(0.5 - currentBestQuality) > Math.abs(0.5 - tempQuality))) {
            //make shot harder, then see if that is better
            aiShot.initialShotParameters.cueSpeed *= 1.1;
            aiShot.initialShotParameters.angle -= Match.currentAI.angleJudgementFactor * bestVariation;
            ShotState.reset();
            //check the shot
            if (calculateaiShot()) {
                if (aiPlayState.playerInControl == aiShot.initialPlayState.playerInControl) {
                    //current player is happy with current shot
                    tempQuality2 = Match.currentRuleset.returnStateValue(aiPlayState, aiBallState, aiTableState);
                } else {
                    tempQuality2 = 1 - Match.currentRuleset.returnStateValue(aiPlayState, aiBallState, aiTableState);
                }
            } else {
                tempQuality2 = 0;
            }
            tempQuality2 *= lowestAcceptableQuality;
            aiShot.initialShotParameters.cueSpeed /= 1.1;
            aiShot.initialShotParameters.angle += Match.currentAI.angleJudgementFactor * bestVariation;
            //we were interested in the min of the two, i.e. pessimistic about miss hit
            if (triedHere) {
                // Pessimistic combination for push-outs: of the two trials, take the one furthest
                // from 0.5. For example, 0.45 and 0.7 give 0.5 + 0.2 = 0.7.
                tempQuality = 0.5 + Math.max(Math.abs(0.5 - tempQuality), Math.abs(0.5 - tempQuality2));
            } else {
                tempQuality = Math.min(tempQuality, tempQuality2);
            }


            if ((!triedHere && currentBestQuality < tempQuality) || (triedHere && Math.abs(0.5 - currentBestQuality) > Math.abs(0.5 - tempQuality))) {
                currentBestParameters.set(aiShot.initialShotParameters);
                currentBestQuality = tempQuality;
                return true;
            }
        }

        return false;//either softer or harder is no better than current best
    }

    public static double testReplaceCueBall(PlayState testPlayState, BallState testBallState, Shot testShot) {

        double checkBx = 0, checkBy = 0;
        double bestBx = 0, bestBy = 0, bestBQuality = 0, tempQuality = 0;
        // 100 trial spots on a circle ten ball radii from each legal target. For example, i = 25
        // lies a quarter-turn round.
        int interpolationValue = 100;

        // In baulk the cue ball is tried along the baulk line, one ball radius apart.
        if (testPlayState.isCueBallInBaulk) {
            //cue-ball can be anywhere in the baulk area,
            //intersection tests need to happen as well
            for (checkBy = -Table.tablePlayHeightHalf + Balls.radius;
                 checkBy < Table.tablePlayHeightHalf - Balls.radius;
                 checkBy += Balls.radius) {
                if (!MovingBalls.intersectionTest(testBallState, 0, -Table.baulkOffset, checkBy, testPlayState.isCueBallInBaulk)) {
                    testBallState.physicsBalls[0].currentState.position.set(-Table.baulkOffset, checkBy, 0);
                    tempQuality = Match.currentRuleset.returnStateValue(testPlayState, testBallState, aiTableState);
                    if (tempQuality > bestBQuality) {
                        bestBx = -Table.baulkOffset;
                        bestBy = checkBy;
                        bestBQuality = tempQuality;
                    }
                }

            }
        }

        //try positions on a circle around each legal target ball
        for (int i = 0; i < interpolationValue; i++) {
            for (int j = 1; j < 16; j++) {
                if (testPlayState.isBallLegalTarget[j]) {
                    checkBx = testBallState.physicsBalls[j].currentState.position.x + (Balls.radius * 10 * Math.cos((2 * Math.PI * i) / interpolationValue));
                    checkBy = testBallState.physicsBalls[j].currentState.position.y + (Balls.radius * 10 * Math.sin((2 * Math.PI * i) / interpolationValue));
                    if (!MovingBalls.intersectionTest(testBallState, 0, checkBx, checkBy, testPlayState.isCueBallInBaulk)) {
                        testBallState.physicsBalls[0].currentState.position.set(checkBx, checkBy, 0);
                        tempQuality = Match.currentRuleset.returnStateValue(testPlayState, testBallState, aiTableState);
                        if (tempQuality > bestBQuality) {
                            bestBx = checkBx;
                            bestBy = checkBy;
                            bestBQuality = tempQuality;
                        }
                    }
                }
            }
        }

        // The cue ball is left at the best spot found. If no spot scored above 0, it is left at
        // (0, 0).
        testBallState.physicsBalls[0].currentState.position.set(bestBx, bestBy, 0);

        return bestBQuality;
    }

    public static boolean calculateaiShot() {
        boolean isShotPlayed = false;


        // Each simulation uses one unit of the per-frame budget.
        shotsAttempted++;

        //copy the ball and playstate used from where we are at
        aiBallState.set(Game.currentBallStateSimulated);
        aiPlayState.set(Game.currentPlayState);

        //run through a shot
        {

            aiShot.initialBallState.set(Game.currentBallStateSimulated);
            aiShot.initialPlayState.set(Game.currentPlayState);

            //calculate and set cue ball initial velocities
            TakeShot.calculateCueBall(aiBallState.physicsBalls[0].currentState.velocity, aiBallState.physicsBalls[0].currentState.angularVelocity, aiShot.initialShotParameters.cueSpeed, aiShot.initialShotParameters.angle, aiShot.initialShotParameters.spin, aiShot.initialShotParameters.elevation);

            aiShot.start(aiBallState, aiPlayState, true);

            //keep resolving until the balls stop or a foul happens
            while ((!aiBallState.isBallsStill) && (!ShotState.isFoul)) {

                //simulate in coarser steps than the real game
                Game.updatePhysics(aiBallState, aiShot, 4.0 * Game.timeStep, false, true);


                aiBallState.isBallsStill = true;
                {
                    for (PhysicsBall physicsBall : aiBallState.physicsBalls) {
                        if (physicsBall.currentState.motion != 0) {
                            aiBallState.isBallsStill = false;
                        }
                    }
                }

                //if we haven't called a ball, then call a ball that was potted
                if ((aiShot.initialPlayState.isCallBallPocket) && (aiShot.initialShotParameters.ballCalled < 0) && (aiShot.initialShotParameters.pocketCalled < 0)) {
                    for (int j = 0; j < 16; j++) {
                        if ((ShotState.isBallPotted[j]) && (aiShot.initialPlayState.isBallCallable[j])) {
                            aiShot.initialShotParameters.ballCalled = j;
                            aiShot.initialShotParameters.pocketCalled = ShotState.pocketsBallsPottedIn[j];
                        }
                    }
                }
            }

            // After a foul the simulation stops early, and no end-of-shot or next play state is
            // computed.
            if (!ShotState.isFoul) {
                Match.endShot(aiBallState, aiShot, false);
                Match.currentRuleset.calculateNextPlayState(aiPlayState, aiBallState, aiShot);
                isShotPlayed = true;
            }

        }

        return isShotPlayed;
    }
}

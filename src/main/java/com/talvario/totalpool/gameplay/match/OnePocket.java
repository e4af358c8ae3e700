/*
 * Implements one-pocket rules on a US table as a Ruleset. rerack builds a jittered, shuffled
 * fifteen-ball triangle, and newFrame opens the break with ball in hand behind the head string and
 * a choice between pockets 0 and 5. During a shot, notifyFirstBallCollision, notifyBallPotted and
 * endShot write fouls and called pots into the static ShotState. Afterwards calculateNextPlayState
 * reads ShotState and the shot's starting PlayState to assign pockets on the break, score pots,
 * charge fouls, respot balls and pass or keep the turn, finishing with calculateLegalTargets. The
 * first player to reach 8 points wins the frame.
 */
package com.talvario.totalpool.gameplay.match;

import com.talvario.maths.Rand;
import com.talvario.totalpool.LanguagesManager;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.MovingBalls;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.playstate.PlayState;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;

/**
 * Scores, pockets and owed respots are arrays indexed by player 0 or 1, and the opponent of player
 * p is always (p+1)%2.
 */
public class OnePocket extends Ruleset {

    public OnePocket() {
        matchType=Match.MatchType.ONEPOCKET;
        name=LanguagesManager.getString("One Pocket");
        tableType=Table.TableType.US;
        baulkOffset=0.5;
    }

    @Override
    public void rerack(BallState ballState, PlayState shotStartPlayState) {
        int i,j;
        double tempx,tempy;

        // Resets every ball, the cue ball included, but only balls 1 to 15 are placed below, so
        // this method does not position the cue ball.
        for (i=0;i<16;i++)
            ballState.physicsBalls[i].reset();
        // Rows of the triangle sit 2*radius*sqrt(0.75), about 1.732 radii, apart along x from
        // Table.spotOffset, which is the spacing of touching balls in adjacent rows. Balls within
        // a row sit 2 radii apart in y, and row sizes 1, 2, 3, 4 and 5 give the 15 balls. Each
        // coordinate gets a jitter of 0.0005*(1-2*Rand.next()).
        MovingBalls.placeBall(ballState,Table.spotOffset+0.0005*(1-2*Rand.next()),0.0005*(1-2*Rand.next()),1,false);
        MovingBalls.placeBall(ballState,Table.spotOffset+2*Balls.radius*Math.sqrt(0.75)+0.0005*(1-2*Rand.next()),1*Balls.radius+0.0005*(1-2*Rand.next()),2,false);
        MovingBalls.placeBall(ballState,Table.spotOffset+2*Balls.radius*Math.sqrt(0.75)+0.0005*(1-2*Rand.next()),-1*Balls.radius+0.0005*(1-2*Rand.next()),3,false);
        MovingBalls.placeBall(ballState,Table.spotOffset+4*Balls.radius*Math.sqrt(0.75)+0.0005*(1-2*Rand.next()),0+0.0005*(1-2*Rand.next()),4,false);
        MovingBalls.placeBall(ballState,Table.spotOffset+4*Balls.radius*Math.sqrt(0.75)+0.0005*(1-2*Rand.next()),2*Balls.radius+0.0005*(1-2*Rand.next()),5,false);
        MovingBalls.placeBall(ballState,Table.spotOffset+4*Balls.radius*Math.sqrt(0.75)+0.0005*(1-2*Rand.next()),-2*Balls.radius+0.0005*(1-2*Rand.next()),6,false);
        MovingBalls.placeBall(ballState,Table.spotOffset+6*Balls.radius*Math.sqrt(0.75)+0.0005*(1-2*Rand.next()),1*Balls.radius+0.0005*(1-2*Rand.next()),7,false);
        MovingBalls.placeBall(ballState,Table.spotOffset+6*Balls.radius*Math.sqrt(0.75)+0.0005*(1-2*Rand.next()),-1*Balls.radius+0.0005*(1-2*Rand.next()),8,false);
        MovingBalls.placeBall(ballState,Table.spotOffset+6*Balls.radius*Math.sqrt(0.75)+0.0005*(1-2*Rand.next()),3*Balls.radius+0.0005*(1-2*Rand.next()),9,false);
        MovingBalls.placeBall(ballState,Table.spotOffset+6*Balls.radius*Math.sqrt(0.75)+0.0005*(1-2*Rand.next()),-3*Balls.radius+0.0005*(1-2*Rand.next()),10,false);
        MovingBalls.placeBall(ballState,Table.spotOffset+8*Balls.radius*Math.sqrt(0.75)+0.0005*(1-2*Rand.next()),0+0.0005*(1-2*Rand.next()),11,false);
        MovingBalls.placeBall(ballState,Table.spotOffset+8*Balls.radius*Math.sqrt(0.75)+0.0005*(1-2*Rand.next()),2*Balls.radius+0.0005*(1-2*Rand.next()),12,false);
        MovingBalls.placeBall(ballState,Table.spotOffset+8*Balls.radius*Math.sqrt(0.75)+0.0005*(1-2*Rand.next()),-2*Balls.radius+0.0005*(1-2*Rand.next()),13,false);
        MovingBalls.placeBall(ballState,Table.spotOffset+8*Balls.radius*Math.sqrt(0.75)+0.0005*(1-2*Rand.next()),4*Balls.radius+0.0005*(1-2*Rand.next()),14,false);
        MovingBalls.placeBall(ballState,Table.spotOffset+8*Balls.radius*Math.sqrt(0.75)+0.0005*(1-2*Rand.next()),-4*Balls.radius+0.0005*(1-2*Rand.next()),15,false);
        // shuffle rack positions
        for (i=1;i<15;i++) {
            // Swaps only the x and y of ball i with those of ball j, where j is never below i, so
            // ball numbers move between rack slots while the set of slots stays the same. The loop
            // starts at 1, so the apex ball can move too.
            j=i+(int)Math.floor(Rand.next()*(15-i));
            tempx=ballState.physicsBalls[i].currentState.position.x;
            tempy=ballState.physicsBalls[i].currentState.position.y;
            ballState.physicsBalls[i].currentState.position.x=ballState.physicsBalls[j].currentState.position.x;
            ballState.physicsBalls[i].currentState.position.y=ballState.physicsBalls[j].currentState.position.y;
            ballState.physicsBalls[j].currentState.position.x=tempx;
            ballState.physicsBalls[j].currentState.position.y=tempy;
        }
    }

    @Override
    public void newFrame(PlayState playState, int breakerInitialPlayerInControl) {
        playState.playerInControl=breakerInitialPlayerInControl;
        playState.isBreak=true;
        // The breaker shoots with ball in hand behind the head string and must call pocket 0 or 5,
        // and calculateNextPlayState turns that call into each player's pocket.
        playState.isCueBallMovable=true;
        playState.isCueBallInBaulk=true;
        playState.isCallPocket=true;
        playState.isPocketCallable[0]=true;
        playState.isPocketCallable[5]=true;
    }

    @Override
    public void calculateNextPlayState(PlayState resultPlayState, BallState ballState, Shot shot) {
        // On the break the call decides the pockets: calling 0 gives the breaker pocket 0 and the
        // opponent 5, and any other call gives the breaker 5 and the opponent 0. This writes into
        // shot.initialPlayState and must come before the copy below, so that the result inherits
        // the assignment and the scoring below reads it.
        if (shot.initialPlayState.isBreak) {
            if (shot.initialShotParameters.pocketCalled==0) {
                shot.initialPlayState.playerPockets[shot.initialPlayState.playerInControl]=0;
                shot.initialPlayState.playerPockets[(shot.initialPlayState.playerInControl+1)%2]=5;
            } else {
                shot.initialPlayState.playerPockets[shot.initialPlayState.playerInControl]=5;
                shot.initialPlayState.playerPockets[(shot.initialPlayState.playerInControl+1)%2]=0;
            }
        }

        resultPlayState.set(shot.initialPlayState);
        // Ball in hand, pocket calling and the break flag end after every shot, and the two
        // cue-ball flags are reopened below only if the cue ball was potted.
        resultPlayState.isCueBallMovable=false;
        resultPlayState.isCueBallInBaulk=false;
        resultPlayState.isCallPocket=false;
        resultPlayState.isPocketCallable[1]=false;
        resultPlayState.isPocketCallable[2]=false;
        resultPlayState.isBreak=false;

        boolean replaceCueBall=false,ownBallsPotted=false;
        int i;

        // A potted cue ball gives ball in hand behind the head string, and the ball itself is put
        // back by replaceCueBall only after all the object-ball respots below.
        if (ShotState.isBallPotted[0]) {
            replaceCueBall=true;
            resultPlayState.isCueBallMovable=true;
            resultPlayState.isCueBallInBaulk=true;
        }
        if (ShotState.isFoul) {
            // A foul passes the turn, adds one owed respot to the fouler and takes a point off, so
            // a score can drop below zero: a score of 0 with no debt becomes -1 with one respot
            // owed.
            resultPlayState.playerInControl=(shot.initialPlayState.playerInControl+1)%2;
            resultPlayState.playerOwedRespots[shot.initialPlayState.playerInControl]++;
            resultPlayState.playerScores[shot.initialPlayState.playerInControl]--;
            // Every ball potted on the foul comes back, and so does any ball flagged on an earlier
            // shot. Otherwise a ball potted earlier is returned to pay off the fouler's debt when
            // its stored position lies on the fouler's pocket side: y>0 for pocket 0, or y<0 with
            // x beyond half of tablePlayWidthHalf for pocket 5. Each such ball cuts the debt by
            // one until it reaches zero.
            for (i=1;i<16;i++)
                if (ShotState.isBallPotted[i])
                    ballState.respot(i);
                else if (shot.initialPlayState.isToBeRespottedBallOnePocket[i]) {
                    resultPlayState.isToBeRespottedBallOnePocket[i] = false;
                    ballState.respot(i);
                } else if (!ShotState.isBallPotted[i]
                        && ballState.physicsBalls[i].currentState.isPotted
                        && resultPlayState.playerOwedRespots[shot.initialPlayState.playerInControl] > 0
                        &&((ballState.physicsBalls[i].currentState.position.x > Table.tablePlayWidthHalf / 2 && shot.initialPlayState.playerPockets[shot.initialPlayState.playerInControl]==5 && ballState.physicsBalls[i].currentState.position.y < 0)
                            || (shot.initialPlayState.playerPockets[shot.initialPlayState.playerInControl]==0 && ballState.physicsBalls[i].currentState.position.y > 0))) {
                    // settle one owed respot
                    resultPlayState.playerOwedRespots[shot.initialPlayState.playerInControl]--;
                    ballState.respot(i);
                }
        } else {
            // The shooter keeps the turn if the recorded pocket of any of balls 1 to 15 equals the
            // shooter's pocket.
            for (i=1;i<16;i++)
                if (ShotState.pocketsBallsPottedIn[i]==shot.initialPlayState.playerPockets[shot.initialPlayState.playerInControl]) {
                    ownBallsPotted=true;
                }

            if (ownBallsPotted) {
                resultPlayState.playerInControl=shot.initialPlayState.playerInControl;
                // Each potted ball scores for whoever owns the pocket it fell in, the opponent
                // included. Balls in any other pocket are flagged rather than respotted now. This
                // branch never clears the flag, so the ball is only put back when a later shot
                // ends in a foul or a miss.
                for (i=1;i<16;i++)
                    if (ShotState.isBallPotted[i])
                        if (ShotState.pocketsBallsPottedIn[i]==shot.initialPlayState.playerPockets[shot.initialPlayState.playerInControl])
                            resultPlayState.playerScores[shot.initialPlayState.playerInControl]++;
                        else if (ShotState.pocketsBallsPottedIn[i]==shot.initialPlayState.playerPockets[(shot.initialPlayState.playerInControl+1)%2])
                            resultPlayState.playerScores[(shot.initialPlayState.playerInControl+1)%2]++;
                        else {
                            resultPlayState.isToBeRespottedBallOnePocket[i] = true;
                        }
            } else {
                // Without a pot in the shooter's pocket the turn passes. Potted balls score only
                // if they fell in the opponent's pocket, and every other potted ball goes straight
                // back, along with any flagged ball.
                resultPlayState.playerInControl=(shot.initialPlayState.playerInControl+1)%2;
                // The shooter's earlier debt is settled as in the foul branch, but only while
                // score plus owed respots is above zero: a score of 0 owing 1 settles one, while a
                // score of -1 owing 1 does not.
                for (i=1;i<16;i++)
                    if (ShotState.isBallPotted[i])
                        if (ShotState.pocketsBallsPottedIn[i]==shot.initialPlayState.playerPockets[(shot.initialPlayState.playerInControl+1)%2])
                            resultPlayState.playerScores[(shot.initialPlayState.playerInControl+1)%2]++;
                        else {
                            ballState.respot(i);
                        }
                    else if (shot.initialPlayState.isToBeRespottedBallOnePocket[i]) {
                        resultPlayState.isToBeRespottedBallOnePocket[i] = false;
                        ballState.respot(i);
                    } else if (!ShotState.isBallPotted[i]
                            && ballState.physicsBalls[i].currentState.isPotted
                            && resultPlayState.playerOwedRespots[shot.initialPlayState.playerInControl] > 0
                            && resultPlayState.playerScores[shot.initialPlayState.playerInControl]+resultPlayState.playerOwedRespots[shot.initialPlayState.playerInControl]>0
                            && ((ballState.physicsBalls[i].currentState.position.x > Table.tablePlayWidthHalf / 2 && shot.initialPlayState.playerPockets[shot.initialPlayState.playerInControl]==5 && ballState.physicsBalls[i].currentState.position.y < 0)
                            || (shot.initialPlayState.playerPockets[shot.initialPlayState.playerInControl]==0 && ballState.physicsBalls[i].currentState.position.y > 0)))	{
                        // settle one owed respot
                        resultPlayState.playerOwedRespots[shot.initialPlayState.playerInControl]--;
                        ballState.respot(i);
                    }
            }
        }

        if (replaceCueBall)
            ballState.replaceCueBall();

        // Eight points wins the frame. If both players reach 8 in one update, player 1 is checked
        // last and ends in control.
        if (resultPlayState.playerScores[0]>=8) {
            resultPlayState.playerInControl=0;
            resultPlayState.isFrameWon=true;
        }
        if (resultPlayState.playerScores[1]>=8) {
            resultPlayState.playerInControl=1;
            resultPlayState.isFrameWon=true;
        }

        // Legal targets are recomputed from the ball positions after all respots and the cue-ball
        // replacement.
        calculateLegalTargets(resultPlayState,ballState);
    }

    @Override
    public void notifyFirstBallCollision(BallState ballState, Shot shot, boolean audioOnly) {
        if (shot.initialPlayState.isCueBallInBaulk)	{	// if cue ball starts in baulk
            // When the shot began with ball in hand behind the head string, the cue ball must have
            // crossed it by the first contact, or the shot is a foul.
            if (!ShotState.isCueBallLeftHeadString) {
                ShotState.isFoul=true;
                ShotState.isFoulBadPlayFromBehindHeadString=true;
            }
        }
    }

    @Override
    public void notifyBallPotted(BallState ballState, Shot shot, int ballNum, int pocket, boolean audioOnly) {
        // Potting the cue ball is a foul. An object ball counts as called whenever it drops in the
        // shooter's own pocket, independent of the pocket in
        // shot.initialShotParameters.pocketCalled.
        if (ballNum==0)	{
            ShotState.isBallPottedFoul[ballNum]=true;
            ShotState.isFoul=true;
            ShotState.isFoulCueBallPotted=true;
        }
        else if (pocket==shot.initialPlayState.playerPockets[shot.initialPlayState.playerInControl])
            ShotState.isBallPottedCalled[ballNum]=true;
    }

    @Override
    public void endShot(BallState ballState, Shot shot, boolean audioOnly) {
        // The shot is a foul unless some ball hit a cushion after the cue ball struck a ball, or
        // at least one ball was potted.
        if (!ShotState.ballHitCushionAfterCueHitBall && ShotState.ballsPotted==0)
        {
            ShotState.isFoul=true;
            ShotState.isFoulNoRailAfterContact=true;
        }
        // A firstBallStruck of 0 is treated as no ball hit, and both fouls can be flagged on the
        // same shot.
        if (ShotState.firstBallStruck==0)
        {
            ShotState.isFoul=true;
            ShotState.isFoulNoContact=true;
        }
    }

    @Override
    public void calculateLegalTargets(PlayState playState, BallState ballState) {
        int i;
        // Every object ball still on the table is a legal target, and the cue ball's entry is left
        // untouched.
        for(i=1;i<16;i++) {
            if (ballState.physicsBalls[i].currentState.isPotted)
                playState.isBallLegalTarget[i]=false;
            else
                playState.isBallLegalTarget[i]=true;
        }
    }

}

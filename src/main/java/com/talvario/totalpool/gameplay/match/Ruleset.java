/*
 * Defines the contract for a game ruleset, with rerack and newFrame setting up a frame. In
 * OnePocket, the collision, pot and end-of-shot callbacks record fouls in ShotState during a shot,
 * and calculateNextPlayState later reads ShotState to build the following PlayState. The hooks for
 * calling balls, snookers and audio default to doing nothing. returnStateValue scores a position
 * for the player in control by summing visibility, cue-ball placement, pottability and, in
 * one-pocket, score terms.
 */
package com.talvario.totalpool.gameplay.match;

import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.playstate.PlayState;
import com.talvario.totalpool.shot.Shot;

public abstract class Ruleset {

    public Match.MatchType matchType;
    public Table.TableType tableType;
    public double baulkOffset;
    public String name;

    // resets and places the balls for a new rack
    public abstract void rerack(BallState ballState, PlayState shotStartPlayState);

    // sets state at start of game
    public abstract void newFrame(PlayState resultPlayState, int breakerInitialPlayerInControl);

    // sets playState opening next shot (called at end of shot)
    public abstract void calculateNextPlayState(PlayState resultPlayState, BallState ballState, Shot shot);

    public abstract void notifyFirstBallCollision(BallState ballState, Shot shot, boolean audioOnly);

    public abstract void notifyBallPotted(BallState ballState, Shot shot, int ballNum, int pocket, boolean audioOnly);

    public abstract void endShot(BallState ballState, Shot shot, boolean audioOnly);

    // sets playState.isBallLegalTarget
    public abstract void calculateLegalTargets(PlayState playState, BallState ballState);

    public void calculateCallableBalls(PlayState playState, BallState ballState) {
        /* Defaults to nothing - must set for rulesets which have calling of balls */
    }

    public void calculateSnookers(PlayState playState, BallState ballState) {
        /* Defaults to nothing - must set for rulesets which have snookers */
    }

    public void calculateAudio(PlayState playState, BallState ballState, Shot shot) {
        /* Defaults to nothing - must set for rulesets which use audio */
    }

    // estimate of quality of current ball position
    public float returnStateValue(PlayState playState, BallState ballState, TableState tableState) {
        int i,j,pick;
        boolean isTargetBallVisible;
        float value;
        double pottability;

        // The value starts at a neutral 0.5 and every term below nudges it. Only a won frame
        // forces it to exactly 1, and nothing clamps it, so results can fall outside 0 to 1.
        value=0.5f;

        // Branches on Match.currentRuleset rather than this object's matchType, so the active
        // ruleset decides. In one-pocket, pick is the in-control player's pocket, and -1 is used
        // for other games. tableState is read only after the BallStateQuality.calculate call.
        if (Match.currentRuleset.matchType==Match.MatchType.ONEPOCKET)
            pick=playState.playerPockets[playState.playerInControl];
        else
            pick=-1;
        BallStateQuality.calculate(ballState,playState,tableState,pick);

        // The positional terms apply only when the cue ball must be played from where it lies.
        if (!playState.isCueBallMovable) {
            isTargetBallVisible=false;
            for (i=1;i<16;i++) {
                if (playState.isBallLegalTarget[i] && tableState.isBallVisible[i])
                    isTargetBallVisible=true;
            }
            if (isTargetBallVisible) {                                                      	// judge if any target balls visible
                value+=0.05f;
            }
            else {
                value-=0.2f;
            }
            // Each cushion term is zero when the cue ball centre is 6 radii or more from the play
            // boundary and grows linearly to 0.02 at the boundary: 3 radii away costs (1-0.5)/50 =
            // 0.01.
            value-=Math.max(0,1-(Table.tablePlayHeightHalf-Math.abs(ballState.physicsBalls[0].currentState.position.y))/(6*Balls.radius))/50;		// consider nearness of cue ball to cushion
            value-=Math.max(0,1-(Table.tablePlayWidthHalf-Math.abs(ballState.physicsBalls[0].currentState.position.x))/(6*Balls.radius))/50;
            // A ball whose squared distance from the cue ball is under 16 radius squared, meaning
            // centres within 4 radii, costs up to 0.02. The cost falls off with squared distance:
            // at 2 radii apart it is (1-4/16)/50 = 0.015.
            for (i=1;i<16;i++) {
                if (!ballState.physicsBalls[i].currentState.isPotted)
                    value-=Math.max(0,1-(ballState.physicsBalls[0].currentState.position.dst2(ballState.physicsBalls[i].currentState.position)/(16*Balls.radiusSquared)))/50;
            }
        }

        for (i=1;i<16;i++) {
            if (!ballState.physicsBalls[i].currentState.isPotted) {
                // In one-pocket, each ball on the table adds its pottability into the in-control
                // player's pocket and subtracts its pottability into the opponent's pocket, each
                // divided by 50.
                if (Match.currentRuleset.matchType==Match.MatchType.ONEPOCKET) {
                    value+=tableState.ballPocketPottability[i][playState.playerPockets[playState.playerInControl]]/50;
                    value-=tableState.ballPocketPottability[i][playState.playerPockets[(playState.playerInControl+1)%2]]/50;
                }
                else {
                    // Other games take each ball's best pottability over the six pockets. Because
                    // the running maximum starts from 0, the -1 that TableState.reset stores
                    // counts as 0. A ball that is not a legal target earns (0.9-p)/50 for being
                    // hard to pot. Legal targets lose that amount, and in nine-ball and ten-ball
                    // every ball does; for example, p=0.4 gives ±0.01.
                    pottability=0;
                    for (j=0;j<6;j++) {
                        pottability=Math.max(pottability,tableState.ballPocketPottability[i][j]);
                    }
                    if (!playState.isBallLegalTarget[i] && Match.currentRuleset.matchType!=Match.MatchType.NINEBALL && Match.currentRuleset.matchType!=Match.MatchType.TENBALL)
                        value+=(0.9-pottability)/50;
                    else
                        value-=(0.9-pottability)/50;
                }
            }
        }
        if (Match.currentRuleset.matchType==Match.MatchType.ONEPOCKET) {
            // Each point of score difference is worth 0.02.
            value+=playState.playerScores[playState.playerInControl]/50f;
            value-=playState.playerScores[(playState.playerInControl+1)%2]/50f;
        }
        // Each legal target adds a tenth of its best value from ballPocketPottabilityCurrent, a
        // separate table from the one used above.
        for (i=1;i<16;i++) {
            if (playState.isBallLegalTarget[i]) {
                pottability=0;
                for (j=0;j<6;j++) {
                    pottability=Math.max(pottability,tableState.ballPocketPottabilityCurrent[i][j]);
                }
                value+=pottability/10;
            }
        }
        // Ball in hand or two shots adds a flat 0.2.
        if (playState.isCueBallMovable || playState.isTwoShots)
            value+=0.2f;
        if (playState.isFrameWon)
            value=1;

        return value;
    }
}

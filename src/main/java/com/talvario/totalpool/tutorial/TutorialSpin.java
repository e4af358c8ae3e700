/*
 * Sets up the spin lesson with spin on: the cue ball sits on the baulk spot and ball 4 sits at the
 * spot offset, a quarter of the half-height off the centre line. After each shot the cue ball is
 * put back if potted, and ball 4 is respotted until isTutorialPassed is true. This class completes
 * no stages.
 */
package com.talvario.totalpool.tutorial;

import com.talvario.totalpool.gameplay.MovingBalls;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.playstate.PlayState;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;

public class TutorialSpin extends TutorialRuleset
{
	public TutorialSpin()
	{
		isMovable = false;
		isCalling = false;
		isSpin = true;
	}

	@Override
	public void rerack(BallState ballState)
	{
		// Reset all balls
		for (int p = 0; p < 16; p++) ballState.physicsBalls[p].resetIfMoved();
		// Marks every ball potted first, so only the cue ball and ball 4 stay on the table.
		for (int i = 0; i < 16; i++) ballState.physicsBalls[i].currentState.isPotted = true;

		// Position cue ball
		ballState.physicsBalls[0].currentState.position.set(-Table.baulkOffset, 0, 0);
		ballState.physicsBalls[0].currentState.isPotted = false;

		// Position object ball
		ballState.physicsBalls[4].currentState.position.set(Table.spotOffset, Table.tablePlayHeightHalf / 4.0, 0);
		ballState.physicsBalls[4].currentState.isPotted = false;
	}

	@Override
	public void calculateNextPlayState(PlayState playState, BallState ballState, Shot shot)
	{
		// Replace cue ball if potted
		if (ShotState.isBallPotted[0])
		{
			ballState.physicsBalls[0].resetIfMoved();
			MovingBalls.placeBall(ballState, -Table.baulkOffset, 0, 0, true);
		}

		// Replace object ball if potted
		if (ShotState.isBallPotted[4] & !Tutorial.isTutorialPassed)
		{
			MovingBalls.placeBall(ballState, Table.spotOffset, Table.tablePlayHeightHalf / 4.0, 4, false);
			ballState.physicsBalls[4].currentState.isPotted = false;
		}
	}

	@Override
	public void updateShot(BallState ballState, Shot shot)
	{

	}

	@Override
	public void endShot(BallState ballState, Shot shot)
	{

	}

}

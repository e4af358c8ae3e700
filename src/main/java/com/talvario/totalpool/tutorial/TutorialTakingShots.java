/*
 * Sets up the first lesson: the cue ball alone, with spin, calling and movement off. The cue ball
 * sits at (-baulkOffset, H/2), halfway between the centre line and the positive-y cushion. After a
 * shot it is put back at that same spot if potted. The shot hooks do nothing here.
 */
package com.talvario.totalpool.tutorial;

import com.talvario.totalpool.gameplay.MovingBalls;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.playstate.PlayState;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;

public class TutorialTakingShots extends TutorialRuleset
{
	public TutorialTakingShots()
	{
		isMovable = false;
		isCalling = false;
		isSpin = false;
	}

	@Override
	public void rerack(BallState ballState)
	{
		// Reset all balls
		for (int p = 0; p < 16; p++) ballState.physicsBalls[p].resetIfMoved();

		// Position cue ball
		ballState.physicsBalls[0].currentState.position.set(-Table.baulkOffset, Table.tablePlayHeightHalf / 2.0, 0);
		// The loop covers only index 0, the cue ball; every other ball is marked off the table.
		for (int i = 0; i < 1; i++) ballState.physicsBalls[i].currentState.isPotted = false;
		for (int i = 1; i < 16; i++) ballState.physicsBalls[i].currentState.isPotted = true;
	}

	@Override
	public void calculateNextPlayState(PlayState playState, BallState ballState, Shot shot)
	{
		// Replace cue ball if potted
		if (ShotState.isBallPotted[0])
		{
			ballState.physicsBalls[0].resetIfMoved();
			MovingBalls.placeBall(ballState, -Table.baulkOffset, Table.tablePlayHeightHalf / 2.0, 0, true);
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

/*
 * Sets up the moving-ball lesson with spin on: the cue ball sits on the baulk spot, ball 1 near a
 * corner and ball 8 nearby. rerack switches isMovable on; calculateNextPlayState switches it off
 * after each shot. Until stage 2 is complete, calculateNextPlayState reracks the whole layout,
 * which makes the cue ball movable again. This class sets no stage flags.
 */
package com.talvario.totalpool.tutorial;

import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.MovingBalls;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.playstate.PlayState;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;

public class TutorialMovingBall extends TutorialRuleset
{
	public TutorialMovingBall()
	{
		isMovable = false;
		isCalling = false;
		isSpin = true;
	}

	@Override
	public void rerack(BallState ballState)
	{
		// Turns movement on at each rerack, even though the constructor leaves it off.
		isMovable = true;

		// Reset all balls
		for (int p = 0; p < 16; p++) ballState.physicsBalls[p].resetIfMoved();
		for (int i = 0; i < 16; i++) ballState.physicsBalls[i].currentState.isPotted = true;

		// Position cue ball
		ballState.physicsBalls[0].currentState.position.set(-Table.baulkOffset, 0, 0);
		ballState.physicsBalls[0].currentState.isPotted = false;

		// Position object balls
		ballState.physicsBalls[1].currentState.position.set(Table.tablePlayWidthHalf - Balls.radius, Table.tablePlayHeightHalf - Balls.radius, 0);
		ballState.physicsBalls[1].currentState.isPotted = false;
		// Ten radii ahead of the cue ball and three radii to the side.
		ballState.physicsBalls[8].currentState.position.set(-Table.baulkOffset + 10 * Balls.radius, 3 * Balls.radius, 0);
		ballState.physicsBalls[8].currentState.isPotted = false;
	}

	@Override
	public void calculateNextPlayState(PlayState playState, BallState ballState, Shot shot)
	{
		// Off after each shot; if rerack runs below it turns movement back on.
		isMovable = false;

		// Replace cue ball if potted
		if (ShotState.isBallPotted[0])
		{
			ballState.physicsBalls[0].resetIfMoved();
			MovingBalls.placeBall(ballState, -Table.baulkOffset, 0, 0, true);
		}

		// While stage 2 is open, rerack puts the cue ball back on its spot in any case, whether or
		// not it was potted above.
		if (!Tutorial.isComplete2) rerack(ballState);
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

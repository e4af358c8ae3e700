/*
 * Sets up the call-shot lesson, with spin and calling on and ball movement off: the cue ball sits
 * on the baulk spot and balls 5, 6 and 7 sit near two corners. updateShot completes stage 1, 2 or
 * 3 when ball 5, 6 or 7 goes into the pocket called for it on that shot. calculateNextPlayState
 * puts back the cue ball, and any of the three balls potted while its stage is still open, at the
 * spots rerack uses, so a ball potted in the wrong pocket returns.
 */
package com.talvario.totalpool.tutorial;

import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.MovingBalls;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.playstate.PlayState;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;

public class TutorialCallingBall extends TutorialRuleset
{
	public TutorialCallingBall()
	{
		isMovable = false;
		isCalling = true;
		isSpin = true;
	}

	@Override
	public void rerack(BallState ballState)
	{
		// Reset all balls
		for (int p = 0; p < 16; p++) ballState.physicsBalls[p].resetIfMoved();
		// Marks every ball potted first, so only the balls unpotted below stay on the table.
		for (int i = 0; i < 16; i++) ballState.physicsBalls[i].currentState.isPotted = true;

		// Position cue ball
		ballState.physicsBalls[0].currentState.position.set(-Table.baulkOffset, 0, 0);
		ballState.physicsBalls[0].currentState.isPotted = false;

		// Position object balls
		ballState.physicsBalls[5].currentState.position.set(Table.tablePlayWidthHalf - 1 * Balls.radius, Table.tablePlayHeightHalf - 1 * Balls.radius, 0);
		ballState.physicsBalls[5].currentState.isPotted = false;
		ballState.physicsBalls[6].currentState.position.set(Table.tablePlayWidthHalf - 3 * Balls.radius, Table.tablePlayHeightHalf - 3 * Balls.radius, 0);
		ballState.physicsBalls[6].currentState.isPotted = false;
		ballState.physicsBalls[7].currentState.position.set(Table.tablePlayWidthHalf - 2 * Balls.radius, -Table.tablePlayHeightHalf + 2 * Balls.radius, 0);
		ballState.physicsBalls[7].currentState.isPotted = false;
	}

	@Override
	public void calculateNextPlayState(PlayState playState, BallState ballState, Shot shot)
	{
		// Replace cue ball if potted
		if (ShotState.isBallPotted[0])
		{
			ballState.physicsBalls[0].resetIfMoved();
			// Returns the cue ball to the spot rerack uses.
			MovingBalls.placeBall(ballState, -Table.baulkOffset, 0, 0, true);
		}

		// Replace called balls
		if (ShotState.isBallPotted[5] & !Tutorial.isComplete1)
		{
			ballState.physicsBalls[5].resetIfMoved();
			MovingBalls.placeBall(ballState, Table.tablePlayWidthHalf - 1 * Balls.radius, Table.tablePlayHeightHalf - 1 * Balls.radius, 5, false);
		}
		if (ShotState.isBallPotted[6] & !Tutorial.isComplete2)
		{
			ballState.physicsBalls[6].resetIfMoved();
			MovingBalls.placeBall(ballState, Table.tablePlayWidthHalf - 3 * Balls.radius, Table.tablePlayHeightHalf - 3 * Balls.radius, 6, false);
		}
		if (ShotState.isBallPotted[7] & !Tutorial.isComplete3)
		{
			ballState.physicsBalls[7].resetIfMoved();
			MovingBalls.placeBall(ballState, Table.tablePlayWidthHalf - 2 * Balls.radius, -Table.tablePlayHeightHalf + 2 * Balls.radius, 7, false);
		}
	}

	@Override
	public void updateShot(BallState ballState, Shot shot)
	{
		// Player potted a called ball?
		if (ShotState.isBallPotted[5] && shot.initialShotParameters.ballCalled == 5 && ShotState.pocketsBallsPottedIn[5] == shot.initialShotParameters.pocketCalled)
		{
			Tutorial.complete(1);
		}
		if (ShotState.isBallPotted[6] && shot.initialShotParameters.ballCalled == 6 && ShotState.pocketsBallsPottedIn[6] == shot.initialShotParameters.pocketCalled)
		{
			Tutorial.complete(2);
		}
		if (ShotState.isBallPotted[7] && shot.initialShotParameters.ballCalled == 7 && ShotState.pocketsBallsPottedIn[7] == shot.initialShotParameters.pocketCalled)
		{
			Tutorial.complete(3);
		}
	}

	@Override
	public void endShot(BallState ballState, Shot shot)
	{

	}
}

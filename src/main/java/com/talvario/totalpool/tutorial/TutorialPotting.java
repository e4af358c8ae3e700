/*
 * Sets up the potting lesson with spin, calling and movement off: the cue ball sits on the baulk
 * spot and balls 1–3 form a triangle. updateShot completes stage n when ball n is potted. After a
 * shot only the cue ball is respotted, so a potted object ball stays off the table.
 */
package com.talvario.totalpool.tutorial;

import com.talvario.totalpool.gameplay.MovingBalls;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.playstate.PlayState;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;

public class TutorialPotting extends TutorialRuleset
{
	public TutorialPotting()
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
		ballState.physicsBalls[0].currentState.position.set(-Table.baulkOffset, 0, 0);

		// Position object balls
		ballState.physicsBalls[1].currentState.position.set(Table.spotOffset, 0, 0);
		// Balls 2 and 3 sit 0.058·√0.75 ≈ 0.0502 behind ball 1 and 0.029 to each side. That puts
		// each ball √(0.0502² + 0.029²) = 0.058 from the other two, an equilateral triangle.
		ballState.physicsBalls[2].currentState.position.set(Table.spotOffset + 0.058 * Math.sqrt(0.75), 0.058 * 0.5, 0);
		ballState.physicsBalls[3].currentState.position.set(Table.spotOffset + 0.058 * Math.sqrt(0.75), -0.058 * 0.5, 0);
		// Sets the potted flags after positioning: balls 0–3 on the table, balls 4–15 off.
		for (int i = 0; i < 4; i++) ballState.physicsBalls[i].currentState.isPotted = false;
		for (int i = 4; i < 16; i++) ballState.physicsBalls[i].currentState.isPotted = true;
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
	}

	@Override
	public void updateShot(BallState ballState, Shot shot)
	{
		// Non-cue balls were potted?
		if (ShotState.isBallPotted[1]) Tutorial.complete(1);
		if (ShotState.isBallPotted[2]) Tutorial.complete(2);
		if (ShotState.isBallPotted[3]) Tutorial.complete(3);
	}

	@Override
	public void endShot(BallState ballState, Shot shot)
	{
	}
}

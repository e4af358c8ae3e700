/*
 * Base for the lessons Tutorial switches between. Each subclass sets the three flags in its
 * constructor and implements reracking, preparing the next position after a shot, and two per-shot
 * hooks.
 */
package com.talvario.totalpool.tutorial;

import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.playstate.PlayState;
import com.talvario.totalpool.shot.Shot;

public abstract class TutorialRuleset
{
	public boolean isMovable;
	public boolean isCalling;
	public boolean isSpin;

	public abstract void rerack(BallState ballState);

	public abstract void calculateNextPlayState(PlayState playState, BallState ballState, Shot shot);

	public abstract void updateShot(BallState ballState, Shot shot);

	public abstract void endShot(BallState ballState, Shot shot);
}

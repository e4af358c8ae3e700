/*
 * Runs a tutorial session as shared static state and swaps between its lessons. startTutorial
 * builds the table, balls, play state, ball state and shot, and sets up the rendering and HUD
 * helpers; it must run before reset, because reset uses these objects. reset chooses a
 * TutorialRuleset from currentType and reracks through it. nextShot passes the finished shot to
 * that ruleset to prepare the next position. complete(stage) marks one of three stages, which the
 * rulesets read through the static flags.
 */
package com.talvario.totalpool.tutorial;

import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.CallingBalls;
import com.talvario.totalpool.gameplay.Hamperers;
import com.talvario.totalpool.gameplay.Stars;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.playstate.PlayState;
import com.talvario.totalpool.rendering.RenderBalls;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;

public class Tutorial
{
	/**
	 * Cleared by reset; TutorialSpin stops respotting its object ball once this is true.
	 */
	public static boolean isTutorialPassed;

	public static TutorialRuleset currentTutorialRuleset;
	public static PlayState currentPlayState;
	public static BallState currentBallState;
	public static Shot currentShot;
	/**
	 * Picks the lesson in reset: 0 taking shots, 1 potting, 2 spin, 3 moving ball, 4 calling ball;
	 * any other value keeps the ruleset from before.
	 */
	public static int currentType;
	/**
	 * Set by complete and cleared by reset; rulesets read them, for example to stop respotting a
	 * ball whose stage is done.
	 */
	public static boolean isComplete1, isComplete2, isComplete3;

	public static void startTutorial()
	{
		// Set up the table
		Table.initializeUSTable(6, 0);
		// Set after initializeUSTable so this value is the one in use; every ruleset puts the cue
		// ball at x = -baulkOffset, a quarter of the play width from centre.
		Table.baulkOffset = 0.5 * Table.tablePlayWidthHalf;

		// Set up the balls
		Balls.initializeUSBalls(0);
		currentPlayState = new PlayState();
		currentBallState = new BallState();
		currentShot = new Shot();

		Stars.isActive = false;

		Display.resize();

		RenderBalls.initialize();

		ShotBar.newTutorial();

		Hamperers.initialize();
		
		CallingBalls.initialize();

		// The first reset skips interpolation, since no earlier layout exists to animate from.
		reset(true);
	}

	public static void reset(boolean isFirstTime)
	{
		// Starts before rerack below moves the balls, so it sees the layout from before the reset.
		if (!isFirstTime) RenderBalls.startInterpolation(currentBallState);

		isTutorialPassed = false;
		isComplete1 = false;
		isComplete2 = false;
		isComplete3 = false;

		currentPlayState.reset();
		ShotState.reset();
		currentBallState.isBallsStill = true;

		switch (currentType)
		{
			case 0:
				currentTutorialRuleset = new TutorialTakingShots();
				break;
			case 1:
				currentTutorialRuleset = new TutorialPotting();
				break;
			case 2:
				currentTutorialRuleset = new TutorialSpin();
				break;
			case 3:
				currentTutorialRuleset = new TutorialMovingBall();
				break;
			case 4:
				currentTutorialRuleset = new TutorialCallingBall();
				break;
		}

		currentTutorialRuleset.rerack(currentBallState);
	}

	public static void nextShot()
	{
		// The ruleset reads ShotState and the shot before the shot is cleared.
		currentTutorialRuleset.calculateNextPlayState(currentPlayState, currentBallState, currentShot);
		currentShot.reset();
	}

	public static void complete(int stage)
	{
		// Each stage plays its animation and star sound once per reset; stages outside 1–3 are
		// ignored.
		switch (stage)
		{
			case 1:
				if (!isComplete1)
				{
					ShotBar.startInterpolation(false, false, true);
					AudioController.star();
					isComplete1 = true;
				}
				break;
			case 2:
				if (!isComplete2)
				{
					ShotBar.startInterpolation(false, false, true);
					AudioController.star();
					isComplete2 = true;
				}
				break;
			case 3:
				if (!isComplete3)
				{
					ShotBar.startInterpolation(false, false, true);
					AudioController.star();
					isComplete3 = true;
				}
				break;
		}
	}
}

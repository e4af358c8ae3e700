package com.talvario.totalpool.shot;

import com.badlogic.gdx.Gdx;
import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.controls.TakeShot;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Replay;
import com.talvario.totalpool.gameplay.match.Match;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.gameplay.physics.PhysicsBall;
import com.talvario.totalpool.playstate.PlayState;

public class Shot {

	// The ball state before the shot is initiated. Used when restarting the
	// shot.
	public BallState initialBallState = new BallState();

	// The play state before the shot is initiated. Used when restarting the
	// shot.
	public PlayState initialPlayState = new PlayState();

	// The shot parameters that the shot is initiated with. Used when
	// restarting the shot.
	public ShotParameters initialShotParameters = new ShotParameters();

	// Set the shot parameters to the parameters of the specified shot.
	public void set(Shot shot) {
		initialBallState.set(shot.initialBallState);
		initialPlayState.set(shot.initialPlayState);
		initialShotParameters.set(shot.initialShotParameters);
	}

	// Start the shot (set the shot state and perform the physics).
	public void start(BallState ballState, PlayState playState, boolean forAITest) {

		// If a colour was nominated, this sets the player colours.
		if (initialPlayState.isNominateColour) {
			// A nominated colour of 0 gives the player in control colour 1 and the opponent colour
			// 2. Any other value n gives the opponent 3 - n, so n = 2 leaves the opponent with 1.
			if (initialShotParameters.colourNominated == 0) {
				initialPlayState.playerColours[initialPlayState.playerInControl] = 1;
				initialPlayState.playerColours[(initialPlayState.playerInControl + 1) % 2] = 2;
			} else {
				initialPlayState.playerColours[initialPlayState.playerInControl] = initialShotParameters.colourNominated;
				initialPlayState.playerColours[(initialPlayState.playerInControl + 1) % 2] = 3 - initialShotParameters.colourNominated;
			}
		}

		// Perform the side effects of the shot (audio, vibration if applicable)
		// and calculate the velocities.
		if (!initialShotParameters.isNominatedPlayer && !initialShotParameters.isNominatedPushOut && !initialShotParameters.isNominatedReplaceCueBall && !initialShotParameters.isNominatedRerack) {
			if (!forAITest) {
				AudioController.cueHit(ballState.physicsBalls[0].currentState.position, initialShotParameters.cueSpeed);
				// No vibration during replays or on AI turns.
				if (isVibrate() && !Replay.isReplay & !Game.isAI()) {
					Gdx.input.vibrate(30);
				}
			}
			TakeShot.calculateCueBall(ballState.physicsBalls[0].currentState.velocity, ballState.physicsBalls[0].currentState.angularVelocity, initialShotParameters.cueSpeed, initialShotParameters.angle,
					initialShotParameters.spin, initialShotParameters.elevation);
			ballState.physicsBalls[0].currentState.motion = 2;
			ballState.physicsBalls[0].isMoved = true;
			ballState.isBallsStill = false;
			// Every ball's extents are recomputed once the cue ball has its new velocity.
			for (PhysicsBall ball : ballState.physicsBalls) {
				ball.calculateExtents();
			}
		}

		// Set the current playstate to be the same as the initial playstate.
		playState.set(initialPlayState);

		// Set the shot state to started.
		ShotState.isStarted = true;
		// Lets ShotState skip shot bar updates for shots that may never be played.
		ShotState.isAITest = forAITest;

	}

	// Whether to vibrate the device for this shot.
	public boolean isVibrate() {
		boolean isVibrate;
		switch (Game.gameType) {
		case TUTORIAL:
			isVibrate = OptionsPage.singlePlayerControls.options1[3].selected > 0;
			break;
		case CHALLENGE:
			isVibrate = OptionsPage.singlePlayerControls.options1[3].selected > 0;
			break;
		case MATCH:
			// An AI second player means one human, so the single-player options apply.
			if (Match.isPlayerAI[1]) { // also single player
				isVibrate = OptionsPage.singlePlayerControls.options1[3].selected > 0;
			} else {
				if (Match.currentPlayState.playerInControl == 0) {
					isVibrate = OptionsPage.twoPlayerControls.options1[3].selected > 0;
				} else {
					isVibrate = OptionsPage.twoPlayerControls.options2[3].selected > 0;
				}
			}
			break;
		default:
			isVibrate = false;
			break;
		}
		return isVibrate;
	}

	// Reset the shot.
	public void reset() {
		initialShotParameters.reset();
	}

}

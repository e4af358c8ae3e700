/*
 * Replays recorded shots of the current challenge or match. It copies each shot's stored starting
 * ball state and play state into the game's current objects and lets update take the shot after a
 * delay. playFromStart points Game's current shot and state references at replay-owned objects
 * before copying into them. previousShot and nextShot step through the recorded shots with
 * wrap-around, and back points the references at the challenge's or match's live objects again.
 * Each of these starts ball and shot-bar interpolation so the display moves to the new state.
 */
package com.talvario.totalpool.gameplay;

import com.talvario.totalpool.HUD.OptionBar;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.gameplay.challenge.Challenge;
import com.talvario.totalpool.gameplay.match.Match;
import com.talvario.totalpool.rendering.RenderBalls;
import com.talvario.totalpool.shot.ShotState;

public class Replay {
	public static boolean isReplay;
	public static int shotIndex;
	
	/**
	 * Delay, in the same units as the accumulated frame time, before a queued replay shot is
	 * taken.
	 */
	public static float waitTime = 1;
	public static boolean isWaiting;
	public static float time;
	
	public static void update () {
		
		time += ScreenController.frameTime;
		
		// Fires once per queued shot, because clearing isWaiting stops it until another shot is
		// queued.
		if (isWaiting && time > waitTime) {
			Game.chalkFade.startInterpolating(true);
			isWaiting = false;
			Game.takeShot();
		}
	}
	
	public static void reset () {
		isReplay = false;
		Game.playSpeed = 1;
		time = 0;
		isWaiting = false;
	}
	
	public static void back () {
		Game.isWaiting = false;
		// Called while Game still points at the replay state, before the references switch back
		// below.
		RenderBalls.startInterpolation(Game.currentBallStateSimulated);
		ShotBar.startInterpolation(false, false, false);
		OptionBar.replayIcon.startInterpolating(true);
		isReplay = false;
		Game.playSpeed = 1;
		
		switch (Game.gameType) {
		case CHALLENGE:
			// Reference assignment, not a copy: Game's fields become the challenge's own live
			// objects again.
			Game.currentShot = Challenge.shots[Challenge.currentShotIndex];
			
			ShotState.reset();
			
			Game.currentBallStateSimulated = Challenge.currentBallState;
			Game.currentPlayState = Challenge.currentPlayState;
			
			break;
		case MATCH:
			Game.currentShot = Match.shots[Match.currentShotIndex];
			
			ShotState.reset();
			
			Game.currentBallStateSimulated = Match.currentBallState;
			Game.currentPlayState = Match.currentPlayState;
			
			break;
		}
	}
	
	public static void previousShot () {
		Game.isWaiting = false;
		shotIndex --;
		RenderBalls.startInterpolation(Game.currentBallStateSimulated);
		ShotBar.startInterpolation(false, true, true);
		isWaiting = true;
		time = 0;
		
		switch (Game.gameType) {
		case CHALLENGE:
			
			// Wraps to the last recorded shot; for example, with currentShotIndex 4, stepping back
			// from 0 gives 3.
			if (shotIndex < 0) shotIndex = Challenge.currentShotIndex - 1;
			// set copies into whatever object Game.currentShot points at; after playFromStart that
			// is the replay-owned shot, so the challenge's live shot is left alone.
			Game.currentShot.set(Challenge.shots[shotIndex]);
			
			ShotState.reset();
			
			Game.currentBallStateSimulated.set(Game.currentShot.initialBallState);
			Game.currentPlayState.set(Game.currentShot.initialPlayState);
			
			break;
			
		case MATCH:
			
			if (shotIndex < 0) shotIndex = Match.currentShotIndex - 1;
			Game.currentShot.set(Match.shots[shotIndex]);
			
			ShotState.reset();
			
			Game.currentBallStateSimulated.set(Game.currentShot.initialBallState);
			Game.currentPlayState.set(Game.currentShot.initialPlayState);
			
			break;
		}
	}
	
	public static void nextShot () {
		Game.isWaiting = false;
		shotIndex ++;
		boolean isBackwards = false;
		isWaiting = true;
		time = 0;
		RenderBalls.startInterpolation(Game.currentBallStateSimulated);
		
		switch (Game.gameType) {
		case CHALLENGE:
			
			// Stepping past the last recorded shot wraps to 0 and marks the move as backwards for
			// the shot bar; for example, with currentShotIndex 4, index 4 becomes 0.
			if (shotIndex > Challenge.currentShotIndex - 1) {
				shotIndex = 0;
				isBackwards = true;
			}
			Game.currentShot.set(Challenge.shots[shotIndex]);
			
			ShotState.reset();
			
			Game.currentBallStateSimulated.set(Game.currentShot.initialBallState);
			Game.currentPlayState.set(Game.currentShot.initialPlayState);
			
			break;
			
		case MATCH:
			
			if (shotIndex > Match.currentShotIndex - 1) {
				shotIndex = 0;
				isBackwards = true;
			}
			Game.currentShot.set(Match.shots[shotIndex]);
			
			ShotState.reset();
			
			Game.currentBallStateSimulated.set(Game.currentShot.initialBallState);
			Game.currentPlayState.set(Game.currentShot.initialPlayState);
			
			break;
		}
		
		ShotBar.startInterpolation(false, isBackwards, true);
	}
	
	public static void playFromStart (int index) {
		Game.isWaiting = false;
		OptionBar.replayIcon.startInterpolating(true);
		isReplay = true;
		shotIndex = index;
		RenderBalls.startInterpolation(Game.currentBallStateSimulated);
		ShotBar.startInterpolation(false, true, true);
		isWaiting = true;
		time = 0;
		
		// Game types other than CHALLENGE and MATCH match no case, leaving shot and states
		// unchanged.
		switch (Game.gameType) {
		case CHALLENGE:
			// The references switch to replay-owned objects first, so the copies below don't
			// overwrite the challenge's live state.
			Game.currentBallStateSimulated = Game.replayBallState;
			Game.currentPlayState = Game.replayPlayState;
			Game.currentShot = Game.replayShot;
			Game.currentShot.set(Challenge.shots[shotIndex]);
			Game.currentBallStateSimulated.set(Game.currentShot.initialBallState);
			Game.currentPlayState.set(Game.currentShot.initialPlayState);
			
			ShotState.reset();
			
			break;
		case MATCH:
			
			Game.currentBallStateSimulated = Game.replayBallState;
			Game.currentPlayState = Game.replayPlayState;
			Game.currentShot = Game.replayShot;
			Game.currentShot.set(Match.shots[shotIndex]);
			Game.currentBallStateSimulated.set(Game.currentShot.initialBallState);
			Game.currentPlayState.set(Game.currentShot.initialPlayState);
			
			ShotState.reset();
			
			break;
		}
	}
}

/*
 * Runs a challenge level from table setup through pass or fail. startChallenge loads the current
 * world's table settings, builds the ball state, play state and an 80-slot shot buffer, then calls
 * retry to lay out the current level's balls and stars. previousChallenge and nextChallenge step
 * currentLevel and call retry again. After each shot, nextShot updates the play state and, on a
 * pass, writes completion, award and best star count to the save data. All state is static, so
 * startChallenge must run before retry, nextShot or any ChallengeEditor method that reads these
 * fields.
 */
package com.talvario.totalpool.gameplay.challenge;

import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.controls.AdjustSpin;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Hamperers;
import com.talvario.totalpool.gameplay.MovingBalls;
import com.talvario.totalpool.gameplay.Star;
import com.talvario.totalpool.gameplay.Stars;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.menu.Menu;
import com.talvario.totalpool.playstate.PlayState;
import com.talvario.totalpool.rendering.RenderBalls;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;

public class Challenge {
	
	public static boolean isChallengeOver;
	public static int currentWorld;
	public static int currentLevel;
	public static int currentShotIndex;
	
	public static PlayState currentPlayState;
	public static BallState currentBallState;
	public static ChallengeWorldData currentChallengeWorldData;
	public static ChallengeLevelData currentChallengeLevelData;
	public static Shot[] shots;
	
	public static void startChallenge() {
		currentChallengeWorldData = JsonData.worlds[currentWorld];
		
		// tt 0 builds a UK table and 1 a US table; any other value skips table setup here.
		switch (currentChallengeWorldData.tt) {
		case 0:
			Table.initializeUKTable(currentChallengeWorldData.ts, currentChallengeWorldData.tc);
			break;
		case 1:
			Table.initializeUSTable(currentChallengeWorldData.ts, currentChallengeWorldData.tc);
			break;
		}
		
		// The baulk offset is three fifths of the half play width, so a half width of 1.0 gives
		// 0.6.
		Table.baulkOffset = Table.tablePlayWidthHalf * 3d/5d;
		Table.cueRadius = 0.003d;
		
		Display.resize();
		
		currentBallState = new BallState();
		currentPlayState = new PlayState();
	
		RenderBalls.initialize();
		
		// currentShotIndex indexes this buffer, and retry points Game.currentShot at slot 0.
		shots = new Shot[80];
		for (int i = 0; i < shots.length; i++) {
			shots[i] = new Shot();
		}
		
		// Passing true skips RenderBalls.startInterpolation, so the first layout is not animated
		// from an earlier simulated state.
		retry(true);
		
		Hamperers.initialize();
	}
	
	public static void previousChallenge() {
		ShotBar.startInterpolation(true, true, true);
		currentLevel = currentLevel - 1;
		// Keeps the menu's first list selection in step with the level just chosen.
		Menu.current.scrollLists[0].selected = currentLevel;
		Menu.current.save();
		retry(false);
		AdjustSpin.reset();
	}
	
	public static void nextChallenge() {
		ShotBar.startInterpolation(true, false, true);
		currentLevel = currentLevel + 1;
		Menu.current.scrollLists[0].selected = currentLevel;
		Menu.current.save();
		retry(false);
		AdjustSpin.reset();
	}
	
	public static void retry(boolean firstTime) {
		currentChallengeLevelData = currentChallengeWorldData.levels[currentLevel];
		// Clamps the editor selection to the last ball entry. For example, n = 3 turns 5 into 2;
		// negative star selections pass through unchanged.
		ChallengeEditor.selected = Math.min(currentChallengeLevelData.n - 1, ChallengeEditor.selected);

		// This runs before currentBallState is reset. After an earlier retry,
		// Game.currentBallStateSimulated refers to currentBallState, so the call still sees the
		// old positions.
		if (!firstTime) RenderBalls.startInterpolation(Game.currentBallStateSimulated);
		
		ShotState.reset();
		currentBallState.reset();
		currentPlayState.reset();
		
		initializeBalls();
		
		initializeStars();
		
		//move every ball off the table, then place the level's balls
		for (int i = 0; i < 16; i++) {
			currentBallState.physicsBalls[i].currentState.position.set(Table.tablePlayWidthHalf, 0, 0);
			currentBallState.physicsBalls[i].currentState.isPotted = true;
		}
		for (int i = 0; i < currentChallengeLevelData.n; i++) {
			// Each bn entry indexes physicsBalls directly, so it must lie between 0 and 15. Only
			// listed balls are un-potted; the rest stay parked and count as potted.
			currentBallState.physicsBalls[currentChallengeLevelData.bn[i]].currentState.isPotted = false;
			// Positions are stored as fractions of the half play size. For example, bx = -0.5 puts
			// the ball at x = -0.5 × tablePlayWidthHalf.
			MovingBalls.placeBall(currentBallState,
					Table.tablePlayWidthHalf * currentChallengeLevelData.bx[i],
					Table.tablePlayHeightHalf * currentChallengeLevelData.by[i],
					currentChallengeLevelData.bn[i], false);
		}

		// Exactly three stars are placed, using the same fractional scaling as the balls.
		for (int i = 0; i < 3; i++) {
			currentBallState.physicsStars[i].position.set(Table.tablePlayWidthHalf * currentChallengeLevelData.sx[i], Table.tablePlayHeightHalf * currentChallengeLevelData.sy[i], 0);
		}
		
		currentPlayState.shotsRemaining = currentChallengeLevelData.s;
		
		isChallengeOver = false;
		currentShotIndex = 0;
		// Play restarts from the first shot slot, with the simulated state pointing at the live
		// state.
		Game.currentShot = shots[0];
		Game.currentBallStateSimulated = currentBallState;
	}
	
	private static void initializeStars() {
		Stars.isActive = true;
		if (currentChallengeWorldData.tt == 0) {
			Stars.renderRadius = 0.038099999999999995;
			// On both table types the touch radius is half the render radius.
			Stars.touchRadius = Stars.renderRadius / 2d;
		} else {
			Stars.renderRadius = 0.0428625;
			Stars.touchRadius = Stars.renderRadius / 2d;
		}
		
		Stars.stars = new Star[3];
		for (int i = 0; i < 3; i++) {
			// Each star gets its index and its condition code from sn.
			Stars.stars[i] = new Star(i, currentChallengeLevelData.sn[i]);
		}
	}
	
	private static void initializeBalls() {
		if (currentChallengeWorldData.tt == 0) {
			Balls.initializeUKBalls(0);
		} else {
			Balls.initializeUSBalls(0);
		}
	}
	
	public static void updateShot(BallState currentBallStateSimulated, Shot currentShot) {
	}
	
	public static void nextShot() {
		calculateNextPlayState(currentPlayState, currentBallState, shots[currentShotIndex]);
		if (currentPlayState.isFailNoShots || currentPlayState.isFailPottedCueBall || currentPlayState.isPassed) {
			isChallengeOver = true;
			if (currentPlayState.isPassed) {
				
				AudioController.challengePass();
				
				//complete current
				if (!JsonData.saveData.saves[currentWorld][currentLevel].isCompleted) {
					JsonData.completeLevel(currentWorld, currentLevel);
				}

				//award
				if ((currentPlayState.shotsRemaining > 0) && !JsonData.saveData.saves[currentWorld][currentLevel].isAward) {
					JsonData.awardLevel(currentWorld, currentLevel);
				}

				//stars
				int starsCollected = 0;
				for (int i = 0; i < 3; i++) {
					if (currentBallState.physicsStars[i].isCollected) starsCollected = starsCollected + 1;
				}
				// The star count is saved only when it beats the stored best.
				if (JsonData.saveData.saves[currentWorld][currentLevel].starsCollected < starsCollected) {
					JsonData.starLevel(currentWorld, currentLevel, starsCollected);
				}
				
				JsonData.saveData.resolve();
			}
		}
	}
	
	public static void endShot(BallState ballState, Shot shot) {
	}
	
	private static void calculateNextPlayState(PlayState playState, BallState ballState, Shot shot) {
		//shots remaining
		playState.shotsRemaining = playState.shotsRemaining - 1;
		
		// Potting the cue ball fails the level even if every other ball went down.
		if (ShotState.isBallPotted[0]) {
			//fail cue ball potted
			playState.isFailPottedCueBall = true;
		} else {
			//passed
			boolean isAllPotted = true;
			// Starting at 1 skips the cue ball. Balls not in the level were marked potted in
			// retry, so only the level's balls decide the pass.
			for (int i = 1; i < ballState.physicsBalls.length; i++) {
				if (!ballState.physicsBalls[i].currentState.isPotted) isAllPotted = false;
			}
			if (isAllPotted) {
				playState.isPassed = true;
				// Returning here skips the no-shots check, so clearing the table on the last shot
				// is a pass.
				return;
			}
			
			//no more shots
			if (playState.shotsRemaining == 0) playState.isFailNoShots = true;
		}
		
	}
}

/*
 * Match keeps the state of one two-player pool match in static fields and drives it. startMatch
 * picks a ruleset and table, builds the ball and play states and a buffer of shots, then starts
 * either a lag or the first frame. After each shot, nextShot asks the ruleset for the next play
 * state, counts a won frame, checks for a match win and moves to the next Shot slot. nextFrame
 * picks the next breaker and restarts the frame. Game, AI and ShotBar read the same shared state,
 * so startMatch must run before any other method.
 */
package com.talvario.totalpool.gameplay.match;

import com.badlogic.gdx.Gdx;
import com.talvario.maths.Rand;
import com.talvario.maths.Vector3;
import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.controls.AdjustSpin;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.CallingBalls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Hamperers;
import com.talvario.totalpool.gameplay.Replay;
import com.talvario.totalpool.gameplay.Snookers;
import com.talvario.totalpool.gameplay.Stars;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.playstate.PlayState;
import com.talvario.totalpool.rendering.RenderBalls;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;

public class Match {

	public static BallState currentBallState;
	public static PlayState currentPlayState;

	/**
	 * Index of the player who breaks the frame, 0 or 1.
	 */
	public static int playerToBreak;
	public static boolean isFirstBreak;
	/**
	 * Chooses the next breaker in nextBreak: 0 alternates, 1 gives it to the frame winner, 2 to
	 * the loser, 3 picks at random.
	 */
	public static int nextBreakRule;

	public static int winningPlayer;
	/**
	 * Frames needed to win the match; outside straight pool this is the chosen value plus one.
	 */
	public static int winningScore;
	public static int winningScoreStraight;
	public static boolean isFrameWon;
	public static boolean isMatchWon;
	public static boolean isLag;
	public static boolean isScoreReachedStraight;
	public static Vector3 lagPosition;
	public static Shot lagShot;

	public static Ruleset currentRuleset;

	/**
	 * Shot records for the current frame, indexed by currentShotIndex; nextShot grows the array by
	 * 10 when it is full.
	 */
	public static Shot[] shots;
	public static int currentShotIndex = 0;
	public static boolean[] isPlayerAI;
	public static AICharacter currentAI;
	public static float aiTimer;

	public static int[] playerScores;

	public static enum MatchType {
		STRAIGHTPOOL, ONEPOCKET, EIGHTBALL, WORLDRULES, NINEBALL, TENBALL, BLACKBALL
	};

	/**
	 * aiLevel 0 makes both players human; otherwise player 1 is AI at level aiLevel - 1. lag 0
	 * breaks at random, 1 and 2 give the break to player 0 or 1, and 3 plays a lag shot; any other
	 * value leaves playerToBreak as it was.
	 */
	public static void startMatch(MatchType matchType, int lag, int breakRule, int winningScore, float tableSize,
			int tableCloth, int ballStyle, int aiLevel) {
		isLag = false;
		Gdx.app.getType();
		isPlayerAI = new boolean[2];
		if (aiLevel == 0) {
			isPlayerAI[0] = false;
			isPlayerAI[1] = false;
			Match.currentAI = null;
		} else {
			isPlayerAI[0] = false;
			isPlayerAI[1] = true;
			currentAI = new AICharacter(aiLevel - 1);
		}

		switch (matchType) {
		case STRAIGHTPOOL:
			currentRuleset = new StraightPool();
			break;
		case ONEPOCKET:
			currentRuleset = new OnePocket();
			break;
		case EIGHTBALL:
			currentRuleset = new EightBall();
			break;
		case WORLDRULES:
			currentRuleset = new WorldRules();
			break;
		case NINEBALL:
			currentRuleset = new NineBall();
			break;
		case TENBALL:
			currentRuleset = new TenBall();
			break;
		case BLACKBALL:
			currentRuleset = new BlackBall();
			break;
		}

		Match.playerScores = new int[2];
		Match.playerScores[0] = 0;
		Match.playerScores[1] = 0;
		isFirstBreak = true;
		isMatchWon = false;
		winningPlayer = -1;
		nextBreakRule = breakRule;
		// Straight pool is one frame won on points: input 1 gives winningScoreStraight (1 + 1) *
		// 25 = 50.
		if (currentRuleset.matchType == MatchType.STRAIGHTPOOL) {
			Match.winningScore = 1;
			Match.winningScoreStraight = (winningScore + 1) * 25;
			Match.isScoreReachedStraight = false;
		} else {
			Match.winningScore = winningScore + 1;
		}

		// Balls and table are set up before baulkOffset because it scales the table's half play
		// width by the ruleset's fraction.
		switch (currentRuleset.tableType) {
		case UK:
			Balls.initializeUKBalls(ballStyle);
			Table.initializeUKTable(tableSize, tableCloth);
			Table.baulkOffset = Table.tablePlayWidthHalf * currentRuleset.baulkOffset;
			break;
		case US:
			Balls.initializeUSBalls(ballStyle);
			Table.initializeUSTable(tableSize, tableCloth);
			Table.baulkOffset = Table.tablePlayWidthHalf * currentRuleset.baulkOffset;
			break;
		}
		Stars.isActive = false;

		Display.resize();

		currentBallState = new BallState();
		currentPlayState = new PlayState();
		shots = new Shot[20];
		for (int shotI = 0; shotI < shots.length; shotI++) {
			shots[shotI] = new Shot();
		}

		Replay.reset();
		ShotBar.newMatch();
		ShotBar.startInterpolation(false, false, false);
		RenderBalls.initialize();
		Hamperers.initialize();
		Snookers.initialize();
		AI.initialize();
		BallStateQuality.initialize();
		CallingBalls.initialize();

		switch (lag) {
		case 0:
			// Doubling and flooring gives player 0 or 1 for values of Rand.next in [0, 1).
			playerToBreak = (int) Math.floor(2.0 * Rand.next());
			isLag = false;
			break;
		case 1:
			playerToBreak = 0;
			isLag = false;
			break;
		case 2:
			playerToBreak = 1;
			isLag = false;
			break;
		case 3:
			playerToBreak = 0;
			isLag = true;
			break;
		}

		// Game must hold these states before startLag or startFrame, because both hand
		// Game.currentBallStateSimulated to the AI.
		Game.currentBallStateSimulated = currentBallState;
		Game.currentPlayState = currentPlayState;
		if (isLag) {
			startLag();
			Game.currentShot = lagShot;
			if (Game.isAI()) {
				Game.aiIsWaiting = true;
				Game.aiWaitTime = 0F;
				AI.calculateLagShot(currentPlayState, Game.currentBallStateSimulated, Game.currentShot);
			}
		} else {
			startFrame();
		}
	}

	public static void nextShot() {
		// The shooter is captured before the ruleset can pass control, so a frame won by the same
		// player draws applause and a frame won by the opponent draws a murmur.
		int lastPlayer = currentPlayState.playerInControl;
		currentRuleset.calculateNextPlayState(currentPlayState, currentBallState, shots[currentShotIndex]);
		currentRuleset.calculateAudio(currentPlayState, currentBallState, shots[currentShotIndex]);
		if (currentPlayState.isFrameWon) {
			isFrameWon = true;
			winningPlayer = currentPlayState.playerInControl;
			if (currentRuleset.matchType == MatchType.STRAIGHTPOOL || currentRuleset.matchType == MatchType.ONEPOCKET) {
				if (winningPlayer == lastPlayer) {
					AudioController.crowdApplause();
				} else {
					AudioController.crowdMurmur();
				}
			}
			currentPlayState.isNominatePushOut = false;
			currentPlayState.isNominatePlayer = false;
			currentPlayState.isNominateRerack = false;
			currentPlayState.isNominateReplaceCueBall = false;

			// The frame goes to whoever the ruleset left in control.
			playerScores[currentPlayState.playerInControl] += 1;

			ShotBar.matchScores[currentPlayState.playerInControl].startInterpolating(true, false, false);
			if (playerScores[currentPlayState.playerInControl] >= winningScore) {
				isMatchWon = true;
				winningPlayer = currentPlayState.playerInControl;
				// Achievement ids per match type, offset by the AI difficulty
				if (winningScore == 2 && isPlayerAI[1] && winningPlayer == 0 && currentAI.difficulty < 3) {
					switch (currentRuleset.matchType) {
					case ONEPOCKET:
						JsonData.completeAchievement(48 + currentAI.difficulty);
						break;
					case EIGHTBALL:
						JsonData.completeAchievement(36 + currentAI.difficulty);
						break;
					case WORLDRULES:
						JsonData.completeAchievement(30 + currentAI.difficulty);
						break;
					case NINEBALL:
						JsonData.completeAchievement(39 + currentAI.difficulty);
						break;
					case TENBALL:
						JsonData.completeAchievement(42 + currentAI.difficulty);
						break;
					case BLACKBALL:
						JsonData.completeAchievement(33 + currentAI.difficulty);
						break;
					}
				}
				if (currentRuleset.matchType == MatchType.STRAIGHTPOOL && winningScoreStraight == 50 && isPlayerAI[1]
						&& winningPlayer == 0 && currentAI.difficulty < 3) {
					JsonData.completeAchievement(45 + currentAI.difficulty);
				}
			}
		}

		currentShotIndex += 1;
		// Growth keeps the existing Shot objects and fills only the new slots; for example, when
		// the index reaches 20 the array becomes 30 with slots 20 to 29 new.
		if (currentShotIndex == shots.length) {
			Shot[] tempShots = new Shot[shots.length];
			for (int shotI = 0; shotI < tempShots.length; shotI++) {
				tempShots[shotI] = shots[shotI];
			}
			shots = new Shot[shots.length + 10];
			for (int shotI = 0; shotI < tempShots.length; shotI++) {
				shots[shotI] = tempShots[shotI];
			}
			for (int shotI = tempShots.length; shotI < shots.length; shotI++) {
				shots[shotI] = new Shot();
			}
			System.gc();
		}
		Game.currentShot = shots[currentShotIndex];

		// No AI shot is started once the frame is won, because nextFrame must run first.
		if (isPlayerAI[currentPlayState.playerInControl] && !isFrameWon) {
			AI.startCalculatingAIShot(currentPlayState, Game.currentBallStateSimulated, Game.currentShot);
		}
	}

	/**
	 * Shots that only carry a nomination (push out, player, rerack, replace cue ball) skip the
	 * ruleset's end-of-shot handling.
	 */
	public static void endShot(BallState InterpolatedBallState, Shot thisShot, boolean puttingCueBall) {
		if (!thisShot.initialShotParameters.isNominatedPlayer && !thisShot.initialShotParameters.isNominatedPushOut
				&& !thisShot.initialShotParameters.isNominatedReplaceCueBall
				&& !thisShot.initialShotParameters.isNominatedRerack) {
			currentRuleset.endShot(InterpolatedBallState, thisShot, puttingCueBall);
		}
	}

	public static void nextFrame() {
		playerToBreak = nextBreak(playerToBreak, winningPlayer);
		RenderBalls.startInterpolation(Game.currentBallStateSimulated);
		startFrame();
	}

	/**
	 * Example with rule 0: last breaker 1 gives (1 + 1) % 2 = 0. Any unknown rule value falls
	 * through and returns player 0.
	 */
	public static int nextBreak(int lastBreaker, int lastWinner) {
		switch (nextBreakRule) {
		case 0:
			return (lastBreaker + 1) % 2;
		case 1:
			return lastWinner;
		case 2:
			return (lastWinner + 1) % 2;
		case 3:
			return (int) Math.floor(2.0 * Rand.next());
		}
		return 0;
	}

	/**
	 * Every one of the first 16 balls is marked potted, and then the cue ball is put back, so only
	 * the cue ball is on the table. This needs physicsBalls to hold at least 16 entries.
	 */
	public static void startLag() {
		lagShot = new Shot();
		Match.lagPosition = new Vector3();
		currentPlayState.isLag = true;
		currentPlayState.isCueBallMovable = true;
		currentPlayState.isCueBallInBaulk = true;
		for (int ballI = 0; ballI < 16; ballI++) {
			currentBallState.physicsBalls[ballI].currentState.isPotted = true;
			currentBallState.physicsBalls[ballI].isMoved = true;
		}
		currentBallState.replaceCueBall();
		currentBallState.isBallsStill = true;
	}

	/**
	 * The order matters: the play state is reset before the ruleset sets the breaker, and legal
	 * targets are worked out only after the rack is built. The shot buffer is reused from index 0,
	 * not reallocated.
	 */
	public static void startFrame() {
		AdjustSpin.reset();
		isFrameWon = false;
		currentPlayState.reset();
		currentRuleset.newFrame(currentPlayState, playerToBreak);
		currentRuleset.rerack(currentBallState, currentPlayState);
		currentRuleset.calculateLegalTargets(currentPlayState, currentBallState);
		for (int shotI = 0; shotI < shots.length; shotI++) {
			shots[shotI].reset();
		}
		Game.currentShot = shots[0];
		currentShotIndex = 0;
		currentBallState.replaceCueBall();
		currentBallState.isBallsStill = true;
		if (isPlayerAI[currentPlayState.playerInControl]) {
			Game.aiIsWaiting = true;
			Game.aiWaitTime = 0F;
			AI.startCalculatingAIShot(currentPlayState, Game.currentBallStateSimulated, Game.currentShot);
		}
	}

	/**
	 * Potting the cue ball or missing the far cushion loses the lag, so the opponent breaks. The
	 * first good lag stores its position and passes control; the second is compared on x, and a
	 * smaller x than the stored one gives the break to the shooter of this shot.
	 */
	public static void calculateFinalPlayStateLag(PlayState thisPlayState, PlayState lastPlayState,
			BallState finalBallState, Shot thisShot) {
		if (finalBallState.physicsBalls[0].currentState.isPotted || ShotState.cueBallHitFarCushion == false) {
			playerToBreak = (lastPlayState.playerInControl + 1) % 2;
			thisPlayState.isLag = false;
			thisPlayState.isNominatePlayer = true;
			startFrame();
		} else {
			if (lagPosition.len2() != 0) {
				if (finalBallState.physicsBalls[0].currentState.position.x < Match.lagPosition.x) {
					playerToBreak = lastPlayState.playerInControl;
				} else {
					playerToBreak = (lastPlayState.playerInControl + 1) % 2;
				}
				thisPlayState.isLag = false;
				thisPlayState.isNominatePlayer = true;
				startFrame();
			} else {
				// The first lag's cue position is recorded and the cue ball is replaced so the
				// other player can lag from hand.
				thisPlayState.playerInControl = (thisPlayState.playerInControl + 1) % 2;
				lagPosition.set(finalBallState.physicsBalls[0].currentState.position);
				thisPlayState.isCueBallMovable = true;
				finalBallState.replaceCueBall();
				// Only player 1 can be AI, so its lag shot is computed here when needed.
				if (isPlayerAI[1]) {
					Game.aiIsWaiting = true;
					Game.aiWaitTime = 0F;
					AI.calculateLagShot(currentPlayState, Game.currentBallStateSimulated, Game.currentShot);
				}
			}
		}
	}

	/**
	 * Nomination flags are copied from the play state onto the current shot before it is taken;
	 * endShot later sees them and skips the ruleset.
	 */
	public static void nominate() {
		if (currentPlayState.isNominatePushOut) {
			Game.currentShot.initialShotParameters.isNominatedPushOut = true;
		}
		if (currentPlayState.isNominatePlayer) {
			Game.currentShot.initialShotParameters.isNominatedPlayer = true;
		}
		if (currentPlayState.isNominateRerack) {
			Game.currentShot.initialShotParameters.isNominatedRerack = true;
		}
		if (currentPlayState.isNominateReplaceCueBall) {
			Game.currentShot.initialShotParameters.isNominatedReplaceCueBall = true;
		}
		Game.takeShot();
	}
}

/*
 * Holds the rules state of a two-player frame: per-player scores, runs, fouls and colour
 * assignments in two-element arrays indexed by player, per-ball flags in sixteen-element arrays
 * indexed by ball number, per-pocket call flags, and many single-shot flags. The constructor
 * allocates the arrays once. reset clears them in place, and set copies another state element by
 * element, so each instance keeps its own arrays. That lets snapshots such as the initial play
 * state kept by Shot be restored without the two objects sharing data.
 */
package com.talvario.totalpool.playstate;

import com.talvario.totalpool.gameplay.Table;

public class PlayState {

	/**
	 * Index of the shooting player, 0 or 1; Shot.start finds the opponent as (playerInControl + 1)
	 * % 2, so 0 maps to 1 and 1 maps to 0.
	 */
	public int playerInControl = 0;
	/**
	 * Allocated here rather than in the constructor, unlike the other player arrays. Holds 0 until
	 * assigned; when a colour is nominated, Shot.start gives the shooter a value v and the
	 * opponent 3 - v, so nominating 2 gives the opponent 1.
	 */
	public int[] playerColours = new int[2];
	/**
	 * Starts at -1 for both players, in the constructor and again in reset.
	 */
	public int[] playerPockets;
	public int[] playerScores;
	public int[] playerCurrentRun;
	public int[] playerConsecutiveFouls;
	public int[] playerOwedRespots;
	/**
	 * Three entries, indexes 0 to 2, and set copies exactly these three.
	 */
	public boolean[] isColourAllPotted;

	public boolean isBreak;
	public boolean isFrameWon;
	public boolean isFreeBall;
	public boolean isLag;
	public boolean isPushOut;
	public boolean isTwoShots;
	public boolean isCueBallMovable;
	public boolean isCueBallInBaulk;
	public boolean isOpen;
	public boolean isRerack;
	public boolean isRespotCueBall;
	public int breakNominateColour;
	public boolean wasIllegalBreak;
	/**
	 * These per-ball arrays are sized 16 and indexed by ball number, and the loops in reset and
	 * set run from 0 to 15 over them.
	 */
	public boolean isToBeRespottedBallOnePocket[];
	public boolean isSnookeredBall[];
	public boolean isTotalSnookeredBall[];
	public boolean isBaulkSnookeredBall[];
	public boolean isFoulSnookered;
	public boolean isFoulBaulkSnookered;
	public boolean isTotalSnookered;
	public boolean isCallPocket;
	public boolean isCallBallPocket;
	public boolean isCallBallFoulSnooker;
	public boolean isNominateColour;
	public boolean isNominateRerack;
	public boolean isNominateReplaceCueBall;
	public boolean isNominatePlayer;
	public boolean isNominatePushOut;
	public boolean isBallCallable[];
	/**
	 * Sized 6, but reset and set walk only Table.pockets.length entries, so that length must not
	 * exceed 6 or those loops index past the end.
	 */
	public boolean isPocketCallable[];
	public boolean isBallLegalTarget[];

	public boolean isFailNoShots;
	public boolean isFailPottedCueBall;
	public boolean isPassed;
	public int lowestRemainingBall;
	public int secondLowestRemainingBall;
	public int shotsRemaining;

	// Create a new play state.
	public PlayState() {
		playerColours[0] = 0;
		playerColours[1] = 0;
		// Among the constructor's values, only the -1 pocket entries differ from Java's default 0
		// and false for new arrays.
		playerPockets = new int[2];
		playerPockets[0] = -1;
		playerPockets[1] = -1;
		playerScores = new int[2];
		playerScores[0] = 0;
		playerScores[1] = 0;
		playerCurrentRun = new int[2];
		playerCurrentRun[0] = 0;
		playerCurrentRun[1] = 0;
		playerConsecutiveFouls = new int[2];
		playerConsecutiveFouls[0] = 0;
		playerConsecutiveFouls[1] = 0;
		playerOwedRespots = new int[2];
		playerOwedRespots[0] = 0;
		playerOwedRespots[1] = 0;
		// The per-ball and per-pocket arrays are left at Java's default of false.
		isColourAllPotted = new boolean[3];
		isToBeRespottedBallOnePocket = new boolean[16];
		isSnookeredBall = new boolean[16];
		isTotalSnookeredBall = new boolean[16];
		isBaulkSnookeredBall = new boolean[16];
		isBallCallable = new boolean[16];
		isBallLegalTarget = new boolean[16];
		isPocketCallable = new boolean[6];
	}

	/**
	 * Clears the state in place without reallocating, so any code holding these array references
	 * still sees the cleared values.
	 */
	public void reset() {
		playerInControl = 0;
		for (int i = 0; i < 2; i++) {
			playerColours[i] = 0;
			playerPockets[i] = -1;
			playerScores[i] = 0;
			playerCurrentRun[i] = 0;
			playerConsecutiveFouls[i] = 0;
			playerOwedRespots[i] = 0;
		}
		// Uses the array's own length, while the per-ball loops below use a fixed 16 that matches
		// the constructor's sizes.
		for (int i = 0; i < isColourAllPotted.length; i++) {
			isColourAllPotted[i] = false;
		}
		isBreak = false;
		isLag = false;
		isTwoShots = false;
		isCueBallMovable = false;
		isCueBallInBaulk = false;
		isOpen = false;
		isRerack = false;
		isRespotCueBall = false;
		breakNominateColour = 0;
		wasIllegalBreak = false;
		isFrameWon = false;
		for (int i = 0; i < 16; i++) {
			isToBeRespottedBallOnePocket[i] = false;
			isSnookeredBall[i] = false;
			isTotalSnookeredBall[i] = false;
			isBaulkSnookeredBall[i] = false;
		}
		isFoulSnookered = false;
		isTotalSnookered = false;
		isFoulBaulkSnookered = false;
		isCallBallFoulSnooker = false;
		isCallBallPocket = false;
		isCallPocket = false;
		isNominateColour = false;
		isNominatePlayer = false;
		isNominatePushOut = false;
		isNominateRerack = false;
		isNominateReplaceCueBall = false;
		for (int i = 0; i < 16; i++) {
			isBallCallable[i] = false;
			isBallLegalTarget[i] = false;
		}
		for (int i = 0; i < Table.pockets.length; i++) {
			isPocketCallable[i] = false;
		}
		isPushOut = false;
		isFreeBall = false;
		lowestRemainingBall = 0;
		secondLowestRemainingBall = 0;
		isPassed = false;
		isFailPottedCueBall = false;
		isFailNoShots = false;
	}

	/**
	 * Copies every field from state into this object, writing array elements one by one so the two
	 * objects never share an array, and a later change to state does not reach this copy. state
	 * must be non-null and its arrays must be at least as long as these.
	 */
	public void set(PlayState state) {
		playerInControl = state.playerInControl;
		playerColours[0] = state.playerColours[0];
		playerColours[1] = state.playerColours[1];
		playerPockets[0] = state.playerPockets[0];
		playerPockets[1] = state.playerPockets[1];
		playerScores[0] = state.playerScores[0];
		playerScores[1] = state.playerScores[1];
		playerCurrentRun[0] = state.playerCurrentRun[0];
		playerCurrentRun[1] = state.playerCurrentRun[1];
		playerConsecutiveFouls[0] = state.playerConsecutiveFouls[0];
		playerConsecutiveFouls[1] = state.playerConsecutiveFouls[1];
		playerOwedRespots[0] = state.playerOwedRespots[0];
		playerOwedRespots[1] = state.playerOwedRespots[1];
		isColourAllPotted[0] = state.isColourAllPotted[0];
		isColourAllPotted[1] = state.isColourAllPotted[1];
		isColourAllPotted[2] = state.isColourAllPotted[2];
		isLag = state.isLag;
		isBreak = state.isBreak;
		isTwoShots = state.isTwoShots;
		isCueBallMovable = state.isCueBallMovable;
		isCueBallInBaulk = state.isCueBallInBaulk;
		isOpen = state.isOpen;
		isRerack = state.isRerack;
		isRespotCueBall = state.isRespotCueBall;
		breakNominateColour = state.breakNominateColour;
		wasIllegalBreak = state.wasIllegalBreak;
		isFrameWon = state.isFrameWon;
		// One loop covers all six per-ball arrays because each has 16 entries.
		for (int i = 0; i < 16; i++) {
			isToBeRespottedBallOnePocket[i] = state.isToBeRespottedBallOnePocket[i];
			isSnookeredBall[i] = state.isSnookeredBall[i];
			isTotalSnookeredBall[i] = state.isTotalSnookeredBall[i];
			isBaulkSnookeredBall[i] = state.isBaulkSnookeredBall[i];
			isBallCallable[i] = state.isBallCallable[i];
			isBallLegalTarget[i] = state.isBallLegalTarget[i];
		}
		for (int i = 0; i < Table.pockets.length; i++) {
			isPocketCallable[i] = state.isPocketCallable[i];
		}
		isFoulSnookered = state.isFoulSnookered;
		isTotalSnookered = state.isTotalSnookered;
		isFoulBaulkSnookered = state.isFoulBaulkSnookered;
		isCallBallFoulSnooker = state.isCallBallFoulSnooker;
		isCallBallPocket = state.isCallBallPocket;
		isCallPocket = state.isCallPocket;
		isNominateColour = state.isNominateColour;
		isNominatePlayer = state.isNominatePlayer;
		isNominatePushOut = state.isNominatePushOut;
		isNominateRerack = state.isNominateRerack;
		isNominateReplaceCueBall = state.isNominateReplaceCueBall;
		isPushOut = state.isPushOut;
		isFreeBall = state.isFreeBall;
		lowestRemainingBall = state.lowestRemainingBall;
		secondLowestRemainingBall = state.secondLowestRemainingBall;
		shotsRemaining = state.shotsRemaining;
		isPassed = state.isPassed;
		isFailPottedCueBall = state.isFailPottedCueBall;
		isFailNoShots = state.isFailNoShots;
	}

}

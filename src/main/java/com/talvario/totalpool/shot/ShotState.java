package com.talvario.totalpool.shot;

import com.talvario.maths.Vector3;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.controls.TakeShot;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Table;

/**
 * Static record of the shot in progress. reset clears it at the start of each shot. Per-ball
 * arrays use indexes 0 to 15, and 0 is the cue ball.
 */
public class ShotState {

	// Whether the shot has started.
	public static boolean isStarted;

	// If true, this indicates that the shot is for an AI test, and so the shot may never actually be made.
	public static boolean isAITest;

	// Whether the shot has ended.
	public static boolean isEnded;

	// Shot state for current shot.
	public static int firstBallStruck = 0;
	public static int nonCueBallsHitCushion;
	public static boolean cueBallHitFarCushion;
	public static boolean ballHitCushionAfterCueHitBall;
	public static boolean cueBallHitCushionAfterCueHitBall;
	public static boolean isCueBallLeftHeadString;
	public static boolean[] isBallPotted;
	public static boolean[] isBallHitCushion;
	public static boolean[] isBallCrossedCentreString;
	public static int ballsPotted;
	public static int[] ballsPottedColour;
	public static int[] ballsPottedOrder;
	public static int[] pocketsBallsPottedIn;

	// Shot outcomes for current shot.
	public static boolean[] isBallPottedCalled;
	public static boolean[] isBallPottedFoul;
	public static boolean isFoul;
	public static boolean isFirstBallStruckFoul;
	public static boolean isIllegalBreak;
	public static boolean isFoulCueBallPotted;
	public static boolean isFoulNoContact;
	public static boolean isFoulWrongBallPotted;
	public static boolean isFoulWrongBallFirst;
	public static boolean isFoulNoRailAfterContact;
	public static boolean isFoulBadBreak;
	public static boolean isFoulBadPlayFromBehindHeadString;

	// Initialise the shot state.
	public static void initialize() {
		isBallPotted = new boolean[16];
		isBallHitCushion = new boolean[16];
		isBallCrossedCentreString = new boolean[16];
		ballsPottedOrder = new int[16];
		isBallPottedFoul = new boolean[16];
		isBallPottedCalled = new boolean[16];
		// -1 means the ball was not potted, or that the order slot is empty.
		pocketsBallsPottedIn = new int[16];
		for (int i = 0; i < 16; i++) {
			ballsPottedOrder[i] = -1;
			pocketsBallsPottedIn[i] = -1;
		}
		// Indexed by ball colour value, so it holds four colour values.
		ballsPottedColour = new int[4];
	}

	// Reset the shot state (for the start of a shot).
	public static void reset() {
		TakeShot.reset();
		isStarted = false;
		isEnded = false;
		firstBallStruck = 0;
		for (int i = 0; i < 16; i++) {
			isBallPotted[i] = false;
			isBallHitCushion[i] = false;
			isBallCrossedCentreString[i] = false;
		}
		ballsPotted = 0;
		for (int i = 0; i < ballsPottedColour.length; i++) {
			ballsPottedColour[i] = 0;
		}
		nonCueBallsHitCushion = 0;
		ballHitCushionAfterCueHitBall = false;
		cueBallHitCushionAfterCueHitBall = false;
		cueBallHitFarCushion = false;
		isCueBallLeftHeadString = false;
		for (int i = 0; i < 16; i++) {
			pocketsBallsPottedIn[i] = -1;
			ballsPottedOrder[i] = -1;
			isBallPottedFoul[i] = false;
			isBallPottedCalled[i] = false;
		}
		isFirstBallStruckFoul = false;
		isFoulCueBallPotted = false;
		isFoulNoContact = false;
		isFoulWrongBallFirst = false;
		isFoulWrongBallPotted = false;
		isFoulNoRailAfterContact = false;
		isFoulBadPlayFromBehindHeadString = false;
		isFoulBadBreak = false;
		isIllegalBreak = false;
		isFoul = false;
		isAITest = false;
	}

	// Notify that the cue ball has struck its first ball.
	public static void notifyFirstBallCollision(int ballIndex1, int ballIndex2, Vector3 ball1Position, Vector3 ball2Position) {
		// Either index may be the cue ball. The other index is then recorded as the first ball
		// struck.
		if (ballIndex1 == 0) {
			firstBallStruck = ballIndex2;
		}
		if (ballIndex2 == 0) {
			firstBallStruck = ballIndex1;
		}
		// An x position greater than -Table.baulkOffset lies beyond the head string.
		if (ball1Position.x > -Table.baulkOffset || ball2Position.x > -Table.baulkOffset) {
			isCueBallLeftHeadString = true;
		}
	}

	// Notify that a ball has collided with a cushion.
	public static void notifyBallCushionCollision(int ballIndex, Vector3 cueBallPosition) {

		// If a non-cue ball hits a cushion for the first time in this shot.
		if (Balls.balls[ballIndex].colour != 0) {
			// Each ball is counted once per shot, on its first cushion contact.
			if (!isBallHitCushion[ballIndex]) {
				nonCueBallsHitCushion++;
			}
		}

		// If the cue ball hits the far cushion (used for break shots).
		if (Balls.balls[ballIndex].colour == 0) {
			// The 1.01 radius margin counts the cue ball as touching the far cushion even when it
			// stops just short of contact.
			if (cueBallPosition.x > Table.tablePlayWidthHalf - (1.01 * Balls.radius)) {
				cueBallHitFarCushion = true;
			}
		}

		// Update cushion struck stats.
		isBallHitCushion[ballIndex] = true;
		// A firstBallStruck value of 0 means the cue ball has not yet hit another ball.
		if (firstBallStruck != 0) {
			ballHitCushionAfterCueHitBall = true;
			if (ballIndex == 0) {
				cueBallHitCushionAfterCueHitBall = true;
			}
		}

		// If the cue ball leaves the head string if no ball has yet been struck (it would have entered the baulk area,
		// otherwise).
		if (firstBallStruck == 0) {
			if (cueBallPosition.x > -Table.baulkOffset) {
				isCueBallLeftHeadString = true;
			}
		}
	}

	// Notify that a ball has been potted.
	public static void notifyBallPotted(int ballIndex, int pocketIndex) {
		isBallPotted[ballIndex] = true;
		ballsPottedColour[Balls.balls[ballIndex].colour]++;
		pocketsBallsPottedIn[ballIndex] = pocketIndex;
		// ballsPotted is the next free order slot, so no more than 16 pots fit in one shot.
		ballsPottedOrder[ballsPotted] = ballIndex;
		if (!isAITest) { // update shot bar
			// Balls already in the shot bar slide along, and the newly potted ball appears at slot
			// ballsPotted.
			for (int i = 0; i < ballsPotted; i++) {
				ShotBar.pottedBalls[i].startInterpolatingX(true, false);
			}
			ShotBar.pottedBalls[ballsPotted].startInterpolating(false, false, true);
		}
		ballsPotted++;
	}

}

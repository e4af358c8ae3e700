/*
 * Edits the level that Challenge has loaded, in place. It covers cycling the selection over three
 * stars and the ball entries, adding and deleting balls, renumbering balls and star conditions,
 * nudging positions, capturing positions from the live ball state, and changing the shot count.
 * Ball and star edits change Challenge.currentChallengeLevelData, then call Challenge.retry(false)
 * to rebuild the table and JsonData.save() to store it. Level reordering moves ChallengeLevelData
 * objects between worlds and then calls Game.start. Odd worlds (1, 3, 5) and even worlds (0, 2, 4,
 * 6) form two chains, and levels spill from one world to the next in the same chain, assuming 20
 * levels each.
 */
package com.talvario.totalpool.gameplay.challenge;

import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Table;

public class ChallengeEditor {
	
	public static boolean isActive;
	//-3 to -1 select a star, 0 and up select a ball
	public static int selected = 0;

	public static void cycleForward() {
		// The selection runs from -3 to n-1, which is n+3 values. It is shifted by +3, stepped,
		// wrapped and shifted back. With n = 2, selection 1 becomes (1+1+3)%5-3 = -3, the first
		// star.
		selected = (selected + 1 + 3) % (Challenge.currentChallengeLevelData.n + 3) - 3;
	}
	
	public static void cycleBack() {
		// Adding n+3 before subtracting 1 keeps the dividend non-negative, because Java's % keeps
		// the sign. With n = 2, selection -3 becomes (-3+2+3-1+3)%5-3 = 1, the last ball.
		selected = (selected + Challenge.currentChallengeLevelData.n + 3 - 1 + 3) % (Challenge.currentChallengeLevelData.n + 3) - 3;
	}
	
	public static void addBall() {
		// The cap matches the 16 physics balls that bn indexes.
		if (Challenge.currentChallengeLevelData.n >= 16) return;

		final int n = Challenge.currentChallengeLevelData.n + 1;
		int[] bn = new int[n];
		double[] bx = new double[n], by = new double[n];
		
		for (int i = 0; i < n - 1; i++) {
			bn[i] = Challenge.currentChallengeLevelData.bn[i];
			bx[i] = Challenge.currentChallengeLevelData.bx[i];
			by[i] = Challenge.currentChallengeLevelData.by[i];
		}
		
		// The new entry starts as number 1 at the table centre.
		bn[n - 1] = 1;
		bx[n - 1] = 0;
		by[n - 1] = 0;
		
		Challenge.currentChallengeLevelData.n = n;
		Challenge.currentChallengeLevelData.bn = bn;
		Challenge.currentChallengeLevelData.bx = bx;
		Challenge.currentChallengeLevelData.by = by;
		selected = n - 1;

		// Stepping up and then down leaves the new ball on a number that no other entry uses. With
		// at most 16 entries a free number always exists, and changeBallColour also runs retry and
		// save.
		changeBallColour(true);
		changeBallColour(false);
	}
	
	public static void addLevel() {
		// This inserts the chain's last level (world 5 or 6, level 19) at the current slot. Each
		// later level moves one place along, and each world's level 19 becomes level 0 of the next
		// world in the chain. temp is read before the shifting overwrites it. Worlds are handled
		// from the end of the chain backwards, so each level 19 is read before it is shifted over.
		if (Challenge.currentWorld % 2 == 1) {
			final ChallengeLevelData temp = JsonData.worlds[5].levels[19];
			for (int i = 5; i > Challenge.currentWorld; i = i - 2) {
				for (int j = 19; j > 0; j--) {
					JsonData.worlds[i].levels[j] = JsonData.worlds[i].levels[j - 1];
				}
				JsonData.worlds[i].levels[0] = JsonData.worlds[i - 2].levels[19]; //assume 20 levels
			}
			for (int j = 19; j > Challenge.currentLevel; j--) {
				JsonData.worlds[Challenge.currentWorld].levels[j] = JsonData.worlds[Challenge.currentWorld].levels[j - 1];
			}
			JsonData.worlds[Challenge.currentWorld].levels[Challenge.currentLevel] = temp;
		} else {
			final ChallengeLevelData temp = JsonData.worlds[6].levels[19];
			for (int i = 6; i > Challenge.currentWorld; i = i - 2) {
				for (int j = 19; j > 0; j--) {
					JsonData.worlds[i].levels[j] = JsonData.worlds[i].levels[j - 1];
				}
				JsonData.worlds[i].levels[0] = JsonData.worlds[i - 2].levels[19]; //assume 20 levels
			}
			for (int j = 19; j > Challenge.currentLevel; j--) {
				JsonData.worlds[Challenge.currentWorld].levels[j] = JsonData.worlds[Challenge.currentWorld].levels[j - 1];
			}
			JsonData.worlds[Challenge.currentWorld].levels[Challenge.currentLevel] = temp;
		}
		Game.start();
		JsonData.save();
	}
	
	public static void deleteLevel() {
		// This is the reverse of addLevel. The current level is removed and later levels move back
		// one place; each next world's level 0 fills the previous world's level 19. The removed
		// level goes to the end of the chain, so every world keeps 20 levels.
		if (Challenge.currentWorld % 2 == 1) {
			final ChallengeLevelData temp = JsonData.worlds[Challenge.currentWorld].levels[Challenge.currentLevel];
			for (int j = Challenge.currentLevel; j < 19; j++) {
				JsonData.worlds[Challenge.currentWorld].levels[j] = JsonData.worlds[Challenge.currentWorld].levels[j + 1];
			}
			for (int i = Challenge.currentWorld + 2; i <= 5; i = i + 2) {
				JsonData.worlds[i - 2].levels[19] = JsonData.worlds[i].levels[0]; //assume 20 levels
				for (int j = 0; j < 19; j++) {
					JsonData.worlds[i].levels[j] = JsonData.worlds[i].levels[j + 1];
				}
			}
			JsonData.worlds[5].levels[19] = temp;
		} else {
			final ChallengeLevelData temp = JsonData.worlds[Challenge.currentWorld].levels[Challenge.currentLevel];
			for (int j = Challenge.currentLevel; j < 19; j++) {
				JsonData.worlds[Challenge.currentWorld].levels[j] = JsonData.worlds[Challenge.currentWorld].levels[j + 1];
			}
			for (int i = Challenge.currentWorld + 2; i <= 6; i = i + 2) {
				JsonData.worlds[i - 2].levels[19] = JsonData.worlds[i].levels[0]; //assume 20 levels
				for (int j = 0; j < 19; j++) {
					JsonData.worlds[i].levels[j] = JsonData.worlds[i].levels[j + 1];
				}
			}
			JsonData.worlds[6].levels[19] = temp;
		}
		Game.start();
		JsonData.save();
	}
	
	public static void switchLevels() {
		// Swaps with the next level in the same world. At level 19 it swaps with level 0 of the
		// next world in the chain, wrapping from world 5 to world 1 and from world 6 to world 0.
		if (Challenge.currentLevel < 19) {
			final ChallengeLevelData temp = JsonData.worlds[Challenge.currentWorld].levels[Challenge.currentLevel];
			JsonData.worlds[Challenge.currentWorld].levels[Challenge.currentLevel] = JsonData.worlds[Challenge.currentWorld].levels[Challenge.currentLevel + 1];
			JsonData.worlds[Challenge.currentWorld].levels[Challenge.currentLevel + 1] = temp;
		} else {
			if (Challenge.currentWorld < 5) {
				final ChallengeLevelData temp = JsonData.worlds[Challenge.currentWorld].levels[Challenge.currentLevel];
				JsonData.worlds[Challenge.currentWorld].levels[Challenge.currentLevel] = JsonData.worlds[Challenge.currentWorld + 2].levels[0];
				JsonData.worlds[Challenge.currentWorld + 2].levels[0] = temp;
			} else {
				if (Challenge.currentWorld == 5) {
					final ChallengeLevelData temp = JsonData.worlds[Challenge.currentWorld].levels[Challenge.currentLevel];
					JsonData.worlds[Challenge.currentWorld].levels[Challenge.currentLevel] = JsonData.worlds[Challenge.currentWorld - 4].levels[0];
					JsonData.worlds[Challenge.currentWorld - 4].levels[0] = temp;
				} else {
					final ChallengeLevelData temp = JsonData.worlds[Challenge.currentWorld].levels[Challenge.currentLevel];
					JsonData.worlds[Challenge.currentWorld].levels[Challenge.currentLevel] = JsonData.worlds[Challenge.currentWorld - 6].levels[0];
					JsonData.worlds[Challenge.currentWorld - 6].levels[0] = temp;
				}
			}
		}
		Game.start();
		JsonData.save();
	}

	public static void deleteBall() {
		// Negative selections (stars) and the first ball entry cannot be deleted.
		if (selected <= 0) return;

		final int n = Challenge.currentChallengeLevelData.n - 1;
		int[] bn = new int[n];
		double[] bx = new double[n], by = new double[n];
		
		// The arrays are copied around the removed entry. With n = 4 and selection 2, the new
		// arrays hold entries 0, 1 and 3, and the selection moves to 1.
		for (int i = 0; i < selected; i++) {
			bn[i] = Challenge.currentChallengeLevelData.bn[i];
			bx[i] = Challenge.currentChallengeLevelData.bx[i];
			by[i] = Challenge.currentChallengeLevelData.by[i];
		}
		
		for (int i = selected; i < n; i++) {
			bn[i] = Challenge.currentChallengeLevelData.bn[i + 1];
			bx[i] = Challenge.currentChallengeLevelData.bx[i + 1];
			by[i] = Challenge.currentChallengeLevelData.by[i + 1];
		}
		
		Challenge.currentChallengeLevelData.n = n;
		Challenge.currentChallengeLevelData.bn = bn;
		Challenge.currentChallengeLevelData.bx = bx;
		Challenge.currentChallengeLevelData.by = by;
		selected = selected - 1;
		
		Challenge.retry(false);
		JsonData.save();
	}
	
	public static void changeBallColour(boolean isUp) {
		// Stars map selections -3..-1 to sn indexes 0..2. The condition code cycles modulo 4 on UK
		// tables and modulo 9 otherwise. Stepping down adds the modulus minus 1, so the result
		// never goes negative.
		if (selected < 0) {
			if (Challenge.currentChallengeWorldData.tt == 0) {
				if (isUp) {
					Challenge.currentChallengeLevelData.sn[selected + 3] = (Challenge.currentChallengeLevelData.sn[selected + 3] + 1) % 4;
				} else {
					Challenge.currentChallengeLevelData.sn[selected + 3] = (Challenge.currentChallengeLevelData.sn[selected + 3] + 3) % 4;
				}
			} else {
				if (isUp) {
					Challenge.currentChallengeLevelData.sn[selected + 3] = (Challenge.currentChallengeLevelData.sn[selected + 3] + 1) % 9;
				} else {
					Challenge.currentChallengeLevelData.sn[selected + 3] = (Challenge.currentChallengeLevelData.sn[selected + 3] + 8) % 9;
				}
			}
		} else if (selected != 0) {
			if (Challenge.currentChallengeWorldData.tt == 0) {
				if (isUp) {
					//find the next free ball number above
					if (Challenge.currentChallengeLevelData.bn[selected] > 0 && Challenge.currentChallengeLevelData.bn[selected] < 8) Challenge.currentChallengeLevelData.bn[selected] = 7;
					if (Challenge.currentChallengeLevelData.bn[selected] > 8) Challenge.currentChallengeLevelData.bn[selected] = 15;
					boolean isOk = false;
					// Each pass moves the ball to the candidate number. The loop ends once that
					// number was not held by any other entry.
					while (!isOk) {
						isOk = true;
						for (int i = 0; i < Challenge.currentChallengeLevelData.n; i++) {
							// Numbers taken by any other ball are skipped; with all 16 in use the
							// search comes back round to this ball's own number.
							if (i != selected && (Challenge.currentChallengeLevelData.bn[selected] + 1) % 16 == Challenge.currentChallengeLevelData.bn[i]) isOk = false;
						}
						//move to next
						Challenge.currentChallengeLevelData.bn[selected] = (Challenge.currentChallengeLevelData.bn[selected] + 1) % 16;
					}
				} else {
					//find the next free ball number below
					int highestAvailable = Challenge.currentChallengeLevelData.bn[selected];
					// Numbers 1-7 snap to 1 and 9-15 snap to 9 before searching downward. So 5
					// first tries 0, and 12 first tries 8.
					if (highestAvailable > 0 && highestAvailable < 8) highestAvailable = 1;
					if (highestAvailable > 8) highestAvailable = 9;
					boolean isOk = false;
					while (!isOk) {
						isOk = true;
						for (int i = 0; i < Challenge.currentChallengeLevelData.n; i++) {
							// (x + 15) % 16 is x - 1, with 0 wrapping to 15.
							if (i != selected && (highestAvailable + 15) % 16 == Challenge.currentChallengeLevelData.bn[i]) isOk = false;
						}
						//move to next
						highestAvailable = (highestAvailable + 15) % 16;
					}
					Challenge.currentChallengeLevelData.bn[selected] = highestAvailable;
				}
			} else {
				if (isUp) {
					//find the next free ball number above
					int lowestAvailable = Challenge.currentChallengeLevelData.bn[selected];
					boolean isOk = false;
					while (!isOk) {
						isOk = true;
						for (int i = 0; i < Challenge.currentChallengeLevelData.n; i++) {
							if (i != selected && (lowestAvailable + 1) % 16 == Challenge.currentChallengeLevelData.bn[i]) isOk = false;
						}
						//move to next
						lowestAvailable = (lowestAvailable + 1) % 16;
					}
					Challenge.currentChallengeLevelData.bn[selected] = lowestAvailable;
				} else {
					//find the next free ball number below
					int highestAvailable = Challenge.currentChallengeLevelData.bn[selected];
					boolean isOk = false;
					while (!isOk) {
						isOk = true;
						for (int i = 0; i < Challenge.currentChallengeLevelData.n; i++) {
							if (i != selected && (highestAvailable + 15) % 16 == Challenge.currentChallengeLevelData.bn[i]) isOk = false;
						}
						//move to next
						highestAvailable = (highestAvailable + 15) % 16;
					}
					Challenge.currentChallengeLevelData.bn[selected] = highestAvailable;
				}
			}
		}
		Challenge.retry(false);
		JsonData.save();
	}
	
	public static void move(int direction, boolean isCoarse, boolean isFine) { //0, 1, 2, 3 = right, left, top, bottom
		// Units are fractions of the half play size. Coarse gives 0.04, fine gives 0.000625, and
		// both flags together give 0.005 again. Positions are not clamped.
		double distance = 0.005;
		if (isCoarse) distance = distance * 8d;
		if (isFine) distance = distance / 8d;
		
		if (selected >= 0) {
			switch (direction) {
				case 0:
					Challenge.currentChallengeLevelData.bx[selected] = Challenge.currentChallengeLevelData.bx[selected] + distance;
					break;
				case 1:
					Challenge.currentChallengeLevelData.bx[selected] = Challenge.currentChallengeLevelData.bx[selected] - distance;
					break;
				case 2:
					Challenge.currentChallengeLevelData.by[selected] = Challenge.currentChallengeLevelData.by[selected] + distance;
					break;
				case 3:
					Challenge.currentChallengeLevelData.by[selected] = Challenge.currentChallengeLevelData.by[selected] - distance;
					break;
			}
		} else {
			switch (direction) {
				case 0:
					Challenge.currentChallengeLevelData.sx[selected + 3] = Challenge.currentChallengeLevelData.sx[selected + 3] + distance;
					break;
				case 1:
					Challenge.currentChallengeLevelData.sx[selected + 3] = Challenge.currentChallengeLevelData.sx[selected + 3] - distance;
					break;
				case 2:
					Challenge.currentChallengeLevelData.sy[selected + 3] = Challenge.currentChallengeLevelData.sy[selected + 3] + distance;
					break;
				case 3:
					Challenge.currentChallengeLevelData.sy[selected + 3] = Challenge.currentChallengeLevelData.sy[selected + 3] - distance;
					break;
			}
		}
		
		Challenge.retry(false);
		JsonData.save();
	}
	
	public static void setBallPositions() {
		// This is the inverse of retry's scaling. It reads each listed ball's live position and
		// divides by the half sizes, so x = 0.25 × tablePlayWidthHalf is stored as 0.25.
		for (int i = 0; i < Challenge.currentChallengeLevelData.n; i++) {
			Challenge.currentChallengeLevelData.bx[i] = Challenge.currentBallState.physicsBalls[Challenge.currentChallengeLevelData.bn[i]].currentState.position.x / Table.tablePlayWidthHalf;
			Challenge.currentChallengeLevelData.by[i] = Challenge.currentBallState.physicsBalls[Challenge.currentChallengeLevelData.bn[i]].currentState.position.y / Table.tablePlayHeightHalf;
		}
		Challenge.retry(false);
		JsonData.save();
	}
	
	public static void changeShotNumber(boolean isIncrease) {
		if (isIncrease) {
			Challenge.currentChallengeLevelData.s = Challenge.currentChallengeLevelData.s + 1;
		} else {
			// The shot count has no upper bound and never drops below 1.
			if (Challenge.currentChallengeLevelData.s > 1) Challenge.currentChallengeLevelData.s = Challenge.currentChallengeLevelData.s - 1;
		}
		ShotBar.startInterpolation(false, false, true);
		Challenge.retry(false);
		JsonData.save();
	}
	
}

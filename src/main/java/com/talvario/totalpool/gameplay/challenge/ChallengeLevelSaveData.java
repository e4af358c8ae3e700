/*
 * Per-level progress read by Challenge.nextShot; every field starts false or zero.
 */
package com.talvario.totalpool.gameplay.challenge;

public class ChallengeLevelSaveData {
	
	public boolean isUnlocked = false;
	public boolean isCompleted = false;
	public boolean isAward = false;
	public int starsCollected = 0;
	
}

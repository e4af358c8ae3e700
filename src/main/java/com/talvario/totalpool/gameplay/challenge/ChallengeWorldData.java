package com.talvario.totalpool.gameplay.challenge;

/**
 * tt picks the table: 0 UK, 1 US.
 */
public class ChallengeWorldData {
	
	//tt = table type, ts = table size, tc = table colour
	public int tt, ts, tc;
	public ChallengeLevelData[] levels;

}

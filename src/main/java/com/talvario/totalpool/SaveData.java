/*
 * Holds the player's progress: seven worlds of twenty level saves, achievement counters, and
 * unlock flags for balls, table sizes, table colours and difficulties. The per-world totals and
 * unlock flags are computed by resolve from the level saves and achievement counters. unlockAll
 * and lockAll overwrite the stored progress and then call resolve, so the computed fields follow
 * the new values. resolve returns at once while JsonData.isLoaded is false, so until then the
 * computed fields keep whatever values they already had.
 */
package com.talvario.totalpool;

import com.talvario.totalpool.gameplay.challenge.ChallengeLevelSaveData;

public class SaveData {

	public int revision;
	
	public ChallengeLevelSaveData[][] saves;
	
	public boolean[][] unlockDifficulty;
	
	public boolean[] isWorldUnlocked;
	public int[] worldLevelsCompleted;
	public int[] worldLevelsAwarded;
	public int[] worldLevelsOneStarred;
	public int[] worldLevelsTwoStarred;
	public int[] worldLevelsThreeStarred;
	public boolean[] tutorialCompleted;
	public int[] achievements;
	
	public boolean[] unlockBallsUK;
	public boolean[] unlockBallsUS;

	public boolean[] unlockTableSizeUK;
	public boolean[] unlockTableSizeUS;

	public boolean[] unlockTableColourUK;
	public boolean[] unlockTableColourUS;
	
	//number of uncompleted levels to unlock
	public static int levelsUnlocked = 3;

	
	public SaveData(){
		// Every slot is filled here, so resolve, unlockAll and lockAll never meet a null level
		// save.
		saves = new ChallengeLevelSaveData[7][20];
		for (int w=0; w<saves.length; w++){
			for (int l=0; l<saves[w].length; l++){
				saves[w][l] = new ChallengeLevelSaveData();
			}
		}
		
		// resolve fills this grid from achievements 30 to 50, three per row: achievement 30 + 3r +
		// c sets [r][c].
		unlockDifficulty = new boolean[7][3];
		
		isWorldUnlocked = new boolean[7];
		worldLevelsCompleted = new int[7];
		worldLevelsAwarded = new int[7];
		worldLevelsOneStarred = new int[7];
		worldLevelsTwoStarred = new int[7];
		worldLevelsThreeStarred = new int[7];
		tutorialCompleted = new boolean[5];
		
		// unlockAll reads Achievements.achievements[i] for every index of this array, so that
		// table needs at least 51 entries.
		achievements = new int[51];
		
		unlockBallsUK = new boolean[5];
		unlockBallsUS = new boolean[5];
		
		unlockTableSizeUK = new boolean[6];
		unlockTableSizeUS = new boolean[6];
		
		unlockTableColourUK = new boolean[7];
		unlockTableColourUS = new boolean[7];
	}
	
	public void resolve(){
		if (!JsonData.isLoaded){ return; }
		
		// In editing mode the budget is 7 * 30 = 210, more than the 140 level slots, so every
		// level ends up unlocked.
		int levels = levelsUnlocked;
		if (JsonData.isEditing){
			levels = 7 * 30;
		}
		
		//check unlocked levels
		for (int w=0; w<saves.length; w++){
			// Levels are scanned world by world in index order, and completed levels use no
			// budget. Example with a budget of 3 where levels 0 and 1 of world 0 are completed:
			// levels 2, 3 and 4 of world 0 unlock, and every later uncompleted level locks.
			for (int l=0; l<saves[w].length; l++){
				//if this level is uncompleted, it takes up an unlock
				if (!saves[w][l].isCompleted){
					//if there are levels remaining to unlock
					if (levels > 0){
						//unlock the level and reduce remaining levels
						saves[w][l].isUnlocked = true;
						levels--;
					}
					//otherwise, don't unlock
					else {
						saves[w][l].isUnlocked = false;
					}
					
				}
				//if completed, unlock
				else{
					saves[w][l].isUnlocked = true;
				}
			}
		}
		
		//recheck which worlds are unlocked & work out completion/award/stars
		for (int w=0; w<saves.length; w++){
			// The totals are zeroed before counting so that repeated resolve calls do not add onto
			// old totals.
			isWorldUnlocked[w] = false;
			worldLevelsCompleted[w] = 0;
			worldLevelsAwarded[w] = 0;
			worldLevelsOneStarred[w] = 0;
			worldLevelsTwoStarred[w] = 0;
			worldLevelsThreeStarred[w] = 0;
			for (int l=0; l<saves[w].length; l++){
				if (saves[w][l].isUnlocked){ isWorldUnlocked[w] = true; }
				if (saves[w][l].isCompleted){ worldLevelsCompleted[w] += 1; }
				if (saves[w][l].isAward){ worldLevelsAwarded[w] += 1; }
				// Star totals are cumulative, so a three-star level counts in all three totals.
				if (saves[w][l].starsCollected >= 1){ worldLevelsOneStarred[w] += 1; }
				if (saves[w][l].starsCollected >= 2){ worldLevelsTwoStarred[w] += 1; }
				if (saves[w][l].starsCollected >= 3){ worldLevelsThreeStarred[w] += 1; }
			}
		}
		
		if (!JsonData.isEditing){
			// Outside editing mode, worlds 4 to 6 stay locked even when the level loop unlocked
			// one of their levels.
			isWorldUnlocked[4] = false;
			isWorldUnlocked[5] = false;
			isWorldUnlocked[6] = false;
		}
		
		//unlock balls and table colour/size from achievements
		
		unlockBallsUK[0] = true;
		// Each list has one entry that is always true, and every other entry needs its achievement
		// counter to reach that achievement's needed value. The achievement indexes are not in
		// list order.
		unlockBallsUK[1] = achievements[12] >= Achievements.achievements[12].needed;
		unlockBallsUK[2] = achievements[18] >= Achievements.achievements[18].needed;
		unlockBallsUK[3] = achievements[24] >= Achievements.achievements[24].needed;
		unlockBallsUK[4] = achievements[27] >= Achievements.achievements[27].needed;
		
		unlockBallsUS[0] = true;
		unlockBallsUS[1] = achievements[9] >= Achievements.achievements[9].needed;
		unlockBallsUS[2] = achievements[15] >= Achievements.achievements[15].needed;
		unlockBallsUS[3] = achievements[21] >= Achievements.achievements[21].needed;
		unlockBallsUS[4] = achievements[29] >= Achievements.achievements[29].needed;

		unlockTableSizeUK[0] = achievements[2] >= Achievements.achievements[2].needed;
		unlockTableSizeUK[1] = true;
		unlockTableSizeUK[2] = achievements[10] >= Achievements.achievements[10].needed;
		unlockTableSizeUK[3] = achievements[16] >= Achievements.achievements[16].needed;
		unlockTableSizeUK[4] = achievements[22] >= Achievements.achievements[22].needed;
		unlockTableSizeUK[5] = achievements[25] >= Achievements.achievements[25].needed;
		
		unlockTableSizeUS[0] = achievements[5] >= Achievements.achievements[5].needed;
		unlockTableSizeUS[1] = achievements[7] >= Achievements.achievements[7].needed;
		unlockTableSizeUS[2] = true;
		unlockTableSizeUS[3] = achievements[13] >= Achievements.achievements[13].needed;
		unlockTableSizeUS[4] = achievements[19] >= Achievements.achievements[19].needed;
		unlockTableSizeUS[5] = achievements[3] >= Achievements.achievements[3].needed;
		
		unlockTableColourUK[0] = achievements[1] >= Achievements.achievements[1].needed;
		unlockTableColourUK[1] = true;
		unlockTableColourUK[2] = achievements[11] >= Achievements.achievements[11].needed;
		unlockTableColourUK[3] = achievements[23] >= Achievements.achievements[23].needed;
		unlockTableColourUK[4] = achievements[26] >= Achievements.achievements[26].needed;
		unlockTableColourUK[5] = achievements[17] >= Achievements.achievements[17].needed;
		unlockTableColourUK[6] = achievements[28] >= Achievements.achievements[28].needed;
		
		unlockTableColourUS[0] = true;
		unlockTableColourUS[1] = achievements[0] >= Achievements.achievements[0].needed;
		unlockTableColourUS[2] = achievements[20] >= Achievements.achievements[20].needed;
		unlockTableColourUS[3] = achievements[14] >= Achievements.achievements[14].needed;
		unlockTableColourUS[4] = achievements[8] >= Achievements.achievements[8].needed;
		unlockTableColourUS[5] = achievements[6] >= Achievements.achievements[6].needed;
		unlockTableColourUS[6] = achievements[4] >= Achievements.achievements[4].needed;
		
		//unlock difficulties
		for (int i=30; i<51; i++){
			// Worked example: i = 34 gives [1][1], and i = 50 gives [6][2].
			unlockDifficulty[(i-30)/3][(i-30)%3] = achievements[i] >= Achievements.achievements[i].needed;
		}
		
	}
	
	public void unlockAll(){
		for (int w=0; w<saves.length; w++){
			for (int l=0; l<saves[w].length; l++){
				// Every level is marked completed, awarded and three-starred. Each achievement is
				// set to exactly its needed value. tutorialCompleted is left as it is.
				saves[w][l].isCompleted = true;
				saves[w][l].isAward = true;
				saves[w][l].starsCollected = 3;
			}
		}
		for (int i=0; i<achievements.length; i++){
			achievements[i] = Achievements.achievements[i].needed;
		}
		// Outside editing mode, worlds 4 to 6 still end up locked after this call.
		resolve();
	}
	
	public void lockAll(){
		for (int w=0; w<saves.length; w++){
			for (int l=0; l<saves[w].length; l++){
				saves[w][l].isCompleted = false;
				saves[w][l].isAward = false;
				saves[w][l].starsCollected = 0;
			}
		}
		// lockAll also clears the tutorials, unlike unlockAll.
		for (int i=0; i<tutorialCompleted.length; i++){
			tutorialCompleted[i] = false;
		}
		for (int i=0; i<achievements.length; i++){
			achievements[i] = 0;
		}
		// With everything uncompleted, resolve unlocks only the first levelsUnlocked levels of
		// world 0.
		resolve();
	}
	
}

/*
 * Loads level data and the player's save file with libGDX Json and keeps them in static fields.
 * Progress calls update level flags and achievement counters. initialize creates the Json instance
 * and calls load, which must run before completeLevel, awardLevel, starLevel or save, because they
 * all use saveData. Each progress method marks the level and raises counters through
 * completeAchievement. save writes saveData to external storage, and the level data too when
 * editing on desktop, but only once load has set isLoaded.
 */
package com.talvario.totalpool;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.SerializationException;
import com.talvario.totalpool.gameplay.challenge.ChallengeWorldData;

public class JsonData {

	// Files

	public static Json json;

	/**
	 * When true on a non-Android platform, level data is read from and written to an absolute path
	 * instead of the internal asset. initialize forces it false on Android.
	 */
	public static boolean isEditing = false;

	public static SaveData saveData;
	public static ChallengeWorldData[] worlds;

	/**
	 * save does nothing until this is set, so an early save cannot write out data that was never
	 * loaded.
	 */
	public static boolean isLoaded = false;

	// Initialization

	public static void initialize () {
		if (Gdx.app.getType() == Application.ApplicationType.Android) isEditing = false;
		json = new Json();
		load();
	}

	// Achievements

	public static void completeAchievement (int achievement) {
		// The counter stops at the needed value. Only the call that reaches it raises the
		// just-achieved flags and calls resolve. Example: with needed 3 and a count of 2, one call
		// reaches 3 and raises the flags, and any later call changes nothing.
		if (saveData.achievements[achievement] < Achievements.achievements[achievement].needed) {
			saveData.achievements[achievement]++;
			if (saveData.achievements[achievement] == Achievements.achievements[achievement].needed) {
				Achievements.achievements[achievement].justAchieved = true;
				Achievements.justAchieved = true;
			saveData.resolve();
			}
		}
	}

	// Saving

	public static void completeLevel (int world, int level) {

		
		// Worlds 0 to 5 map to achievements 7, 10, 13, 16, 19 and 22. Every completion also counts
		// toward 25.
		if (world < 6) completeAchievement(world*3+7);
		completeAchievement(25);
		saveData.saves[world][level].isCompleted = true;

	}

	public static void awardLevel (int world, int level) {

		// Only worlds 2 and 3 have their own award achievement. Every award counts toward 26.
		switch (world) {
			case 2:
				completeAchievement(14);
				break;
			case 3:
				completeAchievement(17);
				break;
		}
		completeAchievement(26);
		saveData.saves[world][level].isAward = true;

	}

	public static void starLevel (int world, int level, int stars) {
		// Each block fires only when the new count crosses a threshold the stored count had not
		// reached, so replaying with the same stars counts nothing. Example: stored 1 and new 3
		// fires the three-star and two-star blocks but not the one-star block.
		if (stars > 2 && saveData.saves[world][level].starsCollected <= 2) {
			switch (world) {
				case 0:
					completeAchievement(9);
					break;
				case 1:
					completeAchievement(12);
					break;
				case 4:
					completeAchievement(21);
					break;
				case 5:
					completeAchievement(24);
					break;
			}
			completeAchievement(29);
		}
		if (stars > 1 && saveData.saves[world][level].starsCollected <= 1) {
			switch (world) {
				case 2:
					completeAchievement(15);
					break;
				case 3:
					completeAchievement(18);
					break;
			}
			completeAchievement(28);
		}
		if (stars > 0 && saveData.saves[world][level].starsCollected == 0) {
			switch (world) {
				case 0:
					completeAchievement(8);
					break;
				case 1:
					completeAchievement(11);
					break;
				case 4:
					completeAchievement(20);
					break;
				case 5:
					completeAchievement(23);
					break;
			}
			completeAchievement(27);
		}
		// The stored count is replaced by the new count even when the new count is lower.
		saveData.saves[world][level].starsCollected = stars;
	}

	public static void load () {

		// Only desktop editing reads the absolute file. Every other case reads the internal asset.
		if (Gdx.app.getType() == Application.ApplicationType.Android)
			worlds = json.fromJson(ChallengeWorldData[].class, Gdx.files.internal("pool/levelData"));
		else if (isEditing)
			worlds = json.fromJson(ChallengeWorldData[].class,
					Gdx.files.absolute("C:\\Users\\Someone\\Dropbox\\Android\\TotalPool\\assets\\pool\\levelData"));
		else
			worlds = json.fromJson(ChallengeWorldData[].class, Gdx.files.internal("pool/levelData"));

		// With isFree, one external path is read if it exists, and otherwise the other path is
		// tried. Without isFree, the paths are checked in the opposite order, and saveData stays
		// null if neither exists. A SerializationException leaves saveData unchanged.
		try {
			if (ScreenController.isFree) {
				if (Gdx.files.external("Android/data/com.sichun.totalpooldemo/files/saveData").exists())
					saveData = json.fromJson(SaveData.class, 
						Gdx.files.external("Android/data/com.sichun.totalpooldemo/files/saveData"));
				else saveData = json.fromJson(SaveData.class, 
						Gdx.files.external("Android/data/com.talvario.totalpool/files/saveData"));
			}
			else {
				if (Gdx.files.external("Android/data/com.talvario.totalpool/files/saveData").exists())
					saveData = json.fromJson(SaveData.class, 
							Gdx.files.external("Android/data/com.talvario.totalpool/files/saveData"));
				else if (Gdx.files.external("Android/data/com.sichun.totalpooldemo/files/saveData").exists())
					saveData = json.fromJson(SaveData.class, 
							Gdx.files.external("Android/data/com.sichun.totalpooldemo/files/saveData"));	
			}
		}
		catch (SerializationException e) {}

		if (saveData == null) {
			saveData = new SaveData();
			saveData.revision = 1;
			saveData.lockAll();
		}
		else {
			// Save data with a revision above 1 is discarded and replaced by fresh locked data.
			if (saveData.revision > 1) {
				saveData = new SaveData();
				saveData.revision = 1;
				saveData.lockAll();
			}
			// Older saves keep their achievement counts in an array padded with zeros to 51
			// entries. A missing unlock table gets a 7 by 3 array.
			if (saveData.revision < 1) {
				saveData.revision = 1;
				if (saveData.achievements.length < 51) {
					int[] newAchievements = new int[51];
					for (int i = 0; i < saveData.achievements.length; i++)
						newAchievements[i] = saveData.achievements[i];
					for (int i = saveData.achievements.length; i < 51; i++)
						newAchievements[i] = 0;
					saveData.achievements = newAchievements;
				}
				if (saveData.unlockDifficulty == null)
					saveData.unlockDifficulty = new boolean[7][3];
			}
		}

		isLoaded = true;
		
		saveData.resolve();

	}

	public static void save () {
		
		if (isLoaded) {

			if (Gdx.app.getType() != Application.ApplicationType.Android && isEditing)
				json.toJson(worlds, Gdx.files.absolute("C:\\Users\\Someone\\Dropbox\\Android\\TotalPool\\assets\\pool\\levelData"));

			saveData.resolve();
			
			// Nothing is written without external storage. Write errors are dropped, and isFree
			// again picks the path.
			if (Gdx.files.isExternalStorageAvailable()) {

				if (ScreenController.isFree) {
					try {json.toJson(saveData, Gdx.files.external("Android/data/com.sichun.totalpooldemo/files/saveData"));}
					catch (Exception e) {}
				}
				else {
					try {json.toJson(saveData, Gdx.files.external("Android/data/com.talvario.totalpool/files/saveData"));}
					catch (Exception e) {}
				}
			}
		}
	}

}

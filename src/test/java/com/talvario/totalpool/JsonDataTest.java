/*
 * Checks that progress saved through JsonData and options saved through OptionsPage come back
 * after a restart, and how loading treats a missing, unreadable, older or newer save file. Each
 * test begins from cleared storage and a fresh start, and TestGame.restart reloads whatever the
 * previous run wrote. describe flattens a save into one string, so two saves can be compared field
 * by field.
 */
package com.talvario.totalpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.gameplay.challenge.ChallengeLevelSaveData;

/**
 * Progress kept in the save file and options kept in Preferences "totalpool".
 */
public class JsonDataTest {

	@Before
	public void setUp() {
		TestGame.clearStorage();
		TestGame.start();
	}

	@Test
	public void progressAndOptionsLoadBack() throws IllegalAccessException {
		JsonData.completeLevel(1, 4);
		JsonData.starLevel(1, 4, 3);
		JsonData.saveData.tutorialCompleted[2] = true;
		JsonData.completeAchievement(33);
		JsonData.save();
		// Taken after JsonData.save, so the comparison after the restart is against exactly what
		// was written.
		String saved = describe(JsonData.saveData);
		// The UI size option set to Small
		OptionsPage.scrollOptions[1].options1[0].selected = 2;
		OptionsPage.save();

		TestGame.restart();
		// The whole reloaded save must match, not just the fields checked below.
		assertEquals(saved, describe(JsonData.saveData));
		assertTrue(JsonData.saveData.saves[1][4].isCompleted);
		assertEquals(3, JsonData.saveData.saves[1][4].starsCollected);
		assertTrue(JsonData.saveData.unlockDifficulty[1][0]);
		assertEquals(2, Gdx.app.getPreferences("totalpool").getInteger("uisize"));
		assertEquals(2, OptionsPage.scrollOptions[1].options1[0].selected);
		// The restored Small size also reaches the display sizes: the shot bar comes back 26
		// pixels high.
		assertEquals(26, Display.shotBarHeightPixels);
	}

	// Every field of the save, levels included, in a fixed order
	static String describe(SaveData save) throws IllegalAccessException {
		StringBuilder text = new StringBuilder();
		// getFields gives only public fields, in no fixed order, hence the sort by name.
		Field[] fields = SaveData.class.getFields();
		Arrays.sort(fields, (a, b) -> a.getName().compareTo(b.getName()));
		for (Field field : fields)
			if (!Modifier.isStatic(field.getModifiers()) && field.getType().isArray() && !field.getName().equals("saves"))
				text.append(field.getName()).append(Arrays.deepToString(new Object[] { field.get(save) }));
		// The levels are written field by field, four values per level, rather than relying on how
		// the level objects print.
		for (ChallengeLevelSaveData[] world : save.saves)
			for (ChallengeLevelSaveData level : world)
				text.append(level.isUnlocked).append(level.isCompleted).append(level.isAward).append(level.starsCollected);
		return text.append(save.revision).toString();
	}

	@Test
	public void revisions() {
		// No file: a fresh locked save
		assertEquals(1, JsonData.saveData.revision);
		assertTrue(JsonData.saveData.saves[0][0].isUnlocked);
		assertFalse(JsonData.saveData.saves[0][3].isUnlocked);
		// The demo build's save file, where JsonData.save writes it
		JsonData.save();
		// The test does not fix the save path, so the file is found by name under the temporary
		// home.
		FileHandle file = Gdx.files.absolute(findSave(TestGame.home).getPath());

		// An unreadable file: a fresh locked save too
		file.writeString("{ not json", false);
		TestGame.restart();
		assertEquals(1, JsonData.saveData.revision);
		assertFalse(JsonData.saveData.saves[0][0].isCompleted);

		// Revision 0: kept, its 30 achievements padded to 51, difficulties added
		SaveData old = new SaveData();
		old.revision = 0;
		old.achievements = new int[30];
		old.achievements[7] = 5;
		old.unlockDifficulty = null;
		old.saves[2][0].isCompleted = true;
		new Json().toJson(old, file);
		TestGame.restart();
		assertEquals(1, JsonData.saveData.revision);
		assertEquals(51, JsonData.saveData.achievements.length);
		assertEquals(5, JsonData.saveData.achievements[7]);
		assertEquals(0, JsonData.saveData.achievements[50]);
		assertNotNull(JsonData.saveData.unlockDifficulty);
		assertTrue(JsonData.saveData.saves[2][0].isCompleted);

		// A newer revision than this build knows: replaced by a fresh locked save
		old.revision = 2;
		old.achievements = new int[51];
		new Json().toJson(old, file);
		TestGame.restart();
		assertEquals(1, JsonData.saveData.revision);
		assertFalse(JsonData.saveData.saves[2][0].isCompleted);
	}

	/**
	 * Searches depth first and returns the first file named saveData, or null when there is none.
	 */
	static File findSave(File folder) {
		for (File file : folder.listFiles()) {
			File found = file.isDirectory() ? findSave(file) : file.getName().equals("saveData") ? file : null;
			if (found != null)
				return found;
		}
		return null;
	}
}

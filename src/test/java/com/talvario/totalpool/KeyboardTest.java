/*
 * Checks the U key: alone it fills the save with completed, starred and unlocked progress, and
 * with Shift held it resets the save to the locked start. Shift counts from its key down until its
 * key up, and while the keyboard overlay is open, Shift with U leaves the progress alone.
 */
package com.talvario.totalpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.talvario.totalpool.controls.Controls;

public class KeyboardTest {

	@Before
	public void setUp() {
		TestGame.clearStorage();
		TestGame.start();
	}

	@Test
	public void uUnlocksAndShiftULocks() {
		SaveData save = JsonData.saveData;
		assertFalse(save.saves[0][5].isUnlocked);
		Controls.input.keyDown(Keys.U);
		assertTrue(save.saves[6][19].isCompleted && save.saves[6][19].isUnlocked);
		assertEquals(3, save.saves[3][7].starsCollected);
		assertTrue(save.isWorldUnlocked[3]);
		assertTrue(save.unlockDifficulty[6][2] && save.unlockBallsUS[4]);

		// Shift is pressed as a separate key event before U, as on a real keyboard.
		Controls.input.keyDown(Keys.SHIFT_LEFT);
		Controls.input.keyDown(Keys.U);
		assertFalse(save.saves[6][19].isCompleted);
		assertFalse(save.saves[0][5].isUnlocked);
		assertTrue(save.saves[0][2].isUnlocked);
		assertFalse(save.unlockDifficulty[0][0] || save.unlockBallsUS[4]);
		assertEquals(0, save.achievements[30]);

		// Shift released: U unlocks again
		Controls.input.keyUp(Keys.SHIFT_LEFT);
		Controls.input.keyDown(Keys.U);
		assertTrue(save.saves[0][5].isUnlocked);

		// A capital U typed into the name on the keyboard overlay keeps the progress
		ScreenController.overlayState = ScreenController.OverlayState.KEYBOARD;
		Controls.input.keyDown(Keys.SHIFT_LEFT);
		Controls.input.keyDown(Keys.U);
		// Set back to NONE once the key has been typed.
		ScreenController.overlayState = ScreenController.OverlayState.NONE;
		assertTrue(save.saves[0][5].isUnlocked && save.saves[6][19].isCompleted);
	}
}

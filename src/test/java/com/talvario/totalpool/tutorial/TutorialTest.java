/*
 * Checks that finishing the first tutorial lesson marks it completed in save data, sets the first
 * achievement to 1, and unlocks only the next lesson in the tutorials menu. The test checks the
 * menu's lock flags, starts the lesson, reports its three goals, plays one shot, then reopens the
 * menu and checks the flags again.
 */
package com.talvario.totalpool.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.TestGame;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.menu.Menu;
import com.talvario.totalpool.menu.MenuScreen;

public class TutorialTest {

	@Before
	public void setUp() {
		// Storage is cleared first so no earlier test's progress affects the lock flags.
		TestGame.clearStorage();
		TestGame.start();
	}

	@Test
	public void completingALessonUnlocksTheNext() {
		MenuScreen tutorials = Menu.main.children[0].children[2];
		tutorials.load();
		tutorials.open();
		assertFalse(tutorials.scrollLists[0].isLocked[0]);
		assertTrue(tutorials.scrollLists[0].isLocked[1]);

		Game.gameType = Game.GameType.TUTORIAL;
		Tutorial.currentType = 0;
		Game.start();
		// The three goals of the first lesson, as the controls report them, then the shot ends
		Tutorial.complete(1);
		Tutorial.complete(2);
		Tutorial.complete(3);
		// The goals are reported before the shot, so the lesson is judged once the shot ends.
		TestGame.play(1, 0, 0, 0);
		assertTrue(Tutorial.isTutorialPassed);
		assertTrue(JsonData.saveData.tutorialCompleted[0]);
		assertEquals(1, JsonData.saveData.achievements[0]);

		tutorials.open();
		assertFalse(tutorials.scrollLists[0].isLocked[1]);
		assertTrue(tutorials.scrollLists[0].isCompleted[0]);
		assertTrue(tutorials.scrollLists[0].isLocked[2]);
	}
}

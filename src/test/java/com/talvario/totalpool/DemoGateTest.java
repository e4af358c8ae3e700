package com.talvario.totalpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.talvario.totalpool.HUD.OptionBar;
import com.talvario.totalpool.UI.ScrollList;
import com.talvario.totalpool.menu.Menu;
import com.talvario.totalpool.menu.MenuScreen;

/**
 * World 2 is the demo's purchase entry. It can be neither started nor restored from a save, even
 * with all progress unlocked.
 */
public class DemoGateTest {

	@Before
	public void setUp() {
		TestGame.clearStorage();
		TestGame.start();
	}

	@Test
	public void purchaseEntriesStayLocked() {
		assertTrue(ScreenController.isDemo);
		// Everything unlocked by progress, so only the demo gate can hold world 2 back
		JsonData.saveData.unlockAll();
		MenuScreen main = Menu.main.children[0], worlds = main.children[1];
		// Opened in the order a player reaches them, main before worlds.
		Menu.switchTo(main);
		Menu.switchTo(worlds);
		ScrollList list = worlds.scrollLists[0];
		assertTrue(list.isPurchase[1]);
		// World 2 is not locked by progress, so the Start and Purchase states below come from the
		// purchase flag alone.
		assertFalse(list.isLocked[1]);

		// A saved choice of world 2 is not restored: the first free world is selected
		list.selected = 1;
		list.save();
		list.load();
		assertEquals(0, list.selected);

		// World 2 scrolled to: no Start, the Purchase button instead
		list.selected = 1;
		// OptionBar reads the selection only on update, so every change of selected is followed by
		// one.
		OptionBar.update();
		assertFalse(OptionBar.startButton.isActive);
		assertTrue(OptionBar.purchaseButton.isActive);

		// The store answers unpaid: still the demo, world 2 still not startable
		ScreenController.goToStore(false);
		assertTrue(ScreenController.isDemo);
		list.load();
		assertEquals(0, list.selected);
		list.selected = 1;
		OptionBar.update();
		assertFalse(OptionBar.startButton.isActive);
		list.selected = 0;
		OptionBar.update();
		assertTrue(OptionBar.startButton.isActive);
	}
}

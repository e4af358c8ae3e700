/*
 * Tutorial picker: one scroll list of five lessons, no buttons, opened on the lesson last chosen.
 * Lesson i unlocks once lesson i-1 is marked completed in the save data, and the first lesson is
 * always open. start saves the list, begins the fade into the game in tutorial mode and records
 * the chosen lesson. setBackground mirrors the base class but has no children to delegate to:
 * unlocked lessons show Table.colours[0] with the first US ball set, and locked lessons show
 * white.
 */
package com.talvario.totalpool.menu;

import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.LanguagesManager;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.UI.MenuButton;
import com.talvario.totalpool.UI.ScrollList;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.tutorial.Tutorial;

public class TutorialMenuScreen extends MenuScreen {

	public TutorialMenuScreen(MenuScreen parentScreen) {
		
		// title
		title = LanguagesManager.getString("Tutorial");
		
		// scroll lists
		scrollLists = new ScrollList[1];
		scrollLists[0] = new ScrollList("tutorial", 5, 0.5f, 0.5f, 0, 1, 0);
		scrollLists[0].isSquare = false;	
		scrollLists[0].names[0] = LanguagesManager.getString("Taking a shot");
		scrollLists[0].names[1] = LanguagesManager.getString("Potting");
		scrollLists[0].names[2] = LanguagesManager.getString("Adding spin");
		scrollLists[0].names[3] = LanguagesManager.getString("Moving balls");
		scrollLists[0].names[4] = LanguagesManager.getString("Calling balls");
		
		// buttons
		buttons = new MenuButton[0];
		
		// parent screen
		parent = parentScreen;
		// hasChildren stays false, so load and resize never touch children, which is never set
		// here.
		hasParent = true;
	}
	
	/**
	 * selected is set before super.open so the list opens on the last chosen lesson. Lock flags
	 * are written after it, so they are in place when Menu.switchTo calls setBackground.
	 */
	@Override
	public void open() {
		
		// set starting tutorial
		scrollLists[0].selected = Tutorial.currentType;
		
		// open subsystems
		super.open();
		
		// first element is always unlocked
		scrollLists[0].isLocked[0] = false;
		
		// other elements lock based on data
		for (int i = 1; i < scrollLists[0].numberOfElements; i++) {
			// Example: if only lessons 0 and 1 are completed, lessons 0 to 2 are unlocked and 3
			// and 4 are locked; the save array needs at least numberOfElements entries.
			scrollLists[0].isLocked[i] = !JsonData.saveData.tutorialCompleted[i - 1];
		}
	
		// completed is completed
		for (int i = 0; i < scrollLists[0].numberOfElements; i++) {
			// Completion uses each lesson's own index, unlike locking, which looks at the previous
			// lesson.
			scrollLists[0].isCompleted[i] = JsonData.saveData.tutorialCompleted[i];
		}	
	}
	
	@Override
	public void start() {
		super.start();
		
		save();
	
		// start tutorial fade
		ScreenController.fadeToGame();
		Game.gameType = Game.GameType.TUTORIAL;
		// Recorded so the next open selects this lesson again.
		Tutorial.currentType = scrollLists[0].selected;
	}	
	
	/**
	 * Every unlocked lesson shares one look, so between two unlocked lessons both slots hold the
	 * same render set and renderBalls skips the second pass; only a locked/unlocked pair shows a
	 * visible blend.
	 */
	@Override
	public void setBackground(int background) {
		
		// if static
		if (background == 0) {
			// if completely on one scroll list element
			if (scrollLists[0].cappedCurrentPosition == scrollLists[0].selected) {
				
				// do one version with no interpolation
				Menu.colourInterpolation = 0;
				Menu.rendersInterpolation = 0;
				
				// check if option is locked
				if (scrollLists[0].isLocked[scrollLists[0].selected]) {
					Menu.colour1 = Table.white;
					Menu.renders1 = Balls.ballRendersWhite;
				} else {
					Menu.colour1 = Table.colours[0];
					Menu.renders1 = Balls.ballRendersUS[0];				}
			} else {
				// get interpolation
				Menu.colourInterpolation = scrollLists[0].cappedCurrentPosition - (int) scrollLists[0].cappedCurrentPosition;
				// Scroll fraction between two lessons, e.g. 1.25 gives 0.25.
				Menu.rendersInterpolation = scrollLists[0].cappedCurrentPosition - (int) scrollLists[0].cappedCurrentPosition;
				
				// set version 1
				if (scrollLists[0].isLocked[(int) scrollLists[0].cappedCurrentPosition]) {
					Menu.colour1 = Table.white;
					Menu.renders1 = Balls.ballRendersWhite;
				} else {
					Menu.colour1 = Table.colours[0];
					Menu.renders1 = Balls.ballRendersUS[0];				}
				
				// set version 2
				if (scrollLists[0].isLocked[(int) scrollLists[0].cappedCurrentPosition + 1]) {
					Menu.colour2 = Table.white;
					Menu.renders2 = Balls.ballRendersWhite;
				} else {
					Menu.colour2 = Table.colours[0];
					Menu.renders2 = Balls.ballRendersUS[0];				}				
			}
		} else {
			// check if option is locked
			if (scrollLists[0].isLocked[scrollLists[0].selected]) {
				
				// check background one or two
				if (background == 1) {
					Menu.colour1 = Table.white;
					Menu.renders1 = Balls.ballRendersWhite;					
				} else {
					Menu.colour2 = Table.white;
					Menu.renders2 = Balls.ballRendersWhite;	
				}
			} else {
				
				// check background one or two
				if (background == 1) {
					Menu.colour1 = Table.colours[0];
					Menu.renders1 = Balls.ballRendersUS[0];					
				} else {
					Menu.colour2 = Table.colours[0];
					Menu.renders2 = Balls.ballRendersUS[0];	
				}
			}
		}
	}	
}

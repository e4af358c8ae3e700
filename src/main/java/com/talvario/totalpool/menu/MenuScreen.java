/*
 * Base for one menu page: it holds scroll lists, buttons and a tree of child screens, and passes
 * lifecycle and input calls to its lists and buttons in order. load and resize recurse into
 * children, while open, save, update and input reach only this screen's own lists and buttons.
 * setBackground fills Menu's two colour and render slots from the first scroll list, handing the
 * choice to the matching child screen unless that element is locked. Subclasses fill the arrays;
 * none may be null, and setBackground needs at least one scroll list.
 */
package com.talvario.totalpool.menu;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.UI.MenuButton;
import com.talvario.totalpool.UI.ScrollList;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Table;

public abstract class MenuScreen {

	public ScrollList[] scrollLists;
	public MenuButton[] buttons;
	/**
	 * children[i] must match element i of scrollLists[0], since setBackground indexes children by
	 * list position.
	 */
	public MenuScreen[] children;
	public MenuScreen parent;
	public boolean hasParent;
	public boolean hasChildren;
	
	public String title;
	
	public void load() {
		
		// load lists
		for (int i = 0; i < scrollLists.length; i++) {
			scrollLists[i].load();
		}		
		
		// load children
		if (hasChildren) {
			for (int i = 0; i < children.length; i++) {
				children[i].load();
			}		
		}
	}	
	
	public void open() {
		// open lists
		for (int i = 0; i < scrollLists.length; i++) {
			scrollLists[i].open();
		}
	}	
	
	public void save() {
		// save lists
		for (int i = 0; i < scrollLists.length; i++) {
			scrollLists[i].save();
		}
	}
	
	/**
	 * Screens without a parent exit through the screen controller's fade.
	 */
	public void back() {
		if (hasParent) { Menu.switchTo(parent); }
		else { ScreenController.fadeToExit(); }
	}	
	
	/**
	 * Empty hook; Menu.start calls it once the start button check passes.
	 */
	public void start() {
		
	}
	
	public void update() {
		
		// update lists
		for (int i = 0; i < scrollLists.length; i++) {
			scrollLists[i].update();
		}	
		
		// update buttons
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].update();
		}		
	}
	
	public void touch() {
		
		// touch lists
		for (int i = 0; i < scrollLists.length; i++) {
			scrollLists[i].touch();
		}
		
		// touch buttons
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].touch();
		}
	}
	
	public void drag() {
		
		// drag lists
		for (int i = 0; i < scrollLists.length; i++) {
			scrollLists[i].drag();
		}	
		
		// drag buttons
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].drag();
		}
	}	
	
	/**
	 * Buttons get no untouch; a list that reports a selection starts the screen only when it is
	 * the only list.
	 */
	public void untouch() {
	
		// untouch lists
		for (int i = 0; i < scrollLists.length; i++) {
			if (scrollLists[i].untouch()) {
				if (scrollLists.length == 1) {
					// a selection on a single list starts it
					Menu.start();
				}
			}
		}
	}	
	
	public void render(SpriteBatch spriteBatch, BitmapFont fontSmall, BitmapFont fontLarge, float fade) {
		
		// render lists
		for (int i = 0; i < scrollLists.length; i++) {
			scrollLists[i].render(spriteBatch, fontSmall, fontLarge, fade, false);
		}		
		
		// render buttons
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].render(spriteBatch, fontSmall, fontLarge, fade);
		}
		
		// Submits the pending draws from this screen's lists and buttons.
		spriteBatch.flush();
	}	
	
	public void resize() {
		
		// resize lists
		for (int i = 0; i < scrollLists.length; i++) {
			scrollLists[i].resize();
		}
	
		// resize buttons
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].resize();
		}
	
		// resize children
		if (hasChildren) {
			for (int i = 0; i < children.length; i++) {
				children[i].resize();
			}		
		}	
	}
	
	/**
	 * Passing 0 derives both slots and the blend from the list's scroll position; passing 1 or 2
	 * writes only that slot, from the selected element.
	 */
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
					// Unlocked entries let the child screen choose the look.
					children[scrollLists[0].selected].setBackground(1);	
				}
			} else {
				// get interpolation
				Menu.colourInterpolation = scrollLists[0].cappedCurrentPosition - (int) scrollLists[0].cappedCurrentPosition;
				// The fractional part is the blend: a capped position of 2.3 gives 0.3, with slot
				// 1 from element 2 and slot 2 from element 3.
				Menu.rendersInterpolation = scrollLists[0].cappedCurrentPosition - (int) scrollLists[0].cappedCurrentPosition;
				
				// set version 1
				if (scrollLists[0].isLocked[(int) scrollLists[0].cappedCurrentPosition]) {
					Menu.colour1 = Table.white;
					Menu.renders1 = Balls.ballRendersWhite;
				} else {
					children[(int) scrollLists[0].cappedCurrentPosition].setBackground(1);	
				}
				
				// set version 2
				if (scrollLists[0].isLocked[(int) scrollLists[0].cappedCurrentPosition + 1]) {
					Menu.colour2 = Table.white;
					Menu.renders2 = Balls.ballRendersWhite;
				} else {
					children[(int) scrollLists[0].cappedCurrentPosition + 1].setBackground(2);	
				}				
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
				
				// set background on child
				children[scrollLists[0].selected].setBackground(background);	
			}
		}
	}
}

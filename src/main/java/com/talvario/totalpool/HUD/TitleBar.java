/*
 * Keeps one InterpGraphic centred in the top bar that shows the current menu's title, or no title
 * during gameplay. update re-reads the title each frame before advancing the animation, and
 * startInterpolation starts it sliding in from either side. initialize must run before update, and
 * resize re-centres it.
 */
package com.talvario.totalpool.HUD;

import com.talvario.totalpool.Display;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.UI.InterpGraphic;
import com.talvario.totalpool.menu.Menu;

public class TitleBar {

	public static InterpGraphic title;
	
	
	public static void initialize() {
		title=new InterpGraphic();
		resize();
	}
	
	
	public static void update() {
		switch (ScreenController.screenState) {
		case MENUSCREEN:
			title.name2=Menu.current.title;
			break;
		case GAMESCREEN:
			title.name2=null;
			break;
		}
		title.update();
	}
	
	
	public static void startInterpolation(boolean fromLeft, boolean quick) {
		title.startInterpolating(false, fromLeft, quick);
	}
	
	
	public static void resize() {
		title.x=Display.screenWidthPixels/2;
		title.y=Display.screenHeightPixels-Display.shotBarHeightPixels/2;
	}
}

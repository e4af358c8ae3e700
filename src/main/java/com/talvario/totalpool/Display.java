/*
 * Computes screen, HUD bar and playfield sizes from the current window and keeps them in static
 * fields that other code reads after each call to resize. Screen height picks a menu asset level
 * from 1 to 5. The shot bar level comes from the options screen selection while that overlay is
 * open, or else from the stored "uisize" preference, where 0 means "follow the menu level". That
 * level fixes the pixel heights of both bars, the remaining height becomes the game area, and the
 * game area's world size is fitted to the table.
 */
package com.talvario.totalpool;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.gameplay.Table;

public class Display {

	public static float gameAspectRatio;
	public static float gameWidthReal;
	public static float gameHeightReal;
	
	public static int shotBarPlayerWidthPixels;
	public static int shotBarCentreWidthPixels;
	static public int screenWidthPixels;
	public static int screenHeightPixels;
	public static float screenAspectRatio;
	public static float screenDensity;
	public static int gameHeightPixels;
	public static float optionBarHeight;
	public static float shotBarHeight;

	public static int shotBarHeightPixels;
	public static int optionBarHeightPixels;
	public static int shotBarAssetResolution;
	public static int menuAssetResolution;

	public static void resize () {

		screenDensity = Gdx.graphics.getDensity();

		// On Android the reported height is used as the width and the reported width as the
		// height.
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			screenWidthPixels = Gdx.graphics.getHeight();
			screenHeightPixels = Gdx.graphics.getWidth();
		}
		else {
			screenWidthPixels = Gdx.graphics.getWidth();
			screenHeightPixels = Gdx.graphics.getHeight();
		}
		
		screenAspectRatio = (float)screenWidthPixels/screenHeightPixels;

		// Example: a 600-pixel-high screen fails the first test and passes the second, so it gets
		// level 4.
		if (screenHeightPixels > 675) menuAssetResolution = 5;
		else if (screenHeightPixels > 562.5) menuAssetResolution = 4;
		else if (screenHeightPixels > 450) menuAssetResolution = 3;
		else if (screenHeightPixels > 375) menuAssetResolution = 2;
		else menuAssetResolution = 1;
		
		if (ScreenController.overlayState == ScreenController.OverlayState.OPTIONSCREEN)
			shotBarAssetResolution = OptionsPage.scrollOptions[1].options1[0].selected;
		else shotBarAssetResolution = Settings.preferences.getInteger("uisize", 0);
		// A stored value of 0 falls back to the level chosen from the screen height.
		if (shotBarAssetResolution == 0) shotBarAssetResolution = menuAssetResolution;
		
		// A level outside 1 to 5 matches no case and keeps the previous bar heights.
		switch (shotBarAssetResolution) {
			case 1:
				shotBarHeightPixels = 20;
				optionBarHeightPixels = 20;
				break;
			case 2:
				shotBarHeightPixels = 26;
				optionBarHeightPixels = 26;
				break;
			case 3:
				shotBarHeightPixels = 32;
				optionBarHeightPixels = 32;
				break;
			case 4:
				shotBarHeightPixels = 40;
				optionBarHeightPixels = 40;
				break;
			case 5:
				shotBarHeightPixels = 48;
				optionBarHeightPixels = 48;
				break;
		}

		shotBarHeight = (float)shotBarHeightPixels/screenHeightPixels;
		optionBarHeight = (float)optionBarHeightPixels/screenHeightPixels;

		// Example: a 720-pixel-high screen at level 5 gives 720 - 48 - 48 = 624 game pixels.
		gameHeightPixels = screenHeightPixels - shotBarHeightPixels - optionBarHeightPixels;
		gameAspectRatio = (float)screenWidthPixels/gameHeightPixels;
		
		// A game area wider than the table ratio fixes the world height to the table's full height
		// and widens the world width. Otherwise the world width is fixed and the height grows, so
		// the table always fits.
		if (gameAspectRatio > Table.tableRatio) {
			gameHeightReal = (float)Table.tableTotalHeightHalf*2;
			gameWidthReal = gameHeightReal*gameAspectRatio;
		}
		else {
			gameWidthReal = (float)Table.tableTotalWidthHalf*2;
			gameHeightReal = gameWidthReal/gameAspectRatio;
		}

		// Integer division drops any remainder. For example, 1281 pixels gives 320 and 640.
		shotBarPlayerWidthPixels = screenWidthPixels / 4;
		shotBarCentreWidthPixels = screenWidthPixels / 2;

	}

}

/*
 * Serves as the libGDX application entry point. create sets up audio, languages, settings, display
 * sizes, the renderer and screen control, and starts asset loading. render shows a splash screen
 * until the asset manager finishes, then sets the assets and runs createGame once. After that,
 * each frame updates controls and screens and sleeps to hold a 30 or 60 frames-per-second pace.
 * pause stops audio and saves progress.
 */
package com.talvario.totalpool;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.talvario.maths.Rand;
import com.talvario.totalpool.HUD.KeyboardPage;
import com.talvario.totalpool.HUD.OptionBar;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.HUD.StatsPage;
import com.talvario.totalpool.HUD.TitleBar;
import com.talvario.totalpool.UI.BasicIcons;
import com.talvario.totalpool.controls.Controls;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.MovingBalls;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.menu.Menu;
import com.talvario.totalpool.rendering.Renderer;

public class PoolGame implements ApplicationListener {

	public boolean hasLoaded;
	public void create () {
		
		AudioController.initialize(appHandler, isOpenSL);
		LanguagesManager.initialize();		
		// Settings must come before Display.resize, which reads the stored "uisize" preference.
		Settings.initialize();
		Display.resize();
		Renderer.initialize();
		ScreenController.initialize(isFree, isDemo, isAds, appHandler);
		Assets.initialize();

	}
	
	// Initialization
	
	public void createGame () {
		
		Rand.initialize();		
		
		Achievements.initialize();
		// JsonData's progress methods index Achievements.achievements, so achievements are set up
		// first.
		JsonData.initialize();
		Controls.initialize();
		
		OptionBar.initialize();

		OptionsPage.initialize();
		StatsPage.initialize();
		KeyboardPage.initialize();

		ShotBar.initialize();
		TitleBar.initialize();
		
		BasicIcons.initialize();
		Game.initialize();
		Table.initialize();
		Balls.initialize();
		Menu.initialize();
		MovingBalls.initialize();

		// These values differ from the initial zero sizes, so the check in resize passes and the
		// screens are sized once.
		resize(1, 1); // Size these things according to the screen resolution
		lastTime = Renderer.getTime();

	}	
	
	// Settings

	public int resizedHeight;
	public int resizedWidth;
	
	/**
	 * 16666667 nanoseconds is about one sixtieth of a second.
	 */
	public long longTimeStep = 16666667L;

	public long lastTime;
	
	public AppHandler appHandler;
	
	public boolean isOpenSL;
	public boolean isFree;
	public boolean isDemo;
	public boolean isAds;
	
	public PoolGame (AppHandler appHandler, boolean isOpenSL, boolean isFree, boolean isDemo, boolean isAds) {
		
		this.appHandler = appHandler;
		this.isOpenSL = isOpenSL;
		this.isFree = isFree;
		this.isDemo = isDemo;
		this.isAds = isAds;
		
	}
	
	public void dispose () {
		
		Gdx.app.exit();
		
	}

	public void pause () {
		
		AudioController.pause();		
		JsonData.save();
		
	}
	
	public void render () {
		
		if (!hasLoaded) {
			if (!Assets.manager.update()) Renderer.renderSplashScreen();
			else {
				hasLoaded = true;
				Assets.setAssets();
				createGame();
			}
		}
		else {
			ScreenController.isNotStill = false;
			Controls.update();
			ScreenController.update();
			// Option value 0 selects 30 frames per second, which is 1000000000 / 30 = 33333333
			// nanoseconds.
			if (OptionsPage.scrollOptions[1].options1[2].selected == 0) longTimeStep = 1000000000l/30;
			else longTimeStep = 16666667L;

			// Gives the remaining frame budget in milliseconds. Example: at 60 frames per second,
			// a frame that took 10 ms gives (16666667 - 10000000) / 1000000 = 6 ms of sleep. A
			// frame that ran over gives a negative value, and no sleep happens.
			long sleepTime = (longTimeStep - (Renderer.getTime() - lastTime))/1000000;

			if (sleepTime > 0)
				try {
					Thread.sleep(sleepTime);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}

			// The time is taken after the sleep, so the next frame's budget starts from here.
			lastTime = Renderer.getTime();
		}
		
	}

	public void resize (int width, int height) {

		// Resizes are ignored until asset loading has finished and while the size is unchanged.
		if (Assets.manager.update() && (resizedHeight != height || resizedWidth != width)) {
			ScreenController.resize();
			resizedHeight = height;
			resizedWidth = width;
		}
	}

	public void resume () {
	
	}
	
}

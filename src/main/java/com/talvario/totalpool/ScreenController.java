/*
 * Runs the per-frame loop for the menu and game screens and the overlay pages, all through static
 * state. initialize must run first because update reads screenState and appHandler. Each update
 * clamps the frame time, then advances any screen fade and, when the fade finishes, carries out
 * the switch or exit that was queued. It then routes touch input as touch, drag or untouch,
 * updates the bars and the active page, renders, and refreshes ads. The fadeTo methods only queue
 * a transition, and overlays slide in and out as overlayInterpolateTime moves between 0 and 1/6 s.
 */
package com.talvario.totalpool;

import com.badlogic.gdx.Gdx;
import com.talvario.totalpool.HUD.KeyboardPage;
import com.talvario.totalpool.HUD.OptionBar;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.HUD.StatsPage;
import com.talvario.totalpool.HUD.TitleBar;
import com.talvario.totalpool.controls.AdjustSpin;
import com.talvario.totalpool.controls.Controls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Replay;
import com.talvario.totalpool.menu.Menu;
import com.talvario.totalpool.rendering.Renderer;

public class ScreenController {

	public static enum ScreenState {
		MENUSCREEN, GAMESCREEN
	}
	
	public static enum OverlayState {
		NONE, OPTIONSCREEN, STATSCREEN, KEYBOARD
	}

	public static boolean isFree;
	public static boolean isDemo;
	public static boolean isAds;
	public static boolean isExiting;
	
	public static AppHandler appHandler;
	
	public static ScreenState screenState;
	public static OverlayState overlayState;
	public static OverlayState lastOverlayState;
	
	public static float frameTime;
	/**
	 * This caps each simulated step, so after a 0.1 s stall the game advances by only 0.0334 s.
	 */
	public static float maxFrameTime = 0.0334f;
	
	/**
	 * Set whenever something is animating or being touched; nothing in this class sets it back to
	 * false.
	 */
	public static boolean isNotStill;
	/**
	 * Starting at 30 against a threshold of 60, the first ad refresh comes after about 30 s and
	 * later ones every 60 s.
	 */
	public static float adRefreshCounter = 30;
	/**
	 * Starting at the full 1/6 s means no fade is in progress at launch.
	 */
	public static float fadeTime = 1.0f/6.0f;
	public static boolean isToExit;
	public static boolean isToGame;
	
	public static float overlayInterpolateTime = 0;
	
	public static void initialize(boolean _isFree, boolean _isDemo, boolean _isAds, AppHandler _appHandler){
		isFree = _isFree;
		isDemo = _isDemo;
		isAds = _isAds;
		appHandler = _appHandler;
		isExiting = false;
		screenState = ScreenState.MENUSCREEN;
		overlayState = OverlayState.NONE;
	}
	
	
	public static void update(){
		
		frameTime = Math.min(Gdx.graphics.getRawDeltaTime(), maxFrameTime);
		
		AudioController.update();
		
		//fade between screens
		if (fadeTime < 1.0f/6.0f){
			isNotStill = true;
			fadeTime += frameTime;
			if (fadeTime >= 1.0f/6.0f){
				
				//exit game
				if (isToExit){
					isExiting = true;
					Gdx.app.exit();
				}
				//switch to game
				else if (isToGame){
					switchToGame();
				}
				//switch to menu
				else{
					switchToMenu();
				}
				
			}
		}
		
		
		
		//update pressed state of touchable elements once the fade and menu interpolation are complete
		if (fadeTime >= 1.0f/6.0f  &&  Menu.interpolatingTime >= 1.0f/6.0f){
			
			//if touched state is pressed
			if (Controls.currentIsTouched){
				
				isNotStill = true;
				
				//if lastTouched is false, the currentTouchedPosition is not relevant until now
				if (!Controls.lastIsTouched){
					
					OptionBar.touch();
					
					//update specific elements
					switch(overlayState){
					case NONE:
						switch(screenState){
						case GAMESCREEN:
							Game.touch();
							break;
						case MENUSCREEN:
							Menu.touch();
							break;
						}
						break;
					case OPTIONSCREEN:
						OptionsPage.touch();
						break;
					case STATSCREEN:
						StatsPage.touch();
						break;
					case KEYBOARD:
						KeyboardPage.touch();
						break;
					}

				}
				//still touched since last frame, so treat as a drag
				else{
					
					OptionBar.drag();
					
					//update specific elements
					switch(overlayState){
					case NONE:
						switch(screenState){
						case GAMESCREEN:
							Game.drag();
							break;
						case MENUSCREEN:
							Menu.drag();
							break;
						}
						break;
					case OPTIONSCREEN:
						OptionsPage.drag();
						break;
					case STATSCREEN:
						StatsPage.drag();
						break;
					case KEYBOARD:
						KeyboardPage.drag();
						break;
					}

				}
				
			}
			
			//if touch released
			else if (Controls.lastIsTouched){
				
				OptionBar.untouch();
				
				//update specific elements
				switch(overlayState){
				case NONE:
					switch(screenState){
					case GAMESCREEN:
						Game.untouch();
						break;
					case MENUSCREEN:
						Menu.untouch();
						break;
					}
					break;
				case OPTIONSCREEN:
					OptionsPage.untouch();
					break;
				case STATSCREEN:
					StatsPage.untouch();
					break;
				case KEYBOARD:
					KeyboardPage.untouch();
					break;
				}

			}
			
		}
		
		//update bars
		TitleBar.update();
		OptionBar.update();
		
		//update overlay panel if present, otherwise the current screen
		switch(overlayState){
		case NONE:
			// A closing overlay counts down from the 1/6 s set by switchFromOverlay and may end
			// slightly below 0.
			if (overlayInterpolateTime > 0){
				isNotStill = true;
				overlayInterpolateTime -= frameTime;
			}
			switch(screenState){
			case GAMESCREEN:
				Game.update();
				ShotBar.update();
				break;
			case MENUSCREEN:
				Menu.update();
				break;
			}
			break;
		case OPTIONSCREEN:
			isNotStill = true;
			// An opening overlay counts up from 0 until it reaches 1/6 s.
			if (overlayInterpolateTime < 1.0f/6.0f){ overlayInterpolateTime += frameTime; }
			OptionsPage.update();
			break;
		case STATSCREEN:
			isNotStill = true;
			if (overlayInterpolateTime < 1.0f/6.0f){ overlayInterpolateTime += frameTime; }
			StatsPage.update();
			break;
		case KEYBOARD:
			isNotStill = true;
			if (overlayInterpolateTime < 1.0f/6.0f){ overlayInterpolateTime += frameTime; }
			KeyboardPage.update();
			break;
		}
		
		
		// Rendering comes after every update, so the frame shows this frame's state.
		Renderer.update();
		
		Renderer.render();
		
		//periodically refresh ads
		if (isAds){
			// This uses the unclamped delta so ad timing follows real time. Subtracting 60 keeps
			// the remainder instead of losing it.
			adRefreshCounter += Gdx.graphics.getDeltaTime();
			if (adRefreshCounter > 60){
				adRefreshCounter -= 60;
				appHandler.showAds(true);
			}
		}
		
	}
	
	public static void fadeToGame(){
		fadeTime = 0;
		isToGame = true;
		isToExit = false;
	}
	/**
	 * Reached only from update, when a fade finishes with isToGame set.
	 */
	private static void switchToGame(){

		
		AudioController.fadeThemeMusic(0);
		AudioController.startCrowdNoise();
		AudioController.startIngameMusic(0.5f);
		
		screenState = ScreenState.GAMESCREEN;
		Game.start();
		
	}
	
	public static void fadeToMenu(){
		fadeTime = 0;
		isToGame = false;
		isToExit = false;
	}
	private static void switchToMenu(){
		
		//reset menu
		Menu.interpolatingTime = 0;
		Menu.isIn = false;
		Menu.last = null;
		
		AudioController.startThemeMusic(0.5f);
		AudioController.fadeCrowdNoise(0);
		AudioController.fadeIngameMusic(0);
		
		Menu.open();
		Menu.current.load();
		Menu.current.open();
		
		screenState = ScreenState.MENUSCREEN;
	}
	
	public static void fadeToExit(){
		fadeTime = 0;
		isToGame = false;
		isToExit = true;
	}
	
	public static void switchToOverlay(OverlayState state){

		// Opening an overlay records NONE as the previous overlay, while closing one records the
		// overlay being closed.
		lastOverlayState = OverlayState.NONE;
		
		overlayState = state;

		overlayInterpolateTime = 0;
	}
	public static void switchFromOverlay(){
		lastOverlayState = overlayState;
		overlayState = OverlayState.NONE;
		overlayInterpolateTime = 1.0f/6.0f;
	}

	
	/**
	 * The action depends on the state. On the menu it navigates back. In a replay it leaves the
	 * replay and unpauses. In normal play it toggles Game.isExiting, so a second back cancels the
	 * exit. On an overlay it closes that overlay.
	 */
	public static void back(){
		
		switch(overlayState){
		case NONE:
			switch(screenState){
			case MENUSCREEN:
				AudioController.menuNavBack();
				Menu.back();
				break;
			case GAMESCREEN:
				AudioController.menuPause();
				if (Replay.isReplay){
					Replay.back();
					OptionBar.pauseIcon.startInterpolating(true);
					Game.isPaused = false;
				}
				else{
					Game.isExiting = !Game.isExiting;
				}
				break;
			}
			break;
		case OPTIONSCREEN:
			AudioController.menuNavBack();
			ScreenController.switchFromOverlay();
			OptionsPage.load();
			break;
		case STATSCREEN:
			AudioController.menuNavBack();
			// Leaving the stats page clears every just-achieved mark, so each one is shown only
			// once.
			Achievements.justAchieved = false;
			for (int i=0; i<Achievements.achievements.length; i++){
				Achievements.achievements[i].justAchieved = false;
			}
			ScreenController.switchFromOverlay();
			break;
		case KEYBOARD:
			AudioController.menuNavBack();
			ScreenController.switchFromOverlay();
			break;
		}
	
	}
	
	public static void goToStore(boolean isUpgrade){
		appHandler.goToStore(isUpgrade);
	}
	
	public static void resize(){
		// Display and Assets are resized before the menu and HUD elements.
		Display.resize();

		Assets.resize();
		
		Menu.resize();

		ShotBar.resize();
		TitleBar.resize();
		AdjustSpin.resize();
		OptionBar.resize();
		OptionsPage.resize();
		StatsPage.resize();
		KeyboardPage.resize();
	}
	
}

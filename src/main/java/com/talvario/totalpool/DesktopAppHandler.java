package com.talvario.totalpool;

import com.badlogic.gdx.Gdx;

/**
 * The desktop's platform hooks, all stand-ins: goToStore for the app store, showAds for the ad
 * service and playSound for Android's OpenSL sound player.
 */
public class DesktopAppHandler implements AppHandler {

	/**
	 * Store stand-in: there is no store on the desktop, so the purchase stays unpaid and nothing
	 * unlocks.
	 */
	public void goToStore (boolean enable) {
		// enable is not read, and every call logs the same line.
		Gdx.app.log("Store", "No store on the desktop: the purchase is unpaid, nothing unlocks");
	}

	/**
	 * Stand-in for Android's OpenSL player, which is only reached when the game runs with
	 * isOpenSL true; the desktop plays sounds through the asset manager instead.
	 */
	public void playSound (int sound, float volume) {
		Gdx.app.log("Sound", "No OpenSL on the desktop: sound " + sound + " not played");
	}

	/**
	 * Ad stand-in: logs each request, as no ad service runs on the desktop.
	 */
	public void showAds (boolean show) {
		Gdx.app.log("Ads", "Ad request: " + (show ? "show" : "hide"));
	}

}

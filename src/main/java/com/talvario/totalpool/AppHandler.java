package com.talvario.totalpool;

/**
 * Platform hooks for opening the store, playing sounds and showing ads.
 */
public interface AppHandler {
	void goToStore(boolean enable);

	void playSound(int sound, float volume);

	void showAds(boolean show);
}

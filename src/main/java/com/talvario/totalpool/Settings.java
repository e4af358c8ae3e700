/*
 * Opens the preference store named "totalpool" and keeps it in a static field.
 */
package com.talvario.totalpool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {
	
	public static Preferences preferences;

	public static void initialize() {
		preferences = Gdx.app.getPreferences("totalpool");
	}
	
}

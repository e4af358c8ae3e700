package com.talvario.totalpool;

/**
 * Text shown to the player. Callers pass the English text as the key; the project holds no
 * translations, so English is the one language and each key is its own text.
 */
public class LanguagesManager {

	/**
	 * There is nothing to load, as getString returns its key.
	 */
	public static void initialize() {

	}

	public static String getString(String key) {
		return key;
	}

}

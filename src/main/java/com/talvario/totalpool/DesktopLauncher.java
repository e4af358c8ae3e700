package com.talvario.totalpool;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Starts the demo build in a landscape desktop window. The desktop has no OpenSL, so sounds go
 * through the asset manager.
 */
public class DesktopLauncher {

	public static void main (String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Pool";
		// Renderer draws with ShaderProgram, which needs GL20.
		config.useGL20 = true;
		// 960 by 540 is 16:9 landscape, the size TestGame's graphics also report.
		config.width = 960;
		config.height = 540;
		// OpenSL is off and the other three flags are on, the same demo setup that TestGame.start
		// builds.
		new LwjglApplication(new PoolGame(new DesktopAppHandler(), false, true, true, true), config);
	}

}

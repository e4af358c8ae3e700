/*
 * Draws every frame of the pool game and its menus with libGDX: table, balls, shadows, shot
 * guides, menu screens, overlays, bars and fades. Everything lives in static fields, so
 * initialize() must run once, after the GL context and Settings.preferences exist and before
 * update() or any render call. Each frame, update() first rebuilds the four cameras. render() then
 * opens one SpriteBatch pass, picks the game or menu path from ScreenController.screenState, and
 * layers overlays, the option bar and fades on top. Ball meshes are drawn by ending the batch,
 * running the mesh through the textured shader, and beginning the batch again. Areas that later
 * drawing must skip or keep to are marked in the stencil buffer when isStencil is set, and in the
 * depth buffer otherwise.
 */
package com.talvario.totalpool.rendering;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.HUD.KeyboardPage;
import com.talvario.totalpool.HUD.OptionBar;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.HUD.StatsPage;
import com.talvario.totalpool.HUD.TitleBar;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.ScreenController.OverlayState;
import com.talvario.totalpool.ScreenController.ScreenState;
import com.talvario.totalpool.Settings;
import com.talvario.totalpool.controls.AdjustSpin;
import com.talvario.totalpool.controls.Controls;
import com.talvario.totalpool.controls.TakeShot;
import com.talvario.totalpool.gameplay.BallRender;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.CallingBalls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Game.GameType;
import com.talvario.totalpool.gameplay.Hamperers;
import com.talvario.totalpool.gameplay.MovingBalls;
import com.talvario.totalpool.gameplay.Replay;
import com.talvario.totalpool.gameplay.Stars;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.Table.TableType;
import com.talvario.totalpool.gameplay.challenge.Challenge;
import com.talvario.totalpool.gameplay.challenge.ChallengeEditor;
import com.talvario.totalpool.gameplay.match.Match;
import com.talvario.totalpool.gameplay.physics.PhysicsBall;
import com.talvario.totalpool.gameplay.physics.PhysicsStar;
import com.talvario.totalpool.menu.Menu;
import com.talvario.totalpool.shot.ShotState;

public class Renderer {

	/**
	 * Camera in table units for the game. Its viewport is enlarged vertically so that the table
	 * area fits between the option bar and the shot bar.
	 */
	public static OrthographicCamera gameCamera;
	/**
	 * Camera for the balls behind the menu, centred on the origin and sized from the menu
	 * background half-extents.
	 */
	public static OrthographicCamera menuBallCamera;
	/**
	 * Pixel-space camera for menus, bars and HUD, with the origin at the bottom-left corner of the
	 * screen.
	 */
	public static OrthographicCamera menuCamera;
	/**
	 * Second pixel-space camera that holds the outgoing menu screen. render() rebuilds it with a
	 * shrinking or growing viewport to zoom the screen during menu transitions.
	 */
	public static OrthographicCamera menuLastCamera;
	
	/**
	 * The one batch shared by every method here. Most methods expect it to be open on entry and
	 * leave it open on return.
	 */
	public static SpriteBatch spriteBatch;

	/**
	 * Image shown on the splash screen and during the first menu fade-in. Its top-left 1024x512
	 * region is the part drawn.
	 */
	public static Texture loading;

	/**
	 * Scratch matrices for mesh drawing. renderBall, renderChalk, renderHamperers and
	 * renderTakingShot overwrite them on each call, so their values do not last between calls.
	 */
	public static Matrix4 transformMatrix;
	public static Matrix4 combinedMatrix;

	/**
	 * Batch transforms that each shift drawing along z to 1, 0.99 or 0.98. The depth-based masking
	 * compares sprites drawn at these depths against what ball meshes wrote.
	 */
	public static Matrix4 identityMatrix;
	public static Matrix4 raisedMatrix;	
	public static Matrix4 doubleRaisedMatrix;

	/**
	 * Textured shader: the fragment colour is u_colour multiplied by the texture sample, so one
	 * mesh can be tinted and faded through the uniform.
	 */
	public static ShaderProgram shader;
	/**
	 * Shader that outputs each vertex colour unchanged. It is used for the shot-guide mesh, which
	 * carries its own colours.
	 */
	public static ShaderProgram shaderColour;

	/**
	 * Bed texture and row offset into the compound table texture for the current table type.
	 * renderGame sets both each frame, before anything reads them.
	 */
	public static Texture textureTableBedColour;
	public static int tableY;

	public static FPSLogger fpslogger;
	/**
	 * Scratch quaternions: tempQ0 is the game's own maths type, used to combine orientations;
	 * tempQ is its libGDX float copy, which Matrix4.rotate needs.
	 */
	static Quaternion tempQ;
	static com.talvario.maths.Quaternion tempQ0;

	/**
	 * When set, render() draws the frame rate. fps keeps the last value read.
	 */
	public static boolean isShowingFPS;
	public static int fps;

	/**
	 * Selects the masking method. When true, marks go into stencil bits: bit 4 for the cue ball,
	 * bit 1 for the bars. When false, the same effects come from depth writes and depth tests.
	 */
	public static boolean isStencil = false;

	/**
	 * Screen flip state. isRotate is the wanted orientation, targetRotation is 0 or 180, and
	 * rotation is the angle in degrees the cameras actually apply.
	 */
	public static boolean isRotate = false;
	public static int rotation = 0;
	public static int targetRotation = 0;

	/**
	 * Creates the cameras, matrices, batch, shaders and loading texture, then sets the starting
	 * flip from preferences. This must run on the GL thread before anything else in this class.
	 */
	public static void initialize() {
		
		menuCamera = new OrthographicCamera();
		menuLastCamera = new OrthographicCamera();

		menuBallCamera = new OrthographicCamera();
		gameCamera = new OrthographicCamera();

		transformMatrix = new Matrix4();
		combinedMatrix = new Matrix4();	

		identityMatrix = new Matrix4();
		// The three z offsets sit just in front of the camera, which update() places at z = 1. The
		// raised ones are slightly nearer the camera, so they can be tested against depth written
		// by the ball meshes.
		identityMatrix.setToTranslation(0, 0, 1);
		
		raisedMatrix = new Matrix4();
		raisedMatrix.setToTranslation(0, 0, 0.99f);
		
		doubleRaisedMatrix = new Matrix4();
		doubleRaisedMatrix.setToTranslation(0, 0, 0.98f);
		
		fpslogger = new FPSLogger();

		spriteBatch = new SpriteBatch();

		// Vertex stage of the textured shader. It transforms the position by the combined
		// projection and model matrix and passes the texture coordinates through. The normal
		// attribute is declared but not read.
		String vertexShader = "attribute vec4 a_position; \t\t\t\t\t\t\t\t\t\n"
				+ "attribute vec4 a_normal; \t\t\t\t\t\t\t\t\t\t\n"
				+ "attribute vec2 a_texCoord0; \t\t\t\t\t\t\t\t\t\n"
				+ "varying vec2 v_texCoords;\t\t\t\t\t\t\t\t\t\t\n"
				+ "uniform mat4 u_projectionViewMatrix;\t\t\t\t\t\t\t\n"
				+ "void main()\t\t\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "{\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "   v_texCoords = a_texCoord0;\t\t\t\t\t\t\t\t\t\n"
				+ "\tgl_Position = u_projectionViewMatrix* a_position;\t\t\t\n"
				+ "}\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n";

		// Under GL ES a default float precision must be declared in fragment shaders, so it is
		// added only inside the GL_ES guard. Desktop GL gets an empty LOWP define.
		String fragmentShader = "#ifdef GL_ES \t\t\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "#define LOWP lowp\t\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "precision mediump float;\t\t\t\t\t\t\t\t\t\t\n"
				+ "#else\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "#define LOWP\t\t\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "#endif \t\t\t\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "varying vec2 v_texCoords;\t\t\t\t\t\t\t\t\t\t\n"
				+ "uniform sampler2D u_texture;\t\t\t\t\t\t\t\t\t\n"
				+ "uniform vec4 u_colour;\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "void main()\t\t\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "{\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "\tgl_FragColor = u_colour*texture2D(u_texture, v_texCoords);\t\n"
				+ "}\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n";

		// Compile errors are not checked here: libGDX ShaderProgram records them in its log
		// instead of throwing.
		shader = new ShaderProgram(vertexShader, fragmentShader);

		// Vertex stage of the colour shader. It passes the per-vertex colour through to the
		// fragment stage.
		String vertexShaderColour = "attribute vec4 a_position; \t\t\t\t\t\t\t\t\t\n"
				+ "attribute vec4 a_color; \t\t\t\t\t\t\t\t\t\t\n"
				+ "varying vec4 v_color;\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "uniform mat4 u_projectionViewMatrix;\t\t\t\t\t\t\t\n"
				+ "void main()\t\t\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "{\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "   v_color = a_color;\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "\tgl_Position = u_projectionViewMatrix* a_position;\t\t\t\n"
				+ "}\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n";

		String fragmentShaderColour = "#ifdef GL_ES \t\t\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "#define LOWP lowp\t\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "precision mediump float;\t\t\t\t\t\t\t\t\t\t\n"
				+ "#else\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "#define LOWP\t\t\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "#endif \t\t\t\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "varying vec2 v_texCoords;\t\t\t\t\t\t\t\t\t\t\n"
				+ "varying vec4 v_color;\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "void main()\t\t\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "{\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n"
				+ "\tgl_FragColor = v_color;\t\t\t\t\t\t\t\t\t\t\n"
				+ "}\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n";

		// Both programs are built once and shared by every draw call in this class.
		shaderColour = new ShaderProgram(vertexShaderColour, fragmentShaderColour);

		// Loaded from the internal assets folder. Linear filtering keeps the logo smooth when it
		// is scaled to the screen height.
		loading = new Texture(Gdx.files.internal("common/loading.png"));
		loading.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		tempQ0 = new com.talvario.maths.Quaternion();
		tempQ = new Quaternion();	
		
		// A verticalflip value of 1 starts the game flipped, with rotation already at 180, so no
		// turning animation plays on launch.
		if (Settings.preferences.getInteger("verticalflip", 0) == 1) {
			isRotate = true;
			targetRotation = 180;
			rotation = 180;
		}
		
		// A value of 2 flips only when the device roll at start-up is positive. The check happens
		// once, here, and is not repeated.
		if (Settings.preferences.getInteger("verticalflip", 0) == 2) {
			if (Gdx.input.getRoll() > 0) {
				isRotate = true;
				targetRotation = 180;
				rotation = 180;				
			}						
		}
		
	}

	/**
	 * Current time from System.nanoTime, in nanoseconds from an arbitrary origin. Only differences
	 * between two readings mean anything.
	 */
	public static long getTime() {
		return System.nanoTime();
	}

	/**
	 * Moves the flip animation one step and rebuilds all four cameras. It must run before any
	 * render call in a frame, because the render methods read the cameras' combined matrices.
	 */
	public static void update() {

		// The wanted orientation is read from isRotate every frame, so setting that flag alone is
		// enough to start a turn.
		if (isRotate)
			targetRotation = 180;
		else
			targetRotation = 0;
		
		// Rotation always moves forward 20 degrees per frame, wrapping at 360. From 0 it reaches
		// 180 after 9 frames; from 180, nine steps give 360 % 360 = 0. Both targets are multiples
		// of 20, so the loop always lands on them exactly. ScreenController.isNotStill is set on
		// every frame of the turn.
		if (rotation != targetRotation) {			
			ScreenController.isNotStill = true;
			rotation = (rotation + 20) % 360;			
		}
		
		// On Android the cameras use swapped viewport sides plus a 90-degree turn about z, so the
		// layout built in screenWidth by screenHeight coordinates shows up rotated a quarter turn.
		// The desktop branch has the same steps without the swap and the extra turn.
		if (Gdx.app.getType() == ApplicationType.Android) {

			// up and direction are reset before each rotate, because setToOrtho does not clear
			// earlier rotations and repeated calls would otherwise add up.
			menuCamera.setToOrtho(false, Display.screenHeightPixels, Display.screenWidthPixels);
			menuCamera.up.set(0, 1, 0);
			menuCamera.direction.set(0, 0, -1);
			// The quarter turn comes before positioning. The flip rotation follows, so both turns
			// act about the camera's own axis.
			menuCamera.rotate(90, 0, 0, 1);
			menuCamera.position.set(Display.screenWidthPixels / 2f, Display.screenHeightPixels / 2f, 1);
			// Applying the flip angle as a camera rotation about z turns the whole picture about
			// the screen centre.
			menuCamera.rotate(rotation, 0, 0, 1);
			menuCamera.update();

			menuLastCamera.setToOrtho(false, Display.screenHeightPixels, Display.screenWidthPixels);
			menuLastCamera.up.set(0, 1, 0);
			menuLastCamera.direction.set(0, 0, -1);
			menuLastCamera.rotate(90, 0, 0, 1);
			menuLastCamera.position.set(Display.screenWidthPixels / 2f, Display.screenHeightPixels / 2f, 1);
			menuLastCamera.rotate(rotation, 0, 0, 1);
			menuLastCamera.update();

			// The height is divided by (1 - optionBarHeight - shotBarHeight) so the ball area
			// spans only the space between the bars. If each bar were 0.1 of the screen, the
			// divisor would be 0.8 and a height of 2 would become a 2.5 viewport.
			menuBallCamera.setToOrtho(false, (float) Menu.backgroundHeightHalf * 2f / (1 - Display.optionBarHeight - Display.shotBarHeight), (float) Menu.backgroundWidthHalf * 2);
			menuBallCamera.up.set(0, 1, 0);
			menuBallCamera.direction.set(0, 0, -1);
			menuBallCamera.rotate(90, 0, 0, 1);
			menuBallCamera.position.set(0, 0, 1);
			menuBallCamera.rotate(rotation, 0, 0, 1);
			menuBallCamera.update();

			// The game camera sits at the origin, so table coordinates centred on zero appear at
			// the centre of the screen.
			gameCamera.setToOrtho(false, Display.gameHeightReal / (1 - Display.optionBarHeight - Display.shotBarHeight), Display.gameWidthReal);
			gameCamera.up.set(0, 1, 0);
			gameCamera.direction.set(0, 0, -1);
			gameCamera.rotate(90, 0, 0, 1);
			gameCamera.position.set(0, 0, 1);
			gameCamera.rotate(rotation, 0, 0, 1);
			gameCamera.update();

		} else {

			// Desktop menu camera: one unit per pixel, centred on the screen so that (0,0) maps to
			// the bottom-left corner.
			menuCamera.setToOrtho(false, Display.screenWidthPixels, Display.screenHeightPixels);
			menuCamera.up.set(0, 1, 0);
			menuCamera.direction.set(0, 0, -1);
			menuCamera.position.set(Display.screenWidthPixels / 2f, Display.screenHeightPixels / 2f, 1);
			menuCamera.rotate(rotation, 0, 0, 1);
			menuCamera.update();

			menuLastCamera.setToOrtho(false, Display.screenWidthPixels, Display.screenHeightPixels);
			menuLastCamera.up.set(0, 1, 0);
			menuLastCamera.direction.set(0, 0, -1);
			menuLastCamera.position.set(Display.screenWidthPixels / 2f, Display.screenHeightPixels / 2f, 1);
			menuLastCamera.rotate(rotation, 0, 0, 1);
			menuLastCamera.update();

			// On desktop the width stays as it is and only the height is stretched by the bar
			// fraction.
			menuBallCamera.setToOrtho(false, (float) Menu.backgroundWidthHalf * 2f, (float) Menu.backgroundHeightHalf * 2 / (1 - Display.optionBarHeight - Display.shotBarHeight));
			menuBallCamera.up.set(0, 1, 0);
			menuBallCamera.direction.set(0, 0, -1);
			menuBallCamera.position.set(0, 0, 1);
			menuBallCamera.rotate(rotation, 0, 0, 1);
			menuBallCamera.update();

			// Same stretch as the Android branch, without the swapped sides.
			gameCamera.setToOrtho(false, Display.gameWidthReal, Display.gameHeightReal / (1 - Display.optionBarHeight - Display.shotBarHeight));
			gameCamera.up.set(0, 1, 0);
			gameCamera.direction.set(0, 0, -1);
			gameCamera.position.set(0, 0, 1);
			gameCamera.rotate(rotation, 0, 0, 1);
			gameCamera.update();

		}
	}

	/**
	 * Draws one full frame inside a single batch pass. The layers go in this order: game or menu
	 * background, menu screens and title bar, overlay pages, a fade to black, the option bar, exit
	 * fades, the frame counter, and the rotation border. Later layers cover earlier ones.
	 */
	public static void render() {
		
		spriteBatch.setProjectionMatrix(menuCamera.combined);
		spriteBatch.begin();

		// The depth buffer is cleared to 0 rather than the usual 1. Empty pixels then count as the
		// nearest possible depth: GREATER tests pass there and LESS tests fail, which the masking
		// in the game methods relies on.
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClearDepthf(0);		

		Gdx.gl.glEnable(GL20.GL_TEXTURE_2D);
		Gdx.gl.glEnable(GL20.GL_BLEND);	

		// glClear only touches depth while the depth mask is on. The mask is therefore enabled
		// just for the clear and switched off again, so normal sprite drawing does not write
		// depth.
		if (isStencil) {
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_STENCIL_BUFFER_BIT);
		} else {
			Gdx.gl.glDepthMask(true);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
			Gdx.gl.glDepthMask(false);
		}

		// Only the game and menu screens draw a background. Any other state skips straight to the
		// shared layers below.
		switch(ScreenController.screenState) {	
		case GAMESCREEN:
			renderGame();
			break;

		case MENUSCREEN:
			// The menu background tint blends linearly from colour1 to colour2. For example, at an
			// interpolation of 0.25 each channel is 0.75 of colour1 plus 0.25 of colour2.
			if (Menu.colourInterpolation == 0) {
				spriteBatch.setColor(Menu.colour1.r, Menu.colour1.g, Menu.colour1.b, Menu.colour1.a);
			} else {
				spriteBatch.setColor(Menu.colour1.r * (1 - Menu.colourInterpolation) + Menu.colour2.r * Menu.colourInterpolation, Menu.colour1.g * (1 - Menu.colourInterpolation) + Menu.colour2.g * Menu.colourInterpolation, Menu.colour1.b * (1 - Menu.colourInterpolation) + Menu.colour2.b * Menu.colourInterpolation, Menu.colour1.a * (1 - Menu.colourInterpolation) + Menu.colour2.a * Menu.colourInterpolation);
			}			
			// The background is tiled in 512-pixel squares until the screen is covered. A
			// 1280-pixel-wide screen needs i = 0, 1 and 2, so the last tile runs past the edge.
			for (int i = 0; i * 512 < Display.screenWidthPixels; i++) {
				for (int j = 0; j * 512 < Display.screenHeightPixels; j++) {
					spriteBatch.draw(Assets.textureTableUKBedColour, i * 512, j * 512, 512, 512, 511, 511, 512, 512, false, false);
				}
			}
			// The batch is flushed before the menu balls because renderMenuBalls ends the batch
			// and switches shaders, and the tiles must already be on screen underneath.
			spriteBatch.flush();
			renderMenuBalls();
			break;

		default:
			break;
		}

		// The game path leaves the batch on the game camera. The projection is switched back to
		// pixel space before the menu and HUD layers.
		spriteBatch.setProjectionMatrix(menuCamera.combined);
		// Every transition timer here runs from 0 to 0.16666667, and dividing by that value gives
		// a 0..1 fade. For example, an interpolatingTime of 0.0833 gives 0.5.
		if (ScreenController.screenState == ScreenState.MENUSCREEN) {

			// While the menu transition is running, isIn chooses the direction of the transition.
			// When no previous screen exists, the first screen fades in over black with the
			// loading logo.
			if (Menu.interpolatingTime < 0.16666667f) {
				if (Menu.isIn) {
					// Current screen fading in
					Menu.current.render(spriteBatch, Assets.menuFontSmall, Assets.menuFontLarge, Menu.interpolatingTime / 0.16666667f);
					if (Menu.last != null) {
						if (Gdx.app.getType() == ApplicationType.Android) {
							// The outgoing screen is zoomed by shrinking the last camera's
							// viewport by (1 + 12t). At t = 0 the scale is 1; at t = 0.16666667
							// the divisor is 3, so the old screen appears three times larger as it
							// fades.
							menuLastCamera.setToOrtho(false, Display.screenHeightPixels / (1f + 3f * 4f * Menu.interpolatingTime), Display.screenWidthPixels / (1f + 3f * 4f * Menu.interpolatingTime));
							menuLastCamera.up.set(0, 1, 0);
							menuLastCamera.direction.set(0, 0, -1);
							menuLastCamera.rotate(90, 0, 0, 1);
							menuLastCamera.position.set(Display.screenWidthPixels / 2f, Display.screenHeightPixels / 2f, 1);
							menuLastCamera.rotate(rotation, 0, 0, 1);
							menuLastCamera.update();							
						} else {
							menuLastCamera.setToOrtho(false, Display.screenWidthPixels / (1f + 3f * 4f * Menu.interpolatingTime), Display.screenHeightPixels / (1f + 3f * 4f * Menu.interpolatingTime));
							menuLastCamera.up.set(0, 1, 0);
							menuLastCamera.direction.set(0, 0, -1);	
							menuLastCamera.position.set(Display.screenWidthPixels / 2f, Display.screenHeightPixels / 2f, 1);
							menuLastCamera.rotate(rotation, 0, 0, 1);
							menuLastCamera.update();
						}
						// The old screen is drawn with the zoom camera, and the projection is then
						// restored for the layers that follow.
						spriteBatch.setProjectionMatrix(menuLastCamera.combined);
						Menu.last.render(spriteBatch, Assets.menuFontSmall, Assets.menuFontLarge, 1f - Menu.interpolatingTime / 0.16666667f);
						spriteBatch.setProjectionMatrix(menuCamera.combined);
					} else {
						// With no previous screen, a black cover with the loading image fades out
						// over the new screen. The image has the same size and position as on the
						// splash screen.
						spriteBatch.setColor(0, 0, 0, 1 - Menu.interpolatingTime / 0.16666667f);
						spriteBatch.draw(Assets.textureWhite, 0, 0, Display.screenWidthPixels, Display.screenHeightPixels);

						spriteBatch.setColor(1, 1, 1, 1 - Menu.interpolatingTime / 0.16666667f);
						spriteBatch.draw(loading, Display.screenWidthPixels / 2 - Display.screenHeightPixels / 2, Display.screenHeightPixels / 4, Display.screenHeightPixels, Display.screenHeightPixels / 2, 0, 0, 1024, 512, false, false);
						spriteBatch.flush();
					}	
				} else {
					// Last screen fading out
					if (Menu.last != null) {
						// In this branch the zoom factor uses (0.16666667 - t), so it starts at 3
						// and settles at 1. Menu.last is drawn with the plain menu camera and
						// Menu.current with the zoom camera.
						Menu.last.render(spriteBatch, Assets.menuFontSmall, Assets.menuFontLarge, 1f - Menu.interpolatingTime / 0.16666667f);
						if (Gdx.app.getType() == ApplicationType.Android) {
							// Same setup as the zoom-in camera above, but with the zoom factor
							// reversed.
							menuLastCamera.setToOrtho(false, Display.screenHeightPixels / (1f + 3f * 4f * (0.16666667f - Menu.interpolatingTime)), Display.screenWidthPixels / (1f + 3f * 4f * (0.16666667f - Menu.interpolatingTime)));
							menuLastCamera.up.set(0, 1, 0);
							menuLastCamera.direction.set(0, 0, -1);
							menuLastCamera.rotate(90, 0, 0, 1);
							menuLastCamera.position.set(Display.screenWidthPixels / 2f, Display.screenHeightPixels / 2f, 1);
							menuLastCamera.rotate(rotation, 0, 0, 1);
							menuLastCamera.update();							
						} else {
							menuLastCamera.setToOrtho(false, Display.screenWidthPixels / (1f + 3f * 4f * (0.16666667f - Menu.interpolatingTime)), Display.screenHeightPixels / (1f + 3f * 4f * (0.16666667f - Menu.interpolatingTime)));
							menuLastCamera.up.set(0, 1, 0);
							menuLastCamera.direction.set(0, 0, -1);	
							menuLastCamera.position.set(Display.screenWidthPixels / 2f, Display.screenHeightPixels / 2f, 1);
							menuLastCamera.rotate(rotation, 0, 0, 1);
							menuLastCamera.update();
						}
						// The batch is switched to the zoom camera only for Menu.current and
						// returned to the menu camera right after.
						spriteBatch.setProjectionMatrix(menuLastCamera.combined);
						Menu.current.render(spriteBatch, Assets.menuFontSmall, Assets.menuFontLarge, Menu.interpolatingTime / 0.16666667f);
						spriteBatch.setProjectionMatrix(menuCamera.combined);					
					} else {
						spriteBatch.setColor(0, 0, 0, 1 - Menu.interpolatingTime / 0.16666667f);
						spriteBatch.draw(Assets.textureWhite, 0, 0, Display.screenWidthPixels, Display.screenHeightPixels);
						spriteBatch.flush();
						Menu.current.render(spriteBatch, Assets.menuFontSmall, Assets.menuFontLarge, Menu.interpolatingTime / 0.16666667f);
					}
				}
			} else {
				// After the menu transition ends, the menu screen fades out while an overlay
				// opens. Once overlayInterpolateTime reaches 0.16666667, the menu screen is not
				// drawn at all. It is drawn at full strength only when the overlay timer is 0 or
				// below.
				if (ScreenController.overlayInterpolateTime > 0) {
					if (ScreenController.overlayInterpolateTime < 0.16666667f) {
						// Overlay fading out
						Menu.current.render(spriteBatch, Assets.menuFontSmall, Assets.menuFontLarge, 1 - ScreenController.overlayInterpolateTime / 0.16666667f);	
					}												
				} else {
					// Nothing fading
					Menu.current.render(spriteBatch, Assets.menuFontSmall, Assets.menuFontLarge, 1);
				}
			}

			// The title bar fades in with the screen only during the very first transition, when
			// no previous screen exists. In every other case it is drawn opaque.
			if (Menu.interpolatingTime < 0.16666667f && Menu.last == null) {
				renderTitleBar(Menu.interpolatingTime / 0.16666667f);
			} else {
				renderTitleBar(1);
			}			
		}

		// Overlay pages are drawn over the screen. This branch handles the transition window, when
		// the overlay timer lies strictly between 0 and 0.16666667.
		if (ScreenController.overlayInterpolateTime > 0 && ScreenController.overlayInterpolateTime < 0.16666667f) {
			// The masking buffer is cleared before the overlays, so marks left by the game and bar
			// passes do not clip the overlay pages.
			if (isStencil) {
				Gdx.gl.glClear(GL20.GL_STENCIL_BUFFER_BIT);
			} else {
				Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);	
			}

			// The closing overlay keeps drawing while the state is already NONE. lastOverlayState
			// tells which page is fading away.
			if (ScreenController.overlayState == OverlayState.OPTIONSCREEN || (ScreenController.overlayState == OverlayState.NONE && ScreenController.lastOverlayState == OverlayState.OPTIONSCREEN)) {
				// A grey dim whose alpha rises to 0.6 with the timer. It covers the game height
				// starting just above the option bar.
				spriteBatch.setColor(0.25f, 0.25f, 0.25f, 0.6f * ScreenController.overlayInterpolateTime / 0.16666667f);  
				spriteBatch.draw(Assets.textureWhite, 0, Display.optionBarHeightPixels, Display.screenWidthPixels, Display.gameHeightPixels);	
				spriteBatch.flush();

				OptionsPage.render(spriteBatch, Assets.menuFontSmall, Assets.menuFontLarge, ScreenController.overlayInterpolateTime / 0.16666667f);
			}

			if (ScreenController.overlayState == OverlayState.STATSCREEN || (ScreenController.overlayState == OverlayState.NONE && ScreenController.lastOverlayState == OverlayState.STATSCREEN)) {
				spriteBatch.setColor(0.25f, 0.25f, 0.25f, 0.6f * ScreenController.overlayInterpolateTime / 0.16666667f);  
				spriteBatch.draw(Assets.textureWhite, 0, Display.optionBarHeightPixels, Display.screenWidthPixels, Display.gameHeightPixels);	
				spriteBatch.flush();
				StatsPage.render(spriteBatch, Assets.menuFontSmall, Assets.menuFontLarge, ScreenController.overlayInterpolateTime / 0.16666667f);
			}

			if (ScreenController.overlayState == OverlayState.KEYBOARD || (ScreenController.overlayState == OverlayState.NONE && ScreenController.lastOverlayState == OverlayState.KEYBOARD)) {
				spriteBatch.setColor(0.25f, 0.25f, 0.25f, 0.6f * ScreenController.overlayInterpolateTime / 0.16666667f);  
				spriteBatch.draw(Assets.textureWhite, 0, Display.optionBarHeightPixels, Display.screenWidthPixels, Display.gameHeightPixels);	
				spriteBatch.flush();
				KeyboardPage.render(spriteBatch, Assets.menuFontSmall, Assets.menuFontLarge, ScreenController.overlayInterpolateTime / 0.16666667f);
			}

		} else {

			// Outside the transition window, the active overlay is drawn fully, over a dim of 0.6
			// alpha.
			if (ScreenController.overlayState == OverlayState.OPTIONSCREEN) {
				spriteBatch.setColor(0.25f, 0.25f, 0.25f, 0.6f);  
				spriteBatch.draw(Assets.textureWhite, 0, Display.optionBarHeightPixels, Display.screenWidthPixels, Display.gameHeightPixels);	
				spriteBatch.flush();
				OptionsPage.render(spriteBatch, Assets.menuFontSmall, Assets.menuFontLarge, 1);
			}

			if (ScreenController.overlayState == OverlayState.STATSCREEN) {
				spriteBatch.setColor(0.25f, 0.25f, 0.25f, 0.6f);  
				spriteBatch.draw(Assets.textureWhite, 0, Display.optionBarHeightPixels, Display.screenWidthPixels, Display.gameHeightPixels);
				spriteBatch.flush();
				StatsPage.render(spriteBatch, Assets.menuFontSmall, Assets.menuFontLarge, 1);
			}

			if (ScreenController.overlayState == OverlayState.KEYBOARD) {
				spriteBatch.setColor(0.25f, 0.25f, 0.25f, 0.6f);  
				spriteBatch.draw(Assets.textureWhite, 0, Display.optionBarHeightPixels, Display.screenWidthPixels, Display.gameHeightPixels);
				spriteBatch.flush();
				KeyboardPage.render(spriteBatch, Assets.menuFontSmall, Assets.menuFontLarge, 1);
			}
		}

		// With a normal fade, the black cover is drawn before the option bar, so the bar stays
		// visible through the fade. For an exit fade, the cover is drawn after the bar, so the bar
		// fades too.
		if (ScreenController.fadeTime < 0.16666667f & !ScreenController.isToExit) {
			spriteBatch.setColor(0, 0, 0, ScreenController.fadeTime / 0.16666667f);
			spriteBatch.draw(Assets.textureWhite, 0, 0, Display.screenWidthPixels, Display.screenWidthPixels);
			spriteBatch.flush();
		}

		// The option bar is drawn here on every screen, after the game or menu content and the
		// overlays.
		renderOptionBar();

		if (ScreenController.fadeTime < 0.16666667f && ScreenController.isToExit) {
			spriteBatch.setColor(0, 0, 0, ScreenController.fadeTime / 0.16666667f);
			spriteBatch.draw(Assets.textureWhite, 0, 0, Display.screenWidthPixels, Display.screenWidthPixels);
			spriteBatch.flush();
		}

		// While exiting, an opaque black cover hides everything drawn so far.
		if (ScreenController.isExiting) {
			spriteBatch.setColor(0, 0, 0, 1);
			spriteBatch.draw(Assets.textureWhite, 0, 0, Display.screenWidthPixels, Display.screenWidthPixels);
			spriteBatch.flush();
		}

		// The frame rate is drawn after the fades, so it stays readable.
		if (isShowingFPS) renderFPS();

		// During a flip turn, the rotated camera shows space outside the screen rectangle. Four
		// black strips, each reaching half a screen beyond the edges, cover that space. On a
		// 1280x720 screen the bottom strip spans x from -640 to 1920 and y from -360 to 0.
		if (rotation != targetRotation) {
			spriteBatch.setColor(0, 0, 0, 1);
			spriteBatch.draw(Assets.textureWhite, -Display.screenWidthPixels / 2, -Display.screenHeightPixels / 2, Display.screenWidthPixels * 2, Display.screenHeightPixels / 2);
			spriteBatch.draw(Assets.textureWhite, -Display.screenWidthPixels / 2, Display.screenHeightPixels, Display.screenWidthPixels * 2, Display.screenHeightPixels / 2);
			spriteBatch.draw(Assets.textureWhite, -Display.screenWidthPixels / 2, 0, Display.screenWidthPixels / 2, Display.screenHeightPixels);
			spriteBatch.draw(Assets.textureWhite, Display.screenWidthPixels, 0, Display.screenWidthPixels / 2, Display.screenHeightPixels);
		}

		// This end() closes the pass opened at the top. Every method called above must leave the
		// batch open.
		spriteBatch.end();		
	}	

	/**
	 * Draws the table scene with the game camera, then the spin control and shot bar in pixel
	 * space, then the fade-up cover. The draw order sets the stacking: later layers cover earlier
	 * ones.
	 */
	public static void renderGame() {

		spriteBatch.setProjectionMatrix(gameCamera.combined);

		// UK takes the first 512-pixel row block of the compound table texture and US takes the
		// next one. tableY shifts every source rectangle in the table and cushion methods.
		switch (Table.type) {		
		case UK:
			textureTableBedColour = Assets.textureTableUKBedColour;
			tableY = 0;
			break;
		case US:
			textureTableBedColour = Assets.textureTableUSBedColour;
			tableY = 512;
			break;
		}

		// Balls falling into pockets are drawn before the bed, so the bed and pocket art painted
		// after them overlap them.
		renderFallingBalls();

		renderTableBed();		

		// Stars are drawn on the bed, beneath the balls.
		if (Stars.isActive) renderStars();
		
		renderTopBalls();

		// The hamperer shading needs the cue ball mask that renderTopBalls has just written. That
		// is why this call follows the balls and runs only while a cue power is set.
		if (TakeShot.cuePower > 0) renderHamperers();		
		
		// The base and cushions come after the balls and cover anything that overlaps the table
		// edge.
		renderTableBase();
		renderCushions();						

		// Shot guides, the challenge editor and the call rings are hidden while any overlay page
		// is open.
		if (ScreenController.overlayState == OverlayState.NONE) {
			renderTakingShot();

			switch(Game.gameType) {

			case CHALLENGE:
				if (ChallengeEditor.isActive) renderChallengeEditor();
				break;
			case MATCH:
				renderCalls();
				break;
			case TUTORIAL:
				renderCalls();
				break;
			}
		}

		// The spin control and shot bar use pixel coordinates, so the projection changes before
		// they are drawn.
		spriteBatch.setProjectionMatrix(menuCamera.combined);
		if (ScreenController.overlayState == OverlayState.NONE) {
			if (AdjustSpin.interpolation > 0) AdjustSpin.render(spriteBatch);
		}
		renderShotBar();

		// Game.fadeUpTime fades in a black cover's inverse: at 0 the screen is fully black, and at
		// 0.16666667 or more no cover is drawn.
		if (Game.fadeUpTime < 0.16666667f) {
			spriteBatch.setColor(0, 0, 0, 1 - Game.fadeUpTime / 0.16666667f);
			spriteBatch.draw(Assets.textureWhite, 0, 0, Display.screenWidthPixels, Display.screenHeightPixels);
			spriteBatch.flush();
		}		

	}

	/**
	 * Draws the cloth in eight pieces, tinted by Table.colour. Then it draws the pocket art, the
	 * baulk and spot markings, and the lag line during a match lag. Lengths come from the Table
	 * half-extents.
	 */
	public static void renderTableBed() {

		spriteBatch.setColor(Table.colour);

		float bedCornerSize = 0.04f;
		// The centre panels are at least 0.12 wide. The side pieces take whatever remains of the
		// half width after the 0.04 corner. For example, a half width of 1.5 gives bedSize =
		// max(0.12, 0.46) = 0.46 and side pieces of 1.5 - 0.04 - 0.46 = 1.0.
		float bedSize = Math.max(0.12f, (float) Table.tableTotalWidthHalf - bedCornerSize - 1);

		float bedSideCornerSize = (float) Table.tableTotalWidthHalf - bedCornerSize - bedSize;
		float bedSideWidth = bedSize;

		// World lengths are multiplied by 800 to get texel widths for the source rectangles. For
		// example, 0.46 becomes 368 texels.
		int bedWidthPixels = (int)(800 * bedSideWidth);
		int bedSideCornerSizePixels = (int)(800 * bedSideCornerSize);

		// Each of the four quadrant pieces reuses the same texel region and uses the flip flags to
		// mirror it. That way one corner of art serves all four corners.
		spriteBatch.draw(textureTableBedColour, -(float) Table.tableTotalWidthHalf + bedCornerSize, 0, bedSideCornerSize, (float) Table.tableTotalHeightHalf - bedCornerSize, 32, 32, bedSideCornerSizePixels, (int)(800 * Table.tableTotalHeightHalf) - 32, false, false);
		spriteBatch.draw(textureTableBedColour, -(float) Table.tableTotalWidthHalf + bedCornerSize, -(float) Table.tableTotalHeightHalf + bedCornerSize, bedSideCornerSize, (float) Table.tableTotalHeightHalf - bedCornerSize, 32, 32, bedSideCornerSizePixels, (int)(800 * Table.tableTotalHeightHalf) - 32, false, true);
		spriteBatch.draw(textureTableBedColour, bedSize, 0, bedSideCornerSize, (float) Table.tableTotalHeightHalf - bedCornerSize, 32, 32, bedSideCornerSizePixels, (int)(800 * Table.tableTotalHeightHalf) - 32, true, false);
		spriteBatch.draw(textureTableBedColour, bedSize, -(float) Table.tableTotalHeightHalf + bedCornerSize, bedSideCornerSize, (float) Table.tableTotalHeightHalf - bedCornerSize, 32, 32, bedSideCornerSizePixels, (int)(800 * Table.tableTotalHeightHalf) - 32, true, true);

		// The centre panels take their region from the right side of the texture, ending at texel
		// 1016, so a wider bed reads further to the left.
		spriteBatch.draw(textureTableBedColour, -bedSize, 0, bedSize, (float) Table.tableTotalHeightHalf - bedCornerSize, 1016 - bedWidthPixels, 32, bedWidthPixels, (int)(800 * Table.tableTotalHeightHalf) - 32, false, false);
		spriteBatch.draw(textureTableBedColour, -bedSize, -(float) Table.tableTotalHeightHalf + bedCornerSize, bedSize, (float) Table.tableTotalHeightHalf - bedCornerSize, 1016 - bedWidthPixels, 32, bedWidthPixels, (int)(800 * Table.tableTotalHeightHalf) - 32, false, true);
		spriteBatch.draw(textureTableBedColour, 0, 0, bedSize, (float) Table.tableTotalHeightHalf - bedCornerSize, 1016 - bedWidthPixels, 32, bedWidthPixels, (int)(800 * Table.tableTotalHeightHalf) - 32, true, false);
		spriteBatch.draw(textureTableBedColour, 0, -(float) Table.tableTotalHeightHalf + bedCornerSize, bedSize, (float) Table.tableTotalHeightHalf - bedCornerSize, 1016 - bedWidthPixels, 32, bedWidthPixels, (int)(800 * Table.tableTotalHeightHalf) - 32, true, true);

		spriteBatch.setColor(1, 1, 1, 1);

		// Pocket art is drawn untinted. Corner pockets are 0.085 wide (68 texels) and side pockets
		// 0.07 (56 texels), set 0.045 and 0.04 in from the outer edge.
		float cornerPocketSize = 0.085f;
		float sidePocketSize = 0.07f;

		int cornerPocketWidthPixels = (int)(800 * cornerPocketSize);
		int sidePocketWidthPixels = (int)(800 * sidePocketSize);

		// The four corners use one source region and differ only in position and flip flags.
		spriteBatch.draw(Assets.textureTableCompound, -(float) Table.tableTotalWidthHalf + 0.045f, (float) Table.tableTotalHeightHalf - 0.045f - cornerPocketSize, cornerPocketSize, cornerPocketSize, 36, 36 + tableY, cornerPocketWidthPixels, cornerPocketWidthPixels, false, false);
		spriteBatch.draw(Assets.textureTableCompound, (float) Table.tableTotalWidthHalf - 0.045f - cornerPocketSize, (float) Table.tableTotalHeightHalf - 0.045f - cornerPocketSize, cornerPocketSize, cornerPocketSize, 36, 36 + tableY, cornerPocketWidthPixels, cornerPocketWidthPixels, true, false);
		spriteBatch.draw(Assets.textureTableCompound, -(float) Table.tableTotalWidthHalf + 0.045f, -(float) Table.tableTotalHeightHalf + 0.045f, cornerPocketSize, cornerPocketSize, 36, 36 + tableY, cornerPocketWidthPixels, cornerPocketWidthPixels, false, true);
		spriteBatch.draw(Assets.textureTableCompound, (float) Table.tableTotalWidthHalf - 0.045f - cornerPocketSize, -(float) Table.tableTotalHeightHalf + 0.045f, cornerPocketSize, cornerPocketSize, 36, 36 + tableY, cornerPocketWidthPixels, cornerPocketWidthPixels, true, true);

		// The side pockets sit in pairs on either side of x = 0, mirrored so that together they
		// form one pocket.
		spriteBatch.draw(Assets.textureTableCompound, -sidePocketSize, (float) Table.tableTotalHeightHalf - 0.04f - sidePocketSize, sidePocketSize, sidePocketSize, 1016 - sidePocketWidthPixels, 32 + tableY, sidePocketWidthPixels, sidePocketWidthPixels, false, false);
		spriteBatch.draw(Assets.textureTableCompound, 0, (float) Table.tableTotalHeightHalf - 0.04f - sidePocketSize, sidePocketSize, sidePocketSize, 1016 - sidePocketWidthPixels, 32 + tableY, sidePocketWidthPixels, sidePocketWidthPixels, true, false);
		spriteBatch.draw(Assets.textureTableCompound, -sidePocketSize, -(float) Table.tableTotalHeightHalf + 0.04f, sidePocketSize, sidePocketSize, 1016 - sidePocketWidthPixels, 32 + tableY, sidePocketWidthPixels, sidePocketWidthPixels, false, true);
		spriteBatch.draw(Assets.textureTableCompound, 0, -(float) Table.tableTotalHeightHalf + 0.04f, sidePocketSize, sidePocketSize, 1016 - sidePocketWidthPixels, 32 + tableY, sidePocketWidthPixels, sidePocketWidthPixels, true, true);

		// Half-transparent white markings: dots at the baulk and spot offsets, and a thin line
		// across the play height at the baulk offset.
		spriteBatch.setColor(1, 1, 1, 0.5f);
		spriteBatch.draw(Assets.textureCircle, -(float) Table.baulkOffset - 0.004f, -0.004f, 0.008f, 0.008f);
		spriteBatch.draw(Assets.textureCircle, (float) Table.spotOffset - 0.004f, -0.004f, 0.008f, 0.008f);
		spriteBatch.draw(Assets.textureWhite, -(float) Table.baulkOffset - 0.002f, -(float) Table.tablePlayHeightHalf, 0.004f, 2 * (float) Table.tablePlayHeightHalf);

		// During a match lag, a faint line marks Match.lagPosition.x across the full table height.
		// A zero-length position means no lag position has been set, and no line is drawn.
		if (Game.gameType == GameType.MATCH) {
			if (Match.currentPlayState.isLag) {
				if (Match.lagPosition.len2() > 0) {
					spriteBatch.setColor(0, 0, 0, 0.25f);  
					spriteBatch.draw(Assets.textureWhite, (float) Match.lagPosition.x - 0.002f, -(float) Table.tableTotalHeightHalf, 0.004f, 2 * (float) Table.tableTotalHeightHalf);
				}
			}
		}

		// The bed is flushed here, so it is on screen before the stars and balls are drawn over
		// it.
		spriteBatch.flush();
	}

	/**
	 * Draws each ball listed in ballsPotted that is still in motion, in the order of that list. A
	 * slot holding -1 is empty. Each ball goes through the mesh pass, its light shines, the chalk
	 * mark when it is the cue ball, and the shine overlay.
	 */
	public static void renderFallingBalls() {
		for (int i = 0; i < 16; i++) {
			// The ballsPotted entry is a ball index, which is used to look up the physics ball.
			// The ball's index then selects which BallRender to use through
			// Balls.balls[..].number.
			if (RenderBalls.ballStateRendered.ballsPotted[i] != -1) {
				if (RenderBalls.ballStateRendered.physicsBalls[RenderBalls.ballStateRendered.ballsPotted[i]].currentState.motion != 0) {

					// Face culling is switched on only for the sphere mesh, so back faces are not
					// blended through the front. It is switched off again before batch drawing,
					// because flipped sprites reverse their winding.
					Gdx.gl.glEnable(GL20.GL_CULL_FACE);
					// The batch and the shader each bind their own program, so the batch must end
					// before the shader begins and begin again afterwards.
					spriteBatch.end();
					shader.begin();
					// SpriteBatch.end() disables blending, so blending is turned back on for the
					// translucent ball layers.
					Gdx.gl.glEnable(GL20.GL_BLEND);
					renderBall(RenderBalls.ballStateRendered.physicsBalls[RenderBalls.ballStateRendered.ballsPotted[i]], Balls.ballRenders[Balls.balls[RenderBalls.ballStateRendered.physicsBalls[RenderBalls.ballStateRendered.ballsPotted[i]].index].number], 1, gameCamera);
					shader.end();
					spriteBatch.begin();
					Gdx.gl.glDisable(GL20.GL_CULL_FACE);
					renderShines(RenderBalls.ballStateRendered.physicsBalls[RenderBalls.ballStateRendered.ballsPotted[i]]);
					spriteBatch.flush();

					// Entry 0 of the list is compared against ball index 0, so the chalk is drawn
					// only when the first listed potted ball is the cue ball, and only while the
					// chalk fade is above 0.
					if (RenderBalls.ballStateRendered.ballsPotted[i] == 0 && Game.chalkFade.fade > 0) {
						Gdx.gl.glEnable(GL20.GL_CULL_FACE);
						spriteBatch.end();
						shader.begin();
						renderChalk();
						shader.end();
						spriteBatch.begin();
						Gdx.gl.glDisable(GL20.GL_CULL_FACE);						
					}

					// The shine overlay uses the pocket-distance fade in renderBallShine, so the
					// highlight dims as the ball drops.
					renderBallShine(RenderBalls.ballStateRendered.physicsBalls[RenderBalls.ballStateRendered.ballsPotted[i]]);
					spriteBatch.flush();
				}
			}
		}
	}

	/**
	 * Draws all 16 balls still on the table, in separate passes: shadows, meshes, light shines,
	 * the cue ball chalk, then the shine overlay. Each pass covers all balls before the next
	 * starts, so no shadow is drawn over a neighbouring ball.
	 */
	public static void renderTopBalls() {

		for (int i = 0; i < 16; i++) {
			// Shadows are batch sprites and are drawn before the meshes, so the meshes cover them.
			if (!RenderBalls.ballStateRendered.physicsBalls[i].currentState.isPotted) renderBallShadows(RenderBalls.ballStateRendered.physicsBalls[i]);
		}

		// One shader pass draws every ball mesh. renderBall also writes the cue ball mask during
		// this pass.
		spriteBatch.end();
		Gdx.gl.glEnable(GL20.GL_CULL_FACE);
		shader.begin();
		// Blending is turned back on because SpriteBatch.end() switched it off.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		for (int i = 0; i < 16; i++) {
			if (!RenderBalls.ballStateRendered.physicsBalls[i].currentState.isPotted) renderBall(RenderBalls.ballStateRendered.physicsBalls[i], Balls.ballRenders[Balls.balls[RenderBalls.ballStateRendered.physicsBalls[i].index].number], 1, gameCamera);
		}
		shader.end();
		spriteBatch.begin();
		// Culling is switched off before batch drawing resumes, because flipped and rotated
		// sprites must not be culled.
		Gdx.gl.glDisable(GL20.GL_CULL_FACE);
		for (int i = 0; i < 16; i++) {
			if (!RenderBalls.ballStateRendered.physicsBalls[i].currentState.isPotted) renderShines(RenderBalls.ballStateRendered.physicsBalls[i]);
		}
		spriteBatch.flush();
		
		// The chalk layer is drawn over the cue ball mesh in its own shader pass, and only while
		// the chalk fade is above 0.
		if (!RenderBalls.ballStateRendered.physicsBalls[0].currentState.isPotted && Game.chalkFade.fade > 0) {
			Gdx.gl.glEnable(GL20.GL_CULL_FACE);
			spriteBatch.end();
			shader.begin();
			renderChalk();
			shader.end();
			spriteBatch.begin();
			Gdx.gl.glDisable(GL20.GL_CULL_FACE);						
		}

		
		// The shine overlay goes on last, so it sits above the chalk.
		for (int i = 0; i < 16; i++) {
			if (!RenderBalls.ballStateRendered.physicsBalls[i].currentState.isPotted) renderBallShine(RenderBalls.ballStateRendered.physicsBalls[i]);
		}		
		spriteBatch.flush();
	}

	/**
	 * Draws each challenge star as a mix of an outline sprite and a solid sprite, using the star's
	 * interpolation t from 0 to 1. The outline is drawn while t < 1 and the solid, with alpha t,
	 * while t > 0. Both spin by -72t degrees, so at t = 0.5 both show, turned -36 degrees.
	 */
	public static void renderStars() {

		for (PhysicsStar physicsStar: RenderBalls.ballStateRendered.physicsStars) {
			// The colour comes from Balls.colourIcons when tt is 0 and from Balls.ballColours
			// otherwise. In both cases it is indexed by the star's colour.
			if (physicsStar.interpolation < 1) {	
				if (Challenge.currentChallengeWorldData.tt == 0) {
					spriteBatch.setColor(Balls.colourIcons[Stars.stars[physicsStar.index].colour].color);	
				} else {
					spriteBatch.setColor(Balls.ballColours[Stars.stars[physicsStar.index].colour]);
				}
				// The sprite is 2 * renderRadius wide, centred on the star, and rotates about its
				// own centre.
				spriteBatch.draw(Assets.textureStarOutline, (float) (physicsStar.position.x - Stars.renderRadius), (float) (physicsStar.position.y - Stars.renderRadius), (float) Stars.renderRadius, (float) Stars.renderRadius, (float) (2 * Stars.renderRadius), (float) (2 * Stars.renderRadius), 1, 1, -72f * physicsStar.interpolation, 0, 0, 128, 128, false, false);
			}
			if (physicsStar.interpolation > 0) {
				if (Challenge.currentChallengeWorldData.tt == 0) {
					spriteBatch.setColor(Balls.colourIcons[Stars.stars[physicsStar.index].colour].color.r, Balls.colourIcons[Stars.stars[physicsStar.index].colour].color.g, Balls.colourIcons[Stars.stars[physicsStar.index].colour].color.b, physicsStar.interpolation);
				} else {
					spriteBatch.setColor(Balls.ballColours[Stars.stars[physicsStar.index].colour].r, Balls.ballColours[Stars.stars[physicsStar.index].colour].g, Balls.ballColours[Stars.stars[physicsStar.index].colour].b, physicsStar.interpolation);
				}
				spriteBatch.draw(Assets.textureStarSolid, (float) (physicsStar.position.x - Stars.renderRadius), (float) (physicsStar.position.y - Stars.renderRadius), (float) Stars.renderRadius, (float) Stars.renderRadius, (float) (2 * Stars.renderRadius), (float) (2 * Stars.renderRadius), 1, 1, -72f * physicsStar.interpolation, 0, 0, 128, 128, false, false);	
			}			
		}	
		
		spriteBatch.flush();
	}

	/**
	 * Draws one ball mesh: the sphere is scaled to Balls.radius, centred at the ball position one
	 * radius below z = 0, and turned by the ball's orientation. Each texture layer of the
	 * BallRender is drawn in turn with its own colour, and its alpha is multiplied by globalFade.
	 * The caller must have begun the textured shader.
	 */
	public static void renderBall(PhysicsBall physicsBall, BallRender ballRender, float globalFade, Camera camera) {

		// The orientation is held in the game's own quaternion type. Its components are copied
		// into tempQ because Matrix4.rotate takes a libGDX quaternion.
		tempQ.set((float) physicsBall.currentState.orientation.x, (float) physicsBall.currentState.orientation.y, (float) physicsBall.currentState.orientation.z, (float) physicsBall.currentState.orientation.w);

		// Translation and scaling are set first and rotation applied after, so the sphere turns
		// about its own centre before being placed.
		transformMatrix.setToTranslationAndScaling((float) physicsBall.currentState.position.x, (float) physicsBall.currentState.position.y, -(float) Balls.radius, (float) Balls.radius, (float) Balls.radius, (float) Balls.radius);		
		transformMatrix.rotate(tempQ);

		// The mesh shader has no separate model matrix, so camera and model are multiplied here
		// into the one u_projectionViewMatrix uniform.
		combinedMatrix.set(camera.combined).mul(transformMatrix);

		shader.setUniformMatrix("u_projectionViewMatrix", combinedMatrix);
		shader.setUniformi("u_texture", 0);			

		// The cue ball (index 0) marks the screen while it is drawn. In stencil mode it writes 4
		// into bit 4. Otherwise it writes depth with the test set to ALWAYS. Later shot guides
		// test against this mark to appear only over the cue ball or only beside it.
		if (physicsBall.index == 0) {
			if (isStencil) {
				Gdx.gl.glEnable(GL20.GL_STENCIL_TEST);			
				Gdx.gl.glStencilFunc(GL20.GL_ALWAYS, 4, 4);
				Gdx.gl.glStencilOp(GL20.GL_REPLACE, GL20.GL_REPLACE, GL20.GL_REPLACE);
			} else {
				Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
				Gdx.gl.glDepthFunc(GL20.GL_ALWAYS);
				Gdx.gl.glDepthMask(true);
			}
		}

		// Layers are drawn in array order with the same mesh, so later textures blend over earlier
		// ones. textures and colours must have the same length.
		for (int i = 0; i < ballRender.textures.length; i++) {

			ballRender.textures[i].bind();
			shader.setUniformf("u_colour", ballRender.colours[i].r, ballRender.colours[i].g, ballRender.colours[i].b, ballRender.colours[i].a * globalFade);
			// Wrap parameters apply to the texture bound at that moment, so they are set after
			// each bind. They make texture coordinates outside 0..1 repeat.
			Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_S, GL20.GL_REPEAT);
			Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_T, GL20.GL_REPEAT);

			Assets.meshBall.render(shader, GL20.GL_TRIANGLES);	

		}	

		// The cue ball marking is switched off again, so other balls do not change the mask.
		if (physicsBall.index == 0) {
			if (isStencil) {
				Gdx.gl.glDisable(GL20.GL_STENCIL_TEST);				
			} else {
				Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);				
				Gdx.gl.glDepthMask(false);
			}
		}

	}

	/**
	 * Draws one shadow sprite per table light, stretched away from the light. The further the ball
	 * lies from below the light, the longer and fainter the shadow. The batch must be open and
	 * tinted by this method.
	 */
	public static void renderBallShadows(PhysicsBall physicsBall) {

		for (int i = 0; i < Table.lights.length; i++) {

			// Angle in degrees of the line from the light to the ball, used to rotate the
			// stretched sprite away from the light.
			float angle = 180 * (float) (Math.atan2(physicsBall.currentState.position.y - Table.lights[i].y, physicsBall.currentState.position.x - Table.lights[i].x) / Math.PI);		
			// Ratio of the ball's distance from the point below the light to the light's height
			// above the ball centre. For example, a ball that far from the light as the light is
			// high gives a ratio of 1.
			float ratio = (float) (physicsBall.currentState.position.dst(Table.lights[i].x, Table.lights[i].y, 0) / (Table.lights[i].z - Balls.radius));
			// The sprite is stretched along x by sqrt(ratio² + 1), and its alpha is 0.1 divided by
			// that stretch. With a ratio of 1, the stretch is about 1.414 and the alpha about
			// 0.071.
			float scale = (float) Math.sqrt(ratio * ratio + 1);

			// offset moves the rotation origin, so the stretched shadow extends away from the
			// light. With a ratio of 1 it is about -0.707, which puts the origin about 0.97 radii
			// in from the left of the 3-radius sprite.
			float offset = -ratio / scale;

			float alpha = 0.1f;

			spriteBatch.setColor(0, 0, 0, alpha / scale);
			// The sprite is placed so that its origin lands on the ball centre. Scaling and
			// rotation therefore happen about the centre of the ball.
			spriteBatch.draw(Assets.textureBallShadow, (float) physicsBall.currentState.position.x - (2 + offset) * 1.5f * (float) Balls.radius / 2f, (float) physicsBall.currentState.position.y - 1.5f * (float) Balls.radius, (2 + offset) * 1.5f * (float) Balls.radius / 2f, 1.5f * (float) Balls.radius, 3f * (float) Balls.radius, 3f * (float) Balls.radius, scale, 1, angle, 0, 0, 32, 32, false, false);

		}

	}

	/**
	 * Draws the large shine texture over one ball. A potted ball fades with its distance from the
	 * pocket centre.
	 */
	public static void renderBallShine(PhysicsBall physicsBall) {

		// The border is 80/128 of a radius, which is 0.625 radii. It matches cutting 20 of 128
		// texels from each side of a sprite spanning 4 radii, so the 88-texel crop in the draw
		// below is drawn 4r - 1.25r = 2.75r wide.
		float border = 80f * (float) Balls.radius / 128f;
		int borderPixels = 20;

		if (physicsBall.currentState.isPotted) {
			// For a potted ball, alpha is 0.4 + 0.4 * clamp((r + innerRadius - d) / 2r), where d
			// is the distance to the pocket centre. It reaches 0.4 when d equals r + innerRadius
			// and grows as the ball nears the centre, capped at 0.8.
			spriteBatch.setColor(1, 1, 1, 0.4f + 0.4f * (float) Math.max(0, Math.min(1, (-physicsBall.currentState.position.dst(Table.pockets[physicsBall.currentState.pocketIndex].position) + Balls.radius + Table.pockets[physicsBall.currentState.pocketIndex].innerRadius) / (2 * Balls.radius))));
		} else {
			spriteBatch.setColor(1, 1, 1, 0.8f);
		}
		// The sprite is centred on the ball, with the border removed on every side.
		spriteBatch.draw(Assets.textureShine, (float) physicsBall.currentState.position.x - 2 * (float) Balls.radius + border, (float) physicsBall.currentState.position.y - 2 * (float) Balls.radius + border, 4 * (float) Balls.radius - 2 * border, 4 * (float) Balls.radius - 2 * border, borderPixels, borderPixels, 88, 88, false, false);

	}

	/**
	 * Draws a small specular highlight for each table light, offset towards the side facing that
	 * light. Like the shadows, the highlight is rotated by the angle from the light and squeezed
	 * as the light's angle from vertical grows.
	 */
	public static void renderShines(PhysicsBall physicsBall) {

		for (int i = 0; i < Table.lights.length; i++) {

			float angle = 180 * (float) (Math.atan2(physicsBall.currentState.position.y - Table.lights[i].y, physicsBall.currentState.position.x - Table.lights[i].x) / Math.PI);		
			// ratio is the sine of half the angle between the vertical and the line from the ball
			// to the light. A ball right below the light gives 0. A light 60 degrees off vertical
			// gives sin 30° = 0.5, which makes the scale 0.75.
			float ratio = (float) Math.sin(Math.acos(Table.lights[i].z / Table.lights[i].dst(physicsBall.currentState.position)) / 2);
			// scale runs from 1 (light overhead) down towards 0.5. It narrows the highlight along
			// its rotated x axis and also scales its alpha.
			float scale = 1 - ratio / 2;

			float alpha = 0.8f;

			if (physicsBall.currentState.isPotted) {
				// Potted balls use the same pocket-distance clamp as renderBallShine, mapped to
				// 0.2..1, so the highlight fades as the ball drops.
				spriteBatch.setColor(1, 1, 1, alpha * scale * (0.2f + 0.8f * (float) Math.max(0, Math.min(1, (-physicsBall.currentState.position.dst(Table.pockets[physicsBall.currentState.pocketIndex].position) + Balls.radius + Table.pockets[physicsBall.currentState.pocketIndex].innerRadius) / (2 * Balls.radius)))));
			} else {
				spriteBatch.setColor(1, 1, 1, alpha * scale);
			}
			// The origin is placed (0.3 + ratio) radii to the right of the sprite's left edge and
			// on the ball centre. The rotation therefore swings the highlight around the ball,
			// moving it further from the centre as ratio grows.
			spriteBatch.draw(Assets.textureBallShine, (float) physicsBall.currentState.position.x - (0.3f + ratio) * (float) Balls.radius, (float) physicsBall.currentState.position.y - 0.3f * (float) Balls.radius, (0.3f + ratio) * (float) Balls.radius, 0.3f * (float) Balls.radius, 0.6f * (float) Balls.radius, 0.6f * (float) Balls.radius, scale, 1, angle, 0, 0, 16, 16, false, false);

		}

	}

	/**
	 * Draws the chalk texture on the cue ball, using the cue ball's position and its orientation
	 * combined with the rendered chalk orientation. The caller must have begun the textured
	 * shader.
	 */
	public static void renderChalk() {

		Gdx.gl.glEnable(GL20.GL_BLEND);

		// The chalk orientation is multiplied after the cue ball orientation. The chalk mark
		// therefore stays fixed on the ball as it rolls.
		tempQ0.set(RenderBalls.ballStateRendered.physicsBalls[0].currentState.orientation);
		tempQ0.mul(RenderBalls.ballStateRendered.chalkOrientation);

		// The combined orientation is copied into tempQ for Matrix4.rotate.
		tempQ.set((float) tempQ0.x, (float) tempQ0.y, (float) tempQ0.z, (float) tempQ0.w);		

		transformMatrix.setToTranslationAndScaling((float) RenderBalls.ballStateRendered.physicsBalls[0].currentState.position.x, (float) RenderBalls.ballStateRendered.physicsBalls[0].currentState.position.y, -(float) Balls.radius, (float) Balls.radius, (float) Balls.radius, (float) Balls.radius);			
		transformMatrix.rotate(tempQ);

		combinedMatrix.set(gameCamera.combined).mul(transformMatrix);

		shader.setUniformMatrix("u_projectionViewMatrix", combinedMatrix);
		shader.setUniformi("u_texture", 0);

		// While a shot is being taken, the chalk alpha is also multiplied by the shot fade.
		if (TakeShot.isTakingShot) {
			shader.setUniformf("u_colour", 1, 1, 1, TakeShot.shotFade * Game.chalkFade.fade);
		} else {
			shader.setUniformf("u_colour", 1, 1, 1, Game.chalkFade.fade);
		}

		Assets.textureCueBallChalk.bind();
		Assets.meshBall.render(shader, GL20.GL_TRIANGLES);

	}	

	/**
	 * Draws the menu's background balls using the menu ball camera. The passes mirror
	 * renderTopBalls: shadows, meshes drawn by Menu.renderBalls, shines, and the shine overlay,
	 * each for every ball not potted.
	 */
	public static void renderMenuBalls() {

		spriteBatch.setProjectionMatrix(menuBallCamera.combined);

		// The shadows are flushed before the batch ends, so they sit beneath the meshes.
		for (int i = 0; i < Menu.physicsBall.length; i++) if (!Menu.physicsBall[i].currentState.isPotted) renderBallShadows(Menu.physicsBall[i]);
		spriteBatch.flush();

		Gdx.gl.glEnable(GL20.GL_CULL_FACE);
		spriteBatch.end();
		shader.begin();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		// The shader and GL state are prepared here. Menu.renderBalls is then called between
		// shader.begin and shader.end.
		Menu.renderBalls();
		shader.end();
		spriteBatch.begin();
		Gdx.gl.glDisable(GL20.GL_CULL_FACE);
		for (int i = 0; i < Menu.physicsBall.length; i++) if (!Menu.physicsBall[i].currentState.isPotted) renderShines(Menu.physicsBall[i]);
		spriteBatch.flush();

		for (int i = 0; i < Menu.physicsBall.length; i++) if (!Menu.physicsBall[i].currentState.isPotted) renderBallShine(Menu.physicsBall[i]);
		spriteBatch.flush();

	}

	/**
	 * Draws the cushions in two layers. The first is the rails, tinted by Table.colour. The second
	 * is an untinted frame of corners, long edges and short edges, followed by the diamond markers
	 * on US tables. Each long side is built from two mirrored halves.
	 */
	public static void renderCushions() {

		// The rail band is 0.025 in from the outside edge and 0.08 deep, which is 20 and 64 texels
		// at 800 per unit.
		spriteBatch.setColor(Table.colour);

		float edgeSize = 0.025f;
		float height = 0.08f;

		int edgeSizePixels = (int)(800 * edgeSize);
		int heightPixels = (int)(800 * height);

		// Outer quarter pieces of the long rails: each covers from the corner to the quarter-width
		// point and is mirrored through the flip flags for the four corners.
		spriteBatch.draw(Assets.textureTableCompound, -(float) Table.tableTotalWidthHalf + edgeSize, (float) Table.tableTotalHeightHalf - edgeSize - height, (float) Table.tableTotalWidthHalf / 2 - edgeSize, height, edgeSizePixels, edgeSizePixels + 128 + tableY, (int)(800 * Table.tableTotalWidthHalf / 2) - edgeSizePixels, heightPixels, false, false);				
		spriteBatch.draw(Assets.textureTableCompound, -(float) Table.tableTotalWidthHalf + edgeSize, -(float) Table.tableTotalHeightHalf + edgeSize, (float) Table.tableTotalWidthHalf / 2 - edgeSize, height, edgeSizePixels, edgeSizePixels + 128 + tableY, (int)(800 * Table.tableTotalWidthHalf / 2) - edgeSizePixels, heightPixels, false, true);
		spriteBatch.draw(Assets.textureTableCompound, (float) Table.tableTotalWidthHalf - (float) Table.tableTotalWidthHalf / 2, (float) Table.tableTotalHeightHalf - edgeSize - height, (float) Table.tableTotalWidthHalf / 2 - edgeSize, height, edgeSizePixels, edgeSizePixels + 128 + tableY, (int)(800 * Table.tableTotalWidthHalf / 2) - edgeSizePixels, heightPixels, true, false);
		spriteBatch.draw(Assets.textureTableCompound, (float) Table.tableTotalWidthHalf - (float) Table.tableTotalWidthHalf / 2, -(float) Table.tableTotalHeightHalf + edgeSize, (float) Table.tableTotalWidthHalf / 2 - edgeSize, height, edgeSizePixels, edgeSizePixels + 128 + tableY, (int)(800 * Table.tableTotalWidthHalf / 2) - edgeSizePixels, heightPixels, true, true);
		
		spriteBatch.draw(Assets.textureTableCompound, -(float) Table.tableTotalWidthHalf + (float) Table.tableTotalWidthHalf / 2, (float) Table.tableTotalHeightHalf - edgeSize - height, (float) Table.tableTotalWidthHalf / 2, height, 1016 - (int)(800 * Table.tableTotalWidthHalf / 2), edgeSizePixels + 128 + tableY, (int)(800 * Table.tableTotalWidthHalf / 2), heightPixels, false, false);
		spriteBatch.draw(Assets.textureTableCompound, -(float) Table.tableTotalWidthHalf + (float) Table.tableTotalWidthHalf / 2, -(float) Table.tableTotalHeightHalf + edgeSize, (float) Table.tableTotalWidthHalf / 2, height, 1016 - (int)(800 * Table.tableTotalWidthHalf / 2), edgeSizePixels + 128 + tableY, (int)(800 * Table.tableTotalWidthHalf / 2), heightPixels, false, true);		
		spriteBatch.draw(Assets.textureTableCompound, 0, (float) Table.tableTotalHeightHalf - edgeSize - height, (float) Table.tableTotalWidthHalf / 2, height, 1016 - (int)(800 * Table.tableTotalWidthHalf / 2), edgeSizePixels + 128 + tableY, (int)(800 * Table.tableTotalWidthHalf / 2), heightPixels, true, false);
		spriteBatch.draw(Assets.textureTableCompound, 0, -(float) Table.tableTotalHeightHalf + edgeSize, (float) Table.tableTotalWidthHalf / 2, height, 1016 - (int)(800 * Table.tableTotalWidthHalf / 2), edgeSizePixels + 128 + tableY, (int)(800 * Table.tableTotalWidthHalf / 2), heightPixels, true, true);

		// Short rails reuse the long-rail strip rotated by ±90 degrees about the sprite's corner
		// origin. The top and bottom halves are mirrored with flipX.
		spriteBatch.draw(Assets.textureTableCompound, -(float) Table.tableTotalWidthHalf + edgeSize, (float) Table.tableTotalHeightHalf - edgeSize, 0, 0, (float) Table.tableTotalHeightHalf - edgeSize, height, 1, 1, -90, edgeSizePixels, edgeSizePixels + 128 + tableY, (int)(800 * Table.tableTotalHeightHalf) - edgeSizePixels, heightPixels, false, true);
		spriteBatch.draw(Assets.textureTableCompound, (float) Table.tableTotalWidthHalf - edgeSize, -(float) Table.tableTotalHeightHalf + edgeSize, 0, 0, (float) Table.tableTotalHeightHalf - edgeSize, height, 1, 1, 90, edgeSizePixels, edgeSizePixels + 128 + tableY, (int)(800 * Table.tableTotalHeightHalf) - edgeSizePixels, heightPixels, false, true);
		spriteBatch.draw(Assets.textureTableCompound, -(float) Table.tableTotalWidthHalf + edgeSize, 0, 0, 0, (float) Table.tableTotalHeightHalf - edgeSize, height, 1, 1, -90, edgeSizePixels, edgeSizePixels + 128 + tableY, (int)(800 * Table.tableTotalHeightHalf) - edgeSizePixels, heightPixels, true, true);
		spriteBatch.draw(Assets.textureTableCompound, (float) Table.tableTotalWidthHalf - edgeSize, 0, 0, 0, (float) Table.tableTotalHeightHalf - edgeSize, height, 1, 1, 90, edgeSizePixels, edgeSizePixels + 128 + tableY, (int)(800 * Table.tableTotalHeightHalf) - edgeSizePixels, heightPixels, true, true);

		// Second layer, untinted: a frame 0.08 wide, with 0.115 square corner pieces read from the
		// 258 texel row of the table block.
		spriteBatch.setColor(1, 1, 1, 1);

		float edgeSize2 = 0.08f;
		float height2 = 0.115f;

		int edgeSize2Pixels = (int)(800 * edgeSize2);
		int height2Pixels = (int)(800 * height2);

		// The four frame corners use one square region, mirrored by the flip flags.
		spriteBatch.draw(Assets.textureTableCompound, -(float) Table.tableTotalWidthHalf, (float) Table.tableTotalHeightHalf - height2, height2, height2, 2, 258 + tableY, height2Pixels, height2Pixels, false, false);
		spriteBatch.draw(Assets.textureTableCompound, -(float) Table.tableTotalWidthHalf, -(float) Table.tableTotalHeightHalf, height2, height2, 2, 258 + tableY, height2Pixels, height2Pixels, false, true);
		spriteBatch.draw(Assets.textureTableCompound, (float) Table.tableTotalWidthHalf - height2, (float) Table.tableTotalHeightHalf - height2, height2, height2, 2, 258 + tableY, height2Pixels, height2Pixels, true, false);
		spriteBatch.draw(Assets.textureTableCompound, (float) Table.tableTotalWidthHalf - height2, -(float) Table.tableTotalHeightHalf, height2, height2, 2, 258 + tableY, height2Pixels, height2Pixels, true, true);

		spriteBatch.draw(Assets.textureTableCompound, -(float) Table.tableTotalWidthHalf + height2, (float) Table.tableTotalHeightHalf - edgeSize2, (float) Table.tableTotalWidthHalf / 2 - height2, edgeSize2, height2Pixels + 2, 258 + tableY, (int)(800 * Table.tableTotalWidthHalf / 2) - height2Pixels, edgeSize2Pixels, false, false);						
		spriteBatch.draw(Assets.textureTableCompound, -(float) Table.tableTotalWidthHalf / 2, (float) Table.tableTotalHeightHalf - edgeSize2, (float) Table.tableTotalWidthHalf / 2, edgeSize2, 1018 - (int)(800 * Table.tableTotalWidthHalf / 2), 258 + tableY, (int)(800 * Table.tableTotalWidthHalf / 2), edgeSize2Pixels, false, false);
		spriteBatch.draw(Assets.textureTableCompound, -(float) Table.tableTotalWidthHalf + height2, -(float) Table.tableTotalHeightHalf, (float) Table.tableTotalWidthHalf / 2 - height2, edgeSize2, height2Pixels + 2, 258 + tableY, (int)(800 * Table.tableTotalWidthHalf / 2) - height2Pixels, edgeSize2Pixels, false, true);
		spriteBatch.draw(Assets.textureTableCompound, -(float) Table.tableTotalWidthHalf / 2, -(float) Table.tableTotalHeightHalf, (float) Table.tableTotalWidthHalf / 2, edgeSize2, 1018 - (int)(800 * Table.tableTotalWidthHalf / 2), 258 + tableY, (int)(800 * Table.tableTotalWidthHalf / 2), edgeSize2Pixels, false, true);
		spriteBatch.draw(Assets.textureTableCompound, (float) Table.tableTotalWidthHalf / 2, (float) Table.tableTotalHeightHalf - edgeSize2, (float) Table.tableTotalWidthHalf / 2 - height2, edgeSize2, height2Pixels + 2, 258 + tableY, (int)(800 * Table.tableTotalWidthHalf / 2) - height2Pixels, edgeSize2Pixels, true, false);
		spriteBatch.draw(Assets.textureTableCompound, 0, (float) Table.tableTotalHeightHalf - edgeSize2, (float) Table.tableTotalWidthHalf / 2, edgeSize2, 1018 - (int)(800 * Table.tableTotalWidthHalf / 2), 258 + tableY, (int)(800 * Table.tableTotalWidthHalf / 2), edgeSize2Pixels, true, false);
		spriteBatch.draw(Assets.textureTableCompound, (float) Table.tableTotalWidthHalf / 2, -(float) Table.tableTotalHeightHalf, (float) Table.tableTotalWidthHalf / 2 - height2, edgeSize2, height2Pixels + 2, 258 + tableY, (int)(800 * Table.tableTotalWidthHalf / 2) - height2Pixels, edgeSize2Pixels, true, true);
		spriteBatch.draw(Assets.textureTableCompound, 0, -(float) Table.tableTotalHeightHalf, (float) Table.tableTotalWidthHalf / 2, edgeSize2, 1018 - (int)(800 * Table.tableTotalWidthHalf / 2), 258 + tableY, (int)(800 * Table.tableTotalWidthHalf / 2), edgeSize2Pixels, true, true);

		spriteBatch.draw(Assets.textureTableCompound, -(float) Table.tableTotalWidthHalf, (float) Table.tableTotalHeightHalf - height2, 0, 0, (float) Table.tableTotalHeightHalf - height2, edgeSize2, 1, 1, -90, height2Pixels + 2, 258 + tableY, (int)(800 * Table.tableTotalHeightHalf) - height2Pixels, edgeSize2Pixels, false, true);
		spriteBatch.draw(Assets.textureTableCompound, -(float) Table.tableTotalWidthHalf, 0, 0, 0, (float) Table.tableTotalHeightHalf - height2, edgeSize2, 1, 1, -90, height2Pixels + 2, 258 + tableY, (int)(800 * Table.tableTotalHeightHalf) - height2Pixels, edgeSize2Pixels, true, true);
		spriteBatch.draw(Assets.textureTableCompound, (float) Table.tableTotalWidthHalf, -(float) Table.tableTotalHeightHalf + height2, 0, 0, (float) Table.tableTotalHeightHalf - height2, edgeSize2, 1, 1, 90, height2Pixels + 2, 258 + tableY, (int)(800 * Table.tableTotalHeightHalf) - height2Pixels, edgeSize2Pixels, false, true);
		spriteBatch.draw(Assets.textureTableCompound, (float) Table.tableTotalWidthHalf, 0, 0, 0, (float) Table.tableTotalHeightHalf - height2, edgeSize2, 1, 1, 90, height2Pixels + 2, 258 + tableY, (int)(800 * Table.tableTotalHeightHalf) - height2Pixels, edgeSize2Pixels, true, true);

		// US tables get three diamond markers on each long side, at 1/4, 1/2 and 3/4 of the play
		// half width on each half. The short sides get markers at -1/2, 0 and +1/2 of the play
		// half height.
		if (Table.type == TableType.US) {

			// i runs from 1 to 3. The centre of each side (i = 0) and its ends (i = 4) carry no
			// marker.
			for (int i = 1; i < 4; i++) {

				spriteBatch.draw(Assets.textureMarker, -i * (float) Table.tablePlayWidthHalf / 4f - 0.01f, (float) Table.tablePlayHeightHalf + 0.05f, 0.02f, 0.02f, 0, 0, 16, 16, false, false);
				spriteBatch.draw(Assets.textureMarker, -i * (float) Table.tablePlayWidthHalf / 4f - 0.01f, -(float) Table.tablePlayHeightHalf - 0.07f, 0.02f, 0.02f, 0, 0, 16, 16, false, false);
				spriteBatch.draw(Assets.textureMarker, i * (float) Table.tablePlayWidthHalf / 4f - 0.01f, (float) Table.tablePlayHeightHalf + 0.05f, 0.02f, 0.02f, 0, 0, 16, 16, false, false);
				spriteBatch.draw(Assets.textureMarker, i * (float) Table.tablePlayWidthHalf / 4f - 0.01f, -(float) Table.tablePlayHeightHalf - 0.07f, 0.02f, 0.02f, 0, 0, 16, 16, false, false);
				// The short-side markers are turned 90 degrees about their own centre, so they
				// line up with the rails.
				spriteBatch.draw(Assets.textureMarker, -(float) Table.tablePlayWidthHalf - 0.07f, -(float) Table.tablePlayHeightHalf + i * (float) Table.tablePlayHeightHalf / 2f - 0.01f, 0.01f, 0.01f,  0.02f, 0.02f, 1, 1, 90, 0, 0, 16, 16, false, false);
				spriteBatch.draw(Assets.textureMarker, (float) Table.tablePlayWidthHalf + 0.05f, -(float) Table.tablePlayHeightHalf + i * (float) Table.tablePlayHeightHalf / 2f - 0.01f, 0.01f, 0.01f, 0.02f, 0.02f, 1, 1, 90, 0, 0, 16, 16, false, false);

			}

		}

		spriteBatch.flush();
	}	

	/**
	 * Fills the space around the table with base art, on whichever axis the screen is too long for
	 * the table ratio. The fill is at least 0.05 deep, so a thin base still shows when the table
	 * fills the screen.
	 */
	public static void renderTableBase() {

		spriteBatch.setColor(1, 1, 1, 1);

		// A screen wider than the table ratio gets side strips to the left and right. Otherwise
		// strips go above and below.
		if (Display.gameAspectRatio > Table.tableRatio) {

			// The strip width is half the game width minus the table half width. For example, 2.2
			// / 2 - 1.0 gives 0.1.
			spriteBatch.draw(Assets.textureTableBaseHorizontal, (float) Table.tableTotalWidthHalf, -(float) Table.tableTotalHeightHalf, (float) Math.max(Display.gameWidthReal / 2 - Table.tableTotalWidthHalf, 0.05), 2 * (float) Table.tableTotalHeightHalf, 64, 32, 64, 64, false, false);
			spriteBatch.draw(Assets.textureTableBaseHorizontal, -(float) Table.tableTotalWidthHalf - (float) Math.max(Display.gameWidthReal / 2 - Table.tableTotalWidthHalf, 0.05), -(float) Table.tableTotalHeightHalf, (float) Math.max(Display.gameWidthReal / 2 - Table.tableTotalWidthHalf, 0.05), 2 * (float) Table.tableTotalHeightHalf, 0, 32, 64, 64, false, false);

		} else {

			// The vertical strips use the vertical base texture, with the top and bottom halves
			// read from different source rows.
			spriteBatch.draw(Assets.textureTableBaseVertical, -(float) Table.tableTotalWidthHalf, (float) Table.tableTotalHeightHalf, Display.gameWidthReal, (float) Math.max(Display.gameHeightReal / 2 - Table.tableTotalHeightHalf, 0.05), 32, 0, 64, 64, false, false);
			spriteBatch.draw(Assets.textureTableBaseVertical, -(float) Table.tableTotalWidthHalf, -(float) Table.tableTotalHeightHalf - (float) Math.max(Display.gameHeightReal / 2 - Table.tableTotalHeightHalf, 0.05), Display.gameWidthReal, (float) Math.max(Display.gameHeightReal / 2 - Table.tableTotalHeightHalf, 0.05), 32, 64, 64, 64, false, false);

		}		
	}

	/**
	 * Shades the parts of the cue ball that other balls or cushions block for the current aim. The
	 * shading is drawn only over the cue ball's mask from renderBall and uses the simulated ball
	 * state. It switches between the batch and the shader and leaves the batch open.
	 */
	public static void renderHamperers() {

		// Stencil EQUAL on bit 4 passes only where the cue ball was drawn. In depth mode, LESS
		// gives the same result. The shapes sit at a z nearer the camera than the ball surface, so
		// they pass only where the ball wrote depth; cleared pixels hold 0 and fail.
		if (isStencil) {
			Gdx.gl.glEnable(GL20.GL_STENCIL_TEST);
			Gdx.gl.glStencilFunc(GL20.GL_EQUAL, 4, 4);
			Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_KEEP);			
		} else {
			Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
			Gdx.gl.glDepthFunc(GL20.GL_LESS);
		}
		spriteBatch.end();
		shader.begin();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		// Depth writes are off, so the shading does not change the mask it is tested against.
		Gdx.gl.glDepthMask(false);
		Assets.textureWhite.bind();			

		// Index 0 is the cue ball and is skipped. Each other ball flagged as hampering gets a flat
		// circle of ballHamperRadius at its position plus offsetVector.
		for (int i = 1; i < 16; i++) {

			if (Hamperers.isBallsHampering[i]) {	

				// Depth scale is 1 and z is 0.995, which puts the circle in front of the ball
				// surface for the LESS test.
				transformMatrix.setToTranslationAndScaling((float) Game.currentBallStateSimulated.physicsBalls[i].currentState.position.x + (float) Hamperers.offsetVector.x, (float) Game.currentBallStateSimulated.physicsBalls[i].currentState.position.y + (float) Hamperers.offsetVector.y, 0.995f, (float) Hamperers.ballHamperRadius, (float) Hamperers.ballHamperRadius, 1);
				combinedMatrix.set(gameCamera.combined).mul(transformMatrix);

				shader.setUniformMatrix("u_projectionViewMatrix", combinedMatrix);
				shader.setUniformi("u_texture", 0);
				// Alpha is 0.3 times the shot fade, so the shading comes and goes with the aiming
				// fade.
				shader.setUniformf("u_colour", 0, 0, 0, TakeShot.shotFade * 0.3f);
				Assets.meshCircle.render(shader, GL20.GL_TRIANGLES);	

			}
		}


		shader.end();
		spriteBatch.begin();
		
		// For the cushion shading the batch draws at the raised z of 0.99, and the depth test is
		// turned on again after begin(). That keeps the same LESS mask as the mesh pass.
		if (!isStencil) {
			spriteBatch.setTransformMatrix(raisedMatrix);
			Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
			Gdx.gl.glDepthFunc(GL20.GL_LESS);
		}		
		
		// A cushion is shaded when the simulated cue ball lies within one radius of that rail,
		// with the rail shifted by offsetVector. For example, the left rail is shaded when x <
		// -playHalfWidth + r + offsetVector.x.
		if (Hamperers.isCushionsHampering) {

			spriteBatch.setColor(0, 0, 0, TakeShot.shotFade * 0.3f);

			float height = 0.08f;		
			int heightPixels = (int)(800 * height);

			// Left and right rails reuse the rail strip from the 384 texel row, rotated ±90
			// degrees as in renderCushions and shifted by offsetVector.
			if (Game.currentBallStateSimulated.physicsBalls[0].currentState.position.x < -Table.tablePlayWidthHalf + Balls.radius + Hamperers.offsetVector.x) {				
				spriteBatch.draw(Assets.textureTableCompound, (float) Hamperers.offsetVector.x - (float) Table.tableTotalWidthHalf, (float) Hamperers.offsetVector.y + (float) Table.tableTotalHeightHalf, 0, 0, (float) Table.tableTotalHeightHalf, height, 1, 1, -90, 0, tableY + 384, (int)(800 * Table.tableTotalHeightHalf), heightPixels, false, true);
				spriteBatch.draw(Assets.textureTableCompound, (float) Hamperers.offsetVector.x - (float) Table.tableTotalWidthHalf, (float) Hamperers.offsetVector.y, 0, 0, (float) Table.tableTotalHeightHalf, height, 1, 1, -90, 0, tableY + 384, (int)(800 * Table.tableTotalHeightHalf), heightPixels, true, true);
			}

			if (Game.currentBallStateSimulated.physicsBalls[0].currentState.position.x > Table.tablePlayWidthHalf - Balls.radius + Hamperers.offsetVector.x) {				
				spriteBatch.draw(Assets.textureTableCompound, (float) Hamperers.offsetVector.x + (float) Table.tableTotalWidthHalf, (float) Hamperers.offsetVector.y - (float) Table.tableTotalHeightHalf, 0, 0, (float) Table.tableTotalHeightHalf, height, 1, 1, 90, 0, tableY + 384, (int)(800 * Table.tableTotalHeightHalf), heightPixels, false, true);				
				spriteBatch.draw(Assets.textureTableCompound, (float) Hamperers.offsetVector.x + (float) Table.tableTotalWidthHalf, (float) Hamperers.offsetVector.y, 0, 0, (float) Table.tableTotalHeightHalf, height, 1, 1, 90, 0, tableY + 384, (int)(800 * Table.tableTotalHeightHalf), heightPixels, true, true);
			}

			// Top and bottom rails are each built from four pieces, two outer and two centre,
			// matching the layout in renderCushions.
			if (Game.currentBallStateSimulated.physicsBalls[0].currentState.position.y < -Table.tablePlayHeightHalf + Balls.radius + Hamperers.offsetVector.y) {				
				spriteBatch.draw(Assets.textureTableCompound, (float) Hamperers.offsetVector.x - (float) Table.tableTotalWidthHalf, (float) Hamperers.offsetVector.y - (float) Table.tableTotalHeightHalf, (float) Table.tableTotalWidthHalf / 2, height, 0, tableY + 384, (int)(800 * Table.tableTotalWidthHalf / 2), heightPixels, false, true);
				spriteBatch.draw(Assets.textureTableCompound, (float) Hamperers.offsetVector.x + (float) Table.tableTotalWidthHalf - (float) Table.tableTotalWidthHalf / 2, (float) Hamperers.offsetVector.y - (float) Table.tableTotalHeightHalf, (float) Table.tableTotalWidthHalf / 2, height, 0, tableY + 384, (int)(800 * Table.tableTotalWidthHalf / 2), heightPixels, true, true);			
				
				spriteBatch.draw(Assets.textureTableCompound, (float) Hamperers.offsetVector.x - (float) Table.tableTotalWidthHalf + (float) Table.tableTotalWidthHalf / 2, (float) Hamperers.offsetVector.y - (float) Table.tableTotalHeightHalf, (float) Table.tableTotalWidthHalf / 2, height, 1016 - (int)(800 * Table.tableTotalWidthHalf / 2), tableY + 384, (int)(800 * Table.tableTotalWidthHalf / 2), heightPixels, false, true);				
				spriteBatch.draw(Assets.textureTableCompound, (float) Hamperers.offsetVector.x, (float) Hamperers.offsetVector.y - (float) Table.tableTotalHeightHalf, (float) Table.tableTotalWidthHalf / 2, height, 1016 - (int)(800 * Table.tableTotalWidthHalf / 2), tableY + 384, (int)(800 * Table.tableTotalWidthHalf / 2), heightPixels, true, true);			
			}

			if (Game.currentBallStateSimulated.physicsBalls[0].currentState.position.y > Table.tablePlayHeightHalf - Balls.radius + Hamperers.offsetVector.y) {				
				spriteBatch.draw(Assets.textureTableCompound, (float) Hamperers.offsetVector.x - (float) Table.tableTotalWidthHalf, (float) Hamperers.offsetVector.y + (float) Table.tableTotalHeightHalf - height, (float) Table.tableTotalWidthHalf / 2, height, 0, tableY + 384, (int)(800 * Table.tableTotalWidthHalf / 2), heightPixels, false, false);
				spriteBatch.draw(Assets.textureTableCompound, (float) Hamperers.offsetVector.x + (float) Table.tableTotalWidthHalf - (float) Table.tableTotalWidthHalf / 2, (float) Hamperers.offsetVector.y + (float) Table.tableTotalHeightHalf - height, (float) Table.tableTotalWidthHalf / 2, height, 0, tableY + 384, (int)(800 * Table.tableTotalWidthHalf / 2), heightPixels, true, false);				
				
				spriteBatch.draw(Assets.textureTableCompound, (float) Hamperers.offsetVector.x - (float) Table.tableTotalWidthHalf + (float) Table.tableTotalWidthHalf / 2, (float) Hamperers.offsetVector.y + (float) Table.tableTotalHeightHalf - height, (float) Table.tableTotalWidthHalf / 2, height, 1016 - (int)(800 * Table.tableTotalWidthHalf / 2), tableY + 384, (int)(800 * Table.tableTotalWidthHalf / 2), heightPixels, false, false);				
				spriteBatch.draw(Assets.textureTableCompound, (float) Hamperers.offsetVector.x, (float) Hamperers.offsetVector.y + (float) Table.tableTotalHeightHalf - height, (float) Table.tableTotalWidthHalf / 2, height, 1016 - (int)(800 * Table.tableTotalWidthHalf / 2), tableY + 384, (int)(800 * Table.tableTotalWidthHalf / 2), heightPixels, true, false);				
			}
			
						
			spriteBatch.flush();
		}

		// Only the test is switched off here. The batch keeps the raised transform set above.
		if (isStencil) {
			Gdx.gl.glDisable(GL20.GL_STENCIL_TEST);
		} else {
			Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
		}
	}

	/**
	 * Draws the aiming aids: movement arrows under the cue ball, the collision shadow, the
	 * shot-guide mesh, the projected cue-ball ghost, and the touch drag marker. Everything except
	 * the ghost and touch marker is masked to stay off the cue ball.
	 */
	public static void renderTakingShot() {

		// Stencil NOTEQUAL on bit 4 excludes the cue ball. In depth mode, GREATER with the raised
		// transform gives the same result: cleared pixels hold 0 and pass, while pixels behind the
		// cue ball's written depth fail.
		if (isStencil) {
			Gdx.gl.glEnable(GL20.GL_STENCIL_TEST);			
			Gdx.gl.glStencilFunc(GL20.GL_NOTEQUAL, 4, 4);
			Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_KEEP);
		} else {
			Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
			Gdx.gl.glDepthFunc(GL20.GL_GREATER);
			spriteBatch.setTransformMatrix(raisedMatrix);
		}

		// The movement arrows show around the cue ball outside replays while MovingBalls.fade is
		// above 0. The square is 8 radii wide and centred on the ball.
		if (!Replay.isReplay) {
			if (MovingBalls.fade > 0) {		
				spriteBatch.setColor(0, 0, 0, MovingBalls.fade * 0.5f);
				spriteBatch.draw(Assets.textureArrows, (float) RenderBalls.ballStateRendered.physicsBalls[0].currentState.position.x - 4 * (float) Balls.radius, (float) RenderBalls.ballStateRendered.physicsBalls[0].currentState.position.y - 4 * (float) Balls.radius, 8 * (float) Balls.radius, 8 * (float) Balls.radius);		
			}
		}

		// Guides appear only while a cue power is set, the shot has not started, and the rendered
		// state is not interpolating.
		if (TakeShot.cuePower > 0 & !ShotState.isStarted & !RenderBalls.isInterpolating) {

			spriteBatch.setColor(0, 0, 0, (0.75f + 0.04f * (float) TakeShot.cuePower) * TakeShot.shotFade * 0.2f);
			// This tint is set before the batch ends, so it does not reach the mesh passes below.
			// Those take their colour from the shaders.
			spriteBatch.end();
			shader.begin();
			Gdx.gl.glEnable(GL20.GL_BLEND);			

			// The collision-point shadow is shown only for a human player's live shot, not in
			// replays and not for AI turns.
			if (TakeShot.collisionSpeed > 0 & (!Replay.isReplay && !Game.isAI())) {

				Assets.textureWhite.bind();

				// A flat circle one radius wide at the predicted collision position, with z scale
				// 0 so it lies in a plane.
				transformMatrix.setToTranslationAndScaling((float) TakeShot.collisionPosition.x, (float) TakeShot.collisionPosition.y, 0.99f, (float) Balls.radius, (float) Balls.radius, 0);			
				combinedMatrix.set(gameCamera.combined).mul(transformMatrix);

				shader.setUniformMatrix("u_projectionViewMatrix", combinedMatrix);
				shader.setUniformi("u_texture", 0);
				// Alpha is min(128, int(shotFade × 0.75 × 255 × (speed / 10)^0.75)) / 256. At full
				// fade and speed 10, 191 is capped to 128, giving 0.5. At speed 2.5 the value is
				// 67, giving about 0.26.
				shader.setUniformf("u_colour", 0, 0, 0, Math.min(128, (int)(TakeShot.shotFade * 0.75f * 255 * Math.pow(TakeShot.collisionSpeed / 10f, 0.75f))) / 256f);
				Assets.meshCircle.render(shader, GL20.GL_TRIANGLES);	                

			}

			shader.end();
			// The guide mesh carries its own vertex colours and world coordinates, so only the
			// camera matrix is set for it.
			shaderColour.begin();
			Gdx.gl.glEnable(GL20.GL_BLEND);

			// The plain camera matrix is passed, with no model transform, because the mesh's
			// vertices are already in table space.
			shaderColour.setUniformMatrix("u_projectionViewMatrix", gameCamera.combined);
			TakeShot.cueBallMesh.render(shaderColour, GL20.GL_TRIANGLES);		

			shaderColour.end();
			spriteBatch.begin();

			// After the guide mesh, the test is set to pass everywhere, so the projected cue ghost
			// also draws over the cue ball.
			if (isStencil) {			
				Gdx.gl.glStencilFunc(GL20.GL_ALWAYS, 1, 1);
				Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_KEEP);
			} else {
				Gdx.gl.glDepthFunc(GL20.GL_ALWAYS);
			}

			// The ghost shows for the first half time unit and only when a projected position
			// exists. Its alpha falls from 0.5 at time 0 to 0 at 0.5.
			if (TakeShot.projectedCueTime < 0.5f && !TakeShot.currentProjectedCuePosition.isZero()) {

				// The projected positions are rotated by the change in aim, shotAngle minus
				// initialCueBallAngle, and placed relative to the cue ball. Subtracting a radius
				// gives the sprite's bottom-left corner.
				float currentPositionX = (float) (RenderBalls.ballStateRendered.physicsBalls[0].currentState.position.x - Balls.radius + TakeShot.currentProjectedCuePosition.x * Math.cos(TakeShot.shotAngle - TakeShot.initialCueBallAngle) - TakeShot.currentProjectedCuePosition.y * Math.sin(TakeShot.shotAngle - TakeShot.initialCueBallAngle));
				float currentPositionY = (float) (RenderBalls.ballStateRendered.physicsBalls[0].currentState.position.y - Balls.radius + TakeShot.currentProjectedCuePosition.y * Math.cos(TakeShot.shotAngle - TakeShot.initialCueBallAngle) + TakeShot.currentProjectedCuePosition.x * Math.sin(TakeShot.shotAngle - TakeShot.initialCueBallAngle));
				float lastPositionX = (float) (RenderBalls.ballStateRendered.physicsBalls[0].currentState.position.x - Balls.radius + TakeShot.lastProjectedCuePosition.x * Math.cos(TakeShot.shotAngle - TakeShot.initialCueBallAngle) - TakeShot.lastProjectedCuePosition.y * Math.sin(TakeShot.shotAngle - TakeShot.initialCueBallAngle));
				float lastPositionY = (float) (RenderBalls.ballStateRendered.physicsBalls[0].currentState.position.y - Balls.radius + TakeShot.lastProjectedCuePosition.y * Math.cos(TakeShot.shotAngle - TakeShot.initialCueBallAngle) + TakeShot.lastProjectedCuePosition.x * Math.sin(TakeShot.shotAngle - TakeShot.initialCueBallAngle));

				// The distance and angle between the last and current ghost positions pick the
				// shape: a single circle when they are closer than two radii, and a stretched
				// capsule otherwise.
				float distance = (float) Math.sqrt((currentPositionX - lastPositionX) * (currentPositionX - lastPositionX) + (currentPositionY - lastPositionY) * (currentPositionY - lastPositionY));
				float angle = (float) (180 * Math.atan2(currentPositionY - lastPositionY, currentPositionX - lastPositionX) / Math.PI);

				// For example, when the two positions are 1.5 radii apart, only the circle at the
				// current position is drawn.
				if (distance < 2 * Balls.radius) {					
					spriteBatch.setColor(1, 1, 1, 0.5f * (1 - 2 * TakeShot.projectedCueTime) * TakeShot.shotFade);
					spriteBatch.draw(Assets.textureCircle, currentPositionX, currentPositionY, (float) (2 * Balls.radius), (float) (2 * Balls.radius));
				} else {

					// factor is the ghost alpha. The capsule ends use it at the current end and
					// half of it at the last end. At time 0.25 with a full fade, that is 0.25 and
					// 0.125.
					float factor = 0.5f * (1 - 2 * TakeShot.projectedCueTime) * TakeShot.shotFade;
					float factor2 = factor / 2;

					spriteBatch.setColor(1, 1, 1, factor);
					spriteBatch.draw(Assets.textureHalfCircle, currentPositionX, currentPositionY, (float) Balls.radius, (float) Balls.radius, (float) (2 * Balls.radius), (float) (2 * Balls.radius), 1, 1, angle, 0, 0, 128, 128, false, false);
					spriteBatch.setColor(1, 1, 1, factor2);
					spriteBatch.draw(Assets.textureHalfCircle, lastPositionX, lastPositionY, (float) Balls.radius, (float) Balls.radius, (float) (2 * Balls.radius), (float) (2 * Balls.radius), 1, 1, 180 + angle, 0, 0, 128, 128, false, false);
					// The gradient and the white strip run from the current centre back towards
					// the last position, rotated by 180 + angle. Their alphas (half, then the
					// rest) add up to the full factor.
					spriteBatch.draw(Assets.textureGradient, currentPositionX + (float) Balls.radius, currentPositionY, 0, (float) Balls.radius, distance, (float) (2 * Balls.radius), 1, 1, 180 + angle, 0, 0, 128, 128, false, false);	            

					spriteBatch.setColor(1, 1, 1, factor - factor2);
					// The white strip uses alpha factor - factor2. Drawn over the gradient, it
					// keeps the strip from fading completely towards the last end.
					spriteBatch.draw(Assets.textureWhite, currentPositionX + (float) Balls.radius, currentPositionY, 0, (float) Balls.radius, distance, (float) (2 * Balls.radius), 1, 1, 180 + angle, 0, 0, 128, 128, false, false);	            

				}
			}

			// The ghost is flushed while the test is still active. The test is then switched off,
			// so the touch marker is drawn unmasked.
			spriteBatch.flush();

			if (isStencil) {
				Gdx.gl.glDisable(GL20.GL_STENCIL_TEST);
			} else {
				Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
			}	

			// The drag marker is shown for a human player outside replays. It has half-circle caps
			// at the first touch point and at the smoothed current touch, joined by a bar of one
			// radius width along the drag.
			if (!Replay.isReplay && !Game.isAI()) {
				spriteBatch.setColor(0, 0, 0, TakeShot.shotFade * 0.2f);
				// The cap angle points from the smoothed touch to the start point. The cap at the
				// other end uses 180 plus that angle, so the two caps face away from each other.
				spriteBatch.draw(Assets.textureHalfCircle, (float) (Controls.startTouchPointScaled.x - 0.5 * Balls.radius), (float) (Controls.startTouchPointScaled.y - 0.5 * Balls.radius), (float) (0.5 * Balls.radius), (float) (0.5 * Balls.radius), (float) Balls.radius, (float) Balls.radius, 1, 1, (float) (180 * Math.atan2(Controls.startTouchPointScaled.y - Controls.touchPointsSmoothedScaled[0].y, Controls.startTouchPointScaled.x - Controls.touchPointsSmoothedScaled[0].x) / Math.PI), 0, 0, 128, 128, false, false);
				spriteBatch.draw(Assets.textureCircle, (float) (Controls.startTouchPointScaled.x - 0.5 * Balls.radius), (float) (Controls.startTouchPointScaled.y - 0.5 * Balls.radius), (float) Balls.radius, (float) Balls.radius);
				spriteBatch.draw(Assets.textureWhite, (float) Controls.touchPointsSmoothedScaled[0].x, (float) (Controls.touchPointsSmoothedScaled[0].y - 0.5 * Balls.radius), 0, (float) (0.5 * Balls.radius), (float) Controls.startTouchPointScaled.dst(Controls.touchPointsSmoothedScaled[0]), (float) Balls.radius, 1, 1, (float) (180 * Math.atan2(Controls.startTouchPointScaled.y - Controls.touchPointsSmoothedScaled[0].y, Controls.startTouchPointScaled.x - Controls.touchPointsSmoothedScaled[0].x) / Math.PI), 0, 0, 128, 128, false, false);
				spriteBatch.draw(Assets.textureHalfCircle, (float) (Controls.touchPointsSmoothedScaled[0].x - 0.5 * Balls.radius), (float) (Controls.touchPointsSmoothedScaled[0].y - 0.5 * Balls.radius), (float) (0.5 * Balls.radius), (float) (0.5 * Balls.radius), (float) (Balls.radius), (float) (Balls.radius), 1, 1, (float) (180 + (180 * Math.atan2(Controls.startTouchPointScaled.y - Controls.touchPointsSmoothedScaled[0].y, Controls.startTouchPointScaled.x - Controls.touchPointsSmoothedScaled[0].x) / Math.PI)), 0, 0, 128, 128, false, false);
			}

		}

		// This disable also covers the case where no guides were drawn and the mask was left on
		// from the top of the method.
		if (isStencil) {
			Gdx.gl.glDisable(GL20.GL_STENCIL_TEST);
		} else {
			Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
		}

		spriteBatch.flush();

	}	

	/**
	 * Draws a faint 8-radius arrows square around the item selected in the challenge editor.
	 */
	public static void renderChallengeEditor() {

		spriteBatch.setColor(0, 0, 0, 0.25f);
		// A negative selection picks a star: physicsStars[selected + 3], so -3 to -1 map to stars
		// 0 to 2 (for example -1 gives star 2). A selection of 0 or more is an index into bn,
		// which gives the ball to mark.
		if (ChallengeEditor.selected < 0) {
			spriteBatch.draw(Assets.textureArrows, (float) RenderBalls.ballStateRendered.physicsStars[ChallengeEditor.selected + 3].position.x - (float) Balls.radius * 4f, (float) RenderBalls.ballStateRendered.physicsStars[ChallengeEditor.selected + 3].position.y - (float) Balls.radius * 4f, (float) Balls.radius * 8f, (float) Balls.radius * 8f);
		} else {
			spriteBatch.draw(Assets.textureArrows, (float) RenderBalls.ballStateRendered.physicsBalls[Challenge.currentChallengeLevelData.bn[ChallengeEditor.selected]].currentState.position.x - (float) Balls.radius * 4f, (float) RenderBalls.ballStateRendered.physicsBalls[Challenge.currentChallengeLevelData.bn[ChallengeEditor.selected]].currentState.position.y - (float) Balls.radius * 4f, (float) Balls.radius * 8f, (float) Balls.radius * 8f);
		}
		spriteBatch.flush();

	}

	/**
	 * Draws rings for match and tutorial calls: one round the cue ball, one per ball and one per
	 * pocket. Each ring uses its icon's current scale as its radius and its red channel and alpha
	 * as the colour.
	 */
	public static void renderCalls() {		

		// A ring is skipped when its scale or alpha is 0, which saves a draw call for icons that
		// are not showing.
		if (CallingBalls.ballMoveIcon.currentScale > 0 && CallingBalls.ballMoveIcon.currentColorA > 0) {
			spriteBatch.setColor(CallingBalls.ballMoveIcon.currentColorR, 0, 0, CallingBalls.ballMoveIcon.currentColorA);
			spriteBatch.draw(Assets.textureRing, (float) RenderBalls.ballStateRendered.physicsBalls[0].currentState.position.x - CallingBalls.ballMoveIcon.currentScale, (float) RenderBalls.ballStateRendered.physicsBalls[0].currentState.position.y - CallingBalls.ballMoveIcon.currentScale, CallingBalls.ballMoveIcon.currentScale * 2, CallingBalls.ballMoveIcon.currentScale * 2);
		}

		// Ball call icon i is drawn at ball i. The icon array indexes the ball array directly.
		for (int i = 0; i < CallingBalls.ballCallIcon.length; i++) {
			if (CallingBalls.ballCallIcon[i].currentScale > 0 && CallingBalls.ballCallIcon[i].currentColorA > 0) {
				spriteBatch.setColor(CallingBalls.ballCallIcon[i].currentColorR, 0, 0, CallingBalls.ballCallIcon[i].currentColorA);
				spriteBatch.draw(Assets.textureRing, (float) RenderBalls.ballStateRendered.physicsBalls[i].currentState.position.x - CallingBalls.ballCallIcon[i].currentScale, (float) RenderBalls.ballStateRendered.physicsBalls[i].currentState.position.y - CallingBalls.ballCallIcon[i].currentScale, CallingBalls.ballCallIcon[i].currentScale * 2, CallingBalls.ballCallIcon[i].currentScale * 2);
			}
		}

		// Pocket call icon i is drawn at Table.pockets[i]. The pocket array must have at least as
		// many entries as the icon array.
		for (int i = 0; i < CallingBalls.pocketCallIcon.length; i++) {
			if (CallingBalls.pocketCallIcon[i].currentScale > 0 && CallingBalls.pocketCallIcon[i].currentColorA > 0) {
				spriteBatch.setColor(CallingBalls.pocketCallIcon[i].currentColorR, 0, 0, CallingBalls.pocketCallIcon[i].currentColorA);
				spriteBatch.draw(Assets.textureRing, (float) Table.pockets[i].position.x - CallingBalls.pocketCallIcon[i].currentScale, (float) Table.pockets[i].position.y - CallingBalls.pocketCallIcon[i].currentScale, CallingBalls.pocketCallIcon[i].currentScale * 2, CallingBalls.pocketCallIcon[i].currentScale * 2);
			}
		}
		
		spriteBatch.flush();

	}

	/**
	 * Draws the bottom option bar: replay and pause icons above it when no overlay is open, then a
	 * black strip, then every button, the replay indicator, and the rest of the buttons. Each
	 * button draws itself with the shot bar font.
	 */
	public static void renderOptionBar() {

		Assets.shotBarFont.setColor(1, 1, 1, 1);

		// The replay and pause icons are drawn before the black strip. Wherever they overlap the
		// strip, they are covered.
		if (ScreenController.overlayState == OverlayState.NONE) {

			if (OptionBar.replayIcon.fade > 0) {
				if (OptionBar.replayIcon.texture != null) {				
					spriteBatch.setColor(OptionBar.replayIcon.r, OptionBar.replayIcon.g, OptionBar.replayIcon.b, OptionBar.replayIcon.fade * OptionBar.replayIcon.a); 
					spriteBatch.draw(OptionBar.replayIcon.texture, OptionBar.replayIcon.x - OptionBar.replayIcon.width / 2, OptionBar.replayIcon.y - OptionBar.replayIcon.height / 2, OptionBar.replayIcon.width, OptionBar.replayIcon.height);
				}			
			}

			if (OptionBar.pauseIcon.fade > 0) {
				if (OptionBar.pauseIcon.texture != null) {				
					spriteBatch.setColor(OptionBar.pauseIcon.r, OptionBar.pauseIcon.g, OptionBar.pauseIcon.b, OptionBar.pauseIcon.fade * OptionBar.pauseIcon.a); 
					spriteBatch.draw(OptionBar.pauseIcon.texture, OptionBar.pauseIcon.x - OptionBar.pauseIcon.width / 2, OptionBar.pauseIcon.y - OptionBar.pauseIcon.height / 2, OptionBar.pauseIcon.width, OptionBar.pauseIcon.height);
				}			
			}

		}

		// The black strip runs along the bottom of the screen at optionBarHeightPixels high, under
		// the buttons.
		spriteBatch.setColor(0, 0, 0, 1);
		spriteBatch.draw(Assets.textureWhite, 0, 0, Display.screenWidthPixels, Display.optionBarHeightPixels);		

		// Every button is asked to render, whatever the state. Each button decides for itself
		// whether and how it shows.
		OptionBar.exitButton.render(spriteBatch, Assets.shotBarFont);   	
		OptionBar.backButton.render(spriteBatch, Assets.shotBarFont);

		OptionBar.quitButton.render(spriteBatch, Assets.shotBarFont);
		OptionBar.replayButton.render(spriteBatch, Assets.shotBarFont);
		OptionBar.previousButton.render(spriteBatch, Assets.shotBarFont);
		OptionBar.nextButton.render(spriteBatch, Assets.shotBarFont);
		OptionBar.playButton.render(spriteBatch, Assets.shotBarFont);
		OptionBar.pauseButton.render(spriteBatch, Assets.shotBarFont);

		OptionBar.statsButton.render(spriteBatch, Assets.shotBarFont);
		OptionBar.optionsButton.render(spriteBatch, Assets.shotBarFont);	

		for (int i = 0; i < OptionBar.replayButtons.length; i++) OptionBar.replayButtons[i].render(spriteBatch, Assets.shotBarFont);

		// The replay indicator draws its texture and its name centred on the same point, both
		// faded by fade × a. The text is lifted by half the cap height so it is centred
		// vertically.
		if (OptionBar.replayIndicator.fade > 0) {

			if (OptionBar.replayIndicator.texture != null) {			
				spriteBatch.setColor(OptionBar.replayIndicator.r, OptionBar.replayIndicator.g, OptionBar.replayIndicator.b, OptionBar.replayIndicator.fade * OptionBar.replayIndicator.a); 
				spriteBatch.draw(OptionBar.replayIndicator.texture, OptionBar.replayIndicator.x - OptionBar.replayIndicator.width / 2f, OptionBar.replayIndicator.y - OptionBar.replayIndicator.height / 2f, OptionBar.replayIndicator.width, OptionBar.replayIndicator.height);
			}
			// The text uses a wrap width of 0 with CENTER alignment, which centres each line on x.
			if (OptionBar.replayIndicator.name != null) {
				Assets.shotBarFont.setColor(OptionBar.replayIndicator.r, OptionBar.replayIndicator.g, OptionBar.replayIndicator.b, OptionBar.replayIndicator.fade * OptionBar.replayIndicator.a);				
				Assets.shotBarFont.drawMultiLine(spriteBatch, OptionBar.replayIndicator.name, OptionBar.replayIndicator.x, OptionBar.replayIndicator.y + Assets.shotBarFont.getCapHeight() / 2, 0, HAlignment.CENTER);
			}			
		}

		OptionBar.nominateButton.render(spriteBatch, Assets.shotBarFont);
		OptionBar.startButton.render(spriteBatch, Assets.shotBarFont);		
		OptionBar.confirmButton.render(spriteBatch, Assets.shotBarFont);
		OptionBar.retryButton.render(spriteBatch, Assets.shotBarFont);
		OptionBar.endFrameButton.render(spriteBatch, Assets.shotBarFont);
		OptionBar.purchaseButton.render(spriteBatch, Assets.shotBarFont);

		spriteBatch.flush();
	}

	/**
	 * Draws the menu title bar as a black strip along the top of the screen, then the title lines.
	 * The text is clipped to the strip through the stencil or depth mark it writes. fade scales
	 * the alpha of both.
	 */
	public static void renderTitleBar(float fade) {

		// In stencil mode every covered pixel is incremented, and the text later passes only where
		// the value is odd (EQUAL 1 under mask 1). In depth mode the strip writes depth at the
		// raised z, and the text must match it exactly.
		if (isStencil) {
			Gdx.gl.glEnable(GL20.GL_STENCIL_TEST);
			Gdx.gl.glStencilFunc(GL20.GL_ALWAYS, 0, 0);
			// With the reference and mask both 0, the ALWAYS test passes everywhere. Only the INCR
			// operation changes the buffer.
			Gdx.gl.glStencilOp(GL20.GL_INCR, GL20.GL_INCR, GL20.GL_INCR);
		} else {
			Gdx.gl.glDepthMask(true);
			Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
			Gdx.gl.glDepthFunc(GL20.GL_ALWAYS);
			spriteBatch.setTransformMatrix(raisedMatrix);
		}

		// The strip height is shotBarHeightPixels, taken up from the top edge of the screen.
		spriteBatch.setColor(0, 0, 0, fade);
		spriteBatch.draw(Assets.textureWhite, 0, Display.screenHeightPixels - Display.shotBarHeightPixels, Display.screenWidthPixels, Display.shotBarHeightPixels);
		spriteBatch.flush();

		// From here on, the test passes only on the strip. The depth mask is switched off, so the
		// text does not change the mark.
		if (isStencil) {
			Gdx.gl.glStencilFunc(GL20.GL_EQUAL, 1, 1);
			Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_KEEP);	
		} else {
			Gdx.gl.glDepthMask(false);
			Gdx.gl.glDepthFunc(GL20.GL_EQUAL);
		}

		// The batch colour and the font colour are both set, because glyphs are drawn in the
		// font's colour.
		spriteBatch.setColor(1, 1, 1, fade);
		Assets.shotBarFont.setColor(1, 1, 1, fade);

		// Two optional lines, each centred on title.x at its own y. A null name skips that line.
		if (TitleBar.title.name1 != null) {
			Assets.shotBarFont.drawMultiLine(spriteBatch, TitleBar.title.name1, TitleBar.title.x, TitleBar.title.y1 + Assets.shotBarFont.getCapHeight() / 2, 0, HAlignment.CENTER);					
		}

		if (TitleBar.title.name2 != null) {				
			Assets.shotBarFont.drawMultiLine(spriteBatch, TitleBar.title.name2, TitleBar.title.x, TitleBar.title.y2 + Assets.shotBarFont.getCapHeight() / 2, 0, HAlignment.CENTER);					
		}

		spriteBatch.flush();

		if (isStencil) {
			Gdx.gl.glDisable(GL20.GL_STENCIL_TEST);
		} else {
			Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
		}	

	}

	/**
	 * Draws the in-game shot bar as an opaque black strip at the top of the screen, then ShotBar's
	 * content clipped to that strip. This mirrors renderTitleBar, except the stencil is set with
	 * REPLACE to 1 rather than incremented.
	 */
	public static void renderShotBar() {

		// REPLACE writes the reference value into every strip pixel. That also clears the cue
		// ball's bit 4 there, so the later test compares against exactly 1.
		if (isStencil) {
			Gdx.gl.glEnable(GL20.GL_STENCIL_TEST);
			Gdx.gl.glStencilFunc(GL20.GL_ALWAYS, 1, 1);
			Gdx.gl.glStencilOp(GL20.GL_REPLACE, GL20.GL_REPLACE, GL20.GL_REPLACE);
		} else {
			Gdx.gl.glDepthMask(true);
			Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
			Gdx.gl.glDepthFunc(GL20.GL_ALWAYS);
			spriteBatch.setTransformMatrix(raisedMatrix);
		}

		// The strip is opaque and drawn before its contents, which hides anything already in that
		// area.
		spriteBatch.setColor(0, 0, 0, 1);
		spriteBatch.draw(Assets.textureWhite, 0, Display.screenHeightPixels - Display.shotBarHeightPixels, Display.screenWidthPixels, Display.shotBarHeightPixels);
		spriteBatch.flush();

		// Only pixels inside the strip now pass, so ShotBar content that spills outside it is
		// clipped.
		if (isStencil) {
			Gdx.gl.glStencilFunc(GL20.GL_EQUAL, 1, 1);
			Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_KEEP);	
		} else {
			Gdx.gl.glDepthMask(false);
			Gdx.gl.glDepthFunc(GL20.GL_EQUAL);
		}

		spriteBatch.setColor(1, 1, 1, 1);
		Assets.shotBarFont.setColor(1, 1, 1, 1);

		// The colours are reset to white first, so ShotBar starts from a known tint.
		ShotBar.render(spriteBatch, Assets.shotBarFont);

		spriteBatch.flush();

		// The raised batch transform stays set in depth mode. Only the test is turned off.
		if (isStencil) {
			Gdx.gl.glDisable(GL20.GL_STENCIL_TEST);
		} else {
			Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
		}	

	}

	/**
	 * Draws the current frame rate near the top-left of the game area, coloured by speed.
	 */
	public static void renderFPS() {
		fps = Gdx.graphics.getFramesPerSecond();
		// Above 50 fps is green, 31 to 50 orange, and 30 or less red. For example, 45 fps shows
		// orange.
		if (fps > 50) {
			Assets.shotBarFont.setColor(0, 1, 0, 1);
		} else if (fps > 30) {
			Assets.shotBarFont.setColor(1, 0.55f, 0, 1);	
		} else {
			Assets.shotBarFont.setColor(0.8f, 0, 0, 1);			
		}
		// Drawn 10 pixels in from the left and 10 above the game height.
		Assets.shotBarFont.draw(spriteBatch, String.valueOf(fps), 10, Display.gameHeightPixels + 10);
	}

	/**
	 * Draws the splash screen in its own batch pass. It can run without render(), so it rebuilds
	 * the cameras itself first.
	 */
	public static void renderSplashScreen() {

		// update() is called here so the menu camera is valid even before the first normal frame.
		// Each call also moves the flip animation one step.
		update();

		spriteBatch.setProjectionMatrix(menuCamera.combined);

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		spriteBatch.begin();
		// The 1024x512 logo is drawn at the screen height by half that height and centred on the
		// screen. On a 1280x720 screen it sits at x 280, y 180, with a size of 720x360.
		spriteBatch.draw(loading, Display.screenWidthPixels / 2 - Display.screenHeightPixels / 2, Display.screenHeightPixels / 4, Display.screenHeightPixels, Display.screenHeightPixels / 2, 0, 0, 1024, 512, false, false);
		spriteBatch.end();
	}

}

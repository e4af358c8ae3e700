package com.talvario.totalpool;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.graphics.Texture;
import com.talvario.maths.Quaternion;
import com.talvario.maths.Rand;
import com.talvario.maths.Vector3;
import com.talvario.totalpool.HUD.KeyboardPage;
import com.talvario.totalpool.HUD.OptionBar;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.HUD.StatsPage;
import com.talvario.totalpool.HUD.TitleBar;
import com.talvario.totalpool.UI.BasicIcons;
import com.talvario.totalpool.UI.FadeGraphic;
import com.talvario.totalpool.controls.AdjustSpin;
import com.talvario.totalpool.controls.Controls;
import com.talvario.totalpool.controls.TakeShot;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Collision;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.MovingBalls;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.match.Match;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.gameplay.physics.Physics;
import com.talvario.totalpool.gameplay.physics.PhysicsBall;
import com.talvario.totalpool.menu.Menu;
import com.talvario.totalpool.playstate.PlayState;
import com.talvario.totalpool.shot.Shot;
import com.talvario.totalpool.shot.ShotState;

/**
 * Starts the game's logic the way PoolGame.create and createGame do, without a window, GL, natives
 * or a sound device. Gdx.app, graphics and input are small stand-ins; files and preferences are the
 * desktop backend's, kept under a temporary user.home.
 */
public class TestGame {

	/**
	 * A temporary home folder used for the whole run and deleted when the JVM exits.
	 */
	public static final File home;
	/**
	 * One Preferences per name, so repeated getPreferences calls share one object. Clearing it
	 * makes the next call read from disk again.
	 */
	static final Map<String, Preferences> preferences = new HashMap<String, Preferences>();

	static {
		try {
			home = Files.createTempDirectory("pool-test").toFile();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// Tests leave their files behind for the next setUp to clear, so the folder goes only at
		// exit.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(home)));
		// LwjglFiles reads user.home once, when the class loads: external files land in home.
		System.setProperty("user.home", home.getPath());
		// Must stay after setProperty: created before it, files would land in the real user.home.
		Gdx.files = new LwjglFiles();
		// Set before any game class logs or asks for preferences, which all go through Gdx.app.
		Gdx.app = stub(Application.class);
		Gdx.graphics = stub(Graphics.class);
		Gdx.input = stub(Input.class);
	}

	/**
	 * A stand-in whose methods return zero, false or null, except the few the game reads.
	 */
	@SuppressWarnings("unchecked")
	static <T> T stub(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "getType":
				return Application.ApplicationType.Desktop;
			case "getPreferences":
				// The first request for a name creates its preferences, kept under home's .prefs
				// folder, which clearStorage deletes.
				String name = (String) args[0];
				if (!preferences.containsKey(name))
					preferences.put(name, new LwjglPreferences(name));
				return preferences.get(name);
			case "getWidth":
				// Same 960 by 540 as the desktop window, so Display sizes things as in a real run.
				return 960;
			case "getHeight":
				return 540;
			case "getDensity":
				return 1f;
			case "getDeltaTime":
			case "getRawDeltaTime":
				// 1/60 second, one frame at 60 frames per second.
				return 1f / 60f;
			// Object's hashCode, equals and toString reach the handler too. These keep the proxy
			// usable as a map key and printable.
			case "hashCode":
				return System.identityHashCode(proxy);
			case "equals":
				return proxy == args[0];
			case "toString":
				return type.getSimpleName();
			}
			// A primitive return type needs a value of exactly its type. null for a double would
			// throw when unboxed, and a boxed Integer for a long would fail the cast, hence 0L.
			Class<?> r = method.getReturnType();
			if (r == boolean.class)
				return false;
			if (r == int.class)
				return 0;
			if (r == long.class)
				return 0L;
			if (r == float.class)
				return 0f;
			return null;
		});
	}

	/**
	 * Forgets saved progress and preferences, as on a first start.
	 */
	public static void clearStorage() {
		// Dropped so the next getPreferences reads the emptied files rather than cached values.
		preferences.clear();
		delete(new File(home, "Android"));
		delete(new File(home, ".prefs"));
	}

	static void delete(File file) {
		// listFiles is null for a plain file or a missing path, so this handles files, folders and
		// absent paths alike. Children go first, as a folder is deleted only when empty.
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}

	/**
	 * Starts again on what the last run saved, as when the game is reopened.
	 */
	public static void restart() {
		// Only the cached preferences go. The files stay, so start loads what was saved.
		preferences.clear();
		start();
	}

	/**
	 * PoolGame.create then createGame for the desktop demo (isOpenSL false, isFree, isDemo and isAds
	 * true), less what needs GL: Renderer.initialize, the asset manager, and the cue ball trail mesh
	 * that TakeShot.initialize builds inside Game.initialize. The textures stay null.
	 */
	public static void start() {
		DesktopAppHandler appHandler = new DesktopAppHandler();
		// false for OpenSL, so sounds take the asset manager path, as on the desktop.
		AudioController.initialize(appHandler, false);
		LanguagesManager.initialize();
		Settings.initialize();
		Display.resize();
		// The demo flags, all true as in DesktopLauncher. appHandler only logs store and ad calls.
		ScreenController.initialize(true, true, true, appHandler);
		// One entry per ball, cue ball included, all null as no GL textures load.
		Assets.textureBallNumber = new Texture[16];

		Rand.initialize();
		// Reseeded with 7 after initialize, so draws through Rand.random repeat the same way every
		// run.
		Rand.random = new Random(7);
		Achievements.initialize();
		// As in a new process, nothing loaded yet
		JsonData.saveData = null;
		JsonData.isLoaded = false;
		JsonData.initialize();
		Controls.initialize();
		OptionBar.initialize();
		OptionsPage.initialize();
		StatsPage.initialize();
		KeyboardPage.initialize();
		ShotBar.initialize();
		TitleBar.initialize();
		BasicIcons.initialize();
		// Kept where Game.initialize runs in createGame's order, before Table, Balls and Menu.
		initializeGame();
		Table.initialize();
		Balls.initialize();
		Menu.initialize();
		MovingBalls.initialize();

		// No sound device: every effect is dropped at zero volume, as with the options at 0.
		AudioController.sfxVolume = 0;
		AudioController.crowdVolume = 0;
		AudioController.musicVolume = 0;
	}

	/**
	 * Game.initialize without TakeShot's Mesh, which needs the engine's natives: the same statics,
	 * set to the same new objects.
	 */
	static void initializeGame() {
		Physics.initialize();
		TakeShot.velocity = new Vector3();
		TakeShot.hamperedSpin = new Vector3();
		TakeShot.topSpinVector = new Vector3();
		TakeShot.sideSpinVector = new Vector3();
		TakeShot.angularVelocity = new Vector3();
		TakeShot.shotDirection = new Vector3();
		TakeShot.firstCollision = new Collision();
		TakeShot.firstCollisionState = new BallState();
		TakeShot.tempQ = new Quaternion();
		TakeShot.currentProjectedCuePosition = new Vector3();
		TakeShot.lastProjectedCuePosition = new Vector3();
		TakeShot.collisionPosition = new Vector3();
		AdjustSpin.initialize();
		ShotState.initialize();
		Game.normalVector = new Vector3();
		Game.firstCollision = new Collision();
		Game.replayBallState = new BallState();
		Game.replayPlayState = new PlayState();
		Game.replayShot = new Shot();
		// Assets.textureCueBallChalk is null here, as no textures load.
		Game.chalkFade = new FadeGraphic(Assets.textureCueBallChalk, 1, 1, 1, 1);
	}

	/**
	 * Starts a match the way the prematch screen does, through Game.start, with its default table
	 * (5 foot UK, 6 foot US): player 0 breaks, score is the prematch "Best of" option (0 for one
	 * frame), aiLevel 0 for two players.
	 */
	public static void startMatch(Match.MatchType matchType, int aiLevel, int score) {
		Game.gameType = Game.GameType.MATCH;
		Game.matchType = matchType;
		Game.firstBreak = 1;
		Game.nextBreak = 0;
		Game.score = score;
		Game.tableSize = matchType == Match.MatchType.WORLDRULES || matchType == Match.MatchType.BLACKBALL ? 5 : 6;
		Game.tableColour = 0;
		Game.ballType = 0;
		Game.aiType = aiLevel;
		Game.start();
	}

	/**
	 * Puts ball i at (x, y) as fractions of the half play width and height, at rest and on the table.
	 */
	public static void place(BallState ballState, int i, double x, double y) {
		PhysicsBall ball = ballState.physicsBalls[i];
		ball.currentState.isPotted = false;
		ball.currentState.motion = 0;
		ball.currentState.velocity.set(0, 0, 0);
		ball.currentState.angularVelocity.set(0, 0, 0);
		// z 0 is the table surface. x of 1 is the edge of the play area and 0 its centre, so x 0.5
		// lands halfway out.
		ball.currentState.position.set(x * Table.tablePlayWidthHalf, y * Table.tablePlayHeightHalf, 0);
		ball.isMoved = true;
		ball.calculateExtents();
	}

	/**
	 * Takes every ball but the cue ball off the table.
	 */
	public static void clearTable(BallState ballState) {
		// Starts at 1: ball 0 is the cue ball and stays on the table.
		for (int i = 1; i < 16; i++) {
			ballState.physicsBalls[i].currentState.isPotted = true;
			ballState.physicsBalls[i].currentState.motion = 0;
			ballState.physicsBalls[i].isMoved = true;
		}
	}

	/**
	 * Lines up ball i to be potted in a pocket: ball i stands in front of the pocket on the line to
	 * the centre of the table and the cue ball behind it on the same line. Returns the aim angle.
	 */
	public static double lineUp(BallState ballState, int i, int pocket) {
		Vector3 p = Table.pockets[pocket].position;
		// Unit direction from the pocket towards the middle. A corner at (+, +) gives about
		// (-0.707, -0.707), and a pocket with x 0 gives (0, -1) or (0, 1).
		double ux = -Math.signum(p.x), uy = -Math.signum(p.y), len = Math.sqrt(ux * ux + uy * uy);
		ux /= len;
		uy /= len;
		// Object ball 0.2 m in from the pocket and cue ball 0.45 m, so their centres are 0.25 m
		// apart on one line.
		putAt(ballState, i, p.x + ux * 0.2, p.y + uy * 0.2);
		putAt(ballState, 0, p.x + ux * 0.45, p.y + uy * 0.45);
		// Points from the cue ball towards the pocket. For example, u = (0, -1) gives atan2(1, 0)
		// = pi / 2.
		return Math.atan2(-uy, -ux);
	}

	/**
	 * Pots ball i in the pocket with a drawn shot, so the cue ball stays on the table.
	 */
	public static void pot(int i, int pocket) {
		play(1.5, lineUp(Game.currentBallStateSimulated, i, pocket), 0, -0.6);
	}

	/**
	 * Pots ball i in the pocket with a hard follow shot, which sends the cue ball in after it.
	 */
	public static void scratch(int i, int pocket) {
		play(2.5, lineUp(Game.currentBallStateSimulated, i, pocket), 0, 0.9);
	}

	/**
	 * Plays the cue ball gently into ball i without potting anything.
	 */
	public static void hit(int i, double speed) {
		play(speed, angle(Game.currentBallStateSimulated, 0, i), 0, 0);
	}

	/**
	 * Calls a ball and a pocket for the next shot, as TakeShot.untouch does when the player picks
	 * them.
	 */
	public static void call(int ball, int pocket) {
		Game.currentShot.initialShotParameters.ballCalled = ball;
		Game.currentShot.initialShotParameters.isBallCalled = true;
		Game.currentShot.initialShotParameters.pocketCalled = pocket;
		Game.currentShot.initialShotParameters.isPocketCalled = true;
	}

	/**
	 * The table after a break: open, no ball in hand, no two shots.
	 */
	public static void afterBreak() {
		PlayState play = Game.currentPlayState;
		play.isBreak = false;
		play.isOpen = true;
		play.isCueBallMovable = false;
		play.isCueBallInBaulk = false;
		play.isTwoShots = false;
		// Recalculated after the flags above change, as the legal targets and callable balls
		// depend on them.
		Match.currentRuleset.calculateLegalTargets(play, Game.currentBallStateSimulated);
		Match.currentRuleset.calculateCallableBalls(play, Game.currentBallStateSimulated);
	}

	/**
	 * After the break, player 0 has group 1 and player 1 group 2, group 1 is cleared, and only the
	 * black and the given ball stand on the table, the ball on the centre spot.
	 */
	public static void onTheBlack(int ball) {
		PlayState play = Game.currentPlayState;
		afterBreak();
		// Set after afterBreak, which opens the table.
		play.isOpen = false;
		play.playerColours[0] = 1;
		play.playerColours[1] = 2;
		play.isColourAllPotted[1] = true;
		clearTable(Game.currentBallStateSimulated);
		// After clearTable, which marks every ball but the cue ball potted, putAt brings this one
		// back.
		putAt(Game.currentBallStateSimulated, ball, 0, 0);
	}

	/**
	 * Puts ball i at rest at (x, y) in metres, on the table.
	 */
	public static void putAt(BallState ballState, int i, double x, double y) {
		// Divides by the half sizes that place multiplies back in, so (x, y) ends up in metres.
		place(ballState, i, x / Table.tablePlayWidthHalf, y / Table.tablePlayHeightHalf);
	}

	/**
	 * The direction from ball a to ball b, for aiming the cue ball.
	 */
	public static double angle(BallState ballState, int a, int b) {
		Vector3 pa = ballState.physicsBalls[a].currentState.position, pb = ballState.physicsBalls[b].currentState.position;
		return Math.atan2(pb.y - pa.y, pb.x - pa.x);
	}

	/**
	 * Plays the current shot as the game loop does: Game.takeShot, fixed physics steps with the
	 * rules notified until every ball is still, then Game.endShot and, after a foul's pause,
	 * Game.nextShot. Returns the number of steps.
	 */
	public static int play(double cueSpeed, double angle, double spinX, double spinY) {
		Game.currentShot.initialShotParameters.cueSpeed = cueSpeed;
		Game.currentShot.initialShotParameters.angle = angle;
		Game.currentShot.initialShotParameters.spin.set(spinX, spinY, 0);
		// Elevation 0: a level cue on every shot.
		Game.currentShot.initialShotParameters.elevation = 0;
		Game.takeShot();
		int steps = simulate(Game.currentBallStateSimulated, Game.currentShot);
		Game.endShot();
		// After a foul, endShot leaves the game waiting. No frame loop ends the wait here, so it
		// is ended by hand.
		if (Game.isWaiting) {
			Game.isWaiting = false;
			Game.nextShot();
		}
		return steps;
	}

	/**
	 * Runs Game.updatePhysics in steps of Game.timeStep until every ball is at rest.
	 */
	public static int simulate(BallState ballState, Shot shot) {
		int steps = 0;
		// takeShot must leave isBallsStill false. Otherwise no step runs and 0 is returned.
		while (!ballState.isBallsStill) {
			Game.updatePhysics(ballState, shot, Game.timeStep, true, false);
			// Assumed still, then cleared by any ball whose motion is not 0, checked over every
			// ball each step.
			ballState.isBallsStill = true;
			for (PhysicsBall ball : ballState.physicsBalls)
				if (ball.currentState.motion != 0)
					ballState.isBallsStill = false;
			// 7200 steps, two minutes at 60 steps a second. The bound keeps a shot that never
			// settles from hanging the test run.
			if (++steps > 60 * 120)
				throw new AssertionError("balls still moving after two minutes of play");
		}
		return steps;
	}
}

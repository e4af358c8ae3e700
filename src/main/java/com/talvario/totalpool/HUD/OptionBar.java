/*
 * Runs the bottom bar of shared, static buttons for menus, overlays and the game table.
 * initialize() builds every button and icon and ends by calling resize(), so it must run before
 * any other method here; until then every field is null. Each frame, update() turns every button
 * off, then turns back on only the ones the current overlay, screen, game type and play state
 * allow, and sets labels whose text changes. touch() and drag() pass input on to each button, and
 * untouch() carries out the action of every button whose untouch() returns true, changing game,
 * replay and screen state.
 */
package com.talvario.totalpool.HUD;

import com.talvario.totalpool.Achievements;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.LanguagesManager;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.UI.Button;
import com.talvario.totalpool.UI.FadeGraphic;
import com.talvario.totalpool.UI.ReplayIndicator;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Replay;
import com.talvario.totalpool.gameplay.challenge.Challenge;
import com.talvario.totalpool.gameplay.challenge.ChallengeEditor;
import com.talvario.totalpool.gameplay.match.AI;
import com.talvario.totalpool.gameplay.match.Match;
import com.talvario.totalpool.menu.Menu;
import com.talvario.totalpool.menu.PrematchMenuScreen;
import com.talvario.totalpool.shot.ShotState;
import com.talvario.totalpool.tutorial.Tutorial;

public class OptionBar {
	/**
	 * Shared by update(), which sets isActive and labels, and untouch(), which acts on them;
	 * several text buttons sit in the same centre slot, so update() must keep only one of them
	 * active at a time.
	 */
	public static Button backButton, exitButton, quitButton, confirmButton, statsButton, optionsButton, replayButton,
			playButton, pauseButton, purchaseButton, retryButton, previousButton, nextButton, nominateButton,
			startButton, endFrameButton;
	/**
	 * Six replay controls: indices 0 to 2 pick play speeds 0.25, 1 and 4, index 3 goes to the
	 * previous shot, index 4 shows and replays the current shot, and index 5 goes to the next
	 * shot; untouch() maps these same indices to its actions.
	 */
	public static Button[] replayButtons;
	/**
	 * Strip under the replay speed buttons; update() moves it to the x of the button whose speed
	 * matches Game.playSpeed.
	 */
	public static ReplayIndicator replayIndicator;
	/**
	 * Centred overlays that fade in while a replay runs or the game is paused.
	 */
	public static FadeGraphic replayIcon, pauseIcon;

	public static void initialize() {
		backButton = new Button(Assets.tr_icon_back);
		quitButton = new Button(Assets.tr_icon_exit);
		replayButton = new Button(Assets.tr_icon_replay);
		pauseButton = new Button(Assets.tr_icon_pause);
		playButton = new Button(Assets.tr_icon_play);
		statsButton = new Button(Assets.tr_icon_stats);
		optionsButton = new Button(Assets.tr_icon_settings);
		replayButtons = new Button[6];
		replayButtons[0] = new Button(Assets.tr_icon_slow);
		replayButtons[1] = new Button(Assets.tr_icon_medium);
		replayButtons[2] = new Button(Assets.tr_icon_fast);
		replayButtons[3] = new Button(Assets.tr_icon_previous);
		// No label yet: update() writes the 1-based shot number into this button during a replay.
		replayButtons[4] = new Button("");
		replayButtons[5] = new Button(Assets.tr_icon_next);
		// Labels of the nominate and end-frame buttons are set by update() from the match or
		// tutorial state.
		nominateButton = new Button("");
		startButton = new Button(LanguagesManager.getString("Play"));
		exitButton = new Button(LanguagesManager.getString("Exit"));
		confirmButton = new Button(LanguagesManager.getString("Confirm"));
		endFrameButton = new Button("");
		purchaseButton = new Button(LanguagesManager.getString("Purchase full game"));
		retryButton = new Button(LanguagesManager.getString("Retry"));
		previousButton = new Button(LanguagesManager.getString("Last"));
		nextButton = new Button(LanguagesManager.getString("Next"));
		replayIndicator = new ReplayIndicator(Assets.textureWhite, 1f, 1f, 1f, 1f);
		replayIcon = new FadeGraphic(Assets.textureReplayIcon, 0f, 0f, 0f, 0.25f);
		pauseIcon = new FadeGraphic(Assets.texturePauseIcon, 0f, 0f, 0f, 0.25f);
		// Called last because it lays out every object created above.
		resize();
	}

	/**
	 * Decides each frame which controls are shown: everything is reset first, so a button stays
	 * active only if a branch below turns it on again this frame.
	 */
	public static void update() {
		// Set active
		backButton.isActive = true;
		statsButton.isActive = true;
		optionsButton.isActive = true;
		for (int i = 0; i < replayButtons.length; i++) {
			replayButtons[i].isActive = false;
		}
		quitButton.isActive = false;
		replayButton.isActive = false;
		pauseButton.isActive = false;
		playButton.isActive = false;
		exitButton.isActive = false;
		confirmButton.isActive = false;
		nominateButton.isActive = false;
		endFrameButton.isActive = false;
		retryButton.isActive = false;
		previousButton.isActive = false;
		nextButton.isActive = false;
		purchaseButton.isActive = false;
		startButton.isActive = false;
		// Target fades go to zero so the icons fade out unless a replay or pause branch sets them
		// back to 1.
		pauseIcon.targetFade = 0f;
		replayIcon.targetFade = 0f;
		replayIndicator.targetFade = 0f;
		switch (ScreenController.overlayState) {
		case NONE:
			switch (ScreenController.screenState) {
			case MENUSCREEN:
				// The main menu has nothing to go back to, so the quit button takes the back
				// button's place; both run the same action in untouch().
				if (Menu.current == Menu.main) {
					backButton.isActive = false;
					quitButton.isActive = true;
				}
				// Start is offered unless the selected entry of any scroll list is locked; for
				// example, if a list has selected = 2 and isLocked[2] is true, start stays off
				// whatever the other lists hold.
				startButton.isActive = true;
				for (int i = 0; i < Menu.current.scrollLists.length; i++) {
					if (Menu.current.scrollLists[i].isLocked[Menu.current.scrollLists[i].selected]) {
						startButton.isActive = false;
					}
				}
				// The prematch screen adds its match options, which block start the same way as
				// the scroll lists.
				if (Menu.current instanceof PrematchMenuScreen) {
					for (int i = 0; i < (((PrematchMenuScreen) Menu.current).matchOptions.options1.length); i++) {
						if (((PrematchMenuScreen) Menu.current).matchOptions.options1[i].isLocked[((PrematchMenuScreen) Menu.current).matchOptions.options1[i].selected]) {
							startButton.isActive = false;
						}
					}
				}
				// In the demo, a selected entry marked for purchase swaps the start button for the
				// purchase button.
				if (ScreenController.isDemo) {
					for (int i = 0; i < Menu.current.scrollLists.length; i++) {
						if (Menu.current.scrollLists[i].isPurchase[Menu.current.scrollLists[i].selected]) {
							startButton.isActive = false;
							purchaseButton.isActive = true;
						}
					}
					if (Menu.current instanceof PrematchMenuScreen) {
						for (int i = 0; i < (((PrematchMenuScreen) Menu.current).matchOptions.options1.length); i++) {
							if (((PrematchMenuScreen) Menu.current).matchOptions.options1[i].isPurchase[((PrematchMenuScreen) Menu.current).matchOptions.options1[i].selected]) {
								startButton.isActive = false;
								purchaseButton.isActive = true;
							}
						}
					}
				}
				break;
			case GAMESCREEN:
				// While a replay is playing, the speed and shot controls show; while it is paused,
				// only play shows.
				if (Replay.isReplay) {
					if (Game.isPaused == false) {
						OptionBar.replayIcon.targetFade = 1f;
						for (int i = 0; i < replayButtons.length; i++) {
							replayButtons[i].isActive = true;
						}
						replayIndicator.targetFade = 1f;
						// Exact float checks against the three speeds that replayButtons 0 to 2
						// set; any other speed leaves tox where it was.
						if (Game.playSpeed == 0.25f) {
							replayIndicator.tox = replayButtons[0].x;
						}
						if (Game.playSpeed == 1) {
							replayIndicator.tox = replayButtons[1].x;
						}
						if (Game.playSpeed == 4) {
							replayIndicator.tox = replayButtons[2].x;
						}
						// Pause is only offered while the replayed shot is still running.
						if (ShotState.isEnded == false) {
							pauseButton.isActive = true;
						}
					} else {
						playButton.isActive = true;
						OptionBar.pauseIcon.targetFade = 1f;
					}
					// Shows a 1-based number: Replay.shotIndex 0 is labelled "1".
					replayButtons[4].fadeGraphic.name = String.valueOf(Replay.shotIndex + 1);
				} else if (Game.isExiting) {
					exitButton.isActive = true;
				} else {
					if (Game.isPaused) {
						pauseIcon.targetFade = 1f;
					}
					switch (Game.gameType) {
					case CHALLENGE:
						// No challenge controls show while the challenge editor is active.
						if (ChallengeEditor.isActive == false) {
							// Replay needs at least one finished shot and no shot under way;
							// otherwise play shows when paused, and pause shows only while balls
							// are still moving.
							if (Challenge.currentShotIndex > 0 && ShotState.isStarted == false) {
								replayButton.isActive = true;
							} else {
								if (Game.isPaused) {
									playButton.isActive = true;
								} else if (Game.currentBallStateSimulated.isBallsStill == false) {
									pauseButton.isActive = true;
								}
							}
							if (Game.isPaused == false) {
								retryButton.isActive = true;
							}
							// Level changes show only when not paused and either the challenge is
							// over or no shot has started.
							if (Game.isPaused == false && (Challenge.isChallengeOver || ShotState.isStarted == false)) {
								if (Challenge.currentLevel > 0) {
									previousButton.isActive = true;
								}
								// Next needs a later level that the save data marks unlocked; in a
								// world with 10 levels, currentLevel 9 is the last, so next stays
								// off.
								if (Challenge.currentLevel < (JsonData.worlds[Challenge.currentWorld].levels.length - 1)
										&& JsonData.saveData.saves[Challenge.currentWorld][Challenge.currentLevel + 1].isUnlocked) {
									nextButton.isActive = true;
								}
							}
						}
						break;
					case MATCH:
						// After a frame is won, replay always shows from the first shot; what
						// follows depends on whether the whole match is also won.
						if (Match.isFrameWon) {
							replayButton.isActive = true;
							if (Match.isMatchWon) {
								if (endFrameButton.isActive == false) {
									if (ScreenController.isDemo) {
										purchaseButton.isActive = true;
									} else if (Match.currentRuleset.matchType != Match.MatchType.STRAIGHTPOOL) {
										endFrameButton.isActive = true;
										endFrameButton.fadeGraphic.name = new StringBuilder(
												LanguagesManager.getString("Best of ") + (String.valueOf(Match.winningScore * 2 + 1))).toString();
									}
								}
							} else {
								endFrameButton.isActive = true;
								// World rules and blackball label the button per frame; every
								// other match type labels it per rack.
								if (Match.currentRuleset.matchType == Match.MatchType.WORLDRULES || Match.currentRuleset.matchType == Match.MatchType.BLACKBALL) {
									endFrameButton.fadeGraphic.name = LanguagesManager.getString("Next frame");
								} else {
									endFrameButton.fadeGraphic.name = LanguagesManager.getString("Next rack");
								}
							}
						} else {
							// Replay also waits while the AI is still working out its shot; the
							// single & gives the same result here as && because both sides are
							// plain booleans.
							if (Match.currentShotIndex > 0 && (ShotState.isStarted == false) & (AI.isCalculatingAIShot == false)) {
								replayButton.isActive = true;
							} else {
								if (Game.isPaused) {
									playButton.isActive = true;
								} else if (Game.currentBallStateSimulated.isBallsStill == false) {
									pauseButton.isActive = true;
								}
							}
							// The four nomination flags each take over the same button, each only
							// for a human player before the shot starts; if several are set, the
							// one checked last decides the label.
							if (Match.currentPlayState.isNominatePlayer) {
								if (Game.isAI() == false) {
									if (ShotState.isStarted == false) {
										nominateButton.isActive = true;
										// The pass label is only rebuilt when it does not already
										// start with the pass text, and it names the other player:
										// when player 0 has control it reads name[1].
										if (nominateButton.fadeGraphic.name.startsWith(LanguagesManager.getString("Pass to ")) == false) {
											if (Match.currentPlayState.playerInControl == 0) {
												nominateButton.fadeGraphic.name = LanguagesManager.getString("Pass to ") + KeyboardPage.name[1];
											}
											if (Match.currentPlayState.playerInControl == 1) {
												nominateButton.fadeGraphic.name = LanguagesManager.getString("Pass to ") + KeyboardPage.name[0];
											}
										}
									}
								}
							}
							if (Match.currentPlayState.isNominatePushOut) {
								if (Game.isAI() == false) {
									if (ShotState.isStarted == false) {
										nominateButton.isActive = true;
										nominateButton.fadeGraphic.name = LanguagesManager.getString("Play push out");
									}
								}
							}
							if (Match.currentPlayState.isNominateReplaceCueBall) {
								if (Game.isAI() == false) {
									if (ShotState.isStarted == false) {
										nominateButton.isActive = true;
										nominateButton.fadeGraphic.name = LanguagesManager.getString("Move cue ball");
									}
								}
							}
							if (Match.currentPlayState.isNominateRerack) {
								if (Game.isAI() == false) {
									if (ShotState.isStarted == false) {
										nominateButton.isActive = true;
										nominateButton.fadeGraphic.name = LanguagesManager.getString("Rerack");
									}
								}
							}
						}
						break;
					case TUTORIAL:
						// Tutorials 0 to 3 advance to the next one, while type 4 and above finish;
						// untouch() raises currentType by one, so type 4 is the last.
						if (Tutorial.isTutorialPassed) {
							endFrameButton.isActive = true;
							if (Tutorial.currentType < 4) {
								endFrameButton.fadeGraphic.name = LanguagesManager.getString("Next");
							} else {
								endFrameButton.fadeGraphic.name = LanguagesManager.getString("Finish");
							}
						}
						break;
					default:
						break;
					}
				}
				break;
			default:
				break;
			}
			break;
		// Overlays hide the stats and options buttons so neither can be opened twice; options and
		// keyboard need confirm to save and close, while stats only has back.
		case OPTIONSCREEN:
			confirmButton.isActive = true;
			statsButton.isActive = false;
			optionsButton.isActive = false;
			break;
		case STATSCREEN:
			statsButton.isActive = false;
			optionsButton.isActive = false;
			break;
		case KEYBOARD:
			confirmButton.isActive = true;
			statsButton.isActive = false;
			optionsButton.isActive = false;
			break;
		}
		// Update
		exitButton.update();
		backButton.update();
		quitButton.update();
		replayButton.update();
		playButton.update();
		pauseButton.update();
		statsButton.update();
		// Flashing follows Achievements.justAchieved each frame, so it stops as soon as that flag
		// clears.
		if (Achievements.justAchieved) {
			statsButton.isFlashing = true;
		} else {
			statsButton.isFlashing = false;
		}
		optionsButton.update();
		for (int i = 0; i < replayButtons.length; i++) {
			replayButtons[i].update();
		}
		replayIndicator.update();
		nominateButton.update();
		startButton.update();
		confirmButton.update();
		endFrameButton.update();
		purchaseButton.update();
		retryButton.update();
		previousButton.update();
		nextButton.update();
		replayIcon.update();
		pauseIcon.update();
	}

	/**
	 * Passes the press to every button; the indicator and icons take no input.
	 */
	public static void touch() {
		exitButton.touch();
		backButton.touch();
		quitButton.touch();
		replayButton.touch();
		playButton.touch();
		pauseButton.touch();
		statsButton.touch();
		optionsButton.touch();
		for (int i = 0; i < replayButtons.length; i++) {
			replayButtons[i].touch();
		}
		nominateButton.touch();
		startButton.touch();
		confirmButton.touch();
		endFrameButton.touch();
		purchaseButton.touch();
		retryButton.touch();
		previousButton.touch();
		nextButton.touch();
	}

	/**
	 * Passes drag movement to every button, the same way touch() does.
	 */
	public static void drag() {
		exitButton.drag();
		backButton.drag();
		quitButton.drag();
		replayButton.drag();
		playButton.drag();
		pauseButton.drag();
		statsButton.drag();
		optionsButton.drag();
		for (int i = 0; i < replayButtons.length; i++) {
			replayButtons[i].drag();
		}
		nominateButton.drag();
		startButton.drag();
		confirmButton.drag();
		endFrameButton.drag();
		purchaseButton.drag();
		retryButton.drag();
		previousButton.drag();
		nextButton.drag();
	}

	/**
	 * Checks each button in turn and runs its action when its untouch() returns true.
	 */
	public static void untouch() {
		// Untouch
		if (backButton.untouch()) {
			TitleBar.startInterpolation(true, true);
			ScreenController.back();
		}
		if (quitButton.untouch()) {
			TitleBar.startInterpolation(true, true);
			ScreenController.back();
		}
		if (OptionBar.exitButton.untouch()) {
			ScreenController.fadeToMenu();
			AudioController.menuNavBack();
		}
		if (OptionBar.purchaseButton.untouch()) {
			ScreenController.goToStore(false);
		}
		// Replays from the first shot once the challenge is over or the frame is won; otherwise it
		// replays the last shot, so currentShotIndex 3 replays shot 2. Speed always resets to
		// normal.
		if (replayButton.untouch()) {
			switch (Game.gameType) {
			case CHALLENGE:
				if (Challenge.isChallengeOver) {
					Replay.playFromStart(0);
					Game.playSpeed = 1;
				} else {
					// update() only offers replay in a challenge when currentShotIndex is above 0,
					// so this index is at least 0.
					Replay.playFromStart(Challenge.currentShotIndex - 1);
					Game.playSpeed = 1;
				}
				break;
			case MATCH:
				if (Match.isFrameWon) {
					Replay.playFromStart(0);
					Game.playSpeed = 1;
				} else {
					Replay.playFromStart(Match.currentShotIndex - 1);
					Game.playSpeed = 1;
				}
				break;
			case TUTORIAL:
				break;
			default:
				break;
			}
			AudioController.menuPause();
		}
		// Play and pause flip Game.isPaused and start both icons moving toward their new target
		// fades.
		if (OptionBar.playButton.untouch()) {
			Game.isPaused = false;
			pauseIcon.startInterpolating(true);
			replayIcon.startInterpolating(true);
			AudioController.menuPause();
		}
		if (pauseButton.untouch()) {
			Game.isPaused = true;
			pauseIcon.startInterpolating(true);
			replayIcon.startInterpolating(true);
			AudioController.menuPause();
		}
		// Keyboard names and options are saved before leaving the overlay; if the overlay sat over
		// a menu, the menu is opened again.
		if (confirmButton.untouch()) {
			if (ScreenController.overlayState == ScreenController.OverlayState.KEYBOARD) {
				KeyboardPage.save();
				ScreenController.switchFromOverlay();
				if (ScreenController.screenState == ScreenController.ScreenState.MENUSCREEN) {
					Menu.current.open();
				}
				AudioController.menuNavForward();
			}
			// Reads overlayState again after the keyboard branch may already have called
			// switchFromOverlay().
			if (ScreenController.overlayState == ScreenController.OverlayState.OPTIONSCREEN) {
				OptionsPage.save();
				ScreenController.switchFromOverlay();
				if (ScreenController.screenState == ScreenController.ScreenState.MENUSCREEN) {
					Menu.current.open();
				}
				AudioController.menuNavForward();
			}
		}
		// The page is opened before the overlay state switches, so it is ready when the overlay
		// shows.
		if (statsButton.untouch()) {
			AudioController.menuNavForward();
			TitleBar.startInterpolation(false, true);
			StatsPage.open();
			ScreenController.switchToOverlay(ScreenController.OverlayState.STATSCREEN);
		}
		if (optionsButton.untouch()) {
			AudioController.menuNavForward();
			TitleBar.startInterpolation(false, true);
			OptionsPage.open();
			ScreenController.switchToOverlay(ScreenController.OverlayState.OPTIONSCREEN);
		}
		// Speed buttons move the indicator to the chosen speed; index 4 replays the current shot
		// from its start.
		for (int i = 0; i < replayButtons.length; i++) {
			if (replayButtons[i].untouch()) {
				switch (i) {
				case 0:
					Game.playSpeed = 0.25f;
					replayIndicator.startMove(true);
					break;
				case 1:
					Game.playSpeed = 1;
					replayIndicator.startMove(true);
					break;
				case 2:
					Game.playSpeed = 4;
					replayIndicator.startMove(true);
					break;
				case 3:
					Replay.previousShot();
					break;
				case 4:
					Replay.playFromStart(Replay.shotIndex);
					break;
				case 5:
					Replay.nextShot();
					break;
				}
				AudioController.menuPause();
			}
		}
		// Game.nominate() carries out whichever nomination update() set the label for.
		if (nominateButton.untouch()) {
			Game.nominate();
			AudioController.menuPause();
		}
		if (startButton.untouch()) {
			TitleBar.startInterpolation(false, true);
			Menu.start();
		}
		// Only match and tutorial act here; a challenge never turns this button on in update().
		if (endFrameButton.untouch()) {
			switch (Game.gameType) {
			case CHALLENGE:
				break;
			case MATCH:
				// Going on after a won match clears the win and raises winningScore by one, so the
				// best-of total grows by two before the next frame starts.
				if (Match.isMatchWon) {
					// Turned off at once so the button cannot be pressed again before update()
					// runs.
					endFrameButton.isActive = false;
					Match.isMatchWon = false;
					Match.winningScore++;
					ShotBar.startInterpolation(false, false, false);
					Match.nextFrame();
				} else {
					endFrameButton.isActive = false;
					ShotBar.startInterpolation(false, false, false);
					Match.nextFrame();
				}
				AudioController.menuPause();
				break;
			case TUTORIAL:
				// Moves to the next tutorial and resets it; after the last one it returns to the
				// menu.
				if (Tutorial.currentType < 4) {
					ShotBar.startInterpolation(false, false, true);
					Tutorial.currentType++;
					Tutorial.reset(false);
					AudioController.menuPause();
				} else {
					ScreenController.fadeToMenu();
				}
				break;
			default:
				break;
			}
		}
		// Retry, previous and next hand the challenge change to Challenge; retry also starts the
		// shot bar's interpolation.
		if (retryButton.untouch()) {
			ShotBar.startInterpolation(false, false, false);
			Challenge.retry(false);
			AudioController.menuPause();
		}
		if (previousButton.untouch()) {
			Challenge.previousChallenge();
			AudioController.menuPause();
		}
		if (nextButton.untouch()) {
			Challenge.nextChallenge();
			AudioController.menuPause();
		}
	}

	/**
	 * Lays out everything as multiples of the bar height h, so the bar scales with it; the first
	 * argument places each button along the bar.
	 */
	public static void resize() {
		// Back and quit share the left slot at h.
		backButton.resize(Display.optionBarHeightPixels, Display.optionBarHeightPixels / 2,
				Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels * 1.5f, Display.optionBarHeightPixels * 2,
				Display.optionBarHeightPixels, Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels);
		quitButton.resize(Display.optionBarHeightPixels, Display.optionBarHeightPixels / 2,
				Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels * 1.5f, Display.optionBarHeightPixels * 2,
				Display.optionBarHeightPixels, Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels);
		// Replay, play and pause share the slot at 3h; update() keeps at most one of them active.
		replayButton.resize(Display.optionBarHeightPixels * 3, Display.optionBarHeightPixels / 2, Display.optionBarHeightPixels * 2,
				Display.optionBarHeightPixels * 1.5f, Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels,
				Display.optionBarHeightPixels, Display.optionBarHeightPixels);
		playButton.resize(Display.optionBarHeightPixels * 3, Display.optionBarHeightPixels / 2, Display.optionBarHeightPixels * 2,
				Display.optionBarHeightPixels * 1.5f, Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels,
				Display.optionBarHeightPixels, Display.optionBarHeightPixels);
		pauseButton.resize(Display.optionBarHeightPixels * 3, Display.optionBarHeightPixels / 2, Display.optionBarHeightPixels * 2,
				Display.optionBarHeightPixels * 1.5f, Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels,
				Display.optionBarHeightPixels, Display.optionBarHeightPixels);
		// Stats and options sit at the right edge, at W - 3h and W - h for screen width W.
		statsButton.resize(Display.screenWidthPixels - Display.optionBarHeightPixels * 3, Display.optionBarHeightPixels / 2,
				Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels * 1.5f, Display.optionBarHeightPixels * 2,
				Display.optionBarHeightPixels, Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels);
		optionsButton.resize(Display.screenWidthPixels - Display.optionBarHeightPixels, Display.optionBarHeightPixels / 2,
				Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels * 1.5f, Display.optionBarHeightPixels * 2,
				Display.optionBarHeightPixels, Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels);
		// Speed buttons sit right of centre at W/2 + 1.5h, 3h and 4.5h, and shot controls sit left
		// at W/2 - 4.5h, 3h and 1.5h; with W = 1000 and h = 100 that gives speeds at 650, 800, 950
		// and shot controls at 50, 200, 350.
		replayButtons[0].resize(Display.screenWidthPixels / 2 + Display.optionBarHeightPixels * 3 / 2, Display.optionBarHeightPixels / 2,
				Display.optionBarHeightPixels * 3 / 2, Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels * 3 / 2,
				Display.optionBarHeightPixels, Display.optionBarHeightPixels, Display.optionBarHeightPixels);
		replayButtons[1].resize(Display.screenWidthPixels / 2 + Display.optionBarHeightPixels * 6 / 2, Display.optionBarHeightPixels / 2,
				Display.optionBarHeightPixels * 3 / 2, Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels * 3 / 2,
				Display.optionBarHeightPixels, Display.optionBarHeightPixels, Display.optionBarHeightPixels);
		replayButtons[2].resize(Display.screenWidthPixels / 2 + Display.optionBarHeightPixels * 9 / 2, Display.optionBarHeightPixels / 2,
				Display.optionBarHeightPixels * 3 / 2, Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels * 3 / 2,
				Display.optionBarHeightPixels, Display.optionBarHeightPixels, Display.optionBarHeightPixels);
		replayButtons[3].resize(Display.screenWidthPixels / 2 - Display.optionBarHeightPixels * 9 / 2, Display.optionBarHeightPixels / 2,
				Display.optionBarHeightPixels * 3 / 2, Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels * 3 / 2,
				Display.optionBarHeightPixels, Display.optionBarHeightPixels, Display.optionBarHeightPixels);
		replayButtons[4].resize(Display.screenWidthPixels / 2 - Display.optionBarHeightPixels * 6 / 2, Display.optionBarHeightPixels / 2,
				Display.optionBarHeightPixels * 3 / 2, Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels * 3 / 2,
				Display.optionBarHeightPixels, Display.optionBarHeightPixels, Display.optionBarHeightPixels);
		replayButtons[5].resize(Display.screenWidthPixels / 2 - Display.optionBarHeightPixels * 3 / 2, Display.optionBarHeightPixels / 2,
				Display.optionBarHeightPixels * 3 / 2, Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels * 3 / 2,
				Display.optionBarHeightPixels, Display.optionBarHeightPixels, Display.optionBarHeightPixels);
		// A thin strip h/12 high and 1.25h wide, set h/24 up; with h = 96 that is 8 high, 120 wide
		// and 4 up. Its x comes from update().
		replayIndicator.y = Display.optionBarHeightPixels / 24;
		replayIndicator.width = 5 / 4f * Display.optionBarHeightPixels;
		replayIndicator.height = Display.optionBarHeightPixels / 12;
		// These text buttons share the centre slot; nominate, start, confirm, exit and end frame
		// are 4h wide.
		nominateButton.resize(Display.screenWidthPixels / 2, Display.optionBarHeightPixels / 2, Display.optionBarHeightPixels * 4,
				Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels * 4, Display.optionBarHeightPixels, 0, 0);
		startButton.resize(Display.screenWidthPixels / 2, Display.optionBarHeightPixels / 2, Display.optionBarHeightPixels * 4,
				Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels * 4, Display.optionBarHeightPixels, 0, 0);
		confirmButton.resize(Display.screenWidthPixels / 2, Display.optionBarHeightPixels / 2, Display.optionBarHeightPixels * 4,
				Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels * 4, Display.optionBarHeightPixels, 0, 0);
		// Retry sits in the centre at 3h wide, with previous and next beside it at 3h either side.
		retryButton.resize(Display.screenWidthPixels / 2, Display.optionBarHeightPixels / 2, Display.optionBarHeightPixels * 3,
				Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels * 3, Display.optionBarHeightPixels, 0, 0);
		previousButton.resize(Display.screenWidthPixels / 2 - Display.optionBarHeightPixels * 3, Display.optionBarHeightPixels / 2,
				Display.optionBarHeightPixels * 3, Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels * 3,
				Display.optionBarHeightPixels, 0, 0);
		nextButton.resize(Display.screenWidthPixels / 2 + Display.optionBarHeightPixels * 3, Display.optionBarHeightPixels / 2,
				Display.optionBarHeightPixels * 3, Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels * 3,
				Display.optionBarHeightPixels, 0, 0);
		exitButton.resize(Display.screenWidthPixels / 2, Display.optionBarHeightPixels / 2, Display.optionBarHeightPixels * 4,
				Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels * 4, Display.optionBarHeightPixels, 0, 0);
		endFrameButton.resize(Display.screenWidthPixels / 2, Display.optionBarHeightPixels / 2, Display.optionBarHeightPixels * 4,
				Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels * 4, Display.optionBarHeightPixels, 0, 0);
		// Purchase is twice as wide as the other centre buttons, 8h, to fit its longer label.
		purchaseButton.resize(Display.screenWidthPixels / 2, Display.optionBarHeightPixels / 2, Display.optionBarHeightPixels * 8,
				Display.optionBarHeightPixels * 2, Display.optionBarHeightPixels * 8, Display.optionBarHeightPixels, 0, 0);
		// Both icons are 2h squares placed at the middle of the screen, not in the bar.
		replayIcon.x = Display.screenWidthPixels / 2;
		replayIcon.y = Display.screenHeightPixels / 2;
		replayIcon.width = Display.optionBarHeightPixels * 2;
		replayIcon.height = Display.optionBarHeightPixels * 2;
		pauseIcon.x = Display.screenWidthPixels / 2;
		pauseIcon.y = Display.screenHeightPixels / 2;
		pauseIcon.width = Display.optionBarHeightPixels * 2;
		pauseIcon.height = Display.optionBarHeightPixels * 2;
	}
}

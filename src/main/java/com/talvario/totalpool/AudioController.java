/*
 * Plays sound effects and runs three background streams, theme music, an in-game playlist and
 * crowd ambience, through shared static state. update advances timers by frame delta time, so it
 * has to run once per frame: it reads the three volume sliders, counts down delayed starts, and
 * stops, restarts or re-volumes streams when a slider moves. Effects pass through add, which
 * clamps and caps them, then plays them through AppHandler.playSound when isOpenSL is set or
 * through libGDX Sound otherwise.
 */
package com.talvario.totalpool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.talvario.maths.Rand;
import com.talvario.maths.Vector3;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.gameplay.Table;

public class AudioController {
	public static AppHandler audioHandler;
	public static boolean isOpenSL;

	public static float crowdNoiseTime;
	public static Sound currentSound;
	public static long currentCrowdNoiseID;
	public static float currentVolume, currentPan;
	/**
	 * Effects started in the current frame; update resets it, and add refuses any beyond 3.
	 */
	public static int soundsPlayed;
	/**
	 * Seconds left before a deferred start; update counts each one down and starts the music when
	 * it reaches 0.
	 */
	public static float themeMusicDelay, ingameMusicDelay;
	public static float ingameMusicTime;

	// user's options
	public static float sfxVolume = 1, musicVolume = 1, crowdVolume = 1;
	public static float lastMusicVolume = -1, lastCrowdVolume = -1; // previous frame's volumes, to detect changes

	public static boolean isCrowdNoise;
	public static int currentCrowdNoise;
	public static boolean isIngameMusic;
	public static boolean isIngameMusicIntro;
	public static boolean isThemeMusic;
	public static int currentIngameMusic;

	public static void initialize(AppHandler handler, boolean openSL) {
		audioHandler = handler;
		isOpenSL = openSL;
	}

	/**
	 * Zeroing the two volumes makes the next update see a change from 0, so if the sliders are
	 * above 0 it restarts the active theme, crowd and in-game streams from the beginning.
	 */
	public static void pause() {
		musicVolume = 0;
		crowdVolume = 0;

		try {
			if (Assets.theme != null)
				Assets.theme.stop();
			if (Assets.crowd != null && Assets.crowd[currentCrowdNoise] != null)
				Assets.crowd[currentCrowdNoise].stop();
			if (Assets.ingame_music != null && Assets.ingame_music[currentIngameMusic] != null)
				Assets.ingame_music[currentIngameMusic].stop();
			if (Assets.ingame_music_intro != null)
				Assets.ingame_music_intro.stop();
		} catch (Exception e) {

		}
	}

	public static void update() {
		currentSound = null;
		soundsPlayed = 0;

		// Saving the old values before re-reading the sliders is what lets the blocks below detect
		// a change in this frame.
		lastMusicVolume = musicVolume;
		lastCrowdVolume = crowdVolume;
		// Each slider value is divided by 11, so 11 gives full volume 1.0 and 5 gives about 0.45.
		sfxVolume = OptionsPage.scrollOptions[2].options1[0].selected / 11f;
		crowdVolume = OptionsPage.scrollOptions[2].options1[1].selected / 11f;
		musicVolume = OptionsPage.scrollOptions[2].options1[2].selected / 11f;

		if (themeMusicDelay > 0) {
			themeMusicDelay -= Gdx.graphics.getRawDeltaTime();
			// The start fires only on the frame the countdown crosses 0; the delay is then pinned
			// to 0 so it cannot fire again.
			if (themeMusicDelay <= 0) {
				themeMusicDelay = 0;
				startThemeMusic();
			}
		}
		if (ingameMusicDelay > 0) {
			ingameMusicDelay -= Gdx.graphics.getRawDeltaTime();
			if (ingameMusicDelay <= 0) {
				ingameMusicDelay = 0;
				startIngameMusic();
			}
		}

		// There are three cases: if both values are nonzero, only the volume changes; a drop to 0
		// stops the stream; a rise from 0 restarts it from the beginning.
		if (isThemeMusic && musicVolume != lastMusicVolume) {
			if (musicVolume != 0 && lastMusicVolume != 0) {
				Assets.theme.setVolume(musicVolume);
			} else if (musicVolume == 0) {
				Assets.theme.stop();
			} else {
				startThemeMusic();
			}
		}
		if (isCrowdNoise) {
			if (crowdVolume != lastCrowdVolume) {
				if (crowdVolume != 0 && lastCrowdVolume != 0) {
					Assets.crowd[currentCrowdNoise].setVolume(currentCrowdNoiseID, crowdVolume);
				} else if (crowdVolume == 0) {
					Assets.crowd[currentCrowdNoise].stop();
				} else {
					startCrowdNoise();
				}
			}
			// While the crowd is audible, a fresh crowd sample starts every 4 seconds of raw frame
			// time.
			if (crowdVolume > 0) {
				crowdNoiseTime += Gdx.graphics.getRawDeltaTime();
				if (crowdNoiseTime > 4) {
					startCrowdNoise();
				}
			}
		}
		if (isIngameMusic) {
			if (musicVolume != lastMusicVolume) {
				if (musicVolume != 0 && lastMusicVolume != 0) {
					if (isIngameMusicIntro)
						Assets.ingame_music_intro.setVolume(musicVolume);
					else
						Assets.ingame_music[currentIngameMusic].setVolume(musicVolume);
				} else if (musicVolume == 0) {
					Assets.ingame_music_intro.stop();
					Assets.ingame_music[currentIngameMusic].stop();
				} else {
					startIngameMusic();
				}
			}
			// The intro runs 10.65 seconds before the first track; after that, the track switches
			// every 31.65 seconds.
			if (musicVolume > 0) {
				ingameMusicTime += Gdx.graphics.getRawDeltaTime();
				if (isIngameMusicIntro) {
					if (ingameMusicTime > 10.65) {
						continueIngameMusic();
					}
				} else {
					if (ingameMusicTime > 31.65) {
						ingameMusicTime = 0;
						continueIngameMusic();
					}
				}
			}
		}
	}

	/**
	 * Clamps volume to [0, 1] and pan to [-1, 1], then halves pan, so a pan of 2 becomes 0.5; a
	 * volume at or below 0.01 plays nothing and does not count toward the limit of 3. The OpenSL
	 * path passes only the id and the volume, so pan is not applied there.
	 */
	public static void add(Sound sound, int intSound, float pan, float volume) {
		if (soundsPlayed < 3 && volume > 0) {
			currentSound = sound;
			currentVolume = Math.min(1, Math.max(0, volume));
			currentPan = Math.min(1, Math.max(-1, pan));

			// pan angle settings
			currentPan *= .5f;

			if (currentVolume > .01) {
				if (isOpenSL) {
					audioHandler.playSound(intSound, currentVolume);
				} else {
					long id = currentSound.play(currentVolume);
					currentSound.setPan(id, currentPan, currentVolume);
				}
				soundsPlayed++;
			}
		}
	}

	// SOUND IDS
	// 0: Menu Select Forward
	// 1: Menu Select Back
	// 2: Menu Pause
	// 3: Menu Error
	// 4: Menu Slide

	// 5: Crowd Applause
	// 6: Crowd Murmur
	// 7: Star
	// 8: Challenge Mode Level Passed

	// 10-12: Cue Fast
	// 13: Cue Med
	// 14: Cue Slow

	// 20-23: Ball Fast
	// 24-27: Ball Slow

	// 28: Cushion Fast
	// 29: Cushion Med

	// 30-31: Pocket Fast
	// 32: Pocket Med
	// 33-36: Pocket Slow

	// THEME MUSIC
	public static void startThemeMusic(float delay) {
		isThemeMusic = true;
		themeMusicDelay = delay;
	}

	/**
	 * Stopping first makes play begin the theme from its start.
	 */
	private static void startThemeMusic() {
		isThemeMusic = true;
		Assets.theme.stop();
		Assets.theme.play();
		Assets.theme.setVolume(musicVolume);
		Assets.theme.setLooping(true);
	}

	/**
	 * Only a fade of exactly 0 has any effect: it cancels a pending delayed start and stops the
	 * theme.
	 */
	public static void fadeThemeMusic(float fade) {
		if (fade == 0) {
			themeMusicDelay = 0;
			Assets.theme.stop();
			isThemeMusic = false;
		}
	}

	// MENU
	public static void menuNavForward() {
		add(Assets.menu_nav_fwd, 0, 0, sfxVolume);
	}

	public static void menuNavBack() {
		add(Assets.menu_nav_back, 1, 0, sfxVolume);
	}

	public static void menuPause() {
		add(Assets.menu_pause, 2, 0, sfxVolume);
	}

	public static void menuError() {
		add(Assets.menu_error, 3, 0, sfxVolume);
	}

	public static void menuSlide() {
		add(Assets.menu_slide_03, 4, 0, sfxVolume);
	}

	// INGAME MUSIC
	public static void startIngameMusic(float delay) {
		ingameMusicDelay = delay;
	}

	private static void startIngameMusic() {
		ingameMusicTime = 0;
		isIngameMusicIntro = true;
		isIngameMusic = true;
		Assets.ingame_music_intro.stop();
		Assets.ingame_music_intro.play();
		Assets.ingame_music_intro.setVolume(musicVolume);
	}

	private static void continueIngameMusic() {
		ingameMusicTime = 0;
		isIngameMusicIntro = false;
		// Adding 1 plus a random 0 to 5 before taking mod 7 always picks a track other than the
		// current one; for example, 6 with a random 0 gives 0.
		currentIngameMusic = (currentIngameMusic + 1 + Rand.next(6)) % 7;
		Assets.ingame_music[currentIngameMusic].stop();
		Assets.ingame_music[currentIngameMusic].play();
		Assets.ingame_music[currentIngameMusic].setVolume(musicVolume);
	}

	public static void fadeIngameMusic(float fade) {
		if (fade == 0) {
			ingameMusicDelay = 0;
			isIngameMusic = false;
			isIngameMusicIntro = false;
			Assets.ingame_music_intro.stop();
			Assets.ingame_music[currentIngameMusic].stop();
		}
	}

	// CHALLENGE
	public static void star() {
		add(Assets.star, 7, 0, sfxVolume);
	}

	public static void challengePass() {
		add(Assets.challenge_achieved, 8, 0, sfxVolume);
	}

	// CROWD
	public static void startCrowdNoise() {
		crowdNoiseTime = 0;
		isCrowdNoise = true;
		// Adding 1 plus a random 0 or 1 before taking mod 3 always switches to one of the other
		// two crowd samples.
		currentCrowdNoise = (currentCrowdNoise + 1 + Rand.next(2)) % 3;
		Assets.crowd[currentCrowdNoise].stop();
		currentCrowdNoiseID = Assets.crowd[currentCrowdNoise].play(crowdVolume);
	}

	public static void fadeCrowdNoise(float fade) {
		if (fade == 0) {
			isCrowdNoise = false;
			Assets.crowd[currentCrowdNoise].stop();
		}
	}

	public static void crowdApplause() {
		add(Assets.clapping_01, 5, 0, crowdVolume);
	}

	public static void crowdMurmur() {
		add(Assets.murmur_01, 6, 0, crowdVolume);
	}

	// GAMEPLAY
	public static void cueHit(Vector3 position, double speed) {
		// Pan is x divided by half the table width, so a hit at x equal to that half-width gives
		// 1, which add then halves to 0.5.
		float pan = (float) (position.x / Table.tableTotalWidthHalf);
		if (speed > 5) {
			// volume
			float volume = (float) Math.min(1, (speed / 20.0) + 0.5) * sfxVolume;
			switch (Rand.next(3)) {
			case 0:
				add(Assets.cue_fast_01, 10, pan, volume);
				break;
			case 1:
				add(Assets.cue_fast_02, 11, pan, volume);
				break;
			case 2:
				add(Assets.cue_fast_03, 12, pan, volume);
				break;
			}
		} else if (speed > 2.5) {
			// volume
			float volume = (float) Math.min(1, (speed / 10.0) + 0.5) * sfxVolume;
			add(Assets.cue_med, 13, pan, volume);
		} else {
			// volume
			float volume = (float) Math.min(1, (speed / 10.0) + 0.5) * sfxVolume;
			add(Assets.cue_slow, 14, pan, volume);
		}
	}

	public static void ballHit(Vector3 position, double speed) {
		float pan = (float) (position.x / Table.tableTotalWidthHalf);
		if (speed > 4) {
			// volume
			float volume = (float) Math.min(1, 0.5 + (speed / 20.0)) * sfxVolume;
			switch (Rand.next(4)) {
			case 0:
				add(Assets.ball_fast_01, 20, pan, volume);
				break;
			case 1:
				add(Assets.ball_fast_02, 21, pan, volume);
				break;
			case 2:
				add(Assets.ball_fast_03, 22, pan, volume);
				break;
			case 3:
				add(Assets.ball_fast_04, 23, pan, volume);
				break;
			}
		} else {
			// volume
			float volume = (float) Math.min(1, speed / 2.0) * sfxVolume;
			switch (Rand.next(4)) {
			case 0:
				add(Assets.ball_slow_01, 24, pan, volume);
				break;
			case 1:
				add(Assets.ball_slow_02, 25, pan, volume);
				break;
			case 2:
				add(Assets.ball_slow_03, 26, pan, volume);
				break;
			case 3:
				add(Assets.ball_slow_04, 27, pan, volume);
				break;
			}
		}
	}

	public static void cushionHit(Vector3 position, double speed) {
		float pan = (float) (position.x / Table.tableTotalWidthHalf);
		if (speed > 5) {
			// volume
			float volume = (float) Math.min(1, Math.pow((speed / 10.0), 1.5)) * 1 * sfxVolume;
			add(Assets.cushion_fast, 28, pan, volume);
		} else {
			// volume
			float volume = (float) Math.min(1, Math.pow((speed / 10.0), 1.5)) * 1 * sfxVolume;
			add(Assets.cushion_med, 29, pan, volume);
		}
	}

	public static void pocket(Vector3 position, double speed) {
		float pan = (float) (position.x / Table.tableTotalWidthHalf);
		if (speed > 5) {
			// volume
			float volume = (float) Math.min(1, 0.5 + (speed / 20.0)) * sfxVolume;
			switch (Rand.next(2)) {
			case 0:
				add(Assets.pocket_fast_01, 30, pan, volume);
				break;
			case 1:
				add(Assets.pocket_fast_02, 31, pan, volume);
				break;
			}
		} else if (speed > 2.5) {
			// volume
			float volume = Math.min(1, .25f) * sfxVolume;
			add(Assets.pocket_med, 32, pan, volume);
		} else {
			// volume
			float volume = Math.min(1, .25f) * sfxVolume;
			switch (Rand.next(4)) {
			case 0:
				add(Assets.pocket_slow_01, 33, pan, volume);
				break;
			case 1:
				add(Assets.pocket_slow_02, 34, pan, volume);
				break;
			case 2:
				add(Assets.pocket_slow_03, 35, pan, volume);
				break;
			case 3:
				add(Assets.pocket_slow_04, 36, pan, volume);
				break;
			}
		}
	}
}

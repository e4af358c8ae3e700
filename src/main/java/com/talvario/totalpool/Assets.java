/*
 * Holds the game's shared graphics and audio in static fields and fills them in three stages.
 * initialize() creates the AssetManager, queues sounds and textures on it, loads the two OBJ
 * meshes at once and creates empty region objects. Once the manager has finished loading,
 * setAssets() copies each queued asset out of it into its field and opens the music streams.
 * resize() loads the menu and shot-bar fonts and icons straight from files sized to Display's
 * current resolution levels, and redoes each group only when that level differs from the one last
 * loaded. initialize() must run before the other two, because both read manager or change the
 * regions it creates.
 */
package com.talvario.totalpool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader;


/**
 * Every member is static, so the class is used without instances and every screen reads the same
 * objects; each field keeps its default null until a method below assigns it.
 */
public class Assets {
	
	/**
	 * Both meshes are read from OBJ files inside initialize() rather than through the manager, so
	 * they exist as soon as that call returns.
	 */
	public static Mesh meshBall, meshCircle;
	public static BitmapFont menuFontSmall, menuFontLarge, shotBarFont;
	public static Texture textureMenuFontSmall, textureMenuFontLarge, textureShotBarFont;
	/**
	 * Indexed by the number in the file name: slot n holds number_n.png for n from 0 to 15, filled
	 * in setAssets().
	 */
	public static Texture[] textureBallNumber;
	public static Texture textureBallStripe, textureBallSolid, textureBallUniform, textureCueBallChalk, textureCueBallSpotted, textureCue, textureBallSide, textureShine, textureBallShadow, textureBallShine;
	public static Texture textureTableBaseHorizontal, textureTableBaseVertical, textureTableUKBedColour, textureTableUSBedColour, textureTableCompound, textureMarker;
	public static Texture textureStarSolid, textureStarOutline;
	public static Texture textureRing, textureArrows, textureWhite, textureGradient, textureCircle, textureHalfCircle;
	/**
	 * The shot-bar and menu ball regions here are replaced by new objects on each reload in
	 * resize(), so a reference kept from before a reload still points at the old texture.
	 */
	public static TextureRegion textureShotBarBallSolid, textureShotBarBallStripe, textureShotBarBallInner;
	public static TextureRegion textureMenuBallSolid, textureMenuBallStripe, textureMenuBallInner, textureMenuLocked;
	public static TextureRegion textureMenuTick, textureMenuStar, textureMenuCrown;
	/**
	 * These turn-icon regions are created once in initialize() and only re-pointed with setRegion
	 * in resize(), so references kept elsewhere follow every reload.
	 */
	public static TextureRegion tr_notturn_left, tr_notturn_right, tr_turn_left, tr_turn_right, tr_turntwo_left, tr_turntwo_right;
	public static TextureRegion textureMenuUnlocks, textureMenuStats, textureMenuRules, textureMenuControls;
	public static TextureRegion textureMenuGraphics, textureMenuAudio, textureMenuAdvanced;
	public static TextureRegion textureMenuEdit, textureMenuBackspace, textureMenuLowerCase, textureMenuUpperCase;
	public static TextureRegion textureShotBarStarSolid, textureShotBarStarOutline, textureShotBarTick, textureShotBarCrown;
	public static Texture texturePauseIcon, textureReplayIcon;
	/**
	 * Music objects are opened from file by Gdx.audio in setAssets() and never pass through
	 * manager.
	 */
	public static Music theme, ingame_music_intro;
	/**
	 * Seven in-game tracks, ingame_music_01 to ingame_music_07, stored at indexes 0 to 6.
	 */
	public static Music[] ingame_music;
	public static Sound cue_fast_01, cue_fast_02, cue_fast_03, cue_med, cue_slow;
	public static Sound ball_fast_01, ball_fast_02, ball_fast_03, ball_fast_04;
	public static Sound ball_slow_01, ball_slow_02, ball_slow_03, ball_slow_04;
	public static Sound cushion_fast, cushion_med;
	public static Sound pocket_fast_01, pocket_fast_02, pocket_med, pocket_slow_01, pocket_slow_02, pocket_slow_03, pocket_slow_04;
	public static Sound menu_slide_01, menu_slide_02, menu_slide_03, menu_nav_back, menu_nav_fwd, menu_pause, menu_error;
	public static Sound clapping_01, murmur_01, star, challenge_achieved;
	/**
	 * Three crowd sounds, loaded as ogg whether or not AudioController.isOpenSL is set.
	 */
	public static Sound[] crowd;
	/**
	 * Created in initialize(); setAssets() reads from it, so it must have finished loading before
	 * that call, since AssetManager.get throws for an asset that is not yet loaded.
	 */
	public static AssetManager manager;
	/**
	 * Same in-place scheme as the turn icons: the objects come from initialize() and resize() cuts
	 * each one out of the option-bar icon sheet.
	 */
	public static TextureRegion tr_icon_exit, tr_icon_back, tr_icon_stats, tr_icon_settings, tr_icon_pause, tr_icon_play;
	public static TextureRegion tr_icon_previous, tr_icon_next, tr_icon_replay, tr_icon_slow, tr_icon_medium, tr_icon_fast;
	/**
	 * Sheets that the tr_ regions point into; both are replaced on each shot-bar reload.
	 */
	public static Texture t_icons_options, t_icons_match;
	public static int menuAssetResolutionLoaded; //resolution of the currently loaded menu assets, reloaded when it differs from the display's
	/**
	 * initialize() sets this and the menu tracker to 0, a value no case in resize() uses, so the
	 * first resize() at a level from 1 to 5 loads both groups.
	 */
	public static int shotBarAssetResolutionLoaded;
	
	/**
	 * Reloads the menu and shot-bar assets whose resolution level has changed; a second call at
	 * the same levels does nothing. Both blocks read Display fields, which must be set before the
	 * call. The shot-bar block calls setRegion on regions made in initialize(), which must have
	 * run first.
	 */
	public static void resize (){
		if (menuAssetResolutionLoaded != Display.menuAssetResolution){
			// Pixel sizes picked from the level: small and large name the font files, and medium
			// sizes the menu icon regions. For a level outside 1 to 5 all three stay 0.
			int fontIndex_small = 0;
			int fontIndex_medium = 0;
			int fontIndex_large = 0;
			switch(Display.menuAssetResolution){
			// Example: level 3 picks songtibold24 and songtibold36, 32-by-32 icon regions and
			// 16-by-16 tick, star and crown regions.
			case 1: fontIndex_small = 16; fontIndex_medium = 20; fontIndex_large = 24; break;
			case 2: fontIndex_small = 20; fontIndex_medium = 26; fontIndex_large = 30; break;
			case 3: fontIndex_small = 24; fontIndex_medium = 32; fontIndex_large = 36; break;
			case 4: fontIndex_small = 30; fontIndex_medium = 40; fontIndex_large = 45; break;
			case 5: fontIndex_small = 36; fontIndex_medium = 48; fontIndex_large = 54; break;
			}
			// Each font is built from a .fnt description and its page texture, which is loaded
			// here directly, so manager does not track these textures.
			textureMenuFontSmall = new Texture(Gdx.files.internal("common/fonts/songtibold" + fontIndex_small + ".png"));
			menuFontSmall = new BitmapFont(Gdx.files.internal("common/fonts/songtibold" + fontIndex_small + ".fnt"), new TextureRegion(textureMenuFontSmall), false);
			// Integer positions snap glyphs to whole pixels when drawn.
			menuFontSmall.setUseIntegerPositions(true);
			textureMenuFontLarge = new Texture(Gdx.files.internal("common/fonts/songtibold" + fontIndex_large + ".png"));
			menuFontLarge = new BitmapFont(Gdx.files.internal("common/fonts/songtibold" + fontIndex_large + ".fnt"), new TextureRegion(textureMenuFontLarge), false);
			menuFontLarge.setUseIntegerPositions(true);
			// The three-argument TextureRegion constructor spans from the texture's top-left
			// corner with the given width and height, so only that square of each image is drawn.
			textureMenuBallSolid = new TextureRegion(new Texture(Gdx.files.internal("common/menu/menuballsolid_" + Display.menuAssetResolution + ".png")), fontIndex_medium, fontIndex_medium);		
			textureMenuBallStripe = new TextureRegion(new Texture(Gdx.files.internal("common/menu/menuballstripe_" + Display.menuAssetResolution + ".png")), fontIndex_medium, fontIndex_medium);		
			textureMenuBallInner = new TextureRegion(new Texture(Gdx.files.internal("common/menu/menuballinner_" + Display.menuAssetResolution + ".png")), fontIndex_medium, fontIndex_medium);
			textureMenuLocked = new TextureRegion(new Texture(Gdx.files.internal("common/menu/menulocked_" + Display.menuAssetResolution + ".png")), fontIndex_medium, fontIndex_medium);
			// Tick, star and crown use half the medium size, which gives 10, 13, 16, 20 and 24
			// pixels for levels 1 to 5.
			textureMenuTick = new TextureRegion(new Texture(Gdx.files.internal("common/menu/menutick_" + Display.menuAssetResolution + ".png")), fontIndex_medium / 2, fontIndex_medium / 2);
			textureMenuStar = new TextureRegion(new Texture(Gdx.files.internal("common/menu/menustar_" + Display.menuAssetResolution + ".png")), fontIndex_medium / 2, fontIndex_medium / 2);
			textureMenuCrown = new TextureRegion(new Texture(Gdx.files.internal("common/menu/menucrown_" + Display.menuAssetResolution + ".png")), fontIndex_medium / 2, fontIndex_medium / 2);
			textureMenuUnlocks = new TextureRegion(new Texture(Gdx.files.internal("common/menu/menuunlocks_" + Display.menuAssetResolution + ".png")), fontIndex_medium, fontIndex_medium);
			textureMenuStats = new TextureRegion(new Texture(Gdx.files.internal("common/menu/menustats_" + Display.menuAssetResolution + ".png")), fontIndex_medium, fontIndex_medium);
			textureMenuRules = new TextureRegion(new Texture(Gdx.files.internal("common/menu/menurules_" + Display.menuAssetResolution + ".png")), fontIndex_medium, fontIndex_medium);
			textureMenuControls = new TextureRegion(new Texture(Gdx.files.internal("common/menu/menucontrols_" + Display.menuAssetResolution + ".png")), fontIndex_medium, fontIndex_medium);
			textureMenuGraphics = new TextureRegion(new Texture(Gdx.files.internal("common/menu/menugraphics_" + Display.menuAssetResolution + ".png")), fontIndex_medium, fontIndex_medium);
			textureMenuAudio = new TextureRegion(new Texture(Gdx.files.internal("common/menu/menuaudio_" + Display.menuAssetResolution + ".png")), fontIndex_medium, fontIndex_medium);
			textureMenuAdvanced = new TextureRegion(new Texture(Gdx.files.internal("common/menu/menuadvanced_" + Display.menuAssetResolution + ".png")), fontIndex_medium, fontIndex_medium);			
			textureMenuEdit = new TextureRegion(new Texture(Gdx.files.internal("common/menu/menuedit_" + Display.menuAssetResolution + ".png")), fontIndex_medium, fontIndex_medium);
			textureMenuBackspace = new TextureRegion(new Texture(Gdx.files.internal("common/menu/menubackspace_" + Display.menuAssetResolution + ".png")), fontIndex_medium, fontIndex_medium);
			textureMenuLowerCase = new TextureRegion(new Texture(Gdx.files.internal("common/menu/menulowercase_" + Display.menuAssetResolution + ".png")), fontIndex_medium, fontIndex_medium);
			textureMenuUpperCase = new TextureRegion(new Texture(Gdx.files.internal("common/menu/menuuppercase_" + Display.menuAssetResolution + ".png")), fontIndex_medium, fontIndex_medium);
			// Recorded only after every menu asset is replaced, so if a load above throws, the
			// block runs again on the next call.
			menuAssetResolutionLoaded = Display.menuAssetResolution;
		}
		// The shot-bar assets follow their own level, so the menu and the shot bar can change
		// resolution independently.
		if (shotBarAssetResolutionLoaded != Display.shotBarAssetResolution){
			// Levels 1 to 5 give font sizes 16, 20, 24, 30 and 36, the same files as the small
			// menu fonts; any other level leaves shotBarFont as it was.
			switch (Display.shotBarAssetResolution){
			case 1: textureShotBarFont = new Texture(Gdx.files.internal("common/fonts/songtibold16.png")); shotBarFont = new BitmapFont(Gdx.files.internal("common/fonts/songtibold16.fnt"), new TextureRegion(textureShotBarFont), false); shotBarFont.setUseIntegerPositions(true); break;
			case 2: textureShotBarFont = new Texture(Gdx.files.internal("common/fonts/songtibold20.png")); shotBarFont = new BitmapFont(Gdx.files.internal("common/fonts/songtibold20.fnt"), new TextureRegion(textureShotBarFont), false); shotBarFont.setUseIntegerPositions(true); break;
			case 3: textureShotBarFont = new Texture(Gdx.files.internal("common/fonts/songtibold24.png")); shotBarFont = new BitmapFont(Gdx.files.internal("common/fonts/songtibold24.fnt"), new TextureRegion(textureShotBarFont), false); shotBarFont.setUseIntegerPositions(true); break;
			case 4: textureShotBarFont = new Texture(Gdx.files.internal("common/fonts/songtibold30.png")); shotBarFont = new BitmapFont(Gdx.files.internal("common/fonts/songtibold30.fnt"), new TextureRegion(textureShotBarFont), false); shotBarFont.setUseIntegerPositions(true); break;
			case 5: textureShotBarFont = new Texture(Gdx.files.internal("common/fonts/songtibold36.png")); shotBarFont = new BitmapFont(Gdx.files.internal("common/fonts/songtibold36.fnt"), new TextureRegion(textureShotBarFont), false); shotBarFont.setUseIntegerPositions(true); break;
			}
			// Ball, star, tick and crown regions are square at half the bar height; with a
			// 40-pixel bar, each is 20 by 20 from the top-left corner.
			textureShotBarBallSolid = new TextureRegion(new Texture(Gdx.files.internal("common/shotbar/ballsolid_" + Display.shotBarAssetResolution + ".png")), Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels / 2);		
			textureShotBarBallStripe = new TextureRegion(new Texture(Gdx.files.internal("common/shotbar/ballstripe_" + Display.shotBarAssetResolution + ".png")), Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels / 2);		
			textureShotBarBallInner = new TextureRegion(new Texture(Gdx.files.internal("common/shotbar/ballinner_" + Display.shotBarAssetResolution + ".png")), Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels / 2);
			textureShotBarStarSolid = new TextureRegion(new Texture(Gdx.files.internal("common/shotbar/starsolid_" + Display.shotBarAssetResolution + ".png")), Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels / 2);
			textureShotBarStarOutline = new TextureRegion(new Texture(Gdx.files.internal("common/shotbar/staroutline_" + Display.shotBarAssetResolution + ".png")), Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels / 2);
			textureShotBarTick = new TextureRegion(new Texture(Gdx.files.internal("common/shotbar/tick_" + Display.shotBarAssetResolution + ".png")), Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels / 2);
			textureShotBarCrown = new TextureRegion(new Texture(Gdx.files.internal("common/shotbar/crown_" + Display.shotBarAssetResolution + ".png")), Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels / 2);
			// Both icon sheets follow the shot-bar level, so the option-bar icons share its scale.
			t_icons_match = new Texture(Gdx.files.internal("common/shotbar/turnicons_" + Display.shotBarAssetResolution + ".png"));
			t_icons_options = new Texture(Gdx.files.internal("common/optionbar/optionbaricons_" + Display.shotBarAssetResolution + ".png"));
			// Each region is bound to the sheet first, because the pixel form of setRegion
			// computes texture coordinates from the bound texture's size; swapping the two steps
			// would scale by the previous sheet, or fail when no sheet is bound yet.
			tr_notturn_left.setRegion(t_icons_match); tr_notturn_right.setRegion(t_icons_match); tr_turn_left.setRegion(t_icons_match); tr_turn_right.setRegion(t_icons_match); tr_turntwo_left.setRegion(t_icons_match); tr_turntwo_right.setRegion(t_icons_match); 
			// Turn-sheet layout with bar height h: two columns h/2 wide at x 0 and x h/2, each
			// region h tall. With h = 40, the turn icons start at y 0, the not-turn icons at y 30
			// and the second-turn icons at y 60. h * 3 / 4 multiplies before dividing, so h = 42
			// gives 126 / 4 = 31.
			tr_notturn_left.setRegion(0, Display.shotBarHeightPixels * 3 / 4, Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels);
			tr_notturn_right.setRegion(Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels * 3 / 4, Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels);
			tr_turn_left.setRegion(0, 0, Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels);
			tr_turn_right.setRegion(Display.shotBarHeightPixels / 2, 0, Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels);
			tr_turntwo_left.setRegion(0, Display.shotBarHeightPixels * 3 / 2, Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels);
			tr_turntwo_right.setRegion(Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels * 3 / 2, Display.shotBarHeightPixels / 2, Display.shotBarHeightPixels);
			tr_icon_exit.setRegion(t_icons_options);
			tr_icon_back.setRegion(t_icons_options);
			tr_icon_stats.setRegion(t_icons_options);
			tr_icon_settings.setRegion(t_icons_options);
			tr_icon_pause.setRegion(t_icons_options);
			tr_icon_play.setRegion(t_icons_options);
			tr_icon_previous.setRegion(t_icons_options);
			tr_icon_next.setRegion(t_icons_options);
			tr_icon_replay.setRegion(t_icons_options);
			tr_icon_slow.setRegion(t_icons_options);
			tr_icon_medium.setRegion(t_icons_options);
			tr_icon_fast.setRegion(t_icons_options);
			// Option-sheet layout with h = 40: exit, back, stats and settings are 80 by 40 in a
			// two-by-two block at (0,0), (80,0), (0,40) and (80,40). The remaining eight are 40 by
			// 40 in two rows of four at y 80 and y 120, so the sheet must be at least 160 by 160
			// pixels.
			tr_icon_exit.setRegion(0, 0, Display.shotBarHeightPixels*2, Display.shotBarHeightPixels);
			tr_icon_back.setRegion(Display.shotBarHeightPixels*2, 0, Display.shotBarHeightPixels*2, Display.shotBarHeightPixels);
			tr_icon_stats.setRegion(0, Display.shotBarHeightPixels, Display.shotBarHeightPixels*2, Display.shotBarHeightPixels);
			tr_icon_settings.setRegion(Display.shotBarHeightPixels*2, Display.shotBarHeightPixels, Display.shotBarHeightPixels*2, Display.shotBarHeightPixels);
			tr_icon_pause.setRegion(0, Display.shotBarHeightPixels*2, Display.shotBarHeightPixels, Display.shotBarHeightPixels);
			tr_icon_play.setRegion(Display.shotBarHeightPixels, Display.shotBarHeightPixels*2, Display.shotBarHeightPixels, Display.shotBarHeightPixels);
			tr_icon_previous.setRegion(Display.shotBarHeightPixels*2, Display.shotBarHeightPixels*2, Display.shotBarHeightPixels, Display.shotBarHeightPixels);
			tr_icon_next.setRegion(Display.shotBarHeightPixels*3, Display.shotBarHeightPixels*2, Display.shotBarHeightPixels, Display.shotBarHeightPixels);
			tr_icon_replay.setRegion(0, Display.shotBarHeightPixels*3, Display.shotBarHeightPixels, Display.shotBarHeightPixels);
			tr_icon_slow.setRegion(Display.shotBarHeightPixels, Display.shotBarHeightPixels*3, Display.shotBarHeightPixels, Display.shotBarHeightPixels);
			tr_icon_medium.setRegion(Display.shotBarHeightPixels*2, Display.shotBarHeightPixels*3, Display.shotBarHeightPixels, Display.shotBarHeightPixels);
			tr_icon_fast.setRegion(Display.shotBarHeightPixels*3, Display.shotBarHeightPixels*3, Display.shotBarHeightPixels, Display.shotBarHeightPixels);
			// Set last, as in the menu block, so a failed load is retried on the next call.
			shotBarAssetResolutionLoaded = Display.shotBarAssetResolution;
		}
	}
	
	/**
	 * Queues most assets for asynchronous loading and sets up what resize() and setAssets() depend
	 * on. Nothing queued here can be used until manager has finished, for example after
	 * manager.update() returns true or after manager.finishLoading().
	 */
	public static void initialize(){
		manager = new AssetManager();
		
		// With OpenSL audio these .wav effects are not queued, and setAssets() skips the same
		// list, so this class leaves their Sound fields unassigned.
		if (!AudioController.isOpenSL){
			manager.load("pool/audio/ball_fast_01.wav", Sound.class);
			manager.load("pool/audio/ball_fast_02.wav", Sound.class);
			manager.load("pool/audio/ball_fast_03.wav", Sound.class);
			manager.load("pool/audio/ball_fast_04.wav", Sound.class);
			manager.load("pool/audio/ball_slow_01.wav", Sound.class);
			manager.load("pool/audio/ball_slow_02.wav", Sound.class);
			manager.load("pool/audio/ball_slow_03.wav", Sound.class);
			manager.load("pool/audio/ball_slow_04.wav", Sound.class);
			manager.load("pool/audio/cue_fast_01.wav", Sound.class);
			manager.load("pool/audio/cue_fast_02.wav", Sound.class);
			manager.load("pool/audio/cue_fast_03.wav", Sound.class);
			manager.load("pool/audio/cue_med.wav", Sound.class);
			manager.load("pool/audio/cue_slow.wav", Sound.class);
			manager.load("pool/audio/cushion_fast.wav", Sound.class);
			manager.load("pool/audio/cushion_med.wav", Sound.class);
			manager.load("pool/audio/pocket_fast_01.wav", Sound.class);
			manager.load("pool/audio/pocket_fast_02.wav", Sound.class);
			manager.load("pool/audio/pocket_med.wav", Sound.class);
			manager.load("pool/audio/pocket_slow_01.wav", Sound.class);
			manager.load("pool/audio/pocket_slow_02.wav", Sound.class);
			manager.load("pool/audio/pocket_slow_03.wav", Sound.class);
			manager.load("pool/audio/pocket_slow_04.wav", Sound.class);
			manager.load("pool/audio/challenge_achieved.wav", Sound.class);
			manager.load("pool/audio/star.wav", Sound.class);
			manager.load("pool/audio/menu_error.wav", Sound.class);
			manager.load("pool/audio/menu_pause.wav", Sound.class);
			manager.load("pool/audio/menu_nav_back.wav", Sound.class);
			manager.load("pool/audio/menu_nav_fwd.wav", Sound.class);
			manager.load("pool/audio/menu_slide_01.wav", Sound.class);
			manager.load("pool/audio/menu_slide_02.wav", Sound.class);
			manager.load("pool/audio/menu_slide_03.wav", Sound.class);
			manager.load("pool/audio/clapping_01.wav", Sound.class);
			manager.load("pool/audio/murmur_01.wav", Sound.class);
		}
		
		// Crowd sounds are queued on both paths, and setAssets() always reads them back.
		manager.load("pool/audio/crowd_01.ogg", Sound.class);
		manager.load("pool/audio/crowd_02.ogg", Sound.class);
		manager.load("pool/audio/crowd_03.ogg", Sound.class);

		//Menu fonts and textures are loaded separately in resize() to match the display resolution
		
		TextureParameter simpleTextureParameter = new TextureParameter();
		// Linear filtering without mipmaps, used by most of the textures below.
		simpleTextureParameter.minFilter = TextureFilter.Linear;
		simpleTextureParameter.magFilter = TextureFilter.Linear;
		TextureParameter mipmappedTextureParameter = new TextureParameter();
		// Mipmapped parameters for the star and table textures; genMipMaps builds the mip chain on
		// upload, so the MipMap filter has levels to sample.
		mipmappedTextureParameter.genMipMaps = true;
		mipmappedTextureParameter.minFilter = TextureFilter.MipMapLinearLinear;
		mipmappedTextureParameter.magFilter = TextureFilter.MipMapLinearLinear;

		//Load Balls
		manager.load("common/balls/number_0.png", Texture.class, simpleTextureParameter);
		// setAssets() reads each texture back by the same path string, so a path changed here must
		// be changed there too.
		manager.load("common/balls/number_1.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/number_2.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/number_3.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/number_4.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/number_5.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/number_6.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/number_7.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/number_8.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/number_9.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/number_10.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/number_11.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/number_12.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/number_13.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/number_14.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/number_15.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/stripe.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/solid.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/uniform.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/chalk.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/spotted.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/cue.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/ballside.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/shine.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/ballshadow.png", Texture.class, simpleTextureParameter);
		manager.load("common/balls/ballshine.png", Texture.class, simpleTextureParameter);

		// The two star textures take the mipmapped parameters.
		manager.load("common/stars/starsolid.png", Texture.class, mipmappedTextureParameter);
		manager.load("common/stars/staroutline.png", Texture.class, mipmappedTextureParameter);

		//Misc Game Textures
		manager.load("common/game/ring.png", Texture.class, simpleTextureParameter);
		manager.load("common/game/arrows.png", Texture.class, simpleTextureParameter);
		manager.load("common/white.png", Texture.class, simpleTextureParameter);
		manager.load("common/game/gradient.png", Texture.class, simpleTextureParameter);
		manager.load("common/game/circle.png", Texture.class, simpleTextureParameter);
		manager.load("common/game/halfcircle.png", Texture.class, simpleTextureParameter);

		//Table Textures
		manager.load("pool/tables/tablebasehorizontal.png", Texture.class, simpleTextureParameter);
		manager.load("pool/tables/tablebasevertical.png", Texture.class, simpleTextureParameter);
		// The UK bed, US bed and compound table textures use the mipmapped parameters; the two
		// base textures and the marker use the linear ones.
		manager.load("pool/tables/tableukbedcolour.png", Texture.class, mipmappedTextureParameter);
		manager.load("pool/tables/tableusbedcolour.png", Texture.class, mipmappedTextureParameter);
		manager.load("pool/tables/tablecompound.png", Texture.class, mipmappedTextureParameter);
		manager.load("pool/tables/marker.png", Texture.class, simpleTextureParameter);

		manager.load("common/game/replayicon.png", Texture.class, simpleTextureParameter);
		manager.load("common/game/pauseicon.png", Texture.class, simpleTextureParameter);
		
		// Resetting both trackers makes the next resize() reload the menu and shot-bar assets,
		// even when initialize() runs a second time.
		menuAssetResolutionLoaded = 0;
		shotBarAssetResolutionLoaded = 0;
		
		// Meshes load synchronously outside the manager; the true argument flips the V texture
		// coordinates, and only the first mesh of each loaded model is kept.
		meshBall = new ObjLoader().loadObj(Gdx.files.internal("common/balls/ball.obj"), true).meshes.first();
		meshCircle = new ObjLoader().loadObj(Gdx.files.internal("common/game/circle.obj"), true).meshes.first();

		// The tr_ regions must exist before resize() calls setRegion on them. The ball and menu
		// regions in this list are replaced by new objects the first time resize() loads their
		// group.
		textureShotBarBallSolid = new TextureRegion();
		textureShotBarBallStripe = new TextureRegion();
		textureShotBarBallInner = new TextureRegion();
		textureMenuBallSolid = new TextureRegion();
		textureMenuBallStripe = new TextureRegion();
		textureMenuBallInner = new TextureRegion();
		textureMenuLocked = new TextureRegion();
		tr_notturn_left = new TextureRegion();
		tr_notturn_right = new TextureRegion();
		tr_turn_left = new TextureRegion();
		tr_turn_right = new TextureRegion();
		tr_turntwo_left = new TextureRegion();
		tr_turntwo_right = new TextureRegion();
		tr_icon_exit = new TextureRegion();
		tr_icon_back = new TextureRegion();
		tr_icon_stats = new TextureRegion();
		tr_icon_settings = new TextureRegion();
		tr_icon_pause = new TextureRegion();
		tr_icon_play = new TextureRegion();
		tr_icon_previous = new TextureRegion();
		tr_icon_next = new TextureRegion();
		tr_icon_replay = new TextureRegion();
		tr_icon_slow = new TextureRegion();
		tr_icon_medium = new TextureRegion();
		tr_icon_fast = new TextureRegion();
	}

	/**
	 * Copies each queued asset out of manager into its field, so manager must have finished
	 * everything queued in initialize(). Calling it again reuses the same managed assets but opens
	 * new Music objects each time.
	 */
	public static void setAssets(){
		// Mirrors the condition in initialize(), so only sounds that were queued are requested.
		if (!AudioController.isOpenSL){
			ball_fast_01 = manager.get("pool/audio/ball_fast_01.wav", Sound.class);
			ball_fast_02 = manager.get("pool/audio/ball_fast_02.wav", Sound.class);
			ball_fast_03 = manager.get("pool/audio/ball_fast_03.wav", Sound.class);
			ball_fast_04 = manager.get("pool/audio/ball_fast_04.wav", Sound.class);
			ball_slow_01 = manager.get("pool/audio/ball_slow_01.wav", Sound.class);
			ball_slow_02 = manager.get("pool/audio/ball_slow_02.wav", Sound.class);
			ball_slow_03 = manager.get("pool/audio/ball_slow_03.wav", Sound.class);
			ball_slow_04 = manager.get("pool/audio/ball_slow_04.wav", Sound.class);
			cue_fast_01 = manager.get("pool/audio/cue_fast_01.wav", Sound.class);
			cue_fast_02 = manager.get("pool/audio/cue_fast_02.wav", Sound.class);
			cue_fast_03 = manager.get("pool/audio/cue_fast_03.wav", Sound.class);
			cue_med = manager.get("pool/audio/cue_med.wav", Sound.class);
			cue_slow = manager.get("pool/audio/cue_slow.wav", Sound.class);
			cushion_fast = manager.get("pool/audio/cushion_fast.wav", Sound.class);
			cushion_med = manager.get("pool/audio/cushion_med.wav", Sound.class);
			pocket_fast_01 = manager.get("pool/audio/pocket_fast_01.wav", Sound.class);
			pocket_fast_02 = manager.get("pool/audio/pocket_fast_02.wav", Sound.class);
			pocket_med = manager.get("pool/audio/pocket_med.wav", Sound.class);
			pocket_slow_01 = manager.get("pool/audio/pocket_slow_01.wav", Sound.class);
			pocket_slow_02 = manager.get("pool/audio/pocket_slow_02.wav", Sound.class);
			pocket_slow_03 = manager.get("pool/audio/pocket_slow_03.wav", Sound.class);
			pocket_slow_04 = manager.get("pool/audio/pocket_slow_04.wav", Sound.class);
			challenge_achieved = manager.get("pool/audio/challenge_achieved.wav", Sound.class);
			star = manager.get("pool/audio/star.wav", Sound.class);
			menu_error = manager.get("pool/audio/menu_error.wav", Sound.class);
			menu_pause = manager.get("pool/audio/menu_pause.wav", Sound.class);
			menu_nav_back = manager.get("pool/audio/menu_nav_back.wav", Sound.class);
			menu_nav_fwd = manager.get("pool/audio/menu_nav_fwd.wav", Sound.class);
			menu_slide_01 = manager.get("pool/audio/menu_slide_01.wav", Sound.class);
			menu_slide_02 = manager.get("pool/audio/menu_slide_02.wav", Sound.class);
			menu_slide_03 = manager.get("pool/audio/menu_slide_03.wav", Sound.class);
			clapping_01 = manager.get("pool/audio/clapping_01.wav", Sound.class);
			murmur_01 = manager.get("pool/audio/murmur_01.wav", Sound.class);
		}
		
		// Slots 0 to 2 hold crowd_01 to crowd_03.
		crowd = new Sound[3];
		crowd[0] = manager.get("pool/audio/crowd_01.ogg", Sound.class);
		crowd[1] = manager.get("pool/audio/crowd_02.ogg", Sound.class);
		crowd[2] = manager.get("pool/audio/crowd_03.ogg", Sound.class);

		// Music is opened from file with Gdx.audio and streamed, outside manager's queue.
		theme = Gdx.audio.newMusic(Gdx.files.internal("pool/audio/theme.ogg"));
		ingame_music_intro = Gdx.audio.newMusic(Gdx.files.internal("pool/audio/ingame_music_intro.ogg"));
		ingame_music = new Music[7];
		ingame_music[0] = Gdx.audio.newMusic(Gdx.files.internal("pool/audio/ingame_music_01.ogg"));
		ingame_music[1] = Gdx.audio.newMusic(Gdx.files.internal("pool/audio/ingame_music_02.ogg"));
		ingame_music[2] = Gdx.audio.newMusic(Gdx.files.internal("pool/audio/ingame_music_03.ogg"));
		ingame_music[3] = Gdx.audio.newMusic(Gdx.files.internal("pool/audio/ingame_music_04.ogg"));
		ingame_music[4] = Gdx.audio.newMusic(Gdx.files.internal("pool/audio/ingame_music_05.ogg"));
		ingame_music[5] = Gdx.audio.newMusic(Gdx.files.internal("pool/audio/ingame_music_06.ogg"));
		ingame_music[6] = Gdx.audio.newMusic(Gdx.files.internal("pool/audio/ingame_music_07.ogg"));
		
		// Slot n holds number_n.png, so the array is indexed by the number in the file name.
		textureBallNumber = new Texture[16];
		textureBallNumber[0] = manager.get("common/balls/number_0.png", Texture.class);
		textureBallNumber[1] = manager.get("common/balls/number_1.png", Texture.class);
		textureBallNumber[2] = manager.get("common/balls/number_2.png", Texture.class);
		textureBallNumber[3] = manager.get("common/balls/number_3.png", Texture.class);
		textureBallNumber[4] = manager.get("common/balls/number_4.png", Texture.class);
		textureBallNumber[5] = manager.get("common/balls/number_5.png", Texture.class);
		textureBallNumber[6] = manager.get("common/balls/number_6.png", Texture.class);
		textureBallNumber[7] = manager.get("common/balls/number_7.png", Texture.class);
		textureBallNumber[8] = manager.get("common/balls/number_8.png", Texture.class);
		textureBallNumber[9] = manager.get("common/balls/number_9.png", Texture.class);
		textureBallNumber[10] = manager.get("common/balls/number_10.png", Texture.class);
		textureBallNumber[11] = manager.get("common/balls/number_11.png", Texture.class);
		textureBallNumber[12] = manager.get("common/balls/number_12.png", Texture.class);
		textureBallNumber[13] = manager.get("common/balls/number_13.png", Texture.class);
		textureBallNumber[14] = manager.get("common/balls/number_14.png", Texture.class);
		textureBallNumber[15] = manager.get("common/balls/number_15.png", Texture.class);
		textureBallStripe = manager.get("common/balls/stripe.png", Texture.class);
		textureBallSolid = manager.get("common/balls/solid.png", Texture.class);
		textureBallUniform = manager.get("common/balls/uniform.png", Texture.class);
		textureCueBallChalk = manager.get("common/balls/chalk.png", Texture.class);
		textureCueBallSpotted = manager.get("common/balls/spotted.png", Texture.class);
		textureCue = manager.get("common/balls/cue.png", Texture.class);
		textureBallSide = manager.get("common/balls/ballside.png", Texture.class);
		textureShine = manager.get("common/balls/shine.png", Texture.class);
		textureBallShadow = manager.get("common/balls/ballshadow.png", Texture.class);
		textureBallShine = manager.get("common/balls/ballshine.png", Texture.class);

		textureStarSolid = manager.get("common/stars/starsolid.png", Texture.class);
		textureStarOutline = manager.get("common/stars/staroutline.png", Texture.class);

		textureRing = manager.get("common/game/ring.png", Texture.class);
		textureArrows = manager.get("common/game/arrows.png", Texture.class);
		textureWhite = manager.get("common/white.png", Texture.class);
		textureGradient = manager.get("common/game/gradient.png", Texture.class);
		textureCircle = manager.get("common/game/circle.png", Texture.class);
		textureHalfCircle = manager.get("common/game/halfcircle.png", Texture.class);

		// The bed and compound textures come back with the mip levels that their load parameters
		// built.
		textureTableBaseHorizontal = manager.get("pool/tables/tablebasehorizontal.png", Texture.class);
		textureTableBaseVertical = manager.get("pool/tables/tablebasevertical.png", Texture.class);
		textureTableUKBedColour = manager.get("pool/tables/tableukbedcolour.png", Texture.class);
		textureTableUSBedColour = manager.get("pool/tables/tableusbedcolour.png", Texture.class);
		textureTableCompound = manager.get("pool/tables/tablecompound.png", Texture.class);
		textureMarker = manager.get("pool/tables/marker.png", Texture.class);

		textureReplayIcon = manager.get("common/game/replayicon.png", Texture.class);
		texturePauseIcon = manager.get("common/game/pauseicon.png", Texture.class);
	}
}

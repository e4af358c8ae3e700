/*
 * Builds and drives the options screen: a top scroll list picks one of three pages (controls,
 * graphics, audio), and each page is a ScrollOptions holding per-setting ScrollLists. initialize
 * must run first; open then chooses which of two control layouts fills page 0, since that slot is
 * null until then. Touch, drag and untouch reach the top list and only the page at its selected
 * index, while update runs every page. render draws the page under the top list's position,
 * cross-fading two neighbours mid-scroll. save, load and resize handle both control layouts
 * directly and pages 1 and up by index.
 */
package com.talvario.totalpool.HUD;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.LanguagesManager;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.UI.ScrollList;
import com.talvario.totalpool.UI.ScrollOptions;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.menu.Menu;
import com.talvario.totalpool.menu.PrematchMenuScreen;

public class OptionsPage {
	
	public static ScrollList mainScrollList;
	
	/**
	 * Page slots in the same order as mainScrollList's names: 0 controls, 1 graphics, 2 audio.
	 */
	public static ScrollOptions[] scrollOptions;
	public static ScrollOptions singlePlayerControls;
	public static ScrollOptions twoPlayerControls;
	
	
	public static void initialize() {
		// Slot 0 is left null here; open fills it with one of the two control layouts.
		scrollOptions=new ScrollOptions[3];
		
		singlePlayerControls=new ScrollOptions(4,0,1,0.6f,0.025f,0.02f,false);
		
		singlePlayerControls.options1[0]=new ScrollList("invertedControls",2,0.7f,0,0,1,0,false,false,LanguagesManager.getString("Invert drag"),0,0.4f,1);
		singlePlayerControls.options1[0].names[0]=LanguagesManager.getString("Off");
		singlePlayerControls.options1[0].names[1]=LanguagesManager.getString("On");
		singlePlayerControls.options1[1]=new ScrollList("tiltForSpin",2,0.7f,0,0,1,0,false,false,LanguagesManager.getString("Tilt for spin"),0,0.4f,0);
		singlePlayerControls.options1[1].names[0]=LanguagesManager.getString("Off");
		singlePlayerControls.options1[1].names[1]=LanguagesManager.getString("On");
		singlePlayerControls.options1[2]=new ScrollList("sensitivity",3,0.7f,0,0,1,0,false,false,LanguagesManager.getString("Drag sensitivity"),0,0.4f,0);
		singlePlayerControls.options1[2].names[0]=LanguagesManager.getString("Low");
		singlePlayerControls.options1[2].names[1]=LanguagesManager.getString("Medium");
		singlePlayerControls.options1[2].names[2]=LanguagesManager.getString("High");
		singlePlayerControls.options1[3]=new ScrollList("vibration",2,0.7f,0,0,1,0,false,false,LanguagesManager.getString("Vibration"),0,0.4f,1);
		singlePlayerControls.options1[3].names[0]=LanguagesManager.getString("Off");
		singlePlayerControls.options1[3].names[1]=LanguagesManager.getString("On");
		
		// Two-column variant: each row has a list in options1 and a matching list in options2,
		// with keys ending in 0 and 1.
		twoPlayerControls=new ScrollOptions(4,0,1,0.55f,0.025f,0.02f,true);
		
		// Left-column lists take no label string; the row label is passed only to the right-column
		// list, and render writes KeyboardPage.name[0] and name[1] above the two columns.
		twoPlayerControls.options1[0]=new ScrollList("invertedControls0",2,0.666666667f*0.25f,0,0,0.35f,0,false,false,1);
		twoPlayerControls.options1[0].names[0]=LanguagesManager.getString("Off");
		twoPlayerControls.options1[0].names[1]=LanguagesManager.getString("On");
		twoPlayerControls.options2[0]=new ScrollList("invertedControls1",2,0.8333333f,0,0.65f,1,0,false,false,LanguagesManager.getString("Invert drag"),0.35f,0.65f,1);
		twoPlayerControls.options2[0].names[0]=LanguagesManager.getString("Off");
		twoPlayerControls.options2[0].names[1]=LanguagesManager.getString("On");

		twoPlayerControls.options1[1]=new ScrollList("tiltForSpin0",2,0.666666667f*0.25f,0,0,0.35f,0,false,false,0);
		twoPlayerControls.options1[1].names[0]=LanguagesManager.getString("Off");
		twoPlayerControls.options1[1].names[1]=LanguagesManager.getString("On");
		twoPlayerControls.options2[1]=new ScrollList("tiltForSpin1",2,0.8333333f,0,0.65f,1,0,false,false,LanguagesManager.getString("Tilt for spin"),0.35f,0.65f,0);
		twoPlayerControls.options2[1].names[0]=LanguagesManager.getString("Off");
		twoPlayerControls.options2[1].names[1]=LanguagesManager.getString("On");

		twoPlayerControls.options1[2]=new ScrollList("sensitivity0",3,0.666666667f*0.25f,0,0,0.35f,0,false,false,0);
		twoPlayerControls.options1[2].names[0]=LanguagesManager.getString("Low");
		twoPlayerControls.options1[2].names[1]=LanguagesManager.getString("Medium");
		twoPlayerControls.options1[2].names[2]=LanguagesManager.getString("High");
		twoPlayerControls.options2[2]=new ScrollList("sensitivity1",3,0.8333333f,0,0.65f,1,0,false,false,LanguagesManager.getString("Drag sensitivity"),0.35f,0.65f,0);
		twoPlayerControls.options2[2].names[0]=LanguagesManager.getString("Low");
		twoPlayerControls.options2[2].names[1]=LanguagesManager.getString("Medium");
		twoPlayerControls.options2[2].names[2]=LanguagesManager.getString("High");
		
		twoPlayerControls.options1[3]=new ScrollList("vibration0",2,0.666666667f*0.25f,0,0,0.35f,0,false,false,1);
		twoPlayerControls.options1[3].names[0]=LanguagesManager.getString("Off");
		twoPlayerControls.options1[3].names[1]=LanguagesManager.getString("On");
		twoPlayerControls.options2[3]=new ScrollList("vibration1",2,0.8333333f,0,0.65f,1,0,false,false,LanguagesManager.getString("Vibration"),0.35f,0.65f,1);
		twoPlayerControls.options2[3].names[0]=LanguagesManager.getString("Off");
		twoPlayerControls.options2[3].names[1]=LanguagesManager.getString("On");
		
		scrollOptions[1]=new ScrollOptions(4,0,1,0.6f,0.025f,0.02f,false);
		
		scrollOptions[1].options1[0]=new ScrollList("uisize",6,0.7f,0,0,1,0,false,false,LanguagesManager.getString("UI size"),0,0.4f,0);
		scrollOptions[1].options1[0].names[0]=LanguagesManager.getString("Auto");
		scrollOptions[1].options1[0].names[1]=LanguagesManager.getString("Tiny");
		scrollOptions[1].options1[0].names[2]=LanguagesManager.getString("Small");
		scrollOptions[1].options1[0].names[3]=LanguagesManager.getString("Medium");
		scrollOptions[1].options1[0].names[4]=LanguagesManager.getString("Large");
		scrollOptions[1].options1[0].names[5]=LanguagesManager.getString("Huge");
		scrollOptions[1].options1[1]=new ScrollList("verticalflip",3,0.7f,0,0,1,0,false,false,LanguagesManager.getString("Rotate screen"),0,0.4f,0);
		scrollOptions[1].options1[1].names[0]=LanguagesManager.getString("Off");
		scrollOptions[1].options1[1].names[1]=LanguagesManager.getString("On");
		scrollOptions[1].options1[1].names[2]=LanguagesManager.getString("Orientation");
		scrollOptions[1].options1[2]=new ScrollList("framerate",2,0.7f,0,0,1,0,false,false,LanguagesManager.getString("Limit framerate"),0,0.4f,1);
		scrollOptions[1].options1[2].names[0]=LanguagesManager.getString("30 Hz");
		scrollOptions[1].options1[2].names[1]=LanguagesManager.getString("60 Hz");
		scrollOptions[1].options1[3]=new ScrollList("samples",4,0.7f,0,0,1,0,false,false,LanguagesManager.getString("AA samples\n(restart required)"),0,0.4f,0);
		scrollOptions[1].options1[3].names[0]=LanguagesManager.getString("Off");
		scrollOptions[1].options1[3].names[1]=LanguagesManager.getString("1x");
		scrollOptions[1].options1[3].names[2]=LanguagesManager.getString("2x");
		scrollOptions[1].options1[3].names[3]=LanguagesManager.getString("4x");
		
		scrollOptions[2]=new ScrollOptions(3,0,1,0.6f,0.025f,0.02f,false);
		scrollOptions[2].options1[0]=new ScrollList("soundfx",12,0.7f,0,0,1,0,false,true,LanguagesManager.getString("SFX volume"),0,0.4f,8);
		scrollOptions[2].options1[1]=new ScrollList("crowd",12,0.7f,0,0,1,0,false,true,LanguagesManager.getString("Crowd volume"),0,0.4f,8);
		scrollOptions[2].options1[2]=new ScrollList("music",12,0.7f,0,0,1,0,false,true,LanguagesManager.getString("Music volume"),0,0.4f,8);
		// Volume lists get plain numeric names, so twelve elements read "0" through "11".
		for (int i=0; i<3; i++) {
			for (int j=0; j<scrollOptions[2].options1[i].numberOfElements; j++) {
				scrollOptions[2].options1[i].names[j]=String.valueOf(j);
			}
		}
		
		// The three names must stay in the page order of scrollOptions, because touch, drag and
		// untouch use the selected index directly as the page index.
		mainScrollList=new ScrollList("optionstype",3,0.5f,0.8f,0,1,0.4f,true,-0.4f,0);
		mainScrollList.names[0]=LanguagesManager.getString("Controls");
		mainScrollList.names[1]=LanguagesManager.getString("Graphics");
		mainScrollList.names[2]=LanguagesManager.getString("Audio");
	}
	
	
	/**
	 * Must run after initialize and before touch, drag, untouch, update or render, all of which
	 * read scrollOptions[0].
	 */
	public static void open() {
		scrollOptions[0]=singlePlayerControls;
		// In-game, a match with aiType 0 uses the two-column layout.
		if (ScreenController.screenState==ScreenController.ScreenState.GAMESCREEN && Game.gameType==Game.GameType.MATCH && Game.aiType==0) {
			scrollOptions[0]=twoPlayerControls;
		}
		// Checked after the in-game test, so on a prematch menu the first match option decides:
		// selection 0 switches to the two-column layout, anything else leaves whatever was chosen
		// above.
		if (Menu.current instanceof PrematchMenuScreen) {
			if (((PrematchMenuScreen)Menu.current).matchOptions.options1[0].selected==0) {
				scrollOptions[0]=twoPlayerControls;
			}
		}
		
		mainScrollList.open();
		// Every page is opened, not just the visible one, since render may show two pages at once
		// while scrolling.
		for (int i=0; i<scrollOptions.length; i++) {
			scrollOptions[i].open();
		}
	}
	
	
	/**
	 * Previous UI size selection; it starts at 0 and is compared on every update.
	 */
	public static int lastDensity;
	public static void update() {
		mainScrollList.update();
		// A changed UI size triggers a full screen resize. For example, if the loaded selection is
		// 3 and lastDensity is still 0, the first update calls ScreenController.resize once, then
		// lastDensity becomes 3 and later frames skip it until the selection moves again.
		if (scrollOptions[1].options1[0].selected!=lastDensity) {
			ScreenController.resize();
		}
		lastDensity=scrollOptions[1].options1[0].selected;
		// All pages update every frame, so hidden pages keep animating and stay ready for a
		// cross-fade.
		for (int i=0; i<scrollOptions.length; i++) {
			scrollOptions[i].update();
		}		
	}
	
	
	public static void touch() {
		mainScrollList.touch();
		// Only the page the top list has selected receives input.
		scrollOptions[mainScrollList.selected].touch();
	}
	
	
	public static void drag() {
		mainScrollList.drag();
		scrollOptions[mainScrollList.selected].drag();
	}
	
	
	public static void untouch() {
		mainScrollList.untouch();
		scrollOptions[mainScrollList.selected].untouch();
	}
	
	
	public static void save() {
		mainScrollList.save();
		// Both control layouts are saved directly, and the loop starts at 1 because slot 0 refers
		// to one of them; starting at 0 would save that layout twice.
		singlePlayerControls.save();
		twoPlayerControls.save();
		for (int i=1; i<scrollOptions.length; i++) {
			scrollOptions[i].save();
		}
	}
	
	
	public static void load() {
		mainScrollList.load();
		// Same pattern as save: both control layouts load whichever is in slot 0, and pages 1 and
		// up load by index.
		singlePlayerControls.load();
		twoPlayerControls.load();
		for (int i=1; i<scrollOptions.length; i++) {
			scrollOptions[i].load();
		}
	}
	
	
	public static void resize() {
		mainScrollList.resize();
		// Icons follow the page order Controls, Graphics, Audio and are assigned after the top
		// list's own resize.
		mainScrollList.textureRegions[0]=Assets.textureMenuControls;
		mainScrollList.textureRegions[1]=Assets.textureMenuGraphics;
		mainScrollList.textureRegions[2]=Assets.textureMenuAudio;
		singlePlayerControls.resize();
		twoPlayerControls.resize();
		// Starts at 1 for the same reason as save: slot 0 is already one of the two layouts
		// resized above.
		for (int i=1; i<scrollOptions.length; i++) {
			scrollOptions[i].resize();
		}
	}
	
	
	public static void render(SpriteBatch sb, BitmapFont fontSmall, BitmapFont fontLarge, float alpha) {
		mainScrollList.render(sb,fontSmall,fontLarge,alpha,false);
		
		// A whole-number position means one page is fully shown, drawn at the full alpha.
		if (mainScrollList.cappedCurrentPosition%1==0) {
			scrollOptions[Math.round(mainScrollList.currentPosition)].render(sb,fontSmall,fontLarge,alpha);
			if (scrollOptions[Math.round(mainScrollList.currentPosition)]==twoPlayerControls) {
				fontSmall.setColor(1,1,1,alpha);
				// Player names are centred over the first row's left and right lists at a fixed
				// height, shifted by half the cap height to centre the text vertically.
				fontSmall.drawMultiLine(sb,KeyboardPage.name[0],twoPlayerControls.options1[0].positionXReal,(int)((Display.optionBarHeightPixels+0.5925*Display.gameHeightPixels)+fontSmall.getCapHeight()/2),0,HAlignment.CENTER);
				fontSmall.drawMultiLine(sb,KeyboardPage.name[1],twoPlayerControls.options2[0].positionXReal,(int)((Display.optionBarHeightPixels+0.5925*Display.gameHeightPixels)+fontSmall.getCapHeight()/2),0,HAlignment.CENTER);
			}
		}
		else {
			// Mid-scroll, the two neighbouring pages cross-fade with weights summing to one. For
			// example, at position 1.25 page 1 gets alpha*0.75 and page 2 gets alpha*0.25.
			scrollOptions[(int)mainScrollList.cappedCurrentPosition].render(sb,fontSmall,fontLarge,alpha*((int)mainScrollList.cappedCurrentPosition+1-mainScrollList.cappedCurrentPosition));
			scrollOptions[(int)mainScrollList.cappedCurrentPosition+1].render(sb,fontSmall,fontLarge,alpha*(mainScrollList.cappedCurrentPosition-(int)mainScrollList.cappedCurrentPosition));
			if (scrollOptions[Math.round(mainScrollList.currentPosition)]==twoPlayerControls) {
				// The player names fade with the same weight as the lower page.
				fontSmall.setColor(1,1,1,alpha*((int)mainScrollList.cappedCurrentPosition+1-mainScrollList.cappedCurrentPosition));
				fontSmall.drawMultiLine(sb,KeyboardPage.name[0],twoPlayerControls.options1[0].positionXReal,(int)((Display.optionBarHeightPixels+0.5925*Display.gameHeightPixels)+fontSmall.getCapHeight()/2),0,HAlignment.CENTER);
				fontSmall.drawMultiLine(sb,KeyboardPage.name[1],twoPlayerControls.options2[0].positionXReal,(int)((Display.optionBarHeightPixels+0.5925*Display.gameHeightPixels)+fontSmall.getCapHeight()/2),0,HAlignment.CENTER);
			}
		}
		
		// Black header bar across the full width at the top, shotBarHeightPixels tall, tinted by
		// the same alpha.
		sb.setColor(0,0,0,alpha);
		sb.draw(Assets.textureWhite, 0, Display.screenHeightPixels-Display.shotBarHeightPixels, Display.screenWidthPixels, Display.shotBarHeightPixels);
		
		Assets.shotBarFont.setColor(1,1,1,alpha);
		// The "Options" title is centred horizontally and vertically in that header bar.
		Assets.shotBarFont.drawMultiLine(sb,LanguagesManager.getString("Options"),Display.screenWidthPixels/2,Display.screenHeightPixels-Display.shotBarHeightPixels/2+Assets.shotBarFont.getCapHeight()/2,0,HAlignment.CENTER);
		sb.flush();
	}
}

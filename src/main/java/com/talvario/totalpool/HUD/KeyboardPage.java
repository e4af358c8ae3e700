/*
 * Shows an on-screen keyboard for editing one of two stored player names. `initialize` builds two
 * 28-key layouts with matching positions: 26 letters plus a shift key at index 19 and a backspace
 * at index 27. `load` must fill `name` before `open` copies `name[nameEditing]` into the
 * `editingName` display. Touch events go to whichever layout `keys` currently points to. `save`
 * writes the edited text back and persists both names; without it the edit is dropped on the next
 * `open`.
 */
package com.talvario.totalpool.HUD;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.LanguagesManager;
import com.talvario.totalpool.Settings;
import com.talvario.totalpool.UI.MenuButton;

public class KeyboardPage {
	
	/**
	 * Two slots, index 0 and 1, stored under the preference keys playername0 and playername1.
	 */
	public static String[] name;
	/**
	 * Selects the slot `open` and `save` work on, so it must be 0 or 1.
	 */
	public static int nameEditing ;
	
	/**
	 * Always refers to `upperCase` or `lowerCase`, and other methods compare it to them by
	 * reference to find the active layout.
	 */
	public static MenuButton keys[];
	
	public static MenuButton upperCase[];
	public static MenuButton lowerCase[];
	
	public static MenuButton editingName;
	/**
	 * Seconds since `open`, used only to time the blinking caret in `render`.
	 */
	public static float timeOpened;
	
	public static void initialize(){
		name=new String[2];
		
		// Serves as the text field: its `name` holds the text being edited, and `render` places
		// the caret from its position.
		editingName=new MenuButton("",0.5f,0.8f,0.5f,0.25f,true);
		
		lowerCase=new MenuButton[28];
		// Key centres in a row step by 0.1, and the middle row is shifted by 0.05 against the top
		// row.
		lowerCase[0]=new MenuButton("q",0.05f,0.51f,0.09f,0.18f,true);
		lowerCase[1]=new MenuButton("w",0.15f,0.51f,0.09f,0.18f,true);
		lowerCase[2]=new MenuButton("e",0.25f,0.51f,0.09f,0.18f,true);
		lowerCase[3]=new MenuButton("r",0.35f,0.51f,0.09f,0.18f,true);
		lowerCase[4]=new MenuButton("t",0.45f,0.51f,0.09f,0.18f,true);
		lowerCase[5]=new MenuButton("y",0.55f,0.51f,0.09f,0.18f,true);
		lowerCase[6]=new MenuButton("u",0.65f,0.51f,0.09f,0.18f,true);
		lowerCase[7]=new MenuButton("i",0.75f,0.51f,0.09f,0.18f,true);
		lowerCase[8]=new MenuButton("o",0.85f,0.51f,0.09f,0.18f,true);
		lowerCase[9]=new MenuButton("p",0.95f,0.51f,0.09f,0.18f,true);
		
		lowerCase[10]=new MenuButton("a",0.1f,0.31f,0.09f,0.18f,true);
		lowerCase[11]=new MenuButton("s",0.2f,0.31f,0.09f,0.18f,true);
		lowerCase[12]=new MenuButton("d",0.3f,0.31f,0.09f,0.18f,true);
		lowerCase[13]=new MenuButton("f",0.4f,0.31f,0.09f,0.18f,true);
		lowerCase[14]=new MenuButton("g",0.5f,0.31f,0.09f,0.18f,true);
		lowerCase[15]=new MenuButton("h",0.6f,0.31f,0.09f,0.18f,true);
		lowerCase[16]=new MenuButton("j",0.7f,0.31f,0.09f,0.18f,true);
		lowerCase[17]=new MenuButton("k",0.8f,0.31f,0.09f,0.18f,true);
		lowerCase[18]=new MenuButton("l",0.9f,0.31f,0.09f,0.18f,true);
		
		// Shift key with no label, so `untouch` must never pass it to `addLetter`; its icon is set
		// in `resize`.
		lowerCase[19]=new MenuButton(null,0.076f,0.11f,0.14f,0.18f,true);
		lowerCase[20]=new MenuButton("z",0.2f,0.11f,0.09f,0.18f,true);
		lowerCase[21]=new MenuButton("x",0.3f,0.11f,0.09f,0.18f,true);
		lowerCase[22]=new MenuButton("c",0.4f,0.11f,0.09f,0.18f,true);
		lowerCase[23]=new MenuButton("v",0.5f,0.11f,0.09f,0.18f,true);
		lowerCase[24]=new MenuButton("b",0.6f,0.11f,0.09f,0.18f,true);
		lowerCase[25]=new MenuButton("n",0.7f,0.11f,0.09f,0.18f,true);
		lowerCase[26]=new MenuButton("m",0.8f,0.11f,0.09f,0.18f,true);
		// Backspace key with no label, also handled apart from the letters.
		lowerCase[27]=new MenuButton(null,0.924f,0.11f,0.14f,0.18f,true);
		
		// Uses the same positions as `lowerCase`, so switching layouts only swaps the labels.
		upperCase=new MenuButton[28];
		upperCase[0]=new MenuButton("Q",0.05f,0.51f,0.09f,0.18f,true);
		upperCase[1]=new MenuButton("W",0.15f,0.51f,0.09f,0.18f,true);
		upperCase[2]=new MenuButton("E",0.25f,0.51f,0.09f,0.18f,true);
		upperCase[3]=new MenuButton("R",0.35f,0.51f,0.09f,0.18f,true);
		upperCase[4]=new MenuButton("T",0.45f,0.51f,0.09f,0.18f,true);
		upperCase[5]=new MenuButton("Y",0.55f,0.51f,0.09f,0.18f,true);
		upperCase[6]=new MenuButton("U",0.65f,0.51f,0.09f,0.18f,true);
		upperCase[7]=new MenuButton("I",0.75f,0.51f,0.09f,0.18f,true);
		upperCase[8]=new MenuButton("O",0.85f,0.51f,0.09f,0.18f,true);
		upperCase[9]=new MenuButton("P",0.95f,0.51f,0.09f,0.18f,true);
		
		upperCase[10]=new MenuButton("A",0.1f,0.31f,0.09f,0.18f,true);
		upperCase[11]=new MenuButton("S",0.2f,0.31f,0.09f,0.18f,true);
		upperCase[12]=new MenuButton("D",0.3f,0.31f,0.09f,0.18f,true);
		upperCase[13]=new MenuButton("F",0.4f,0.31f,0.09f,0.18f,true);
		upperCase[14]=new MenuButton("G",0.5f,0.31f,0.09f,0.18f,true);
		upperCase[15]=new MenuButton("H",0.6f,0.31f,0.09f,0.18f,true);
		upperCase[16]=new MenuButton("J",0.7f,0.31f,0.09f,0.18f,true);
		upperCase[17]=new MenuButton("K",0.8f,0.31f,0.09f,0.18f,true);
		upperCase[18]=new MenuButton("L",0.9f,0.31f,0.09f,0.18f,true);
		
		upperCase[19]=new MenuButton(null,0.076f,0.11f,0.14f,0.18f,true);
		upperCase[20]=new MenuButton("Z",0.2f,0.11f,0.09f,0.18f,true);
		upperCase[21]=new MenuButton("X",0.3f,0.11f,0.09f,0.18f,true);
		upperCase[22]=new MenuButton("C",0.4f,0.11f,0.09f,0.18f,true);
		upperCase[23]=new MenuButton("V",0.5f,0.11f,0.09f,0.18f,true);
		upperCase[24]=new MenuButton("B",0.6f,0.11f,0.09f,0.18f,true);
		upperCase[25]=new MenuButton("N",0.7f,0.11f,0.09f,0.18f,true);
		upperCase[26]=new MenuButton("M",0.8f,0.11f,0.09f,0.18f,true);
		upperCase[27]=new MenuButton(null,0.924f,0.11f,0.14f,0.18f,true);
	}
	
	public static void open(){
		// Each session starts in upper case, and `addLetter` drops back to lower case after one
		// letter, so typed names begin with a capital.
		keys=upperCase;
		timeOpened=0;
		editingName.name=name[nameEditing];
	}

	public static void update(){
		timeOpened+=Gdx.graphics.getRawDeltaTime();
		for(int i=0;i<keys.length;i++){
			keys[i].update();
		}
	}
	
	public static void touch(){
		for(int i=0;i<keys.length;i++){
			keys[i].touch();
		}
	}
	
	public static void drag(){
		for(int i=0;i<keys.length;i++){
			keys[i].drag();
		}
	}
	
	public static void untouch(){
		for(int i=0;i<keys.length;i++){
			// Indices 19 and 27 are skipped here because their `name` is null and would be
			// appended as text.
			if(i!=19 && i!=27){
				if(keys[i].untouch()){
					addLetter(keys[i].name);
				}
			}
		}
        // Shift toggles between the two layouts, playing the same click either way.
        if(keys[19].untouch()){
        	if(keys==lowerCase){
        		AudioController.menuPause();
        		keys=upperCase;
        	}else{
        		AudioController.menuPause();
        		keys=lowerCase;
        	}
        }
		if(keys[27].untouch()){
			deleteLetter();
		}
	}
	
	public static void addLetter(String letter){
		// Measures the text before the new letter is added, so a name just under the limit still
		// accepts one more letter. The next letter is refused with the error sound.
		if(Assets.shotBarFont.getBounds(editingName.name).width<Display.shotBarPlayerWidthPixels/2){
			AudioController.menuPause();
			editingName.name=editingName.name+letter;
	        // One-shot shift: only a press made while in upper case returns to lower case.
	        if(keys==upperCase){
	        	keys=lowerCase;
	        }
		}else{
			AudioController.menuError();
		}
	}
	
	public static void deleteLetter(){
		// Deleting from an empty name plays the error sound instead of trimming.
		if(editingName.name.length()>0){
			AudioController.menuPause();
			editingName.name=editingName.name.substring(0,editingName.name.length()-1);
		}else{
			AudioController.menuError();
		}
	}
	
	public static void save(){
		// Both slots are written each time, so the untouched slot keeps its value in preferences;
		// `flush` commits them.
		name[nameEditing]=editingName.name;
		Settings.preferences.putString("playername0", name[0]);
		Settings.preferences.putString("playername1", name[1]);
		Settings.preferences.flush();
	}
	
	public static void load(){
		// The localized defaults apply only when a key has never been saved.
		name[0]=Settings.preferences.getString("playername0", LanguagesManager.getString("Player 1"));
		name[1]=Settings.preferences.getString("playername1", LanguagesManager.getString("Player 2"));
	}
	
	public static void resize(){
		editingName.resize();
		for(int i=0;i<lowerCase.length;i++){
			lowerCase[i].resize();
		}
		for(int i=0;i<upperCase.length;i++){
			upperCase[i].resize();
		}
		// The two special keys get icon textures here rather than text labels, after every resize.
		lowerCase[19].textureRegion=Assets.textureMenuLowerCase;
		upperCase[19].textureRegion=Assets.textureMenuUpperCase;
		lowerCase[27].textureRegion=Assets.textureMenuBackspace;
		upperCase[27].textureRegion=Assets.textureMenuBackspace;
	}
	
	public static void render(SpriteBatch spriteBatch,BitmapFont regularFont,BitmapFont largeFont,float transition) {
		editingName.render(spriteBatch, regularFont, largeFont, transition);
		
		// Blinks with a 1.5 s period: for example, at 1.6 s, 1.6 % 1.5 = 0.1, which is below 0.75,
		// so the caret shows. From 0.75 s to 1.5 s it hides.
		if(timeOpened%1.5f<0.75f){
			spriteBatch.setColor(1,1,1,transition);		
	        // The text is centred on `xReal`, so half its width finds the end, and a third of a
	        // space gives a gap. The bar is one sixth of the cap height wide and four thirds tall.
	        spriteBatch.draw(Assets.textureWhite,(int)(editingName.xReal+largeFont.getBounds(editingName.name).width/2+largeFont.getBounds(" ").width/3),editingName.yReal-largeFont.getCapHeight()*2/3,(int)(largeFont.getCapHeight()/6),largeFont.getCapHeight()*4/3);
		}
		
		for(int i=0;i<keys.length;i++){
			keys[i].render(spriteBatch, regularFont, largeFont, transition);
		}
		
		// Black title bar of `shotBarHeightPixels` along the top edge of the screen, with the
		// localized heading centred in it.
		spriteBatch.setColor(0,0,0,transition);
		spriteBatch.draw(Assets.textureWhite, 0, Display.screenHeightPixels-Display.shotBarHeightPixels,Display.screenWidthPixels,Display.shotBarHeightPixels);
		
		Assets.shotBarFont.setColor(1,1,1,transition);
		Assets.shotBarFont.drawMultiLine(spriteBatch, LanguagesManager.getString("Edit Name"),Display.screenWidthPixels / 2,Display.screenHeightPixels-Display.shotBarHeightPixels/2 + Assets.shotBarFont.getCapHeight() / 2,0,BitmapFont.HAlignment.CENTER);
		
		spriteBatch.flush();
	}

}

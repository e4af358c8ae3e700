/*
 * Draws and hit-tests a rectangular menu button whose position and size are stored as screen
 * fractions. resize() turns the fractions into pixel values using Display, so it must run before
 * touch or render, because the real fields start at zero. touch(), drag() and untouch() follow the
 * first raw touch point: a press inside selects the button, leaving the rectangle clears it, and
 * release reports whether it was still selected. render() draws the box, then the label and the
 * optional texture, with colours swapped while selected.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.controls.Controls;

public class MenuButton {
	public String name;
	public TextureRegion textureRegion;
	public boolean isSelected;
	public boolean isLarge; //uses largeFont
	
	/**
	 * Fractions of the screen: x and width scale by screen width, y and height by game height.
	 */
	public float xRatio, yRatio, widthRatio, heightRatio;
	/**
	 * Pixel values set by resize(); xReal and yReal are the centre of the button, not a corner.
	 */
	public float xReal, yReal, widthReal, heightReal;
	public int textureWidthReal, textureHeightReal;
	public float textOffsetY; //as a fraction of heightReal
	

	
	public MenuButton(String _name, float _xRatio, float _yRatio, float _widthRatio, float _heightRatio, boolean _isLarge) {
		name = _name;
		isLarge = _isLarge;
		xRatio = _xRatio;
		yRatio = _yRatio;
		widthRatio = _widthRatio;
		heightRatio = _heightRatio;
	}
	

	
	public void update() {
	}
	
	/**
	 * Edges count as inside. For example, with xReal 100 and widthReal 40, a touch x from 80 to
	 * 120 selects the button.
	 */
	public void touch() {
		isSelected = true;
		if (Controls.touchPointsRaw[0].x < xReal-widthReal/2)
			isSelected = false;
		if (Controls.touchPointsRaw[0].x > xReal+widthReal/2)
			isSelected = false;
		if (Controls.touchPointsRaw[0].y < yReal-heightReal/2)
			isSelected = false;
		if (Controls.touchPointsRaw[0].y > yReal+heightReal/2)
			isSelected = false;
	}
	
	/**
	 * Only ever clears the selection, so sliding off and back on leaves the button unselected
	 * until the next touch().
	 */
	public void drag() {
		if (isSelected) {
			if (Controls.touchPointsRaw[0].x < xReal-widthReal/2) 
				isSelected = false;
			if (Controls.touchPointsRaw[0].x > xReal+widthReal/2)
				isSelected = false;
			if (Controls.touchPointsRaw[0].y < yReal-heightReal/2)
				isSelected = false;
			if (Controls.touchPointsRaw[0].y > yReal+heightReal/2)
				isSelected = false;
		}
	}
	
	/**
	 * Returns true only when the press stayed inside from touch to release; the button is always
	 * left unselected.
	 */
	public boolean untouch() {
		boolean touched = false;
		if (isSelected) {
			isSelected = false;
			touched = true;
		}
		else
			isSelected = false;
		return touched;
	}
	
	public void render(SpriteBatch sb, BitmapFont font, BitmapFont fontLarge, float alpha) {
		
		if (isSelected)
			sb.setColor(1, 1, 1, alpha);
		else
			sb.setColor(0, 0, 0, alpha);
		sb.draw(Assets.textureWhite, xReal-widthReal/2, yReal-heightReal/2, widthReal, heightReal);
		
		// Inverts the box colour so the label and texture contrast with the fill.
		if (isSelected) {
			sb.setColor(0, 0, 0, alpha);
			fontLarge.setColor(0, 0, 0, alpha);
			font.setColor(0, 0, 0, alpha);
		}
		else {
			sb.setColor(1, 1, 1, alpha);
			fontLarge.setColor(1, 1, 1, alpha);
			font.setColor(1, 1, 1, alpha);
		}
		if (name != null) {
			if (isLarge)
				fontLarge.drawMultiLine(sb, name, xReal, yReal+fontLarge.getCapHeight()/2+textOffsetY*heightReal, 0, HAlignment.CENTER);
			else
				font.drawMultiLine(sb, name, xReal, yReal+font.getCapHeight()/2+textOffsetY*heightReal, 0, HAlignment.CENTER);
		}
		if (textureRegion != null)
			sb.draw(textureRegion, xReal-textureWidthReal/2, yReal-textureHeightReal/2);
	}
	
	
	/**
	 * Casts truncate to whole pixels; texture size always comes from textureMenuBallSolid,
	 * whatever textureRegion holds.
	 */
	public void resize() {
		xReal = (int)(xRatio*Display.screenWidthPixels);
		yReal = (int)(Display.optionBarHeightPixels + yRatio*Display.gameHeightPixels);
		widthReal = (int)(widthRatio*Display.screenWidthPixels);
		heightReal = (int)(heightRatio*Display.gameHeightPixels);
		textureWidthReal = Assets.textureMenuBallSolid.getRegionWidth();
		textureHeightReal = Assets.textureMenuBallSolid.getRegionHeight();
	}
}

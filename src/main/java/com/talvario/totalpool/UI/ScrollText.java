/*
 * Draws a vertical scrolling panel that shows either a stack of wrapped text blocks or a list of
 * achievement rows with progress and rewards, clipped to a rectangle given as screen ratios. The
 * constructor picks the content: numberOfTexts above zero selects text, otherwise achievements.
 * resize must run after the content arrays are filled and again whenever the display changes,
 * because it turns ratios into pixels and measures content to set maxPosition and the scrollbar
 * size. touch, drag and untouch set a scroll speed, update moves currentPosition by that speed
 * each frame with decay and clamping, and render draws at that position.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.Achievement;
import com.talvario.totalpool.Achievements;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.controls.Controls;
import com.talvario.totalpool.rendering.Renderer;

public class ScrollText {	
	
	//VISUAL
	public float currentPosition, currentSpeed;
	/**
	 * Set only by a touch that starts inside the panel; while it is set, drag turns finger motion
	 * into scroll speed.
	 */
	public boolean isDragging;
	/**
	 * indicatorHeight is the scrollbar thumb length in pixels; flashingFade is an alpha multiplier
	 * from 0.5 to 1 for newly achieved rows.
	 */
	public float indicatorHeight, flashingFade;
	
	//LEVEL DESCRIPTION
	public String[] text;
	public int numberOfTexts;
	
	//ACHIEVEMENT LIST
	public Achievement[] achievements;
	public int numberOfAchievements;
	/**
	 * Row height, row gap and the x positions that split the description area from the reward
	 * area, in pixels, set by resize in achievement mode.
	 */
	public int achievementHeightReal, achievementGapReal, dividerLeftReal, dividerRightReal;
	
	//RATIOS
	public float leftRatio, rightRatio, topRatio, bottomRatio, marginRatio;
	/**
	 * Pixel versions of the ratios; maxPosition is how far the content can scroll and is never
	 * below 0.
	 */
	public float leftReal, rightReal, topReal, bottomReal, marginReal, maxPosition;
		
	/**
	 * Running total of wrapped text heights: entry i is the distance from the content top to the
	 * bottom of text i.
	 */
	public float[] textBottomReal;
	
	/**
	 * Text-list mode: every text entry must be filled before resize, since resize measures them.
	 */
	public ScrollText(int number, float left, float right, float top, float bottom, float margin) {	
		numberOfTexts = number;
		
		text = new String[number];
		textBottomReal = new float[number];
		
		leftRatio = left;
		rightRatio = right;
		topRatio = top;
		bottomRatio = bottom;
		marginRatio = margin;
	}
	/**
	 * Achievement-list mode: numberOfTexts stays 0, which sends resize and render to their
	 * achievement branches; the extra boolean selects this overload.
	 */
	public ScrollText(int number, float left, float right, float top, float bottom, float margin, boolean fluff) {	
		numberOfAchievements = number;
		
		achievements = new Achievement[number];
		
		leftRatio = left;
		rightRatio = right;
		topRatio = top;
		bottomRatio = bottom;
		marginRatio = margin;
	}
		
	/**
	 * Drops leftover momentum so the list does not keep gliding when shown again; the scroll
	 * position is kept.
	 */
	public void open() {
		currentSpeed = 0;
	}
	
	public void update() {
		//FLASHING
		if(Achievements.justAchieved) {
			ScreenController.isNotStill = true;
			// Fractional part of the time counted in 800 ms units, from 0 to just under 1; the max
			// below folds it into a 1 to 0.5 to 1 ramp, for example 0.2 gives 0.8.
			flashingFade = (float) ((System.currentTimeMillis()/800d) - System.currentTimeMillis()/800);
			flashingFade = Math.max(flashingFade, 1-flashingFade);
		}
		else {
			flashingFade = 1;
		}
		
		//SCROLL MOMENTUM
		if(currentSpeed != 0) {
			ScreenController.isNotStill = true;
			currentPosition += currentSpeed*ScreenController.frameTime;
		}		
		// Slow speeds decay by 0.7 per 60 Hz frame, scaled for other frame times (a 0.0333 s frame
		// multiplies by 0.49); faster speeds lose three times their value per second.
		if(Math.abs(currentSpeed) < 2) 
			currentSpeed *= Math.pow(0.7f, ScreenController.frameTime/0.01666); 
		else 
			currentSpeed -= 3*currentSpeed*ScreenController.frameTime;
		
		//LIMIT SCROLL
		if(currentPosition < 0) {
			// Clamping also zeroes the speed, so a fling stops at either end instead of pressing
			// past it.
			currentPosition = 0;
			currentSpeed = 0;
		}		
		if(currentPosition > maxPosition) {
			currentPosition = maxPosition;
			currentSpeed = 0;
		}
	}
	
	public void touch() {					
		// Dragging starts only when the first raw touch point lies strictly inside the panel
		// rectangle.
		if(Controls.touchPointsRaw[0].x < rightReal && Controls.touchPointsRaw[0].x > leftReal && Controls.touchPointsRaw[0].y < topReal && Controls.touchPointsRaw[0].y > bottomReal) 
			isDragging = true;
	}
	
	public void drag() {
		// Speed is the difference between the first two smoothed touch y values divided by the
		// frame time, so update moves the content with the finger; after release this speed decays
		// as momentum.
		if(isDragging)
			currentSpeed = (float) (Controls.touchPointsSmoothed[0].y - Controls.touchPointsSmoothed[1].y) / ScreenController.frameTime;
	}
	
	public void untouch() {
		isDragging = false;
	}
	
	public void resize() {
		leftReal = leftRatio*Display.screenWidthPixels;	
		rightReal = rightRatio*Display.screenWidthPixels;			
		// Vertical edges are offset by the option bar height and truncated to whole pixels.
		bottomReal = (int) (Display.optionBarHeightPixels + bottomRatio*Display.gameHeightPixels);
		topReal = (int) (Display.optionBarHeightPixels + topRatio*Display.gameHeightPixels);
		marginReal = (int) (marginRatio*Display.gameHeightPixels);
				
		if(numberOfTexts > 0) {
			// Each text is measured wrapped to the panel width minus a margin on both sides.
			textBottomReal[0] = Assets.menuFontSmall.getWrappedBounds(text[0], rightReal - leftReal - 2*marginReal).height;
			for(int i=1 ; i<numberOfTexts ; i++) {
				textBottomReal[i] = Assets.menuFontSmall.getWrappedBounds(text[i], rightReal - leftReal - 2*marginReal).height + textBottomReal[i-1];
			}
			
			// Scroll range is content height minus viewport height: 900 px of text in a 600 px
			// panel gives 300, and shorter content gives 0.
			maxPosition = Math.max(0, textBottomReal[numberOfTexts-1] - topReal + bottomReal);		
		}
		else {
			achievementHeightReal = (int) (0.15f*Display.gameHeightPixels);
			achievementGapReal = (int) (0.02f*Display.gameHeightPixels);
					
			// Description and reward areas meet 60% of the way from left to right.
			dividerLeftReal = (int) (leftReal*0.4f + rightReal*0.6f);
			dividerRightReal = (int) (leftReal*0.4f + rightReal*0.6f);
			
			// Content height is n rows plus n-1 gaps; with a 1000 px game height, 10 rows take
			// 10*170-20 = 1680 px, so a 600 px panel gives 1080.
			maxPosition = Math.max(0, numberOfAchievements*(achievementHeightReal+achievementGapReal) - achievementGapReal - topReal + bottomReal);
		}
		
		// Thumb length is the viewport scaled by the visible share of content: 600*600/1680 is
		// about 214 px, and when nothing scrolls it fills the panel.
		indicatorHeight = (topReal - bottomReal)*(topReal - bottomReal)/(maxPosition + topReal - bottomReal);
	}
	
	public void render(SpriteBatch spriteBatch, BitmapFont font, BitmapFont largeFont, float globalFade) {
		// First mark the panel rectangle: with stencil, write 8 wherever the quad lands; otherwise
		// write depth at the raised transform with the test forced to pass.
		if(Renderer.isStencil) {
			Gdx.gl.glEnable(GL20.GL_STENCIL_TEST);
			Gdx.gl.glStencilFunc(GL20.GL_ALWAYS, 8, 8);
		    Gdx.gl.glStencilOp(GL20.GL_REPLACE, GL20.GL_REPLACE, GL20.GL_REPLACE);
		}
		else {
			Gdx.gl.glDepthMask(true);
			Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
			Gdx.gl.glDepthFunc(GL20.GL_ALWAYS);
			spriteBatch.setTransformMatrix(Renderer.raisedMatrix);
		}
		
		// Alpha 0 keeps the mask quad invisible while it still sets stencil or depth; the flush
		// commits it before the test function changes.
		spriteBatch.setColor(0,0,0,0);
		spriteBatch.draw(Assets.textureWhite, leftReal, bottomReal, rightReal - leftReal, topReal - bottomReal);
		spriteBatch.flush();
		
		if(Renderer.isStencil) {
			// From here on, only fragments whose stencil low bits equal 8, that is inside the
			// panel, are drawn.
			Gdx.gl.glStencilFunc(GL20.GL_EQUAL, 8, 15);
		    Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_KEEP);
		}
		else {
			// Later sprites use the same raised matrix, so only those at the marked depth, inside
			// the panel, pass.
			Gdx.gl.glDepthFunc(GL20.GL_EQUAL);
		}

		if(numberOfTexts > 0) {
			//BACKGROUND
			spriteBatch.setColor(0,0,0,0.7f*globalFade);
			spriteBatch.draw(Assets.textureWhite, leftReal, bottomReal, rightReal - leftReal, topReal - bottomReal);
			font.setColor(1,1,1,globalFade);
			
			//TEXT
			if(currentPosition < textBottomReal[0] - font.getDescent()) font.drawWrapped(spriteBatch, text[0], leftReal + marginReal, topReal + currentPosition, rightReal - leftReal - 2*marginReal, HAlignment.LEFT);
			// Text i is drawn from y = top + scroll - bottom of text i-1, and only while some part
			// of it, padded by font metrics, can fall inside the panel.
			for(int i=1 ; i<numberOfTexts ; i++) {
				if(currentPosition < textBottomReal[i] - font.getDescent() && currentPosition > textBottomReal[i-1] - font.getAscent() - topReal + bottomReal) {
					font.drawWrapped(spriteBatch, text[i], leftReal + marginReal, -textBottomReal[i-1] + topReal + currentPosition, rightReal - leftReal - 2*marginReal, HAlignment.LEFT);
				}
			}
		}
		else {
			//BACKGROUND
			spriteBatch.setColor(0,0,0,0.4f*globalFade);
			spriteBatch.draw(Assets.textureWhite, leftReal, bottomReal, dividerLeftReal - leftReal, topReal - bottomReal);
			spriteBatch.setColor(0,0,0,0.5f*globalFade);
			
			//BAR DESCRIPTIONS
			for(int i=0 ; i<numberOfAchievements ; i++) {
				// Row i hangs one row height below top + scroll - i*(height+gap); rows wholly
				// above or below the panel are skipped.
				if(currentPosition < (achievementHeightReal+achievementGapReal)*i + achievementHeightReal && currentPosition > (achievementHeightReal+achievementGapReal)*i - topReal + bottomReal) {
					if(achievements[i].justAchieved)
						font.setColor(1,1,1,globalFade*flashingFade);
					else
						font.setColor(1,1,1,globalFade);
					
					spriteBatch.draw(Assets.textureWhite, leftReal, (int)(-i*(achievementHeightReal+achievementGapReal) + topReal + currentPosition - achievementHeightReal), dividerLeftReal - leftReal, achievementHeightReal);
					// The description is centered vertically by offsetting half its wrapped height
					// from the middle of the row.
					font.drawWrapped(spriteBatch, achievements[i].description, leftReal + marginReal, (int)(-i*(achievementHeightReal+achievementGapReal) + topReal + currentPosition - achievementHeightReal/2 + font.getWrappedBounds(achievements[i].description, dividerLeftReal - leftReal - 2*marginReal).height/2), dividerLeftReal - leftReal - 2*marginReal, HAlignment.CENTER);
				}
			}
			
			//BAR REWARDS (text on top)
			for(int i=0 ; i<numberOfAchievements ; i++) {
				// A second pass over the same visible rows draws the right-hand areas after all
				// the description bars.
				if(currentPosition < (achievementHeightReal+achievementGapReal)*i + achievementHeightReal && currentPosition > (achievementHeightReal+achievementGapReal)*i - topReal + bottomReal) {
					if(achievements[i].justAchieved)
						font.setColor(1,1,1,globalFade*flashingFade);
					else
						font.setColor(1,1,1,globalFade);
					
					// Saved progress is indexed by the same i, so the saved array must list
					// achievements in this order and hold at least numberOfAchievements entries.
					if(JsonData.saveData.achievements[i] >= achievements[i].needed) {
						spriteBatch.setColor(0,0,0,0.55f*globalFade);
						spriteBatch.draw(Assets.textureWhite, dividerRightReal, (int)(-i*(achievementHeightReal+achievementGapReal) + topReal + currentPosition - achievementHeightReal), rightReal - dividerRightReal, achievementHeightReal);
						font.drawWrapped(spriteBatch, achievements[i].reward, dividerRightReal + marginReal, (int)(-i*(achievementHeightReal+achievementGapReal) + topReal + currentPosition - achievementHeightReal/2 + font.getCapHeight()/2), rightReal - dividerRightReal - 4*font.getSpaceWidth(), HAlignment.CENTER);
					}
					else {
						spriteBatch.setColor(0,0,0,0.4f*globalFade);
						spriteBatch.draw(Assets.textureWhite, dividerRightReal, (int)(-i*(achievementHeightReal+achievementGapReal) + topReal + currentPosition - achievementHeightReal), rightReal - dividerRightReal, achievementHeightReal);
						
						if(JsonData.saveData.achievements[i] >= 1) {
							spriteBatch.setColor(0,0,0,0.25f*globalFade);
							// Fill width is the count/needed share of the reward area, centered in
							// it: needed 10, count 4 and a 200 px area give an 80 px bar starting
							// 60 px in.
							spriteBatch.draw(Assets.textureWhite, (dividerRightReal+rightReal - (rightReal - dividerRightReal)*((float)JsonData.saveData.achievements[i]/achievements[i].needed))/2, (int)(-i*(achievementHeightReal+achievementGapReal) + topReal + currentPosition - achievementHeightReal), (rightReal - dividerRightReal)*((float)JsonData.saveData.achievements[i]/achievements[i].needed), achievementHeightReal);
						}
						
						// Count, slash and goal are placed so the slash centers on the middle of
						// the reward area, with the count ending just left of it and the goal
						// starting just right.
						font.draw(spriteBatch, String.valueOf(JsonData.saveData.achievements[i]), dividerRightReal/2+rightReal/2 - font.getBounds(String.valueOf(JsonData.saveData.achievements[i])).width - font.getBounds(" / ").width/2, (int)(-i*(achievementHeightReal+achievementGapReal) + topReal + currentPosition - achievementHeightReal/2 + font.getCapHeight()/2));
						font.draw(spriteBatch, " / ", dividerRightReal/2+rightReal/2 - font.getBounds(" / ").width/2, (int)(-i*(achievementHeightReal+achievementGapReal) + topReal + currentPosition - achievementHeightReal/2 + font.getCapHeight()/2));
						font.draw(spriteBatch, String.valueOf(achievements[i].needed), dividerRightReal/2+rightReal/2 + font.getBounds(" / ").width/2, (int)(-i*(achievementHeightReal+achievementGapReal) + topReal + currentPosition - achievementHeightReal/2 + font.getCapHeight()/2));
					}
				}
			}
		}

		//SCROLLBAR
		if(maxPosition > 0) {
			spriteBatch.setColor(1,1,1,0.25f*globalFade);
			// The thumb moves from the panel top at position 0 to the panel bottom at maxPosition,
			// on a strip half a margin wide at the right edge; the maxPosition test also avoids a
			// division by zero.
			spriteBatch.draw(Assets.textureWhite, rightReal - marginReal/2, topReal - indicatorHeight - (topReal - bottomReal - indicatorHeight)*currentPosition/maxPosition, marginReal/2, indicatorHeight);
		}
		// Flush before disabling the test so the batched content is still clipped.
		spriteBatch.flush();
				
		if(Renderer.isStencil)
			Gdx.gl.glDisable(GL20.GL_STENCIL_TEST);
		else {
			Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
			// Restores the identity transform for later drawing.
			spriteBatch.setTransformMatrix(Renderer.identityMatrix);
		}
	}	
}

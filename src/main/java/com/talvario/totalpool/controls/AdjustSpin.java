/*
 * Runs the shot-adjustment overlay with two slide-in panels, one for cue elevation and one for the
 * point of spin on the cue ball. initialize must run before reset or drag because both use the
 * spin vector. resize lays out the panels from the display sizes. touch picks which control a
 * gesture adjusts, drag changes elevation or spin, and untouch ends it. update animates
 * interpolation toward isActive, and render draws both panels offset by it. isTiltForSpin decides
 * whether the spin panel is shown and can be touched.
 */
package com.talvario.totalpool.controls;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.maths.Vector3;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.LanguagesManager;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.match.Match;
import com.talvario.totalpool.rendering.Renderer;
import com.talvario.totalpool.tutorial.Tutorial;

public class AdjustSpin {

	public static boolean isActive;
	/**
	 * Slide progress: 0 draws both panels fully off-screen, 1 draws them in place.
	 */
	public static float interpolation = 0;
	
	public static int elevationX, elevationY, elevationBallX, elevationBallY, elevationWidth, elevationHeight, elevationBallRadius;
	public static int spinX, spinY, spinBallX, spinBallY, spinWidth, spinHeight, spinBallRadius;
	/**
	 * Cue elevation in radians, kept by drag between 0 and 1.4137166566647041.
	 */
	public static double elevation;
	/**
	 * Only x and y are changed in this class, and drag keeps their length at most 1.
	 */
	public static Vector3 spin;
	public static boolean isAdjustingElevation, isAdjustingSpin;
	
	public static void initialize() {
		spin = new Vector3();
	}
	
	public static void update() {
		if (isActive && interpolation < 1) {
			ScreenController.isNotStill = true;
			// Each call advances by frameTime / 0.16666667, so sliding in fully takes 0.16666667
			// of accumulated frameTime. ScreenController.isNotStill is raised on every frame of
			// the slide.
			interpolation = Math.min(1, interpolation + ScreenController.frameTime / 0.16666667f);
		}
		if (!isActive && interpolation > 0) {
			ScreenController.isNotStill = true;
			interpolation = Math.max(0, interpolation - ScreenController.frameTime / 0.16666667f);
		}
	}
	
	public static void touch() {
		// Hit areas are 1.25 times the panel size, so for elevationWidth 400 a touch up to 250
		// pixels from elevationX still counts.
		if (Math.abs(Controls.touchPointsRaw[0].x - elevationX) < elevationWidth * 1.25f / 2 && Math.abs(Controls.touchPointsRaw[0].y - elevationY) < elevationHeight * 1.25f / 2)
			isAdjustingElevation = true;
		else if (!isTiltForSpin()) {
			if (Math.abs(Controls.touchPointsRaw[0].x - spinX) < spinWidth * 1.25f / 2 && Math.abs(Controls.touchPointsRaw[0].y - spinY) < spinHeight * 1.25f / 2)
				isAdjustingSpin = true;
			else {
				isActive = false;
				AudioController.menuSlide();
			}
		} else {
			isActive = false;
			AudioController.menuSlide();
		}
	}
	
	public static void reset() {
		isActive = false;
		interpolation = 0;
		spin.set(0, 0, 0);
		elevation = 0;
	}
	
	public static void drag() {
		
		if (isAdjustingElevation) {
			// Elevation changes by the angle the finger sweeps around the elevation ball, from
			// touch point 0 to touch point 1.
			double changeInHeight = -Math.atan2(Controls.touchPointsRaw[0].y - elevationBallY, Controls.touchPointsRaw[0].x - elevationBallX) + Math.atan2(Controls.touchPointsRaw[1].y - elevationBallY, Controls.touchPointsRaw[1].x - elevationBallX);
			// Wraps the difference into the range -PI to PI so crossing the atan2 seam does not
			// jump a full turn. For example, angles 3.1 and -3.1 give -6.2, which becomes about
			// 0.083.
			if (changeInHeight > Math.PI)
				changeInHeight -= Math.PI * 2;
			if (changeInHeight < -Math.PI)
				changeInHeight += Math.PI * 2;
			elevation += changeInHeight;
			if (elevation > 1.4137166566647041)
				elevation = 1.4137166566647041;
			if (elevation < 0)
				elevation = 0;
		}
		
		if (isAdjustingSpin) {
			// Dividing by 0.7 * spinBallRadius matches render, which puts the chalk mark at 0.7 *
			// spin * radius, so the mark follows the finger. With radius 100, a 35 pixel drag
			// changes spin by 0.5.
			spin.add((Controls.touchPointsRaw[0].x - Controls.touchPointsRaw[1].x) / (0.7f * spinBallRadius), (Controls.touchPointsRaw[0].y - Controls.touchPointsRaw[1].y) / (0.7f * spinBallRadius), 0);
			// Clamps spin to the unit disc so the chalk mark stays within 0.7 of the ball radius.
			if (spin.len2() > 1) 
				spin.nor();
		}
		
		// Any drag on either control completes tutorial step 2.
		if ((isAdjustingSpin || isAdjustingElevation) && Game.gameType == Game.GameType.TUTORIAL && Tutorial.currentType == 2)
			Tutorial.complete(2);
		
	}
	
	public static void untouch() {
		if (isAdjustingElevation) 
			isAdjustingElevation = false;
		if (isAdjustingSpin)
			isAdjustingSpin = false;
	}
	
	public static void resize() {
		// For gameHeightPixels 800, the elevation panel is a 400 square centred 200 pixels from
		// the left edge. Its ball sits 33 pixels right of and below the centre, with radius 66
		// from integer division.
		elevationHeight = Display.gameHeightPixels * 1 / 2;
		elevationWidth = elevationHeight;
		elevationX = elevationWidth / 2;
		elevationY = Display.shotBarHeightPixels + Display.gameHeightPixels / 2;
		elevationBallX = elevationX + elevationHeight / 12;
		elevationBallY = elevationY - elevationHeight / 12;
		elevationBallRadius = elevationHeight / 6;
		
		spinHeight = Display.gameHeightPixels / 2;
		spinWidth = spinHeight;
		// The spin panel is the same size but sits against the right edge, with its ball centred
		// in it and radius spinHeight / 4.
		spinX = Display.screenWidthPixels - spinWidth / 2;
		spinY = Display.shotBarHeightPixels + Display.gameHeightPixels / 2;
		spinBallX = spinX;
		spinBallY = spinY;
		spinBallRadius = spinHeight / 4;
	}
	
	public static void render(SpriteBatch batch) {
		// Mark the panel backgrounds so the following drawing is limited to them
		if (Renderer.isStencil) {
			// The panel quads write stencil bit 2, or depth when stencil is unavailable, so that
			// later draws show only where a panel was drawn.
			Gdx.gl.glEnable(GL20.GL_STENCIL_TEST);
			Gdx.gl.glStencilFunc(GL20.GL_ALWAYS, 2, 2);
			Gdx.gl.glStencilOp(GL20.GL_REPLACE, GL20.GL_REPLACE, GL20.GL_REPLACE);
		} else {
			Gdx.gl.glDepthMask(true);
			Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
			Gdx.gl.glDepthFunc(GL20.GL_ALWAYS);
			// raisedMatrix stays set for the rest of the drawing, so in depth mode the later draws
			// land at the panel depth and pass GL_EQUAL only over the panels.
			batch.setTransformMatrix(Renderer.raisedMatrix);
		}
		batch.setColor(0, 0, 0, 0.6f);
		// (interpolation - 1) * width moves the elevation panel left off-screen, while the spin
		// panel uses the opposite sign to slide out to the right.
		batch.draw(Assets.textureWhite, elevationX + (interpolation - 1) * elevationWidth - elevationWidth / 2, elevationY - elevationHeight / 2, elevationWidth, elevationHeight);
		if (!isTiltForSpin()) 
			batch.draw(Assets.textureWhite, spinX - (interpolation - 1) * spinWidth - spinWidth / 2, spinY - spinHeight / 2, spinWidth, spinHeight);
		batch.flush();
		
		if (Renderer.isStencil) {
			Gdx.gl.glStencilFunc(GL20.GL_EQUAL, 2, 2);
			Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_KEEP);
		} else {
			Gdx.gl.glDepthMask(false);
			Gdx.gl.glDepthFunc(GL20.GL_EQUAL);
		}
		Assets.menuFontLarge.setColor(1, 1, 1, 0.6f);
		Assets.menuFontLarge.drawMultiLine(batch, LanguagesManager.getString("Elevation"), elevationX + (1 - interpolation) * (-elevationWidth), elevationY - elevationHeight / 2 + Assets.menuFontLarge.getLineHeight(), 0, BitmapFont.HAlignment.CENTER);
		if (!isTiltForSpin()) {
			Assets.menuFontLarge.drawMultiLine(batch, LanguagesManager.getString("Spin"), spinX + (1 - interpolation) * spinWidth, spinY - spinHeight / 2 + Assets.menuFontLarge.getLineHeight(), 0, BitmapFont.HAlignment.CENTER);
		}
		// Tints the ball halfway between the colour of ball 0 and white.
		batch.setColor(0.5f + 0.5f * Balls.ballColours[0].r, 0.5f + 0.5f * Balls.ballColours[0].g, 0.5f + 0.5f * Balls.ballColours[0].b, 0.6f);
		batch.draw(Assets.textureCircle, elevationBallX + (interpolation - 1) * elevationWidth - elevationBallRadius, elevationBallY - elevationBallRadius, 2 * elevationBallRadius, 2 * elevationBallRadius);
		if (!isTiltForSpin()) 
			batch.draw(Assets.textureCircle, spinBallX + (1 - interpolation) * spinWidth - spinBallRadius, spinBallY - spinBallRadius, 2 * spinBallRadius, 2 * spinBallRadius);
		batch.setColor(1, 1, 1, 0.6f);
		
		// The cue direction mixes elevation with vertical spin before being rescaled to 1.5 ball
		// radii from the centre. With elevation 0 and spin.y 0, the angle is PI and the cue lies
		// 1.5 radii to the left.
		float cueX = -elevationBallRadius * (float)Math.cos(elevation) + 0.6f * elevationBallRadius * (float)(Math.sin(elevation) * spin.y);
		float cueY = elevationBallRadius * (float)Math.sin(elevation) +	0.6f * elevationBallRadius * (float)(Math.cos(elevation) * spin.y);
		float cueVerticalAngle = (float)Math.atan2(cueY, cueX);
		cueX = 1.5f * elevationBallRadius * (float)Math.cos(cueVerticalAngle);
		cueY = 1.5f * elevationBallRadius * (float)Math.sin(cueVerticalAngle);
		batch.draw(Assets.textureCue, (interpolation - 1) * elevationWidth + elevationBallX + cueX, elevationBallY + cueY - 4, 0, 8, 8 * elevationBallRadius / 2, elevationBallRadius / 2, 1, 1, 180 - (float)(180 * elevation / Math.PI), 1, 1, 256, 16, false, false);
		if (!isTiltForSpin()) {
			batch.draw(Assets.textureCueBallChalk, spinBallX + (1 - interpolation) * spinWidth - spinBallRadius + 0.7f * (float)spin.x * spinBallRadius, spinBallY - spinBallRadius + 0.7f * (float)spin.y * spinBallRadius, 2 * spinBallRadius, 2 * spinBallRadius);
		}
		
		batch.draw(Assets.textureBallSide, (interpolation - 1) * elevationWidth + elevationBallX - elevationBallRadius, elevationBallY - elevationBallRadius, 2 * elevationBallRadius, 2 * elevationBallRadius);
		if (!isTiltForSpin()) 
			batch.draw(Assets.textureBallSide,  spinBallX + (1 - interpolation) * spinWidth - spinBallRadius, spinBallY - spinBallRadius, 2 * spinBallRadius, 2 * spinBallRadius);
		
		batch.flush();
		if (Renderer.isStencil)
			Gdx.gl.glDisable(GL20.GL_STENCIL_TEST);
		else
			Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
	}
	
	public static boolean isTiltForSpin() {
		boolean isTiltForSpin;
		
		// In a match against an AI opponent, the single-player setting is used. Otherwise the
		// setting comes from the two-player options of whichever player is in control.
		switch (Game.gameType) {
		case CHALLENGE:
			isTiltForSpin = OptionsPage.singlePlayerControls.options1[1].selected > 0;
			break;
		case MATCH:
			if (Match.isPlayerAI[1])
				isTiltForSpin = OptionsPage.singlePlayerControls.options1[1].selected > 0;
			else if (Match.currentPlayState.playerInControl == 0)
				isTiltForSpin = OptionsPage.twoPlayerControls.options1[1].selected > 0;
			else
				isTiltForSpin = OptionsPage.twoPlayerControls.options2[1].selected > 0;
			break;
		case TUTORIAL:
			isTiltForSpin = OptionsPage.singlePlayerControls.options1[1].selected > 0;
			break;
		default:
			isTiltForSpin = false;
			break;
		}
		
		return isTiltForSpin;
	}
	
	
}

/*
 * Handles keyboard input on desktop and is registered as the libGDX input processor by initialize.
 * Touch, mouse and scroll events are ignored. Every method returns false, so no event is reported
 * as handled. keyDown tracks left Shift and left Alt as modifiers, which keyUp clears. Backspace
 * and typed letters go to the on-screen keyboard page while that overlay is up. While the
 * challenge editor is active on the game screen, keys map to editor actions.
 */
package com.talvario.totalpool;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.talvario.totalpool.HUD.KeyboardPage;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.gameplay.challenge.Challenge;
import com.talvario.totalpool.gameplay.challenge.ChallengeEditor;

public class Keyboard implements InputProcessor {

	public void initialize () {
		Gdx.input.setInputProcessor(this);
	}
	
	public boolean isShift;
	public boolean isAlt;

	@Override
	public boolean keyDown (int keycode) {

		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {

			// Any desktop key press marks the screen as changing. PoolGame.render clears this at
			// the start of each frame.
			ScreenController.isNotStill = true;
	
			if (keycode == Keys.BACKSPACE && ScreenController.overlayState == ScreenController.OverlayState.KEYBOARD)
				KeyboardPage.deleteLetter();
			// Only the left-side modifiers are tracked. Right Shift and right Alt set nothing.
			if (keycode == Keys.ALT_LEFT) isAlt = true;
			if (keycode == Keys.SHIFT_LEFT) isShift = true;
			
			// Enter toggles the editor only in editing mode. It then retries the challenge and
			// saves, which also writes the level data on desktop.
			if (keycode == Keys.ENTER && JsonData.isEditing) {
				ChallengeEditor.isActive = !ChallengeEditor.isActive;
				ShotBar.startInterpolation(false, false, true);
				Challenge.retry(false);
				JsonData.save();
			}
			
			// Outside the keyboard overlay, U unlocks everything, and Shift+U locks it again.
			if (keycode == Keys.U && ScreenController.overlayState != ScreenController.OverlayState.KEYBOARD) {
				if (isShift) JsonData.saveData.lockAll();
				else JsonData.saveData.unlockAll();
			}
	
			// This block is checked separately from the overlay test above, so Backspace can
			// delete a letter and a ball on the same press.
			if (ScreenController.screenState == ScreenController.ScreenState.GAMESCREEN && ChallengeEditor.isActive) {
				
				if (keycode == Keys.SPACE) ChallengeEditor.addBall();
				if (keycode == Keys.A) ChallengeEditor.addLevel();
				if (keycode == Keys.S) ChallengeEditor.switchLevels();
				if (keycode == Keys.D) ChallengeEditor.deleteLevel();
				if (keycode == Keys.BACKSPACE) ChallengeEditor.deleteBall();
				// Without Shift, true is passed; Shift passes false. The same holds for the colour
				// key.
				if (keycode == Keys.PERIOD) ChallengeEditor.changeShotNumber(!isShift);
				if (keycode == Keys.V) ChallengeEditor.setBallPositions();		
				if (keycode == Keys.B) ChallengeEditor.changeBallColour(!isShift);
				
				if (keycode == Keys.TAB) {
					if (isShift) ChallengeEditor.cycleBack();
					else ChallengeEditor.cycleForward();
				}
				
				// Directions are 0 right, 1 left, 2 up and 3 down, with both modifier states
				// passed along.
				if (keycode == Keys.RIGHT) ChallengeEditor.move(0, isShift, isAlt);
				if (keycode == Keys.LEFT) ChallengeEditor.move(1, isShift, isAlt);
				if (keycode == Keys.UP) ChallengeEditor.move(2, isShift, isAlt);
				if (keycode == Keys.DOWN) ChallengeEditor.move(3, isShift, isAlt);

			}
		}
		return false;
	}

	@Override
	public boolean keyUp (int keycode) {
		if (keycode == Keys.SHIFT_LEFT) isShift = false;
		if (keycode == Keys.ALT_LEFT) isAlt = false;
		return false;
	}

	@Override
	public boolean keyTyped (char character) {
		// Only letters reach the page; digits, spaces and punctuation are dropped. Unlike keyDown,
		// this does not check the platform.
		if (Character.isLetter(character) && ScreenController.overlayState == ScreenController.OverlayState.KEYBOARD)
			KeyboardPage.addLetter(String.valueOf(character)); 
		return false;
	}

	@Override
	public boolean touchDown (int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp (int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged (int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved (int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled (int amount) {
		return false;
	}

}

/*
 * Animates an indicator's fade and horizontal slide from the frame time, with update() called
 * every frame. Callers set targetFade or tox, then call startFade or startMove; a finished fade
 * snaps to targetFade, and x rests at tox when no move is running.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.Texture;
import com.talvario.totalpool.ScreenController;

public class ReplayIndicator {
	public Texture texture;
	public String name;
	
	public float x;
	public float y;
	public float width;
	public float height;
	
	public float fade;
	public float targetFade;
	public float fadeTimeTotal;
	public boolean isFading;
	
	public float move;
	public float fromx, tox;
	public float moveTimeTotal;
	public boolean isMoving;
	
	public float r, g, b, a;
	
	
	public ReplayIndicator(Texture _texture, float _r, float _g, float _b, float _a) {
		texture = _texture;
		r = _r;
		g = _g;
		b = _b;
		a = _a;
	}
	
	public void update() {
		// When fade sits at the opposite extreme from targetFade, a short fade starts
		// automatically.
		if (targetFade == 0 && fade == 1)
			startFade(true);
		if (targetFade == 1 && fade == 0)
			startFade(true);
		
		if (isFading) {
			if (fade > targetFade) {
				// Step per frame is frameTime/fadeTimeTotal, so 1/60 over 1/6 gives 0.1, or ten
				// frames, clamped at the target.
				fade -= ScreenController.frameTime/fadeTimeTotal;
				if (fade < targetFade) {
					isFading = false;
					fade = targetFade;
				}
			}
			else {
				fade += ScreenController.frameTime/fadeTimeTotal;
				if (fade > targetFade) {
					isFading = false;
					fade = targetFade;
				}
			}
		}
		else
			fade = targetFade;
		
		if (isMoving) {
			// Move runs from 0 to 1 for linear interpolation; once past 1 it resets and x settles
			// on tox.
			move += ScreenController.frameTime/moveTimeTotal;
			if (move > 1) {
				isMoving = false;
				move = 0;
			}
		}
		
		if (isMoving) {
			x = move*tox + (1-move)*fromx;
		}
		else
			x = tox;	
	}
	
	
	public void startFade(boolean jump) {
		isFading = true;
		if (jump)
			fadeTimeTotal = 1f/6f;
		else
			fadeTimeTotal = 0.5f;
	}
	
	public void startMove(boolean jump) {
		// The slide starts from the current x, wherever the last update left it.
		fromx = x;
		isMoving = true;
		if (jump)
			moveTimeTotal = 1f/6f;
		else
			moveTimeTotal = 0.5f;
	}
}

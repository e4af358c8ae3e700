/*
 * Animates a star's collected look: interpolation rises to 1 while isCollected is set and falls to
 * 0 otherwise, moving by frameTime·6 per update, so a full change takes 1/6 of a second. Example:
 * a frameTime of 1/60 gives steps of 0.1, so the change takes ten updates. While the value is
 * changing, update sets ScreenController.isNotStill.
 */
package com.talvario.totalpool.gameplay.physics;

import com.talvario.maths.Vector3;
import com.talvario.totalpool.ScreenController;

public class PhysicsStar {
	public boolean isCollected;
	public Vector3 position;
	public double time;
	public int index;
	public float interpolation;

	public PhysicsStar(Vector3 position, int index) {
		this.index = index;
		// Keeps the caller's vector object itself.
		this.position = position;
	}

	public void update() {
		if (isCollected) {
			if (interpolation<1) {
				ScreenController.isNotStill = true;
				interpolation += ScreenController.frameTime/(1/6.0f);
				if (interpolation>1) {
					interpolation = 1;
				}
			}
		}
		else {
			if (interpolation>0) {
				ScreenController.isNotStill = true;
				interpolation -= ScreenController.frameTime/(1/6.0f);
				if (interpolation<0) {
					interpolation = 0;
				}
			}
		}
	}

	public void reset() {
		isCollected = false;
		// Replaces the vector instead of zeroing it, so the star no longer shares the vector it
		// was given at construction.
		position = new Vector3(0, 0, 0);
		interpolation = 0;
	}

	public void set(PhysicsStar toCopy) {
		this.index = toCopy.index;
		this.isCollected = toCopy.isCollected;
		this.position.set(toCopy.position);
		this.interpolation = toCopy.interpolation;
	}
}

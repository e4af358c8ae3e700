/*
 * Reads device tilt, touch position and the back key once per call to update, and keeps the
 * results in shared static fields so other code can read them. initialize must run first, because
 * update writes into the vectors and arrays it allocates. Tilt angles are smoothed, kept within
 * -180 to 180, built into a rotation matrix and compared with the matrix saved when a touch began,
 * giving offsetVector, a flat offset of length 0 to 1. Touch points are mapped from screen pixels,
 * smoothed in two stages and turned into game-screen coordinates plus a direction and distance
 * from the touch start.
 */
package com.talvario.totalpool.controls;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.talvario.maths.Matrix3;
import com.talvario.maths.Vector3;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.Keyboard;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.rendering.Renderer;

public class Controls {
	public static Keyboard input;
	public static Vector3 startTouchPoint, startTouchPointScaled, touchDelta;
	/**
	 * Each array is a history indexed by frame age: slot 0 is the current frame and the last slot
	 * is the oldest, shifted along once per update.
	 */
	public static Vector3[] touchPointsRaw, touchPointsSmoothed, touchPointsSmoothed2, touchPointsRawScaled,
			touchPointsSmoothedScaled, touchDirectionsSmoothed;
	public static double[] touchMagnitudesSmoothed;
	public static boolean[] isTouched;
	public static boolean currentIsTouched, lastIsTouched, lastIsTouchedBack;
	public static Vector3 currentTiltRaw, currentTiltSmoothed;
	public static Matrix3 currentTiltMatrix, startTiltMatrix;
	public static Vector3 startTiltAxis, offsetVector, offsetDirection;
	public static double offsetMagnitude;
	/**
	 * Sets the array lengths at initialize, so it must be changed before that call; it must be at
	 * least 2 because update reads slot 1.
	 */
	public static int framesToBuffer = 5;

	public static void initialize() {
		input = new Keyboard();
		input.initialize();

		startTouchPoint = new Vector3();
		startTouchPointScaled = new Vector3();
		touchDelta = new Vector3();

		touchPointsRaw = new Vector3[framesToBuffer];
		touchPointsSmoothed = new Vector3[framesToBuffer];
		touchPointsSmoothed2 = new Vector3[framesToBuffer];
		isTouched = new boolean[framesToBuffer];

		touchPointsRawScaled = new Vector3[framesToBuffer];
		touchPointsSmoothedScaled = new Vector3[framesToBuffer];
		touchDirectionsSmoothed = new Vector3[framesToBuffer];
		touchMagnitudesSmoothed = new double[framesToBuffer];

		currentTiltRaw = new Vector3();
		currentTiltSmoothed = new Vector3();
		currentTiltMatrix = new Matrix3();
		startTiltMatrix = new Matrix3();
		startTiltAxis = new Vector3();
		offsetVector = new Vector3();
		offsetDirection = new Vector3();

		// Every slot gets its own vector because update copies values with set rather than
		// swapping references.
		for (int i = 0; i < framesToBuffer; i++) {
			touchPointsRaw[i] = new Vector3();
			touchPointsSmoothed[i] = new Vector3();
			touchPointsSmoothed2[i] = new Vector3();
			touchPointsRawScaled[i] = new Vector3();
			touchPointsSmoothedScaled[i] = new Vector3();
			touchDirectionsSmoothed[i] = new Vector3();
		}

	}

	public static void update() {

		// libGDX reports these angles in degrees, which is why the wrapping below uses 180 and
		// 360.
		currentTiltRaw.set(-Gdx.input.getRoll(), -Gdx.input.getPitch(), -Gdx.input.getAzimuth());

		// keep smoothed values within 180 degrees of the raw ones, for linear interpolation
		if (currentTiltSmoothed.x - currentTiltRaw.x > 180.0)
			currentTiltSmoothed.x -= 360.0;
		if (currentTiltSmoothed.x - currentTiltRaw.x < -180.0)
			currentTiltSmoothed.x += 360.0;
		if (currentTiltSmoothed.y - currentTiltRaw.y > 180.0)
			currentTiltSmoothed.y -= 360.0;
		if (currentTiltSmoothed.y - currentTiltRaw.y < -180.0)
			currentTiltSmoothed.y += 360.0;
		if (currentTiltSmoothed.z - currentTiltRaw.z > 180.0)
			currentTiltSmoothed.z -= 360.0;
		if (currentTiltSmoothed.z - currentTiltRaw.z < -180.0)
			currentTiltSmoothed.z += 360.0;

		// Below a squared distance of 10 (about 3.2 degrees) the smoothed tilt does not move at
		// all; above it, it becomes (2 * smoothed + raw) / 3, so smoothed x 0 and raw x 6 give 2.
		if (currentTiltSmoothed.dst2(currentTiltRaw) > 10.0) {
			// jump towards new point, increases responsiveness
			currentTiltSmoothed.mul(2.0);
			currentTiltSmoothed.add(currentTiltRaw);
			currentTiltSmoothed.mul(1.0f / 3.0f);
		}

		// keep each value in new range
		if (currentTiltSmoothed.x > 180.0)
			currentTiltSmoothed.x -= 360.0;
		if (currentTiltSmoothed.x < -180.0)
			currentTiltSmoothed.x += 360.0;
		if (currentTiltSmoothed.y > 180.0)
			currentTiltSmoothed.y -= 360.0;
		if (currentTiltSmoothed.y < -180.0)
			currentTiltSmoothed.y += 360.0;
		if (currentTiltSmoothed.z > 180.0)
			currentTiltSmoothed.z -= 360.0;
		if (currentTiltSmoothed.z < -180.0)
			currentTiltSmoothed.z += 360.0;

		// Rotations are applied in Z, Y, X order; changing the order changes the matrix and so the
		// offset.
		currentTiltMatrix.idt();
		currentTiltMatrix.rotateZ(currentTiltSmoothed.z);
		currentTiltMatrix.rotateY(currentTiltSmoothed.y);
		currentTiltMatrix.rotateX(currentTiltSmoothed.x);

		// check offset while up
		startTiltAxis.set(0, 0, 1);
		// Unit Z is passed through the start matrix, which is the transposed tilt matrix saved at
		// touch start, and then through the current one. Only the planar part of the result is
		// used below.
		startTiltAxis.set(startTiltMatrix.multiply(startTiltAxis));
		offsetVector.set(startTiltAxis);
		offsetVector.set(currentTiltMatrix.multiply(offsetVector));

		// When not rotated, x and y are negated so the offset matches the flipped screen axes.
		if (Renderer.isRotate)
			offsetDirection.set(offsetVector.x, offsetVector.y, offsetVector.z);
		else
			offsetDirection.set(-offsetVector.x, -offsetVector.y, offsetVector.z);

		// A negative z means the tilt has passed beyond the flat plane, where the planar length
		// would shrink again, so full magnitude is used instead.
		if (offsetDirection.z < 0) {
			offsetDirection.z = 0;
			offsetMagnitude = 1.0;
			offsetDirection.nor();
		} else {
			offsetDirection.z = 0;
			offsetMagnitude = offsetDirection.len();
			offsetDirection.nor();
		}

		// Dead zone then ramp: below 0.15 gives 0, and 0.15 to 0.65 maps linearly to 0 to 1, so
		// 0.4 gives 0.5.
		if (offsetMagnitude < 0.15)
			offsetMagnitude = 0;
		else if (offsetMagnitude < 0.65)
			offsetMagnitude = 2.0 * (offsetMagnitude - 0.15);
		else
			offsetMagnitude = 1.0;

		offsetVector.set(offsetDirection);
		offsetVector.mul(offsetMagnitude);

		// Saving the previous state before reading the new one lets the code below detect the
		// first frame of a touch.
		lastIsTouched = currentIsTouched;
		currentIsTouched = Gdx.input.isTouched();

		// Runs from the oldest slot down so each slot copies its older neighbour before that
		// neighbour is overwritten.
		for (int i = framesToBuffer - 1; i > 0; i--) {
			touchPointsRaw[i].set(touchPointsRaw[i - 1]);
			touchPointsSmoothed[i].set(touchPointsSmoothed[i - 1]);
			touchPointsSmoothed2[i].set(touchPointsSmoothed2[i - 1]);
			isTouched[i] = isTouched[i - 1];

			touchPointsRawScaled[i].set(touchPointsRawScaled[i - 1]);
			touchPointsSmoothedScaled[i].set(touchPointsSmoothedScaled[i - 1]);
			touchDirectionsSmoothed[i].set(touchDirectionsSmoothed[i - 1]);
			touchMagnitudesSmoothed[i] = touchMagnitudesSmoothed[i - 1];
		}

		if (currentIsTouched) {

			// On Android the screen x and y are swapped; elsewhere y is flipped so the origin is
			// at the bottom. The rotated layout mirrors one axis in both cases.
			if (Gdx.app.getType() == Application.ApplicationType.Android) {
				if (Renderer.isRotate)
					touchPointsRaw[0].set(Display.screenWidthPixels - Gdx.input.getY(), Display.screenHeightPixels
							- Gdx.input.getX(), 0);
				else
					touchPointsRaw[0].set(Gdx.input.getY(), Gdx.input.getX(), 0);
			} else {
				if (Renderer.isRotate)
					touchPointsRaw[0].set(Display.screenWidthPixels - Gdx.input.getX(), Gdx.input.getY(), 0);
				else
					touchPointsRaw[0].set(Gdx.input.getX(), Display.screenHeightPixels - Gdx.input.getY(), 0);
			}

			// if outside screen, treat as touched at edge
			if (touchPointsRaw[0].x < 0)
				touchPointsRaw[0].x = 0;
			if (touchPointsRaw[0].x > Display.screenWidthPixels)
				touchPointsRaw[0].x = Display.screenWidthPixels;
			if (touchPointsRaw[0].y < 0)
				touchPointsRaw[0].y = 0;
			if (touchPointsRaw[0].y > Display.screenHeightPixels)
				touchPointsRaw[0].y = Display.screenHeightPixels;

			touchPointsRawScaled[0].set(touchPointsRaw[0]);
			scaleToGameScreen(touchPointsRawScaled[0]);

			touchPointsSmoothed[0].set(touchPointsRaw[0]);
			touchPointsSmoothed2[0].set(touchPointsRaw[0]);
			isTouched[0] = true;

			// Smoothing needs a previous touched frame; on the first frame both smoothed points
			// equal the raw point.
			if (isTouched[1]) {
				touchDelta.set(touchPointsRaw[0]);
				touchDelta.sub(touchPointsRaw[1]);
				// Moves under 2 pixels are damped, so a 1 pixel step moves the smoothed point 0.5
				// pixels. The result is then put at the raw point's distance from the start.
				double deltaSize = touchDelta.len();
				double magnitude = touchPointsRaw[0].dst(startTouchPoint);

				touchPointsSmoothed[0].set(touchPointsSmoothed[1]);
				touchDelta.mul(Math.min(1.0, (0.5 * deltaSize)));
				touchPointsSmoothed[0].add(touchDelta);
				touchPointsSmoothed[0].sub(startTouchPoint);
				touchPointsSmoothed[0].nor();
				touchPointsSmoothed[0].mul(magnitude);

				touchPointsSmoothed[0].add(startTouchPoint);
				// Blends back toward the raw point in proportion to speed: a 50 pixel step gives a
				// ratio of 0.5, and 100 or more snaps to raw.
				double correctionRatio = Math.min(1, Math.max(0, 0.01 * deltaSize));
				touchPointsSmoothed[0].set(
						correctionRatio * touchPointsRaw[0].x + (1 - correctionRatio) * touchPointsSmoothed[0].x,
						correctionRatio * touchPointsRaw[0].y + (1 - correctionRatio) * touchPointsSmoothed[0].y, 0);

				// this is the one used
				touchPointsSmoothed2[0].set(touchPointsSmoothed2[1]);
				// Works out as 0.6 of the previous value plus 0.4 of the new one.
				touchPointsSmoothed2[0].mul(1.5);
				touchPointsSmoothed2[0].add(touchPointsSmoothed[0]);
				touchPointsSmoothed2[0].mul(0.4f);
			}

			// Runs after smoothing, which is skipped on this first frame, so magnitude never uses
			// a stale start point.
			if (!lastIsTouched) {
				startTouchPoint.set(touchPointsRaw[0]);
				startTouchPointScaled.set(touchPointsRawScaled[0]);

				startTiltMatrix.set(currentTiltMatrix);
				startTiltMatrix.transpose();
			}

			// The direction points from the current smoothed point back to the start: start (0,0)
			// and current (3,4) give magnitude 5 and direction (-0.6,-0.8).
			touchPointsSmoothedScaled[0].set(touchPointsSmoothed2[0]);
			scaleToGameScreen(touchPointsSmoothedScaled[0]);
			touchDirectionsSmoothed[0].set(touchPointsSmoothedScaled[0]);
			touchDirectionsSmoothed[0].sub(startTouchPointScaled);
			touchDirectionsSmoothed[0].mul(-1);
			touchMagnitudesSmoothed[0] = touchDirectionsSmoothed[0].len();
			touchDirectionsSmoothed[0].nor();

		} else {

			// Orientation changes only while nothing is touched: 0 forces normal, 1 forces
			// rotated, and 2 follows roll past ±30 degrees, keeping the current state in between.
			switch (OptionsPage.scrollOptions[1].options1[1].selected) {
			case 0:
				if (Renderer.isRotate)
					Renderer.isRotate = false;
				break;
			case 1:
				if (!Renderer.isRotate)
					Renderer.isRotate = true;
				break;
			case 2:
				if (Gdx.input.getRoll() < -30 && Renderer.isRotate)
					Renderer.isRotate = false;
				if (Gdx.input.getRoll() > 30 && !Renderer.isRotate)
					Renderer.isRotate = true;
				break;
			}

			// With isTouched[0] false, the next touch starts smoothing afresh from its raw point.
			touchPointsRaw[0].set(0, 0, 0);
			touchPointsSmoothed[0].set(0, 0, 0);
			isTouched[0] = false;
			touchDirectionsSmoothed[0].set(0, 0, 0);
			touchMagnitudesSmoothed[0] = 0;

		}

		// back button behaviours
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			// Edge detection, so holding the back key calls back only once per press.
			if (!lastIsTouchedBack) {
				ScreenController.back();
			}
			lastIsTouchedBack = true;
		} else
			lastIsTouchedBack = false;
	}

	/**
	 * x maps 0 to screenWidthPixels onto -gameWidthReal/2 to +gameWidthReal/2. y is shifted by the
	 * option bar, so a y equal to optionBarHeightPixels maps to -gameHeightReal/2.
	 */
	public static void scaleToGameScreen(Vector3 vector) {
		vector.set(
				Display.gameWidthReal * vector.x / Display.screenWidthPixels - Display.gameWidthReal * 0.5f,
				Display.gameHeightReal * vector.y / Display.gameHeightPixels
						- (Display.gameHeightReal * 0.5f * (1 + 2f * Display.optionBarHeightPixels / Display.gameHeightPixels)),
				vector.z);
	}

}

/*
 * Holds the inputs of one shot, namely cue speed, angle, spin, elevation and any called ball,
 * pocket or nomination, so that a Shot can keep them and play the same shot again later. reset and
 * set overwrite the fields in place.
 */
package com.talvario.totalpool.shot;

import com.talvario.maths.Vector3;

public class ShotParameters {

	// Shot parameters.
	public double cueSpeed;
	public double angle;
	public Vector3 spin = new Vector3();
	public double elevation;

	// Calling balls and pockets.
	public boolean isBallCalled;
	public boolean isPocketCalled;
	/**
	 * -1 means nothing called, both on a new object and after reset.
	 */
	public int ballCalled = -1;
	public int pocketCalled = -1;

	// Nominating options.
	public boolean isNominatedPlayer;
	public boolean isNominatedPushOut;
	public boolean isNominatedReplaceCueBall;
	public boolean isNominatedRerack;
	/**
	 * Starts at 0 on a new object, but reset sets it to -1. Shot.start gives the shooter colour 1
	 * when this is 0, and otherwise gives the shooter this value v and the opponent 3 - v.
	 */
	public int colourNominated;

	// Resets the shot parameters.
	public void reset() {
		isBallCalled = false;
		ballCalled = -1;
		isPocketCalled = false;
		pocketCalled = -1;
		isNominatedPlayer = false;
		isNominatedPushOut = false;
		isNominatedRerack = false;
		isNominatedReplaceCueBall = false;
		colourNominated = -1;
		cueSpeed = 0;
		angle = 0;
		spin.set(0, 0, 0);
		elevation = 0;
	}

	// Sets the shot parameters to the parameters of the specified shot
	public void set(ShotParameters shotParameters) {
		cueSpeed = shotParameters.cueSpeed;
		angle = shotParameters.angle;
		// The spin field keeps its own object, and only its components are set from the source.
		spin.set(shotParameters.spin);
		elevation = shotParameters.elevation;
		isBallCalled = shotParameters.isBallCalled;
		isPocketCalled = shotParameters.isPocketCalled;
		ballCalled = shotParameters.ballCalled;
		pocketCalled = shotParameters.pocketCalled;
		colourNominated = shotParameters.colourNominated;
		isNominatedPlayer = shotParameters.isNominatedPlayer;
		isNominatedPushOut = shotParameters.isNominatedPushOut;
		isNominatedReplaceCueBall = shotParameters.isNominatedReplaceCueBall;
		isNominatedRerack = shotParameters.isNominatedRerack;
	}

}

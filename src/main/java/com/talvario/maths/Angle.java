package com.talvario.maths;

/**
 * Helpers that fold any angle in radians into a single turn, as a signed range or a non-negative
 * range.
 */
public class Angle {
	/**
	 * Maps to (-Pi, Pi]; Java's % keeps the sign of the dividend, so -4 gives -4 and then -4 +
	 * 2Pi, about 2.28.
	 */
	public static double normal(double in) {
		double out = in % (Math.PI * 2.0);
		if (out <= -Math.PI) // in case it's in range (-2Pi, -Pi]
			out += Math.PI * 2.0;
		else if (out > Math.PI) // in case it's in the range (Pi, 2PI)
			out -= Math.PI * 2.0;
		return out;
	}

	/**
	 * Maps to [0, 2Pi); for example -1 becomes about 5.28.
	 */
	public static double positive(double in) {
		double out = in % (Math.PI * 2.0);
		if (out < 0.0)
			out += Math.PI * 2.0;
		return out;
	}
}

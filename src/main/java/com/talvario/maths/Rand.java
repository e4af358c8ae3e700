/*
 * Static wrapper over one shared java.util.Random; initialize must run before any next or
 * nextGaussian call.
 */
package com.talvario.maths;

import java.util.Random;

public class Rand {
	public static Random random;

	public static void initialize() {
		random = new Random();
	}

	public static double next() {
		return random.nextDouble();
	}

	public static int next(int upper) {
		return random.nextInt(upper);
	}

	public static double nextGaussian() {
		return random.nextGaussian();
	}
}

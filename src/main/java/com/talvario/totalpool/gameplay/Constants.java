/*
 * Holds fixed physics values: gravity in m/s², coefficient pairs for a ball's contact with
 * cushions, other balls, pockets and cloth, a break separation distance, and two interpolation
 * durations.
 */
package com.talvario.totalpool.gameplay;

public class Constants {
	public static final double gravity = 9.8; // m/s/s
	
	public static final double fBallCushion = 0.6;
	public static final double rBallCushion = 0.7;
	
	public static final double rBallBall = 0.95;
	public static final double fBallBall = 0.03;
	
	public static final double rBallPocket = 0.4;
	public static final double fBallPocket = 0.8;
	
	public static final double fBallClothRolling = 0.01;
	public static final double fBallClothSliding = 0.2;
	public static final double fBallClothSpin = 112;
	
	public static final double ballBreakSeparation = 0.0005;
	
	/**
	 * 100/600 is about 0.167, one third of longInterpolateTime.
	 */
	public static final float shortInterpolateTime = 100f / 600f;
	public static final float longInterpolateTime = 0.5f;
}

/*
 * Holds shared star state: a fixed count of three, the array, and radii.
 */
package com.talvario.totalpool.gameplay;

public class Stars {
	public static final int number = 3;
	
	public static boolean isActive;
	
	public static Star[] stars;
	
	public static double renderRadius;
	
	public static double touchRadius;
}

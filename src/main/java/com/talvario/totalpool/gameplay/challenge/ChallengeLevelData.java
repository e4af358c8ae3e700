package com.talvario.totalpool.gameplay.challenge;

public class ChallengeLevelData {

	public ChallengeLevelData() {}
	
	/**
	 * New levels hold only the cue ball at -0.5 width; stars 0 and 2 sit at -0.5 and 0.5 and star
	 * 1 in the centre.
	 */
	public ChallengeLevelData(int worldIndex, int levelIndex, int shots, int tableType, int tableSize, int tableColour) {
		this.s = shots;
		
		this.n = 1;
		bn = new int[this.n];
		bx = new double[this.n];
		by = new double[this.n];
		
		bn[0] = 0;
		bx[0] = -0.5d;
		by[0] = 0;
		
		sn = new int[3];
		sx = new double[3];
		sy = new double[3];
		
		sx[0] = -0.5d;
		sx[2] = 0.5d;
	}
	
	//s = shots, n = ball count, bn/bx/by = ball numbers and positions, sn/sx/sy = star conditions and positions
	public int s, n;
	public int[] sn, bn;
	public double[] sx, sy, bx, by;

}

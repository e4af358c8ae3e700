package com.talvario.totalpool.gameplay.match;

import com.talvario.maths.Vector3;

/**
 * Skill profile for a computer opponent. The constructor fills every field from the difficulty
 * level, and only levels 0 to 3 are handled.
 */
public class AICharacter
{	
	public int difficulty;

	// AI shot parameters
	public double topCueSpeed;
	public double mostSpin;
	public double angleJudgmentError;    // angle judgment error, in radians
	public double angleJudgementFactor;  // how much does the error depend on how thin the target is?
	public double angleError;            // angle aiming error, in radians
	public double cueSpeedError;         // cue speed error, as a fraction of its value
	public double spinError;             // spin value error, as a fraction of its max value
	public double plantDisposition;      // determines how the AI strikes pots as they get thinner
	public double cushionDisposition;    // disposition to hit balls off cushions

	// pace and spin for each potting variation
	public int potVariations;
	public double[] paceVariation;
	public Vector3[] spinVariation;

	/**
	 * Any other difficulty hits the default branch. The doubles are then left at 0, potVariations
	 * stays 0 and both variation arrays stay null, so callers must not index them.
	 */
	public AICharacter(int difficulty)
	{
		this.difficulty = difficulty;
		switch (difficulty)
		{
			case 0:
				topCueSpeed = 7;
				mostSpin = 0.1;
				angleJudgmentError = 0.39269908169872414;
				angleJudgementFactor = 0.25;
				angleError = 0.025132741228718346;
				cueSpeedError = 0.25;
				spinError = 0.05;
				plantDisposition = 0.2;
				cushionDisposition = 0.1;
				// potVariations sets the length of paceVariation and spinVariation. Index k in one
				// array pairs with index k in the other, so both must keep the same size.
				potVariations = 1;

				// Each level allocates its own arrays, so an instance never shares them with
				// another one.
				paceVariation = new double[potVariations];
				paceVariation[0] = 2.0;

				spinVariation = new Vector3[potVariations];
				spinVariation[0] = new Vector3();

				break;
			case 1:
				topCueSpeed = 8;
				mostSpin = 0.3;
				angleJudgmentError = 0.19634954084936207;
				angleJudgementFactor = 0.25;
				angleError = 0.012566370614359173;
				cueSpeedError = 0.2;
				spinError = 0.04;
				plantDisposition = 0.4;
				cushionDisposition = 0.2;
				potVariations = 2;

				paceVariation = new double[potVariations];
				paceVariation[0] = 1.5;
				paceVariation[1] = 2.5;

				spinVariation = new Vector3[potVariations];
				spinVariation[0] = new Vector3();
				spinVariation[1] = new Vector3();

				break;
			case 2:
				topCueSpeed = 9;
				mostSpin = 0.6;
				angleJudgmentError = 0.1308996938995747;
				angleJudgementFactor = 0.33;
				angleError = 0.006283185307179587;
				cueSpeedError = 0.1;
				spinError = 0.03;
				plantDisposition = 0.6;
				cushionDisposition = 0.3;
				potVariations = 3;

				paceVariation = new double[potVariations];
				paceVariation[0] = 1.5;
				paceVariation[1] = 2.5;
				// A negative pace entry sits with a non-zero spinVariation at the same index; it
				// is the only kind of entry here with spin.
				paceVariation[2] = -5.0;

				spinVariation = new Vector3[potVariations];
				spinVariation[0] = new Vector3();
				spinVariation[1] = new Vector3();
				spinVariation[2] = new Vector3(0, -0.5, 0);

				break;
			case 3:
				topCueSpeed = 10;
				mostSpin = 0.8;
				angleJudgmentError = 0.09817477042468103;
				angleJudgementFactor = 0.5;
				angleError = 0.0031415926535897933;
				cueSpeedError = 0.05;
				spinError = 0.02;
				plantDisposition = 0.65;
				cushionDisposition = 0.4;
				// Level 3 has the most variations (5). Its two negative-pace entries differ only
				// in the sign of the spin's y component.
				potVariations = 5;

				paceVariation = new double[potVariations];
				paceVariation[0] = 2.0;
				paceVariation[1] = 1.0;
				paceVariation[2] = 3.0;
				paceVariation[3] = -5.0;
				paceVariation[4] = -5.0;

				spinVariation = new Vector3[potVariations];
				spinVariation[0] = new Vector3();
				spinVariation[1] = new Vector3();
				spinVariation[2] = new Vector3();
				spinVariation[3] = new Vector3(0, -0.5, 0);
				spinVariation[4] = new Vector3(0, 0.5, 0);

				break;
			default:
				break;
		}
	}
}

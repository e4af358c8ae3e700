/*
 * Works out how nearby object balls and cushions get in the cue's way when it strikes the cue
 * ball, and shifts the struck point on the ball to suit. initialize must run first, because it
 * allocates the shared static vectors and flag array that calculateCueBallHampering reads and
 * overwrites on every call. Each obstacle found pushes the contact offset along the cue direction.
 * Later obstacles are tested against the point already pushed, so the pushes add up. The flags
 * record which balls took part and whether any cushion did, and clearCueBallHampering resets them.
 */
package com.talvario.totalpool.gameplay;

import com.talvario.maths.Vector3;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.gameplay.physics.Physics;

public class Hamperers {
	
	public static Vector3 offsetVector;
	public static Vector3 offsetHamperedVector;
	public static double offsetHamperedMagnitude;
	public static Vector3 offsetHamperedDirection;
	
	public static boolean[] isBallsHampering;
	public static double ballHamperRadius;
	public static boolean isCushionsHampering;
	
	public static Vector3 tempHampererPosition;
	public static Vector3 tempHampererPosition2;
	public static Vector3 tempCuePosition;
	
	public static void initialize() {
		
		offsetVector = new Vector3();
		
		offsetHamperedVector = new Vector3();
		offsetHamperedDirection = new Vector3();
		
		// Indexed by ball number; slot 0 is the cue ball, and the loop below never writes it.
		isBallsHampering = new boolean[16];
		// Obstacle balls are treated as 1.2 ball radii wide when tested against the cue.
		ballHamperRadius = Balls.radius * 1.2;
		
		tempHampererPosition = new Vector3();
		tempHampererPosition2 = new Vector3();
		tempCuePosition = new Vector3();
	}
	
	
	public static void calculateCueBallHampering (BallState ballState, Vector3 finalSpin, double cueSpeed, double cueDirection, Vector3 cueSpin, double cueElevation) {
		
		// Rotates the spin's x and y into table axes by cueDirection, giving the struck point's
		// offset from the ball centre; for example, direction 0 with spin (0.5, 0) gives (0,
		// -0.5).
		offsetHamperedVector.set(Math.sin(cueDirection) * (cueSpin.x) + Math.cos(cueDirection) * (cueSpin.y), - Math.cos(cueDirection) * (cueSpin.x) + Math.sin(cueDirection) * (cueSpin.y), 0);
		// Scaled to table distance at 0.8 ball radii per unit of spin; the division after the
		// obstacle tests undoes this.
		offsetHamperedVector.mul(Balls.radius * 0.8);
		offsetVector.set(Math.cos(cueDirection), Math.sin(cueDirection), 0);
		// The length shrinks with elevation: 1.5 radii when the cue is flat, 0.75 radii at 60
		// degrees.
		offsetVector.mul(Balls.radius * 1.5 * Math.cos(cueElevation));
		
		
		if (cueSpeed > 0) {
			boolean isCullRight = false;
			boolean isCullLeft = false;
			boolean isCullTop = false;
			boolean isCullBottom = false;
			
			// Each flag is set when the cue ball is more than 2.5 radii from that edge of the play
			// area; cushions carrying the matching cull flag are then skipped.
			if (ballState.physicsBalls[0].currentState.position.x + Balls.radius * 2.5 < Table.tablePlayWidthHalf) isCullRight = true;
			if (ballState.physicsBalls[0].currentState.position.x - Balls.radius * 2.5 > -Table.tablePlayWidthHalf) isCullLeft = true;
			if (ballState.physicsBalls[0].currentState.position.y + Balls.radius * 2.5 < Table.tablePlayHeightHalf) isCullTop = true;
			if (ballState.physicsBalls[0].currentState.position.y - Balls.radius * 2.5 > -Table.tablePlayHeightHalf) isCullBottom = true;
			
			
			// BALLS
			for (int i = 1; i < 16; i ++) {
				if (ballState.physicsBalls[i].currentState.isPotted == false) {
					
					tempHampererPosition.set(ballState.physicsBalls[i].currentState.position);
					// Shifting the obstacle by offsetVector makes the test below compare it with
					// the point offsetVector away from the cue ball on the opposite side.
					tempHampererPosition.add(offsetVector);
					
					if (tempHampererPosition.dst2(ballState.physicsBalls[0].currentState.position) < (ballHamperRadius + Balls.radius) * (ballHamperRadius + Balls.radius)) {
						
						tempCuePosition.set(ballState.physicsBalls[0].currentState.position);
						// Uses the offset as already pushed by obstacles handled earlier, so the
						// order of balls, then arcs, then lines affects the result.
						tempCuePosition.add(offsetHamperedVector);
						
						isBallsHampering[i] = true;
						
						// Sweeps the segment from the contact point plus offsetVector back to the
						// contact point, against the obstacle widened by the cue radius; a result
						// below 1 counts as a hit at that fraction of the segment.
						double t = Physics.lineCircleTest(tempCuePosition.x + offsetVector.x, tempCuePosition.y + offsetVector.y, tempCuePosition.x, tempCuePosition.y, tempHampererPosition.x, tempHampererPosition.y, ballHamperRadius + Table.cueRadius);
						
						if (t < 1) {
							// Pushes the contact point along offsetVector by the part of the
							// segment beyond the hit: t = 0.25 adds 0.75 of offsetVector.
							offsetHamperedVector.add((1 - t) * offsetVector.x, (1 - t) * offsetVector.y, 0);
						}
					}
					else {
						isBallsHampering[i] = false;
					}
				}
			}
			
			
			isCushionsHampering = false;
			
			
			// OUTER ARC CUSHIONS
			double t;
			
			for (int i = 0; i < Table.outerArcCushions.length; i ++) {
				
				if ((Table.outerArcCushions[i].cullRight && isCullRight) || (Table.outerArcCushions[i].cullLeft && isCullLeft) || (Table.outerArcCushions[i].cullTop && isCullTop) || (Table.outerArcCushions[i].cullBottom && isCullBottom)) continue;
				
				tempHampererPosition.set(Table.outerArcCushions[i].position);
				tempHampererPosition.add(offsetVector);
				
				if (tempHampererPosition.dst2(ballState.physicsBalls[0].currentState.position) < (Table.outerArcCushions[i].radius + Balls.radius) * (Table.outerArcCushions[i].radius + Balls.radius)) {
					
					tempCuePosition.set(ballState.physicsBalls[0].currentState.position);
					tempCuePosition.add(offsetHamperedVector);
					
					isCushionsHampering = true;
					
					t = Physics.lineCircleTest(tempCuePosition.x + offsetVector.x, tempCuePosition.y + offsetVector.y, tempCuePosition.x, tempCuePosition.y, tempHampererPosition.x, tempHampererPosition.y, Table.outerArcCushions[i].radius + Table.cueRadius);
					
					if (t < 1) {
						// Bearing from the arc centre to the hit point, which is the contact point
						// plus (1 - t) of offsetVector.
						double bearing = Math.atan2(tempCuePosition.y * t + ((1 - t) * (tempCuePosition.y + offsetVector.y)) - tempHampererPosition.y, tempCuePosition.x * t + ((1 - t) * (tempCuePosition.x + offsetVector.x)) - tempHampererPosition.x);
						
						// Only a hit inside the arc's angular span pushes the point; hits on the
						// rest of the circle are ignored.
						if (Table.outerArcCushions[i].isInArc(bearing)) {
							
							offsetHamperedVector.add((1 - t) * offsetVector.x, (1 - t) * offsetVector.y, 0);
							
						}
					}
				}
			}
			
			
			// LINE CUSHIONS
			for (int i = 0; i < Table.lineCushions.length; i ++) {
				
				if ((Table.lineCushions[i].cullRight && isCullRight) || (Table.lineCushions[i].cullLeft && isCullLeft) || (Table.lineCushions[i].cullTop && isCullTop) || (Table.lineCushions[i].cullBottom && isCullBottom)) continue;
				
				// do a check to eliminate cues which can't be hampering here
				
				tempHampererPosition.set(Table.lineCushions[i].position1);
				tempHampererPosition.add(offsetVector);
				tempHampererPosition2.set(Table.lineCushions[i].position2);
				tempHampererPosition2.add(offsetVector);
				
				// Coarse check: whether the cushion, shifted by offsetVector and with its ends
				// moved one ball radius along parallelVector in opposite directions, crosses a
				// two-radius segment through the cue ball along the cushion normal.
				if (Physics.lineLineTest(tempHampererPosition.x + Balls.radius * Table.lineCushions[i].parallelVector.x, tempHampererPosition.y + Balls.radius * Table.lineCushions[i].parallelVector.y, tempHampererPosition2.x - Balls.radius * Table.lineCushions[i].parallelVector.x, tempHampererPosition2.y - Balls.radius * Table.lineCushions[i].parallelVector.y, ballState.physicsBalls[0].currentState.position.x - Balls.radius * Table.lineCushions[i].normalVector.x, ballState.physicsBalls[0].currentState.position.y - Balls.radius * Table.lineCushions[i].normalVector.y, ballState.physicsBalls[0].currentState.position.x + Balls.radius * Table.lineCushions[i].normalVector.x, ballState.physicsBalls[0].currentState.position.y + Balls.radius * Table.lineCushions[i].normalVector.y) < 1) {
					
					tempCuePosition.set(ballState.physicsBalls[0].currentState.position);
					tempCuePosition.add(offsetHamperedVector);
					
					isCushionsHampering = true;
					
					// Fine check against the shifted cushion moved out along its normal by the cue
					// radius.
					t = Physics.lineLineTest(tempCuePosition.x + offsetVector.x, tempCuePosition.y + offsetVector.y, tempCuePosition.x, tempCuePosition.y, tempHampererPosition.x + Table.lineCushions[i].normalVector.x * Table.cueRadius, tempHampererPosition.y + Table.lineCushions[i].normalVector.y * Table.cueRadius, tempHampererPosition2.x + Table.lineCushions[i].normalVector.x * Table.cueRadius, tempHampererPosition2.y + Table.lineCushions[i].normalVector.y * Table.cueRadius);
					
					if (t < 1) {
						offsetHamperedVector.add((1 - t) * offsetVector.x, (1 - t) * offsetVector.y, 0);
					}
				}
			}
			
			
		}
		else {
			// With no cue speed, no obstacles are tested and the spin passes through with only the
			// rotation applied.
			clearCueBallHampering();
		}
		
		// Converts the pushed offset back into spin units.
		offsetHamperedVector.div(Balls.radius * 0.8);
		
		offsetHamperedMagnitude = Math.min(1, offsetHamperedVector.len());
		// The magnitude is capped at 1; the zero case sets a zero direction rather than dividing
		// by zero.
		if (offsetHamperedMagnitude == 0) {
			offsetHamperedDirection.set(0, 0, 0);
		}
		else {
			offsetHamperedDirection.set(offsetHamperedVector);
			// Divides by the capped magnitude, not by the vector's own length.
			offsetHamperedDirection.div(offsetHamperedMagnitude);
		}
		
		// finalSpin gets the full pushed vector, not the capped one.
		finalSpin.set(offsetHamperedVector);
	}
	
	public static void clearCueBallHampering () {
		for (int i = 0; i < isBallsHampering.length; i ++) {
			isBallsHampering[i] = false;
		}
		isCushionsHampering = false;
	}
}

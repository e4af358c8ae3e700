package com.talvario.totalpool.gameplay.match;

import com.talvario.maths.Angle;
import com.talvario.maths.Vector3;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.gameplay.physics.LineCushion;
import com.talvario.totalpool.gameplay.physics.Physics;
import com.talvario.totalpool.gameplay.physics.PhysicsBall;
import com.talvario.totalpool.playstate.PlayState;

public class BallStateQuality {
	public static Vector3 tempBallPosition;

	public static boolean[] ballsConsidered;
	public static boolean[] lineCushionsConsidered;
	public static boolean[] outerArcCushionsConsidered;
	public static boolean[] circlePocketsConsidered;
	public static Vector3 ballLower;
	public static Vector3 ballUpper;

	/**
	 * This must run after Table is set up, because the cushion and pocket arrays size these flags.
	 */
	public static void initialize() {
		tempBallPosition = new Vector3();

		// This is sized for the cue ball plus fifteen object balls. The loops in calculate index
		// 0..15 directly.
		ballsConsidered = new boolean[16];
		lineCushionsConsidered = new boolean[Table.lineCushions.length];
		outerArcCushionsConsidered = new boolean[Table.outerArcCushions.length];
		circlePocketsConsidered = new boolean[Table.pockets.length];
		ballLower = new Vector3();
		ballUpper = new Vector3();

		return;
	};

	/**
	 * The method fills tableState with, for each unpotted object ball, its visible angular range
	 * from the cue ball and its per-pocket pottability. Where a pocket is pottable it also records
	 * the cue directions and speeds that pot it.
	 */
	public static void calculate(BallState ballState, PlayState playState, TableState tableState, int pocket) {
		int i, j, k;
		PhysicsBall ball, ball2;
		boolean iterateAgain;
		LineCushion cushion;
		double newAngle;
		boolean newAngleInvalid;
		double angleInFrontCushion;

		tableState.reset();

		PhysicsBall cueBall = ballState.physicsBalls[0];
		for (i = 1; i < 16; i++) {
			ball = ballState.physicsBalls[i];
			if (ballState.physicsBalls[i].currentState.isPotted) continue;

			// The considered flags are shared statics and are cleared per target ball. That makes
			// this method non-reentrant.
			for (j = 0; j < ballsConsidered.length; j++) ballsConsidered[j] = false;
			for (j = 0; j < lineCushionsConsidered.length; j++) lineCushionsConsidered[j] = false;
			for (j = 0; j < outerArcCushionsConsidered.length; j++) outerArcCushionsConsidered[j] = false;

			/* Find the lower bound of the ball's direct visibility from the cue ball. The direct
			 * visibility is reduced by other balls and cushions in the way. */
			iterateAgain = true;
			double distance1 = cueBall.currentState.position.dst(ball.currentState.position);
			double bearing1 = Math.atan2(ball.currentState.position.y - cueBall.currentState.position.y, ball.currentState.position.x
					- cueBall.currentState.position.x);
			// This is the half-angle subtended by a circle of radius 2R, the set of cue-ball
			// centres that would touch the target. It needs distance1 >= 2R, or asin returns NaN.
			// For example, distance1 = 4R gives an offset of pi/6.
			double offset1 = Math.asin(2.0 * Balls.radius / distance1);
			tableState.ballExtentLower[i] = Angle.normal(bearing1 - offset1);
			tableState.ballExtentUpper[i] = Angle.normal(bearing1 + offset1);

			// The first edge guess is the tangent point on the 2R circle. It lies at distance
			// cos(offset) * distance1 along the lower tangent bearing.
			ballLower.set(Math.cos(bearing1 - offset1), Math.sin(bearing1 - offset1), 0);
			ballLower.mul(Math.cos(offset1) * distance1);
			ballLower.add(cueBall.currentState.position);

			// Each pass finds the first blocker crossing the sight line to ballLower and moves
			// ballLower onto that blocker's tangent. It then rescans from the start. The
			// considered flags make sure each ball or cushion moves the edge at most once, so the
			// loop ends.
			lowerLoop: while (iterateAgain) {
				iterateAgain = false;

				for (j = 1; j < 16; j++) {
					if (i == j) continue;
					if (ballsConsidered[j]) continue;
					ball2 = ballState.physicsBalls[j];
					if (ball2.currentState.isPotted) continue;

					if (Physics.lineCircleTest(cueBall.currentState.position.x, cueBall.currentState.position.y, ballLower.x, ballLower.y,
							ball2.currentState.position.x, ball2.currentState.position.y, Balls.radius + Balls.radius) < 1) {
						/* Another ball is in the way. */
						double distance2 = cueBall.currentState.position.dst(ball2.currentState.position);
						double bearing2 = Math.atan2(ball2.currentState.position.y - cueBall.currentState.position.y,
								ball2.currentState.position.x - cueBall.currentState.position.x);
						double offset2 = Math.asin(2.0 * Balls.radius / distance2);

						/* Bring the bearing within pi of the target's bearing so that the angles can be
						 * compared numerically. */
						if (bearing2 - bearing1 > Math.PI) bearing2 -= 2 * Math.PI;
						if (bearing2 - bearing1 < -Math.PI) bearing2 += 2 * Math.PI;

						// If the blocker's far tangent is already past the target's upper extent,
						// no sight line is left. Breaking out here leaves isBallVisible false.
						if (bearing2 + offset2 > bearing1 + offset1) break lowerLoop;

						ballLower.set(Math.cos(bearing2 + offset2), Math.sin(bearing2 + offset2), 0);
						ballLower.mul(Math.cos(offset2) * distance2);
						ballLower.add(cueBall.currentState.position);

						if (Physics.lineCircleTest(cueBall.currentState.position.x, cueBall.currentState.position.y, ballLower.x, ballLower.y,
								ball.currentState.position.x, ball.currentState.position.y, 2.0 * Balls.radius) < 1) {
							/* The tangent passes the target ball, so the edge rests against both balls. */
							double distance3 = ball.currentState.position.dst(ball2.currentState.position);
							double bearing3 = Math.atan2(ball2.currentState.position.y - ball.currentState.position.y,
									ball2.currentState.position.x - ball.currentState.position.x);
							// Both centres are 2R from the contact centre, so this is the base
							// angle of an isosceles triangle with sides 2R, 2R and distance3. It
							// needs distance3 <= 4R.
							double offset3 = Math.acos(distance3 / (4.0 * Balls.radius));
							ballLower.set(Math.cos(bearing3 - offset3), Math.sin(bearing3 - offset3), 0);
							ballLower.mul(2.0 * Balls.radius);
							ballLower.add(ball.currentState.position);
						} else {
							ballLower.set(Math.cos(bearing2 + offset2), Math.sin(bearing2 + offset2), 0);
							// The distance along the new bearing to the 2R circle round the target
							// is the near root of the line-circle equation: d cos(a) - sqrt(4R^2 -
							// d^2 sin^2(a)).
							ballLower.mul(Math.cos(bearing2 + offset2 - bearing1) * distance1
									- Math.sqrt(-distance1 * distance1 * Math.sin(bearing2 + offset2 - bearing1)
											* Math.sin(bearing2 + offset2 - bearing1) + 4.0 * Balls.radiusSquared));
							ballLower.add(cueBall.currentState.position);
						}

						ballsConsidered[j] = true;
						iterateAgain = true;
						continue lowerLoop;
					}
				}

				for (j = 0; j < Table.outerArcCushions.length; j++) {
					if (outerArcCushionsConsidered[j]) continue;

					double toi = Physics.lineCircleTest(cueBall.currentState.position.x, cueBall.currentState.position.y, ballLower.x,
							ballLower.y, Table.outerArcCushions[j].position.x, Table.outerArcCushions[j].position.y,
							Table.outerArcCushions[j].radius + Balls.radius);
					if (toi < 1) {
						double contactBearing = Math.atan2(ballLower.y * toi + (1.0 - toi) * cueBall.currentState.position.y
								- Table.outerArcCushions[j].position.y, ballLower.x * toi + (1.0 - toi) * cueBall.currentState.position.x
								- Table.outerArcCushions[j].position.x);
						if (Table.outerArcCushions[j].isInArc(contactBearing)) {
							double distance2 = cueBall.currentState.position.dst(Table.outerArcCushions[j].position);
							double bearing2 = Math.atan2(Table.outerArcCushions[j].position.y - cueBall.currentState.position.y,
									Table.outerArcCushions[j].position.x - cueBall.currentState.position.x);
							double offset2 = Math.asin((Balls.radius + Table.outerArcCushions[j].radius) / distance2);

							/* Bring the bearing within pi of the target's bearing so that the angles can be
							 * compared numerically. */
							if (bearing2 - bearing1 > Math.PI) bearing2 -= 2 * Math.PI;
							if (bearing2 - bearing1 < -Math.PI) bearing2 += 2 * Math.PI;

							if (bearing2 + offset2 > bearing1 + offset1) break lowerLoop;

							ballLower.set(Math.cos(bearing2 + offset2), Math.sin(bearing2 + offset2), 0);
							ballLower.mul(Math.cos(offset2) * distance2);
							ballLower.add(cueBall.currentState.position);

							if (Physics.lineCircleTest(cueBall.currentState.position.x, cueBall.currentState.position.y, ballLower.x,
									ballLower.y, ball.currentState.position.x, ball.currentState.position.y, 2.0 * Balls.radius) < 1) {
								/* The tangent passes the target ball, so the edge rests against both the ball and the cushion. */
								double distance3 = ball.currentState.position.dst(Table.outerArcCushions[j].position);
								double bearing3 = Math.atan2(Table.outerArcCushions[j].position.y - ball.currentState.position.y,
										Table.outerArcCushions[j].position.x - ball.currentState.position.x);
								// Law of cosines for a triangle with sides 2R, distance3 and arc
								// radius + R gives the angle at the target ball.
								double offset3 = Math.acos((4.0 * Balls.radiusSquared + distance3 * distance3 - (Table.outerArcCushions[j].radius + Balls.radius)
										* (Table.outerArcCushions[j].radius + Balls.radius)) / (4.0 * Balls.radius * distance3));
								ballLower.set(Math.cos(bearing3 - offset3), Math.sin(bearing3 - offset3), 0);
								ballLower.mul(2.0 * Balls.radius);
								ballLower.add(ball.currentState.position);
							} else {
								ballLower.set(Math.cos(bearing2 + offset2), Math.sin(bearing2 + offset2), 0);
								ballLower.mul(Math.cos(bearing2 + offset2 - bearing1) * distance1
										- Math.sqrt(-distance1 * distance1 * Math.sin(bearing2 + offset2 - bearing1)
												* Math.sin(bearing2 + offset2 - bearing1) + 4.0 * Balls.radiusSquared));
								ballLower.add(cueBall.currentState.position);
							}

							outerArcCushionsConsidered[j] = true;
							iterateAgain = true;
							continue lowerLoop;
						}
					}
				}

				for (j = 0; j < Table.lineCushions.length; j++) {
					if (lineCushionsConsidered[j]) continue;

					cushion = Table.lineCushions[j];

					/* See if the cushion, offset by a ball radius, intersects the line between the cue ball
					 * and the current lower edge. */
					if (Physics.lineLineTest(cueBall.currentState.position.x, cueBall.currentState.position.y, ballLower.x, ballLower.y,
							cushion.position1.x + cushion.normalVector.x * Balls.radius, cushion.position1.y + cushion.normalVector.y
									* Balls.radius, cushion.position2.x + cushion.normalVector.x * Balls.radius, cushion.position2.y
									+ cushion.normalVector.y * Balls.radius) < 1) {

						/* If the end of the cushion lies short of the target ball and on this side of the
						 * line of sight, the ball is blocked. */
						if ((cushion.position2.x - cueBall.currentState.position.x) * Math.cos(bearing1)
								+ (cushion.position2.y - cueBall.currentState.position.y) * Math.sin(bearing1) < Balls.radius + distance1
								&& -(cushion.position2.x - cueBall.currentState.position.x) * Math.sin(bearing1) + (cushion.position2.y
										- cueBall.currentState.position.y) * Math.cos(bearing1) > 0) break lowerLoop;

						/* Find the signed distance from the ball centre to the cushion line. */
						double distance3 = ((cushion.position1.x - cushion.position2.x) * (cushion.position2.y - ball.currentState.position.y) - (cushion.position2.x - ball.currentState.position.x)
								* (cushion.position1.y - cushion.position2.y))
								/ cushion.position1.dst(cushion.position2);

						/* Calculate the angle to the contact point on the ball for a ball resting against the cushion. */
						double bearing3 = Math.atan2(-cushion.normalVector.y, -cushion.normalVector.x);
						double offset3 = 0;
						newAngleInvalid = false;
						if ((ball.currentState.position.x - cushion.position1.x) * cushion.normalVector.x
								+ (ball.currentState.position.y - cushion.position1.y) * cushion.normalVector.y < 0) {
							// With the centre behind the cushion line, contact is only possible
							// within one radius of it.
							if (Math.abs(distance3) > Balls.radius) {
								/* Impossible to contact. */
								newAngleInvalid = true;
							} else {
								offset3 = Math.PI - Math.acos((Balls.radius + distance3) / (2.0 * Balls.radius));
							}
						} else if (distance3 > Balls.radius) {
							offset3 = Math.acos((distance3 - Balls.radius) / (2.0 * Balls.radius));
						} else {
							offset3 = Math.PI / 2 + Math.asin((Balls.radius - distance3) / (2.0 * Balls.radius));
						}
						newAngle = bearing3 - offset3;
						ballLower.set(Math.cos(newAngle), Math.sin(newAngle), 0);
						ballLower.mul(2.0 * Balls.radius);
						ballLower.add(ball.currentState.position);

						/* Check whether the new edge lies beyond the end of the cushion. */
						angleInFrontCushion = (cushion.position2.x - ballLower.x) * cushion.parallelVector.x
								+ (cushion.position2.y - ballLower.y) * cushion.parallelVector.y;
						// A failed contact, or a contact point past position2, means the edge
						// instead grazes the cushion end offset by a radius.
						if (newAngleInvalid || angleInFrontCushion > 0) {
							/* Pass just beside the end of the cushion. */
							double bearing2 = Math.atan2(cushion.position2.y + Balls.radius * cushion.normalVector.y - cueBall.currentState.position.y,
									cushion.position2.x + Balls.radius * cushion.normalVector.x - cueBall.currentState.position.x);

							/* Bring the bearing within pi of the target's bearing so that the angles can be
							 * compared numerically. */
							if (bearing2 - bearing1 > Math.PI) bearing2 -= 2 * Math.PI;
							if (bearing2 - bearing1 < -Math.PI) bearing2 += 2 * Math.PI;

							if (bearing2 > bearing1 + offset1) break lowerLoop;

							ballLower.set(Math.cos(bearing2), Math.sin(bearing2), 0);
							ballLower.mul(Math.cos(bearing2 - bearing1) * distance1
									- Math.sqrt(-distance1 * distance1 * Math.sin(bearing2 - bearing1)
											* Math.sin(bearing2 - bearing1) + 4.0 * Balls.radiusSquared));
							ballLower.add(cueBall.currentState.position);
						}

						lineCushionsConsidered[j] = true;
						iterateAgain = true;
						continue lowerLoop;
					}
				}

				// Reaching here with no blocker found means ballLower is the final edge. A break
				// leaves visibility false.
				if (!iterateAgain) {
					tableState.ballVisibleLower[i] = Math.atan2(ballLower.y - cueBall.currentState.position.y, ballLower.x
							- cueBall.currentState.position.x);
					tableState.isBallVisible[i] = true;
				}
			}

			// The upper pass reuses the considered flags from the lower pass. Blockers that
			// already moved the lower edge are skipped here.
			if (tableState.isBallVisible[i]) {
				/* Find the upper bound of the ball's direct visibility from the cue ball. */
				iterateAgain = true;
				ballUpper.set(Math.cos(bearing1 + offset1), Math.sin(bearing1 + offset1), 0);
				ballUpper.mul(Math.cos(offset1) * distance1);
				ballUpper.add(cueBall.currentState.position);
				tableState.isBallVisible[i] = false;

				upperLoop: while (iterateAgain) {
					iterateAgain = false;

					for (j = 1; j < 16; j++) {
						if (i == j) continue;
						if (ballsConsidered[j]) continue;
						ball2 = ballState.physicsBalls[j];
						if (ball2.currentState.isPotted) continue;

						if (Physics.lineCircleTest(cueBall.currentState.position.x, cueBall.currentState.position.y, ballUpper.x, ballUpper.y,
								ball2.currentState.position.x, ball2.currentState.position.y, Balls.radius + Balls.radius) < 1) {
							/* Another ball is in the way. */
							double distance2 = cueBall.currentState.position.dst(ball2.currentState.position);
							double bearing2 = Math.atan2(ball2.currentState.position.y - cueBall.currentState.position.y,
									ball2.currentState.position.x - cueBall.currentState.position.x);
							double offset2 = Math.asin(2.0 * Balls.radius / distance2);

							/* Bring the bearing within pi of the target's bearing so that the angles can be
							 * compared numerically. */
							if (bearing2 - bearing1 > Math.PI) bearing2 -= 2 * Math.PI;
							if (bearing2 - bearing1 < -Math.PI) bearing2 += 2 * Math.PI;

							// This mirrors the lower pass. The blocker's near tangent being
							// already below the target's lower extent leaves no sight line.
							if (bearing2 - offset2 < bearing1 - offset1) break upperLoop;

							ballUpper.set(Math.cos(bearing2 - offset2), Math.sin(bearing2 - offset2), 0);
							ballUpper.mul(Math.cos(offset2) * distance2);
							ballUpper.add(cueBall.currentState.position);

							if (Physics.lineCircleTest(cueBall.currentState.position.x, cueBall.currentState.position.y, ballUpper.x, ballUpper.y,
									ball.currentState.position.x, ball.currentState.position.y, 2.0 * Balls.radius) < 1) {
								/* The tangent passes the target ball, so the edge rests against both balls. */
								double distance3 = ball.currentState.position.dst(ball2.currentState.position);
								double bearing3 = Math.atan2(ball2.currentState.position.y - ball.currentState.position.y,
										ball2.currentState.position.x - ball.currentState.position.x);
								double offset3 = Math.acos(distance3 / (4.0 * Balls.radius));
								ballUpper.set(Math.cos(bearing3 + offset3), Math.sin(bearing3 + offset3), 0);
								ballUpper.mul(2.0 * Balls.radius);
								ballUpper.add(ball.currentState.position);
							} else {
								ballUpper.set(Math.cos(bearing2 - offset2), Math.sin(bearing2 - offset2), 0);
								ballUpper.mul(Math.cos(bearing2 - offset2 - bearing1) * distance1
										- Math.sqrt(-distance1 * distance1 * Math.sin(bearing2 - offset2 - bearing1)
												* Math.sin(bearing2 - offset2 - bearing1) + 4.0 * Balls.radiusSquared));
								ballUpper.add(cueBall.currentState.position);
							}

							ballsConsidered[j] = true;
							iterateAgain = true;
							continue upperLoop;
						}
					}

					for (j = 0; j < Table.outerArcCushions.length; j++) {
						if (outerArcCushionsConsidered[j]) continue;

						double toi = Physics.lineCircleTest(cueBall.currentState.position.x, cueBall.currentState.position.y, ballUpper.x,
								ballUpper.y, Table.outerArcCushions[j].position.x, Table.outerArcCushions[j].position.y,
								Table.outerArcCushions[j].radius + Balls.radius);
						if (toi < 1) {
							double contactBearing = Math.atan2(ballUpper.y * toi + (1.0 - toi) * cueBall.currentState.position.y
									- Table.outerArcCushions[j].position.y, ballUpper.x * toi + (1.0 - toi) * cueBall.currentState.position.x
									- Table.outerArcCushions[j].position.x);
							if (Table.outerArcCushions[j].isInArc(contactBearing)) {
								double distance2 = cueBall.currentState.position.dst(Table.outerArcCushions[j].position);
								double bearing2 = Math.atan2(Table.outerArcCushions[j].position.y - cueBall.currentState.position.y,
										Table.outerArcCushions[j].position.x - cueBall.currentState.position.x);
								double offset2 = Math.asin((Balls.radius + Table.outerArcCushions[j].radius) / distance2);

								/* Bring the bearing within pi of the target's bearing so that the angles can be
								 * compared numerically. */
								if (bearing2 - bearing1 > Math.PI) bearing2 -= 2 * Math.PI;
								if (bearing2 - bearing1 < -Math.PI) bearing2 += 2 * Math.PI;

								if (bearing2 - offset2 < bearing1 - offset1) break upperLoop;

								ballUpper.set(Math.cos(bearing2 - offset2), Math.sin(bearing2 - offset2), 0);
								ballUpper.mul(Math.cos(offset2) * distance2);
								ballUpper.add(cueBall.currentState.position);

								if (Physics.lineCircleTest(cueBall.currentState.position.x, cueBall.currentState.position.y, ballUpper.x,
										ballUpper.y, ball.currentState.position.x, ball.currentState.position.y, 2.0 * Balls.radius) < 1) {
									/* The tangent passes the target ball, so the edge rests against both the ball and the cushion. */
									double distance3 = ball.currentState.position.dst(Table.outerArcCushions[j].position);
									double bearing3 = Math.atan2(Table.outerArcCushions[j].position.y - ball.currentState.position.y,
											Table.outerArcCushions[j].position.x - ball.currentState.position.x);
									double offset3 = Math.acos((4.0 * Balls.radiusSquared + distance3 * distance3 - (Table.outerArcCushions[j].radius + Balls.radius)
											* (Table.outerArcCushions[j].radius + Balls.radius)) / (4.0 * Balls.radius * distance3));
									ballUpper.set(Math.cos(bearing3 + offset3), Math.sin(bearing3 + offset3), 0);
									ballUpper.mul(2.0 * Balls.radius);
									ballUpper.add(ball.currentState.position);
								} else {
									ballUpper.set(Math.cos(bearing2 - offset2), Math.sin(bearing2 - offset2), 0);
									ballUpper.mul(Math.cos(bearing2 - offset2 - bearing1) * distance1
											- Math.sqrt(-distance1 * distance1 * Math.sin(bearing2 - offset2 - bearing1)
													* Math.sin(bearing2 - offset2 - bearing1) + 4.0 * Balls.radiusSquared));
									ballUpper.add(cueBall.currentState.position);
								}

								outerArcCushionsConsidered[j] = true;
								iterateAgain = true;
								continue upperLoop;
							}
						}
					}

					for (j = 0; j < Table.lineCushions.length; j++) {
						if (lineCushionsConsidered[j]) continue;

						cushion = Table.lineCushions[j];

						/* See if the cushion, offset by a ball radius, intersects the line between the cue ball
						 * and the current upper edge. */
						if (Physics.lineLineTest(cueBall.currentState.position.x, cueBall.currentState.position.y, ballUpper.x, ballUpper.y,
								cushion.position1.x + cushion.normalVector.x * Balls.radius, cushion.position1.y + cushion.normalVector.y
										* Balls.radius, cushion.position2.x + cushion.normalVector.x * Balls.radius, cushion.position2.y
										+ cushion.normalVector.y * Balls.radius) < 1) {

							/* If the end of the cushion lies short of the target ball and on this side of the
							 * line of sight, the ball is blocked. */
							if ((cushion.position1.x - cueBall.currentState.position.x) * Math.cos(bearing1)
									+ (cushion.position1.y - cueBall.currentState.position.y) * Math.sin(bearing1) < Balls.radius + distance1
									&& -(cushion.position1.x - cueBall.currentState.position.x) * Math.sin(bearing1) + (cushion.position1.y
											- cueBall.currentState.position.y) * Math.cos(bearing1) < 0) break upperLoop;

							/* Find the signed distance from the ball centre to the cushion line. */
							double distance3 = ((cushion.position1.x - cushion.position2.x) * (cushion.position2.y - ball.currentState.position.y) - (cushion.position2.x - ball.currentState.position.x)
									* (cushion.position1.y - cushion.position2.y))
									/ cushion.position1.dst(cushion.position2);

							/* Calculate the angle to the contact point on the ball for a ball resting against the cushion. */
							double bearing3 = Math.atan2(-cushion.normalVector.y, -cushion.normalVector.x);
							double offset3 = 0;
							newAngleInvalid = false;
							if ((ball.currentState.position.x - cushion.position1.x) * cushion.normalVector.x + (ball.currentState.position.y
									- cushion.position1.y) * cushion.normalVector.y < 0) {
								if (Math.abs(distance3) > Balls.radius) {
									/* Impossible to contact. */
									newAngleInvalid = true;
								} else {
									offset3 = Math.PI - Math.acos((Balls.radius + distance3) / (2.0 * Balls.radius));
								}
							} else if (distance3 > Balls.radius) {
								offset3 = Math.acos((distance3 - Balls.radius) / (2.0 * Balls.radius));
							} else {
								offset3 = Math.PI / 2 + Math.asin((Balls.radius - distance3) / (2.0 * Balls.radius));
							}

							newAngle = bearing3 + offset3;
							ballUpper.set(Math.cos(newAngle), Math.sin(newAngle), 0);
							ballUpper.mul(2.0 * Balls.radius);
							ballUpper.add(ball.currentState.position);

							/* Check whether the new edge lies beyond the end of the cushion. */
							angleInFrontCushion = (cushion.position1.x - ballUpper.x) * cushion.parallelVector.x
									+ (cushion.position1.y - ballUpper.y) * cushion.parallelVector.y;
							// The sign is flipped from the lower pass because the upper edge wraps
							// round the cushion's position1 end.
							if (newAngleInvalid || angleInFrontCushion < 0) {
								/* Pass just beside the end of the cushion. */
								double bearing2 = Math.atan2(cushion.position1.y + Balls.radius * cushion.normalVector.y - cueBall.currentState.position.y,
										cushion.position1.x + Balls.radius * cushion.normalVector.x - cueBall.currentState.position.x);

								/* Bring the bearing within pi of the target's bearing so that the angles can be
								 * compared numerically. */
								if (bearing2 - bearing1 > Math.PI) bearing2 -= 2 * Math.PI;
								if (bearing2 - bearing1 < -Math.PI) bearing2 += 2 * Math.PI;

								if (bearing2 < bearing1 - offset1) break upperLoop;

								ballUpper.set(Math.cos(bearing2), Math.sin(bearing2), 0);
								ballUpper.mul(Math.cos(bearing2 - bearing1) * distance1
										- Math.sqrt(-distance1 * distance1 * Math.sin(bearing2 - bearing1)
												* Math.sin(bearing2 - bearing1) + 4.0 * Balls.radiusSquared));
								ballUpper.add(cueBall.currentState.position);
							}

							lineCushionsConsidered[j] = true;
							iterateAgain = true;
							continue upperLoop;
						}
					}

					// Reaching here with no blocker found means ballUpper is the final edge. A break
					// leaves visibility false.
					if (!iterateAgain) {
						tableState.ballVisibleUpper[i] = Math.atan2(ballUpper.y - cueBall.currentState.position.y, ballUpper.x
								- cueBall.currentState.position.x);
						tableState.isBallVisible[i] = true;
					}
				}
			}
		}

		for (i = 1; i < 16; i++) {
			for (j = 0; j < 6; j++) tableState.ballPocketPottabilityCurrent[i][j] = 0;
		}

		for (i = 1; i < 16; i++) {
			ball = ballState.physicsBalls[i];
			if (ball.currentState.isPotted) continue;

			for (j = 0; j < 6; j++) {
				// A negative pocket means every pocket is evaluated. Otherwise only the named
				// pocket gets bounds, and the rest stay at their reset values.
				if (pocket >= 0 && pocket != j) continue;

				/* Find extent of angles the ball can pot into the pocket. */
				double distance = ball.currentState.position.dst(Table.pockets[j].upperBlockPosition);
				double bearing = Math.atan2(Table.pockets[j].upperBlockPosition.y - ball.currentState.position.y, Table.pockets[j].upperBlockPosition.x
						- ball.currentState.position.x);
				// The offset is the tangent angle past the jaw block, seen by a ball centre. The
				// asin argument must stay at or below 1, so this assumes the ball centre is at
				// least radius + blockRadius from the block.
				double offset = Math.asin((Balls.radius + Table.pockets[j].blockRadius) / distance);
				tableState.ballPocketUpper[i][j] = Angle.normal(bearing - offset);

				distance = ballState.physicsBalls[i].currentState.position.dst(Table.pockets[j].lowerBlockPosition);
				bearing = Math.atan2(Table.pockets[j].lowerBlockPosition.y - ball.currentState.position.y, Table.pockets[j].lowerBlockPosition.x
						- ball.currentState.position.x);
				offset = Math.asin((Balls.radius + Table.pockets[j].blockRadius) / distance);
				tableState.ballPocketLower[i][j] = Angle.normal(bearing + offset);

				// Angle.positive wraps the difference into 0..2pi. A window that has flipped round
				// (upper behind lower) shows up as a value near 2pi, so it fails this test.
				if (Angle.positive(tableState.ballPocketUpper[i][j] - tableState.ballPocketLower[i][j]) < Math.PI * 3 / 2) {
					/* The pocket is pottable unless the opening, seen from the ball centre, spans 3 / 2 pi or more. */
					tableState.ballPocketPottability[i][j] = 1;
				}
			}

			/* Find interference from other balls in the potting of the ball. */
			for (k = 1; k < 16; k++) {
				if (k == i) continue;
				ball2 = ballState.physicsBalls[k];
				if (ball2.currentState.isPotted) continue;

				double distance = ball.currentState.position.dst(ball2.currentState.position);
				double bearing = Math.atan2(ball2.currentState.position.y - ball.currentState.position.y, ball2.currentState.position.x
						- ball.currentState.position.x);
				double offset = Math.asin(2.0 * Balls.radius / distance);

				for (j = 0; j < 6; j++) {
					if (tableState.ballPocketPottability[i][j] > 0) {
						/* Check if the target ball is blocked from both ends of the pocket by the second ball, making potting
						 * impossible. */
						if (Angle.positive(tableState.ballPocketLower[i][j] - bearing + offset) < 2.0 * offset
								&& Angle.positive(tableState.ballPocketUpper[i][j] - bearing + offset) < 2.0 * offset) {
							tableState.ballPocketPottability[i][j] = 0;
						}

						if (Angle.positive(bearing + offset - tableState.ballPocketLower[i][j]) < Angle.positive(tableState.ballPocketUpper[i][j]
								- tableState.ballPocketLower[i][j])) {
							/* The other ball blocks the lower part of the pocket opening. */
							tableState.ballPocketLower[i][j] = Angle.normal(bearing + offset);

							// If narrowing moved the lower bound past the upper one, the
							// difference wraps above pi and the pocket is treated as closed.
							if (Angle.positive(tableState.ballPocketUpper[i][j] - tableState.ballPocketLower[i][j]) > Math.PI) {
								tableState.ballPocketPottability[i][j] = 0;
							}
						}

						if (Angle.positive(bearing - offset - tableState.ballPocketLower[i][j]) < Angle.positive(tableState.ballPocketUpper[i][j]
								- tableState.ballPocketLower[i][j])) {
							/* The other ball blocks the upper part of the pocket opening. */
							tableState.ballPocketUpper[i][j] = Angle.normal(bearing - offset);

							if (Angle.positive(tableState.ballPocketUpper[i][j] - tableState.ballPocketLower[i][j]) > Math.PI) {
								tableState.ballPocketPottability[i][j] = 0;
							}
						}
					}
				}
			}

			for (j = 0; j < 6; j++) {
				if (tableState.ballPocketPottability[i][j] > 0) {
					double angle = Angle.positive(tableState.ballPocketUpper[i][j] - tableState.ballPocketLower[i][j]);
					angle = Math.min(1.0, 2.0 * angle / Math.PI);
					// The pocket window is mapped to 0..1 against a quarter turn and then eased
					// with 1 - (1 - a)^8. A window of pi/4 gives a = 0.5 and about 0.996, so even
					// a moderate opening scores near 1.
					tableState.ballPocketPottability[i][j] = 1.0 - Math.pow(1.0 - angle, 8.0);
					// The minimum object-ball speed is sqrt(distance to pocket centre / 2.75), so
					// a ball 1.1 units from the pocket needs sqrt(0.4), about 0.63.
					tableState.ballPocketMinBallSpeed[i][j] = Math.sqrt(ballState.physicsBalls[i].currentState.position.dst(Table.pockets[j].position)
							/ 2.75);
				}
			}

			// Pot directions are measured from the cue ball, so once it is potted only the
			// ball-to-pocket values above are kept for this ball.
			if (ballState.physicsBalls[0].currentState.isPotted) continue;

			/* Find the range of cue ball directions that pot the ball. */
			for (j = 0; j < 6; j++) {
				if (tableState.ballPocketPottability[i][j] > 0 && tableState.isBallVisible[i] && playState.isBallLegalTarget[i]) {
					// The direct case holds when the square-on contact direction (the upper extent
					// turned back a quarter turn, less a 1e-5 tolerance) falls inside the pocket
					// window. The 1e-5 keeps the edge tangent from being counted as a hit.
					if (Angle.positive(tableState.ballExtentUpper[i] - 1e-5 - Math.PI / 2 - tableState.ballPocketLower[i][j]) < Angle
							.positive(tableState.ballPocketUpper[i][j] - tableState.ballPocketLower[i][j])) {
						/* The ball can be hit directly, with some allowance for errors. */
						tableState.ballPocketPotUpper[i][j] = tableState.ballExtentUpper[i];
					} else if (Angle.positive(tableState.ballPocketLower[i][j] - (tableState.ballExtentUpper[i] - 1e-5 - Math.PI / 2)) < Angle
							.positive(Math.PI + tableState.ballExtentLower[i] - tableState.ballExtentUpper[i] + 0.0002)) {
						/* Aim at the contact point that sends the ball along the lower edge of the pocket. */
						tempBallPosition.set(Math.cos(tableState.ballPocketLower[i][j]), Math.sin(tableState.ballPocketLower[i][j]), 0);
						tempBallPosition.mul(-2.0 * Balls.radius);
						tempBallPosition.add(ball.currentState.position);
						tableState.ballPocketPotUpper[i][j] = Math.atan2(tempBallPosition.y - ballState.physicsBalls[0].currentState.position.y,
								tempBallPosition.x - ballState.physicsBalls[0].currentState.position.x);
					} else {
						/* The ball can't be hit. */
						tableState.ballPocketPotUpper[i][j] = 0;
					}

					if (Angle.positive(tableState.ballExtentLower[i] + 1e-5 + Math.PI / 2 - tableState.ballPocketLower[i][j]) < Angle
							.positive(tableState.ballPocketUpper[i][j] - tableState.ballPocketLower[i][j])) {
						/* The ball can be hit directly from the other side, with some allowance for errors. */
						tableState.ballPocketPotLower[i][j] = tableState.ballExtentLower[i];
					} else if (Angle.positive(tableState.ballPocketUpper[i][j] - (tableState.ballExtentUpper[i] - 1e-5 - Math.PI / 2)) < Angle
							.positive(Math.PI + tableState.ballExtentLower[i] - tableState.ballExtentUpper[i] + 0.0002)) {
						/* Aim at the contact point that sends the ball along the upper edge of the pocket. */
						tempBallPosition.set(Math.cos(tableState.ballPocketUpper[i][j]), Math.sin(tableState.ballPocketUpper[i][j]), 0);
						tempBallPosition.mul(-2.0 * Balls.radius);
						tempBallPosition.add(ball.currentState.position);
						tableState.ballPocketPotLower[i][j] = Math.atan2(tempBallPosition.y - ballState.physicsBalls[0].currentState.position.y,
								tempBallPosition.x - ballState.physicsBalls[0].currentState.position.x);
					} else {
						/* The ball can't be hit. */
						tableState.ballPocketPotLower[i][j] = 0;
					}

					// A value of exactly 0 marks "can't be hit" in both bounds. A real bearing of
					// exactly 0 would be read the same way, so 0 doubles as a sentinel here.
					if (tableState.ballPocketPotLower[i][j] == 0 && tableState.ballPocketPotUpper[i][j] == 0) {
						tableState.ballPocketPottabilityCurrent[i][j] = 0;
					} else {
						tableState.ballPocketPottabilityCurrent[i][j] = 1;

						/* Clamp the potting range to the visible range of the ball. */
						if (Angle.positive(tableState.ballVisibleUpper[i] - tableState.ballPocketPotLower[i][j]) <= Angle.positive(tableState.ballPocketPotUpper[i][j]
								- tableState.ballPocketPotLower[i][j])) {
							tableState.ballPocketPotUpper[i][j] = tableState.ballVisibleUpper[i];
						} else if (!(Angle.positive(tableState.ballPocketPotUpper[i][j] - tableState.ballVisibleLower[i]) <= Angle.positive(tableState.ballVisibleUpper[i]
								- tableState.ballVisibleLower[i]))) {
							tableState.ballPocketPotUpper[i][j] = 0;
							tableState.ballPocketPottabilityCurrent[i][j] = 0;
						}

						if (Angle.positive(tableState.ballVisibleLower[i] - tableState.ballPocketPotLower[i][j]) <= Angle.positive(tableState.ballPocketPotUpper[i][j]
								- tableState.ballPocketPotLower[i][j])) {
							tableState.ballPocketPotLower[i][j] = tableState.ballVisibleLower[i];
						} else if (!(Angle.positive(tableState.ballPocketPotLower[i][j] - tableState.ballVisibleLower[i]) <= Angle.positive(tableState.ballVisibleUpper[i]
								- tableState.ballVisibleLower[i]))) {
							tableState.ballPocketPotLower[i][j] = 0;
							tableState.ballPocketPottabilityCurrent[i][j] = 0;
						}
					}
				}
			}

			for (j = 0; j < 6; j++) {
				if (tableState.ballPocketPottabilityCurrent[i][j] > 0) {
					double angle = Angle.positive(tableState.ballPocketPotUpper[i][j] - tableState.ballPocketPotLower[i][j]);
					// The pot range is scaled so that pi / 400 radians (about 0.45 degrees) or
					// more saturates to 1. The power of 1.0 leaves the value linear in that range.
					angle = Math.min(1.0, 400.0 * angle / Math.PI);
					tableState.ballPocketPottabilityCurrent[i][j] = 1.0 - Math.pow(1.0 - angle, 1.0);

					// Dividing by 0.95 * cos of the cut angle raises the needed contact speed for
					// thinner cuts. The cut angle is the midpoint of the pot range minus the
					// midpoint of the pocket window. A straight shot (0) needs minBallSpeed /
					// 0.95, and a 60 degree cut needs twice that.
					double speedAtContact = tableState.ballPocketMinBallSpeed[i][j] / (0.95 * Math.cos(tableState.ballPocketPotUpper[i][j] / 2.0
							+ tableState.ballPocketPotLower[i][j] / 2.0 - tableState.ballPocketUpper[i][j] / 2.0 - tableState.ballPocketLower[i][j] / 2.0));
					// The cue ball's travel is its distance to the object ball plus 5.15 * v^2 for
					// the contact speed v. That is then turned back into a start speed with the
					// same distance / 2.75 rule as the object ball.
					double distance = ballState.physicsBalls[0].currentState.position.dst(ballState.physicsBalls[i].currentState.position)
							+ 5.15 * speedAtContact * speedAtContact;
					tableState.ballPocketMinCueSpeed[i][j] = Math.sqrt(distance / 2.75);
				}
			}
		}

		return;
	};
};

/*
 * Lets the player pick up ball 0, the cue ball, and drag it to a legal spot, moving it to the
 * nearest free position when the requested spot overlaps something. touch starts a drag when the
 * first touch point lands near the cue ball and records the ball-to-finger offset, and drag adds
 * that offset to the current touch point and passes the result to placeBall. placeBall asks
 * intersectionTest whether the target is blocked; if it is, it builds candidate positions that
 * just touch the baulk line, cushions, pockets and other balls, and keeps the free one nearest the
 * target. update separately ramps a fade value toward fully shown or hidden, depending on whether
 * moving is allowed right now. All state is static, and initialize must run before touch or
 * placeBall because they call set on the vectors it allocates.
 */
package com.talvario.totalpool.gameplay;

import com.talvario.maths.Vector3;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.controls.Controls;
import com.talvario.totalpool.controls.TakeShot;
import com.talvario.totalpool.gameplay.match.Match;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.gameplay.physics.LineCushion;
import com.talvario.totalpool.gameplay.physics.OuterArcCushion;
import com.talvario.totalpool.gameplay.physics.Physics;
import com.talvario.totalpool.gameplay.physics.Pocket;
import com.talvario.totalpool.shot.ShotState;
import com.talvario.totalpool.tutorial.Tutorial;

/**
 * Every member is static, so one drag state and one pair of scratch vectors are shared by all
 * callers, and each placeBall call overwrites targetPosition and tempPosition.
 */
public class MovingBalls
{
	/**
	 * Set to true by touch when a drag of the cue ball begins; nothing in this class sets it back
	 * to false.
	 */
	public static boolean isMovingBall;
	/**
	 * Holds the cue ball position minus the touch point at the moment the drag began, so the ball
	 * keeps its grip offset instead of jumping under the finger.
	 */
	public static Vector3 moveOffset;
	/**
	 * Visibility factor kept between 0 and 1 by update; it starts fully visible.
	 */
	public static float fade = 1.0f;
	/**
	 * Target of the current placeBall call, kept apart from the ball's stored position, which
	 * holds the best accepted candidate so far.
	 */
	public static Vector3 targetPosition;
	/**
	 * Scratch vector that each candidate position in placeBall is built in; it is overwritten by
	 * every candidate.
	 */
	public static Vector3 tempPosition;

	/**
	 * Allocates the shared vectors; touch, drag and placeBall write into them with set, so they
	 * need this call first.
	 */
	public static void initialize()
	{
		moveOffset = new Vector3();
		targetPosition = new Vector3();
		tempPosition = new Vector3();
	}

	/**
	 * In a match the play state's flag decides. In a tutorial the ruleset must allow movement and
	 * no shot may have started.
	 */
	public static boolean isCueBallMovable()
	{
		// Starts at false, so any game type other than match or tutorial never allows the ball to
		// be moved.
		boolean result = false;
		if (Game.gameType == Game.GameType.MATCH)
		{
			result = Match.currentPlayState.isCueBallMovable;
		} else if (Game.gameType == Game.GameType.TUTORIAL)
		{
			if (Tutorial.currentTutorialRuleset.isMovable && !ShotState.isStarted)
			{
				result = true;
			}
		}
		return result;
	}

	/**
	 * Moves fade toward 1 while a human player may move the cue ball and toward 0 otherwise, at a
	 * rate that covers the whole range in about a sixth of a second.
	 */
	public static void update()
	{
		// An AI turn, or a shot that has started or is being taken, fades the control out even
		// when the ball is movable.
		if (isCueBallMovable() && !ShotState.isStarted && !TakeShot.isTakingShot
			&& !Game.isAI())
		{
			if (fade < 1.0f)
			{
				// Dividing frame time by about 0.1667 s gives the fraction of a full fade; a
				// 0.0167 s frame adds 0.1, so ten such frames go from 0 to 1.
				fade += ScreenController.frameTime / 0.166666667f;
				// The clamp stops a long frame from pushing fade past 1.
				if (fade > 1.0f)
				{
					fade = 1.0f;
				}
			}
		} else
		{
			if (fade > 0.0f)
			{
				fade -= ScreenController.frameTime / 0.166666667f;
				// The clamp stops a long frame from pushing fade below 0.
				if (fade < 0.0f)
				{
					fade = 0.0f;
				}
			}
		}
	}

	/**
	 * Begins a drag only when touch point 0 lies within five ball radii of the cue ball.
	 */
	public static void touch()
	{
		// 25 times the squared radius is (5r) squared, so comparing squared distances needs no
		// square root.
		double minDistanceSquared = 25.0 * Balls.radiusSquared;

		if (isCueBallMovable())
		{
			// Only touch point 0 and ball 0 are examined, so no other finger or ball can start a
			// drag here.
			double distanceSquared = Controls.touchPointsRawScaled[0].dst2(
				Game.currentBallStateSimulated.physicsBalls[0].currentState.position);
			if (distanceSquared < minDistanceSquared)
			{
				isMovingBall = true;
				// Store ball minus touch. With the ball at (10, 5) and the touch at (12, 4) the
				// offset is (-2, 1), and drag adds it back to later touch points.
				moveOffset.set(Game.currentBallStateSimulated.physicsBalls[0].currentState.position);
				moveOffset.sub(Controls.touchPointsRawScaled[0]);
				// In a tutorial whose type is 3, picking the ball up is enough to call
				// Tutorial.complete(1).
				if (Game.gameType == Game.GameType.TUTORIAL)
				{
					if (Tutorial.currentType == 3)
					{
						Tutorial.complete(1); // Move cue ball.
					}
				}
			}
		}
	}

	/**
	 * Places the cue ball at the current touch point plus the stored offset. A match takes the
	 * baulk restriction from the play state, while a tutorial always restricts placement to baulk.
	 */
	public static void drag()
	{
		// The two game-type checks are exclusive, so at most one placeBall call is made per drag.
		if (Game.gameType == Game.GameType.MATCH)
		{
			MovingBalls.placeBall(Game.currentBallStateSimulated,
				Controls.touchPointsRawScaled[0].x + moveOffset.x, Controls.touchPointsRawScaled[0].y
					+ moveOffset.y, 0, Match.currentPlayState.isCueBallInBaulk);
		}
		if (Game.gameType == Game.GameType.TUTORIAL)
		{
			MovingBalls.placeBall(Game.currentBallStateSimulated,
				Controls.touchPointsRawScaled[0].x + moveOffset.x, Controls.touchPointsRawScaled[0].y
					+ moveOffset.y, 0, true);
		}
	}

	/**
	 * Puts ball i as close as it can to (x, y) without overlap and writes the result straight into
	 * ballState. Each candidate must be free and strictly nearer the target than the best so far.
	 * Candidates sit 0.001 beyond each contact distance, so they pass intersectionTest's strict
	 * comparisons.
	 */
	public static void placeBall(BallState ballState, double x, double y, int i, boolean isInBaulk)
	{
		double minDistance2; // Squared distance to the best position so far.
		double distance2; // Squared distance to a possible position.
		// Base bearing that each pair of candidates is spread around.
		double angle;
		double angle2; // Bearing of a possible position from the arc centre.
		// Holds an angle in radians from acos, not a length: the half-spread between the two
		// candidates of a pair.
		double radius;
		// Reused for a signed distance to a line or a distance between two centres, depending on
		// the block.
		double a;

		targetPosition.set(x, y, 0.0);
		// The starting bound is the distance to where the ball already is, so if no free candidate
		// beats it, the ball stays put.
		minDistance2 = targetPosition.dst2(ballState.physicsBalls[i].currentState.position);

		// A free target is used as it is, and only a blocked one runs the candidate search.
		if (intersectionTest(ballState, i, targetPosition.x, targetPosition.y, isInBaulk))
		{
			/*
			 * Target position is blocked: try positions touching the nearby obstacles and keep
			 * the free one closest to the target.
			 */

			if (isInBaulk)
			{
				// Baulk.

				// Check baulk line.
				a = -targetPosition.x - Table.baulkOffset;
				// The a computed just above is negative when the target lies past the baulk line,
				// and its size is the overshoot. Near the top or bottom the candidate is clamped
				// to that end of the line, one radius plus margin in from the edge.
				if (targetPosition.y > Table.tablePlayHeightHalf - Balls.radius - 0.001)
				{
					tempPosition.set(-Table.baulkOffset, Table.tablePlayHeightHalf - Balls.radius
						- 0.001, 0.0);
				} else if (targetPosition.y < -Table.tablePlayHeightHalf + Balls.radius + 0.001)
				{
					tempPosition.set(-Table.baulkOffset, -Table.tablePlayHeightHalf + Balls.radius
						+ 0.001, 0.0);
				} else
				{
					// Stepping left by -a + 0.001 always lands at x = -baulkOffset - 0.001 with y
					// unchanged. For example, target x = -0.2 with baulkOffset 0.5 gives a = -0.3
					// and a step of 0.301, to x = -0.501.
					tempPosition.set(-1.0, 0.0, 0.0);
					tempPosition.mul(-a + 0.001);
					tempPosition.add(targetPosition);
				}
				distance2 = targetPosition.dst2(tempPosition);
				// As in every block below, a candidate is accepted only if it is nearer than the
				// best so far and intersectionTest finds it free.
				if (distance2 < minDistance2)
				{
					if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
					{
						ballState.physicsBalls[i].currentState.position.set(tempPosition);
						minDistance2 = distance2;
					}
				}

				// Check positions on the baulk line touching nearby balls.
				for (int j = 0; j < 16; j++)
				{
					// Skips the ball being placed and any potted ball; the same rule guards every
					// ball loop here and in intersectionTest.
					if (j == i || ballState.physicsBalls[j].currentState.isPotted)
					{
						continue;
					}
					// With angle fixed at 90 degrees, sin(angle ∓ radius) is cos(radius) and
					// cos(angle ∓ radius) is ±sin(radius). So the candidates sit at (a,
					// ±d·sin(radius)) from ball j, where d = 2r + 0.001.
					angle = Math.PI / 2.0;
					// a is now the horizontal distance from ball j to the baulk line, positive
					// when the ball is on the baulk side.
					a = -ballState.physicsBalls[j].currentState.position.x - Table.baulkOffset;
					// Only balls within contact distance of the line can be touched by a ball
					// whose centre stands on it.
					if (a < 2.0 * (Balls.radius + 0.001) && a > -2.0 * (Balls.radius + 0.001))
					{
						// cos(radius) = a/d puts the x offset at a, so both candidates lie on the
						// baulk line exactly d from ball j. For example, a = d/2 gives 60 degrees
						// and offsets of (d/2, ±0.866d).
						radius = Math.acos(a / (2.0 * Balls.radius + 0.001));

						// Check first candidate.
						tempPosition.set(Math.sin(angle - radius), Math.cos(angle - radius), 0.0);
						tempPosition.mul(2.0 * Balls.radius + 0.001);
						tempPosition.add(ballState.physicsBalls[j].currentState.position);
						// Candidates must keep the same top and bottom limits as the clamped
						// baulk-line ends.
						if (tempPosition.y > -Table.tablePlayHeightHalf + Balls.radius + 0.001)
						{
							if (tempPosition.y < Table.tablePlayHeightHalf - Balls.radius - 0.001)
							{
								if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
								{
									distance2 = targetPosition.dst2(tempPosition);
									if (distance2 < minDistance2)
									{
										ballState.physicsBalls[i].currentState.position.set(tempPosition);
										minDistance2 = distance2;
									}
								}
							}
						}

						// Check second candidate.
						tempPosition.set(Math.sin(angle + radius), Math.cos(angle + radius), 0.0);
						tempPosition.mul(2.0 * Balls.radius + 0.001);
						tempPosition.add(ballState.physicsBalls[j].currentState.position);
						if (tempPosition.y > -Table.tablePlayHeightHalf + Balls.radius + 0.001)
						{
							if (tempPosition.y < Table.tablePlayHeightHalf - Balls.radius - 0.001)
							{
								if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
								{
									distance2 = targetPosition.dst2(tempPosition);
									if (distance2 < minDistance2)
									{
										ballState.physicsBalls[i].currentState.position.set(tempPosition);
										minDistance2 = distance2;
									}
								}
							}
						}
					}
				}
			}

			// Flat cushions.
			for (int j = 0; j < Table.lineCushions.length; j++)
			{
				// This is the cross product of the cushion direction with the vector from the
				// target to the cushion line shifted r + 0.001 along its normal, divided by the
				// cushion length. The result is the signed perpendicular distance from the target
				// to the line a ball centre may touch.
				a = ((Table.lineCushions[j].position1.x - Table.lineCushions[j].position2.x)
					* (Table.lineCushions[j].position2.y + (Balls.radius + 0.001)
						* Table.lineCushions[j].normalVector.y - targetPosition.y) - (Table.lineCushions[j].position2.x + (Balls.radius + 0.001)
					* Table.lineCushions[j].normalVector.x - targetPosition.x)
					* (Table.lineCushions[j].position1.y - Table.lineCushions[j].position2.y))
					/ Table.lineCushions[j].position1.dst(Table.lineCushions[j].position2);
				// a squared is a lower bound on the move this cushion can give, so a cushion that
				// cannot beat the best so far is skipped together with its pocket and ball
				// pairings.
				if (a * a < minDistance2)
				{
					// The sign of each end's projection onto parallelVector decides whether the
					// target lies beyond that end. If so, the candidate is that endpoint pushed r
					// + 0.001 out along the normal.
					if ((Table.lineCushions[j].position1.x - targetPosition.x)
						* Table.lineCushions[j].parallelVector.x + (Table.lineCushions[j].position1.y - targetPosition.y)
						* Table.lineCushions[j].parallelVector.y < 0.0)
					{
						tempPosition.set(Table.lineCushions[j].normalVector);
						tempPosition.mul((Balls.radius + 0.001));
						tempPosition.add(Table.lineCushions[j].position1);
						distance2 = targetPosition.dst2(tempPosition);
						if (distance2 < minDistance2)
						{
							if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
							{
								ballState.physicsBalls[i].currentState.position.set(tempPosition);
								minDistance2 = distance2;
							}
						}
					} else if ((Table.lineCushions[j].position2.x - targetPosition.x)
						* Table.lineCushions[j].parallelVector.x + (Table.lineCushions[j].position2.y - targetPosition.y)
						* Table.lineCushions[j].parallelVector.y > 0.0)
					{
						tempPosition.set(Table.lineCushions[j].normalVector);
						tempPosition.mul((Balls.radius + 0.001));
						tempPosition.add(Table.lineCushions[j].position2);
						distance2 = targetPosition.dst2(tempPosition);
						if (distance2 < minDistance2)
						{
							if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
							{
								ballState.physicsBalls[i].currentState.position.set(tempPosition);
								minDistance2 = distance2;
							}
						}
					} else
					{
						// Inside the span, the target moves along the normal by -a + 0.001, onto
						// the offset line with a margin, using the same step rule as the baulk
						// line.
						tempPosition.set(Table.lineCushions[j].normalVector);
						tempPosition.mul(-a + 0.001);
						tempPosition.add(targetPosition);
						distance2 = targetPosition.dst2(tempPosition);
						if (distance2 < minDistance2)
						{
							if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
							{
								ballState.physicsBalls[i].currentState.position.set(tempPosition);
								minDistance2 = distance2;
							}
						}
					}

					// Check positions touching the cushion and a pocket.
					for (int k = 0; k < Table.pockets.length; k++)
					{
						// angle points along the reversed normal, and each candidate pair is
						// spread either side of it.
						angle = Math.atan2(-Table.lineCushions[j].normalVector.y,
							-Table.lineCushions[j].normalVector.x);
						// a is now the signed distance from the pocket centre to the offset line.
						a = ((Table.lineCushions[j].position1.x - Table.lineCushions[j].position2.x)
							* (Table.lineCushions[j].position2.y + (Balls.radius + 0.001)
								* Table.lineCushions[j].normalVector.y - Table.pockets[k].position.y) - (Table.lineCushions[j].position2.x + (Balls.radius + 0.001)
							* Table.lineCushions[j].normalVector.x - Table.pockets[k].position.x)
							* (Table.lineCushions[j].position1.y - Table.lineCushions[j].position2.y))
							/ Table.lineCushions[j].position1.dst(Table.lineCushions[j].position2);
						// With R = outerRadius + 0.001 and cos(radius) = a/R, both points are R
						// from the pocket centre and a along the reversed normal from it, the same
						// step that carried the target onto the offset line. If |a| exceeds R,
						// acos gives NaN, the span tests below compare NaN as false, and the
						// candidates are dropped.
						radius = Math.acos(a / (Table.pockets[k].outerRadius + 0.001));

						// Check first candidate.
						tempPosition.set(Math.cos(angle - radius), Math.sin(angle - radius), 0.0);
						tempPosition.mul(Table.pockets[k].outerRadius + 0.001);
						tempPosition.add(Table.pockets[k].position);
						// Keeps the candidate only if it falls between the two ends, using the
						// opposite signs of the end tests above.
						if ((Table.lineCushions[j].position1.x - tempPosition.x)
							* Table.lineCushions[j].parallelVector.x + (Table.lineCushions[j].position1.y - tempPosition.y)
							* Table.lineCushions[j].parallelVector.y > 0.0)
						{
							if ((Table.lineCushions[j].position2.x - tempPosition.x)
								* Table.lineCushions[j].parallelVector.x + (Table.lineCushions[j].position2.y - tempPosition.y)
								* Table.lineCushions[j].parallelVector.y < 0.0)
							{
								if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
								{
									distance2 = targetPosition.dst2(tempPosition);
									if (distance2 < minDistance2)
									{
										ballState.physicsBalls[i].currentState.position.set(tempPosition);
										minDistance2 = distance2;
									}
								}
							}
						}

						// Check second candidate.
						tempPosition.set(Math.cos(angle + radius), Math.sin(angle + radius), 0.0);
						tempPosition.mul(Table.pockets[k].outerRadius + 0.001);
						tempPosition.add(Table.pockets[k].position);
						if ((Table.lineCushions[j].position1.x - tempPosition.x)
							* Table.lineCushions[j].parallelVector.x + (Table.lineCushions[j].position1.y - tempPosition.y)
							* Table.lineCushions[j].parallelVector.y > 0.0)
						{
							if ((Table.lineCushions[j].position2.x - tempPosition.x)
								* Table.lineCushions[j].parallelVector.x + (Table.lineCushions[j].position2.y - tempPosition.y)
								* Table.lineCushions[j].parallelVector.y < 0.0)
							{
								if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
								{
									distance2 = targetPosition.dst2(tempPosition);
									if (distance2 < minDistance2)
									{
										ballState.physicsBalls[i].currentState.position.set(tempPosition);
										minDistance2 = distance2;
									}
								}
							}
						}
					}

					// Check positions touching the cushion and a nearby ball.
					for (int k = 0; k < 16; k++)
					{
						if (k == i || ballState.physicsBalls[k].currentState.isPotted)
						{
							continue;
						}
						// Pairs the cushion with each other unpotted ball the same way, now with
						// contact distance d = 2r + 0.001 around the ball's centre.
						angle = Math.atan2(-Table.lineCushions[j].normalVector.y,
							-Table.lineCushions[j].normalVector.x);
						a = ((Table.lineCushions[j].position1.x - Table.lineCushions[j].position2.x)
							* (Table.lineCushions[j].position2.y + (Balls.radius + 0.001)
								* Table.lineCushions[j].normalVector.y - ballState.physicsBalls[k].currentState.position.y) - (Table.lineCushions[j].position2.x + (Balls.radius + 0.001)
							* Table.lineCushions[j].normalVector.x - ballState.physicsBalls[k].currentState.position.x)
							* (Table.lineCushions[j].position1.y - Table.lineCushions[j].position2.y))
							/ Table.lineCushions[j].position1.dst(Table.lineCushions[j].position2);
						// cos(radius) = a/d places both points d from ball k on the offset line. A
						// ball too far from the line gives NaN, which fails the span tests.
						radius = Math.acos(a / (2.0 * Balls.radius + 0.001));

						// Check first candidate.
						tempPosition.set(Math.cos(angle - radius), Math.sin(angle - radius), 0.0);
						tempPosition.mul(2.0 * Balls.radius + 0.001);
						tempPosition.add(ballState.physicsBalls[k].currentState.position);
						if ((Table.lineCushions[j].position1.x - tempPosition.x)
							* Table.lineCushions[j].parallelVector.x + (Table.lineCushions[j].position1.y - tempPosition.y)
							* Table.lineCushions[j].parallelVector.y > 0.0)
						{
							if ((Table.lineCushions[j].position2.x - tempPosition.x)
								* Table.lineCushions[j].parallelVector.x + (Table.lineCushions[j].position2.y - tempPosition.y)
								* Table.lineCushions[j].parallelVector.y < 0.0)
							{
								if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
								{
									distance2 = targetPosition.dst2(tempPosition);
									if (distance2 < minDistance2)
									{
										ballState.physicsBalls[i].currentState.position.set(tempPosition);
										minDistance2 = distance2;
									}
								}
							}
						}

						// Check second candidate.
						tempPosition.set(Math.cos(angle + radius), Math.sin(angle + radius), 0.0);
						tempPosition.mul(2.0 * Balls.radius + 0.001);
						tempPosition.add(ballState.physicsBalls[k].currentState.position);
						if ((Table.lineCushions[j].position1.x - tempPosition.x)
							* Table.lineCushions[j].parallelVector.x + (Table.lineCushions[j].position1.y - tempPosition.y)
							* Table.lineCushions[j].parallelVector.y > 0.0)
						{
							if ((Table.lineCushions[j].position2.x - tempPosition.x)
								* Table.lineCushions[j].parallelVector.x + (Table.lineCushions[j].position2.y - tempPosition.y)
								* Table.lineCushions[j].parallelVector.y < 0.0)
							{
								if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
								{
									distance2 = targetPosition.dst2(tempPosition);
									if (distance2 < minDistance2)
									{
										ballState.physicsBalls[i].currentState.position.set(tempPosition);
										minDistance2 = distance2;
									}
								}
							}
						}
					}
				}
			}

			// Curved cushions.
			for (int j = 0; j < Table.outerArcCushions.length; j++)
			{
				// This squares the gap between the target and the arc's clearance circle of radius
				// arcRadius + r + 0.001, a lower bound on any move this arc can give. If the bound
				// cannot beat the best, the whole arc block is skipped.
				if (Math.pow(Table.outerArcCushions[j].position.dst(targetPosition) - Balls.radius
					- Table.outerArcCushions[j].radius - 0.001, 2.0) < minDistance2)
				{
					// For a target inside the clearance circle, push it straight out from the arc
					// centre to arcRadius + r + 0.001. Keep it only if its bearing lies within the
					// arc's span.
					if (targetPosition.dst2(Table.outerArcCushions[j].position) < (Balls.radius + Table.outerArcCushions[j].radius)
						* (Balls.radius + Table.outerArcCushions[j].radius))
					{
						tempPosition.set(targetPosition);
						tempPosition.sub(Table.outerArcCushions[j].position);
						tempPosition.nor();
						tempPosition.mul(Balls.radius + Table.outerArcCushions[j].radius + 0.001);
						tempPosition.add(Table.outerArcCushions[j].position);
						angle = Math.atan2(tempPosition.y - Table.outerArcCushions[j].position.y,
							tempPosition.x - Table.outerArcCushions[j].position.x);
						if (Table.outerArcCushions[j].isInArc(angle))
						{
							if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
							{
								distance2 = targetPosition.dst2(tempPosition);
								if (distance2 < minDistance2)
								{
									ballState.physicsBalls[i].currentState.position.set(tempPosition);
									minDistance2 = distance2;
								}
							}
						}
					}

					// Check positions touching the cushion and a nearby pocket.
					for (int k = 0; k < Table.pockets.length; k++)
					{
						// Only pockets whose centre is nearer than R1 + R2 are paired, where R1 =
						// arcRadius + r + 0.001 and R2 = outerRadius + 0.001; beyond that the two
						// circles cannot meet.
						if (Table.outerArcCushions[j].position.dst2(Table.pockets[k].position) < (Table.pockets[k].outerRadius
							+ 0.001 + Table.outerArcCushions[j].radius + Balls.radius + 0.001)
							* (Table.pockets[k].outerRadius + 0.001
								+ Table.outerArcCushions[j].radius + Balls.radius + 0.001))
						{
							// angle is the bearing of the pocket from the arc centre, and a is the
							// distance between the two centres.
							angle = Math.atan2(Table.pockets[k].position.y
								- Table.outerArcCushions[j].position.y, Table.pockets[k].position.x
								- Table.outerArcCushions[j].position.x);
							a = Table.outerArcCushions[j].position.dst(Table.pockets[k].position);
							// By the law of cosines, cos(radius) = (a² + R1² − R2²) / (2·a·R1),
							// the angle between the line of centres and each crossing of the two
							// circles. For example, a = 5, R1 = 4 and R2 = 3 give 0.8, about 36.9
							// degrees.
							radius = Math.acos((-(Table.pockets[k].outerRadius + 0.001)
								* (Table.pockets[k].outerRadius + 0.001) + a * a + (Table.outerArcCushions[j].radius
									+ Balls.radius + 0.001) * (Table.outerArcCushions[j].radius
								+ Balls.radius + 0.001)) / (2.0 * a * (Table.outerArcCushions[j].radius
								+ Balls.radius + 0.001)));

							// Check first candidate.
							tempPosition.set(Math.cos(angle - radius), Math.sin(angle - radius), 0.0);
							tempPosition.mul(Table.outerArcCushions[j].radius + Balls.radius + 0.001);
							tempPosition.add(Table.outerArcCushions[j].position);
							// The candidate's bearing must lie within the arc's span for it to
							// touch the cushion itself.
							angle2 = Math.atan2(tempPosition.y - Table.outerArcCushions[j].position.y,
								tempPosition.x - Table.outerArcCushions[j].position.x);
							if (Table.outerArcCushions[j].isInArc(angle2))
							{
								if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
								{
									distance2 = targetPosition.dst2(tempPosition);
									if (distance2 < minDistance2)
									{
										ballState.physicsBalls[i].currentState.position.set(tempPosition);
										minDistance2 = distance2;
									}
								}
							}

							// Check second candidate.
							tempPosition.set(Math.cos(angle + radius), Math.sin(angle + radius), 0.0);
							tempPosition.mul(Table.outerArcCushions[j].radius + Balls.radius + 0.001);
							tempPosition.add(Table.outerArcCushions[j].position);
							angle2 = Math.atan2(tempPosition.y - Table.outerArcCushions[j].position.y,
								tempPosition.x - Table.outerArcCushions[j].position.x);
							if (Table.outerArcCushions[j].isInArc(angle2))
							{
								if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
								{
									distance2 = targetPosition.dst2(tempPosition);
									if (distance2 < minDistance2)
									{
										ballState.physicsBalls[i].currentState.position.set(tempPosition);
										minDistance2 = distance2;
									}
								}
							}
						}
					}

					// Check positions touching the cushion and a nearby ball.
					for (int k = 0; k < 16; k++)
					{
						if (k == i || ballState.physicsBalls[k].currentState.isPotted)
						{
							continue;
						}
						// Pairs an unpotted ball only when its centre is within R1 + R2 of the arc
						// centre, where R2 = 2r + 0.001 is the contact distance to that ball.
						if (Table.outerArcCushions[j].position.dst2(ballState.physicsBalls[k].currentState.position) < (2.0
							* Balls.radius + Table.outerArcCushions[j].radius + 0.001 + Balls.radius + 0.001)
							* (2.0 * Balls.radius + Table.outerArcCushions[j].radius + 0.001 + Balls.radius + 0.001))
						{
							angle = Math.atan2(ballState.physicsBalls[k].currentState.position.y
								- Table.outerArcCushions[j].position.y,
								ballState.physicsBalls[k].currentState.position.x
									- Table.outerArcCushions[j].position.x);
							a = Table.outerArcCushions[j].position.dst(ballState.physicsBalls[k].currentState.position);
							// The same law of cosines with R2 = 2r + 0.001; the candidates again
							// sit R1 from the arc centre.
							radius = Math.acos((-(2.0 * Balls.radius + 0.001) * (2.0 * Balls.radius + 0.001)
								+ (Table.outerArcCushions[j].radius + Balls.radius + 0.001)
								* (Table.outerArcCushions[j].radius + Balls.radius + 0.001) + a * a)
								/ (2.0 * a * (Table.outerArcCushions[j].radius + Balls.radius + 0.001)));

							// Check first candidate.
							tempPosition.set(Math.cos(angle - radius), Math.sin(angle - radius), 0.0);
							tempPosition.mul(Table.outerArcCushions[j].radius + Balls.radius + 0.001);
							tempPosition.add(Table.outerArcCushions[j].position);
							angle2 = Math.atan2(tempPosition.y - Table.outerArcCushions[j].position.y,
								tempPosition.x - Table.outerArcCushions[j].position.x);
							if (Table.outerArcCushions[j].isInArc(angle2))
							{
								if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
								{
									distance2 = targetPosition.dst2(tempPosition);
									if (distance2 < minDistance2)
									{
										ballState.physicsBalls[i].currentState.position.set(tempPosition);
										minDistance2 = distance2;
									}
								}
							}

							// Check second candidate.
							tempPosition.set(Math.cos(angle + radius), Math.sin(angle + radius), 0.0);
							tempPosition.mul(Table.outerArcCushions[j].radius + Balls.radius + 0.001);
							tempPosition.add(Table.outerArcCushions[j].position);
							angle2 = Math.atan2(tempPosition.y - Table.outerArcCushions[j].position.y,
								tempPosition.x - Table.outerArcCushions[j].position.x);
							if (Table.outerArcCushions[j].isInArc(angle2))
							{
								if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
								{
									distance2 = targetPosition.dst2(tempPosition);
									if (distance2 < minDistance2)
									{
										ballState.physicsBalls[i].currentState.position.set(tempPosition);
										minDistance2 = distance2;
									}
								}
							}
						}
					}
				}
			}

			// Pockets
			for (int j = 0; j < Table.pockets.length; j++)
			{
				// This squares the gap from the target to the pocket's clearance circle,
				// outerRadius + 0.001; pockets that cannot beat the best so far are skipped.
				if (Math
					.pow(Table.pockets[j].position.dst(targetPosition) - Table.pockets[j].outerRadius
						- 0.001, 2.0) < minDistance2)
				{

					// Pocket.
					if (targetPosition.dst2(Table.pockets[j].position) < Table.pockets[j].outerRadius
						* Table.pockets[j].outerRadius)
					{
						// For a target inside the outer radius, push it radially out to
						// outerRadius + 0.001. The pocket test uses the ball centre alone, with no
						// ball radius added.
						tempPosition.set(targetPosition);
						tempPosition.sub(Table.pockets[j].position);
						tempPosition.nor();
						tempPosition.mul(Table.pockets[j].outerRadius + 0.001);
						tempPosition.add(Table.pockets[j].position);
						if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
						{
							distance2 = targetPosition.dst2(tempPosition);
							if (distance2 < minDistance2)
							{
								ballState.physicsBalls[i].currentState.position.set(tempPosition);
								minDistance2 = distance2;
							}
						}
					}

					// Check positions touching the pocket and a nearby ball.
					for (int k = 0; k < 16; k++)
					{
						if (k == i || ballState.physicsBalls[k].currentState.isPotted)
						{
							continue;
						}
						// Pairs a ball only when it is within R1 + R2 of the pocket, where R1 =
						// outerRadius + 0.001 and R2 = 2r + 0.001.
						if (Table.pockets[j].position.dst2(ballState.physicsBalls[k].currentState.position) < (2.0
							* Balls.radius + 0.001 + Table.pockets[j].outerRadius + 0.001)
							* (2.0 * Balls.radius + 0.001 + Table.pockets[j].outerRadius + 0.001))
						{
							angle = Math.atan2(ballState.physicsBalls[k].currentState.position.y
								- Table.pockets[j].position.y,
								ballState.physicsBalls[k].currentState.position.x
									- Table.pockets[j].position.x);
							a = Table.pockets[j].position.dst(ballState.physicsBalls[k].currentState.position);
							// The law of cosines again, with R1 around the pocket and R2 around
							// ball k. Both candidates are built on the circle of radius R1 centred
							// on the pocket.
							radius = Math.acos((-(2.0 * Balls.radius + 0.001) * (2.0 * Balls.radius + 0.001)
								+ (Table.pockets[j].outerRadius + 0.001)
								* (Table.pockets[j].outerRadius + 0.001) + a * a)
								/ (2.0 * a * (Table.pockets[j].outerRadius + 0.001)));

							// Check first candidate.
							tempPosition.set(Math.cos(angle - radius), Math.sin(angle - radius), 0.0);
							tempPosition.mul(Table.pockets[j].outerRadius + 0.001);
							tempPosition.add(Table.pockets[j].position);
							if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
							{
								distance2 = targetPosition.dst2(tempPosition);
								if (distance2 < minDistance2)
								{
									ballState.physicsBalls[i].currentState.position.set(tempPosition);
									minDistance2 = distance2;
								}
							}

							// Check second candidate.
							tempPosition.set(Math.cos(angle + radius), Math.sin(angle + radius), 0.0);
							tempPosition.mul(Table.pockets[j].outerRadius + 0.001);
							tempPosition.add(Table.pockets[j].position);
							if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
							{
								distance2 = targetPosition.dst2(tempPosition);
								if (distance2 < minDistance2)
								{
									ballState.physicsBalls[i].currentState.position.set(tempPosition);
									minDistance2 = distance2;
								}
							}
						}
					}
				}
			}

			// Balls.
			for (int j = 0; j < 16; j++)
			{
				if (j == i || ballState.physicsBalls[j].currentState.isPotted)
				{
					continue;
				}
				// This squares the gap from the target to ball j's contact circle of radius 2r +
				// 0.001, and uses it as the same skip bound.
				if (Math
					.pow(ballState.physicsBalls[j].currentState.position.dst(targetPosition) - 2.0
						* Balls.radius - 0.001, 2.0) < minDistance2)
				{
					// For an overlapping target, push it out from ball j to contact distance along
					// the line between their centres.
					if (targetPosition.dst2(ballState.physicsBalls[j].currentState.position) < (2.0
						* Balls.radius + 0.001) * (2.0 * Balls.radius + 0.001))
					{
						tempPosition.set(targetPosition);
						tempPosition.sub(ballState.physicsBalls[j].currentState.position);
						// A target exactly on ball j's centre has no direction, so +x is used
						// rather than normalizing a zero vector.
						if (tempPosition.len2() == 0.0)
						{
							tempPosition.set(1.0, 0.0, 0.0);
						}
						tempPosition.nor();
						tempPosition.mul(2.0 * Balls.radius + 0.001);
						tempPosition.add(ballState.physicsBalls[j].currentState.position);
						if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
						{
							distance2 = targetPosition.dst2(tempPosition);
							if (distance2 < minDistance2)
							{
								ballState.physicsBalls[i].currentState.position.set(tempPosition);
								minDistance2 = distance2;
							}
						}
					}

					// Check positions touching this ball and another nearby ball.
					for (int k = j + 1; k < 16; k++)
					{
						if (k == i || ballState.physicsBalls[k].currentState.isPotted)
						{
							continue;
						}
						// k starts after j, so each pair is tried once. The bound 2·d·(2·d) equals
						// (2d)², so only pairs closer than 2d leave room for a ball touching both.
						if (ballState.physicsBalls[j].currentState.position.dst2(ballState.physicsBalls[k].currentState.position) < 2.0
							* (2.0 * Balls.radius + 0.001)
							* (2.0 * (2.0 * Balls.radius + 0.001)))
						{
							angle = Math.atan2(ballState.physicsBalls[k].currentState.position.y
								- ballState.physicsBalls[j].currentState.position.y,
								ballState.physicsBalls[k].currentState.position.x
									- ballState.physicsBalls[j].currentState.position.x);
							a = ballState.physicsBalls[j].currentState.position.dst(ballState.physicsBalls[k].currentState.position);
							// In the isosceles triangle with sides d, d and a, cos(radius) =
							// (a/2)/d, the angle at ball j to each spot that touches both balls.
							// Two touching balls, with a near d, give about 60 degrees, one spot
							// on each side of the pair.
							radius = Math.acos(a / (2.0 * (2.0 * Balls.radius + 0.001)));

							// Check first candidate.
							tempPosition.set(Math.cos(angle - radius), Math.sin(angle - radius), 0.0);
							tempPosition.mul(2.0 * Balls.radius + 0.001);
							tempPosition.add(ballState.physicsBalls[j].currentState.position);
							if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
							{
								distance2 = targetPosition.dst2(tempPosition);
								if (distance2 < minDistance2)
								{
									ballState.physicsBalls[i].currentState.position.set(tempPosition);
									minDistance2 = distance2;
								}
							}

							// Check second candidate.
							tempPosition.set(Math.cos(angle + radius), Math.sin(angle + radius), 0.0);
							tempPosition.mul(2.0 * Balls.radius + 0.001);
							tempPosition.add(ballState.physicsBalls[j].currentState.position);
							if (!intersectionTest(ballState, i, tempPosition.x, tempPosition.y, isInBaulk))
							{
								distance2 = targetPosition.dst2(tempPosition);
								if (distance2 < minDistance2)
								{
									ballState.physicsBalls[i].currentState.position.set(tempPosition);
									minDistance2 = distance2;
								}
							}
						}
					}
				}
			}

		} else
		{
			// No intersection, place at target position.
			ballState.physicsBalls[i].currentState.position.set(targetPosition);
		}

		// Match-specific calculations.
		if (Game.gameType == Game.GameType.MATCH)
		{
			// Calculate snookers.
			Match.currentRuleset.calculateSnookers(Match.currentPlayState, Match.currentBallState);
		}
	}

	/** Intersection test for ball at a given position. */
	public static boolean intersectionTest(BallState ballState, int i, double x, double y, boolean isInBaulk)
	{
		boolean isOnRight; // True if the ball lies wholly on the east side of the table.
		boolean isOnLeft; // True if the ball lies wholly on the west side of the table.
		boolean isCullRight; // True if the ball is clear of the east cushions.
		boolean isCullLeft; // True if the ball is clear of the west cushions.
		boolean isCullTop; // True if the ball is clear of the north cushions.
		boolean isCullBottom; // True if the ball is clear of the south cushions.

		// In baulk, any centre right of the baulk line is blocked. A centre more than one radius
		// beyond any edge of the play area is blocked before the cushion tests.
		if (x > -Table.baulkOffset && isInBaulk)
		{
			return true;
		}
		if (x > Table.tablePlayWidthHalf + Balls.radius)
		{
			return true;
		}
		if (x < -Table.tablePlayWidthHalf - Balls.radius)
		{
			return true;
		}
		if (y > Table.tablePlayHeightHalf + Balls.radius)
		{
			return true;
		}
		if (y < -Table.tablePlayHeightHalf - Balls.radius)
		{
			return true;
		}

		// Work out which parts of the table the ball is clear of and skip their tests.
		isOnLeft = false;
		isOnRight = false;
		isCullRight = false;
		isCullLeft = false;
		isCullTop = false;
		isCullBottom = false;
		// The halves split at x = 0. A ball counts as on one side only when it lies wholly on that
		// side, so a ball straddling the centre line tests both halves.
		if (Balls.radius + x < 0.0)
			isOnLeft = true;
		if (x - Balls.radius > 0.0)
			isOnRight = true;
		// Each cull flag is true when the ball's edge stays short of that side of the play area,
		// so that side's cushions and pockets are skipped.
		if (Balls.radius + x < Table.tablePlayWidthHalf)
			isCullRight = true;
		if (x - Balls.radius > -Table.tablePlayWidthHalf)
			isCullLeft = true;
		if (Balls.radius + y < Table.tablePlayHeightHalf)
			isCullTop = true;
		if (y - Balls.radius > -Table.tablePlayHeightHalf)
			isCullBottom = true;
		// East half, skipped only for balls wholly west of centre. Its north, east and south
		// groups each run only when the ball reaches that edge, with pockets 0 and 5 tested in the
		// north and south groups.
		if (!isOnLeft)
		{
			if (!isCullTop)
			{
				for (LineCushion lineCushion : Table.lineCushionsNE)
				{
					if (checkIntersecting(x, y, lineCushion))
						return true;
				}
				for (OuterArcCushion outerArcCushion : Table.outerArcCushionsNE)
				{
					if (checkIntersecting(x, y, outerArcCushion))
						return true;
				}
				if (checkIntersecting(x, y, Table.pockets[0]))
					return true;
			}
			if (!isCullRight)
			{
				for (LineCushion lineCushion : Table.lineCushionsE)
				{
					if (checkIntersecting(x, y, lineCushion))
						return true;
				}
				for (OuterArcCushion outerArcCushion : Table.outerArcCushionsE)
				{
					if (checkIntersecting(x, y, outerArcCushion))
						return true;
				}
			}
			if (!isCullBottom)
			{
				for (LineCushion lineCushion : Table.lineCushionsSE)
				{
					if (checkIntersecting(x, y, lineCushion))
						return true;
				}
				for (OuterArcCushion outerArcCushion : Table.outerArcCushionsSE)
				{
					if (checkIntersecting(x, y, outerArcCushion))
						return true;
				}
				if (checkIntersecting(x, y, Table.pockets[5]))
					return true;
			}
		}
		// West half, mirroring the east half with the west cushion groups and pockets 2 and 3.
		if (!isOnRight)
		{
			if (!isCullTop)
			{
				for (LineCushion lineCushion : Table.lineCushionsNW)
				{
					if (checkIntersecting(x, y, lineCushion))
						return true;
				}
				for (OuterArcCushion outerArcCushion : Table.outerArcCushionsNW)
				{
					if (checkIntersecting(x, y, outerArcCushion))
						return true;
				}
				if (checkIntersecting(x, y, Table.pockets[2]))
					return true;
			}
			if (!isCullLeft)
			{
				for (LineCushion lineCushion : Table.lineCushionsW)
				{
					if (checkIntersecting(x, y, lineCushion))
						return true;
				}
				for (OuterArcCushion outerArcCushion : Table.outerArcCushionsW)
				{
					if (checkIntersecting(x, y, outerArcCushion))
						return true;
				}
			}
			if (!isCullBottom)
			{
				for (LineCushion lineCushion : Table.lineCushionsSW)
				{
					if (checkIntersecting(x, y, lineCushion))
						return true;
				}
				for (OuterArcCushion outerArcCushion : Table.outerArcCushionsSW)
				{
					if (checkIntersecting(x, y, outerArcCushion))
						return true;
				}
				if (checkIntersecting(x, y, Table.pockets[3]))
					return true;
			}
		}
		// Pockets 1 and 4 are tested whichever half the ball is in, gated only by the top and
		// bottom flags.
		if (!isCullTop)
		{
			if (checkIntersecting(x, y, Table.pockets[1]))
				return true;
		}
		if (!isCullBottom)
		{
			if (checkIntersecting(x, y, Table.pockets[4]))
				return true;
		}

		// Balls.
		for (int j = 0; j < 16; j++)
		{
			if (j == i || ballState.physicsBalls[j].currentState.isPotted)
			{
				continue;
			}
			// Overlap is strict, with centres closer than 2r. A candidate placed at 2r + 0.001
			// therefore passes, while cushion and pocket checks run first.
			if (ballState.physicsBalls[j].currentState.position.dst2(x, y, 0.0) < 4.0
				* Balls.radiusSquared)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Blocked when the ball centre is strictly inside outerRadius; the ball's own radius is not
	 * added.
	 */
	private static boolean checkIntersecting(double x, double y, Pocket pocket)
	{
		// Pocket.
		if (pocket.position.dst2(x, y, 0.0) < pocket.outerRadius * pocket.outerRadius)
		{
			return true;
		}
		return false;
	}

	/**
	 * Blocked only when the centre is within arc radius plus ball radius of the arc centre and its
	 * bearing lies inside the arc's span. A bearing outside the span does not count even inside
	 * that circle.
	 */
	private static boolean checkIntersecting(double x, double y, OuterArcCushion outerArcCushion)
	{
		// Curved cushion.
		if (outerArcCushion.position.dst2(x, y, 0.0) < (outerArcCushion.radius + Balls.radius)
			* (outerArcCushion.radius + Balls.radius))
		{
			double angle = Math.atan2(y - outerArcCushion.position.y, x - outerArcCushion.position.x);
			if (outerArcCushion.isInArc(angle))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Passes the segment ends, the centre and the ball radius to Physics.lineCircleTest, and
	 * treats only a result below 1.0 as contact.
	 */
	private static boolean checkIntersecting(double x, double y, LineCushion lineCushion)
	{
		// Flat cushion.
		if (Physics.lineCircleTest(lineCushion.position1.x, lineCushion.position1.y,
			lineCushion.position2.x, lineCushion.position2.y, x, y, Balls.radius) < 1.0)
		{
			return true;
		}
		return false;
	}

}

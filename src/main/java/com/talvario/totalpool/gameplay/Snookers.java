/*
 * Works out which object balls the cue ball (ball 0) cannot reach in a straight line, in three
 * senses, and stores per-ball flags and an overall flag on the play state. calculateTotalSnooker
 * narrows the cone of straight cue-ball paths to each legal target past blocking non-target balls,
 * outer arc cushions and line cushions. calculateFoulSnooker checks only the two edge paths of
 * each cone, against balls of a different colour and nearby arcs. calculateBaulkSnooker asks
 * whether a cue ball placed in baulk can touch each ball, either by walking a contact point round
 * the ball or by sliding a start point down the baulk line. All three share static scratch points
 * and considered-obstacle flags, so initialize must run after the Table arrays exist and before
 * any calculation, and the methods must not overlap. Each overall flag ends true unless some legal
 * target's per-ball flag is false.
 */
package com.talvario.totalpool.gameplay;

import com.talvario.maths.Vector3;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.gameplay.physics.LineCushion;
import com.talvario.totalpool.gameplay.physics.Physics;
import com.talvario.totalpool.gameplay.physics.PhysicsBall;
import com.talvario.totalpool.playstate.PlayState;

public class Snookers {

	/**
	 * Working cue-ball centre positions shared by all three methods and overwritten on every call;
	 * they carry no result between calls.
	 */
	public static Vector3 ballLower;
	public static Vector3 ballUpper;
	public static Vector3 ballTop;
	
	/**
	 * Per-obstacle flags, indexed like the ball and Table arrays, marking which obstacles the
	 * current search has already pushed past; each method clears the ones it uses before every
	 * ball.
	 */
	public static boolean[] ballsConsidered;
	public static boolean[] lineCushionsConsidered;
	public static boolean[] outerArcCushionsConsidered;
	public static boolean[] circlePocketsConsidered;
	
	/**
	 * Sizes the obstacle flags from Table's arrays, so those arrays must exist first, and every
	 * calculate method dereferences these fields, so this must run before them. Sixteen ball slots
	 * cover indices 0 to 15.
	 */
	public static void initialize() {
		
		ballLower = new Vector3();
		ballUpper = new Vector3();
		ballTop = new Vector3();
		
		ballsConsidered = new boolean[16];
		
		lineCushionsConsidered = new boolean[Table.lineCushions.length];
		outerArcCushionsConsidered = new boolean[Table.outerArcCushions.length];
		circlePocketsConsidered = new boolean[Table.pockets.length];
		
	}
	
	/**
	 * A target counts as totally snookered when every straight cue-ball path to it is blocked.
	 * ballLower holds the lowest-bearing cue-ball centre, at contact, that is still open. Each
	 * obstacle on the way there rotates it anticlockwise past that obstacle, and the target is
	 * snookered once an obstacle's far edge passes the target's upper edge at angle1 + angle2.
	 */
	public static void calculateTotalSnooker(final PlayState playState, final BallState ballState) {
		
		PhysicsBall ball3, ball4;
		
		// Index 0 is the ball every path starts from.
		ball3 = ballState.physicsBalls[0];
		
		// Index 0 is skipped as a target.
		for(int i = 1; i < 16; i++) {
			
			ball4 = ballState.physicsBalls[i];
			
			// reset snooker state
			
			playState.isTotalSnookeredBall[i] = false;
			
			// only unpotted legal targets are considered
			
			if(ballState.physicsBalls[i].currentState.isPotted) continue;
			// The flag was already reset above, so skipped balls always read false here.
			if(!playState.isBallLegalTarget[i]) continue;
			
			// clear the considered cushions and balls arrays
			
			for(int j = 0; j < ballsConsidered.length; j++) ballsConsidered[j] = false;
			for(int j = 0; j < lineCushionsConsidered.length; j++) lineCushionsConsidered[j] = false;
			for(int j = 0; j < outerArcCushionsConsidered.length; j++) outerArcCushionsConsidered[j] = false;
			
			boolean iterateAgain = true;
					
			// angle2 is the half-width of the cone of bearings whose cue-ball centre comes within
			// 2r of the target. For distance1 = 4r it is asin(0.5) = 30 degrees, and for touching
			// balls (2r) it reaches 90 degrees.
			double distance1 = ball3.currentState.position.dst(ball4.currentState.position);
			double angle1 = Math.atan2(ball4.currentState.position.y - ball3.currentState.position.y, ball4.currentState.position.x - ball3.currentState.position.x);
			double angle2 = Math.asin(2.0f * Balls.radius / distance1); // cut angle
			
			// cos(angle2) * distance1 is the tangent length from the cue ball to the target's 2r
			// contact circle, so this is the contact point on the lower edge of the cone; for
			// distance1 = 4r it lies 3.46r away at angle1 - 30 degrees.
			ballLower.set(Math.cos(angle1 - angle2), Math.sin(angle1 - angle2), 0.0);
			ballLower.mul(Math.cos(angle2) * distance1);
			
			ballLower.add(ball3.currentState.position);
			
			// Each pass tests the segment from the cue ball to ballLower against each obstacle
			// kind. When one moves ballLower, the pass restarts with the new segment, and it ends
			// when a full pass moves nothing or the cone is found to be closed.
			loop1: while(iterateAgain) {
				
				iterateAgain = false;
				
				// check for contact with balls
				
				for(int j = 1; j < 16; j++) {
					
					if(i == j) continue;
					if(ballsConsidered[j]) continue;
					// Other legal targets are not obstacles, since striking any of them first is
					// allowed.
					if(playState.isBallLegalTarget[j]) continue;
					
					PhysicsBall ball5 = ballState.physicsBalls[j];
					
					if(ball5.currentState.isPotted) continue;
					
					// A result below 1 means the cue ball swept along this segment would touch
					// ball5 before reaching ballLower.
					if(Physics.lineCircleTest(ball3.currentState.position.x, ball3.currentState.position.y, ballLower.x, ballLower.y,
							ball5.currentState.position.x, ball5.currentState.position.y, Balls.radius + Balls.radius) < 1) {
					
						// distance2, angle3 and angle4 describe the blocker's own cone of bearings
						// in the same way as the target's.
						double distance2 = ball3.currentState.position.dst(ball5.currentState.position);
						double angle3 = Math.atan2(ball5.currentState.position.y - ball3.currentState.position.y, ball5.currentState.position.x - ball3.currentState.position.x);
						double angle4 = Math.asin(2.0f * Balls.radius / distance2);
						
						// Brings angle3 within pi of angle1 so the bearings compare across the
						// atan2 wrap at plus or minus pi.
						if(angle3 - angle1 > Math.PI)
							angle3 -= 2.0f * Math.PI;
						if(angle3 - angle1 < -Math.PI)
							angle3 += 2.0f * Math.PI;
						
						// The blocker's upper edge lies beyond the target's upper edge, so no
						// bearing in the cone gets past it.
						if(angle3 + angle4 > angle1 + angle2) {
							
							playState.isTotalSnookeredBall[i] = true;
							break loop1;
							
						} else {
							
							// Provisional point along the blocker's upper tangent bearing, used
							// only to test whether the target itself lies in the way first.
							ballLower.set(Math.cos(angle3 + angle4), Math.sin(angle3 + angle4), 0.0);
							ballLower.mul(distance2);
							
							ballLower.add(ball3.currentState.position);
							
							// check to see if the target ball is in the way
							
							if(Physics.lineCircleTest(ball3.currentState.position.x, ball3.currentState.position.y, ballLower.x, ballLower.y,
									ball4.currentState.position.x, ball4.currentState.position.y, 2.0f * Balls.radius) < 1) {
								
								// The new point is 2r from both the target and the blocker, so the
								// cue ball touches both at once. angle6 = acos(distance3 / 4r);
								// for distance3 = 2r it is 60 degrees, measured from the
								// target-to-blocker bearing.
								double distance3 = ball4.currentState.position.dst(ball5.currentState.position);
								double angle5 = Math.atan2(ball5.currentState.position.y - ball4.currentState.position.y, ball5.currentState.position.x - ball4.currentState.position.x);
								double angle6 = Math.acos(distance3 / (4.0f * Balls.radius));
								
								ballLower.set(Math.cos(angle5 - angle6), Math.sin(angle5 - angle6), 0.0);
								ballLower.mul(2.0f * Balls.radius);
								ballLower.add(ball4.currentState.position);
								
								ballsConsidered[j] = true;
								iterateAgain = true;
								continue loop1;
							}
							
							// Places ballLower on the ray at bearing angle3 + angle4 where it
							// first meets the target's 2r circle. With theta = angle3 + angle4 -
							// angle1, the distance is cos(theta) * distance1 - sqrt(4r^2 -
							// distance1^2 sin^2(theta)); for theta = 0 it is distance1 - 2r.
							ballLower.set(Math.cos(angle3 + angle4), Math.sin(angle3 + angle4), 0.0);
							ballLower.mul(Math.cos(angle3 + angle4 - angle1) * distance1 - 
									Math.sqrt(-distance1 * distance1 * Math.sin(angle3 + angle4 - angle1) * Math.sin(angle3 + angle4 - angle1) + 4.0f * Balls.radiusSquared));
							
							ballLower.add(ball3.currentState.position);
							
							// Marking the blocker keeps it from being tested again for this
							// target.
							ballsConsidered[j] = true;
							iterateAgain = true;
							continue loop1;
							
						}
						
					}
					
				}
				
				// check for impossible cuts against outer arcs using tangent lines
				
				for(int j = 0; j < Table.outerArcCushions.length; j++) {
					
					// check impossible against this outer arc
					
					if(outerArcCushionsConsidered[j]) continue;
					
					// The arc is tested as a circle of radius arc radius + r, the set of cue-ball
					// centres that would touch it.
					double distanceStrikeCushion = Physics.lineCircleTest(ball3.currentState.position.x, ball3.currentState.position.y, ballLower.x, ballLower.y,
							Table.outerArcCushions[j].position.x, Table.outerArcCushions[j].position.y, Table.outerArcCushions[j].radius + Balls.radius);
					
					if(distanceStrikeCushion < 1) {
						
						// The result is used as the fraction along the segment, so this is the
						// bearing from the arc centre to the cue-ball centre at first contact.
						double angleStrike = Math.atan2(distanceStrikeCushion * ballLower.y + (1-distanceStrikeCushion) * ball3.currentState.position.y - Table.outerArcCushions[j].position.y, distanceStrikeCushion * ballLower.x + (1-distanceStrikeCushion) * ball3.currentState.position.x - Table.outerArcCushions[j].position.x);
						
						// Contact outside the arc's angular span is ignored.
						if(Table.outerArcCushions[j].isInArc(angleStrike)) {
							
							// distance between cue ball and arc centre
							
							double distance2 = ball3.currentState.position.dst(Table.outerArcCushions[j].position);
							// angle4 is the half-width of the arc circle's cone, using radius r +
							// arc radius instead of 2r.
							double angle3 = Math.atan2(Table.outerArcCushions[j].position.y - ball3.currentState.position.y, Table.outerArcCushions[j].position.x - ball3.currentState.position.x);
							double angle4 = Math.asin((Balls.radius + Table.outerArcCushions[j].radius) / distance2); // full cut angle
							
							// keep the bearing within pi of the target bearing
							
							if(angle3 - angle1 > Math.PI)
								angle3 -= 2.0f * Math.PI;
							// Same wrap correction as for blocking balls.
							if(angle3 - angle1 < -Math.PI)
								angle3 += 2.0f * Math.PI;
							
							// The arc's cone reaches past the target's upper edge, so the search
							// for this target ends here.
							if(angle3 + angle4 > angle1 + angle2) break loop1;
							
							ballLower.set(Math.cos(angle3 + angle4), Math.sin(angle3 + angle4), 0.0);
							ballLower.mul(distance2);
							
							ballLower.add(ball3.currentState.position);
							
							// check to see if second ball is in the way
							
							if(Physics.lineCircleTest(ball3.currentState.position.x, ball3.currentState.position.y, ballLower.x, ballLower.y,
									ball4.currentState.position.x, ball4.currentState.position.y, 2.0f * Balls.radius) < 1) {
								
								// Law of cosines for a point 2r from the target and r + arc radius
								// from the arc centre, so the cue ball touches both the target and
								// the cushion.
								double distance3 = ball4.currentState.position.dst(Table.outerArcCushions[j].position);
								double angle5 = Math.atan2(Table.outerArcCushions[j].position.y - ball4.currentState.position.y, Table.outerArcCushions[j].position.x - ball4.currentState.position.x);
								double angle6 = Math.acos((4.0f * Balls.radiusSquared + distance3 * distance3
										- (Table.outerArcCushions[j].radius + Balls.radius) * (Table.outerArcCushions[j].radius + Balls.radius)) / (4.0f * Balls.radius * distance3));
								
								ballLower.set(Math.cos(angle5 - angle6), Math.sin(angle5 - angle6), 0.0);
								ballLower.mul(2.0f * Balls.radius);
								ballLower.add(ball4.currentState.position);
								
								outerArcCushionsConsidered[j] = true;
								iterateAgain = true;
								continue loop1;
								
							}
							
							// Same nearer intersection with the target's 2r circle as for balls,
							// along the arc's upper tangent bearing.
							ballLower.set(Math.cos(angle3 + angle4), Math.sin(angle3 + angle4), 0.0);
							ballLower.mul(Math.cos(angle3 + angle4 - angle1) * distance1 - Math.sqrt(-distance1 * distance1 * Math.sin(angle3 + angle4 - angle1) * Math.sin(angle3 + angle4 - angle1) + 4.0f * Balls.radiusSquared));
							
							ballLower.add(ball3.currentState.position);
							
							outerArcCushionsConsidered[j] = true;
							iterateAgain = true;
							continue loop1;
							
						}
						
					}
						
				}
				
				// Line cushions are tested as their segment shifted r along the normal, which is
				// where a cue-ball centre sits when touching the cushion.
				for(int j = 0; j < Table.lineCushions.length; j++) {
					
					// check impossible against this line cushion
					
					if(lineCushionsConsidered[j]) continue;
					
					LineCushion lineCushion = Table.lineCushions[j];
					
					// check cue ball vector against adjusted line cushion
					
					if(Physics.lineLineTest(ball3.currentState.position.x, ball3.currentState.position.y, ballLower.x, ballLower.y,
							lineCushion.position1.x + lineCushion.normalVector.x * Balls.radius, lineCushion.position1.y + lineCushion.normalVector.y * Balls.radius,
							lineCushion.position2.x + lineCushion.normalVector.x * Balls.radius, lineCushion.position2.y + lineCushion.normalVector.y * Balls.radius) < 1) {
						
						// Projects the cushion's position2 end into a frame aligned with angle1. A
						// forward distance under distance1 + r together with a positive offset to
						// the left means that end lies inside the path toward the target, and the
						// search ends.
						if(((lineCushion.position2.x - ball3.currentState.position.x) * Math.cos(angle1) + (lineCushion.position2.y - ball3.currentState.position.y)
								* Math.sin(angle1) < Balls.radius + distance1) && (-(lineCushion.position2.x - ball3.currentState.position.x) * Math.sin(angle1) +
								(lineCushion.position2.y - ball3.currentState.position.y) * Math.cos(angle1) > 0.0)) {
							break loop1;
						}
						
						// Signed perpendicular distance of the target from the cushion line, from
						// the 2D cross product divided by the segment length; its sign depends on
						// the order of position1 and position2.
						double distanceToLine = ((lineCushion.position1.x - lineCushion.position2.x) * (lineCushion.position2.y - ball4.currentState.position.y)
								- (lineCushion.position2.x - ball4.currentState.position.x) * (lineCushion.position1.y - lineCushion.position2.y))
								/ lineCushion.position1.dst(lineCushion.position2);
						
						// Bearing that points into the cushion, opposite its normal.
						double angle7 = Math.atan2(-lineCushion.normalVector.y, -lineCushion.normalVector.x);
						double angle8 = 0.0;
						
						boolean impossibleLine = false;
						
						// A negative dot product with the normal puts the target's centre on the
						// back side of the cushion line.
						if((ball4.currentState.position.x - lineCushion.position1.x) * lineCushion.normalVector.x
								+ (ball4.currentState.position.y - lineCushion.position1.y) * lineCushion.normalVector.y < 0.0) {
							
							// More than r behind the line, no cue-ball position in front of the
							// cushion can touch the target.
							if(Math.abs(distanceToLine) > Balls.radius)
								impossibleLine = true;
							else
								angle8 = Math.PI - Math.acos((Balls.radius + distanceToLine) / (2.0f * Balls.radius)); // outside cushion
							
						} else {
							
							// angle8 places the cue ball touching both the target and the cushion.
							// For distanceToLine = 3r it is acos(1) = 0, so the cue ball sits
							// directly between target and cushion.
							if(distanceToLine > Balls.radius)
								angle8 = Math.acos((distanceToLine - Balls.radius) / (2.0f * Balls.radius)); // outside cushion
							else
								angle8 = 0.5f * Math.PI + Math.asin((Balls.radius - distanceToLine) / (2.0f * Balls.radius)); // inside cushion
							
						}
						
						// angle7 - angle8 takes the solution on the clockwise side, the one nearer
						// the lower edge.
						ballLower.set(Math.cos(angle7 - angle8), Math.sin(angle7 - angle8), 0.0);
						ballLower.mul(2.0f * Balls.radius);
						ballLower.add(ball4.currentState.position);
						
						// Either touching point exists, or it falls beyond the position2 end along
						// parallelVector; in both cases the path around that end is used instead.
						if((impossibleLine) || ((lineCushion.position2.x - ballLower.x) * lineCushion.parallelVector.x
								+ (lineCushion.position2.y - ballLower.y) * lineCushion.parallelVector.y > 0.0f)) {
							
							// Bearing from the cue ball to the cushion end, moved r off the
							// cushion along the normal.
							double angle9 = Math.atan2(lineCushion.position2.y + Balls.radius * lineCushion.normalVector.y - ball3.currentState.position.y,
									lineCushion.position2.x + Balls.radius * lineCushion.normalVector.x - ball3.currentState.position.x);
							
							// Same wrap correction as for the other obstacles.
							if(angle9 - angle1 > Math.PI)
								angle9 -= 2.0f * Math.PI;
							if(angle9 - angle1 < -Math.PI)
								angle9 += 2.0f * Math.PI;
							
							// The cushion end already lies beyond the target's upper edge, so the
							// search for this target ends here.
							if(angle9 > angle1 + angle2) break loop1;
							
							// Nearer intersection of the ray past the cushion end with the
							// target's 2r circle, using the same formula as for balls.
							ballLower.set(Math.cos(angle9), Math.sin(angle9), 0.0);
							ballLower.mul(Math.cos(angle9 - angle1) * distance1 - Math.sqrt(-distance1 * distance1 * Math.sin(angle9 - angle1) * Math.sin(angle9 - angle1) + 4.0f * Balls.radiusSquared));
							
							ballLower.add(ball3.currentState.position);
							
							// break leaves only the cushion loop; iterateAgain restarts the outer
							// loop with the new segment.
							lineCushionsConsidered[j] = true;
							iterateAgain = true;
							break;
							
						} else {
							
							// The touching point found above becomes the new ballLower and the
							// outer loop restarts.
							lineCushionsConsidered[j] = true;
							iterateAgain = true;
							break;
							
						}
						
					}
					
				}
				
			}
			
		}
		
		// Starts true and is cleared by any legal target left unsnookered, so it stays true when
		// there are no legal targets at all.
		playState.isTotalSnookered = true;
		
		for(int i = 1; i < 16; i++) {
			
			if(playState.isTotalSnookeredBall[i]) continue;
			if(!playState.isBallLegalTarget[i]) continue;
			
			playState.isTotalSnookered = false;
			
		}
		
	}
	
	/**
	 * For each ball, tests the two edge paths of its cone (full contact on either side) against
	 * every unpotted ball of a different colour and against outer arcs near the cue ball. A ball
	 * is marked snookered when either edge path is blocked. No cone narrowing is done, and all
	 * fifteen balls are evaluated, not only legal targets.
	 */
	public static void calculateFoulSnooker(final PlayState playState, final BallState ballState) {
		
		PhysicsBall ball3, ball4, ball5;
		
		ball3 = ballState.physicsBalls[0];
			
		for(int i = 1; i < 16; i++) {
			
			ball4 = ballState.physicsBalls[i];
			
			// These flags stay false for potted balls, so they are recorded as not snookered.
			boolean ballBelowBlocked = false;
			boolean ballAboveBlocked = false;
			
			if(!ball4.currentState.isPotted) {
				
				// Same cone as in calculateTotalSnooker, with ballUpper as the mirror of ballLower
				// on the other side of angle1.
				double distance1 = ball3.currentState.position.dst(ball4.currentState.position);
				double angle1 = Math.atan2(ball4.currentState.position.y - ball3.currentState.position.y, ball4.currentState.position.x - ball3.currentState.position.x);
				double angle2 = Math.asin(2.0f * Balls.radius / distance1); // cut angle
				
				ballLower.set(Math.cos(angle1 - angle2), Math.sin(angle1 - angle2), 0.0);
				ballLower.mul(Math.cos(angle2) * distance1);
				
				ballUpper.set(Math.cos(angle1 + angle2), Math.sin(angle1 + angle2), 0.0);
				ballUpper.mul(Math.cos(angle2) * distance1);
						
				ballLower.add(ball3.currentState.position);
				ballUpper.add(ball3.currentState.position);
						
				// check for contact with balls
				
				for(int j = 1; j < 16; j++) {
					
					// check for a foul contact
					
					if(Balls.balls[i].colour == Balls.balls[j].colour) continue;
					
					ball5 = ballState.physicsBalls[j];
					
					if(ball5.currentState.isPotted) continue;
					
					// Each edge path is blocked by any ball whose 2r circle it enters.
					if(Physics.lineCircleTest(ball3.currentState.position.x, ball3.currentState.position.y, ballLower.x, ballLower.y,
							ball5.currentState.position.x, ball5.currentState.position.y, Balls.radius + Balls.radius) < 1) ballBelowBlocked = true;
					if(Physics.lineCircleTest(ball3.currentState.position.x, ball3.currentState.position.y, ballUpper.x, ballUpper.y,
							ball5.currentState.position.x, ball5.currentState.position.y, Balls.radius + Balls.radius) < 1) ballAboveBlocked = true;
					
				}
				
				// An arc is only tested when it lies beyond a play-area edge and the cue ball is
				// within r of that edge; all other arcs are skipped.
				for(int j = 0; j < Table.outerArcCushions.length; j++) {
					
					if(!((Table.outerArcCushions[j].position.x >= Table.tablePlayWidthHalf && ball3.currentState.position.x > Table.tablePlayWidthHalf - Balls.radius)
						|| (Table.outerArcCushions[j].position.x <= -Table.tablePlayWidthHalf && ball3.currentState.position.x < -Table.tablePlayWidthHalf + Balls.radius)
						|| (Table.outerArcCushions[j].position.y >= Table.tablePlayHeightHalf && ball3.currentState.position.y > Table.tablePlayHeightHalf - Balls.radius)
						|| (Table.outerArcCushions[j].position.y <= -Table.tablePlayHeightHalf && ball3.currentState.position.y < -Table.tablePlayHeightHalf + Balls.radius))) continue;
					
					// The result is used as the fraction along the lower segment to locate the
					// cue-ball centre at first contact.
					double distanceStrikeCushion = Physics.lineCircleTest(ball3.currentState.position.x, ball3.currentState.position.y, ballLower.x, ballLower.y,
							Table.outerArcCushions[j].position.x, Table.outerArcCushions[j].position.y, Balls.radius + Table.outerArcCushions[j].radius);
					
					// check to see if the cue ball side of the cut is head on against a cushion
					
					if(distanceStrikeCushion < 1) {
						
						double angle3 = Math.atan2(distanceStrikeCushion * ballLower.y + (1-distanceStrikeCushion) * ball3.currentState.position.y - Table.outerArcCushions[j].position.y,
								distanceStrikeCushion * ballLower.x + (1-distanceStrikeCushion) * ball3.currentState.position.x - Table.outerArcCushions[j].position.x);
						
						if(Table.outerArcCushions[j].isInArc(angle3)) ballBelowBlocked = true;
						
					}
					
					// The same test is repeated for the upper edge path.
					distanceStrikeCushion = Physics.lineCircleTest(ball3.currentState.position.x, ball3.currentState.position.y, ballUpper.x, ballUpper.y,
							Table.outerArcCushions[j].position.x, Table.outerArcCushions[j].position.y, Balls.radius + Table.outerArcCushions[j].radius);
					
					// check to see if the cue ball side of the cut is head on against a cushion
					
					if(distanceStrikeCushion < 1) {
						
						double angle3 = Math.atan2(distanceStrikeCushion * ballUpper.y + (1-distanceStrikeCushion) * ball3.currentState.position.y - Table.outerArcCushions[j].position.y,
								distanceStrikeCushion * ballUpper.x + (1-distanceStrikeCushion) * ball3.currentState.position.x - Table.outerArcCushions[j].position.x);
						
						// Either flag alone marks the ball as snookered, since only their
						// combination below is used.
						if(Table.outerArcCushions[j].isInArc(angle3)) ballBelowBlocked = true;
						
					}
					
				}
				
			}
			
			// The ball is snookered when at least one edge path is blocked.
			if((!ballBelowBlocked)&&(!ballAboveBlocked))
				playState.isSnookeredBall[i] = false;
			else
				playState.isSnookeredBall[i] = true;
			
		}
		
		// Cleared by any legal target with a clear edge on both sides, so it stays true when there
		// are no legal targets.
		playState.isFoulSnookered = true;
		
		for(int i = 1; i < 16; i++) {
			
			if(playState.isSnookeredBall[i]) continue;
			if(!playState.isBallLegalTarget[i]) continue;
			
			playState.isFoulSnookered = false;
			
		}
		
	}
	
	/**
	 * Decides for each unpotted ball whether a cue ball placed in baulk (x at most -baulkOffset)
	 * can touch it. Balls within 2r of the baulk line use a walk of a contact point round the
	 * ball. Balls further up the table use a start point that slides down the baulk line. The flag
	 * stays false when the search finds a free position.
	 */
	public static void calculateBaulkSnooker(final PlayState playState, final BallState ballState) {
				
		PhysicsBall ball4, ball5;
		
		for(int i = 1; i < 16; i++) {
			
			// reset baulk snooker state
			
			playState.isBaulkSnookeredBall[i] = false;
			
			// ball5 here is the ball being tested, not a blocker.
			ball5 = ballState.physicsBalls[i];
			
			// potted balls are not considered
			
			if(ball5.currentState.isPotted) continue;
			
			// clear the considered cushions and balls arrays
			
			for(int j = 0; j < ballsConsidered.length; j++) ballsConsidered[j] = false;
			for(int j = 0; j < lineCushionsConsidered.length; j++) lineCushionsConsidered[j] = false;
			for(int j = 0; j < outerArcCushionsConsidered.length; j++) outerArcCushionsConsidered[j] = false;
			// All four flag arrays are cleared because this method uses each obstacle kind.
			for(int j = 0; j < circlePocketsConsidered.length; j++) circlePocketsConsidered[j] = false;
			
			// Only balls this close to the baulk line can be touched by a cue ball standing inside
			// baulk next to them.
			if(ball5.currentState.position.x < -Table.baulkOffset + 2.0f * Balls.radius) {
				
				playState.isBaulkSnookeredBall[i] = false;
				
				// arbitrary starting point
				
				ballTop.set(ball5.currentState.position.x + 2.0f * Balls.radius, ball5.currentState.position.y, 0.0);
				
				// Remember which obstacle placed ballTop on its boundary, so the next pass does
				// not trip on it straight away; 0 and -1 mean none, since the ball loop starts at
				// 1.
				int lastBallConsidered = 0;
				int lastCirclePocketConsidered = -1;
				int lastOuterArcCushionConsidered = -1;
				int lastLineCushionConsidered = -1;
				
				// considerBaulkLine records that the baulk line has already moved ballTop once for
				// this ball.
				boolean considerBaulkLine = false;
				boolean lastBaulkLineConsidered = false;
				
				boolean iterateAgain = true;
				
				// ballTop runs anticlockwise round ball5 at distance 2r. Each overlapping obstacle
				// moves it just past that obstacle. Meeting an obstacle a second time sets the
				// flag, and a pass with no overlap leaves ballTop as a free touching position in
				// baulk.
				while(iterateAgain) {
					
					iterateAgain = false;
					
					// consider containment by 'arbitrary' balls
					
					for(int j = 1; j < 16; j++) {
						
						if(i == j) continue;
						// Only the most recent obstacle is exempt; earlier ones can be hit again.
						if(j == lastBallConsidered) continue;
						
						ball4 = ballState.physicsBalls[j];
						
						if(ball4.currentState.isPotted) continue;
						
						// A cue ball centred at ballTop would overlap ball4.
						if(ball4.currentState.position.dst2(ballTop) < 4.0f * Balls.radiusSquared) {
							
							// The walk has come back round to a ball it already passed, so the
							// ball is treated as baulk-snookered.
							if(ballsConsidered[j]) {
								// escape
								playState.isBaulkSnookeredBall[i] = true;
								break;
							}
							
							ballsConsidered[j] = true;
							
							// Resetting the other last-considered markers lets any other obstacle
							// be retested from the new position.
							lastBallConsidered = j;
							lastCirclePocketConsidered = -1;
							lastOuterArcCushionConsidered = -1;
							lastLineCushionConsidered = -1;
							lastBaulkLineConsidered = false;
							
							// New point at 2r from both balls, on the anticlockwise side.
							// angleMoveTogether = acos(d / 4r); for d = 3r it is about 41.4
							// degrees.
							double distanceBetweenBalls = ball5.currentState.position.dst(ball4.currentState.position);
							double angleToOtherBall = Math.atan2(ball4.currentState.position.y - ball5.currentState.position.y, ball4.currentState.position.x - ball5.currentState.position.x);
							double angleMoveTogether = Math.acos(distanceBetweenBalls / (4.0f * Balls.radius));
							
							ballTop.set(Math.cos(angleToOtherBall + angleMoveTogether), Math.sin(angleToOtherBall + angleMoveTogether), 0.0);
							ballTop.mul(2.0f * Balls.radius);
							
							ballTop.add(ball5.currentState.position);
							
							iterateAgain = true;
							
						}
						
					}
					
					// consider containment by a circular pocket
					
					for(int j = 0; j < Table.pockets.length; j++) {
						
						// A pocket counts as an obstacle when ballTop lies inside its outer
						// radius.
						if(j == lastCirclePocketConsidered) continue;
						
						if(ballTop.dst2(Table.pockets[j].position) < Table.pockets[j].outerRadius * Table.pockets[j].outerRadius) {
							
							if(circlePocketsConsidered[j]) {
								// escape
								playState.isBaulkSnookeredBall[i] = true;
								break;
							}
							
							circlePocketsConsidered[j] = true;
							
							lastCirclePocketConsidered = j;
							lastBallConsidered = 0;
							lastOuterArcCushionConsidered = -1;
							lastLineCushionConsidered = -1;
							lastBaulkLineConsidered = false;
							
							double distanceBetweenBalls = ball5.currentState.position.dst(Table.pockets[j].position);
							double angleToPocket = Math.atan2(Table.pockets[j].position.y - ball5.currentState.position.y, Table.pockets[j].position.x - ball5.currentState.position.x);
							// Law of cosines for a point 2r from ball5 and exactly the outer
							// radius R from the pocket centre: cos = (d^2 - R^2 + 4r^2) / (4dr).
							double angleAwayPocket = Math.acos((distanceBetweenBalls * distanceBetweenBalls - Table.pockets[j].outerRadius * Table.pockets[j].outerRadius
									+ 4.0f * Balls.radius * Balls.radius) / (4.0f * distanceBetweenBalls * Balls.radius));
							
							ballTop.set(Math.cos(angleToPocket + angleAwayPocket), Math.sin(angleToPocket + angleAwayPocket), 0.0);
							ballTop.mul(2.0f * Balls.radius);
							
							ballTop.add(ball5.currentState.position);
							
							iterateAgain = true;
							
						}
						
					}
					
					// consider containment by outer arcs
					
					for(int j = 0; j < Table.outerArcCushions.length; j++) {
						
						if(j == lastOuterArcCushionConsidered) continue;
						
						// Overlap with an arc is tested against its circle of radius r + arc
						// radius, then limited to the arc's span.
						if(ballTop.dst2(Table.outerArcCushions[j].position) < (Balls.radius + Table.outerArcCushions[j].radius) * (Balls.radius + Table.outerArcCushions[j].radius)) {
							
							double angleBetweenBalls = Math.atan2(ballTop.y - Table.outerArcCushions[j].position.y, ballTop.x - Table.outerArcCushions[j].position.x);
							
							if(Table.outerArcCushions[j].isInArc(angleBetweenBalls)) {
								
								if(outerArcCushionsConsidered[j]) {
									// escape
									playState.isBaulkSnookeredBall[i] = true;
									break;
								}
								
								outerArcCushionsConsidered[j] = true;
								
								lastOuterArcCushionConsidered = j;
								lastBallConsidered = 0;
								lastCirclePocketConsidered = -1;
								lastLineCushionConsidered = -1;
								lastBaulkLineConsidered = false;
								
								// Same law of cosines, with r + arc radius in place of the pocket
								// radius.
								double distanceBetweenBalls = ball5.currentState.position.dst(Table.outerArcCushions[j].position);
								double angleToOuterArcCentre = Math.atan2(Table.outerArcCushions[j].position.y - ball5.currentState.position.y, Table.outerArcCushions[j].position.x - ball5.currentState.position.x);
								double angleAwayOuterArc = Math.acos((distanceBetweenBalls * distanceBetweenBalls - (Balls.radius + Table.outerArcCushions[j].radius) * (Balls.radius + Table.outerArcCushions[j].radius)
										+ 4.0f * Balls.radiusSquared) / (4.0f * distanceBetweenBalls * Balls.radius));
								
								ballTop.set(Math.cos(angleToOuterArcCentre + angleAwayOuterArc), Math.sin(angleToOuterArcCentre + angleAwayOuterArc), 0.0);
								ballTop.mul(2.0f * Balls.radius);
								
								ballTop.add(ball5.currentState.position);
								
								// check to make sure that the cushion end is not between the cue ball and ballTop
								
								angleBetweenBalls = Math.atan2(ballTop.y - Table.outerArcCushions[j].position.y, ballTop.x - Table.outerArcCushions[j].position.x);
								
								// The new point falls outside the arc's span, so the cue ball
								// instead rests against the arc end at orientation - angle/2.
								// There the distance is r, giving cos = (d^2 - r^2 + 4r^2) / (4dr)
								// = (d^2 + 3r^2) / (4dr).
								if(!Table.outerArcCushions[j].isInArc(angleBetweenBalls)) {
									
									distanceBetweenBalls = ball5.currentState.position.dst(Table.outerArcCushions[j].position.x + Table.outerArcCushions[j].radius * Math.cos(Table.outerArcCushions[j].orientation - Table.outerArcCushions[j].angle / 2.0f),
											Table.outerArcCushions[j].position.y + Table.outerArcCushions[j].radius * Math.sin(Table.outerArcCushions[j].orientation - Table.outerArcCushions[j].angle / 2.0f), 0.0);
									angleToOuterArcCentre = Math.atan2(Table.outerArcCushions[j].position.y + Table.outerArcCushions[j].radius * Math.sin(Table.outerArcCushions[j].orientation - Table.outerArcCushions[j].angle / 2.0f) - ball5.currentState.position.y,
											Table.outerArcCushions[j].position.x + Table.outerArcCushions[j].radius * Math.cos(Table.outerArcCushions[j].orientation - Table.outerArcCushions[j].angle / 2.0f) - ball5.currentState.position.x);
									angleAwayOuterArc = Math.acos((distanceBetweenBalls * distanceBetweenBalls + 3.0f * Balls.radiusSquared) / (4.0f * distanceBetweenBalls * Balls.radius));
									
									ballTop.set(Math.cos(angleToOuterArcCentre + angleAwayOuterArc), Math.sin(angleToOuterArcCentre + angleAwayOuterArc), 0.0);
									ballTop.mul(2.0f * Balls.radius);
									
									ballTop.add(ball5.currentState.position);
									
								}
								
								iterateAgain = true;
								
							}
							
						}
							
					}
					
					// consider containment by line cushions
					
					for(int j = 0; j < Table.lineCushions.length; j++) {
												
						// Same one-step exemption as for balls and pockets.
						if(j == lastLineCushionConsidered) continue;
						
						// A segment 2r long through ballTop along the normal crossing the cushion
						// segment means a cue ball at ballTop would overlap the cushion.
						if(Physics.lineLineTest(Table.lineCushions[j].position1.x, Table.lineCushions[j].position1.y,
								Table.lineCushions[j].position2.x, Table.lineCushions[j].position2.y,
								ballTop.x - Balls.radius * Table.lineCushions[j].normalVector.x, ballTop.y - Balls.radius * Table.lineCushions[j].normalVector.y,
								ballTop.x + Balls.radius * Table.lineCushions[j].normalVector.x, ballTop.y + Balls.radius * Table.lineCushions[j].normalVector.y) < 1) {
							
							if(lineCushionsConsidered[j]) {
								// escape
								playState.isBaulkSnookeredBall[i] = true;
								break;
							}
							
							lineCushionsConsidered[j] = true;
							
							lastLineCushionConsidered = j;
							lastBallConsidered = 0;
							lastCirclePocketConsidered = -1;
							lastOuterArcCushionConsidered = -1;
							lastBaulkLineConsidered = false;
							
							// Same signed distance to the cushion line as in
							// calculateTotalSnooker.
							double distanceToLine = ((Table.lineCushions[j].position1.x - Table.lineCushions[j].position2.x) * (Table.lineCushions[j].position2.y - ball5.currentState.position.y)
									- (Table.lineCushions[j].position2.x - ball5.currentState.position.x) * (Table.lineCushions[j].position1.y - Table.lineCushions[j].position2.y)) / Table.lineCushions[j].position1.dst(Table.lineCushions[j].position2);
							
							double angle7 = Math.atan2(-Table.lineCushions[j].normalVector.y, -Table.lineCushions[j].normalVector.x);
							double angle8 = 0.0;
							
							// angle8 places the cue ball touching both ball5 and the cushion, as
							// in calculateTotalSnooker; here the back-side case is not separated.
							if(distanceToLine > Balls.radius) {
								
								angle8 = Math.acos((distanceToLine - Balls.radius) / (2.0f * Balls.radius)); // outside cushion
								
							} else {
								
								angle8 = 0.5f * Math.PI + Math.asin((Balls.radius - distanceToLine) / (2.0f * Balls.radius)); // inside cushion
								
							}
							
							// Adding angle8 takes the anticlockwise solution, matching the
							// direction of the walk.
							ballTop.set(Math.cos(angle7 + angle8), Math.sin(angle7 + angle8), 0.0);
							ballTop.mul(2.0f * Balls.radius);
							
							ballTop.add(ball5.currentState.position);
							
							// past the end of the cushion, use its end point instead
							
							if(((Table.lineCushions[j].position2.x - ballTop.x) * Table.lineCushions[j].parallelVector.x
									+ (Table.lineCushions[j].position2.y - ballTop.y) * Table.lineCushions[j].parallelVector.y) > 0.0f) {
								
								// Resting against the jaw point at position2 needs distance r
								// there, which gives the same (d^2 + 3r^2) / (4dr) form as for arc
								// ends.
								double distanceBetweenBalls = Table.lineCushions[j].position2.dst(ball5.currentState.position);
								double angleToJaw = Math.atan2(Table.lineCushions[j].position2.y - ball5.currentState.position.y, Table.lineCushions[j].position2.x - ball5.currentState.position.x);
								
								double angleMoveTogether = Math.acos((distanceBetweenBalls * distanceBetweenBalls + 3.0f * Balls.radiusSquared) / (4.0f * distanceBetweenBalls * Balls.radius));
								
								ballTop.set(Math.cos(angleToJaw + angleMoveTogether), Math.sin(angleToJaw + angleMoveTogether), 0.0);
								ballTop.mul(2.0f * Balls.radius);
								
								ballTop.add(ball5.currentState.position);
								
							}
							
							iterateAgain = true;
							
						}
						
					}
					
					// consider containment by the baulk line
					
					if((!lastBaulkLineConsidered) && (ballTop.x > -Table.baulkOffset)) {
						
						// A second crossing of the baulk line means the walk has gone round
						// without finding a free position in baulk.
						if(considerBaulkLine) {
							// escape
							playState.isBaulkSnookeredBall[i] = true;
							break;
						}
						
						considerBaulkLine = true;
						
						lastBaulkLineConsidered = true;
						lastBallConsidered = 0;
						lastCirclePocketConsidered = -1;
						lastOuterArcCushionConsidered = -1;
						lastLineCushionConsidered = -1;
						
						double distanceY = Math.sqrt(4.0f * Balls.radiusSquared - Math.pow(-Table.baulkOffset - ball5.currentState.position.x, 2));
						
						// Moves ballTop onto the baulk line on the upper side of ball5.
						ballTop.set(-Table.baulkOffset, ball5.currentState.position.y + distanceY, 0.0);
						
						iterateAgain = true;
						
					}
					
				}
				
			} else {
				
				// ball5 is more than 2r beyond the baulk line, so the cue ball must travel to it.
				// The start point on the baulk line only moves down from the highest spot where a
				// cue ball fits against the top cushion, and only balls are checked as obstacles
				// on this path.
				ballTop.set(-Table.baulkOffset, Table.tablePlayHeightHalf - Balls.radius, 0.0);
				
				// Each pass rebuilds both edge paths from the current ballTop; a blocking ball
				// lowers ballTop and restarts the pass, and a pass with no change leaves the flag
				// false.
				boolean iterateAgain2 = true;
				
				while(iterateAgain2) {
					
					iterateAgain2 = false;

					// Same edge-path construction as in calculateFoulSnooker, with ballTop in
					// place of the cue ball.
					double distance1 = ballTop.dst(ball5.currentState.position);
					double angle1 = Math.atan2(ball5.currentState.position.y - ballTop.y, ball5.currentState.position.x - ballTop.x);
					double angle2 = Math.asin(2.0f * Balls.radius / distance1); // cut angle
					
					ballLower.set(Math.cos(angle1 - angle2), Math.sin(angle1 - angle2), 0.0);
					ballLower.mul(Math.cos(angle2) * distance1);
					
					ballUpper.set(Math.cos(angle1 + angle2), Math.sin(angle1 + angle2), 0.0);
					ballUpper.mul(Math.cos(angle2) * distance1);
							
					ballLower.add(ballTop);
					ballUpper.add(ballTop);
							
					// check for foul contact with balls
					
					for(int j = 1; j < 16; j++) {
						
						// Only balls of a different colour block, and each is handled at most once
						// per target.
						if((Balls.balls[i].colour != Balls.balls[j].colour) & !ballsConsidered[j]) {
							
							ball4 = ballState.physicsBalls[j];
							
							if(ball4.currentState.isPotted) continue;
							
							// consider if the ball makes contact with the baulk line first
							
							if(ball4.currentState.position.x < -Table.baulkOffset + 2.0f * Balls.radius) {
								
								// A ball close to the baulk line can overlap the cue ball's start
								// point itself.
								double distanceSquared = ballTop.dst2(ball4.currentState.position);
								
								if(distanceSquared < 4.0f * Balls.radiusSquared) {
									
									// Horizontal offset of ball4 from the baulk line.
									double distanceX = ball4.currentState.position.x - -Table.baulkOffset;
									
									ballsConsidered[j] = true;
									
									// Slides ballTop down the baulk line to the point just below
									// ball4 where the two balls touch.
									ballTop.y = ball4.currentState.position.y - Math.sqrt(-distanceX * distanceX + 4.0f * Balls.radiusSquared);
									
									iterateAgain2 = true;
									break;
									
								}
								
							}
							
							// check whether the ball blocks either the lower or the upper line
							
							double distance2 = Physics.lineCircleTest(ballTop.x, ballTop.y, ballLower.x, ballLower.y,
									ball4.currentState.position.x, ball4.currentState.position.y, Balls.radius + Balls.radius);
							// Each result below 1 means ball4 blocks that edge path.
							double distance3 = Physics.lineCircleTest(ballTop.x, ballTop.y, ballUpper.x, ballUpper.y,
									ball4.currentState.position.x, ball4.currentState.position.y, Balls.radius + Balls.radius);
							
							if(Math.min(distance2, distance3) < 1) {
								
								double distance1_2 = ball5.currentState.position.dst(ball4.currentState.position);
								
								// Above 4r the 2r contact circles of the two balls do not overlap,
								// so an internal common tangent exists.
								if(distance1_2 > 4.0f * Balls.radius) {
									
									// find the upper or lower ball furtherest from the baulk line
									
									double angle5 = Math.atan2(ball4.currentState.position.y - ball5.currentState.position.y, ball4.currentState.position.x - ball5.currentState.position.x);
									// The internal common tangent passes through the midpoint of
									// the two balls, turned asin(4r / d) from the line between
									// them; for d = 8r that is 30 degrees.
									double angle6 = Math.asin(4.0f * Balls.radius / distance1_2);
									
									// angle7 is a slope (rise over run), not an angle.
									double angle7 = Math.tan(angle5 + angle6);
									
									// Height at which that tangent line meets the baulk line,
									// found from the midpoint and the slope; a cue ball started
									// there grazes past ball4 onto ball5.
									double cValue = (-Table.baulkOffset - (0.5f * ball5.currentState.position.x + 0.5f * ball4.currentState.position.x)) * angle7 + 0.5f * ball5.currentState.position.y + 0.5f * ball4.currentState.position.y;
									
									// The new start point would be below the lowest spot a cue
									// ball fits on the baulk line.
									if(cValue < -Table.tablePlayHeightHalf + Balls.radius) {
										
										playState.isBaulkSnookeredBall[i] = true;
										break;
										
									}
									
									// ballTop only moves down, so a start point above the current
									// one means the range is exhausted.
									if(cValue > ballTop.y) {
										
										playState.isBaulkSnookeredBall[i] = true;
										break;
										
									}
									
									ballsConsidered[j] = true;
									
									ballTop.y = cValue;
									
									iterateAgain2 = true;
									break;
									
								} else {
								
									// Overlapping contact circles use angle6 = acos(d / 4r)
									// instead. At d = 4r this gives angle5 + pi/2, the same
									// direction the asin branch reaches at that distance.
									double angle5 = Math.atan2(ball4.currentState.position.y - ball5.currentState.position.y, ball4.currentState.position.x - ball5.currentState.position.x);
									double angle6 = Math.acos(distance1_2 / (4.0f * Balls.radius));
									
									double angle7 = Math.tan(angle5 + angle6 + 0.5f * Math.PI);
									
									double cValue = (-Table.baulkOffset - (0.5f * ball5.currentState.position.x + 0.5f * ball4.currentState.position.x)) * angle7 + 0.5f * ball5.currentState.position.y + 0.5f * ball4.currentState.position.y;
									
									if(cValue < -Table.tablePlayHeightHalf + Balls.radius) {
										
										playState.isBaulkSnookeredBall[i] = true;
										break;
										
									}
									
									if(cValue > ballTop.y) {
										
										playState.isBaulkSnookeredBall[i] = true;
										break;
										
									}
									
									ballsConsidered[j] = true;
									
									ballTop.y = cValue;
									
									iterateAgain2 = true;
									break;
								
								}
								
							}
							
						}
						
					}
					
				}
								
			}
									
		}
		
		// Cleared by any legal target that is not baulk-snookered; stays true if there are none.
		playState.isFoulBaulkSnookered = true;
		
		for(int i = 1; i < 16; i++) {
			
			if(playState.isBaulkSnookeredBall[i]) continue;
			if(!playState.isBallLegalTarget[i]) continue;
			
			playState.isFoulBaulkSnookered = false;
			
		}
		
	} 
}

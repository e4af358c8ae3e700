/*
 * Holds one snapshot of the table: sixteen balls, three stars, a list of potted balls and a chalk
 * orientation. set copies another snapshot field by field into the objects already held, so one
 * state can be saved and restored without new allocation. reset and replaceCueBall only reset
 * balls whose isMoved flag is set. respot slides a ball along y = 0 until it clears every unpotted
 * ball. potBall needs clearBallsPotted to have filled the list with -1 first, because reset fills
 * it with 0 and potBall only writes into -1 slots.
 */
package com.talvario.totalpool.gameplay.physics;

import com.talvario.maths.Quaternion;
import com.talvario.maths.Vector3;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.MovingBalls;
import com.talvario.totalpool.gameplay.Table;

public class BallState {
	public boolean isBallsStill;
	public PhysicsBall[] physicsBalls;
	/**
	 * Potted ball indices in the order potBall recorded them; -1 marks a free slot.
	 */
	public int ballsPotted[];
	public PhysicsStar[] physicsStars;
	public Quaternion chalkOrientation;

	public BallState() {
		isBallsStill = true;
		physicsBalls = new PhysicsBall[16];
		ballsPotted = new int[16];
		for (int i = 0; i<physicsBalls.length; i++) {
			// Each ball starts on the x axis at the play edge, and its index matches its array
			// position.
			physicsBalls[i] = new PhysicsBall(new Vector3(Table.tablePlayWidthHalf, 0, 0), i);
		}
		physicsStars = new PhysicsStar[3];
		for (int i = 0; i<physicsStars.length; i++) {
				physicsStars[i] = new PhysicsStar(new Vector3(Table.tablePlayWidthHalf, 0, 0), i);
		}
		chalkOrientation = new Quaternion();
	}

	public void reset() {
		isBallsStill = true;

		for (int i = 0; i<physicsBalls.length; i++) {
			physicsBalls[i].resetIfMoved();
			ballsPotted[i] = 0;
		}
		for (int i = 0; i<physicsStars.length; i++) {
			physicsStars[i].reset();
		}
		chalkOrientation.set(0, 0, 0, 1);
	}

	/**
	 * Assumes toCopy holds sixteen balls and at least as many stars as this state.
	 */
	public void set(BallState toCopy) {
		this.isBallsStill = toCopy.isBallsStill;
		for (int i = 0; i<16; i++) {
			physicsBalls[i].set(toCopy.physicsBalls[i]);
			ballsPotted[i] = toCopy.ballsPotted[i];
		}
		for (int i = 0; i<physicsStars.length; i++) {
			physicsStars[i].set(toCopy.physicsStars[i]);
		}
		chalkOrientation.set( toCopy.chalkOrientation);
	}

	public void replaceCueBall() {
		physicsBalls[0].resetIfMoved();
		MovingBalls.placeBall(this, -Table.tablePlayWidthHalf, 0, 0, true);
	}

	public void respot(int ballIndex) {
		physicsBalls[ballIndex].resetIfMoved();
		// Only x changes from here on, so the ball stays at y = 0 while it is pushed along.
		physicsBalls[ballIndex].currentState.position.set(Table.spotOffset, 0, 0);
		// Push the ball along the spot line past any ball it overlaps
		boolean pass = true;
		// Holds the ball just stepped past, so the next sweep does not test it again. The ball now
		// sits exactly two radii from it, and rounding could still report an overlap.
		int lastPass = -1;
		while(pass) {
			pass = false;
			for (int i = 0; i<16; i++) {
				if (i==ballIndex) {
					continue;
				}
				PhysicsBall otherPhysicsBall = physicsBalls[i];
				if (otherPhysicsBall.currentState.isPotted) {
					continue;
				}
				if (lastPass!=i && physicsBalls[ballIndex].currentState.position.dst2(otherPhysicsBall.currentState.position)<4*Balls.radiusSquared) {
					double y = otherPhysicsBall.currentState.position.y;
					lastPass = i;
					// Places the ball so its centre is 2R from the other ball's centre. Example:
					// the other ball at y = R gives x = other.x + sqrt(3)·R, and 3R² + R² = 4R².
					// Any ball with |y| ≥ 2R fails the overlap test, so the square root never gets
					// a negative argument.
					physicsBalls[ballIndex].currentState.position.x = otherPhysicsBall.currentState.position.x+Math.sqrt(4*Balls.radiusSquared-y*y);
						pass = true;
						// Ends the for loop so the sweep restarts from ball 0, because the new
						// spot may overlap a ball that was already checked.
						i = 16;
				}
			}
		}
		
		// No room towards the cushion, so search back towards the centre instead
		if (physicsBalls[ballIndex].currentState.position.x>Table.tablePlayWidthHalf-Balls.radius) {
			physicsBalls[ballIndex].currentState.position.x = Table.spotOffset;
			pass = true;
			lastPass = -1;
			while(pass) {
				pass = false;
				for (int i = 0; i<16; i++) {
					if (i==ballIndex) {
						continue;
					}
					PhysicsBall otherPhysicsBall = physicsBalls[i];
					if (otherPhysicsBall.currentState.isPotted) {
						continue;
					}
					if (lastPass!=i && physicsBalls[ballIndex].currentState.position.dst2(otherPhysicsBall.currentState.position)<4*Balls.radiusSquared) {
						double y = otherPhysicsBall.currentState.position.y;
						lastPass = i;
						// Subtracting places the ball on the centre side of the ball it overlaps.
						physicsBalls[ballIndex].currentState.position.x = otherPhysicsBall.currentState.position.x-Math.sqrt(4*Balls.radiusSquared-y*y);
							pass = true;
							i = 16;
					}
				}
			}
			return;
		}

	}

	public void clearBallsPotted() {
		for (int i = 0; i<16; i++) {
			ballsPotted[i] = -1;
		}
	}

	/**
	 * Writes into the first free slot and stops. If no slot holds -1, the index is not recorded,
	 * and a second call for the same ball records it twice.
	 */
	public void potBall(int ballIndex) {
		for (int i = 0; i<16; i++) {
			if (ballsPotted[i]==-1) {
				ballsPotted[i] = ballIndex;
				i = 16;
			}
		}
	}

	public void updateStars() {
		for (int i = 0; i<physicsStars.length; i++) {
			physicsStars[i].update();
		}
	}
}

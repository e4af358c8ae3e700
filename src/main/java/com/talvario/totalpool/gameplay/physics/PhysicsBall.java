/*
 * Each ball keeps a current State and a projected State. calculateProjectedState fills
 * projectedState for one time step: currentState.motion picks the friction model for velocity and
 * spin, and position and orientation advance from the current velocities. interpolate then blends
 * the current state towards the projected one. The extents form an axis-aligned box that covers
 * both the current and the projected position. set copies only the current state and the extents,
 * not projectedState.
 */
package com.talvario.totalpool.gameplay.physics;

import com.talvario.maths.Quaternion;
import com.talvario.maths.Vector3;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Table;

public class PhysicsBall {

	public class State {
		public boolean isPotted;
		public int pocketIndex;
		/**
		 * 1 selects rollingFriction, 2 selects slidingFriction, and 0 means no friction step; a
		 * step that ends with zero velocity and spin sets it to 0.
		 */
		public int motion;
		public Vector3 position;
		public Vector3 velocity;
		public Quaternion orientation;
		public Vector3 angularVelocity;

		public State() {
			motion = 0;
			position = new Vector3();
			velocity = new Vector3(0, 0, 0);
			orientation = new Quaternion(0, 0, 0, 1);
			orientation.randomize();
			angularVelocity = new Vector3(0, 0, 0);
		}

		public void set(State toCopy) {
			position.set(toCopy.position);
			velocity.set(toCopy.velocity);
			orientation.set(toCopy.orientation);
			angularVelocity.set(toCopy.angularVelocity);
			motion = toCopy.motion;
			isPotted = toCopy.isPotted;
			pocketIndex = toCopy.pocketIndex;
		}

		public void reset() {
			// Parks the ball on the x axis at the table's total half-width.
			position.set(Table.tableTotalWidthHalf, 0, 0);
			velocity.set(0, 0, 0);
			orientation.set(0, 0, 0, 1);
			orientation.randomize();
			angularVelocity.set(0, 0, 0);
			motion = 0;
			isPotted = false;
			pocketIndex = 0;
		}
	}

	public int index;
	public boolean isMoved;
	public PhysicsBall.State currentState;
	public PhysicsBall.State projectedState;
	public double leftExtent;
	public double rightExtent;
	public double topExtent;
	public double bottomExtent;
	public Vector3 contactPointVelocity;
	public Vector3 force;
	public Vector3 requiredForce;
	public Vector3 linearImpulse;
	public Vector3 angularImpulse;
	public Vector3 axis;
	/**
	 * Scratch values for verticalSpinFriction, overwritten on each call.
	 */
	double angularVelocityZ;
	double requiredAngularImpulseZ;
	double angularImpulseZ;

	public PhysicsBall(Vector3 position, int index) {
		this.index = index;
		currentState = new PhysicsBall.State();
		projectedState = new PhysicsBall.State();
		// Swaps in the caller's vector, so the ball and the caller share one position object;
		// projectedState receives its values through set.
		currentState.position = position;
		projectedState.set(currentState);
		contactPointVelocity = new Vector3();
		force = new Vector3();
		requiredForce = new Vector3();
		linearImpulse = new Vector3();
		angularImpulse = new Vector3();
		axis = new Vector3();
	}

	/**
	 * A ball whose isMoved flag is clear keeps its state.
	 */
	public void resetIfMoved() {
		if (isMoved) {
			currentState.reset();
			isMoved = false;
		}
	}

	public void reset() {
		currentState.reset();
		isMoved = false;
	}

	public void slidingFriction(double timeStep) {
		// force first holds the slip velocity of the contact point, v + ω × (0,0,−R), which gives
		// (vx − R·ωy, vy + R·ωx).
		force.x = -Balls.radius*currentState.angularVelocity.y+currentState.velocity.x;
		force.y = Balls.radius*currentState.angularVelocity.x+currentState.velocity.y;
		force.z = 0;
		double normalise = force.len();
		if (normalise==0) {
			normalise = Math.max(force.x, force.y);
		}
		
		// Scales the slip vector to a kinetic friction force of magnitude 0.2·mass·9.8.
		double forceA = Balls.mass*0.2*9.8/normalise;
		// The scale that would cancel all slip in one step, given the effective inverse mass 1/m +
		// R²/I at the contact point.
		double forceB = 1/((Balls.inverseMass+Balls.radiusSquared*Balls.inverseInertiaTensor)*timeStep);

		// Full friction would overshoot, so the ball reaches rolling this step. Its spin is set to
		// the rolling condition ωx = −vy/R, ωy = vx/R, and motion becomes 1.
		if (forceB<forceA) {
			force.x *= -forceB;
			force.y *= -forceB;
			projectedState.velocity.x = currentState.velocity.x+force.x*Balls.inverseMass*timeStep;
			projectedState.velocity.y = currentState.velocity.y+force.y*Balls.inverseMass*timeStep;
			projectedState.angularVelocity.x = -projectedState.velocity.y/Balls.radius;
			projectedState.angularVelocity.y = projectedState.velocity.x/Balls.radius;
			projectedState.angularVelocity.z = currentState.angularVelocity.z;
			projectedState.motion= 1;
		}
		else {
			// Friction cannot remove the slip this step, so the full kinetic force acts on both
			// velocity and spin, and the ball keeps sliding.
			force.x *= -forceA;
			force.y *= -forceA;
			projectedState.velocity.x = currentState.velocity.x+force.x*Balls.inverseMass*timeStep;
			projectedState.velocity.y = currentState.velocity.y+force.y*Balls.inverseMass*timeStep;
			projectedState.angularVelocity.x = currentState.angularVelocity.x+Balls.radius*force.y*Balls.inverseInertiaTensor*timeStep;
			projectedState.angularVelocity.y = currentState.angularVelocity.y-Balls.radius*force.x*Balls.inverseInertiaTensor*timeStep;
			projectedState.angularVelocity.z = currentState.angularVelocity.z;
			projectedState.motion= 2;
		}
	}

	public void rollingFriction(double timeStep) {
		// Speed falls by 0.098·timeStep each step. Example: speed 0.98 and step 0.01 give forceA
		// 0.1, a factor of 0.999 and a new speed of 0.97902. A speed of zero makes forceA
		// infinite, which takes the stop branch.
		double forceA = 0.098/currentState.velocity.len();
		double forceB = 1/timeStep;
		
		// Calculate resultant force from rolling friction
		if (forceB<forceA) {
			projectedState.velocity.x = 0;
			projectedState.velocity.y = 0;
		}
		else {
			projectedState.velocity.x = currentState.velocity.x*(1-forceA*timeStep);
			projectedState.velocity.y = currentState.velocity.y*(1-forceA*timeStep);
		}
		// Spin is kept matched to rolling without slip.
		projectedState.angularVelocity.x = -projectedState.velocity.y/Balls.radius;
		projectedState.angularVelocity.y = projectedState.velocity.x/Balls.radius;
		projectedState.angularVelocity.z = currentState.angularVelocity.z;
		projectedState.motion = 1;
	}

	/**
	 * Decays z spin towards zero by 0.8·140·timeStep/(1 + speed²) and clamps at zero instead of
	 * overshooting. Example: step 0.01 at rest gives an impulse of 1.12, so a spin of 0.5 becomes
	 * 0. It adds to projectedState, so it relies on the friction call before it having copied the
	 * current z spin.
	 */
	public void verticalSpinFriction(double timeStep) {
		angularVelocityZ = currentState.angularVelocity.z;
		if (angularVelocityZ>0) {
			angularImpulseZ = -0.8*140*timeStep*(1/(1+currentState.velocity.x*currentState.velocity.x+currentState.velocity.y*currentState.velocity.y));
			requiredAngularImpulseZ = -angularVelocityZ;
			// The impulse is larger than the remaining spin, so it would reverse the spin.
			if (requiredAngularImpulseZ>angularImpulseZ) {
				projectedState.angularVelocity.z = 0;
			}
			else {
				projectedState.angularVelocity.z += angularImpulseZ;
			}
		}
		else if (angularVelocityZ<0) {
			angularImpulseZ = 0.8*140*timeStep*(1/(1+currentState.velocity.x*currentState.velocity.x+currentState.velocity.y*currentState.velocity.y));
			requiredAngularImpulseZ = -angularVelocityZ;
			if (requiredAngularImpulseZ<angularImpulseZ) {
				projectedState.angularVelocity.z = 0;
			}
			else {
				projectedState.angularVelocity.z += angularImpulseZ;
			}
		}
		else {
			projectedState.angularVelocity.z = 0;
		}
	}

	public void calculateProjectedState(double timeStep) {
		if (currentState.motion==1) {
			rollingFriction(timeStep);
		}
		if (currentState.motion==2) {
			slidingFriction(timeStep);
		}
		if (currentState.angularVelocity.z!=0) {
			verticalSpinFriction(timeStep);
		}
		// Position advances with the current velocity, not the projected one.
		projectedState.position.x = currentState.position.x+currentState.velocity.x*timeStep;
		projectedState.position.y = currentState.position.y+currentState.velocity.y*timeStep;

		// The rotation over the step is |ω|·timeStep about ω/|ω|, applied as the quaternion
		// (axis·sin(θ/2), cos(θ/2)). Zero spin leaves axis at zero and gives the identity
		// (0,0,0,1).
		double angle = currentState.angularVelocity.len();
		axis.set(currentState.angularVelocity);
		if (angle!=0) {
			axis.div(angle);
		}
		angle = angle*timeStep;
		projectedState.orientation.set(currentState.orientation);
		double sin = Math.sin(angle/2.0);
		projectedState.orientation.mulLeft(axis.x*sin, axis.y*sin, axis.z*sin, Math.cos(angle/2.0));
		// Renormalises so that rounding cannot slowly change the quaternion's length.
		if (projectedState.orientation.len2()!=1) {
			projectedState.orientation.nor();
		}
		if (projectedState.velocity.isZero()&&projectedState.angularVelocity.isZero()) {
			projectedState.motion = 0;
		}

		calculateExtents();
	}

	/**
	 * A fraction of 1 lands exactly on projectedState. Only these four fields are blended; motion
	 * and the potted fields are left as they were.
	 */
	public void interpolate(double delta, double nextStepTime) {
		double interpolation = delta/nextStepTime;
		currentState.angularVelocity.lerp(projectedState.angularVelocity, interpolation);
		currentState.position.lerp(projectedState.position, interpolation);
		currentState.velocity.lerp(projectedState.velocity, interpolation);
		currentState.orientation.slerp(projectedState.orientation, interpolation);
		calculateExtents();
	}

	public void set(PhysicsBall toCopy) {
		this.currentState.set(toCopy.currentState);
		this.topExtent = toCopy.topExtent;
		this.bottomExtent = toCopy.bottomExtent;
		this.leftExtent = toCopy.leftExtent;
		this.rightExtent = toCopy.rightExtent;
	}

	/**
	 * A still ball gets a box of one radius around its centre. A moving ball's box spans from its
	 * current position to its projected position, padded by the radius.
	 */
	public void calculateExtents() {
		if (currentState.motion==0) {
			leftExtent = currentState.position.x-Balls.radius;
			rightExtent = currentState.position.x+Balls.radius;
			topExtent = currentState.position.y+Balls.radius;
			bottomExtent = currentState.position.y-Balls.radius;
		}
		else {
			if (projectedState.position.x>currentState.position.x) {
				rightExtent = projectedState.position.x+Balls.radius;
				leftExtent = currentState.position.x-Balls.radius;
			}
			else {
				rightExtent = currentState.position.x+Balls.radius;
				leftExtent = projectedState.position.x-Balls.radius;
			}
			if (projectedState.position.y>currentState.position.y) {
				topExtent = projectedState.position.y+Balls.radius;
				bottomExtent = currentState.position.y-Balls.radius;
			}
			else {
				topExtent = currentState.position.y+Balls.radius;
				bottomExtent = projectedState.position.y-Balls.radius;
			}
		}
	}

}

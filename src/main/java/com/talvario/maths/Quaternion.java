package com.talvario.maths;

/**
 * A rotation as the quaternion (x, y, z, w) = (sin(a/2) * axis, cos(a/2)); (0, 0, 0, 1) is no
 * rotation. mul(q) sets this to this * q and mulLeft(q) to q * this, so mulLeft applies q after
 * the rotation this already holds.
 */
public class Quaternion {
	public double x;
	public double y;
	public double z;
	public double w;

	public Quaternion() {
		idt();
	}

	public Quaternion(double x, double y, double z, double w) {
		set(x, y, z, w);
	}

	public Quaternion set(double x, double y, double z, double w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
		return this;
	}

	public Quaternion set(Quaternion quaternion) {
		return set(quaternion.x, quaternion.y, quaternion.z, quaternion.w);
	}

	/**
	 * Sets the rotation by angle about the axis (x, y, z), in radians or degrees; a zero axis gives
	 * no rotation.
	 */
	public Quaternion set(double x, double y, double z, double angle, boolean isRadians) {
		double len = Math.sqrt(x * x + y * y + z * z);
		if (len == 0)
			return idt();
		double halfAngle = (isRadians ? angle : Math.toRadians(angle)) / 2.0;
		// Dividing by len also normalizes the axis. For example, axis (0, 0, 2) at 180 degrees
		// gives about (0, 0, 1, 0).
		double sin = Math.sin(halfAngle) / len;
		return set(x * sin, y * sin, z * sin, Math.cos(halfAngle));
	}

	public Quaternion idt() {
		return set(0, 0, 0, 1);
	}

	/**
	 * Sets a uniformly random rotation from the shared random source.
	 */
	public Quaternion randomize() {
		// For u1 between 0 and 1, a * a + b * b = (1 - u1) + u1 = 1, and each pair is a sine and
		// cosine scaled by a or b, so the result has unit length.
		double u1 = Rand.next(), u2 = Rand.next() * Math.PI * 2.0, u3 = Rand.next() * Math.PI * 2.0;
		double a = Math.sqrt(1.0 - u1), b = Math.sqrt(u1);
		return set(a * Math.sin(u2), a * Math.cos(u2), b * Math.sin(u3), b * Math.cos(u3));
	}

	public double len2() {
		return x * x + y * y + z * z + w * w;
	}

	public Quaternion nor() {
		double len = Math.sqrt(len2());
		// A zero quaternion has no direction, so it becomes no rotation rather than dividing by
		// zero.
		if (len == 0)
			return idt();
		return set(x / len, y / len, z / len, w / len);
	}

	/**
	 * The inverse rotation of a unit quaternion.
	 */
	public Quaternion conjugate() {
		return set(-x, -y, -z, w);
	}

	/**
	 * Sets this to this * q.
	 */
	public Quaternion mul(Quaternion q) {
		// Java evaluates all four arguments before set writes any, so q.mul(q) reads only the old
		// components.
		return set(w * q.x + x * q.w + y * q.z - z * q.y,
				w * q.y + y * q.w + z * q.x - x * q.z,
				w * q.z + z * q.w + x * q.y - y * q.x,
				w * q.w - x * q.x - y * q.y - z * q.z);
	}

	/**
	 * Sets this to (x, y, z, w) * this.
	 */
	public Quaternion mulLeft(double x, double y, double z, double w) {
		// As in mul, every old component is read before set writes, so no temporaries are needed.
		return set(w * this.x + x * this.w + y * this.z - z * this.y,
				w * this.y + y * this.w + z * this.x - x * this.z,
				w * this.z + z * this.w + x * this.y - y * this.x,
				w * this.w - x * this.x - y * this.y - z * this.z);
	}

	public Quaternion mulLeft(Quaternion q) {
		return mulLeft(q.x, q.y, q.z, q.w);
	}

	/**
	 * Moves this the fraction alpha of the way to end along the shorter arc.
	 */
	public Quaternion slerp(Quaternion end, double alpha) {
		// This passes as start. That works because start is read fully into the arguments before
		// set overwrites it.
		return slerp(this, end, alpha);
	}

	/**
	 * Sets this to the rotation the fraction alpha of the way from start to end along the shorter
	 * arc: 0 gives start and 1 gives end.
	 */
	public Quaternion slerp(Quaternion start, Quaternion end, double alpha) {
		double dot = start.x * end.x + start.y * end.y + start.z * end.z + start.w * end.w;
		// q and -q are the same rotation. Flipping end when dot is negative takes the shorter arc:
		// dot -0.8 becomes 0.8, and end is scaled by -1.
		double sign = dot < 0 ? -1.0 : 1.0;
		dot *= sign;
		double scaleStart = 1.0 - alpha, scaleEnd = alpha;
		// Close rotations are blended linearly, where sin(theta) would be too small to divide by.
		if (dot < 0.9995) {
			double theta = Math.acos(dot);
			double sin = Math.sin(theta);
			scaleStart = Math.sin((1.0 - alpha) * theta) / sin;
			scaleEnd = Math.sin(alpha * theta) / sin;
		}
		scaleEnd *= sign;
		set(scaleStart * start.x + scaleEnd * end.x, scaleStart * start.y + scaleEnd * end.y,
				scaleStart * start.z + scaleEnd * end.z, scaleStart * start.w + scaleEnd * end.w);
		// The linear blend of close rotations comes out shorter than unit length, so the result is
		// scaled back to length 1.
		return nor();
	}
}

package com.talvario.maths;

/**
 * A vector of three doubles. The methods that take a vector or components change this one in
 * place and return it, so calls can be chained; len, len2, dst, dst2 and dot only read.
 */
public class Vector3 {
	public double x;
	public double y;
	public double z;

	/**
	 * Starts at (0, 0, 0), the default for double fields.
	 */
	public Vector3() {
	}

	public Vector3(double x, double y, double z) {
		set(x, y, z);
	}

	/**
	 * Copies the three components, so later changes to either vector leave the other as it is.
	 */
	public Vector3(Vector3 vector) {
		set(vector);
	}

	public Vector3 set(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public Vector3 set(Vector3 vector) {
		return set(vector.x, vector.y, vector.z);
	}

	public Vector3 add(double x, double y, double z) {
		return set(this.x + x, this.y + y, this.z + z);
	}

	public Vector3 add(Vector3 vector) {
		return add(vector.x, vector.y, vector.z);
	}

	public Vector3 sub(double x, double y, double z) {
		return set(this.x - x, this.y - y, this.z - z);
	}

	public Vector3 sub(Vector3 vector) {
		return sub(vector.x, vector.y, vector.z);
	}

	public Vector3 mul(double scalar) {
		return set(x * scalar, y * scalar, z * scalar);
	}

	/**
	 * Dividing by zero gives infinities or NaN, as for any double division. nor checks for zero
	 * before it calls this.
	 */
	public Vector3 div(double scalar) {
		return set(x / scalar, y / scalar, z / scalar);
	}

	public double dot(Vector3 vector) {
		return x * vector.x + y * vector.y + z * vector.z;
	}

	/**
	 * Sets this to this cross the given vector, e.g. (1, 0, 0) crs (0, 1, 0) gives (0, 0, 1).
	 */
	public Vector3 crs(Vector3 vector) {
		// All three results come from the old components before set writes them, so v.crs(v) gives
		// (0, 0, 0).
		return set(y * vector.z - z * vector.y, z * vector.x - x * vector.z, x * vector.y - y * vector.x);
	}

	/**
	 * Skips the square root, which is enough for comparing lengths.
	 */
	public double len2() {
		return x * x + y * y + z * z;
	}

	public double len() {
		return Math.sqrt(len2());
	}

	/**
	 * Scales to unit length; a zero vector has no direction and stays zero.
	 */
	public Vector3 nor() {
		double len = len();
		if (len == 0)
			return this;
		return div(len);
	}

	public double dst2(double x, double y, double z) {
		double dx = this.x - x, dy = this.y - y, dz = this.z - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double dst2(Vector3 vector) {
		return dst2(vector.x, vector.y, vector.z);
	}

	public double dst(double x, double y, double z) {
		return Math.sqrt(dst2(x, y, z));
	}

	public double dst(Vector3 vector) {
		return dst(vector.x, vector.y, vector.z);
	}

	public boolean isZero() {
		// This is an exact test. 1e-300 is not zero, while -0.0 counts as zero.
		return x == 0 && y == 0 && z == 0;
	}

	/**
	 * Moves this the fraction alpha of the way to target: 0 keeps this, 1 lands on target.
	 */
	public Vector3 lerp(Vector3 target, double alpha) {
		return lerp(this, target, alpha);
	}

	/**
	 * Sets this to the point the fraction alpha of the way from start to end.
	 */
	public Vector3 lerp(Vector3 start, Vector3 end, double alpha) {
		// alpha outside 0 to 1 extrapolates. For example, alpha 2 from (0, 0, 0) to (1, 0, 0)
		// gives (2, 0, 0).
		return set(start.x + (end.x - start.x) * alpha, start.y + (end.y - start.y) * alpha, start.z + (end.z - start.z) * alpha);
	}
}

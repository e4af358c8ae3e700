package com.talvario.maths;

/**
 * A 3 by 3 matrix, stored by rows, for the device tilt. The rotate methods take degrees and
 * multiply on the right, so after idt, rotateZ, rotateY, rotateX a vector is turned about X
 * first, then Y, then Z.
 */
public class Matrix3 {
	/**
	 * Entry [row][column]; multiply reads each row against the vector's x, y and z.
	 */
	public double[][] values = new double[3][3];

	public Matrix3() {
		idt();
	}

	public Matrix3 idt() {
		for (int row = 0; row < 3; row++)
			for (int column = 0; column < 3; column++)
				values[row][column] = row == column ? 1.0 : 0.0;
		return this;
	}

	public Matrix3 set(Matrix3 matrix) {
		for (int row = 0; row < 3; row++)
			System.arraycopy(matrix.values[row], 0, values[row], 0, 3);
		return this;
	}

	/**
	 * Swaps each pair above the diagonal with its mirror once, as column starts past row. For a
	 * rotation the transpose is its inverse.
	 */
	public Matrix3 transpose() {
		for (int row = 0; row < 3; row++)
			for (int column = row + 1; column < 3; column++) {
				double value = values[row][column];
				values[row][column] = values[column][row];
				values[column][row] = value;
			}
		return this;
	}

	public Matrix3 rotateX(double degrees) {
		return rotate(degrees, 1, 2);
	}

	public Matrix3 rotateY(double degrees) {
		return rotate(degrees, 2, 0);
	}

	public Matrix3 rotateZ(double degrees) {
		return rotate(degrees, 0, 1);
	}

	/**
	 * Multiplies on the right by the rotation that turns axis a towards axis b, which mixes
	 * columns a and b.
	 */
	private Matrix3 rotate(double degrees, int a, int b) {
		// Example: rotateZ(90) on the identity gives rows of about (0, -1, 0), (1, 0, 0), (0, 0,
		// 1), which takes (1, 0, 0) to (0, 1, 0).
		double cos = Math.cos(Math.toRadians(degrees)), sin = Math.sin(Math.toRadians(degrees));
		for (int row = 0; row < 3; row++) {
			// Both old values are read before either is written, since each new column needs the
			// other's old value.
			double valueA = values[row][a], valueB = values[row][b];
			values[row][a] = valueA * cos + valueB * sin;
			values[row][b] = valueB * cos - valueA * sin;
		}
		return this;
	}

	/**
	 * Returns a new vector, this matrix times the given one, which is left as it is.
	 */
	public Vector3 multiply(Vector3 vector) {
		return new Vector3(values[0][0] * vector.x + values[0][1] * vector.y + values[0][2] * vector.z,
				values[1][0] * vector.x + values[1][1] * vector.y + values[1][2] * vector.z,
				values[2][0] * vector.x + values[2][1] * vector.y + values[2][2] * vector.z);
	}
}

/*
 * Describes a pocket: a centre, inner and outer radii, an orientation and an index. The cull flags
 * use the full play edges as thresholds. The constructor also places two block points and sets
 * blockRadius, choosing by mode and by whether index % 3 == 1. For those indices, the blocks sit
 * either side of x = 0 on y = ±(tablePlayHeightHalf + blockRadius). For the other indices, the
 * blocks sit around the corner point (±(tablePlayWidthHalf + blockRadius), ±(tablePlayHeightHalf +
 * blockRadius)), offset by 2.5R along directions rotated by orientation.
 */
package com.talvario.totalpool.gameplay.physics;

import com.talvario.maths.Vector3;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Table;

public class Pocket {
	public Vector3 position;
	public double innerRadius;
	public double outerRadius;
	public double blockRadius;
	public double orientation;
	public Vector3 upperBlockPosition;
	public Vector3 lowerBlockPosition;
	public int index;
	public boolean cullRight;
	public boolean cullLeft;
	public boolean cullTop;
	public boolean cullBottom;
	public Pocket(Vector3 position, double innerRadius, double outerRadius, double orientation, int index, int mode) {
		// Keeps the caller's vector object itself.
		this.position = position;
		this.innerRadius = innerRadius;
		this.outerRadius = outerRadius;
		this.orientation = orientation;
		this.index = index;

		if (position.x>=Table.tablePlayWidthHalf) {
			cullRight = true;
		}
		else {
			cullRight = false;
		}
		if (position.x<=-Table.tablePlayWidthHalf) {
			cullLeft = true;
		}
		else {
			cullLeft = false;
		}
		if (position.y>=Table.tablePlayHeightHalf) {
			cullTop = true;
		}
		else {
			cullTop = false;
		}
		if (position.y<=-Table.tablePlayHeightHalf) {
			cullBottom = true;
		}
		else {
			cullBottom = false;
		}

		if (mode==0) {
			// Example: orientation π/2 puts the blocks at x = ∓3.5R and y = tablePlayHeightHalf +
			// 0.5R when position.y is positive. Orientation 0 would place both blocks at x = 0.
			if (index%3==1) {
				blockRadius = 0.5*Balls.radius;
				lowerBlockPosition = new Vector3(-Math.sin(orientation)*(3.5*Balls.radius), Math.signum(position.y)*(Table.tablePlayHeightHalf+blockRadius), 0);
				upperBlockPosition = new Vector3(Math.sin(orientation)*(3.5*Balls.radius), Math.signum(position.y)*(Table.tablePlayHeightHalf+blockRadius), 0);
			}
			else {
				blockRadius = 0.5*Balls.radius;
				// Lower block is the corner point plus 2.5R·(cos − sin, cos + sin), and upper is
				// the corner point plus 2.5R·(cos + sin, sin − cos). Example: orientation 0 gives
				// offsets (2.5R, 2.5R) and (2.5R, −2.5R).
				lowerBlockPosition = new Vector3(Math.signum(position.x)*(Table.tablePlayWidthHalf+blockRadius)-Math.sin(orientation)*(2.5*Balls.radius)+Math.cos(orientation)*(2.5*Balls.radius), Math.signum(position.y)*(Table.tablePlayHeightHalf+blockRadius)+Math.cos(orientation)*(2.5*Balls.radius)+Math.sin(orientation)*(2.5*Balls.radius), 0);
				upperBlockPosition = new Vector3(Math.signum(position.x)*(Table.tablePlayWidthHalf+blockRadius)+Math.sin(orientation)*(2.5*Balls.radius)+Math.cos(orientation)*(2.5*Balls.radius), Math.signum(position.y)*(Table.tablePlayHeightHalf+blockRadius)-Math.cos(orientation)*(2.5*Balls.radius)+Math.sin(orientation)*(2.5*Balls.radius), 0);
			}
		}
		else {
			if (index%3==1) {
				// A negative blockRadius moves the blocks inside the play edge, to y =
				// ±(tablePlayHeightHalf − 0.25R), and they sit 2.5R either side instead of 3.5R.
				blockRadius = -0.25*Balls.radius;
				lowerBlockPosition = new Vector3(-Math.sin(orientation)*(2.5*Balls.radius), Math.signum(position.y)*(Table.tablePlayHeightHalf+blockRadius), 0);
				upperBlockPosition = new Vector3(Math.sin(orientation)*(2.5*Balls.radius), Math.signum(position.y)*(Table.tablePlayHeightHalf+blockRadius), 0);
			}
			else {
				// A zero blockRadius puts the corner point exactly on the play corner.
				blockRadius = 0*Balls.radius;
				lowerBlockPosition = new Vector3(Math.signum(position.x)*(Table.tablePlayWidthHalf+blockRadius)-Math.sin(orientation)*(2.5*Balls.radius)+Math.cos(orientation)*(2.5*Balls.radius), Math.signum(position.y)*(Table.tablePlayHeightHalf+blockRadius)+Math.cos(orientation)*(2.5*Balls.radius)+Math.sin(orientation)*(2.5*Balls.radius), 0);
				upperBlockPosition = new Vector3(Math.signum(position.x)*(Table.tablePlayWidthHalf+blockRadius)+Math.sin(orientation)*(2.5*Balls.radius)+Math.cos(orientation)*(2.5*Balls.radius), Math.signum(position.y)*(Table.tablePlayHeightHalf+blockRadius)-Math.cos(orientation)*(2.5*Balls.radius)+Math.sin(orientation)*(2.5*Balls.radius), 0);
			}
		}
	}

}

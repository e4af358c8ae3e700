/*
 * Describes a circular arc cushion in the same form as InnerArcCushion. Here angle is the full
 * span, which isInArc halves, and it is widened by a tiny amount. The cull flags use the full play
 * edges as thresholds.
 */
package com.talvario.totalpool.gameplay.physics;

import com.talvario.maths.Vector3;
import com.talvario.totalpool.gameplay.Table;

public class OuterArcCushion {
	public Vector3 position;
	public double radius;
	public double orientation;
	public double angle;
	public boolean cullRight;
	public boolean cullLeft;
	public boolean cullTop;
	public boolean cullBottom;
	
	public boolean isInArc(double bearingTo) {
		// Wrap the bearing into (-PI, PI] relative to the orientation
		while (bearingTo-orientation<=-Math.PI) {
			bearingTo = bearingTo+2*Math.PI;
		}
		while (bearingTo-orientation>Math.PI) {
			bearingTo = bearingTo-2*Math.PI;
		}
		// The full span is split evenly about the orientation. Example: angle π/2 accepts bearings
		// within π/4 of it.
		return Math.abs(bearingTo-orientation)<=angle/2;
	}

	public OuterArcCushion(Vector3 startPosition, double radius, double startOrientation, double angle) {
		this.position = new Vector3(startPosition);
		this.radius = radius;
		this.orientation = startOrientation;
		// The tiny margin keeps a bearing that lands on either end of the span after rounding
		// counted as inside.
		this.angle = angle+0.000001;
		if (startPosition.x>=Table.tablePlayWidthHalf) {
			cullRight = true;
		}
		else {
			cullRight = false;
		}
		if (startPosition.x<=-Table.tablePlayWidthHalf) {
			cullLeft = true;
		}
		else {
			cullLeft = false;
		}
		if (startPosition.y>=Table.tablePlayHeightHalf) {
			cullTop = true;
		}
		else {
			cullTop = false;
		}
		if (startPosition.y<=-Table.tablePlayHeightHalf) {
			cullBottom = true;
		}
		else {
			cullBottom = false;
		}
	}

}

/*
 * Describes an arc of a circle: a centre, a radius and an angular span either side of an
 * orientation. isInArc tests whether a bearing taken from the centre falls inside that span. The
 * cull flags use half of each play half-size as their threshold, which is tighter than the
 * threshold LineCushion, OuterArcCushion and Pocket use.
 */
package com.talvario.totalpool.gameplay.physics;

import com.talvario.maths.Vector3;
import com.talvario.totalpool.gameplay.Table;

public class InnerArcCushion {
	public Vector3 position;
	public double radius;
	public double orientation;
	public double angle;
	public boolean cullRight;
	public boolean cullLeft;
	public boolean cullTop;
	public boolean cullBottom;
	
	/**
	 * Example: with orientation 0, the bearing 3π/2 wraps to −π/2, and with angle π/2 the method
	 * returns true.
	 */
	public boolean isInArc(double bearingTo) {
		// Wrap the bearing into (-PI, PI] relative to the orientation
		while (bearingTo-orientation<=-Math.PI) {
			bearingTo = bearingTo+2*Math.PI;
		}
		while (bearingTo-orientation>Math.PI) {
			bearingTo = bearingTo-2*Math.PI;
		}
		// Here angle is the half-width on each side of the orientation and is not halved.
		return Math.abs(bearingTo-orientation)<=angle;
	}

	public InnerArcCushion(Vector3 startPosition, double radius, double startOrientation, double angle) {
		this.position = new Vector3(startPosition);
		this.radius = radius;
		this.orientation = startOrientation;
		this.angle = angle;
		// A centre at or beyond a quarter of the play width or height sets the flag for that side.
		if (startPosition.x>=Table.tablePlayWidthHalf/2) {
			cullRight = true;
		}
		else {
			cullRight = false;
		}
		if (startPosition.x<=-Table.tablePlayWidthHalf/2) {
			cullLeft = true;
		}
		else {
			cullLeft = false;
		}
		if (startPosition.y>=Table.tablePlayHeightHalf/2) {
			cullTop = true;
		}
		else {
			cullTop = false;
		}
		if (startPosition.y<=-Table.tablePlayHeightHalf/2) {
			cullBottom = true;
		}
		else {
			cullBottom = false;
		}
	}

}

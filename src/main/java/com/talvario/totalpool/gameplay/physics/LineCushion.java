/*
 * Describes a straight cushion between two points. It keeps a normal vector and a direction
 * vector, both passed through nor(). A cull flag is set only when both endpoints lie on or beyond
 * the same play edge.
 */
package com.talvario.totalpool.gameplay.physics;

import com.talvario.maths.Vector3;
import com.talvario.totalpool.gameplay.Table;

public class LineCushion {
	public Vector3 position1;
	public Vector3 position2;
	public Vector3 normalVector;
	public Vector3 parallelVector;
	public boolean cullRight;
	public boolean cullLeft;
	public boolean cullTop;
	public boolean cullBottom;

	public LineCushion(Vector3 startPosition1, Vector3 startPosition2) {
		// Keeps the caller's vector objects. Changing them later moves the endpoints, but the
		// normal and direction vectors are not recomputed.
		this.position1 = startPosition1;
		this.position2 = startPosition2;
		// This is the direction rotated 90 degrees. Example: from (0,0) to (1,0) it gives (0,1).
		this.normalVector = new Vector3(startPosition1.y-startPosition2.y, startPosition2.x-startPosition1.x, 0);
		this.normalVector.nor();
		// Points from position2 towards position1.
		this.parallelVector = new Vector3(startPosition1.x-startPosition2.x, startPosition1.y-startPosition2.y, 0);
		this.parallelVector.nor();
		if (startPosition1.x>=Table.tablePlayWidthHalf && startPosition2.x>=Table.tablePlayWidthHalf) {
			cullRight = true;
		}
		else {
			cullRight = false;
		}
		if (startPosition1.x<=-Table.tablePlayWidthHalf && startPosition2.x<=-Table.tablePlayWidthHalf) {
			cullLeft = true;
		}
		else {
			cullLeft = false;
		}
		if (startPosition1.y>=Table.tablePlayHeightHalf && startPosition2.y>=Table.tablePlayHeightHalf) {
			cullTop = true;
		}
		else {
			cullTop = false;
		}
		if (startPosition1.y<=-Table.tablePlayHeightHalf && startPosition2.y<=-Table.tablePlayHeightHalf) {
			cullBottom = true;
		}
		else {
			cullBottom = false;
		}
	}

}

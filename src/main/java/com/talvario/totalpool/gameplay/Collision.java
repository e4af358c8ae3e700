/*
 * Describes one physics event: a type code, the time it happens, the first ball, and the second
 * object it involves, which may be another ball, a straight cushion, an outer or inner arc
 * cushion, or a pocket. set copies references, not objects, so both collisions then share the same
 * ball and cushion instances.
 */
package com.talvario.totalpool.gameplay;

import com.talvario.totalpool.gameplay.physics.InnerArcCushion;
import com.talvario.totalpool.gameplay.physics.LineCushion;
import com.talvario.totalpool.gameplay.physics.OuterArcCushion;
import com.talvario.totalpool.gameplay.physics.PhysicsBall;
import com.talvario.totalpool.gameplay.physics.Pocket;

public class Collision {
	public int type;
	
	public PhysicsBall ball1;
	
	public PhysicsBall ball2;
	public LineCushion lineCushion;
	public OuterArcCushion outerArcCushion;
	public InnerArcCushion innerArcCushion;
	public Pocket circlePocket;
	
	public double time;
	
	public void set(Collision collision) {
		type = collision.type;
		time = collision.time;
		
		ball1 = collision.ball1;
		
		ball2 = collision.ball2;
		lineCushion = collision.lineCushion;
		outerArcCushion = collision.outerArcCushion;
		innerArcCushion = collision.innerArcCushion;
		circlePocket = collision.circlePocket;
	}
}

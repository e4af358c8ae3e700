/*
 * Holds a ball's number and colour code; set copies both fields from another ball.
 */
package com.talvario.totalpool.gameplay;

public class Ball {
	public int number;
	public int colour;
	
	public Ball(int number, int colour) {
		this.number = number;
		this.colour = colour;
	}
	
	public void set(Ball ball) {
		number = ball.number;
		colour = ball.colour;
	}
}

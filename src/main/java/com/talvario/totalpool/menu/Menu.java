/*
 * Drives the menu as one block of static state: it passes input to the current MenuScreen, rolls
 * sixteen background balls across the screen, and blends the background between two slots when
 * screens change. initialize builds the front screen and then calls open, which creates
 * physicsBall; update and renderBalls read that array every frame. switchTo puts the outgoing
 * screen's look in slot 1 and the incoming screen's look in slot 2. update then ramps the blend
 * from 0 to 1 over fadeInTime, and afterwards hands the background to the current screen's scroll
 * list.
 */
package com.talvario.totalpool.menu;

import com.badlogic.gdx.graphics.Color;
import com.talvario.maths.Rand;
import com.talvario.maths.Vector3;
import com.talvario.totalpool.AudioController;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.HUD.KeyboardPage;
import com.talvario.totalpool.HUD.OptionBar;
import com.talvario.totalpool.HUD.OptionsPage;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.gameplay.Ball;
import com.talvario.totalpool.gameplay.BallRender;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.physics.Physics;
import com.talvario.totalpool.gameplay.physics.PhysicsBall;
import com.talvario.totalpool.rendering.Renderer;

public class Menu {

	/**
	 * Root of the screen tree; resize starts here, so only screens reachable through children get
	 * resized.
	 */
	public static FrontMenuScreen main;
	
	/**
	 * Receives all forwarded input and per-frame updates.
	 */
	public static MenuScreen current;
	/**
	 * Screen being faded from; it is null until the first switchTo, and update uses that to skip
	 * the fade.
	 */
	public static MenuScreen last;
	
	/**
	 * Length of a screen fade; if frameTime is 1/60 it lasts ten updates.
	 */
	static final float fadeInTime = 1f/6f;
	/**
	 * Time since the last switchTo; it stops growing at fadeInTime, which marks the fade as done.
	 */
	public static float interpolatingTime;
	/**
	 * Blend weights from 0 to 1 between slot 1 and slot 2, set from fade progress or from the
	 * scroll position of the current screen's first list.
	 */
	public static float colourInterpolation;
	public static float rendersInterpolation;
	
	public static float fadeDownTime;
	public static boolean isFadeDown;
	
	/**
	 * Background balls, indexed like Balls.balls.
	 */
	public static PhysicsBall[] physicsBall;
	/**
	 * Cleared when backing out of a child screen and set again by start or initialize.
	 */
	public static boolean isIn;
	
	/**
	 * Slot 1 and slot 2 table colours and ball render sets, written by MenuScreen.setBackground.
	 */
	public static Color colour1;
	public static Color colour2;	
	
	public static BallRender[] renders1;
	public static BallRender[] renders2;
	
	/**
	 * Half extents of the area the balls cross; the height is fixed and the width follows the
	 * aspect ratio, e.g. 1.5 × 16/9 ≈ 2.667.
	 */
	public static double backgroundWidthHalf;
	public static double backgroundHeightHalf = 1.5;	
		
	public static void initialize() {
		// create nav items
		main = new FrontMenuScreen();
		
		// set initial parameters
		main.update();
		// load recurses into every child, so the whole screen tree is loaded here.
		main.load();
		current = main;
		last = null;
		interpolatingTime = 0;
		isIn = true;
		
		OptionsPage.load();
		KeyboardPage.load();
		
		AudioController.startThemeMusic(0.5f);
		
		// Creates physicsBall, which must exist before the first update or renderBalls.
		open();
	}

	public static void touch() {
		current.touch();
	}
	public static void drag() {
		current.drag();
	}
	public static void untouch() {
		current.untouch();
	}	
	
	public static void update() {
		ScreenController.isNotStill = true;
		
		// Recomputed each frame so the bounds follow any aspect ratio change.
		backgroundWidthHalf = backgroundHeightHalf*Display.gameAspectRatio;		
		
		// update background balls
		for (int i = 0; i < physicsBall.length; i++) {
			
			// calculate new position
			physicsBall[i].currentState.position.add(physicsBall[i].currentState.velocity.x*ScreenController.frameTime, physicsBall[i].currentState.velocity.y*ScreenController.frameTime, 0);
			
			// calculate angular velocity
			physicsBall[i].currentState.angularVelocity.set(-physicsBall[i].currentState.velocity.y/Balls.radius, physicsBall[i].currentState.velocity.x/Balls.radius, 0);
		
			// update orientation
			double angle = physicsBall[i].currentState.angularVelocity.len();
			// The ball rolls without slipping: its angular velocity (-vy/r, vx/r, 0) is
			// perpendicular to travel with size speed/r, and the axis is that vector made unit
			// length, left alone when the ball is still to avoid dividing by zero.
			physicsBall[i].axis.set(physicsBall[i].currentState.angularVelocity);
			if (angle != 0) { physicsBall[i].axis.div(angle); }			
			angle *= ScreenController.frameTime;
			// Multiplies in this frame's axis-angle rotation as a quaternion (axis·sin(a/2),
			// cos(a/2)).
			physicsBall[i].currentState.orientation.mulLeft(physicsBall[i].axis.x*Math.sin(angle/2), physicsBall[i].axis.y*Math.sin(angle/2), physicsBall[i].axis.z*Math.sin(angle/2), Math.cos(angle/2));
			// Renormalised every frame so rounding does not drift it from unit length.
			physicsBall[i].currentState.orientation.nor();
			
			// re-place balls that are potted or have left the screen
			if (physicsBall[i].currentState.isPotted ||
					physicsBall[i].currentState.position.x > backgroundWidthHalf + 2*Balls.radius ||
					physicsBall[i].currentState.position.y > backgroundHeightHalf + 2*Balls.radius ||
					physicsBall[i].currentState.position.x < -backgroundWidthHalf - 2*Balls.radius ||
					physicsBall[i].currentState.position.y < -backgroundHeightHalf - 2*Balls.radius) {
				// A ball is re-placed only once it is 2 radii past an edge, so it has left view
				// first; potted balls here are ones parked by a failed placement, so they retry
				// every update.
				placeMenuBall(i, true);				
			}
		}		
		
		// update menu interpolation
		if (interpolatingTime < fadeInTime) { interpolatingTime += ScreenController.frameTime; }		
		
		// update current menu pages
		current.update();
		
		// update background colours
		if (interpolatingTime >= fadeInTime || last == null) { 
			// no fade required
			current.setBackground(0);
		} else {
			// fade required
			colourInterpolation = interpolatingTime/fadeInTime;
			// Both weights track fade progress: a time of 0.0833 out of 1/6 gives 0.5, halfway
			// from slot 1 to slot 2.
			rendersInterpolation = interpolatingTime/fadeInTime;
		}
	}
	
	/**
	 * Gives ball index a random straight path at speed 2 and returns whether the placement held.
	 * With isOnEdge false the ball starts at a random point inset one radius from the bounds; with
	 * true it starts where its line crosses the border 2 radii outside view, so it rolls in. If
	 * its path or current spot comes within 3 radii of another ball, it is parked instead.
	 */
	public static boolean placeMenuBall(int index, boolean isOnEdge) {
	
		// place ball randomly
		double positionX = -backgroundWidthHalf + Balls.radius + (2*backgroundWidthHalf -2*Balls.radius)*Rand.next();
		double positionY = -backgroundHeightHalf + Balls.radius + (2*backgroundHeightHalf -2*Balls.radius)*Rand.next();
		
		// get direction vector
		double angle = Math.PI*Rand.next();
		// Slope of the travel line; an angle of π/4 gives m = 1.
		double m = Math.tan(angle);
		
		// get y-intercept
		double c = positionY- m*positionX;
		
		// pick direction of travel
		boolean isPositive;
		// Picks the direction along the line, which also picks the edge the ball enters from.
		if (Rand.next() > 0.5) { isPositive = true; }
		else { isPositive = false; }
		
		// find intercepts
		double heightIntercept1 = (-backgroundHeightHalf - 2*Balls.radius - c)/m;
		// These are the x values where the line meets the bottom (1) and top (2) borders, and the
		// y values where it meets the left (1) and right (2) borders. When m = 0 the height
		// intercepts become infinite or NaN, so the span checks fail.
		double heightIntercept2 = (backgroundHeightHalf + 2*Balls.radius - c)/m;
		double widthIntercept1 = (-backgroundWidthHalf -2*Balls.radius)*m + c;
		double widthIntercept2 = (backgroundWidthHalf + 2*Balls.radius)*m + c;
		
		// check if off edge
		if (isOnEdge) {
			
			// check height intercept
			if (m > 0) {
				// On a rising line, a ball moving in +x starts at the bottom crossing and one
				// moving in -x starts at the top crossing; only the bottom crossing is checked
				// against the span.
				if (heightIntercept1 > -backgroundWidthHalf -2*Balls.radius && heightIntercept1 < backgroundWidthHalf + 2*Balls.radius) {
					// check left right
					if (!isPositive) {
						// make negative
						physicsBall[index].currentState.position.x = heightIntercept1;
						physicsBall[index].currentState.position.y = -backgroundHeightHalf - 2*Balls.radius;
					} else {
						// make positive
						physicsBall[index].currentState.position.x = heightIntercept2;
						physicsBall[index].currentState.position.y = backgroundHeightHalf + 2*Balls.radius;
					}
				}
			} else {
				if (heightIntercept2 > -backgroundWidthHalf -2*Balls.radius && heightIntercept2 < backgroundWidthHalf + 2*Balls.radius) {
					// check left right
					if (!isPositive) {
						// make positive
						physicsBall[index].currentState.position.x = heightIntercept2;
						physicsBall[index].currentState.position.y = backgroundHeightHalf + 2*Balls.radius;
					} else {
						// make negative
						physicsBall[index].currentState.position.x = heightIntercept1;
						physicsBall[index].currentState.position.y = -backgroundHeightHalf - 2*Balls.radius;
					}
				}
			}
			
			// check width intercept
			if (m > -1 && m < 1) {
				// Runs after the height checks, so a side crossing that lies within the vertical
				// span overrides the top or bottom start.
				if (widthIntercept1 > -backgroundHeightHalf - 2*Balls.radius && widthIntercept1 < backgroundHeightHalf + 2*Balls.radius) {
					// check left right
					if (!isPositive) {
						// make negative
						physicsBall[index].currentState.position.x = -backgroundWidthHalf - 2*Balls.radius;
						physicsBall[index].currentState.position.y = widthIntercept1;
					} else {
						// make positive
						physicsBall[index].currentState.position.x = backgroundWidthHalf + 2*Balls.radius;
						physicsBall[index].currentState.position.y = widthIntercept2;
					}
				}
			} else {
				if (widthIntercept2 > -backgroundHeightHalf - 2*Balls.radius && widthIntercept2 < backgroundHeightHalf + 2*Balls.radius) {
					// check left right
					if (!isPositive) {
						// make positive
						physicsBall[index].currentState.position.x = backgroundWidthHalf + 2*Balls.radius;
						physicsBall[index].currentState.position.y = widthIntercept2;
					} else {
						// make negative
						physicsBall[index].currentState.position.x = -backgroundWidthHalf - 2*Balls.radius;
						physicsBall[index].currentState.position.y = widthIntercept1;
					}
				}
			}		
		} else {
			// put inside
			physicsBall[index].currentState.position.x = positionX;
			physicsBall[index].currentState.position.y = positionY;
		}
		
		// set direction
		if (!isPositive) {
			// (1, m)/sqrt(1 + m²) has unit length, so speed is always 2; m = 1 gives (1.414,
			// 1.414).
			physicsBall[index].currentState.velocity.x = 2/Math.sqrt(1 + m*m);
			physicsBall[index].currentState.velocity.y = 2*m/Math.sqrt(1 + m*m);		
		} else {
			physicsBall[index].currentState.velocity.x = -2/Math.sqrt(1 + m*m);
			physicsBall[index].currentState.velocity.y = -2*m/Math.sqrt(1 + m*m);				
		}
		
		// check not in other ball's path
		for (int j = 0; j < physicsBall.length; j++) {
			if (index != j) {
				// Tests ball j's position relative to ball index as a segment from 1000 time units
				// back to 1000 ahead, against a 3-radius circle at the origin, so whole paths are
				// compared; a result below 1 counts as too close.
				if (1 > Physics.lineCircleTest(
						physicsBall[j].currentState.position.x - 1000*physicsBall[j].currentState.velocity.x - (physicsBall[index].currentState.position.x - 1000*physicsBall[index].currentState.velocity.x), 
						physicsBall[j].currentState.position.y - 1000*physicsBall[j].currentState.velocity.y - (physicsBall[index].currentState.position.y- 1000*physicsBall[index].currentState.velocity.y),
						physicsBall[j].currentState.position.x + 1000*physicsBall[j].currentState.velocity.x - (physicsBall[index].currentState.position.x + 1000*physicsBall[index].currentState.velocity.x), 
						physicsBall[j].currentState.position.y + 1000*physicsBall[j].currentState.velocity.y - (physicsBall[index].currentState.position.y + 1000*physicsBall[index].currentState.velocity.y), 
						0, 0, 3*Balls.radius)) {
					
					// move ball off table
					physicsBall[index].currentState.position.x = -backgroundWidthHalf -3*Balls.radius;
					physicsBall[index].currentState.velocity.x = 0;
					physicsBall[index].currentState.velocity.y = 0;
					// Marked potted so renderBalls hides it and the next update tries again.
					physicsBall[index].currentState.isPotted = true;
					
					return false;
				} else if (physicsBall[j].currentState.position.dst2(physicsBall[index].currentState.position) < 9*Balls.radiusSquared) {
					
					// move ball off table
					physicsBall[index].currentState.position.x = -backgroundWidthHalf -3*Balls.radius;
					physicsBall[index].currentState.velocity.x = 0;
					physicsBall[index].currentState.velocity.y = 0;
					physicsBall[index].currentState.isPotted = true;
					
					return false;
				}
			}
		}
		// Cleared only after every other ball passes, which revives a ball parked by an earlier
		// try.
		physicsBall[index].currentState.isPotted = false;
		
		return true;	
	}
	
	/**
	 * At the top level, current.back fades to exit instead of switching screens.
	 */
	public static void back() {
		// keep track if top level
		if (current.hasParent) { isIn = false; }
		
		// run back behaviour
		current.back();
	}
	
	/**
	 * Rebuilds all balls and places each inside view, so the menu opens already filled. Crowded
	 * balls stay parked and roll in from an edge on later updates.
	 */
	public static void open() {
		// setup balls
		Balls.balls = new Ball[16];
		Balls.initializeMenuBalls();
		for (int i = 0; i < 16; i++) {
			Balls.balls[i] = new Ball(i, 0);
		}
		
		// create ball physics
		physicsBall = new PhysicsBall[16];
		for (int i = 0; i < physicsBall.length; i++) {
			physicsBall[i] = new PhysicsBall(new Vector3(), i);
		}
		
		// Must be set before placing, since placeMenuBall reads it for the bounds.
		backgroundWidthHalf = backgroundHeightHalf*Display.gameAspectRatio;
		
		// place physics balls
		for (int i = 0; i < physicsBall.length; i++) {
			placeMenuBall(i, false);
		}
		
		// setup table
		Table.initializeMenuTable();
	}
	
	/**
	 * The outgoing screen writes slot 1 while it is still current, and the destination writes slot
	 * 2 only after load and open have set up its lists. Resetting interpolatingTime restarts the
	 * blend.
	 */
	public static void switchTo(MenuScreen destination) {
		last = current;
		last.setBackground(1);
		
		interpolatingTime = 0;
		current = destination;
		current.load();
		current.open();
		current.setBackground(2);
	}
	
	/**
	 * Ignored while the start button is inactive, including selections forwarded from a scroll
	 * list.
	 */
	public static void start() {
		// check active
		if (OptionBar.startButton.isActive) {
			// update in value
			isIn = true;
			
			// play sound
			AudioController.menuNavForward();
			
			// start selection
			current.start();
		}
	}
	
	/**
	 * Balls keep their positions; any now outside the new bounds are re-placed on the next update.
	 */
	public static void resize() {
		// resize background balls
		backgroundWidthHalf = backgroundHeightHalf*Display.gameAspectRatio;	
		
		// resize nav items
		main.resize();
	}
	
	/**
	 * Each visible ball is drawn with its slot 1 render, passing 1. It is drawn again with slot 2,
	 * passing rendersInterpolation, once the blend has started and the two renders differ.
	 */
	public static void renderBalls() {
		for (int i = 0; i < physicsBall.length; i++) {
			// check not potted
			if (!physicsBall[i].currentState.isPotted) {
				// render old version
				Renderer.renderBall(physicsBall[i], renders1[i], 1, Renderer.menuBallCamera);
				// check new version required
				if (rendersInterpolation > 0) {
					// check new is different
					if (renders2[i] != renders1[i]) {
						// render new
						Renderer.renderBall(physicsBall[i], renders2[i], rendersInterpolation, Renderer.menuBallCamera);
					}
				}
			}
		}
	}
}

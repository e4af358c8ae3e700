/*
 * Holds, as static state, the ball appearance tables and the physical constants that the rest of
 * the game shares. initialize builds five UK and five US appearance sets, plus one all-white
 * render table. Each set gives a Color, an icon and a render for each ball index 0 to 15, and four
 * group icons. initializeUKBalls or initializeUSBalls then sets the radius and the derived mass
 * and inertia values, points ballColours, ballIcons, colourIcons and ballRenders at the chosen
 * set, and creates a new array of sixteen Ball objects. initializeMenuBalls sets only the physics
 * values. initialize must run before either table-selecting method, because those index the arrays
 * it creates.
 */
package com.talvario.totalpool.gameplay;

import com.badlogic.gdx.graphics.Color;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.UI.BallIcon;

/**
 * Has only static members, so every caller sees the same tables and the physics values from
 * whichever initializer ran last.
 */
public class Balls {

	/**
	 * Count of balls, cue ball included, used to size every per-ball array here. Several loops
	 * below use the literals 8 and 16 directly, so those literals and this value must change
	 * together.
	 */
	public static final int number = 16;

	/**
	 * Group code for each ball index, filled by initialize: 0 for the cue ball, 1 for balls 1 to
	 * 7, 3 for ball 8 and 2 for balls 9 to 15. The UK and US initializers pass the same codes as
	 * the second Ball argument, and the codes match the slot order of each colourIcons row.
	 */
	public static int[] colours;

	/**
	 * Five UK render sets indexed [set][ball]; within one set several slots hold the same
	 * BallRender object.
	 */
	public static BallRender[][] ballRendersUK;
	/**
	 * Five US render sets indexed [set][ball]; here every slot gets its own BallRender.
	 */
	public static BallRender[][] ballRendersUS;
	/**
	 * Row of ballRendersUK or ballRendersUS chosen by initializeUKBalls or initializeUSBalls; null
	 * until one of them runs, and initializeMenuBalls leaves it as it is.
	 */
	public static BallRender[] ballRenders;
	/**
	 * Sixteen slots that all hold one BallRender with the uniform texture in white; neither
	 * table-selecting method changes it.
	 */
	public static BallRender[] ballRendersWhite;

	/**
	 * Five UK colour sets; within a set, balls 1 to 7 hold one Color object and balls 9 to 15 hold
	 * another.
	 */
	public static Color[][] ballColoursUK;
	/**
	 * Five US colour sets; in each set ball 9+k holds the same Color object as ball 1+k, for k
	 * from 0 to 6.
	 */
	public static Color[][] ballColoursUS;
	/**
	 * Row of ballColoursUK or ballColoursUS chosen by the last table-selecting initializer.
	 */
	public static Color[] ballColours;

	/**
	 * UK icon sets; as with the renders, balls 2 to 7 reuse ball 1's icon object and balls 10 to
	 * 15 reuse ball 9's.
	 */
	public static BallIcon[][] ballIconsUK;
	/**
	 * US icon sets: balls 1 to 8 get single-colour icons, and balls 9 to 15 get two-colour icons.
	 */
	public static BallIcon[][] ballIconsUS;
	/**
	 * Row of ballIconsUK or ballIconsUS chosen by the last table-selecting initializer.
	 */
	public static BallIcon[] ballIcons;

	/**
	 * Four icons per UK set, one per group code from colours: slot 0 is the cue icon, slot 1 the
	 * ball-1 icon, slot 2 the ball-9 icon and slot 3 the ball-8 icon. All four are shared with
	 * ballIconsUK.
	 */
	public static BallIcon[][] colourIconsUK;
	/**
	 * Four icons per US set in the same group-code order. Slots 1 and 2 are new light-grey icons
	 * rather than any ball's own icon, while slots 0 and 3 are shared with ballIconsUS.
	 */
	public static BallIcon[][] colourIconsUS;
	/**
	 * Row of colourIconsUK or colourIconsUS chosen by the last table-selecting initializer,
	 * indexed by group code.
	 */
	public static BallIcon[] colourIcons;

	/**
	 * Set by whichever initializer ran last. radiusSquared, inertiaTensor and inverseInertiaTensor
	 * are derived from it and only agree with it when recomputed together.
	 */
	public static double radius;
	public static double radiusSquared;
	/**
	 * Starts at 1, and every initializer sets it back to 1.
	 */
	public static double mass = 1;
	/**
	 * 1 / mass; stays 0, the default for a static double, until one of the initializers runs.
	 */
	public static double inverseMass;
	/**
	 * Moment of inertia of a solid sphere, 0.4 * mass * radius squared, kept as a single scalar.
	 */
	public static double inertiaTensor;
	/**
	 * 1 / inertiaTensor; with the UK radius this comes to about 3875.
	 */
	public static double inverseInertiaTensor;

	/**
	 * Ball objects for the current game. Each table-selecting initializer replaces it with a new
	 * array; initializeMenuBalls does not touch it.
	 */
	public static Ball[] balls;

	/**
	 * Builds every appearance table. It reads the Assets texture fields as they are at call time,
	 * so the renders hold whatever those fields referenced then. Calling it again replaces all
	 * tables with new objects, but ballRenders, ballColours and the other selected-row fields keep
	 * pointing at the old rows until a table-selecting method runs again.
	 */
	public static void initialize() {

		// Group codes by ball index; see the field comment for the mapping. Changing one here
		// without changing the Ball arguments in the UK and US initializers would put the two out
		// of step.
		Balls.colours = new int[number];
		Balls.colours[0] = 0;
		Balls.colours[1] = 1;
		Balls.colours[2] = 1;
		Balls.colours[3] = 1;
		Balls.colours[4] = 1;
		Balls.colours[5] = 1;
		Balls.colours[6] = 1;
		Balls.colours[7] = 1;
		Balls.colours[8] = 3;
		Balls.colours[9] = 2;
		Balls.colours[10] = 2;
		Balls.colours[11] = 2;
		Balls.colours[12] = 2;
		Balls.colours[13] = 2;
		Balls.colours[14] = 2;
		Balls.colours[15] = 2;

		// Only slot 0 is built, at the end of this method; the other slots point to it.
		Balls.ballRendersWhite = new BallRender[number];

		// Each UK and US table has five rows, so the type argument of the selecting methods must
		// be 0 to 4; any other value throws ArrayIndexOutOfBoundsException there.
		Balls.ballColoursUK = new Color[5][number];
		Balls.ballIconsUK = new BallIcon[5][number];
		// Four columns, one for each group code in colours.
		Balls.colourIconsUK = new BallIcon[5][4];
		Balls.ballRendersUK = new BallRender[5][number];

		Balls.ballColoursUS = new Color[5][number];
		Balls.ballIconsUS = new BallIcon[5][number];
		Balls.colourIconsUS = new BallIcon[5][4];
		Balls.ballRendersUS = new BallRender[5][number];

		// Shared palette. These Color objects are placed by reference into several sets, and a
		// libGDX Color is mutable, so changing one in place changes every set that holds it. Each
		// component is a 0-255 value divided by 255 to fit libGDX's 0-1 range.
		final Color white = new Color(1, 1, 1, 1);
		// Cue ball colour in every set except UK set 4. It is also the base layer of most layered
		// renders.
		final Color cue = new Color(1, 247f / 255f, 185f / 255f, 1);
		// Used only in the US colourIcons slots 1 and 2.
		final Color lightGrey = new Color(91f / 255f, 91f / 255f, 91f / 255f, 1);
		// Every ball-8 icon uses darkGrey rather than black. It is also the first colour of the US
		// set 4 stripe icons and ball 8's colour in US set 3.
		final Color darkGrey = new Color(60f / 255f, 60f / 255f, 60f / 255f, 1);
		final Color red = new Color(180f / 255f, 0, 0, 1);
		final Color yellow = new Color(232f / 255f, 196f / 255f, 27f / 255f, 1);
		final Color black = new Color(20f / 255f, 20f / 255f, 20f / 255f, 1);
		final Color blue = new Color(4f / 255f, 25f / 255f, 184f / 255f, 1);
		final Color purple = new Color(83f / 255f, 32f / 255f, 165f / 255f, 1);
		final Color orange = new Color(229f / 255f, 101f / 255f, 5f / 255f, 1);
		final Color green = new Color(31f / 255f, 127f / 255f, 18f / 255f, 1);
		final Color tan = new Color(132f / 255f, 9f / 255f, 36f / 255f, 1);

		// uk balls
		
		Balls.ballColoursUK[0][0] = cue;
		// UK set 0: balls 1 to 7 take red and balls 9 to 15 yellow, so there are only two
		// object-ball colours besides cue and black.
		for (int i = 1; i < 8; i++) {
			Balls.ballColoursUK[0][i] = red;
		}
		Balls.ballColoursUK[0][8] = black;
		for (int i = 9; i < 16; i++) {
			Balls.ballColoursUK[0][i] = yellow;
		}
		
		// Only two new icons are made for the fourteen object balls. The loops copy references, so
		// balls 2 to 7 all share ball 1's icon object.
		Balls.ballIconsUK[0][0] = new BallIcon(Balls.ballColoursUK[0][0]);
		Balls.ballIconsUK[0][1] = new BallIcon(Balls.ballColoursUK[0][1]);
		for (int i = 2; i < 8; i++) {
			Balls.ballIconsUK[0][i] = Balls.ballIconsUK[0][1];
		}
		// Ball 8's icon is built from darkGrey, not from the black used for its render.
		Balls.ballIconsUK[0][8] = new BallIcon(darkGrey);
		Balls.ballIconsUK[0][9] = new BallIcon(Balls.ballColoursUK[0][9]);
		for (int i = 10; i < 16; i++) {
			Balls.ballIconsUK[0][i] = Balls.ballIconsUK[0][9];
		}
		
		// Indexed by the group codes from colours. For example, ball 12 has code 2, and
		// colourIconsUK[0][2] is the same object as ballIconsUK[0][12], since both point at ball
		// 9's icon.
		Balls.colourIconsUK[0][0] = Balls.ballIconsUK[0][0];
		Balls.colourIconsUK[0][1] = Balls.ballIconsUK[0][1];
		Balls.colourIconsUK[0][2] = Balls.ballIconsUK[0][9];
		Balls.colourIconsUK[0][3] = Balls.ballIconsUK[0][8];
		
		// Plain balls get the two-argument render: the uniform texture with one colour.
		Balls.ballRendersUK[0][0] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUK[0][0]);
		Balls.ballRendersUK[0][1] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUK[0][1]);
		for (int i = 2; i < 8; i++) {
			Balls.ballRendersUK[0][i] = Balls.ballRendersUK[0][1];
		}
		// Ball 8 is the only layered render in this set. It has three texture and colour pairs:
		// the uniform texture in the cue colour, the number-8 texture in black, and the solid
		// texture in black.
		Balls.ballRendersUK[0][8] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUK[0][0], Assets.textureBallNumber[8], Balls.ballColoursUK[0][8], Assets.textureBallSolid, Balls.ballColoursUK[0][8]);
		Balls.ballRendersUK[0][9] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUK[0][9]);
		for (int i = 10; i < 16; i++) {
			Balls.ballRendersUK[0][i] = Balls.ballRendersUK[0][9];
		}

		// UK set 1 is set 0 with blue instead of red for balls 1 to 7; every other slot follows
		// the same pattern.
		Balls.ballColoursUK[1][0] = cue;
		for (int i = 1; i < 8; i++) {
			Balls.ballColoursUK[1][i] = blue;
		}
		Balls.ballColoursUK[1][8] = black;
		for (int i = 9; i < 16; i++) {
			Balls.ballColoursUK[1][i] = yellow;
		}

		Balls.ballIconsUK[1][0] = new BallIcon(Balls.ballColoursUK[1][0]);
		Balls.ballIconsUK[1][1] = new BallIcon(Balls.ballColoursUK[1][1]);
		for (int i = 2; i < 8; i++) {
			Balls.ballIconsUK[1][i] = Balls.ballIconsUK[1][1];
		}
		Balls.ballIconsUK[1][8] = new BallIcon(darkGrey);
		Balls.ballIconsUK[1][9] = new BallIcon(Balls.ballColoursUK[1][9]);
		for (int i = 10; i < 16; i++) {
			Balls.ballIconsUK[1][i] = Balls.ballIconsUK[1][9];
		}
		
		Balls.colourIconsUK[1][0] = Balls.ballIconsUK[1][0];
		Balls.colourIconsUK[1][1] = Balls.ballIconsUK[1][1];
		Balls.colourIconsUK[1][2] = Balls.ballIconsUK[1][9];
		Balls.colourIconsUK[1][3] = Balls.ballIconsUK[1][8];
		
		Balls.ballRendersUK[1][0] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUK[1][0]);
		Balls.ballRendersUK[1][1] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUK[1][1]);
		for (int i = 2; i < 8; i++) {
			Balls.ballRendersUK[1][i] = Balls.ballRendersUK[1][1];
		}
		// Ball 8 is layered the same way as in set 0.
		Balls.ballRendersUK[1][8] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUK[1][0], Assets.textureBallNumber[8], Balls.ballColoursUK[1][8], Assets.textureBallSolid, Balls.ballColoursUK[1][8]);
		Balls.ballRendersUK[1][9] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUK[1][9]);
		for (int i = 10; i < 16; i++) {
			Balls.ballRendersUK[1][i] = Balls.ballRendersUK[1][9];
		}

		// UK set 2 creates its own red and yellow Color objects instead of taking them from the
		// palette, so in-place changes to the palette do not reach this set's object balls.
		Balls.ballColoursUK[2][0] = cue;
		Balls.ballColoursUK[2][1] = new Color(170f / 255f, 0f / 255f, 0f / 255f, 1);
		for (int i = 2; i < 8; i++) {
			Balls.ballColoursUK[2][i] = Balls.ballColoursUK[2][1];
		}
		Balls.ballColoursUK[2][8] = black;
		Balls.ballColoursUK[2][9] = new Color(255f / 255f, 195f / 255f, 0f / 255f, 1);
		for (int i = 10; i < 16; i++) {
			Balls.ballColoursUK[2][i] = Balls.ballColoursUK[2][9];
		}

		Balls.ballIconsUK[2][0] = new BallIcon(Balls.ballColoursUK[2][0]);
		Balls.ballIconsUK[2][1] = new BallIcon(Balls.ballColoursUK[2][1]);
		for (int i = 2; i < 8; i++) {
			Balls.ballIconsUK[2][i] = Balls.ballIconsUK[2][1];
		}
		// Unlike the other UK sets, ball 8's icon here is the two-colour form: the cue colour,
		// then darkGrey.
		Balls.ballIconsUK[2][8] = new BallIcon(Balls.ballColoursUK[2][0], darkGrey);
		Balls.ballIconsUK[2][9] = new BallIcon(Balls.ballColoursUK[2][9]);
		for (int i = 10; i < 16; i++) {
			Balls.ballIconsUK[2][i] = Balls.ballIconsUK[2][9];
		}
		
		Balls.colourIconsUK[2][0] = Balls.ballIconsUK[2][0];
		Balls.colourIconsUK[2][1] = Balls.ballIconsUK[2][1];
		Balls.colourIconsUK[2][2] = Balls.ballIconsUK[2][9];
		Balls.colourIconsUK[2][3] = Balls.ballIconsUK[2][8];
		
		// The cue ball gets a second pair, the spotted cue texture in white over the uniform base.
		// Only this set and US set 1 do this.
		Balls.ballRendersUK[2][0] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUK[2][0], Assets.textureCueBallSpotted, white);
		Balls.ballRendersUK[2][1] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUK[2][1]);
		for (int i = 2; i < 8; i++) {
			Balls.ballRendersUK[2][i] = Balls.ballRendersUK[2][1];
		}
		// Ball 8 here uses the stripe texture for its black layer instead of the solid texture.
		// Its number layer reads the palette black directly, which is the same object as
		// ballColoursUK[2][8].
		Balls.ballRendersUK[2][8] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUK[2][0], Assets.textureBallNumber[8], black, Assets.textureBallStripe, Balls.ballColoursUK[2][8]);
		Balls.ballRendersUK[2][9] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUK[2][9]);
		for (int i = 10; i < 16; i++) {
			Balls.ballRendersUK[2][i] = Balls.ballRendersUK[2][9];
		}

		// UK set 3: red for balls 1 to 7 and blue for balls 9 to 15.
		Balls.ballColoursUK[3][0] = cue;
		for (int i = 1; i < 8; i++) {
			Balls.ballColoursUK[3][i] = red;
		}
		Balls.ballColoursUK[3][8] = black;
		for (int i = 9; i < 16; i++) {
			Balls.ballColoursUK[3][i] = blue;
		}

		Balls.ballIconsUK[3][0] = new BallIcon(Balls.ballColoursUK[3][0]);
		Balls.ballIconsUK[3][1] = new BallIcon(Balls.ballColoursUK[3][1]);
		for (int i = 2; i < 8; i++) {
			Balls.ballIconsUK[3][i] = Balls.ballIconsUK[3][1];
		}
		Balls.ballIconsUK[3][8] = new BallIcon(darkGrey);
		Balls.ballIconsUK[3][9] = new BallIcon(Balls.ballColoursUK[3][9]);
		for (int i = 10; i < 16; i++) {
			Balls.ballIconsUK[3][i] = Balls.ballIconsUK[3][9];
		}
		
		Balls.colourIconsUK[3][0] = Balls.ballIconsUK[3][0];
		Balls.colourIconsUK[3][1] = Balls.ballIconsUK[3][1];
		Balls.colourIconsUK[3][2] = Balls.ballIconsUK[3][9];
		Balls.colourIconsUK[3][3] = Balls.ballIconsUK[3][8];
		
		Balls.ballRendersUK[3][0] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUK[3][0]);
		Balls.ballRendersUK[3][1] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUK[3][1]);
		for (int i = 2; i < 8; i++) {
			Balls.ballRendersUK[3][i] = Balls.ballRendersUK[3][1];
		}
		// In this set and in set 4, ball 8 is a plain uniform render in black with no number
		// layer.
		Balls.ballRendersUK[3][8] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUK[3][8]);
		Balls.ballRendersUK[3][9] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUK[3][9]);
		for (int i = 10; i < 16; i++) {
			Balls.ballRendersUK[3][i] = Balls.ballRendersUK[3][9];
		}

		// UK set 4 is all greys: a new white Color for the cue ball instead of the shared cue
		// colour, two greys for the object balls, and black for ball 8.
		Balls.ballColoursUK[4][0] = new Color(1, 1, 1, 1);
		Balls.ballColoursUK[4][1] = new Color(70f / 255f, 70f / 255f, 70f / 255f, 1);
		for (int i = 2; i < 8; i++) {
			Balls.ballColoursUK[4][i] = Balls.ballColoursUK[4][1];
		}
		Balls.ballColoursUK[4][8] = black;
		Balls.ballColoursUK[4][9] = new Color(140f / 255f, 140f / 255f, 140f / 255f, 1);
		for (int i = 10; i < 16; i++) {
			Balls.ballColoursUK[4][i] = Balls.ballColoursUK[4][9];
		}

		Balls.ballIconsUK[4][0] = new BallIcon(Balls.ballColoursUK[4][0]);
		Balls.ballIconsUK[4][1] = new BallIcon(Balls.ballColoursUK[4][1]);
		for (int i = 2; i < 8; i++) {
			Balls.ballIconsUK[4][i] = Balls.ballIconsUK[4][1];
		}
		Balls.ballIconsUK[4][8] = new BallIcon(darkGrey);
		Balls.ballIconsUK[4][9] = new BallIcon(Balls.ballColoursUK[4][9]);
		for (int i = 10; i < 16; i++) {
			Balls.ballIconsUK[4][i] = Balls.ballIconsUK[4][9];
		}
		
		Balls.colourIconsUK[4][0] = Balls.ballIconsUK[4][0];
		Balls.colourIconsUK[4][1] = Balls.ballIconsUK[4][1];
		Balls.colourIconsUK[4][2] = Balls.ballIconsUK[4][9];
		Balls.colourIconsUK[4][3] = Balls.ballIconsUK[4][8];
		
		Balls.ballRendersUK[4][0] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUK[4][0]);
		Balls.ballRendersUK[4][1] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUK[4][1]);
		for (int i = 2; i < 8; i++) {
			Balls.ballRendersUK[4][i] = Balls.ballRendersUK[4][1];
		}
		// Ball 8 is a plain black render, as in set 3.
		Balls.ballRendersUK[4][8] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUK[4][8]);
		Balls.ballRendersUK[4][9] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUK[4][9]);
		for (int i = 10; i < 16; i++) {
			Balls.ballRendersUK[4][i] = Balls.ballRendersUK[4][9];
		}

		// usa balls

		Balls.ballColoursUS[0][0] = cue;
		// US set 0 gives each of balls 1 to 7 its own palette colour, and balls 9 to 15 repeat
		// them in order, so ball n+8 shares ball n's Color object.
		Balls.ballColoursUS[0][1] = yellow;
		Balls.ballColoursUS[0][2] = blue;
		Balls.ballColoursUS[0][3] = red;
		Balls.ballColoursUS[0][4] = purple;
		Balls.ballColoursUS[0][5] = orange;
		Balls.ballColoursUS[0][6] = green;
		Balls.ballColoursUS[0][7] = tan;
		Balls.ballColoursUS[0][8] = black;
		Balls.ballColoursUS[0][9] = yellow;
		Balls.ballColoursUS[0][10] = blue;
		Balls.ballColoursUS[0][11] = red;
		Balls.ballColoursUS[0][12] = purple;
		Balls.ballColoursUS[0][13] = orange;
		Balls.ballColoursUS[0][14] = green;
		Balls.ballColoursUS[0][15] = tan;
		
		// Balls 0 to 7 get single-colour icons in their own colours; ball 8 uses darkGrey.
		Balls.ballIconsUS[0][0] = new BallIcon(Balls.ballColoursUS[0][0]);
		Balls.ballIconsUS[0][1] = new BallIcon(Balls.ballColoursUS[0][1]);
		Balls.ballIconsUS[0][2] = new BallIcon(Balls.ballColoursUS[0][2]);
		Balls.ballIconsUS[0][3] = new BallIcon(Balls.ballColoursUS[0][3]);
		Balls.ballIconsUS[0][4] = new BallIcon(Balls.ballColoursUS[0][4]);
		Balls.ballIconsUS[0][5] = new BallIcon(Balls.ballColoursUS[0][5]);
		Balls.ballIconsUS[0][6] = new BallIcon(Balls.ballColoursUS[0][6]);
		Balls.ballIconsUS[0][7] = new BallIcon(Balls.ballColoursUS[0][7]);
		Balls.ballIconsUS[0][8] = new BallIcon(darkGrey);
		// Balls 9 to 15 get two-colour icons made from the cue colour and the colour of the
		// matching ball among 1 to 7. For example, ball 12 pairs the cue colour with
		// ballColoursUS[0][4].
		Balls.ballIconsUS[0][9] = new BallIcon(Balls.ballColoursUS[0][0], Balls.ballColoursUS[0][1]);
		Balls.ballIconsUS[0][10] = new BallIcon(Balls.ballColoursUS[0][0], Balls.ballColoursUS[0][2]);
		Balls.ballIconsUS[0][11] = new BallIcon(Balls.ballColoursUS[0][0], Balls.ballColoursUS[0][3]);
		Balls.ballIconsUS[0][12] = new BallIcon(Balls.ballColoursUS[0][0], Balls.ballColoursUS[0][4]);
		Balls.ballIconsUS[0][13] = new BallIcon(Balls.ballColoursUS[0][0], Balls.ballColoursUS[0][5]);
		Balls.ballIconsUS[0][14] = new BallIcon(Balls.ballColoursUS[0][0], Balls.ballColoursUS[0][6]);
		Balls.ballIconsUS[0][15] = new BallIcon(Balls.ballColoursUS[0][0], Balls.ballColoursUS[0][7]);
		
		// Slots follow the group codes. Slots 1 and 2 are new light-grey icons, one plain and one
		// paired with the cue colour like the higher balls' icons, so they show no particular
		// ball's colour.
		Balls.colourIconsUS[0][0] = Balls.ballIconsUS[0][0];
		Balls.colourIconsUS[0][1] = new BallIcon(lightGrey);
		Balls.colourIconsUS[0][2] = new BallIcon(Balls.ballColoursUS[0][0], lightGrey);
		Balls.colourIconsUS[0][3] = Balls.ballIconsUS[0][8];
		
		// The cue ball is a plain render in the cue colour.
		Balls.ballRendersUS[0][0] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[0][0]);
		// Balls 1 to 15 all use layered renders. The first layer is the uniform texture in the cue
		// colour. The second is the number texture for the ball's own number, in black. The third
		// is the solid texture for balls 1 to 8 or the stripe texture for balls 9 to 15, in the
		// ball's colour.
		Balls.ballRendersUS[0][1] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[0][0], Assets.textureBallNumber[1], black, Assets.textureBallSolid, Balls.ballColoursUS[0][1]);
		Balls.ballRendersUS[0][2] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[0][0], Assets.textureBallNumber[2], black, Assets.textureBallSolid, Balls.ballColoursUS[0][2]);
		Balls.ballRendersUS[0][3] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[0][0], Assets.textureBallNumber[3], black, Assets.textureBallSolid, Balls.ballColoursUS[0][3]);
		Balls.ballRendersUS[0][4] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[0][0], Assets.textureBallNumber[4], black, Assets.textureBallSolid, Balls.ballColoursUS[0][4]);
		Balls.ballRendersUS[0][5] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[0][0], Assets.textureBallNumber[5], black, Assets.textureBallSolid, Balls.ballColoursUS[0][5]);
		Balls.ballRendersUS[0][6] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[0][0], Assets.textureBallNumber[6], black, Assets.textureBallSolid, Balls.ballColoursUS[0][6]);
		Balls.ballRendersUS[0][7] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[0][0], Assets.textureBallNumber[7], black, Assets.textureBallSolid, Balls.ballColoursUS[0][7]);
		// Ball 8 fits the same pattern as 1 to 7, with black for both the number layer and the
		// solid layer.
		Balls.ballRendersUS[0][8] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[0][0], Assets.textureBallNumber[8], black, Assets.textureBallSolid, Balls.ballColoursUS[0][8]);
		// The stripe texture starts here and is used for balls 9 to 15.
		Balls.ballRendersUS[0][9] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[0][0], Assets.textureBallNumber[9], black, Assets.textureBallStripe, Balls.ballColoursUS[0][9]);
		Balls.ballRendersUS[0][10] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[0][0], Assets.textureBallNumber[10], black, Assets.textureBallStripe, Balls.ballColoursUS[0][10]);
		Balls.ballRendersUS[0][11] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[0][0], Assets.textureBallNumber[11], black, Assets.textureBallStripe, Balls.ballColoursUS[0][11]);
		Balls.ballRendersUS[0][12] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[0][0], Assets.textureBallNumber[12], black, Assets.textureBallStripe, Balls.ballColoursUS[0][12]);
		Balls.ballRendersUS[0][13] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[0][0], Assets.textureBallNumber[13], black, Assets.textureBallStripe, Balls.ballColoursUS[0][13]);
		Balls.ballRendersUS[0][14] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[0][0], Assets.textureBallNumber[14], black, Assets.textureBallStripe, Balls.ballColoursUS[0][14]);
		Balls.ballRendersUS[0][15] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[0][0], Assets.textureBallNumber[15], black, Assets.textureBallStripe, Balls.ballColoursUS[0][15]);

		// US set 1 takes its colours from the palette except for balls 4 and 7, which get new
		// Color objects.
		Balls.ballColoursUS[1][0] = cue;
		Balls.ballColoursUS[1][1] = yellow;
		Balls.ballColoursUS[1][2] = blue;
		Balls.ballColoursUS[1][3] = red;
		Balls.ballColoursUS[1][4] = new Color(242f / 255f, 129f / 255f, 158f / 255f, 1);
		Balls.ballColoursUS[1][5] = orange;
		Balls.ballColoursUS[1][6] = green;
		Balls.ballColoursUS[1][7] = new Color(173f / 255f, 101f / 255f, 23f / 255f, 1);
		Balls.ballColoursUS[1][8] = black;
		// Balls 9 to 15 copy references from balls 1 to 7, so one Color object serves both balls
		// of each solid and stripe pair.
		Balls.ballColoursUS[1][9] = Balls.ballColoursUS[1][1];
		Balls.ballColoursUS[1][10] = Balls.ballColoursUS[1][2];
		Balls.ballColoursUS[1][11] = Balls.ballColoursUS[1][3];
		Balls.ballColoursUS[1][12] = Balls.ballColoursUS[1][4];
		Balls.ballColoursUS[1][13] = Balls.ballColoursUS[1][5];
		Balls.ballColoursUS[1][14] = Balls.ballColoursUS[1][6];
		Balls.ballColoursUS[1][15] = Balls.ballColoursUS[1][7];
		
		Balls.ballIconsUS[1][0] = new BallIcon(Balls.ballColoursUS[1][0]);
		Balls.ballIconsUS[1][1] = new BallIcon(Balls.ballColoursUS[1][1]);
		Balls.ballIconsUS[1][2] = new BallIcon(Balls.ballColoursUS[1][2]);
		Balls.ballIconsUS[1][3] = new BallIcon(Balls.ballColoursUS[1][3]);
		Balls.ballIconsUS[1][4] = new BallIcon(Balls.ballColoursUS[1][4]);
		Balls.ballIconsUS[1][5] = new BallIcon(Balls.ballColoursUS[1][5]);
		Balls.ballIconsUS[1][6] = new BallIcon(Balls.ballColoursUS[1][6]);
		Balls.ballIconsUS[1][7] = new BallIcon(Balls.ballColoursUS[1][7]);
		Balls.ballIconsUS[1][8] = new BallIcon(darkGrey);
		Balls.ballIconsUS[1][9] = new BallIcon(Balls.ballColoursUS[1][0], Balls.ballColoursUS[1][1]);
		Balls.ballIconsUS[1][10] = new BallIcon(Balls.ballColoursUS[1][0], Balls.ballColoursUS[1][2]);
		Balls.ballIconsUS[1][11] = new BallIcon(Balls.ballColoursUS[1][0], Balls.ballColoursUS[1][3]);
		Balls.ballIconsUS[1][12] = new BallIcon(Balls.ballColoursUS[1][0], Balls.ballColoursUS[1][4]);
		Balls.ballIconsUS[1][13] = new BallIcon(Balls.ballColoursUS[1][0], Balls.ballColoursUS[1][5]);
		Balls.ballIconsUS[1][14] = new BallIcon(Balls.ballColoursUS[1][0], Balls.ballColoursUS[1][6]);
		Balls.ballIconsUS[1][15] = new BallIcon(Balls.ballColoursUS[1][0], Balls.ballColoursUS[1][7]);
		
		Balls.colourIconsUS[1][0] = Balls.ballIconsUS[1][0];
		Balls.colourIconsUS[1][1] = new BallIcon(lightGrey);
		Balls.colourIconsUS[1][2] = new BallIcon(Balls.ballColoursUS[1][0], lightGrey);
		Balls.colourIconsUS[1][3] = Balls.ballIconsUS[1][8];

		// Spotted cue ball, built the same way as in UK set 2.
		Balls.ballRendersUS[1][0] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[1][0], Assets.textureCueBallSpotted, white);
		Balls.ballRendersUS[1][1] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[1][0], Assets.textureBallNumber[1], black, Assets.textureBallSolid, Balls.ballColoursUS[1][1]);
		Balls.ballRendersUS[1][2] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[1][0], Assets.textureBallNumber[2], black, Assets.textureBallSolid, Balls.ballColoursUS[1][2]);
		Balls.ballRendersUS[1][3] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[1][0], Assets.textureBallNumber[3], black, Assets.textureBallSolid, Balls.ballColoursUS[1][3]);
		Balls.ballRendersUS[1][4] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[1][0], Assets.textureBallNumber[4], black, Assets.textureBallSolid, Balls.ballColoursUS[1][4]);
		Balls.ballRendersUS[1][5] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[1][0], Assets.textureBallNumber[5], black, Assets.textureBallSolid, Balls.ballColoursUS[1][5]);
		Balls.ballRendersUS[1][6] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[1][0], Assets.textureBallNumber[6], black, Assets.textureBallSolid, Balls.ballColoursUS[1][6]);
		Balls.ballRendersUS[1][7] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[1][0], Assets.textureBallNumber[7], black, Assets.textureBallSolid, Balls.ballColoursUS[1][7]);
		Balls.ballRendersUS[1][8] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[1][0], Assets.textureBallNumber[8], black, Assets.textureBallSolid, Balls.ballColoursUS[1][8]);
		Balls.ballRendersUS[1][9] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[1][0], Assets.textureBallNumber[9], black, Assets.textureBallStripe, Balls.ballColoursUS[1][9]);
		Balls.ballRendersUS[1][10] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[1][0], Assets.textureBallNumber[10], black, Assets.textureBallStripe, Balls.ballColoursUS[1][10]);
		Balls.ballRendersUS[1][11] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[1][0], Assets.textureBallNumber[11], black, Assets.textureBallStripe, Balls.ballColoursUS[1][11]);
		Balls.ballRendersUS[1][12] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[1][0], Assets.textureBallNumber[12], black, Assets.textureBallStripe, Balls.ballColoursUS[1][12]);
		Balls.ballRendersUS[1][13] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[1][0], Assets.textureBallNumber[13], black, Assets.textureBallStripe, Balls.ballColoursUS[1][13]);
		Balls.ballRendersUS[1][14] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[1][0], Assets.textureBallNumber[14], black, Assets.textureBallStripe, Balls.ballColoursUS[1][14]);
		Balls.ballRendersUS[1][15] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[1][0], Assets.textureBallNumber[15], black, Assets.textureBallStripe, Balls.ballColoursUS[1][15]);

		// US set 2 uses new Color objects for balls 1 to 7, so none of its object-ball colours is
		// shared with the palette.
		Balls.ballColoursUS[2][0] = cue;
		Balls.ballColoursUS[2][1] = new Color(255f / 255f, 255f / 255f, 0f / 255f, 1);
		Balls.ballColoursUS[2][2] = new Color(0f / 255f, 158f / 255f, 255f / 255f, 1);
		Balls.ballColoursUS[2][3] = new Color(255f / 255f, 0f / 255f, 177f / 255f, 1);
		Balls.ballColoursUS[2][4] = new Color(137f / 255f, 0f / 255f, 226f / 255f, 1);
		Balls.ballColoursUS[2][5] = new Color(255f / 255f, 194f / 255f, 0f / 255f, 1);
		Balls.ballColoursUS[2][6] = new Color(0f / 255f, 255f / 255f, 66f / 255f, 1);
		Balls.ballColoursUS[2][7] = new Color(255f / 255f, 42f / 255f, 0f / 255f, 1);
		Balls.ballColoursUS[2][8] = black;
		Balls.ballColoursUS[2][9] = Balls.ballColoursUS[2][1];
		Balls.ballColoursUS[2][10] = Balls.ballColoursUS[2][2];
		Balls.ballColoursUS[2][11] = Balls.ballColoursUS[2][3];
		Balls.ballColoursUS[2][12] = Balls.ballColoursUS[2][4];
		Balls.ballColoursUS[2][13] = Balls.ballColoursUS[2][5];
		Balls.ballColoursUS[2][14] = Balls.ballColoursUS[2][6];
		Balls.ballColoursUS[2][15] = Balls.ballColoursUS[2][7];
		
		Balls.ballIconsUS[2][0] = new BallIcon(Balls.ballColoursUS[2][0]);
		Balls.ballIconsUS[2][1] = new BallIcon(Balls.ballColoursUS[2][1]);
		Balls.ballIconsUS[2][2] = new BallIcon(Balls.ballColoursUS[2][2]);
		Balls.ballIconsUS[2][3] = new BallIcon(Balls.ballColoursUS[2][3]);
		Balls.ballIconsUS[2][4] = new BallIcon(Balls.ballColoursUS[2][4]);
		Balls.ballIconsUS[2][5] = new BallIcon(Balls.ballColoursUS[2][5]);
		Balls.ballIconsUS[2][6] = new BallIcon(Balls.ballColoursUS[2][6]);
		Balls.ballIconsUS[2][7] = new BallIcon(Balls.ballColoursUS[2][7]);
		Balls.ballIconsUS[2][8] = new BallIcon(darkGrey);
		Balls.ballIconsUS[2][9] = new BallIcon(Balls.ballColoursUS[2][0], Balls.ballColoursUS[2][1]);
		Balls.ballIconsUS[2][10] = new BallIcon(Balls.ballColoursUS[2][0], Balls.ballColoursUS[2][2]);
		Balls.ballIconsUS[2][11] = new BallIcon(Balls.ballColoursUS[2][0], Balls.ballColoursUS[2][3]);
		Balls.ballIconsUS[2][12] = new BallIcon(Balls.ballColoursUS[2][0], Balls.ballColoursUS[2][4]);
		Balls.ballIconsUS[2][13] = new BallIcon(Balls.ballColoursUS[2][0], Balls.ballColoursUS[2][5]);
		Balls.ballIconsUS[2][14] = new BallIcon(Balls.ballColoursUS[2][0], Balls.ballColoursUS[2][6]);
		Balls.ballIconsUS[2][15] = new BallIcon(Balls.ballColoursUS[2][0], Balls.ballColoursUS[2][7]);
		
		Balls.colourIconsUS[2][0] = Balls.ballIconsUS[2][0];
		Balls.colourIconsUS[2][1] = new BallIcon(lightGrey);
		Balls.colourIconsUS[2][2] = new BallIcon(Balls.ballColoursUS[2][0], lightGrey);
		Balls.colourIconsUS[2][3] = Balls.ballIconsUS[2][8];

		Balls.ballRendersUS[2][0] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[2][0]);
		Balls.ballRendersUS[2][1] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[2][0], Assets.textureBallNumber[1], black, Assets.textureBallSolid, Balls.ballColoursUS[2][1]);
		Balls.ballRendersUS[2][2] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[2][0], Assets.textureBallNumber[2], black, Assets.textureBallSolid, Balls.ballColoursUS[2][2]);
		Balls.ballRendersUS[2][3] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[2][0], Assets.textureBallNumber[3], black, Assets.textureBallSolid, Balls.ballColoursUS[2][3]);
		Balls.ballRendersUS[2][4] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[2][0], Assets.textureBallNumber[4], black, Assets.textureBallSolid, Balls.ballColoursUS[2][4]);
		Balls.ballRendersUS[2][5] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[2][0], Assets.textureBallNumber[5], black, Assets.textureBallSolid, Balls.ballColoursUS[2][5]);
		Balls.ballRendersUS[2][6] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[2][0], Assets.textureBallNumber[6], black, Assets.textureBallSolid, Balls.ballColoursUS[2][6]);
		Balls.ballRendersUS[2][7] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[2][0], Assets.textureBallNumber[7], black, Assets.textureBallSolid, Balls.ballColoursUS[2][7]);
		Balls.ballRendersUS[2][8] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[2][0], Assets.textureBallNumber[8], black, Assets.textureBallSolid, Balls.ballColoursUS[2][8]);
		Balls.ballRendersUS[2][9] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[2][0], Assets.textureBallNumber[9], black, Assets.textureBallStripe, Balls.ballColoursUS[2][9]);
		Balls.ballRendersUS[2][10] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[2][0], Assets.textureBallNumber[10], black, Assets.textureBallStripe, Balls.ballColoursUS[2][10]);
		Balls.ballRendersUS[2][11] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[2][0], Assets.textureBallNumber[11], black, Assets.textureBallStripe, Balls.ballColoursUS[2][11]);
		Balls.ballRendersUS[2][12] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[2][0], Assets.textureBallNumber[12], black, Assets.textureBallStripe, Balls.ballColoursUS[2][12]);
		Balls.ballRendersUS[2][13] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[2][0], Assets.textureBallNumber[13], black, Assets.textureBallStripe, Balls.ballColoursUS[2][13]);
		Balls.ballRendersUS[2][14] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[2][0], Assets.textureBallNumber[14], black, Assets.textureBallStripe, Balls.ballColoursUS[2][14]);
		Balls.ballRendersUS[2][15] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[2][0], Assets.textureBallNumber[15], black, Assets.textureBallStripe, Balls.ballColoursUS[2][15]);

		// US set 3 uses new lighter colours for balls 1 to 7 and darkGrey rather than black for
		// ball 8, which makes ball 8's solid layer darkGrey while its number stays black.
		Balls.ballColoursUS[3][0] = cue;
		Balls.ballColoursUS[3][1] = new Color(249f / 255f, 238f / 255f, 100f / 255f, 1);
		Balls.ballColoursUS[3][2] = new Color(104f / 255f, 121f / 255f, 224f / 255f, 1);
		Balls.ballColoursUS[3][3] = new Color(232f / 255f, 107f / 255f, 107f / 255f, 1);
		Balls.ballColoursUS[3][4] = new Color(150f / 255f, 87f / 255f, 211f / 255f, 1);
		Balls.ballColoursUS[3][5] = new Color(249f / 255f, 171f / 255f, 93f / 255f, 1);
		Balls.ballColoursUS[3][6] = new Color(124f / 255f, 229f / 255f, 151f / 255f, 1);
		Balls.ballColoursUS[3][7] = new Color(165f / 255f, 66f / 255f, 90f / 255f, 1);
		Balls.ballColoursUS[3][8] = darkGrey;
		Balls.ballColoursUS[3][9] = Balls.ballColoursUS[3][1];
		Balls.ballColoursUS[3][10] = Balls.ballColoursUS[3][2];
		Balls.ballColoursUS[3][11] = Balls.ballColoursUS[3][3];
		Balls.ballColoursUS[3][12] = Balls.ballColoursUS[3][4];
		Balls.ballColoursUS[3][13] = Balls.ballColoursUS[3][5];
		Balls.ballColoursUS[3][14] = Balls.ballColoursUS[3][6];
		Balls.ballColoursUS[3][15] = Balls.ballColoursUS[3][7];
		
		Balls.ballIconsUS[3][0] = new BallIcon(Balls.ballColoursUS[3][0]);
		Balls.ballIconsUS[3][1] = new BallIcon(Balls.ballColoursUS[3][1]);
		Balls.ballIconsUS[3][2] = new BallIcon(Balls.ballColoursUS[3][2]);
		Balls.ballIconsUS[3][3] = new BallIcon(Balls.ballColoursUS[3][3]);
		Balls.ballIconsUS[3][4] = new BallIcon(Balls.ballColoursUS[3][4]);
		Balls.ballIconsUS[3][5] = new BallIcon(Balls.ballColoursUS[3][5]);
		Balls.ballIconsUS[3][6] = new BallIcon(Balls.ballColoursUS[3][6]);
		Balls.ballIconsUS[3][7] = new BallIcon(Balls.ballColoursUS[3][7]);
		Balls.ballIconsUS[3][8] = new BallIcon(darkGrey);
		Balls.ballIconsUS[3][9] = new BallIcon(Balls.ballColoursUS[3][0], Balls.ballColoursUS[3][1]);
		Balls.ballIconsUS[3][10] = new BallIcon(Balls.ballColoursUS[3][0], Balls.ballColoursUS[3][2]);
		Balls.ballIconsUS[3][11] = new BallIcon(Balls.ballColoursUS[3][0], Balls.ballColoursUS[3][3]);
		Balls.ballIconsUS[3][12] = new BallIcon(Balls.ballColoursUS[3][0], Balls.ballColoursUS[3][4]);
		Balls.ballIconsUS[3][13] = new BallIcon(Balls.ballColoursUS[3][0], Balls.ballColoursUS[3][5]);
		Balls.ballIconsUS[3][14] = new BallIcon(Balls.ballColoursUS[3][0], Balls.ballColoursUS[3][6]);
		Balls.ballIconsUS[3][15] = new BallIcon(Balls.ballColoursUS[3][0], Balls.ballColoursUS[3][7]);
		
		Balls.colourIconsUS[3][0] = Balls.ballIconsUS[3][0];
		Balls.colourIconsUS[3][1] = new BallIcon(lightGrey);
		Balls.colourIconsUS[3][2] = new BallIcon(Balls.ballColoursUS[3][0], lightGrey);
		Balls.colourIconsUS[3][3] = Balls.ballIconsUS[3][8];

		Balls.ballRendersUS[3][0] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[3][0]);
		Balls.ballRendersUS[3][1] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[3][0], Assets.textureBallNumber[1], black, Assets.textureBallSolid, Balls.ballColoursUS[3][1]);
		Balls.ballRendersUS[3][2] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[3][0], Assets.textureBallNumber[2], black, Assets.textureBallSolid, Balls.ballColoursUS[3][2]);
		Balls.ballRendersUS[3][3] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[3][0], Assets.textureBallNumber[3], black, Assets.textureBallSolid, Balls.ballColoursUS[3][3]);
		Balls.ballRendersUS[3][4] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[3][0], Assets.textureBallNumber[4], black, Assets.textureBallSolid, Balls.ballColoursUS[3][4]);
		Balls.ballRendersUS[3][5] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[3][0], Assets.textureBallNumber[5], black, Assets.textureBallSolid, Balls.ballColoursUS[3][5]);
		Balls.ballRendersUS[3][6] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[3][0], Assets.textureBallNumber[6], black, Assets.textureBallSolid, Balls.ballColoursUS[3][6]);
		Balls.ballRendersUS[3][7] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[3][0], Assets.textureBallNumber[7], black, Assets.textureBallSolid, Balls.ballColoursUS[3][7]);
		Balls.ballRendersUS[3][8] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[3][0], Assets.textureBallNumber[8], black, Assets.textureBallSolid, Balls.ballColoursUS[3][8]);
		Balls.ballRendersUS[3][9] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[3][0], Assets.textureBallNumber[9], black, Assets.textureBallStripe, Balls.ballColoursUS[3][9]);
		Balls.ballRendersUS[3][10] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[3][0], Assets.textureBallNumber[10], black, Assets.textureBallStripe, Balls.ballColoursUS[3][10]);
		Balls.ballRendersUS[3][11] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[3][0], Assets.textureBallNumber[11], black, Assets.textureBallStripe, Balls.ballColoursUS[3][11]);
		Balls.ballRendersUS[3][12] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[3][0], Assets.textureBallNumber[12], black, Assets.textureBallStripe, Balls.ballColoursUS[3][12]);
		Balls.ballRendersUS[3][13] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[3][0], Assets.textureBallNumber[13], black, Assets.textureBallStripe, Balls.ballColoursUS[3][13]);
		Balls.ballRendersUS[3][14] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[3][0], Assets.textureBallNumber[14], black, Assets.textureBallStripe, Balls.ballColoursUS[3][14]);
		Balls.ballRendersUS[3][15] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[3][0], Assets.textureBallNumber[15], black, Assets.textureBallStripe, Balls.ballColoursUS[3][15]);

		// US set 4 takes the same palette colours as set 0, but its stripe icons and layered
		// renders use dark bases instead of the cue colour.
		Balls.ballColoursUS[4][0] = cue;
		Balls.ballColoursUS[4][1] = yellow;
		Balls.ballColoursUS[4][2] = blue;
		Balls.ballColoursUS[4][3] = red;
		Balls.ballColoursUS[4][4] = purple;
		Balls.ballColoursUS[4][5] = orange;
		Balls.ballColoursUS[4][6] = green;
		Balls.ballColoursUS[4][7] = tan;
		Balls.ballColoursUS[4][8] = black;
		Balls.ballColoursUS[4][9] = Balls.ballColoursUS[4][1];
		Balls.ballColoursUS[4][10] = Balls.ballColoursUS[4][2];
		Balls.ballColoursUS[4][11] = Balls.ballColoursUS[4][3];
		Balls.ballColoursUS[4][12] = Balls.ballColoursUS[4][4];
		Balls.ballColoursUS[4][13] = Balls.ballColoursUS[4][5];
		Balls.ballColoursUS[4][14] = Balls.ballColoursUS[4][6];
		Balls.ballColoursUS[4][15] = Balls.ballColoursUS[4][7];
		
		Balls.ballIconsUS[4][0] = new BallIcon(Balls.ballColoursUS[4][0]);
		Balls.ballIconsUS[4][1] = new BallIcon(Balls.ballColoursUS[4][1]);
		Balls.ballIconsUS[4][2] = new BallIcon(Balls.ballColoursUS[4][2]);
		Balls.ballIconsUS[4][3] = new BallIcon(Balls.ballColoursUS[4][3]);
		Balls.ballIconsUS[4][4] = new BallIcon(Balls.ballColoursUS[4][4]);
		Balls.ballIconsUS[4][5] = new BallIcon(Balls.ballColoursUS[4][5]);
		Balls.ballIconsUS[4][6] = new BallIcon(Balls.ballColoursUS[4][6]);
		Balls.ballIconsUS[4][7] = new BallIcon(Balls.ballColoursUS[4][7]);
		Balls.ballIconsUS[4][8] = new BallIcon(darkGrey);
		// The stripe icons here pair darkGrey, not the cue colour, with the ball colour;
		// colourIconsUS[4][2] follows the same pattern with lightGrey.
		Balls.ballIconsUS[4][9] = new BallIcon(darkGrey, Balls.ballColoursUS[4][1]);
		Balls.ballIconsUS[4][10] = new BallIcon(darkGrey, Balls.ballColoursUS[4][2]);
		Balls.ballIconsUS[4][11] = new BallIcon(darkGrey, Balls.ballColoursUS[4][3]);
		Balls.ballIconsUS[4][12] = new BallIcon(darkGrey, Balls.ballColoursUS[4][4]);
		Balls.ballIconsUS[4][13] = new BallIcon(darkGrey, Balls.ballColoursUS[4][5]);
		Balls.ballIconsUS[4][14] = new BallIcon(darkGrey, Balls.ballColoursUS[4][6]);
		Balls.ballIconsUS[4][15] = new BallIcon(darkGrey, Balls.ballColoursUS[4][7]);
		
		Balls.colourIconsUS[4][0] = Balls.ballIconsUS[4][0];
		Balls.colourIconsUS[4][1] = new BallIcon(lightGrey);
		Balls.colourIconsUS[4][2] = new BallIcon(darkGrey, lightGrey);
		Balls.colourIconsUS[4][3] = Balls.ballIconsUS[4][8];

		Balls.ballRendersUS[4][0] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[4][0]);
		// Layered renders in this set use ballColoursUS[4][8], which is black, as the base layer
		// and white for the number layer, the reverse of the other US sets. The cue ball stays a
		// plain cue-coloured render.
		Balls.ballRendersUS[4][1] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[4][8], Assets.textureBallNumber[1], white, Assets.textureBallSolid, Balls.ballColoursUS[4][1]);
		Balls.ballRendersUS[4][2] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[4][8], Assets.textureBallNumber[2], white, Assets.textureBallSolid, Balls.ballColoursUS[4][2]);
		Balls.ballRendersUS[4][3] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[4][8], Assets.textureBallNumber[3], white, Assets.textureBallSolid, Balls.ballColoursUS[4][3]);
		Balls.ballRendersUS[4][4] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[4][8], Assets.textureBallNumber[4], white, Assets.textureBallSolid, Balls.ballColoursUS[4][4]);
		Balls.ballRendersUS[4][5] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[4][8], Assets.textureBallNumber[5], white, Assets.textureBallSolid, Balls.ballColoursUS[4][5]);
		Balls.ballRendersUS[4][6] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[4][8], Assets.textureBallNumber[6], white, Assets.textureBallSolid, Balls.ballColoursUS[4][6]);
		Balls.ballRendersUS[4][7] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[4][8], Assets.textureBallNumber[7], white, Assets.textureBallSolid, Balls.ballColoursUS[4][7]);
		// Ball 8 therefore has a black base and a black solid layer, and only its white number
		// stands out.
		Balls.ballRendersUS[4][8] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[4][8], Assets.textureBallNumber[8], white, Assets.textureBallSolid, Balls.ballColoursUS[4][8]);
		Balls.ballRendersUS[4][9] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[4][8], Assets.textureBallNumber[9], white, Assets.textureBallStripe, Balls.ballColoursUS[4][9]);
		Balls.ballRendersUS[4][10] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[4][8], Assets.textureBallNumber[10], white, Assets.textureBallStripe, Balls.ballColoursUS[4][10]);
		Balls.ballRendersUS[4][11] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[4][8], Assets.textureBallNumber[11], white, Assets.textureBallStripe, Balls.ballColoursUS[4][11]);
		Balls.ballRendersUS[4][12] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[4][8], Assets.textureBallNumber[12], white, Assets.textureBallStripe, Balls.ballColoursUS[4][12]);
		Balls.ballRendersUS[4][13] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[4][8], Assets.textureBallNumber[13], white, Assets.textureBallStripe, Balls.ballColoursUS[4][13]);
		Balls.ballRendersUS[4][14] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[4][8], Assets.textureBallNumber[14], white, Assets.textureBallStripe, Balls.ballColoursUS[4][14]);
		Balls.ballRendersUS[4][15] = new BallRender(Assets.textureBallUniform, Balls.ballColoursUS[4][8], Assets.textureBallNumber[15], white, Assets.textureBallStripe, Balls.ballColoursUS[4][15]);
		
		// white balls
		ballRendersWhite[0] = new BallRender(Assets.textureBallUniform, white);
		// Every slot after 0 reuses the one white render, so all sixteen entries are the same
		// object.
		for (int i = 1; i < number; i++) {			
			Balls.ballRendersWhite[i] = Balls.ballRendersWhite[0];
		}
	}

	/**
	 * Sets only the physics values, for a radius larger than either table game uses. The selected
	 * appearance rows and the balls array are left as they were. With radius 0.16 and mass 1,
	 * radiusSquared is 0.0256, inertiaTensor is 0.4 * 0.0256 = 0.01024, and inverseInertiaTensor
	 * is about 97.66.
	 */
	public static void initializeMenuBalls() {
		Balls.radius = 0.16;
		Balls.mass = 1;

		// These must be recomputed whenever radius or mass changes, since nothing else here
		// updates them.
		Balls.radiusSquared = radius * radius;
		Balls.inverseMass = 1 / mass;
		// Solid-sphere moment of inertia, 2/5 * m * r squared.
		Balls.inertiaTensor = 0.4 * mass * radiusSquared;
		Balls.inverseInertiaTensor = 1 / inertiaTensor;
	}

	/**
	 * Sets the UK radius and its derived values, selects appearance set type (0 to 4) and creates
	 * new Ball objects. If initialize has not run, ballColoursUK is still null and the indexing
	 * below throws NullPointerException. With radius 0.0254, radiusSquared is 0.00064516,
	 * inertiaTensor is 0.000258064 and inverseInertiaTensor is about 3875.
	 */
	public static void initializeUKBalls(int type) {
		Balls.radius = 0.0254;
		Balls.mass = 1;

		Balls.radiusSquared = radius * radius;
		Balls.inverseMass = 1 / mass;
		Balls.inertiaTensor = 0.4 * mass * radiusSquared;
		Balls.inverseInertiaTensor = 1 / inertiaTensor;
		
		// Rows are assigned by reference, so ballColours[i] and ballColoursUK[type][i] are the
		// same object, and the same holds for the icon and render rows.
		ballColours = ballColoursUK[type];
		ballIcons = ballIconsUK[type];
		colourIcons = colourIconsUK[type];
		ballRenders = ballRendersUK[type];

		// A new array on each call, so earlier Ball objects are dropped from this field and their
		// state does not carry over. Each Ball gets its index and the same group code that colours
		// holds for that index.
		Balls.balls = new Ball[number];
		Balls.balls[0] = new Ball(0, 0);
		for (int i = 1; i < 8; i++) {
			Balls.balls[i] = new Ball(i, 1);
		}
		// Ball 8 gets group code 3, matching colours[8]; balls 1 to 7 get 1 and balls 9 to 15 get
		// 2.
		Balls.balls[8] = new Ball(8, 3);
		for (int i = 9; i < number; i++) {
			Balls.balls[i] = new Ball(i, 2);
		}
	}

	/**
	 * Same as the UK version except for the radius and the US tables. With radius 0.028575,
	 * radiusSquared is 0.000816530625, inertiaTensor is about 0.00032661 and inverseInertiaTensor
	 * is about 3061.7.
	 */
	public static void initializeUSBalls(int type) {
		Balls.radius = 0.028575;
		Balls.mass = 1;

		Balls.radiusSquared = radius * radius;
		Balls.inverseMass = 1 / mass;
		Balls.inertiaTensor = 0.4 * mass * radiusSquared;
		Balls.inverseInertiaTensor = 1 / inertiaTensor;
		
		// Selects US row type by reference; a type outside 0 to 4 throws
		// ArrayIndexOutOfBoundsException here, before any Ball is created but after the physics
		// values have changed.
		ballColours = ballColoursUS[type];
		ballIcons = ballIconsUS[type];
		colourIcons = colourIconsUS[type];
		ballRenders = ballRendersUS[type];

		// Balls are built exactly as on the UK path, so the group codes do not depend on which
		// layout is chosen.
		Balls.balls = new Ball[number];
		Balls.balls[0] = new Ball(0, 0);
		for (int i = 1; i < 8; i++) {
			Balls.balls[i] = new Ball(i, 1);
		}
		Balls.balls[8] = new Ball(8, 3);
		for (int i = 9; i < number; i++) {
			Balls.balls[i] = new Ball(i, 2);
		}
	}
}

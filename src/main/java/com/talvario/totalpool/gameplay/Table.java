/*
 * Builds the static geometry and appearance of the pool table that other code reads: play-area
 * half sizes, light positions, the table colour, and the collision shapes for pockets, pocket
 * backs, straight cushions and cushion arcs. initialize must run first, because it allocates the
 * three light vectors and the seven-entry palette that every other method here writes to or
 * indexes. After that, initializeUKTable or initializeUSTable lays out the whole table from a size
 * and a palette index and replaces every geometry array with new ones; initializeMenuTable only
 * moves the lights. All shapes use coordinates centred on the table middle, with the play area
 * spanning ±tablePlayWidthHalf in x and ±tablePlayHeightHalf in y, and the layout mirrored about
 * both axes. The flat cushion arrays are then split into six per-region arrays that hold the same
 * objects, not copies.
 */
package com.talvario.totalpool.gameplay;

import com.badlogic.gdx.graphics.Color;
import com.talvario.maths.Vector3;
import com.talvario.totalpool.gameplay.physics.InnerArcCushion;
import com.talvario.totalpool.gameplay.physics.LineCushion;
import com.talvario.totalpool.gameplay.physics.OuterArcCushion;
import com.talvario.totalpool.gameplay.physics.Pocket;
import com.talvario.totalpool.menu.Menu;

public class Table {

	/**
	 * Filled by initialize with seven opaque colours; the builders index it with colourIndex, so
	 * an index outside 0..6 throws ArrayIndexOutOfBoundsException there.
	 */
	public static Color[] colours;
	/**
	 * Assigned the palette entry itself rather than a copy, so changing this Color also changes
	 * that entry in colours.
	 */
	public static Color colour;
	/**
	 * Size passed to the last table build; half width is 0.5*size*0.3048 and half height is half
	 * of that, so the play area is always twice as long as it is wide.
	 */
	public static float size;

	/**
	 * Set by each builder; its ordinal (UK 0, US 1) is passed to every Pocket the builder creates.
	 */
	public static TableType type;
	public enum TableType{UK, US};

	/**
	 * Recomputed by each builder: the frame half sizes are the play half sizes plus 0.08.
	 * cueRadius starts at 0.005 and is overwritten with 0.003 by the UK build and 0.005 by the US
	 * build.
	 */
	public static double tablePlayWidthHalf, tablePlayHeightHalf, tableTotalWidthHalf, tableTotalHeightHalf, 
	tableRatio, spotOffset, cueRadius = 0.005, baulkOffset;
	/**
	 * Added to each pocket's radius to form the second radius given to Pocket, e.g. a UK corner
	 * radius of 0.09 becomes 0.092.
	 */
	public static double pocketEdgeDistance = 0.002;

	/**
	 * Six pockets in a fixed order: 0 at (+x,+y), 1 at the middle of the +y rail, 2 at (−x,+y), 3
	 * at (−x,−y), 4 at the middle of the −y rail, 5 at (+x,−y); each Pocket is also given its own
	 * index.
	 */
	public static Pocket[] pockets;
	/**
	 * One arc per pocket, in the same order as pockets, centred on a play-area corner or near the
	 * middle of a long rail.
	 */
	public static InnerArcCushion[] innerArcCushions;
	/**
	 * Every arc-shaped cushion piece: 24 in the UK build (four per pocket mouth, two on each jaw)
	 * and 12 with radius 0.0 in the US build (one at each rail/jaw join).
	 */
	public static OuterArcCushion[] outerArcCushions;

	/**
	 * Eighteen straight segments ordered round the table: up the +x rail, along the +y rail toward
	 * −x, down the −x rail, then back along the −y rail, with the two jaw lines of each pocket
	 * placed between the rail pieces on either side of it.
	 */
	public static LineCushion[] lineCushions;
	/**
	 * Six regions of three segments each, filled from lineCushions: E is the +x rail between its
	 * two corner jaw lines, NE and NW each pair one half of the +y rail with the corner jaw and
	 * side jaw next to it, and W, SW and SE mirror these.
	 */
	public static LineCushion[] lineCushionsNW;
	public static LineCushion[] lineCushionsW;
	public static LineCushion[] lineCushionsSW;
	public static LineCushion[] lineCushionsSE;
	public static LineCushion[] lineCushionsE;
	public static LineCushion[] lineCushionsNE;

	/**
	 * Arc cushions grouped by the same six regions as the line groups; each group holds four arcs
	 * in the UK build and two in the US build, so group length depends on the layout.
	 */
	public static OuterArcCushion[] outerArcCushionsNW;
	public static OuterArcCushion[] outerArcCushionsW;
	public static OuterArcCushion[] outerArcCushionsSW;
	public static OuterArcCushion[] outerArcCushionsSE;
	public static OuterArcCushion[] outerArcCushionsE;
	public static OuterArcCushion[] outerArcCushionsNE;
	
	/**
	 * Three light positions, allocated once by initialize and then moved in place with set by the
	 * other methods.
	 */
	public static Vector3[] lights;
	public static Color white;

	/**
	 * Must run before any other method here: the builders call set on the light vectors and index
	 * the palette, and both are null until this runs. Calling it again replaces the lights and
	 * palette with new objects.
	 */
	public static void initialize(){

		Table.lights = new Vector3[3];
		Table.lights[0] = new Vector3();
		Table.lights[1] = new Vector3();
		Table.lights[2] = new Vector3();

		white = new Color(1f, 1f, 1f, 1f);

		Table.colours = new Color[7];
		Table.colours[0] = new Color(0.07540984f, 0.3409836f, 0.60983604f, 1f);
		Table.colours[1] = new Color(0.24590164f, 0.5409836f, 0.13442624f, 1f);
		Table.colours[2] = new Color(0.75409836f, 0.6393443f, 0f, 1f);
		Table.colours[3] = new Color(0.6885246f, 0.41967213f, 0.032786883f, 1f);
		Table.colours[4] = new Color(0.6262295f, 0.19672132f, 0.19672132f, 1f);
		Table.colours[5] = new Color(0.44262296f, 0.27868852f, 0.6032787f, 1f);
		Table.colours[6] = new Color(0.19672132f, 0.19672132f, 0.19672132f, 1f);
	}

	/**
	 * Spreads the lights along x for the menu backdrop: with a background half width of 4 they sit
	 * at x = −2, 0 and 2, all at y 0 and at a height of twice the background half height.
	 */
	public static void initializeMenuTable(){
		Table.lights[0].set((-Menu.backgroundWidthHalf)/2f, 0.0, 2*Menu.backgroundHeightHalf);
		Table.lights[1].set(0.0, 0.0, 2*Menu.backgroundHeightHalf);
		Table.lights[2].set(Menu.backgroundWidthHalf/2f, 0.0, 2*Menu.backgroundHeightHalf);
	}
	
	/**
	 * Builds the UK layout. Each corner jaw is two tangent arcs followed by a straight line, and
	 * each side-pocket jaw is two tangent arcs that turn through 90° and end in a line parallel to
	 * y. Pockets, back arcs, lines and arcs are each built in the fixed round-the-table order and
	 * then grouped by region.
	 */
	public static void initializeUKTable(
			float size, int colourIndex){

		Table.type = TableType.UK;
		Table.size = size;
		Table.colour = Table.colours[colourIndex];
		// Smaller than the 0.005 that the US build sets.
		Table.cueRadius = 0.003;

		// Worked example for size 9: half play width 0.5*9*0.3048 = 1.3716, half height 0.6858,
		// frame half sizes 1.4516 and 0.7658, and tableRatio about 1.896.
		tablePlayWidthHalf = 0.5*size*0.3048;
		tablePlayHeightHalf = 0.25*size*0.3048;
		tableTotalWidthHalf = tablePlayWidthHalf+0.08;
		tableTotalHeightHalf = tablePlayHeightHalf+0.08;
		tableRatio = tableTotalWidthHalf/tableTotalHeightHalf;
		// Same formula as tablePlayHeightHalf, so this offset always equals the half height
		// (0.6858 for size 9).
		spotOffset = 0.25*size*0.3048;

		// Lights sit three fifths of the half width either side of centre, e.g. x = ±0.82296 for
		// size 9, all at height 0.75.
		Table.lights[0].set(-3.0*tablePlayWidthHalf/5.0, 0.0, 0.75);
		Table.lights[1].set(0.0, 0.0, 0.75);
		Table.lights[2].set(3.0*tablePlayWidthHalf/5.0, 0.0, 0.75);

		//CORNER
		double pocketSide = 0.128;
		// The corner jaw is worked out in a local frame where x runs along the rail away from the
		// pocket and y points out of the table. The first arc's centre is (pocketSideHalf,
		// cushionRadius0), so it touches the rail at pocketSideHalf ≈ 0.0905 from the play-area
		// corner.
		double pocketSideHalf = pocketSide/Math.sqrt(2);
		double pocketRadius = 0.09;
		double pocketEdgeOffset = 0.048;
		double cushionRadius0 = 0.076;
		double cushionAngle = Math.toRadians(28.7);
		double cushionRadius1 = 0.1145;
		double cushionAngle2 = Math.toRadians(18.6);
		double cushionLineLength = 0.1;
		// This is negative here (0.076 − 0.1145 = −0.0385), so the second arc's centre lies
		// further out than the first. Both centres sit on one line through the point at direction
		// (−sin cushionAngle, −cos cushionAngle) from each, so the two arcs meet there
		// tangentially.
		double arcCenter2Offset = cushionRadius0 - cushionRadius1;
		// Second arc centre: the first centre moved 0.0385 along (sin, cos) of 28.7°, giving
		// roughly (0.1090, 0.1098).
		double arcCenter2OffsetX = pocketSideHalf - arcCenter2Offset*Math.sin(cushionAngle);
		double arcCenter2OffsetY = cushionRadius0 - arcCenter2Offset*Math.cos(cushionAngle);
		// Point on the second arc at cushionAngle + cushionAngle2 (47.3°) from its centre, about
		// (0.0249, 0.0321); the straight jaw line starts here.
		double cushionLineOffset1X = arcCenter2OffsetX -
				cushionRadius1*Math.sin(cushionAngle+cushionAngle2);
		double cushionLineOffset1Y = arcCenter2OffsetY -
				cushionRadius1*Math.cos(cushionAngle+cushionAngle2);
		// Steps cushionLineLength along (−cos, sin) of 47.3°, which is perpendicular to the radius
		// used above, so the jaw line is tangent to the second arc. The far end is about (−0.0430,
		// 0.1056), past the play-area corner in local x.
		double cushionLineOffset2X = cushionLineOffset1X-cushionLineLength*Math.cos(cushionAngle+cushionAngle2);
		double cushionLineOffset2Y = cushionLineOffset1Y+cushionLineLength*Math.sin(cushionAngle+cushionAngle2);

		//SIDE
		double sidePocketSide = 0.11;
		double sidePocketRadius = 0.054;
		double sidePocketEdgeOffset = 0.052;
		double sideCushionRadius0 = 0.08;
		double sideCushionAngle = Math.toRadians(37.7);
		double sideCushionRadius1 = 0.053;
		// Makes the two side arcs turn a full 90° between them, so the second arc ends facing
		// local −x and the line after it runs straight out, parallel to y.
		double sideCushionAngle2 = Math.PI/2f - sideCushionAngle;
		double sideCushionLineLength = 0.1;
		// Here r0 − r1 = 0.027 is positive, so the second centre moves back toward the rail. With
		// the first centre at (0.11, 0.08), the second is about (0.0935, 0.0586), again tangent at
		// the point in direction (−sin 37.7°, −cos 37.7°).
		double arcCenter2OffsetSideX = sidePocketSide - 
				(sideCushionRadius0 - sideCushionRadius1)*Math.sin(sideCushionAngle);
		double arcCenter2OffsetSideY = sideCushionRadius0 - 
				(sideCushionRadius0 - sideCushionRadius1)*Math.cos(sideCushionAngle);
		// The jaw line reuses the second arc's centre. It is shifted by −sideCushionRadius1 in x
		// where it is used, giving x ≈ 0.0405 and running from 0.0586 to 0.1586 beyond the rail.
		double sideCushionLineOffsetX = arcCenter2OffsetSideX;
		double sideCushionLineOffsetY = arcCenter2OffsetSideY;
		
		//BACK
		double pocketBackRadius = 0.075;
		// Corner back arcs are centred exactly on the play-area corners because this offset is 0.
		// The side ones are pulled 0.02 back toward the table by sidePocketBackOffset.
		double pocketBackOffset = 0.0;
		double pocketBackAngle = 1.1780972450961724;
		
		double sidePocketBackRadius = 0.1;
		double sidePocketBackOffset = -0.02;
		double sidePocketBackAngle = 1.1780972450961724;
		
		// Each pocket's angle points from the pocket toward the table centre: −3π/4 for pocket 0
		// at (+x,+y), −π/2 for pocket 1 on the +y rail, and so on round the table.
		Table.pockets = new Pocket[6];
		// UK corner pockets sit pocketEdgeOffset (0.048) outside the play-area corner on both
		// axes; side pockets sit 0.052 beyond the rail at x = 0.
		Table.pockets[0] = new Pocket(new Vector3(
				tablePlayWidthHalf+pocketEdgeOffset,
				tablePlayHeightHalf+pocketEdgeOffset, 
				0.0), 
				pocketRadius, 
				pocketRadius+Table.pocketEdgeDistance, 
				-Math.PI/4f - Math.PI/2d,
				0, 
				Table.type.ordinal());
		// The side pocket uses its own smaller radius of 0.054.
		Table.pockets[1] = new Pocket(new Vector3(
				0.0,
				tablePlayHeightHalf+sidePocketEdgeOffset, 
				0.0), 
				sidePocketRadius, 
				sidePocketRadius+Table.pocketEdgeDistance, 
				-Math.PI/2d,
				1, 
				Table.type.ordinal());
		Table.pockets[2] = new Pocket(new Vector3(
				-tablePlayWidthHalf-pocketEdgeOffset,
				tablePlayHeightHalf+pocketEdgeOffset, 
				0.0), 
				pocketRadius, 
				pocketRadius+Table.pocketEdgeDistance, 
				-Math.PI/4f,
				2, 
				Table.type.ordinal());
		Table.pockets[3] = new Pocket(new Vector3(
				-tablePlayWidthHalf-pocketEdgeOffset,
				-tablePlayHeightHalf-pocketEdgeOffset, 
				0.0), 
				pocketRadius, 
				pocketRadius+Table.pocketEdgeDistance, 
				Math.PI/4f,
				3, 
				Table.type.ordinal());
		Table.pockets[4] = new Pocket(new Vector3(
				0.0,
				-tablePlayHeightHalf-sidePocketEdgeOffset, 
				0.0), 
				sidePocketRadius, 
				sidePocketRadius+Table.pocketEdgeDistance, 
				Math.PI/2d,
				4, 
				Table.type.ordinal());
		Table.pockets[5] = new Pocket(new Vector3(
				tablePlayWidthHalf+pocketEdgeOffset,
				-tablePlayHeightHalf-pocketEdgeOffset, 
				0.0), 
				pocketRadius, 
				pocketRadius+Table.pocketEdgeDistance, 
				Math.PI-Math.PI/4f,
				5, 
				Table.type.ordinal());
		
		// Back arcs point away from the centre, the opposite of the pocket angles (π/4 for the
		// (+x,+y) corner). All six use the same fixed span.
		Table.innerArcCushions = new InnerArcCushion[6];
		Table.innerArcCushions[0] = new InnerArcCushion(
				new Vector3(
						tablePlayWidthHalf+pocketBackOffset,
						tablePlayHeightHalf+pocketBackOffset, 
						0.0), 
				pocketBackRadius, 
				Math.PI/4f,
				pocketBackAngle);
		// Side back arc centre is (0, H − 0.02) at the top and (0, −H + 0.02) at the bottom,
		// because the offset is negated together with y.
		Table.innerArcCushions[1] = new InnerArcCushion(
				new Vector3(
						0.0,
						tablePlayHeightHalf+sidePocketBackOffset, 
						0.0), 
				sidePocketBackRadius, 
				Math.PI/2d,
				sidePocketBackAngle);
		Table.innerArcCushions[2] = new InnerArcCushion(
				new Vector3(
						-tablePlayWidthHalf-pocketBackOffset,
						tablePlayHeightHalf+pocketBackOffset, 
						0.0), 
				pocketBackRadius, 
				Math.PI-Math.PI/4f,
				pocketBackAngle);
		Table.innerArcCushions[3] = new InnerArcCushion(
				new Vector3(
						-tablePlayWidthHalf-pocketBackOffset,
						-tablePlayHeightHalf-pocketBackOffset, 
						0.0), 
				pocketBackRadius,
				-(Math.PI-Math.PI/4f),
				pocketBackAngle);
		Table.innerArcCushions[4] = new InnerArcCushion(
				new Vector3(
						0.0,
						-tablePlayHeightHalf-sidePocketBackOffset, 
						0.0), 
				sidePocketBackRadius, 
				-Math.PI/2d,
				sidePocketBackAngle);
		Table.innerArcCushions[5] = new InnerArcCushion(
				new Vector3(
						tablePlayWidthHalf+pocketBackOffset,
						-tablePlayHeightHalf-pocketBackOffset, 
						0.0), 
				pocketBackRadius, 
				-Math.PI/4f,
				pocketBackAngle);

		// Every segment's endpoints run in one rotational sense: the +x rail goes upward, the +y
		// rails toward −x, the −x rail downward and the −y rails toward +x. Around each pocket,
		// one jaw line runs from the rail outward and the other runs from the outside back in.
		Table.lineCushions = new LineCushion[18];
		// The +x rail stops pocketSideHalf short of each corner, where the first jaw arc touches
		// it.
		Table.lineCushions[0] = new 
				LineCushion(
						new Vector3(tablePlayWidthHalf,
								-tablePlayHeightHalf + pocketSideHalf,
								0.0),
						new Vector3(tablePlayWidthHalf,
								tablePlayHeightHalf - pocketSideHalf,
								0.0));
		// Local jaw coordinates are placed on the +x side by swapping axes: local y becomes
		// distance beyond the rail in +x, and local x becomes distance down from the top edge.
		Table.lineCushions[1] = new
				LineCushion(
						new Vector3(
								tablePlayWidthHalf + cushionLineOffset1Y,
								tablePlayHeightHalf - cushionLineOffset1X,
								0),
						new Vector3(
								tablePlayWidthHalf + cushionLineOffset2Y,
								tablePlayHeightHalf - cushionLineOffset2X,
								0));
		// On the +y side the local frame maps directly (x = W − local x, y = H + local y); this
		// line runs from its far end inward.
		Table.lineCushions[2] = new 
				LineCushion(
						new Vector3(
								tablePlayWidthHalf - cushionLineOffset2X,
								tablePlayHeightHalf + cushionLineOffset2Y,
								0),
						new Vector3(
								tablePlayWidthHalf - cushionLineOffset1X,
								tablePlayHeightHalf + cushionLineOffset1Y,
								0));
		// Top rail between the corner jaw and the side pocket; it stops at x = sidePocketSide
		// (0.11), where the side pocket's first arc touches it.
		Table.lineCushions[3] = new 
				LineCushion(
						new Vector3(
								tablePlayWidthHalf - pocketSideHalf,
								tablePlayHeightHalf,
								0.0),
						new Vector3(
								sidePocketSide, 
								tablePlayHeightHalf,
								0.0));
		// Side jaw lines are vertical, at x = ±(0.0935 − 0.053) ≈ ±0.0405.
		Table.lineCushions[4] = new 
				LineCushion(
						new Vector3(
								sideCushionLineOffsetX - sideCushionRadius1,
								tablePlayHeightHalf + sideCushionLineOffsetY,
								0.0),
						new Vector3(
								sideCushionLineOffsetX - sideCushionRadius1,
								tablePlayHeightHalf + sideCushionLineOffsetY + sideCushionLineLength,
								0.0));
		Table.lineCushions[5] = new 
				LineCushion(
						new Vector3(
								-sideCushionLineOffsetX + sideCushionRadius1,
								tablePlayHeightHalf + sideCushionLineOffsetY + sideCushionLineLength,
								0.0),
						new Vector3(
								-sideCushionLineOffsetX + sideCushionRadius1,
								tablePlayHeightHalf + sideCushionLineOffsetY,
								0.0));
		Table.lineCushions[6] = new 
				LineCushion(
						new Vector3(
								-sidePocketSide,
								tablePlayHeightHalf,
								0.0),
						new Vector3(
								-tablePlayWidthHalf + pocketSideHalf,
								tablePlayHeightHalf,
								0.0));
		// The −x corners mirror the +x ones by negating x, so local offsets are added to
		// −tablePlayWidthHalf instead of subtracted.
		Table.lineCushions[7] = new
				LineCushion(
						new Vector3(
								-tablePlayWidthHalf + cushionLineOffset1X,
								tablePlayHeightHalf + cushionLineOffset1Y,
								0),
						new Vector3(
								-tablePlayWidthHalf + cushionLineOffset2X,
								tablePlayHeightHalf + cushionLineOffset2Y,
								0));
		Table.lineCushions[8] = new 
				LineCushion(
						new Vector3(
								-tablePlayWidthHalf - cushionLineOffset2Y,
								tablePlayHeightHalf - cushionLineOffset2X,
								0),
						new Vector3(
								-tablePlayWidthHalf - cushionLineOffset1Y,
								tablePlayHeightHalf - cushionLineOffset1X,
								0));
		Table.lineCushions[9] = new 
				LineCushion(
						new Vector3(
								-tablePlayWidthHalf,
								tablePlayHeightHalf - pocketSideHalf,
								0.0),
						new Vector3(
								-tablePlayWidthHalf,
								-tablePlayHeightHalf + pocketSideHalf,
								0.0));
		// The −y corners mirror the +y ones by negating y.
		Table.lineCushions[10] = new 
				LineCushion(
						new Vector3(
								-tablePlayWidthHalf - cushionLineOffset1Y,
								-tablePlayHeightHalf + cushionLineOffset1X,
								0),
						new Vector3(
								-tablePlayWidthHalf - cushionLineOffset2Y,
								-tablePlayHeightHalf + cushionLineOffset2X,
								0));
		Table.lineCushions[11] = new 
				LineCushion(
						new Vector3(
								-tablePlayWidthHalf + cushionLineOffset2X,
								-tablePlayHeightHalf - cushionLineOffset2Y,
								0),
						new Vector3(
								-tablePlayWidthHalf + cushionLineOffset1X,
								-tablePlayHeightHalf - cushionLineOffset1Y,
								0));
		Table.lineCushions[12] = new 
				LineCushion(
						new Vector3(
								-tablePlayWidthHalf + pocketSideHalf,
								-tablePlayHeightHalf,
								0.0),
						new Vector3(
								-sidePocketSide,
								-tablePlayHeightHalf,
								0.0));
		Table.lineCushions[13] = new 
				LineCushion(
						new Vector3(
								-sideCushionLineOffsetX + sideCushionRadius1,
								-tablePlayHeightHalf - sideCushionLineOffsetY,
								0.0),
						new Vector3(
								-sideCushionLineOffsetX + sideCushionRadius1,
								-tablePlayHeightHalf - sideCushionLineOffsetY - sideCushionLineLength,
								0.0));
		Table.lineCushions[14] = new 
				LineCushion(
						new Vector3(
								sideCushionLineOffsetX - sideCushionRadius1,
								-tablePlayHeightHalf - sideCushionLineOffsetY - sideCushionLineLength,
								0.0),
						new Vector3(
								sideCushionLineOffsetX - sideCushionRadius1,
								-tablePlayHeightHalf - sideCushionLineOffsetY,
								0.0));
		Table.lineCushions[15] = new 
				LineCushion(
						new Vector3(
								sidePocketSide,
								-tablePlayHeightHalf,
								0.0),
						new Vector3(
								tablePlayWidthHalf - pocketSideHalf,
								-tablePlayHeightHalf,
								0.0));
		Table.lineCushions[16] = new 
				LineCushion(
						new Vector3(
								tablePlayWidthHalf - cushionLineOffset1X,
								-tablePlayHeightHalf - cushionLineOffset1Y,
								0),
						new Vector3(
								tablePlayWidthHalf - cushionLineOffset2X,
								-tablePlayHeightHalf - cushionLineOffset2Y,
								0));
		Table.lineCushions[17] = new 
				LineCushion(
						new Vector3(
								tablePlayWidthHalf + cushionLineOffset2Y,
								-tablePlayHeightHalf + cushionLineOffset2X,
								0),
						new Vector3(
								tablePlayWidthHalf + cushionLineOffset1Y,
								-tablePlayHeightHalf + cushionLineOffset1X,
								0));

		// Groups are filled from the flat array rather than built again, so a cushion reached
		// through a group is the same object as the one in lineCushions.
		Table.lineCushionsNW = new LineCushion[3];
		Table.lineCushionsW = new LineCushion[3];
		Table.lineCushionsSW = new LineCushion[3];
		Table.lineCushionsSE = new LineCushion[3];
		Table.lineCushionsE = new LineCushion[3];
		Table.lineCushionsNE = new LineCushion[3];

		// E[0] is filled last, from lineCushions[17], so E reads 17, 0, 1 in round-the-table order
		// across the +x rail.
		Table.lineCushionsE[1] = Table.lineCushions[0];
		Table.lineCushionsE[2] = Table.lineCushions[1];
		Table.lineCushionsNE[0] = Table.lineCushions[2];
		Table.lineCushionsNE[1] = Table.lineCushions[3];
		Table.lineCushionsNE[2] = Table.lineCushions[4];
		Table.lineCushionsNW[0] = Table.lineCushions[5];
		Table.lineCushionsNW[1] = Table.lineCushions[6];
		Table.lineCushionsNW[2] = Table.lineCushions[7];
		Table.lineCushionsW[0] = Table.lineCushions[8];
		Table.lineCushionsW[1] = Table.lineCushions[9];
		Table.lineCushionsW[2] = Table.lineCushions[10];
		Table.lineCushionsSW[0] = Table.lineCushions[11];
		Table.lineCushionsSW[1] = Table.lineCushions[12];
		Table.lineCushionsSW[2] = Table.lineCushions[13];
		Table.lineCushionsSE[0] = Table.lineCushions[14];
		Table.lineCushionsSE[1] = Table.lineCushions[15];
		Table.lineCushionsSE[2] = Table.lineCushions[16];
		Table.lineCushionsE[0] = Table.lineCushions[17];

		// On each jaw, the first arc (radius cushionRadius0, span cushionAngle) touches a rail and
		// the second (radius cushionRadius1, span cushionAngle2) joins it to the jaw line. Side
		// pockets repeat this pattern with the side radii.
		Table.outerArcCushions = new OuterArcCushion[24];
		Table.outerArcCushionsNW = new OuterArcCushion[4];
		Table.outerArcCushionsW = new OuterArcCushion[4];
		Table.outerArcCushionsSW = new OuterArcCushion[4];
		Table.outerArcCushionsSE = new OuterArcCushion[4];
		Table.outerArcCushionsE = new OuterArcCushion[4];
		Table.outerArcCushionsNE = new OuterArcCushion[4];

		// Centre is the first-arc centre mapped onto the +x side: cushionRadius0 beyond the rail
		// and pocketSideHalf below the top.
		Table.outerArcCushions[0] = new
				OuterArcCushion(
						new Vector3(
								tablePlayWidthHalf + cushionRadius0,
								tablePlayHeightHalf - pocketSideHalf,
								0.0),
						cushionRadius0, 
						Math.PI -
						cushionAngle/2f,
						cushionAngle);
		// Meets arc 0 and lineCushions[1] at the tangent points computed above.
		Table.outerArcCushions[1] = new
				OuterArcCushion(
						new Vector3(
								tablePlayWidthHalf + arcCenter2OffsetY,
								tablePlayHeightHalf - arcCenter2OffsetX,
								0.0),
						cushionRadius1, 
						Math.PI -
						cushionAngle -
						cushionAngle2/2f,
						cushionAngle2);
		Table.outerArcCushions[2] = new
				OuterArcCushion(
						new Vector3(
								tablePlayWidthHalf - arcCenter2OffsetX,
								tablePlayHeightHalf + arcCenter2OffsetY,
								0.0),
						cushionRadius1, 
						-Math.PI/2f +
						cushionAngle +
						cushionAngle2/2f,
						cushionAngle2);
		Table.outerArcCushions[3] = new
				OuterArcCushion(
						new Vector3(
								tablePlayWidthHalf - pocketSideHalf,
								tablePlayHeightHalf + cushionRadius0,
								0.0),
						cushionRadius0, 
						-Math.PI/2f +
						cushionAngle/2f,
						cushionAngle);
		// First arc of the side pocket, centred sideCushionRadius0 above the rail at x =
		// sidePocketSide.
		Table.outerArcCushions[4] = new
				OuterArcCushion(
						new Vector3(
								sidePocketSide,
								tablePlayHeightHalf + sideCushionRadius0,
								0.0),
						sideCushionRadius0, 
						-Math.PI/2f -
						sideCushionAngle/2f,
						sideCushionAngle);
		// Its span, sideCushionAngle2, completes the 90° turn and ends where the vertical jaw line
		// lineCushions[4] starts.
		Table.outerArcCushions[5] = new
				OuterArcCushion(
						new Vector3(
								+sideCushionLineOffsetX,
								tablePlayHeightHalf + sideCushionLineOffsetY,
								0.0),
						sideCushionRadius1, 
						-Math.PI/2f -
						sideCushionAngle -
						sideCushionAngle2/2f,
						sideCushionAngle2);
		Table.outerArcCushions[6] = new
				OuterArcCushion(
						new Vector3(
								-sideCushionLineOffsetX,
								tablePlayHeightHalf + sideCushionLineOffsetY,
								0.0),
						sideCushionRadius1, 
						-Math.PI/2f +
						sideCushionAngle +
						sideCushionAngle2/2f,
						sideCushionAngle2);
		Table.outerArcCushions[7] = new
				OuterArcCushion(
						new Vector3(
								-sidePocketSide,
								tablePlayHeightHalf + sideCushionRadius0,
								0.0),
						sideCushionRadius0, 
						-Math.PI/2f +
						sideCushionAngle/2f,
						sideCushionAngle);
		// Arcs on the −x half mirror the +x ones with the angle argument θ becoming π − θ; here
		// that gives −π/2 − cushionAngle/2 from arc 3's −π/2 + cushionAngle/2, modulo 2π.
		Table.outerArcCushions[8] = new
				OuterArcCushion(
						new Vector3(
								-tablePlayWidthHalf + pocketSideHalf,
								tablePlayHeightHalf + cushionRadius0,
								0.0),
						cushionRadius0, 
						-Math.PI/2f -
						cushionAngle/2f,
						cushionAngle);
		Table.outerArcCushions[9] = new
				OuterArcCushion(
						new Vector3(
								-tablePlayWidthHalf + arcCenter2OffsetX,
								tablePlayHeightHalf + arcCenter2OffsetY,
								0.0),
						cushionRadius1, 
						-Math.PI/2f -
						cushionAngle -
						cushionAngle2/2f,
						cushionAngle2);
		Table.outerArcCushions[10] = new
				OuterArcCushion(
						new Vector3(
								-tablePlayWidthHalf - arcCenter2OffsetY,
								tablePlayHeightHalf - arcCenter2OffsetX,
								0.0),
						cushionRadius1, 
						+cushionAngle +
						cushionAngle2/2f,
						cushionAngle2);
		Table.outerArcCushions[11] = new
				OuterArcCushion(
						new Vector3(
								-tablePlayWidthHalf - cushionRadius0,
								tablePlayHeightHalf - pocketSideHalf,
								0.0),
						cushionRadius0, 
						+cushionAngle/2f,
						cushionAngle);
		// Arcs on the −y half negate the angle argument of their +y counterpart, e.g.
		// −cushionAngle/2 here against arc 11's +cushionAngle/2.
		Table.outerArcCushions[12] = new
				OuterArcCushion(
						new Vector3(
								-tablePlayWidthHalf - cushionRadius0,
								-tablePlayHeightHalf + pocketSideHalf,
								0.0),
						cushionRadius0, 
						-cushionAngle/2f,
						cushionAngle);
		Table.outerArcCushions[13] = new
				OuterArcCushion(
						new Vector3(
								-tablePlayWidthHalf - arcCenter2OffsetY,
								-tablePlayHeightHalf + arcCenter2OffsetX,
								0.0),
						cushionRadius1, 
						-cushionAngle -
						cushionAngle2/2f,
						cushionAngle2);
		Table.outerArcCushions[14] = new
				OuterArcCushion(
						new Vector3(
								-tablePlayWidthHalf + arcCenter2OffsetX,
								-tablePlayHeightHalf - arcCenter2OffsetY,
								0.0),
						cushionRadius1, 
						Math.PI/2f +
						cushionAngle +
						cushionAngle2/2f,
						cushionAngle2);
		Table.outerArcCushions[15] = new
				OuterArcCushion(
						new Vector3(
								-tablePlayWidthHalf + pocketSideHalf,
								-tablePlayHeightHalf - cushionRadius0,
								0.0),
						cushionRadius0, 
						Math.PI/2f +
						cushionAngle/2f,
						cushionAngle);
		Table.outerArcCushions[16] = new
				OuterArcCushion(
						new Vector3(
								-sidePocketSide,
								-tablePlayHeightHalf - sideCushionRadius0,
								0.0),
						sideCushionRadius0, 
						Math.PI/2f -
						sideCushionAngle/2f,
						sideCushionAngle);
		Table.outerArcCushions[17] = new
				OuterArcCushion(
						new Vector3(
								-sideCushionLineOffsetX,
								-tablePlayHeightHalf - sideCushionLineOffsetY,
								0.0),
						sideCushionRadius1, 
						Math.PI/2f -
						sideCushionAngle -
						sideCushionAngle2/2f,
						sideCushionAngle2);
		Table.outerArcCushions[18] = new
				OuterArcCushion(
						new Vector3(
								sideCushionLineOffsetX,
								-tablePlayHeightHalf - sideCushionLineOffsetY,
								0.0),
						sideCushionRadius1, 
						Math.PI/2f +
						sideCushionAngle +
						sideCushionAngle2/2f,
						sideCushionAngle2);
		Table.outerArcCushions[19] = new
				OuterArcCushion(
						new Vector3(
								sidePocketSide,
								-tablePlayHeightHalf - sideCushionRadius0,
								0.0),
						sideCushionRadius0, 
						Math.PI/2f +
						sideCushionAngle/2f,
						sideCushionAngle);
		Table.outerArcCushions[20] = new
				OuterArcCushion(
						new Vector3(
								tablePlayWidthHalf - pocketSideHalf,
								-tablePlayHeightHalf - cushionRadius0,
								0.0),
						cushionRadius0, 
						Math.PI/2f -
						cushionAngle/2f,
						cushionAngle);
		Table.outerArcCushions[21] = new
				OuterArcCushion(
						new Vector3(
								tablePlayWidthHalf - arcCenter2OffsetX,
								-tablePlayHeightHalf - arcCenter2OffsetY,
								0.0),
						cushionRadius1, 
						Math.PI/2f -
						cushionAngle - cushionAngle2/2f,
						cushionAngle2);
		Table.outerArcCushions[22] = new
				OuterArcCushion(
						new Vector3(
								tablePlayWidthHalf + arcCenter2OffsetY,
								-tablePlayHeightHalf + arcCenter2OffsetX,
								0.0),
						cushionRadius1, 
						-Math.PI +
						cushionAngle +
						cushionAngle2/2f,
						cushionAngle2);
		Table.outerArcCushions[23] = new
				OuterArcCushion(
						new Vector3(
								tablePlayWidthHalf + cushionRadius0,
								-tablePlayHeightHalf + pocketSideHalf,
								0.0),
						cushionRadius0, 
						-Math.PI +
						cushionAngle/2f,
						cushionAngle);

		// Same sharing of objects as the line groups. E takes arcs 22 and 23 at indices 0 and 1
		// and arcs 0 and 1 at indices 2 and 3, so it reads in round-the-table order across the +x
		// rail.
		Table.outerArcCushionsE[2] = Table.outerArcCushions[0];
		Table.outerArcCushionsE[3] = Table.outerArcCushions[1];
		Table.outerArcCushionsNE[0] = Table.outerArcCushions[2];
		Table.outerArcCushionsNE[1] = Table.outerArcCushions[3];
		Table.outerArcCushionsNE[2] = Table.outerArcCushions[4];
		Table.outerArcCushionsNE[3] = Table.outerArcCushions[5];
		Table.outerArcCushionsNW[0] = Table.outerArcCushions[6];
		Table.outerArcCushionsNW[1] = Table.outerArcCushions[7];
		Table.outerArcCushionsNW[2] = Table.outerArcCushions[8];
		Table.outerArcCushionsNW[3] = Table.outerArcCushions[9];
		Table.outerArcCushionsW[0] = Table.outerArcCushions[10];
		Table.outerArcCushionsW[1] = Table.outerArcCushions[11];
		Table.outerArcCushionsW[2] = Table.outerArcCushions[12];
		Table.outerArcCushionsW[3] = Table.outerArcCushions[13];
		Table.outerArcCushionsSW[0] = Table.outerArcCushions[14];
		Table.outerArcCushionsSW[1] = Table.outerArcCushions[15];
		Table.outerArcCushionsSW[2] = Table.outerArcCushions[16];
		Table.outerArcCushionsSW[3] = Table.outerArcCushions[17];
		Table.outerArcCushionsSE[0] = Table.outerArcCushions[18];
		Table.outerArcCushionsSE[1] = Table.outerArcCushions[19];
		Table.outerArcCushionsSE[2] = Table.outerArcCushions[20];
		Table.outerArcCushionsSE[3] = Table.outerArcCushions[21];
		Table.outerArcCushionsE[0] = Table.outerArcCushions[22];
		Table.outerArcCushionsE[1] = Table.outerArcCushions[23];

	}

	/**
	 * Builds the US layout. Every jaw is a single straight line angled off the rail, a zero-radius
	 * arc sits at each point where a rail and a jaw line meet, and pocket centres come from the
	 * pocket radius plus an offset instead of a fixed edge offset.
	 */
	public static void initializeUSTable(
			float size, int colourIndex){

		Table.type = TableType.US;
		Table.size = size;
		Table.colour = Table.colours[colourIndex];
		Table.cueRadius = 0.005;

		// Play area and lights use the same formulas as the UK build, so both layouts have
		// identical playing dimensions for a given size.
		tablePlayWidthHalf = 0.5*size*0.3048;
		tablePlayHeightHalf = 0.25*size*0.3048;
		tableTotalWidthHalf = tablePlayWidthHalf+0.08;
		tableTotalHeightHalf = tablePlayHeightHalf+0.08;
		tableRatio = tableTotalWidthHalf/tableTotalHeightHalf;
		spotOffset = 0.25*size*0.3048;

		Table.lights[0].set(-3.0*tablePlayWidthHalf/5.0, 0.0, 0.75);
		Table.lights[1].set(0.0, 0.0, 0.75);
		Table.lights[2].set(3.0*tablePlayWidthHalf/5.0, 0.0, 0.75);
		
		//CORNER
		double pocketSide = 0.127;
		// pocketSideHalf = 0.127/√2 ≈ 0.0898 is how far each rail stops short of a corner.
		double pocketSideHalf = pocketSide/Math.sqrt(2);
		double pocketRadius = 0.06;
		// The corner pocket centre sits pocketRadiusHalf + pocketOffset ≈ 0.0424 − 0.02 = 0.0224
		// outside the play-area corner on both axes.
		double pocketRadiusHalf = pocketRadius/Math.sqrt(2);
		double pocketOffset = -0.02;
		// Angle of each corner jaw line away from its rail direction; a 0.2-long line reaches
		// about 0.123 beyond the rail and 0.158 along it.
		double pocketAngle = Math.toRadians(38);
		double cushionLength = 0.2;

		double pocketBackRadius = 0.075;
		double pocketBackOffset = 0.0;
		double pocketBackAngle = 1.1780972450961724;

		// Half width of the side mouth. At 77°, the jaw lines run from x = ±0.06985 to about
		// ±0.0249, reaching 0.1949 beyond the rail.
		double sidePocketSide = 0.06985;
		double sidePocketRadius = 0.06;
		double sidePocketOffset = -0.01;
		double sidePocketAngle = Math.toRadians(77);
		double sideCushionLength = 0.2;
		
		double sidePocketBackRadius = 0.1;
		double sidePocketBackOffset = -0.02;
		double sidePocketBackAngle = 1.1780972450961724;

		Table.pockets = new Pocket[6];
		Table.pockets[0] = new Pocket(new Vector3(
				tablePlayWidthHalf+pocketRadiusHalf+pocketOffset,
				tablePlayHeightHalf+pocketRadiusHalf+pocketOffset, 
				0.0), 
				pocketRadius, 
				pocketRadius+Table.pocketEdgeDistance, 
				-Math.PI/4f - Math.PI/2d,
				0, 
				Table.type.ordinal());
		// Side pocket centres are sidePocketRadius + sidePocketOffset = 0.05 beyond the rail.
		Table.pockets[1] = new Pocket(new Vector3(
				0.0,
				tablePlayHeightHalf+sidePocketRadius+sidePocketOffset, 
				0.0), 
				sidePocketRadius, 
				sidePocketRadius+Table.pocketEdgeDistance, 
				-Math.PI/2d,
				1, 
				Table.type.ordinal());
		// On the −x side the offset is subtracted, so x = −W − 0.0424 + 0.02, which mirrors pocket
		// 0.
		Table.pockets[2] = new Pocket(new Vector3(
				-tablePlayWidthHalf-pocketRadiusHalf-pocketOffset,
				tablePlayHeightHalf+pocketRadiusHalf+pocketOffset, 
				0.0), 
				pocketRadius, 
				pocketRadius+Table.pocketEdgeDistance, 
				-Math.PI/4f,
				2, 
				Table.type.ordinal());
		Table.pockets[3] = new Pocket(new Vector3(
				-tablePlayWidthHalf-pocketRadiusHalf-pocketOffset,
				-tablePlayHeightHalf-pocketRadiusHalf-pocketOffset, 
				0.0), 
				pocketRadius, 
				pocketRadius+Table.pocketEdgeDistance, 
				Math.PI/4f,
				3, 
				Table.type.ordinal());
		Table.pockets[4] = new Pocket(new Vector3(
				0.0,
				-tablePlayHeightHalf-sidePocketRadius-sidePocketOffset, 
				0.0), 
				sidePocketRadius, 
				sidePocketRadius+Table.pocketEdgeDistance, 
				Math.PI/2d,
				4, 
				Table.type.ordinal());
		Table.pockets[5] = new Pocket(new Vector3(
				tablePlayWidthHalf+pocketRadiusHalf+pocketOffset,
				-tablePlayHeightHalf-pocketRadiusHalf-pocketOffset, 
				0.0), 
				pocketRadius, 
				pocketRadius+Table.pocketEdgeDistance, 
				Math.PI-Math.PI/4f,
				5, 
				Table.type.ordinal());
		
		// Back arcs are identical to those in the UK build.
		Table.innerArcCushions = new InnerArcCushion[6];
		Table.innerArcCushions[0] = new InnerArcCushion(
				new Vector3(
						tablePlayWidthHalf+pocketBackOffset,
						tablePlayHeightHalf+pocketBackOffset, 
						0.0), 
				pocketBackRadius, 
				Math.PI/4f,
				pocketBackAngle);
		Table.innerArcCushions[1] = new InnerArcCushion(
				new Vector3(
						0.0,
						tablePlayHeightHalf+sidePocketBackOffset, 
						0.0), 
				sidePocketBackRadius, 
				Math.PI/2d,
				sidePocketBackAngle);
		Table.innerArcCushions[2] = new InnerArcCushion(
				new Vector3(
						-tablePlayWidthHalf-pocketBackOffset,
						tablePlayHeightHalf+pocketBackOffset, 
						0.0), 
				pocketBackRadius, 
				Math.PI-Math.PI/4f,
				pocketBackAngle);
		Table.innerArcCushions[3] = new InnerArcCushion(
				new Vector3(
						-tablePlayWidthHalf-pocketBackOffset,
						-tablePlayHeightHalf-pocketBackOffset, 
						0.0), 
				pocketBackRadius,
				-(Math.PI-Math.PI/4f),
				pocketBackAngle);
		Table.innerArcCushions[4] = new InnerArcCushion(
				new Vector3(
						0.0,
						-tablePlayHeightHalf-sidePocketBackOffset, 
						0.0), 
				sidePocketBackRadius, 
				-Math.PI/2d,
				sidePocketBackAngle);
		Table.innerArcCushions[5] = new InnerArcCushion(
				new Vector3(
						tablePlayWidthHalf+pocketBackOffset,
						-tablePlayHeightHalf-pocketBackOffset, 
						0.0), 
				pocketBackRadius, 
				-Math.PI/4f,
				pocketBackAngle);
		
		Table.lineCushions = new LineCushion[18];
		// Rails stop at the same pocketSideHalf where the jaw lines start, so rail and jaw join
		// directly without arcs of any size between them.
		Table.lineCushions[0] = new 
				LineCushion(
						new Vector3(tablePlayWidthHalf,
								-tablePlayHeightHalf + pocketSideHalf,
								0.0),
						new Vector3(tablePlayWidthHalf,
								tablePlayHeightHalf - pocketSideHalf,
								0.0));
		// Starts exactly where lineCushions[0] ends, so the two segments share an endpoint, and
		// outerArcCushions[0] is placed at that point.
		Table.lineCushions[1] = new
				LineCushion(
						new Vector3(tablePlayWidthHalf,
								tablePlayHeightHalf - pocketSideHalf,
								0),
						new Vector3(
								tablePlayWidthHalf + Math.sin(pocketAngle)*cushionLength,
								tablePlayHeightHalf - pocketSideHalf +
								Math.cos(pocketAngle)*cushionLength,
								0));
		Table.lineCushions[2] = new 
				LineCushion(
						new Vector3(
								tablePlayWidthHalf - pocketSideHalf + Math.cos(pocketAngle)*cushionLength,
								tablePlayHeightHalf + Math.sin(pocketAngle)*cushionLength,
								0),
						new Vector3(
								tablePlayWidthHalf - pocketSideHalf,
								tablePlayHeightHalf,
								0));
		Table.lineCushions[3] = new 
				LineCushion(
						new Vector3(
								tablePlayWidthHalf - pocketSideHalf,
								tablePlayHeightHalf,
								0.0),
						new Vector3(
								sidePocketSide, 
								tablePlayHeightHalf,
								0.0));
		// Starts at the edge of the side mouth and moves back toward x = 0 as it goes out, because
		// cos 77° is subtracted from x.
		Table.lineCushions[4] = new 
				LineCushion(
						new Vector3(
								sidePocketSide, 
								tablePlayHeightHalf,
								0.0),
						new Vector3(
								sidePocketSide - Math.cos(sidePocketAngle)*sideCushionLength,
								tablePlayHeightHalf + Math.sin(sidePocketAngle)*sideCushionLength,
								0.0));
		Table.lineCushions[5] = new 
				LineCushion(
						new Vector3(
								-sidePocketSide + Math.cos(sidePocketAngle)*sideCushionLength,
								tablePlayHeightHalf + Math.sin(sidePocketAngle)*sideCushionLength,
								0.0),
						new Vector3(
								-sidePocketSide,
								tablePlayHeightHalf,
								0.0));
		Table.lineCushions[6] = new 
				LineCushion(
						new Vector3(
								-sidePocketSide,
								tablePlayHeightHalf,
								0.0),
						new Vector3(
								-tablePlayWidthHalf + pocketSideHalf,
								tablePlayHeightHalf,
								0.0));
		Table.lineCushions[7] = new
				LineCushion(
						new Vector3(
								-tablePlayWidthHalf + pocketSideHalf,
								tablePlayHeightHalf,
								0),
						new Vector3(
								-tablePlayWidthHalf + pocketSideHalf -
								Math.cos(pocketAngle)*cushionLength,
								tablePlayHeightHalf + Math.sin(pocketAngle)*cushionLength,
								0));
		Table.lineCushions[8] = new 
				LineCushion(
						new Vector3(
								-tablePlayWidthHalf - Math.sin(pocketAngle)*cushionLength,
								tablePlayHeightHalf - pocketSideHalf + Math.cos(pocketAngle)*cushionLength, 
								0),
						new Vector3(
								-tablePlayWidthHalf,
								tablePlayHeightHalf - pocketSideHalf,
								0));
		Table.lineCushions[9] = new 
				LineCushion(
						new Vector3(
								-tablePlayWidthHalf,
								tablePlayHeightHalf - pocketSideHalf,
								0.0),
						new Vector3(
								-tablePlayWidthHalf,
								-tablePlayHeightHalf + pocketSideHalf,
								0.0));
		Table.lineCushions[10] = new 
				LineCushion(
						new Vector3(
								-tablePlayWidthHalf,
								-tablePlayHeightHalf + pocketSideHalf,
								0),
						new Vector3(
								-tablePlayWidthHalf - Math.sin(pocketAngle)*cushionLength,
								-tablePlayHeightHalf + pocketSideHalf - Math.cos(pocketAngle)*cushionLength,
								0));
		Table.lineCushions[11] = new 
				LineCushion(
						new Vector3(
								-tablePlayWidthHalf + pocketSideHalf - Math.cos(pocketAngle)*cushionLength,
								-tablePlayHeightHalf - Math.sin(pocketAngle)*cushionLength,
								0),
						new Vector3(
								-tablePlayWidthHalf + pocketSideHalf,
								-tablePlayHeightHalf,
								0));
		Table.lineCushions[12] = new 
				LineCushion(
						new Vector3(
								-tablePlayWidthHalf + pocketSideHalf,
								-tablePlayHeightHalf,
								0.0),
						new Vector3(
								-sidePocketSide,
								-tablePlayHeightHalf,
								0.0));
		Table.lineCushions[13] = new 
				LineCushion(
						new Vector3(
								-sidePocketSide,
								-tablePlayHeightHalf,
								0.0),
						new Vector3(
								-sidePocketSide + Math.cos(sidePocketAngle)*sideCushionLength,
								-tablePlayHeightHalf - Math.sin(sidePocketAngle)*sideCushionLength,
								0.0));
		Table.lineCushions[14] = new 
				LineCushion(
						new Vector3(
								sidePocketSide - Math.cos(sidePocketAngle)*sideCushionLength,
								-tablePlayHeightHalf - Math.sin(sidePocketAngle)*sideCushionLength,
								0.0),
						new Vector3(
								sidePocketSide,
								-tablePlayHeightHalf,
								0.0));
		Table.lineCushions[15] = new 
				LineCushion(
						new Vector3(
								sidePocketSide,
								-tablePlayHeightHalf,
								0.0),
						new Vector3(
								tablePlayWidthHalf - pocketSideHalf,
								-tablePlayHeightHalf,
								0.0));
		Table.lineCushions[16] = new 
				LineCushion(
						new Vector3(
								tablePlayWidthHalf - pocketSideHalf,
								-tablePlayHeightHalf,
								0),
						new Vector3(
								tablePlayWidthHalf - pocketSideHalf + Math.cos(pocketAngle)*cushionLength,
								-tablePlayHeightHalf - Math.sin(pocketAngle)*cushionLength,
								0));
		Table.lineCushions[17] = new 
				LineCushion(
						new Vector3(
								tablePlayWidthHalf + Math.sin(pocketAngle)*cushionLength,
								-tablePlayHeightHalf + pocketSideHalf - Math.cos(pocketAngle)*cushionLength,
								0),
						new Vector3(
								tablePlayWidthHalf,
								-tablePlayHeightHalf + pocketSideHalf,
								0));

		// Groups match the UK build index for index.
		Table.lineCushionsNW = new LineCushion[3];
		Table.lineCushionsW = new LineCushion[3];
		Table.lineCushionsSW = new LineCushion[3];
		Table.lineCushionsSE = new LineCushion[3];
		Table.lineCushionsE = new LineCushion[3];
		Table.lineCushionsNE = new LineCushion[3];

		Table.lineCushionsE[1] = Table.lineCushions[0];
		Table.lineCushionsE[2] = Table.lineCushions[1];
		Table.lineCushionsNE[0] = Table.lineCushions[2];
		Table.lineCushionsNE[1] = Table.lineCushions[3];
		Table.lineCushionsNE[2] = Table.lineCushions[4];
		Table.lineCushionsNW[0] = Table.lineCushions[5];
		Table.lineCushionsNW[1] = Table.lineCushions[6];
		Table.lineCushionsNW[2] = Table.lineCushions[7];
		Table.lineCushionsW[0] = Table.lineCushions[8];
		Table.lineCushionsW[1] = Table.lineCushions[9];
		Table.lineCushionsW[2] = Table.lineCushions[10];
		Table.lineCushionsSW[0] = Table.lineCushions[11];
		Table.lineCushionsSW[1] = Table.lineCushions[12];
		Table.lineCushionsSW[2] = Table.lineCushions[13];
		Table.lineCushionsSE[0] = Table.lineCushions[14];
		Table.lineCushionsSE[1] = Table.lineCushions[15];
		Table.lineCushionsSE[2] = Table.lineCushions[16];
		Table.lineCushionsE[0] = Table.lineCushions[17];

		// Twelve arcs, one at each rail/jaw join, each with radius 0.0 and a span equal to the jaw
		// angle (38° at corners, 77° at sides). Their angle arguments follow the same mirror rules
		// as the UK arcs: π − θ across x and −θ across y.
		Table.outerArcCushions = new OuterArcCushion[12];
		Table.outerArcCushions[0] = new OuterArcCushion(new Vector3(
				tablePlayWidthHalf, tablePlayHeightHalf - pocketSideHalf, 0.0),
				0.0, Math.PI - pocketAngle / 2f, pocketAngle);
		Table.outerArcCushions[1] = new OuterArcCushion(new Vector3(
				tablePlayWidthHalf - pocketSideHalf, tablePlayHeightHalf, 0.0),
				0.0, -Math.PI / 2f + pocketAngle / 2f, pocketAngle);
		Table.outerArcCushions[2] = new OuterArcCushion(new Vector3(
				sidePocketSide, tablePlayHeightHalf, 0.0), 0.0,
				-Math.PI / 2f - sidePocketAngle / 2f, sidePocketAngle);
		Table.outerArcCushions[3] = new OuterArcCushion(new Vector3(
				-sidePocketSide, tablePlayHeightHalf, 0.0), 0.0, -Math.PI / 2f
				+ sidePocketAngle / 2f, sidePocketAngle);
		Table.outerArcCushions[4] = new OuterArcCushion(new Vector3(
				-tablePlayWidthHalf + pocketSideHalf, tablePlayHeightHalf, 0.0),
				0.0, -Math.PI / 2f - pocketAngle / 2f, pocketAngle);
		Table.outerArcCushions[5] = new OuterArcCushion(new Vector3(
				-tablePlayWidthHalf, tablePlayHeightHalf - pocketSideHalf, 0.0),
				0.0, pocketAngle / 2f, pocketAngle);
		Table.outerArcCushions[6] = new OuterArcCushion(new Vector3(
				-tablePlayWidthHalf, -tablePlayHeightHalf + pocketSideHalf, 0.0),
				0.0, -pocketAngle / 2f, pocketAngle);
		Table.outerArcCushions[7] = new OuterArcCushion(new Vector3(
				-tablePlayWidthHalf + pocketSideHalf, -tablePlayHeightHalf, 0.0),
				0.0, pocketAngle / 2f + Math.PI / 2f, pocketAngle);
		Table.outerArcCushions[8] = new OuterArcCushion(new Vector3(
				-sidePocketSide, -tablePlayHeightHalf, 0), 0.0,
				Math.PI / 2f - sidePocketAngle / 2f, sidePocketAngle);
		Table.outerArcCushions[9] = new OuterArcCushion(new Vector3(
				sidePocketSide, -tablePlayHeightHalf, 0), 0.0, sidePocketAngle
				/ 2f + Math.PI / 2f, sidePocketAngle);
		Table.outerArcCushions[10] = new OuterArcCushion(new Vector3(
				tablePlayWidthHalf - pocketSideHalf, -tablePlayHeightHalf, 0),
				0.0, Math.PI / 2f - pocketAngle / 2f, pocketAngle);
		Table.outerArcCushions[11] = new OuterArcCushion(new Vector3(
				tablePlayWidthHalf, -tablePlayHeightHalf + pocketSideHalf, 0),
				0.0, pocketAngle / 2f - Math.PI, pocketAngle);

		// Each US group holds two arcs, half the UK count.
		Table.outerArcCushionsNW = new OuterArcCushion[2];
		Table.outerArcCushionsW = new OuterArcCushion[2];
		Table.outerArcCushionsSW = new OuterArcCushion[2];
		Table.outerArcCushionsSE = new OuterArcCushion[2];
		Table.outerArcCushionsE = new OuterArcCushion[2];
		Table.outerArcCushionsNE = new OuterArcCushion[2];

		// E again takes the (+x,−y) join first and the (+x,+y) join second.
		Table.outerArcCushionsE[1] = Table.outerArcCushions[0];
		Table.outerArcCushionsNE[0] = Table.outerArcCushions[1];
		Table.outerArcCushionsNE[1] = Table.outerArcCushions[2];
		Table.outerArcCushionsNW[0] = Table.outerArcCushions[3];
		Table.outerArcCushionsNW[1] = Table.outerArcCushions[4];
		Table.outerArcCushionsW[0] = Table.outerArcCushions[5];
		Table.outerArcCushionsW[1] = Table.outerArcCushions[6];
		Table.outerArcCushionsSW[0] = Table.outerArcCushions[7];
		Table.outerArcCushionsSW[1] = Table.outerArcCushions[8];
		Table.outerArcCushionsSE[0] = Table.outerArcCushions[9];
		Table.outerArcCushionsSE[1] = Table.outerArcCushions[10];
		Table.outerArcCushionsE[0] = Table.outerArcCushions[11];
	}

}

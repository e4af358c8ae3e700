/*
 * Builds the shared star, crown and tick icons; initialize must run before any field is read,
 * since each starts null. Each Fade variant keeps the RGB of its partner but has half the alpha.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.Color;

public class BasicIcons
	{
	public static Icon yellowStar;
	public static Icon silverCrown;
	public static Icon greenTick;
	public static Icon yellowStarFade;
	public static Icon silverCrownFade;
	public static Icon greenTickFade;
	
	public static void initialize()
		{
		yellowStar=new StarIcon(new Color(1f, 0.85490197f, 0, 1), false);
		silverCrown=new CrownIcon(new Color(0.7529412f, 0.7529412f, 0.7529412f, 1));
		greenTick=new TickIcon(new Color(0.39215687f, 0.7529412f, 0.09803922f, 1));
		yellowStarFade=new StarIcon(new Color(1f, 0.85490197f, 0, 0.5f), false);
		silverCrownFade=new CrownIcon(new Color(0.7529412f, 0.7529412f, 0.7529412f, 0.5f));
		greenTickFade=new TickIcon(new Color(0.39215687f, 0.7529412f, 0.09803922f, 0.5f));
		}
	
	}

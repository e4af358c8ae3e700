/*
 * Pairs a star's index with a colour code and builds solid and outline icons in that colour. A tt
 * value of zero in the current challenge world takes the colour from Balls.colourIcons; any other
 * value takes it from Balls.ballColours. set copies only index and colour, leaving the icons as
 * built.
 */
package com.talvario.totalpool.gameplay;

import com.talvario.totalpool.UI.StarIcon;
import com.talvario.totalpool.gameplay.challenge.Challenge;

public class Star {
	public int index;
	public int colour;
	
	public StarIcon solidIcon;
	public StarIcon outlineIcon;
	
	public Star (int index, int colour) {
		this.index = index;
		this.colour = colour;
		
		if (Challenge.currentChallengeWorldData.tt == 0) {
			solidIcon = new StarIcon(Balls.colourIcons[colour].color, false);
			outlineIcon = new StarIcon(Balls.colourIcons[colour].color, true);
		}
		else {
			solidIcon = new StarIcon(Balls.ballColours[colour], false);
			outlineIcon = new StarIcon(Balls.ballColours[colour], true);
		}
		
	}
	
	public void set(Star star) {
		index = star.index;
		colour = star.colour;
	}
}

/*
 * Draws a star tinted by a fixed color and faded by the caller, centered on the given point, using
 * either the outline or the solid star texture; nothing is drawn when the large size is requested.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.Assets;

public class StarIcon extends Icon {

	private Color color;
	private boolean isOutline;
	
	public StarIcon(Color color, boolean outline) {
		this.color = color;
		this.isOutline = outline;
	}

	@Override
	public void render(SpriteBatch spriteBatch, float positionX, float positionY, boolean isLarge, float fade) {
		if(!isLarge) {
			if(isOutline) {
				// Alpha is the color's own alpha times fade, so a fade of 0 hides the star.
				spriteBatch.setColor(color.r, color.g, color.b, color.a*fade);
				spriteBatch.draw(Assets.textureShotBarStarOutline, (int)(positionX - Assets.textureShotBarBallSolid.getRegionWidth()/2), (int)(positionY - Assets.textureShotBarBallSolid.getRegionHeight()/2));
			}
			else {
				spriteBatch.setColor(color.r, color.g, color.b, color.a*fade);
				spriteBatch.draw(Assets.textureShotBarStarSolid, (int)(positionX - Assets.textureShotBarBallSolid.getRegionWidth()/2), (int)(positionY - Assets.textureShotBarBallSolid.getRegionHeight()/2));
			}
		}
	}

}

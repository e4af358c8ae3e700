/*
 * Draws a tick tinted by a fixed color with its alpha scaled by fade, centered using the solid
 * ball region's size; the size flag is not read.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.Assets;

public class TickIcon extends Icon {

	private Color color;
	
	public TickIcon(Color color) {
		this.color = color;
	}

	@Override
	public void render(SpriteBatch spriteBatch, float positionX, float positionY, boolean isLarge, float fade) {
		spriteBatch.setColor(color.r, color.g, color.b, color.a*fade);
		spriteBatch.draw(Assets.textureShotBarTick, (int)(positionX - Assets.textureShotBarBallSolid.getRegionWidth()/2), (int)(positionY - Assets.textureShotBarBallSolid.getRegionHeight()/2));
	}

}

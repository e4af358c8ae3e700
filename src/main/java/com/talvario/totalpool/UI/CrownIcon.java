/*
 * Draws the crown texture as a square half the shot-bar height wide, centred on the point. The
 * alpha argument scales the colour's own alpha, and isMenu does not change the drawing.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.Display;

public class CrownIcon extends Icon
	{
	private Color color;
	
	public CrownIcon(Color color)
		{
		this.color=color;
		}
	
	public void render(SpriteBatch spriteBatch, float xRender, float yRender, boolean isMenu, float alpha)
		{
		spriteBatch.setColor(color.r, color.g, color.b, color.a*alpha);
		spriteBatch.draw(Assets.textureShotBarCrown, xRender-Display.shotBarHeightPixels/4, yRender-Display.shotBarHeightPixels/4, Display.shotBarHeightPixels/2, Display.shotBarHeightPixels/2);
		}
	}

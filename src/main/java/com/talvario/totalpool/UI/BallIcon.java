/*
 * Draws a pool-ball icon centred on a point, using the menu textures when isMenu is set and the
 * shot-bar textures otherwise. A solid ball is one tinted texture. A striped ball is an inner
 * texture tinted with color, then a stripe texture tinted with backgroundColor drawn over it, so
 * the order of the two draws matters. The fade argument replaces the alpha of whichever colour is
 * used.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.Assets;

public class BallIcon extends Icon
	{
	/**
	 * Read only on the stripe path; the one-colour constructor leaves it null.
	 */
	private Color backgroundColor;
	private boolean isStripe;
	public Color color;
	
	public BallIcon(Color color)
		{
		this.color=color;
		isStripe=false;
		}
	
	public BallIcon(Color backgroundColor, Color colour)
		{
		this.backgroundColor=backgroundColor;
		isStripe=true;
		this.color=colour;
		}

	/**
	 * Each draw subtracts half the region size and casts to int, so the texture is centred and
	 * starts on a whole pixel; for example, a 32-wide region at xRender 100.7 starts at x 84.
	 */
	public void render(SpriteBatch spriteBatch, float xRender, float yRender, boolean isMenu, float fade)
		{
		if(isMenu==true)
			{
			if(isStripe==true)
				{
				spriteBatch.setColor(color.r, color.g, color.b, fade);
				spriteBatch.draw(Assets.textureMenuBallInner, (int)(xRender-(Assets.textureMenuBallInner.getRegionWidth()/2)), (int)(yRender-(Assets.textureMenuBallInner.getRegionHeight()/2)));
				spriteBatch.setColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, fade);
				spriteBatch.draw(Assets.textureMenuBallStripe, (int)(xRender-(Assets.textureMenuBallStripe.getRegionWidth()/2)), (int)(yRender-(Assets.textureMenuBallStripe.getRegionHeight()/2)));
				}
			else
				{
				spriteBatch.setColor(color.r, color.g, color.b, fade);
				spriteBatch.draw(Assets.textureMenuBallSolid, (int)(xRender-(Assets.textureMenuBallSolid.getRegionWidth()/2)), (int)(yRender-(Assets.textureMenuBallSolid.getRegionHeight()/2)));
				}
			}
		else
			{
			if(isStripe==true)
				{
				spriteBatch.setColor(color.r, color.g, color.b, fade);
				spriteBatch.draw(Assets.textureShotBarBallInner, (int)(xRender-(Assets.textureShotBarBallInner.getRegionWidth()/2)), (int)(yRender-(Assets.textureShotBarBallInner.getRegionHeight()/2)));
				spriteBatch.setColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, fade);
				spriteBatch.draw(Assets.textureShotBarBallStripe, (int)(xRender-(Assets.textureShotBarBallStripe.getRegionWidth()/2)), (int)(yRender-(Assets.textureShotBarBallStripe.getRegionHeight()/2)));
				}
			else
				{
				spriteBatch.setColor(color.r, color.g, color.b, fade);
				spriteBatch.draw(Assets.textureShotBarBallSolid, (int)(xRender-(Assets.textureShotBarBallSolid.getRegionWidth()/2)), (int)(yRender-(Assets.textureShotBarBallSolid.getRegionHeight()/2)));
				}
			}
		}
	}

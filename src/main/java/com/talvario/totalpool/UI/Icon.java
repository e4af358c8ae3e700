/*
 * Base for icons drawn centred at a point with a given alpha.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class Icon
	{
	
	public abstract void render(SpriteBatch spriteBatch, float xRender, float yRender, boolean isMenu, float alpha);
	
	
	}

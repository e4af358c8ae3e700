/*
 * Implements a touch button whose selection follows the first touch point and whose visibility
 * fades with its active flag. touch selects on press using the raw point, drag keeps the selection
 * only while the smoothed point stays inside, and untouch reports a release that counts as a
 * click. update must run each frame to turn changes of isActive into fades of fadeGraphic. resize
 * must set the position and sizes before hit tests or drawing give useful results.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.controls.Controls;

public class Button
	{
	public int x;
	public int y;
	public float touchWidth;
	public float touchHeight;
	public int renderWidth;
	public int renderHeight;
	public FadeGraphic fadeGraphic;
	/**
	 * The value of isActive at the previous update, used to detect when it changes.
	 */
	public boolean wasActive;
	public boolean isActive;
	public boolean isSelected;
	public boolean isFlashing;
	public float flashingFade;
	
	public Button(String name)
		{
		fadeGraphic=new FadeGraphic(name, 1f, 1f, 1f, 1f);
		}
	
	public Button(String name, boolean isActive)
		{
		fadeGraphic=new FadeGraphic(name, 1f, 1f, 1f, 1f);
		this.isActive=isActive;
		}
	
	public Button(TextureRegion texture)
		{
		fadeGraphic=new FadeGraphic(texture, 1f, 1f, 1f, 1f);
		}
	
	public Button(Texture texture)
		{
		fadeGraphic=new FadeGraphic(texture, 1f, 1f, 1f, 1f);
		}	

	/**
	 * The hit test is an axis-aligned box of touchWidth by touchHeight centred on (x, y); an
	 * inactive button is never selected. Returns false on every path.
	 */
	public boolean touch()
		{
		if(isActive==true)
			{
			if(Controls.touchPointsRaw[0].x < x-touchWidth/2)
				{
				isSelected=false;
				}
			else if(Controls.touchPointsRaw[0].x > x+touchWidth/2)
				{
				isSelected=false;
				}
			else if(Controls.touchPointsRaw[0].y < y-touchHeight/2)
				{
				isSelected=false;
				}
			else if(Controls.touchPointsRaw[0].y > y+touchHeight/2)
				{
				isSelected=false;
				}
			else
				{
				isSelected=true;
				}
			}
		else
			{
			isSelected=false;
			}
		return false;
		}
	
	/**
	 * A button that was not already selected stays unselected, so sliding a finger onto a button
	 * does not press it.
	 */
	public boolean drag()
	   {
		if(isActive==true)
			{
			if(isSelected==true)
				{
				if(Controls.touchPointsSmoothed[0].x < x-touchWidth/2)
					{
					isSelected=false;
					}
				else if(Controls.touchPointsSmoothed[0].x > x+touchWidth/2)
					{
					isSelected=false;
					}
				else if(Controls.touchPointsSmoothed[0].y < y-touchHeight/2)
					{
					isSelected=false;
					}
				else if(Controls.touchPointsSmoothed[0].y > y+touchHeight/2)
					{
					isSelected=false;
					}
				else
					{
					isSelected=true;
					}
				}
			else
				{
				isSelected=false;
				}
			}
		else
			{
			isSelected=false;
			}
		return false;
		}
	
	/**
	 * True only when an active, selected button is released, which means the press began inside
	 * the button and drag never moved it out.
	 */
	public boolean untouch()
		{
		boolean untouched=false;
		if(isActive==true && isSelected==true)
			{
			isSelected=false;
			untouched=true;
			}
		return untouched;
		}
	
	public void update()
		{
		if(isFlashing==true)
			{
			ScreenController.isNotStill=true;
			// Takes the fractional part of the time in 800 ms units, so the value ramps from 0 to
			// 1 every 800 ms. Folding it with max gives alpha 1 at each cycle edge and 0.5
			// mid-cycle; for example, 1000 ms gives 0.25, which becomes 0.75.
			flashingFade=(float)(System.currentTimeMillis()/800.0-System.currentTimeMillis()/800);
			flashingFade=Math.max(flashingFade, 1-flashingFade);
			}
		else
			{
			flashingFade=1;
			}
		// Only the edges of isActive start a fade: turning on aims at 1 and turning off aims at 0.
		// A fade already running keeps its speed but follows the new target.
		if(wasActive==false && isActive==true)
			{
			fadeGraphic.targetFade=1;
			fadeGraphic.startInterpolating(true);
			}
		if(wasActive==true && isActive==false)
			{
			fadeGraphic.targetFade=0;
			fadeGraphic.startInterpolating(true);
			}
		fadeGraphic.update();
		wasActive=isActive;
		}
	
	public void resize(int x, int y, float xTouch, float yTouch, int xRender, int yRender, int xTexture, int yTexture)
		{
		this.x=x;
		this.y=y;
		this.renderWidth=xRender;
		this.renderHeight=yRender;
		this.touchHeight=yTouch;
		this.touchWidth=xTouch;
		fadeGraphic.x=x;
		fadeGraphic.y=y;
		fadeGraphic.width=xTexture;
		fadeGraphic.height=yTexture;
		}
	
	public void render(SpriteBatch spriteBatch, BitmapFont font)
		{
		// A selected button gets a white backing and an inverted tint, so its label or texture
		// stays visible against the white.
		if(isActive==true && isSelected==true)
			{
			spriteBatch.setColor(1f, 1f, 1f, 1f);
			spriteBatch.draw(Assets.textureWhite, x-renderWidth/2, y-renderHeight/2, renderWidth, renderHeight);
			}
		if(fadeGraphic.fade>0)
			{
			if(isSelected==true)
				{
				spriteBatch.setColor(1f-fadeGraphic.r, 1f-fadeGraphic.g, 1f-fadeGraphic.b, fadeGraphic.fade*fadeGraphic.a*flashingFade);
				font.setColor(1f-fadeGraphic.r, 1f-fadeGraphic.g, 1f-fadeGraphic.b, fadeGraphic.fade*fadeGraphic.a*flashingFade);
				}
			else
				{
				spriteBatch.setColor(fadeGraphic.r, fadeGraphic.g, fadeGraphic.b, fadeGraphic.fade*fadeGraphic.a*flashingFade);
				font.setColor(fadeGraphic.r, fadeGraphic.g, fadeGraphic.b, fadeGraphic.fade*fadeGraphic.a*flashingFade);
				}
			if(fadeGraphic.texture!=null)
				{
				spriteBatch.draw(fadeGraphic.texture, fadeGraphic.x-fadeGraphic.width/2, fadeGraphic.y-fadeGraphic.height/2);
				}
			if(fadeGraphic.textureRegion!=null)
				{
				spriteBatch.draw(fadeGraphic.textureRegion, fadeGraphic.x-fadeGraphic.width/2, fadeGraphic.y-fadeGraphic.height/2);
				}
			if(fadeGraphic.name!=null)
				{
				font.drawMultiLine(spriteBatch, fadeGraphic.name, fadeGraphic.x, fadeGraphic.y+(font.getCapHeight()/2), 0, BitmapFont.HAlignment.CENTER);
				}
			}
		}
	}

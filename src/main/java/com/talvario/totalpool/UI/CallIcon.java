/*
 * Animates a scale, a red value and an alpha value linearly toward target values over one sixth of
 * a second of frame time. startInterpolating takes the current values as the starting point
 * whenever a target changes. update, called each frame, advances the time and writes the current
 * values.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.maths.Vector3;
import com.talvario.totalpool.ScreenController;

public class CallIcon
	{
	public Texture texture;
	public Vector3 position;
	public boolean isInterpolating;
	public float time;
	public float totalTime;
	public float toScale;
	public float fromScale;
	public float toColorA;
	public float fromColorA;
	public float toColorR;
	public float fromColorR;
	public float currentScale;
	public float currentColorA;
	public float currentColorR;
	
	public CallIcon(Texture texture)
		{
		this.texture=texture;
		position=new Vector3();
		}
	
	public void update()
		{
		if(this.isInterpolating==true)
			{
			ScreenController.isNotStill=true;
			this.time+=ScreenController.frameTime;
			// When the animation finishes, time resets and the else branch below snaps every
			// current value to its target.
			if(this.time>this.totalTime)
				{
				this.time=0;
				this.isInterpolating=false;
				}
			}
		if(this.isInterpolating==true)
			{
			this.currentScale=this.fromScale*(1-this.time/this.totalTime)+this.toScale*this.time/this.totalTime;
			this.currentColorR=this.fromColorR*(1-this.time/this.totalTime)+this.toColorR*this.time/this.totalTime;
			this.currentColorA=this.fromColorA*(1-this.time/this.totalTime)+this.toColorA*this.time/this.totalTime;
			}
		else
			{
			this.currentScale=this.toScale;
			this.currentColorR=this.toColorR;
			this.currentColorA=this.toColorA;
			}
		}
	
	/**
	 * A change to either the scale or the colour restarts the whole blend from the current values,
	 * so a new target set mid-animation continues smoothly instead of jumping. Calling again with
	 * the same targets does nothing.
	 */
	public void startInterpolating(float toScale, float toColorR, float toColorG, float toColorB, float toColorA)	
		{
		if(toScale != this.toScale)
			{
			this.toScale=toScale;
			this.fromScale=this.currentScale;
			this.fromColorA=this.currentColorA;
			this.fromColorR=this.currentColorR;
			this.isInterpolating=true;
			this.time=0;
			this.totalTime=1f/6f;
			}
		if(toColorR != this.toColorR || toColorA != this.toColorA)
			{
			this.toColorR=toColorR;
			this.toColorA=toColorA;
			this.fromColorR=this.currentColorR;
			this.fromColorA=this.currentColorA;
			this.fromScale=this.currentScale;
			this.isInterpolating=true;
			this.time=0;
			this.totalTime=1f/6f;
			}
		}
	
	public void render(SpriteBatch spriteBatch)
		{
		}
	
	}

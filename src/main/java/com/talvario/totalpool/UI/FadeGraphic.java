/*
 * Holds one label or texture with a tint, a position and a size, plus a fade level that update
 * moves linearly toward targetFade. Callers set targetFade and then call startInterpolating to
 * animate. When no fade is running, update snaps fade straight to the target.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvario.totalpool.ScreenController;

public class FadeGraphic
	{
	public String name;
	public Texture texture;
	public TextureRegion textureRegion;
	public float fade;
	public boolean isFading;
	public float targetFade;
	public float fadeTimeTotal;
	public float r, g, b, a;
	public int x, y;
	public int width, height; 
	
	public FadeGraphic(String name, float r, float g, float b, float a)
		{
		this.name=name;
		this.r=r;
		this.g=g;
		this.b=b;
		this.a=a;
		}
	
	public FadeGraphic(TextureRegion texture, float r, float g, float b, float a)
		{
		this.textureRegion=texture;
		this.r=r;
		this.g=g;
		this.b=b;
		this.a=a;
		}
	
	public FadeGraphic(Texture texture, float r, float g, float b, float a)
		{
		this.texture=texture;
		this.r=r;
		this.g=g;
		this.b=b;
		this.a=a;
		}

	public void update()
		{
		if(isFading==true)
			{
			ScreenController.isNotStill=true;
			if(fade>targetFade)
				{
				// The step is frame time divided by the total time, so with fadeTimeTotal 1/6 and
				// a 1/60 s frame, fade moves 0.1 per frame; an overshoot is clamped to the target.
				fade-=ScreenController.frameTime/fadeTimeTotal;
				if(fade<targetFade)
					{
					isFading=false;
					fade=targetFade;
					}
				}
			else if(fade<targetFade)
				{
				fade+=ScreenController.frameTime/fadeTimeTotal;
				
				if(fade>targetFade)
					{
					isFading=false;
					fade=targetFade;
					}
				}
			else
				{
				isFading=false;
				fade=targetFade;
				}
			}
		else
			{
			isFading=false;
			fade=targetFade;
			}
		}
	
	public void startInterpolating(boolean isFast)
		{
		// A call made while a fade is running keeps the current duration.
		if(isFading==false)
			{
			isFading=true;
			if(isFast==true)
				{
				fadeTimeTotal=1f/6f;
				}
			else
				{
				fadeTimeTotal=0.5f;
				}
			}
		}
	
	public void reset()
		{
		fade=0;
		targetFade=0;
		}
	}

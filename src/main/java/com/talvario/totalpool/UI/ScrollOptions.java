/*
 * Shows a vertically scrolling panel of option rows, kept as ScrollList arrays: one column, or two
 * side by side when built for two players. The constructor only stores ratios and allocates arrays
 * with empty slots. The caller must fill every slot before any other method runs, because each
 * loop calls into every entry. resize turns the ratios into pixels and must run before update or
 * render, which rely on marginReal, optionBottomReal and maxPosition. A gesture runs touch, then
 * drag, then untouch: the first move past 3 units decides whether the list scrolls or the rows
 * keep the touch.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.controls.Controls;
import com.talvario.totalpool.rendering.Renderer;

public class ScrollOptions
{
	public ScrollList[] options1;
	/**
	 * Only allocated when twoPlayer is set, so every use sits behind an isTwoPlayer check.
	 */
	public ScrollList[] options2;
	/**
	 * Running total from the top to the bottom of each options1 row; heights 100 and 100 with
	 * margin 10 give 100 and 210.
	 */
	public float[] optionBottomReal;
	
	public boolean isTwoPlayer;

	public float leftReal, rightReal, topReal, bottomReal, marginReal;
	public float leftRatio, rightRatio, topRatio, bottomRatio, marginRatio;
	
	/**
	 * currentPosition is the scroll offset in pixels, clamped to 0..maxPosition; currentSpeed is
	 * in pixels per second.
	 */
	public float currentPosition, currentSpeed, indicatorHeight;
	public float maxPosition;
	public boolean isDragging;
	/**
	 * Stays true until the first move of a gesture decides whether it scrolls the list.
	 */
	public boolean isInitialDragging;

	public ScrollOptions (int numberOfItems, float left, float right, float top, float bottom, float margin, boolean twoPlayer)
	{
		options1 = new ScrollList[numberOfItems];
		
		if(twoPlayer)
		{
			isTwoPlayer = true;
			options2 = new ScrollList[numberOfItems];
		}
		
		optionBottomReal = new float[numberOfItems];
		
		this.leftRatio = left;
		this.rightRatio = right;
		this.topRatio = top;
		this.bottomRatio = bottom;
		this.marginRatio = margin;
	}
	
	public void open()
	{
		currentSpeed = 0;
		
		for(int i = 0; i < options1.length; i++)
		{
			options1[i].open();
		}
		
		if(isTwoPlayer)
		{
			for(int i = 0; i < options2.length; i++)
			{
				options2[i].open();
			}
		}
	}
	
	public void load()
	{
		for(int i = 0; i < options1.length; i++)
		{
			options1[i].load();
		}
		
		if(isTwoPlayer)
		{
			for(int i = 0; i < options2.length; i++)
			{
				options2[i].load();
			}
		}
	}
	
	public void save()
	{
		for(int i = 0; i < options1.length; i++)
		{
			options1[i].save();
		}
		
		if(isTwoPlayer)
		{
			for(int i = 0; i < options2.length; i++)
			{
				options2[i].save();
			}
		}
	}
	
	public void update()
	{
		if (currentSpeed != 0)
		{
			ScreenController.isNotStill = true;
			this.currentPosition += currentSpeed * ScreenController.frameTime;
		}
		
		// Slow motion is multiplied by 0.7 per 60 fps frame (a frameTime of 0.0333 gives 0.49).
		// Faster motion loses 3 times its speed per second, about 5% at a frameTime of 0.0166.
		if (Math.abs(currentSpeed) < 2)
		{
			this.currentSpeed *= Math.pow(0.7f, ScreenController.frameTime / 0.01666);
		}
		else
		{
			this.currentSpeed -= this.currentSpeed * 3 * ScreenController.frameTime;
		}
		
		// Hitting either end stops the inertia as well as clamping the position.
		if (currentPosition < 0)
		{
			currentPosition = 0;
			currentSpeed = 0;
		}
		
		if (currentPosition > maxPosition)
		{
			currentPosition = maxPosition;
			currentSpeed = 0;
		}
		
		for(int i = 0; i < options1.length; i++)
		{
			// Sets each row's centre; with topReal 800, height 100, margin 10, i=2 and position 0
			// this gives 800-50-220=530, and scrolling raises every row by currentPosition.
			this.options1[i].positionYReal = (int) (this.topReal - this.options1[i].elementHeightReal / 2 - (this.options1[i].elementHeightReal + this.marginReal) * i + currentPosition);
			this.options1[i].update();
		}
		
		if(isTwoPlayer)
		{
			for(int i = 0; i < options2.length; i++)
			{
				this.options2[i].positionYReal = (int) (this.topReal - this.options2[i].elementHeightReal / 2 - (this.options2[i].elementHeightReal + this.marginReal) * i + currentPosition);
				this.options2[i].update();
			}
		}
	}

	public void touch()
	{
		// Checks only the first raw touch point against the panel bounds; the bounds are strict,
		// so the edges don't count.
		if (Controls.touchPointsRaw[0].x < this.rightReal && Controls.touchPointsRaw[0].x > this.leftReal && Controls.touchPointsRaw[0].y < this.topReal && Controls.touchPointsRaw[0].y > this.bottomReal)
		{
			this.isInitialDragging = true;
			this.isDragging = true;
			
			if(!isTwoPlayer)
			{
				for(int i = 0; i < options1.length; i++)
				{
					options1[i].touch();
				}
			}
			else
			{
				for(int i = 0; i < options1.length; i++)
				{
					options1[i].touch();
				}
				
				for(int i = 0; i < options2.length; i++)
				{
					options2[i].touch();
				}
			}
		}
	}

	public void drag()
	{
		if (this.isInitialDragging && Controls.startTouchPoint.dst(Controls.touchPointsSmoothed[0]) > 3)
		{
			this.isInitialDragging = false;
			// A mostly horizontal move ends list scrolling and leaves the gesture to the rows. A
			// vertical move instead cancels the rows' touches and speeds.
			if (Math.abs(Controls.startTouchPoint.x - Controls.touchPointsSmoothed[0].x) > Math.abs(Controls.startTouchPoint.y - Controls.touchPointsSmoothed[0].y))
			{
				this.isDragging = false;
				this.currentSpeed = 0;
			}
			else
			{
				if(isTwoPlayer)
				{
					for(int i = 0; i < options1.length; i++)
					{
						options1[i].untouch();
						options1[i].currentSpeed = 0;
					}
					for(int i = 0; i < options2.length; i++)
					{
						options2[i].untouch();
						options2[i].currentSpeed = 0;
					}
				}
				else
				{
					for(int i = 0; i < options1.length; i++)
					{
						options1[i].untouch();
						options1[i].currentSpeed = 0;
					}
				}
			}
		}

		if (this.isDragging)
		{
			// Speed comes from the y difference between smoothed points 0 and 1 over one frame,
			// and update later turns it into inertia.
			this.currentSpeed = (float) (Controls.touchPointsSmoothed[0].y - Controls.touchPointsSmoothed[1].y) / ScreenController.frameTime;
		}
		
		// Rows receive drag on every call, whichever way the gesture went.
		for(int i = 0; i < options1.length; i++)
		{
			options1[i].drag();
		}
		
		if(isTwoPlayer)
		{
			for(int i = 0; i < options2.length; i++)
			{
				options2[i].drag();
			}
		}
	}

	public void untouch()
	{
		this.isDragging = false;
		
		for(int i = 0; i < options1.length; i++)
		{
			options1[i].untouch();
		}
		
		if(isTwoPlayer)
		{
			for(int i = 0; i < options2.length; i++)
			{
				options2[i].untouch();
			}
		}
	}

	public void resize()
	{
		this.leftReal = this.leftRatio * Display.screenWidthPixels;
		this.rightReal = this.rightRatio * Display.screenWidthPixels;
		// Vertical bounds sit above optionBarHeightPixels and are truncated to whole pixels.
		this.bottomReal = (int)(Display.optionBarHeightPixels + this.bottomRatio * Display.gameHeightPixels);
		this.topReal = (int)(Display.optionBarHeightPixels + this.topRatio * Display.gameHeightPixels);
		this.marginReal = (int)(this.marginRatio * Display.gameHeightPixels);
		
		for(int i = 0; i < options1.length; i++)
		{
			options1[i].resize();
			// Rows are resized before the column heights are summed below, which reads their
			// elementHeightReal.
			options1[i].marginReal = marginReal;
		}
		
		if(isTwoPlayer)
		{
			for(int i = 0; i < options2.length; i++)
			{
				options2[i].resize();
				options2[i].marginReal = marginReal;
			}
		}
		
		optionBottomReal[0] = options1[0].elementHeightReal;
		for(int i = 1; i < options1.length; i++)
		{
			optionBottomReal[i] = options1[i].elementHeightReal + marginReal + optionBottomReal[i-1];
		}
		
		// Content height minus visible height, floored at 0; 1000 of content in a 600 panel gives
		// 400.
		maxPosition = Math.max(0, optionBottomReal[options1.length-1] - topReal + bottomReal);
		// Indicator length is the visible share of the panel: 600*600/(400+600)=360.
		indicatorHeight = (topReal - bottomReal) * (topReal - bottomReal) / (maxPosition + topReal - bottomReal);
	}

	public void render(SpriteBatch batch, BitmapFont myBitmapFont, BitmapFont myBitmapFontBigger, float globalFade)
	{
		// Background quads mark where rows may draw, either with stencil value 1 or with depth
		// writes under doubleRaisedMatrix after the depth buffer is cleared to 0.
		if (Renderer.isStencil)
		{
			Gdx.gl.glEnable(GL20.GL_STENCIL_TEST);
			Gdx.gl.glStencilFunc(GL20.GL_ALWAYS, 1, 1);
			Gdx.gl.glStencilOp(GL20.GL_REPLACE, GL20.GL_REPLACE, GL20.GL_REPLACE);
		}
		else
		{
			Gdx.gl.glDepthMask(true);
			Gdx.gl.glClearDepthf(0);
			Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
			Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
			Gdx.gl.glDepthFunc(GL20.GL_ALWAYS);
			batch.setTransformMatrix(Renderer.doubleRaisedMatrix);
		}
		
		// Translucent black backing for the name column; it covers the full panel when scrollable,
		// or otherwise only the content height anchored at the top.
		batch.setColor(0, 0, 0, 0.4f * globalFade);
		
		if(!isTwoPlayer)
		{
			if(maxPosition > 0)
			{
				batch.draw(Assets.textureWhite, options1[0].leftNameReal, bottomReal, options1[0].leftReal - options1[0].leftNameReal, topReal - bottomReal);
			}
			else
			{
				batch.draw(Assets.textureWhite, options1[0].leftNameReal, topReal - optionBottomReal[options1.length-1], options1[0].leftReal - options1[0].leftNameReal, optionBottomReal[options1.length-1]);
			}
		}
		else
		{
			if(maxPosition > 0)
			{
				batch.draw(Assets.textureWhite, options2[0].leftNameReal, bottomReal, options2[0].leftReal - options2[0].leftNameReal, topReal - bottomReal);
			}
			else
			{
				batch.draw(Assets.textureWhite, options2[0].leftNameReal, topReal - optionBottomReal[options2.length-1], options2[0].leftReal - options2[0].leftNameReal, optionBottomReal[options2.length-1]);
			}
		}

		// In depth mode, fully transparent quads over the value columns lay down depth without
		// visible colour.
		if (!Renderer.isStencil)
		{
			batch.setTransformMatrix(Renderer.raisedMatrix);
			
			batch.setColor(0, 0, 0, 0);
			
			if(maxPosition > 0)
			{
				batch.draw(Assets.textureWhite, options1[0].leftReal, bottomReal, options1[0].rightReal - options1[0].leftReal, this.topReal - this.bottomReal);
			}
			else
			{
				batch.draw(Assets.textureWhite, options1[0].leftReal, topReal - optionBottomReal[options1.length-1], options1[0].rightReal - options1[0].leftReal, optionBottomReal[options1.length-1]);
			}
			
			if(isTwoPlayer)
			{
				if(maxPosition > 0)
				{
					batch.draw(Assets.textureWhite, options2[0].leftReal, bottomReal, options2[0].rightReal - options2[0].leftReal, this.topReal - this.bottomReal);
				}
				else
				{
					batch.draw(Assets.textureWhite, options2[0].leftReal, topReal - optionBottomReal[options2.length-1], options2[0].rightReal - options2[0].leftReal, optionBottomReal[options2.length-1]);
				}
			}
		}
		
		// Flush so the masking quads are written before depth writes turn off for the rows.
		batch.flush();

		Gdx.gl.glDepthMask(false);
		
		for(int i = 0; i < options1.length; i++)
		{
			options1[i].render(batch, myBitmapFont, myBitmapFontBigger, globalFade, true);
		}
		if(isTwoPlayer)
		{
			for(int i = 0; i < options2.length; i++)
			{
				options2[i].render(batch, myBitmapFont, myBitmapFontBigger, globalFade, true);
			}
		}
		
		if (Renderer.isStencil)
		{
			Gdx.gl.glDisable(GL20.GL_STENCIL_TEST);
		}
		else
		{
			Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
		}
		
		// The indicator runs down the right margin, moving from the top at position 0 to the
		// bottom at maxPosition; at 200 of 400 with lengths 600 and 360 it sits 120 below its top
		// slot.
		if(maxPosition > 0)
		{
			batch.setColor(1, 1,1, 0.25f * globalFade);
			batch.draw(Assets.textureWhite, this.rightReal - this.marginReal, topReal - indicatorHeight - (topReal - bottomReal - indicatorHeight) * currentPosition / maxPosition, this.marginReal, indicatorHeight);
		}
		
		batch.flush();
	}
}

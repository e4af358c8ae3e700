/*
 * Animates a row of shot-bar content, made of an optional label, icons and a small texture,
 * sliding in and out. Slot 2 holds the content shown now and slot 1 holds the content leaving.
 * startInterpolating copies slot 2 into slot 1, so the old row slides away by one bar height while
 * slot 2 slides into y. update, run each frame, advances the slide by frame time scaled by play
 * speed and clears slot 1 when it ends. render draws both slots at the positions update computed.
 */
package com.talvario.totalpool.UI;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.gameplay.Game;

public class InterpGraphic
	{
	public float x;
	public float y;
	public float x2;
	public float y1;
	public float y2;
	public boolean isForce;
	public boolean isInterpolatingY;
	public boolean isInterpolatingX;
	/**
	 * Icon slots for the leaving and the current content; both arrays have the same length, and
	 * the copy and clear loops index one array by the other's length.
	 */
	public Icon[] icons1;
	public Icon[] icons2;
	public float interpolateTimeY;
	public float interpolateTimeX;
	public float interpolateTimeYTotal;
	public float interpolateTimeXTotal;
	public int numberOfIcons1;
	public int numberOfIcons2;
	public String name1;
	public String name2;
	public TextureRegion textureRegion1;
	public TextureRegion textureRegion2;
	public boolean isBackwards;
	public boolean isRight;
	
	public InterpGraphic(float x, float y)
		{
		this.x=x;
		this.y=y;
		this.icons1=new Icon[1];
		this.icons2=new Icon[1];
		}
	
	public InterpGraphic(String name)
		{
		this.name2=name;
		this.icons1=new Icon[1];
		this.icons2=new Icon[1];
		}
	
	public InterpGraphic(String name, TextureRegion main)
		{
		this.name2=name;
		this.textureRegion2=main;
		this.icons1=new Icon[1];
		this.icons2=new Icon[1];
		}
	
	public InterpGraphic(int maxIcons)
		{
		this.icons1=new Icon[maxIcons];
		this.icons2=new Icon[maxIcons];
		}
	
	public InterpGraphic()
		{
		this.icons1=new Icon[1];
		this.icons2=new Icon[1];
		}
	
	public void reset()
		{
		this.textureRegion1=null;
		this.textureRegion2=null;
		for(int i1=0; i1<this.icons2.length; i1++)
			{
			this.icons1[i1]=null;
			this.icons2[i1]=null;
			}
		this.numberOfIcons1=0;
		this.numberOfIcons2=0;
		this.name1=null;
		this.name2=null;
		}

	public void update()
		{
		// Unless the slide is forced, it is cancelled when the leaving and current content match.
		// Matching means the same texture and icon count, the same icon objects by reference in
		// every slot, and names that are both null or equal by value.
		if(this.isInterpolatingY==true & this.isForce==false)
			{
			if(this.textureRegion2==this.textureRegion1 && this.numberOfIcons1==this.numberOfIcons2)
				{
				boolean isIdentical=true;
				for(int i1=0; i1<this.icons1.length; i1++)
					{
					if(this.icons1[i1]!=this.icons2[i1])
						{
						isIdentical=false;
						}
					}
				if(isIdentical==true)
					{
					if(this.name1==null && this.name2==null)
						{
						this.isInterpolatingY=false;
						}
					if(this.name1!=null && this.name2!=null)
						{
						if(this.name1.equals(this.name2))
							{
							this.isInterpolatingY=false;
							}
						}
					}
				}
			}
		if(this.isInterpolatingY==true)
			{
			ScreenController.isNotStill=true;
			this.interpolateTimeY+=Game.playSpeed*ScreenController.frameTime;
			if(this.interpolateTimeY>this.interpolateTimeYTotal)
				{
				this.isInterpolatingY=false;
				}
			}
		if(this.isInterpolatingX==true)
			{
			ScreenController.isNotStill=true;
			this.interpolateTimeX+=Game.playSpeed*ScreenController.frameTime;
			if(this.interpolateTimeX>this.interpolateTimeXTotal)
				{
				this.isInterpolatingX=false;
				}
			}
		// y1 moves away from y by a fraction of the bar height and y2 stays one bar behind it,
		// ending at y; for example, y 100, bar 40, forward and halfway gives y1 120 and y2 80.
		if(this.isInterpolatingY==true)
			{
			if(this.isBackwards==true)
				{
				this.y1=this.y-Display.shotBarHeightPixels*this.interpolateTimeY/interpolateTimeYTotal;
				this.y2=this.y1+Display.shotBarHeightPixels;
				}
			else
				{
				this.y1=this.y+Display.shotBarHeightPixels*this.interpolateTimeY/interpolateTimeYTotal;
				this.y2=this.y1-Display.shotBarHeightPixels;
				}
			}
		else
			{
			// At rest, slot 2 sits at y and slot 1 is emptied, so render draws nothing for slot 1.
			this.y2=this.y;
			this.isBackwards=false;
			this.name1=null;
			for(int i1=0; i1<this.icons1.length; i1++)
				{
				this.icons1[i1]=null;
				}
			this.numberOfIcons1=0;
			this.textureRegion1=null;
			}
		if(this.isInterpolatingX==true)
			{
			// With isRight, x2 starts half a bar height left of x, and otherwise half a bar height
			// right of it, then closes in linearly; with bar 40 and isRight it goes from x-20 to
			// x-10 at halfway.
			if(this.isRight==true)
				{
				this.x2=this.x-(1-(this.interpolateTimeX/this.interpolateTimeXTotal))*Display.shotBarHeightPixels/2;
				}
			else
				{
				this.x2=this.x+(1-(this.interpolateTimeX/this.interpolateTimeXTotal))*Display.shotBarHeightPixels/2;
				}
			}
		else
			{
			this.x2=x;
			}
		}
	
	/**
	 * Whatever slot 2 holds at this call becomes the leaving row; anything assigned to slot 2
	 * afterwards is what slides in.
	 */
	public void startInterpolating(boolean isForce, boolean isBackwards, boolean isFast)
		{
		this.isForce=isForce;
		this.isInterpolatingY=true;
		this.interpolateTimeY=0;
		for(int i1=0; i1<this.icons2.length; i1++)
			{
			this.icons1[i1]=this.icons2[i1];
			}
		this.numberOfIcons1=this.numberOfIcons2;
		this.textureRegion1=this.textureRegion2;
		this.name1=this.name2;
		this.isBackwards=isBackwards;
		if(isFast==true)
			{
			this.interpolateTimeYTotal=1f/6f;
			}
		else
			{
			this.interpolateTimeYTotal=0.5f;
			}
		ShotBar.isCheckThisFrame=true;
		}
	
	public void startInterpolatingX(boolean isFast, boolean isRight)
		{
		this.isInterpolatingX=true;
		this.x2=this.x;
		this.interpolateTimeX=0;
		this.isRight=isRight;
		if(isFast==true)
			{
			this.interpolateTimeXTotal=1f/6f;
			}
		else
			{
			this.interpolateTimeXTotal=0.5f;
			}
		ShotBar.isCheckThisFrame=true;
		}
	
	public void render(SpriteBatch spriteBatch, BitmapFont defaultFont)
		{
		// In the tutorial only the labels move left, by 9/8 of a bar height; icons and textures
		// still use x2.
		float x=this.x;
		if(Game.gameType==Game.GameType.TUTORIAL)
			{
			x=this.x-Display.shotBarHeightPixels*9/8;
			}
		if(this.name1!=null)
			{
			spriteBatch.setColor(1f, 1f, 1f, 1f);
			defaultFont.draw(spriteBatch, this.name1, x-3*this.numberOfIcons1*Display.shotBarHeightPixels/8-defaultFont.getBounds(this.name1).width/2, (int)(this.y1+defaultFont.getCapHeight()/2));
			// With a label, the label's centre sits 3n/8 bar heights left of x, and the icons
			// follow its right half in 3/4-bar steps. For example, with n 2 and bar 40, the label
			// centre is at x-30 and the icons are at x2+w/2-10 and x2+w/2+20, where w is the label
			// width.
			for(int i1=0; i1<this.numberOfIcons1; i1++)
				{
				if(this.icons1[i1]!=null)
					{
					this.icons1[i1].render(spriteBatch, this.x2+defaultFont.getBounds(this.name1).width/2+(6*i1+4-3*this.numberOfIcons1)*Display.shotBarHeightPixels/8, (int)(this.y1), false, 1f);
					}
				}
			}
		else
			{
			// Without a label, the offsets (6i+3-3n)/8 centre the icons on x2; n 2 and bar 40 put
			// them at x2-15 and x2+15.
			for(int i1=0; i1<this.numberOfIcons1; i1++)
				{
				if(this.icons1[i1]!=null)
					{
					this.icons1[i1].render(spriteBatch, this.x2+(6*i1+3-3*this.numberOfIcons1)*Display.shotBarHeightPixels/8, (int)(this.y1), false, 1f);
					}
				}
			}
		if(this.name2!=null)
			{
			spriteBatch.setColor(1f, 1f, 1f, 1f);
			defaultFont.draw(spriteBatch, this.name2, x-3*this.numberOfIcons2*Display.shotBarHeightPixels/8-defaultFont.getBounds(this.name2).width/2, (int)(this.y2+defaultFont.getCapHeight()/2));
			for(int i1=0; i1<this.numberOfIcons2; i1++)
				{
				if(this.icons2[i1]!=null)
					{
					this.icons2[i1].render(spriteBatch, this.x2+defaultFont.getBounds(this.name2).width/2+(6*i1+4-3*this.numberOfIcons2)*Display.shotBarHeightPixels/8, (int)(this.y2), false, 1f);
					}
				}
			}
		else
			{
			for(int i1=0; i1<this.numberOfIcons2; i1++)
				{
				if(this.icons2[i1]!=null)
					{
					this.icons2[i1].render(spriteBatch, this.x2+(6*i1+3-3*this.numberOfIcons2)*Display.shotBarHeightPixels/8, (int)(this.y2), false, 1f);
					}
				}
			}
		// The texture is tinted black and drawn as a square a third of the bar height wide,
		// centred on its slot's row.
		if(this.textureRegion1!=null)
			{
			spriteBatch.setColor(0f, 0f, 0f, 1f);
			spriteBatch.draw(this.textureRegion1, this.x2-Display.shotBarHeightPixels/6, this.y1-Display.shotBarHeightPixels/6, Display.shotBarHeightPixels/3, Display.shotBarHeightPixels/3);
			}
		if(this.textureRegion2!=null)
			{
			spriteBatch.setColor(0f, 0f, 0f, 1f);
			spriteBatch.draw(this.textureRegion2, this.x2-Display.shotBarHeightPixels/6, this.y2-Display.shotBarHeightPixels/6, Display.shotBarHeightPixels/3, Display.shotBarHeightPixels/3);
			}
		}
	
	
		

	}

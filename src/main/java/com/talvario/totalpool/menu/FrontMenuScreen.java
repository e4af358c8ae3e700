/*
 * Title screen with one entry and one child, the main menu, and no parent. Starting saves and
 * switches to the main menu whatever is selected.
 */
package com.talvario.totalpool.menu;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.LanguagesManager;
import com.talvario.totalpool.UI.MenuButton;
import com.talvario.totalpool.UI.ScrollList;

public class FrontMenuScreen extends MenuScreen
{	
	public FrontMenuScreen()
	{
		title=LanguagesManager.getString("Welcome to");
		
		scrollLists=new ScrollList[1];
		scrollLists[0]=new ScrollList("front",1,0.5f,0.5f,0,1,0,true,false,0);
		scrollLists[0].names[0]=LanguagesManager.getString("Total Pool");
		
		buttons=new MenuButton[0];

		children=new MenuScreen[1];
		children[0]=new MainMenuScreen(this);
		hasChildren=true;
	}
	
	public void start()
	{
		super.start();
		save();
		Menu.switchTo(children[0]);
	}
	
	/**
	 * Only delegates to the base render, unchanged.
	 */
	public void render(SpriteBatch spriteBatch,BitmapFont font2k,BitmapFont font4k,float fade)
	{
		super.render(spriteBatch,font2k,font4k,fade);
	}
}

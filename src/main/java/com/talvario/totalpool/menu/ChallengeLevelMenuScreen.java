/*
 * Lists the levels of one challenge world, labelled from 1, and copies each level's save record
 * (locked, stars, completed, award) into the scroll list every time the screen opens. Starting an
 * unlocked level saves, fades to the game and sets the challenge world and level in the Game and
 * Challenge statics. setBackground picks the menu backdrop's table colour and ball renders: white
 * when a level is locked, otherwise the world's colour and a UK or US ball set. While the list is
 * scrolling, it blends two neighbouring entries.
 */
package com.talvario.totalpool.menu;

import com.talvario.totalpool.HUD.ShotBar;
import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.LanguagesManager;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.UI.MenuButton;
import com.talvario.totalpool.UI.ScrollList;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Table;
import com.talvario.totalpool.gameplay.challenge.Challenge;

public class ChallengeLevelMenuScreen extends MenuScreen
{
	/**
	 * World index used for JsonData.saveData.saves and JsonData.worlds; it is fixed by the
	 * constructor.
	 */
	public int world;
	
	public ChallengeLevelMenuScreen(MenuScreen parentScreen,int worldIndex)
	{
		world=worldIndex;
		
		title=LanguagesManager.getString("Level");
		
		scrollLists=new ScrollList[1];
		// The list name joins "challenge" with the world index, so world 2 gives "challenge2" and
		// each world's list is named apart.
		scrollLists[0]=new ScrollList("challenge"+String.valueOf(world),20,0.5f,0.5f,0,1,0);
		// Labels are 1-based: entry 0 shows "1".
		for(int i=0;i<scrollLists[0].numberOfElements;i++)
			scrollLists[0].names[i]=String.valueOf(i+1);
		
		buttons=new MenuButton[0];
		
		parent=parentScreen;
		hasParent=true;
	}
	
	public void open()
	{
		super.open();
		
		for(int i=0;i<scrollLists[0].numberOfElements;i++)
		{
			// The refresh runs on every open, so progress made in a game shows on return.
			// saves[world] must hold at least numberOfElements entries, or this loop goes out of
			// range.
			scrollLists[0].isLocked[i]=!JsonData.saveData.saves[world][i].isUnlocked;
			scrollLists[0].numberOfStars[i]=JsonData.saveData.saves[world][i].starsCollected;
			scrollLists[0].isCompleted[i]=JsonData.saveData.saves[world][i].isCompleted;
			scrollLists[0].isAward[i]=JsonData.saveData.saves[world][i].isAward;
		}
	}
	
	public void start()
	{
		super.start();
		// A locked level does nothing beyond the base start.
		if(!scrollLists[0].isLocked[scrollLists[0].selected])
		{
			// Saving happens before the fade to the game.
			save();
			
			ScreenController.fadeToGame();
			
			ShotBar.newChallenge();
			
			Game.gameType=Game.GameType.CHALLENGE;
			Challenge.currentWorld=world;
			// The level index is the 0-based selection, so the entry labelled "5" starts level 4.
			Challenge.currentLevel=scrollLists[0].selected;
		}
	}
	
	/**
	 * Index 0 means the scroll-driven case. Any other index fills one slot from the selected
	 * entry: 1 writes colour1/renders1, and every other value writes colour2/renders2.
	 */
	public void setBackground(int index)
	{
		if(index==0)
		{
			// When the list rests on the selected entry there is no blend: both interpolations are
			// 0 and only slot 1 is set.
			if(scrollLists[0].cappedCurrentPosition==scrollLists[0].selected)
			{
				Menu.colourInterpolation=0;
				Menu.rendersInterpolation=0;
				if(scrollLists[0].isLocked[scrollLists[0].selected])
				{
					Menu.colour1=Table.white;
					Menu.renders1=Balls.ballRendersWhite;
				}
				else
				{
					// tc picks the entry in Table.colours. A tt of 0 selects the UK render sets
					// and any other value the US sets, and only set [0] is used.
					Menu.colour1=Table.colours[JsonData.worlds[world].tc];
					if(JsonData.worlds[world].tt==0)
						Menu.renders1=Balls.ballRendersUK[0];
					else
						Menu.renders1=Balls.ballRendersUS[0];
				}
			}
			else
			{
				// The fractional part of the position is the blend amount. For example, position
				// 3.25 gives 0.25, with slot 1 taken from entry 3 and slot 2 from entry 4.
				Menu.colourInterpolation=scrollLists[0].cappedCurrentPosition-(int)scrollLists[0].cappedCurrentPosition;
				Menu.rendersInterpolation=scrollLists[0].cappedCurrentPosition-(int)scrollLists[0].cappedCurrentPosition;
				if(scrollLists[0].isLocked[(int)scrollLists[0].cappedCurrentPosition])
				{
					Menu.colour1=Table.white;
					Menu.renders1=Balls.ballRendersWhite;
				}
				else
				{
					Menu.colour1=Table.colours[JsonData.worlds[world].tc];
					if(JsonData.worlds[world].tt==0)
						Menu.renders1=Balls.ballRendersUK[0];
					else
						Menu.renders1=Balls.ballRendersUS[0];
				}
				// This reads entry floor+1, so this branch relies on a fractional position lying
				// below the last index.
				if(scrollLists[0].isLocked[(int)scrollLists[0].cappedCurrentPosition+1])
				{
					Menu.colour2=Table.white;
					Menu.renders2=Balls.ballRendersWhite;
				}
				else
				{
					Menu.colour2=Table.colours[JsonData.worlds[world].tc];
					if(JsonData.worlds[world].tt==0)
						Menu.renders2=Balls.ballRendersUK[0];
					else
						Menu.renders2=Balls.ballRendersUS[0];
				}
			}
		}
		else
		{
			// For a non-zero index, the lock state comes from the selected entry, not from the
			// scroll position.
			if(scrollLists[0].isLocked[scrollLists[0].selected])
			{
				if(index==1)
				{
					Menu.colour1=Table.white;
					Menu.renders1=Balls.ballRendersWhite;
				}
				else
				{
					Menu.colour2=Table.white;
					Menu.renders2=Balls.ballRendersWhite;
				}
			}
			else
			{
				if(index==1)
				{
					Menu.colour1=Table.colours[JsonData.worlds[world].tc];
					if(JsonData.worlds[world].tt==0)
						Menu.renders1=Balls.ballRendersUK[0];
					else
						Menu.renders1=Balls.ballRendersUS[0];
				}
				else
				{
					Menu.colour2=Table.colours[JsonData.worlds[world].tc];
					if(JsonData.worlds[world].tt==0)
						Menu.renders2=Balls.ballRendersUK[0];
					else
						Menu.renders2=Balls.ballRendersUS[0];
				}
			}
		}
	}
}

/*
 * Lists the seven challenge worlds and builds one level screen per world, child i getting world
 * index i. On open it copies each world's unlock flag and sums up progress. A world shows
 * completed or awarded only when those counts equal its number of levels, and its stars are the
 * highest tier that every level reached. Starting an unlocked world saves and switches to that
 * world's level screen.
 */
package com.talvario.totalpool.menu;

import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.LanguagesManager;
import com.talvario.totalpool.UI.MenuButton;
import com.talvario.totalpool.UI.ScrollList;

public class ChallengeWorldMenuScreen extends MenuScreen
{
	public ChallengeWorldMenuScreen(MenuScreen parentScreen)
	{
		title=LanguagesManager.getString("World");
		
		scrollLists=new ScrollList[1];
		scrollLists[0]=new ScrollList("world",7,0.5f,0.5f,0,1,0);
		for(int i=0;i<scrollLists[0].numberOfElements;i++)
			scrollLists[0].names[i]=String.valueOf(i+1);
		// The loop starts at 1, so the first world is never flagged as a purchase.
		for(int i=1;i<scrollLists[0].numberOfElements;i++)
		{
			scrollLists[0].isPurchase[i]=true;
		}
		
		buttons=new MenuButton[0];
		
		parent=parentScreen;
		hasParent=true;
		
		children=new MenuScreen[7];
		for(int i=0;i<children.length;i++)
			children[i]=new ChallengeLevelMenuScreen(this,i);
		hasChildren=true;
	}
	
	public void open()
	{
		super.open();
		
		for(int i=0;i<scrollLists[0].numberOfElements;i++)
		{
			scrollLists[0].isLocked[i]=!JsonData.saveData.isWorldUnlocked[i];
			// Outside editing mode, worlds from index 4 are shown as coming soon; the flag is only
			// ever set here, never cleared.
			if(!JsonData.isEditing&&i>=4)
				scrollLists[0].isComingSoon[i]=true;
			scrollLists[0].isAward[i]=JsonData.saveData.worldLevelsAwarded[i]==JsonData.saveData.saves[i].length;
			scrollLists[0].isCompleted[i]=JsonData.saveData.worldLevelsCompleted[i]==JsonData.saveData.saves[i].length;
			// Stars are reset, then raised by checks in ascending order, so the highest tier wins.
			// For example, all levels two-starred but not all three-starred gives 2.
			scrollLists[0].numberOfStars[i]=0;
			if(JsonData.saveData.worldLevelsOneStarred[i]==JsonData.saveData.saves[i].length)
				scrollLists[0].numberOfStars[i]=1;
			if(JsonData.saveData.worldLevelsTwoStarred[i]==JsonData.saveData.saves[i].length)
				scrollLists[0].numberOfStars[i]=2;
			if(JsonData.saveData.worldLevelsThreeStarred[i]==JsonData.saveData.saves[i].length)
				scrollLists[0].numberOfStars[i]=3;
		}
	}
	
	public void start()
	{
		super.start();
		if(!scrollLists[0].isLocked[scrollLists[0].selected])
		{
			save();
			// The selected index maps straight to the matching child level screen.
			Menu.switchTo(children[scrollLists[0].selected]);
		}
	}
}

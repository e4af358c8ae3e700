/*
 * Top menu with three entries, Match, Challenge and Tutorial. Each entry's index is also the index
 * of the child screen it opens. The title follows the ScreenController flags.
 */
package com.talvario.totalpool.menu;

import com.talvario.totalpool.LanguagesManager;
import com.talvario.totalpool.ScreenController;
import com.talvario.totalpool.UI.MenuButton;
import com.talvario.totalpool.UI.ScrollList;

public class MainMenuScreen extends MenuScreen
{	
	public MainMenuScreen(MenuScreen parentScreen)
	{
		// Demo is checked before free, so if both flags are set the demo title wins.
		if(ScreenController.isDemo)
			title=LanguagesManager.getString("Total Pool Demo");
		else if(ScreenController.isFree)
			title=LanguagesManager.getString("Total Pool Free");
		else
			title=LanguagesManager.getString("Total Pool");
		
		scrollLists=new ScrollList[1];
		scrollLists[0]=new ScrollList("main",3,0.5f,0.5f,0,1,0,true,false,2);
		scrollLists[0].names[0]=LanguagesManager.getString("Match");
		scrollLists[0].names[1]=LanguagesManager.getString("Challenge");
		scrollLists[0].names[2]=LanguagesManager.getString("Tutorial");
		
		buttons=new MenuButton[0];
		
		parent=parentScreen;
		hasParent=true;
		
		children=new MenuScreen[3];
		children[0]=new MatchMenuScreen(this);
		children[1]=new ChallengeWorldMenuScreen(this);
		children[2]=new TutorialMenuScreen(this);
		hasChildren=true;
	}
	
	public void start()
	{
		super.start();
		save();
		// Names 0–2 must stay in the same order as children 0–2, since the selection indexes the
		// children directly.
		Menu.switchTo(children[scrollLists[0].selected]);
	}
}

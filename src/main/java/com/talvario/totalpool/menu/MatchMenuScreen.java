/*
 * Lists seven match types, each with a localized name and a ball icon. It builds one prematch
 * screen per type in the same order, so the selected index picks the child. Starting saves and
 * switches to that child with no lock check, unlike the challenge screens. Five entries are
 * flagged as purchases.
 */
package com.talvario.totalpool.menu;

import com.badlogic.gdx.graphics.Color;
import com.talvario.totalpool.LanguagesManager;
import com.talvario.totalpool.UI.BallIcon;
import com.talvario.totalpool.UI.MenuButton;
import com.talvario.totalpool.UI.ScrollList;
import com.talvario.totalpool.gameplay.match.Match;

public class MatchMenuScreen extends MenuScreen
{
	public MatchMenuScreen(MenuScreen parentScreen)
	{
		title=LanguagesManager.getString("Match");
		
		scrollLists=new ScrollList[1];
		scrollLists[0]=new ScrollList("match",7,0.5f,0.5f,0,1,0.3f,true,-0.4f,3);
		scrollLists[0].names[0]=LanguagesManager.getString("World Rules");
		// Colour components are 0–255 values divided by 255 to reach the 0–1 range Color takes;
		// for example, 198/255 ≈ 0.776 red.
		scrollLists[0].icons[0]=new BallIcon(new Color(198f/255f,0,0,1));
		scrollLists[0].names[1]=LanguagesManager.getString("Black Ball");
		scrollLists[0].icons[1]=new BallIcon(new Color(60f/255f,60f/255f,60f/255f,1));
		scrollLists[0].names[2]=LanguagesManager.getString("Eight Ball");
		scrollLists[0].icons[2]=new BallIcon(new Color(60f/255f,60f/255f,60f/255f,1));
		scrollLists[0].names[3]=LanguagesManager.getString("Nine Ball");
		// Entries 3 to 5 pass a second colour to BallIcon.
		scrollLists[0].icons[3]=new BallIcon(new Color(1,247f/255f,146f/255f,1),new Color(1,210f/255f,0,1));
		scrollLists[0].names[4]=LanguagesManager.getString("Ten Ball");
		scrollLists[0].icons[4]=new BallIcon(new Color(1,247f/255f,146f/255f,1),new Color(4f/255f,25f/255f,184f/255f,1));
		scrollLists[0].names[5]=LanguagesManager.getString("Straight Pool");
		scrollLists[0].icons[5]=new BallIcon(new Color(1,247f/255f,146f/255f,1),new Color(0,147f/255f,42f/255f,1));
		scrollLists[0].names[6]=LanguagesManager.getString("One Pocket");
		scrollLists[0].icons[6]=new BallIcon(new Color(1,210f/255f,0,1));
		
		// Only entries 0 and 3 are left without the purchase flag.
		scrollLists[0].isPurchase[1]=true;
		scrollLists[0].isPurchase[2]=true;
		scrollLists[0].isPurchase[4]=true;
		scrollLists[0].isPurchase[5]=true;
		scrollLists[0].isPurchase[6]=true;
		
		buttons=new MenuButton[0];
		
		parent=parentScreen;
		hasParent=true;
		
		children=new MenuScreen[7];
		// The order of these children must match the names above, because start indexes children
		// by the selected entry.
		children[0]=new PrematchMenuScreen(this,Match.MatchType.WORLDRULES);
		children[1]=new PrematchMenuScreen(this,Match.MatchType.BLACKBALL);
		children[2]=new PrematchMenuScreen(this,Match.MatchType.EIGHTBALL);
		children[3]=new PrematchMenuScreen(this,Match.MatchType.NINEBALL);
		children[4]=new PrematchMenuScreen(this,Match.MatchType.TENBALL);
		children[5]=new PrematchMenuScreen(this,Match.MatchType.STRAIGHTPOOL);
		children[6]=new PrematchMenuScreen(this,Match.MatchType.ONEPOCKET);
		hasChildren=true;
	}
	
	public void start()
	{
		super.start();
		save();
		// There is no lock or purchase check here; any selection switches to its prematch screen.
		Menu.switchTo(children[scrollLists[0].selected]);
	}
}

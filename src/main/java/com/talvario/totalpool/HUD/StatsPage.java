/*
 * Builds and drives a two-tab stats screen: a selector whose first tab lists achievements and
 * whose second shows the rules for the game mode the player came from. initialize must run first,
 * filling every rules text and creating the achievements text. open then points the second tab at
 * the right rules and picks which tab to show. The selector's selected index and scroll position
 * index scrollTexts directly, so update, input, resize and render assume that array holds the two
 * tabs in selector order. All state is static, so every caller shares one screen.
 */
package com.talvario.totalpool.HUD;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.Achievements;
import com.talvario.totalpool.Assets;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.LanguagesManager;
import com.talvario.totalpool.UI.ScrollList;
import com.talvario.totalpool.UI.ScrollText;
import com.talvario.totalpool.menu.Menu;

public class StatsPage {

	/**
	 * Selector with two entries, index 0 for unlocks and index 1 for rules. Its selected value is
	 * used as an index into scrollTexts, so it must stay 0 or 1.
	 */
	public static ScrollList mainScrollList;
	
	/**
	 * Shown on the rules tab when stats are opened from the main menu or its first child, where no
	 * specific mode has been chosen.
	 */
	public static ScrollText mainRules;
	public static ScrollText challengeRules;
	public static ScrollText tutorialRules;
	/**
	 * One rules text per match type, seven in all. open indexes it with the selection from the
	 * match-type list nested under the main menu, so that list's order must match this array's
	 * order.
	 */
	public static ScrollText matchRules[];
	/**
	 * Tab contents in selector order. Slot 0 holds the achievements text built in initialize. Slot
	 * 1 is set in open to one of the rules texts above and stays null until then.
	 */
	public static ScrollText scrollTexts[];

	public static void initialize () {
		
		// The count of 2 matches the two names set below and the two icons assigned in resize. The
		// remaining arguments are passed through to ScrollList as given.
		mainScrollList = new ScrollList("statstype", 2, 0.5f, 0.8f, 0, 1, 0.4f, true, -0.4f, 0);
		mainScrollList.names[0] = LanguagesManager.getString("Unlocks");
		mainScrollList.names[1] = LanguagesManager.getString("Rules");
		
		// Each ScrollText's first argument equals the number of text slots filled in right after
		// it. Here index 0 is the heading and index 1 the body.
		mainRules = new ScrollText(2, 0, 1, 0.6f, 0.025f, 0.05f);
		// Opening headings start with a single newline. Later section headings in the match rules
		// start with two, which leaves a blank line above each section.
		mainRules.text[0]= "\nTotal Pool";
		mainRules.text[1]= "\n每一中游戏模式的规则将在这里显示.";
		
		tutorialRules = new ScrollText(2, 0, 1, 0.6f, 0.025f, 0.05f);
		tutorialRules.text[0]= "\n教程";
		tutorialRules.text[1]= "\n完成屏幕顶部显示的目标任务"
		                     +       "，一旦出现3个打勾的的提示"
		                     +       "，你就可以点击屏幕下方的next按钮进行下一个教程训练了。"
		                     +       "祝您游戏愉快。";
		
		// Four slots: a title, the main challenge rules, and two further notes at indices 2 and 3.
		challengeRules = new ScrollText(4, 0, 1, 0.6f, 0.025f, 0.05f);
		challengeRules.text[0]= "\nChallenge";
		challengeRules.text[1]= "\n将桌台上面的所有球都打进袋中来完成挑战。"
		                      +       "如果母球被打进那么挑战就失败了。"
		                      +       "如果在指定的击球次数之内未能将所有的打进袋中"
		                      +       "那么挑战也算失败。"
		                      +       "加油哦~~";
		challengeRules.text[2] = "\n要获得每一个级别的花冠，必须保持每杆都击中球。";
		challengeRules.text[3] = "\n要手机一个星那么比赛中的那个球必须滑过它。";
		
		// Seven match types, indices 0 to 6. Each is sized to exactly its number of entries: 27,
		// 24, 24, 22, 24, 24 and 18.
		matchRules=new ScrollText[7];
		matchRules[0]= new ScrollText(27, 0, 1, 0.6f, 0.025f, 0.05f);
		// From here on, entries alternate between section headings prefixed with two newlines and
		// bodies prefixed with one.
		matchRules[0].text[0] = "\n美式台球";
		matchRules[0].text[1] = "\n美式台球是由15个彩色目标求和一个母球组成。"
							   +"目标球分为两组，一组7个和一个黑色球。"
							   +"选手或团队当把属于他们的那一组所有彩球都打进袋中并且合法的打进黑色球那他就算赢得了这盘游戏。";
		matchRules[0].text[2] = "\n\n开球";
		matchRules[0].text[3] = "\n发球时至少使一个彩球入袋或至少四个目标球驱动碰到球岸才算是一次合理的开球。"
								+"如果开球时没有达到上面的要求那么它是一次非标准的犯规然后对手将有两次击球的机会，并且"
								+"桌上的球都将重新置位对手将重新开始，也同样遵循着开球的规则完成一次开球。"
								+"如果母球被打进了袋中在一次合理开球过程中，那么它是一次非标准的犯规， "
								+"而且他将被惩罚轮杆给对手。如果开球非法并且母球也进了袋中，那么这盘游戏他将被惩罚为失败在履行这次开球申请中。"
								+"经过若干次的击球如果8号球被打进了袋中，那么所有的球将被重新置位并且同等的对手将再开始发杆开球。"
								+"当8号球在发球时被打进了袋中，那么其他的击球都将忽视掉。";
		matchRules[0].text[4] = "\n\n抢夺彩球";
		matchRules[0].text[5] = "\n当桌上的彩球一直没有被指定区别出来，那么这桌球将还是处于双方争抢彩球状态。"
				               +"当桌上的球处于争抢状态时，一个选手可以击打一组彩球。"
				               +"如果在发球时没有彩球被打进袋中那么桌上的球就处于争抢状态中。"
				               +"如果有一个或多个彩球被打进了袋中，那么接下来这个选手在击球之前必须先指定被打进袋中的哪一种颜色的球作"
				               + "为自己的球。如果选手指定了一个彩球并把它打进了袋中那么他将一直击打该颜色的球。"
				               +"然而如果选手在发球时指定了一个颜色的球但是没有打进，"
				               +"那么他刚才指定颜色的球将不作为他的球而是另一种颜色的球该选手接下来必须打进另外一种颜色的球。";
				               
		matchRules[0].text[6] = "\n在发球后，如果选手击打了一个或多个相同颜色的彩球入袋了，该选手将一直是打那中颜色的球。"
					           +"如果一个选手在开球使击打了一个或多个不同颜色的球并入袋，那么该选手必须指定一种颜色球来击打在下"
					           +"一杆开始之前。一旦一种颜色球在上述这些个情况下被确定了指派给哪位选手，那么该位选手接下来一直要击打这"
					           +"种颜色的球不管发生事。";
		
		matchRules[0].text[7] = "\n\n继续游戏";
		matchRules[0].text[8] = "\n选手一直保持在场上，只要他们继续合法的入袋。如果他合法入袋失败但是没有犯规那么对手将上场继续游戏。";
		
		
		matchRules[0].text[9] = "\n\n斯诺克";
		matchRules[0].text[10] = "\n当一个选手无法通过母球完整的打到自己的球那他就很可能被做斯诺克了，让一个对手处于被斯诺克中不算犯规。"
				                +"当处于斯诺克中，没有岸可以接触。";
		matchRules[0].text[11] = "\n\n标准的犯规";
		matchRules[0].text[12] = "\n在一次犯规已经被确人后，下面的选手将被奖赏两次击球机会，所以那就意味着，"
							    +"他们的第一次合法击球结束但是没有打进球，他们仍然可以继续打一杆。";
		matchRules[0].text[13] = "\n\n母球进袋";
		matchRules[0].text[14] = "\n如果母球被打进袋中或者击球那这次击球就算是犯规。";
		matchRules[0].text[15] = "\n\n打进了对手的球";
		matchRules[0].text[16] = "\n打进了对手的球当桌上的球不再处于争抢装中那么就算一次犯规，除非它是一个完全犯规斯诺克的球。";
		matchRules[0].text[17] = "\n\n第一球击错";
		matchRules[0].text[18] = "\n首先被碰到的球必须是母球每一次击球中而不能是对手的球，当桌上球不处于争抢中，或是要打是8号球。";
		matchRules[0].text[19] = "\n\n在触碰后没有打到岸";
		matchRules[0].text[20] = "\n如果在一次击球中，没有打进任何球，母球必须触碰到一个目标球，而且在触碰之后至少使一个球（包括母球和其他任何球）"
				+ "必须碰到岸那么这次击球就是一次犯规。这个规则不适用于当选手处于被斯诺克中。";
		matchRules[0].text[21] = "\n\n犯规输掉本盘游戏";
		matchRules[0].text[22] = "\n选手输掉本盘游戏如果他们把8号球打进了袋中并且确认是一次犯规在这次击球中，除非这是开局的第一杆球。"
								+"如果他们在他们的彩球打进之前打进了黑球或者是在最后一杆最后一个彩色球和黑色球同时被打进袋中，那么他们也是直接输掉这盘游戏。";
		matchRules[0].text[23] = "\n\n犯规斯诺克";
		matchRules[0].text[24] = "\n一个选手被做斯诺克，当时对手打了一次犯规的球后结果导致自己被做斯诺克的，那么这个斯诺克被认为是一个犯规斯诺克。";
		matchRules[0].text[25] = "\n选手可以向母球位于的位置击球，以防打到对手的球或者8号球。";
		// The last entry of each match rules text ends with two newlines, which leaves space below
		// the final paragraph when scrolled to the end.
		matchRules[0].text[26] = "\n相应的选手可以通过障碍球击打母球，一个犯规斯诺克发生时。\n\n";
		
		
		matchRules[1] = new ScrollText(24, 0, 1, 0.6f, 0.025f, 0.05f);
		matchRules[1].text[0] = "\n黑八";
		matchRules[1].text[1] = "\n黑八桌球是由15个彩色球和一个母球组成。目标球被分为两组还有黑色球。选手或团队要打进他们的球并"
				               +"合法的打进黑球才能赢得了本盘游戏。击球不需要叫球。";
		matchRules[1].text[2] = "\n\n开球";
		matchRules[1].text[3] = "\n刚开始母球用手放在开球区内。开球时至少使得一个球入袋或者至少两个目标球穿过中线否则就认定为一次犯规。"
				+"如果黑球入袋在发球是，那么所有的球都将重新置位，然后还是这位选手再发球。";
		
		matchRules[1].text[4] = "\n\n开放球局/确定花色";
		matchRules[1].text[5] = "\n1.一方在开放球局中合法进球后，其所进球的种类（全色或花色）为该局该方合法目标球，另一类球为对方该局合法目标球，球局关闭。"
								+"2. 开球有球入袋，不论数量、花色、先后、开球方继续击球并有权继续选择种类。此后，其所选择的一类球有合法入袋，则球局关闭；若其选择的一类球没有入袋，则球局仍开放，换对方击球可继续选择种类；若其选择的一类球虽有入袋，但同时伴有主球入袋或主球、目标球出台等犯规，则球局仍开放，对方获自由击球权。"
								+"3.球局开放时，击球方可用一种花色的球间接将不同花色的球传击入袋或用8号球将其它目标球传击入袋而不处犯规，但该进球不能使球局关闭，换对方击球。";
								
		matchRules[1].text[6] = "\n\n继续击球";
		matchRules[1].text[7] = "\n一个选手的一轮击球继续需要他们打进一个或多个他们自己的球到他们自己的袋中。";
		matchRules[1].text[8] = "\n\n手中球";
		matchRules[1].text[9] = "\n主球可以摆放在比赛台面的任何地方。";
		matchRules[1].text[10] = "\n\n斯诺克";
		matchRules[1].text[11] = "\n当一个选手发现台上的球不能够直线打到那么他就被斯诺克了。";
		
		
		
		matchRules[1].text[12] = "\n\n标准犯规";
		matchRules[1].text[13] = "\n如果击球者犯规了，那么击球权将交给对方。对方可以将主球放在任何地方来击球。";
		
		matchRules[1].text[14] = "\n\n主球落袋";
		matchRules[1].text[15] = "\n如果主球落袋，那么这次击球将视为犯规。";
		
		matchRules[1].text[16] = "\n\nWrong Ball First";
		matchRules[1].text[17] = "\nThe first ball contacted by the cue ball on each shot must belong to the shooter's group, except when the table is open.";
		
		matchRules[1].text[18] = "\n\n撞球后没碰岸";
		matchRules[1].text[19] = "\n如果在一次击球中，没有球入袋，那么这个主球必须撞到目标球且在撞到之后至少有一个或多个球被推到球岸遍上，否则犯规。";
		
		matchRules[1].text[20] = "\n\n进了对方的球 ";
		matchRules[1].text[21] = "\n如果把别人的球打进了袋中同时又没有自己的球进袋那么就是犯规了。";
		
		matchRules[1].text[22] = "\n\n犯规失利";
		matchRules[1].text[23] = "\n选手输掉比赛如果他们违规打进8号球或在属于他们球没全部进袋时把8号球打进了袋中，那么他们就输了这盘比赛。\n\n";
		
		matchRules[2] = new ScrollText(24, 0, 1, 0.6f, 0.025f, 0.05f);
		matchRules[2].text[0] = "\n八球 ";
		matchRules[2].text[1] = "\n八球是由十五个目标球和一个主球组成的，击球者必须在将8号球打进袋中之前分出属于自己的一组球，然后全部打进它们再打进8号球才算赢，击球需要叫球。";
		matchRules[2].text[2] = "\n\n摆球";
		matchRules[2].text[3] = "\n开球前目标球排列为三角形，共5排，每排球数分别为一至5颗。第一排的1颗球置于‘置球点’，8号球位于第三排的中间位置，其它目标球全色和花色间隔开随意摆放，但必须彼此紧贴。比赛双方均有权检查球摆放是否符合规则，并要求修正。";
		matchRules[2].text[4] = "\n\n开球";
		matchRules[2].text[5] = "\n开始时主球可以用手放在开球线后的任何位置上。不需要叫球，并且主球第一下不需要撞击任何一个指定的目标球。";
		
		matchRules[2].text[6] = "\n如果开球时没有目标球入袋，或至少四个目标球碰岸，那么这次击球算是犯规，并且换对方击球按照当前台上的球的顺序位置又或者可以选择重新摆球然后开球，当然也可以摆好球后让对方再重新开球。";
		matchRules[2].text[7] = "\n8号球合法的入袋不算犯规。如果开球时8号球入袋，开球者可以将8号球重新置位或重新开球。如果开球者将8号球入袋了并且弃权，那么对手可以将球重新置位，然后将主球放在发球线后面的区域内任何地方开始击球，或者选择重新摆球然后开球。";
		
		matchRules[2].text[8] = "\n\n开放球局/确定花色";
		matchRules[2].text[9] = "\n一方在开放球局中合法进球后，其所进球的种类（全色或花色）为该局该方合法目标球，另一类球为对方该局合法目标球，球局关闭。开球有球入袋，不论数量、花色、先后、开球方继续击球并有权继续选择种类。此后，其所选择的一类球有合法入袋，则球局关闭；若其选择的一类球没有入袋，则球局仍开放，换对方击球可继续选择种类；"
								+"若其选择的一类球虽有入袋，但同时伴有主球入袋或主球、目标球出台等犯规，则球局仍开放，对方获自由击球权。球局开放时，击球方可用一种花色的球间执着将不同花色的球传击入袋或用8号球将其它目标球传击入袋而不处犯规，但该进球不能使球局关闭，换对方击球。";
		
		matchRules[2].text[10] = "\n\n继续击球";
		matchRules[2].text[11] = "\n场上的选手一直轮换者击球，把属于他们的球击进袋中，直到他们把属于他们的球都击进袋中了，最后也把8号球也击进了袋中，那游戏就结束了。";
		
		matchRules[2].text[12] = "\n\n比赛输赢";
		matchRules[2].text[13] = "\n击球者如果他们犯规当把8号球击进袋中，或在他们没把属于他们的球全部击进袋中前把8号球击进袋中，又或者击进8号球时没有进到自己叫球时要的袋口时，那么他们就将输了这盘游戏。不过这些不适用于开球。";
		
		matchRules[2].text[14] = "\n\n标准犯规";
		matchRules[2].text[15] = "\n如果击球者犯规了，那么击球权将交给对方。对方可以将主球放在任何地方来击球。";
		
		matchRules[2].text[16] = "\n\n主球落袋";
		matchRules[2].text[17] = "\n如果主球落袋，那么这次击球将视为犯规。";
		
		matchRules[2].text[18] = "\n\n撞球错误";
		matchRules[2].text[19] = "\n主球第一个撞击的球一定要是击球者所持有的分组内的球，除非当前桌上的球还处于开放中。";
		
		matchRules[2].text[20] = "\n\n撞球后没碰岸";
		matchRules[2].text[21] = "\n如果在一次击球中，没有球入袋，那么这个主球必须撞到目标球且在撞到之后至少有一个或多个球被推到球岸遍上，否则犯规。";
		
		matchRules[2].text[22] = "\n\n在发球线往后的区域错误击球";
		matchRules[2].text[23] = "\n当主球被放在发球线以后的区域内时，主球第一个碰撞的球也在发球线以后的区域里，那么这次击球就算犯规除了主球穿过发球线后再碰撞到那个球。\n\n";
		
		matchRules[3] = new ScrollText(22, 0, 1, 0.6f, 0.025f, 0.05f);
		matchRules[3].text[0] = "\n九球";
		matchRules[3].text[1] = "\n九球游戏是由九个目标球数字从1至9和一个主球组成的。选手合法的将三角框中的九号球打进袋中就算赢了。";
		
		matchRules[3].text[2] = "\n\n九球三角框";
		matchRules[3].text[3] = "\n目标球被紧紧地用一个菱形三角框固定着，一号球要放在菱形框的边上并且位于置球点上而9号球要放在菱形框的中间。其它的球在菱形框内不用刻意的摆放。";
		
		matchRules[3].text[4] = "\n\n合法开球";
		matchRules[3].text[5] = "\n根据规则：开球选手必须先撞击1号球,并且九个球中,最少要有四个彩球碰到岸边,或彩球进袋,方算开球有效。";
		
		matchRules[3].text[6] = "\n\n推球";
		matchRules[3].text[7] = "\n开球后，如果有彩球进袋，但台面球势的位置不理想，选手有一次推球机会，把球击到另一个位置上，"
				+ "主球可不必碰到岸边，推杆前必须先告知裁判或对手，如果选手开球后没进彩球，换对手击球时若发现台面球势位置不理想，"
				+ "也可采用推球，但推球后对手有权不打，则选手必须自己打。";
		
		matchRules[3].text[8] = "\n\n继续击球";
		matchRules[3].text[9] = "\n如果击球者合法击进了若干球除了推球，他们将继续留在台上开始下一轮击球。"
				+ "如果他们合法击进9号球除了推球，那么他们将赢得胜利。"
				+ "如果击球者没有击进任何球或是犯规了，那么将交换给下一个选手来击球而下一个选手没有犯规过，"
				+ "接下来的这个选手必须击打主球去碰撞上一个选手留下来的目标球，位置不能改变。";
		
		
		matchRules[3].text[10] = "\n\n置球点";
		matchRules[3].text[11] = "\n如果九球犯规入袋或推球时入袋。那么其他的目标球也要重新摆放。";
		
		matchRules[3].text[12] = "\n\n标准犯规";
		matchRules[3].text[13] = "\n如果击球者犯了一次规，那么将击球权过渡到对手身上。对手可以把主球拿到对自己最有利的位置上击球。";
		
		matchRules[3].text[14] = "\n\n主球落袋";
		matchRules[3].text[15] = "\n如果主球落袋则被视为犯规。";
		
		matchRules[3].text[16] = "\n\n撞球错误";
		matchRules[3].text[17] = "\n第一个被主球碰撞的目标球必须是台上余下球中数字最小的球在每一次击球中。";
		
		matchRules[3].text[18] = "\n\n撞球后没碰岸";
		matchRules[3].text[19] = "\n如果在一次击球中，没有球入袋，那么这个主球必须撞到目标球且在撞到之后至少有一个或多个球被推到球岸遍上，否则犯规。";
		
		matchRules[3].text[20] = "\n\n三次连续犯规";
		matchRules[3].text[21] = "\n如果一个选手犯规三次中间没有一次合法击球在一轮游戏中，那么这就是一次严重犯规了。面对他的惩罚将是逐出当前游戏。\n\n";
		
		matchRules[4] = new ScrollText(24, 0, 1, 0.6f, 0.025f, 0.05f);
		matchRules[4].text[0] = "\n十球";
		matchRules[4].text[1] = "\n十球是一种指定袋的比赛，比赛中使用1~10号10颗目标球及主球。每次出杆，主球必须先碰撞球台面数字最小的球才算合法击球，并依数目小至大一直到将10号球打进袋者赢得该局，冲球若进10号球，10号球再摆回脚点，选手继续球局。每次击球只能指定一球，除了开球时，不需要指定任何球。";
		matchRules[4].text[2] = "\n\n摆球";
		matchRules[4].text[3] = "\n摆球时10颗球尽可能紧密摆在三角框中间，1号球摆在三角框的顶点，顶点的位置在脚点上，10号球摆在三角框的中央。其他的球任意摆放在剩余的位置。";
		matchRules[4].text[4] = "\n\n合法开球";
		matchRules[4].text[5] = "\n开球必须符合以下规定：主球置放于发球线后；开球无球进袋时，至少要有四颗目标球触碰1个球岸或多个球岸，否则犯规。";
		
		matchRules[4].text[6] = "\n\n开球后的第一球？推球";
		matchRules[4].text[7] = "\n开球如果没有犯规，开球者可以选择推球或者继续击球。开球者必须明确告知裁判意图，推球时，主球不必先撞击球台面上数字最小的球，也不受碰触一次球岸以上的规定。如果推球没有犯规，对手可以决定谁出下一杆。推球时，若打进10号球将置放于脚点，不算犯规。";
		
		matchRules[4].text[8] = "\n\n进错球";
		matchRules[4].text[9] = "\n不管是指定球进错袋，或者进错球，进攻权就结束了，此时对手可以选择打或不打。";
		
		matchRules[4].text[10] = "\n\n继续出杆";
		matchRules[4].text[11] = "\n如果击球者合法将指定球打进（推球除外），此时若有其他球也进袋了，不用捡起来（10号球例外）即赢得该局。如果击球者未将球打进指定袋或犯规，则换对手出杆。如果没有犯规，对手必须从台面上留下的主球位置继续击球。";
		
		matchRules[4].text[12] = "\n\n置于脚点";
		matchRules[4].text[13] = "\n如果在犯规，推球，开球进10号球，或没有指定球时打进10号球，或者10号球意外进了错误的袋口，或者10号球跳出台面，10号球要拿回台面置放于脚点。其他球则不用。";
		
		matchRules[4].text[14] = "\n\n标准犯规";
		matchRules[4].text[15] = "\n如果击球者犯了一次规，那么将击球权过渡到对手身上。对手可以把主球拿到对自己最有利的位置上击球。";
		
		matchRules[4].text[16] = "\n\n主球落袋";
		matchRules[4].text[17] = "\n如果主球落袋，那么这次击球将视为犯规。";
		
		matchRules[4].text[18] = "\n\n撞球错误";
		matchRules[4].text[19] = "\n第一个被主球碰撞的目标球必须是台上余下球中数字最小的球在每一次击球中。";
		
		matchRules[4].text[20] = "\n\n撞球后没碰岸";
		matchRules[4].text[21] = "\n如果在一次击球中，没有球入袋，那么这个主球必须撞到目标球且在撞到之后至少有一个或多个球被推到球岸遍上，否则犯规。";
		
		
		
		matchRules[4].text[22] = "\n\n三次连续犯规";
		matchRules[4].text[23] = "\n如果一个选手犯规三次中间没有一次合法击球在一轮游戏中，那么这就是一次严重犯规了。面对他的惩罚将是逐出当前游戏。\n\n";
		
		matchRules[5] = new ScrollText(24, 0, 1, 0.6f, 0.025f, 0.05f);
		matchRules[5].text[0] = "\n花式14-1";
		matchRules[5].text[1] = "\n花式14-1是由15颗球组成，数字从1~15及一颗主球。每一颗被叫的目标求入袋后得一分并且第一位达到一定的分数就算赢得了比赛。花式14-1一直继续在15颗球都入袋后他们又被重新摆放在台上然后击球者继续击球。";
		
		matchRules[5].text[2] = "\n\n花式14-1摆球";
		matchRules[5].text[3] = "\n比赛开局的首次开球，十五颗球被排列成三角框，第一颗球被置于求点上，所有彼此相贴。当需要重新摆放十五颗球时，置球点应被空出。标出三角框的标志线会更清楚地显示最后一颗目标求是否处于该区域内。";
		
		matchRules[5].text[4] = "\n\n开局开球";
		matchRules[5].text[5] = "\n开球应遵循以下规则：主球为手中球并被放置于开球线后；如果选手所指定的球没有进入指定的球袋，主球和至少两颗目标球必须碰一次以上库边，否则即是开球犯规。此犯规的处罚是从开球选手的分数上扣去2分。非开球选手可接受现有台面情况开始击球或要求选手重新开球，直至开球选手符合开球要求或非开球选手接受现有台面情况。";
		
		matchRules[5].text[6] = "\n\n持续击打和获得胜利";
		matchRules[5].text[7] = "\n只要选手持续合法的将指定的球进指定球袋，他便留在台面上继续击打直至得到指定分数而获得胜利。当第十四颗球被合法击入球袋后，比赛将在十四颗目标球被重新摆放回台面后继续进行。";
		
		matchRules[5].text[8] = "\n\n置位球";
		matchRules[5].text[9] = "\n所有因安全击打入袋，未指定的球入袋，指定的球入非指定的球袋或因犯规离开台面的球都必须被重置在置球点。如果第十五颗球因为以上情况需要被重置在置球点上，而同时之前摆放的十四颗球球堆未被撞开，裁判可使用三角框一起重置这十五颗球。";
		
		matchRules[5].text[10] = "\n\n得分";
		matchRules[5].text[11] = "\n选手指球定袋后目标球被合法击入球袋得一分，没进一球便多得一分。出现犯规情况时，处罚是从进攻选手得分中扣除分数。犯规处罚后分数可能出现负数情况。";
		
		matchRules[5].text[12] = "\n\n标准犯规";
		matchRules[5].text[13] = "\n如果一名选手出现犯规，他将被扣除1分，必须的时候该球按照流程则被重置。上场选手就主球停留的位置开始击打，除非规则特殊说明。";
		
		matchRules[5].text[14] = "\n\n主球落袋";
		matchRules[5].text[15] = "\n如果主球落袋，那么这次击球将视为犯规。对手可以把主球拿到对自己最有利的位置上击球。";
		
		matchRules[5].text[16] = "\n\n撞球后没碰岸";
		matchRules[5].text[17] = "\n如果在一次击球中，没有球入袋，那么这个主球必须撞到目标球且在撞到之后至少有一个或多个球被推到球岸遍上，否则犯规。";
		
		matchRules[5].text[18] = "\n\n在发球线后错误击球";
		matchRules[5].text[19] = "\n当主球处于手中球状态然后被放在发球线以后的区域时，并且主球碰撞的第一个目标球也位于发球线以后的区域里那么这次击球就是犯规除非主球越过了发球线再弹回来撞击了该目标球。那么接下来就轮到对方获得手中球并将主球放在发球线后面。";
		
		matchRules[5].text[20] = "\n\n开球犯规";
		matchRules[5].text[21] = "\n开球犯规将被处以扣2分的处罚，此外还有可能需要重新开球。如果在击球中标准犯规和开球犯规同时发生，那将视为是一次开球犯规。";
		
		matchRules[5].text[22] = "\n\n三次连续犯规";
		matchRules[5].text[23] = "\n仅当一次标准犯规记进三次连续犯规的序列中，发球犯规不计入其内。通常到第三次犯规后将扣除一分，并且当选手三次连续犯规后将处罚15分，并且犯规的计数会重置为0。所有的15个球将重新摆放，触犯规则的选手将需要去重新开球。\n\n";
		
		
		// The smallest match set, 18 entries, filled at indices 0 to 17.
		matchRules[6] = new ScrollText(18, 0, 1, 0.6f, 0.025f, 0.05f);
		matchRules[6].text[0] = "\n14.1";
		matchRules[6].text[1] = "\n14.1是由十五个目标球组成。每个选手拥有一个指定的袋口在桌台的脚点上。每一个目标球都必须合法的进选手的袋口然后才能才记上1分，第一个选手的分数首先达到8分就算赢了比赛。";
		
		matchRules[6].text[2] = "\n\n14.1摆球";
		matchRules[6].text[3] = "\n目标球用三角框紧紧的固定在台桌上彼此贴住，三角框的顶点对着脚点。目标球不能有意无意的放在三角框以外的位置。然后开球，开球选手选择台桌脚边的一个袋口作为他们自己的袋口，这样的话，对手的袋口就默认被指定为另一个了。在轮流着下一盘比赛中无论谁都一次机会改变他们的袋口。";
		
		matchRules[6].text[4] = "\n\n开球";
		matchRules[6].text[5] = "\n开球时主球被放在发球线以后。在开球时，主球可以碰到岸或其他任何球都可以碰到，但是在前一种情况下至少使得一个目标球入袋，或在后一种情况下主球或至少一个目标球靠岸，否则它将被惩罚为一次犯规。开球选手发球一直要到他完成他这次击球权终止，下面的选手才能上场并且必须延续场上的球的位置开始击球。";
		
		matchRules[6].text[6] = "\n\n继续游戏";
		matchRules[6].text[7] = "\n一个选手的一轮击球继续需要他们打进一个或多个他们自己的球到他们自己的袋中。";
		
		matchRules[6].text[8] = "\n\n标准犯规";
		matchRules[6].text[9] = "\n犯规后击进袋口中的球将不计入选手的总分数上。无论怎样当一个选手犯规了，任何进对手袋口的球都将给对手加分。";
		
		matchRules[6].text[10] = "\n\n重置球";
		matchRules[6].text[11] = "\n所有因安全击打入袋，未指定的球入袋，指定的球入非指定的球袋或因犯规离开台面的球都须被重置在置球点。如果第十五颗球因为以上情况需要被重置在置球点上，而同时之前摆放的十四颗球球堆未被撞开，裁判可使用三角框一起重置这十五颗球。";
		
		matchRules[6].text[12] = "\n\n主球落袋";
		matchRules[6].text[13] = "\n如果主球落袋，那么这次击球将视为犯规。对手可以把主球拿到对自己最有利的位置上击球。";
		
		matchRules[6].text[14] = "\n\n撞球后没碰岸";
		matchRules[6].text[15] = "\n如果在一次击球中，没有球入袋，那么这个主球必须撞到目标球且在撞到之后至少有一个或多个球被推到球岸遍上，否则犯规。";
		
		matchRules[6].text[16] = "\n\n在发球线后击球错误";
		matchRules[6].text[17] = "\n当主球处于手中球状态并被摆放在发球线后时，主球第一个碰撞的球也位于发球线后的区域里，那么这次击球就算是一次犯规，除非主球越过发球线后再弹回来碰到该目标球。这时主球停在哪里就在哪里开球击球。\n\n";

		
		// Only slot 0 gets a new object here. Slot 1 is borrowed from the rules texts in open, so
		// no rules text is ever built twice.
		scrollTexts=new ScrollText[2];
		// 51 entries plus the extra false flag, with the achievements array attached. open later
		// reads this text's achievement row height and gap to scroll to a new unlock.
		scrollTexts[0]= new ScrollText(51, 0, 1, 0.6f, 0.025f, 0.05f, false);
		scrollTexts[0].achievements=Achievements.achievements;
		
	}
	
	/**
	 * Chooses the rules text for slot 1 from where the player came from, opens the selector, then
	 * opens either the achievements tab scrolled to a new unlock or the tab last selected.
	 */
	public static void open () {
		
		// From the main menu or its first child, the rules tab shows the general text instead of a
		// mode's rules.
		if (Menu.current==Menu.main || Menu.current==Menu.main.children[0])
			scrollTexts[1]=mainRules;
		else {
			// The first child's list picks the mode family: 0 for match, 1 for challenge, 2 for
			// tutorial. Any other value leaves slot 1 holding whatever it held before.
			switch (Menu.main.children[0].scrollLists[0].selected) {
				case 0:
					// The match rules are picked by the nested match-type list, so that list's
					// selection has to fall within 0 to 6 to index matchRules.
					scrollTexts[1]=matchRules[Menu.main.children[0].children[0].scrollLists[0].selected];
					break;
				case 1:
					scrollTexts[1]=challengeRules;
					break;
				case 2:
					scrollTexts[1]=tutorialRules;
					break;
			}
		}
		
		// Opened before the achievement check. That branch may change selected and then opens the
		// selector again.
		mainScrollList.open();
		
		// A fresh unlock forces the unlocks tab and scrolls to it, instead of reopening the tab
		// last selected.
		if (Achievements.justAchieved==true) {
			mainScrollList.selected=0;
			// Reopened after forcing selected to 0, so the selector reflects the new selection.
			mainScrollList.open();
			scrollTexts[0].open();
			// Walks from the last achievement down to the first, so when several are new the final
			// assignment wins and the view lands on the lowest index. The target is z times row
			// height plus gap, minus one gap, capped at maxPosition. For example, height 100, gap
			// 10 and z 2 give 220 minus 10, which is 210.
			for (int z=Achievements.achievements.length-1; z>=0; z--) {
				if (Achievements.achievements[z].justAchieved==true)
					scrollTexts[0].currentPosition=Math.min(scrollTexts[0].maxPosition, (scrollTexts[0].achievementHeightReal+scrollTexts[0].achievementGapReal)*z-scrollTexts[0].achievementGapReal);
			}
		}
		else
			scrollTexts[mainScrollList.selected].open();
		
	}
	
	/**
	 * Advances the selector and both tabs each frame, so either tab is ready when render
	 * cross-fades between them. Slot 1 must have been filled by open first.
	 */
	public static void update () {
		
		mainScrollList.update();
		for (int z=0; z<scrollTexts.length; z++)
			scrollTexts[z].update();
		
	}
	
	/**
	 * Input goes to the selector first, then only to the tab that is currently selected.
	 */
	public static void touch () {
		
		mainScrollList.touch();
		scrollTexts[mainScrollList.selected].touch();
		
	}
	
	/**
	 * Same routing as touch: the selector, then the selected tab.
	 */
	public static void drag () {
		
		mainScrollList.drag();
		scrollTexts[mainScrollList.selected].drag();
		
	}
	
	/**
	 * Same routing as touch, ending the gesture on both.
	 */
	public static void untouch () {
		
		mainScrollList.untouch();
		scrollTexts[mainScrollList.selected].untouch();
		
	}
	
	/**
	 * Only the selector's state is persisted. Tab contents come from initialize and open.
	 */
	public static void save () {
		
		mainScrollList.save();
		
	}
	
	/**
	 * Restores the selector state that save wrote. The tabs themselves are not reloaded.
	 */
	public static void load () {
		
		mainScrollList.load();
		
	}
	
	/**
	 * Recomputes layout for every text that exists, rules texts included, so any of them can later
	 * be placed in slot 1 already sized.
	 */
	public static void resize () {
		
		mainScrollList.resize();
		// Icons are set after the selector's own resize: index 0 for unlocks and 1 for rules,
		// matching the names from initialize.
		mainScrollList.textureRegions[0]=Assets.textureMenuUnlocks;
		mainScrollList.textureRegions[1]=Assets.textureMenuRules;
		
		mainRules.resize();
		tutorialRules.resize();
		challengeRules.resize();
		for (int z=0; z<matchRules.length; z++)
			matchRules[z].resize();
		// Stops before the last slot. Slot 1 refers to one of the rules texts already resized
		// above, and it is still null if open has not run.
		for (int z=0; z<scrollTexts.length-1; z++)
			scrollTexts[z].resize();
		
	}
	
	/**
	 * Draws the selector, the visible tab or two blending tabs, then the title bar on top, all
	 * scaled by fade.
	 */
	public static void render (SpriteBatch spriteBatch, BitmapFont font, BitmapFont fontLarge, float fade) {
		
		mainScrollList.render(spriteBatch, font, fontLarge, fade, false);
		// A whole-number position means the selector is resting on one tab, which is drawn at full
		// fade. Otherwise the two neighbouring tabs cross-fade by their distance from the
		// position. At 0.25, for example, tab 0 draws at 0.75 of fade and tab 1 at 0.25.
		if (mainScrollList.cappedCurrentPosition%1==0)
			scrollTexts[Math.round(mainScrollList.currentPosition)].render(spriteBatch, font, fontLarge, fade);
		else {
			scrollTexts[(int)mainScrollList.cappedCurrentPosition].render(spriteBatch, font, fontLarge, (((int)mainScrollList.cappedCurrentPosition+1)-mainScrollList.cappedCurrentPosition)*fade);
			// The integer part plus one must still index one of the two slots, so a fractional
			// capped position lies between 0 and 1.
			scrollTexts[(int)mainScrollList.cappedCurrentPosition+1].render(spriteBatch, font, fontLarge, (mainScrollList.cappedCurrentPosition-(int)mainScrollList.cappedCurrentPosition)*fade);
		}
		
		// The white texture, tinted black at the current fade, forms a bar across the top of the
		// screen, since libGDX measures y upward from the bottom.
		spriteBatch.setColor(0,0,0,fade);
		spriteBatch.draw(Assets.textureWhite, 0, Display.screenHeightPixels-Display.shotBarHeightPixels, Display.screenWidthPixels, Display.shotBarHeightPixels);
		
		Assets.shotBarFont.setColor(1,1,1,fade);
		// The title is centred on half the screen width with a zero wrap width. Adding half the
		// cap height to the bar's midline centres the capital letters vertically, because the y
		// passed marks the top of the text.
		Assets.shotBarFont.drawMultiLine(spriteBatch, LanguagesManager.getString("Stats"), Display.screenWidthPixels/2, Display.screenHeightPixels - Display.shotBarHeightPixels/2 + Assets.shotBarFont.getCapHeight()/2, 0, BitmapFont.HAlignment.CENTER);
		
		// Flushes the batch so the bar and the title are submitted before anything drawn next.
		spriteBatch.flush();
		
	}
	
}

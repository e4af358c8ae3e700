/*
 * Draws the shot bar, a strip across the top of the screen whose content depends on Game.gameType:
 * potted balls, stars, shots left and pass or fail text for challenges; names, scores, turn
 * markers and foul or state messages for matches; completion ticks and hints for tutorials. All
 * state lives in static InterpGraphic and FadeGraphic fields, so initialize() must run once before
 * any other method. When isCheckThisFrame is set, update() reads the game, match and shot state
 * and writes the new name2, icons2, numberOfIcons2 and texture values into those graphics. Every
 * call to update() then advances each graphic. startInterpolation methods start their transitions,
 * resize() lays them out from the Display sizes, and render() draws them with a SpriteBatch.
 */
package com.talvario.totalpool.HUD;

import static com.talvario.totalpool.Assets.textureWhite;
import static com.talvario.totalpool.Assets.tr_notturn_left;
import static com.talvario.totalpool.Assets.tr_notturn_right;
import static com.talvario.totalpool.Assets.tr_turn_left;
import static com.talvario.totalpool.Assets.tr_turn_right;
import static com.talvario.totalpool.Assets.tr_turntwo_left;
import static com.talvario.totalpool.Assets.tr_turntwo_right;
import static com.talvario.totalpool.LanguagesManager.getString;
import static com.talvario.totalpool.UI.BasicIcons.greenTick;
import static com.talvario.totalpool.UI.BasicIcons.greenTickFade;
import static com.talvario.totalpool.UI.BasicIcons.silverCrown;
import static com.talvario.totalpool.UI.BasicIcons.silverCrownFade;
import static com.talvario.totalpool.UI.BasicIcons.yellowStar;
import static com.talvario.totalpool.UI.BasicIcons.yellowStarFade;
import static com.talvario.totalpool.gameplay.Balls.ballIcons;
import static com.talvario.totalpool.gameplay.Balls.colourIcons;
import static com.talvario.totalpool.tutorial.Tutorial.currentType;
import static com.talvario.totalpool.tutorial.Tutorial.isComplete1;
import static com.talvario.totalpool.tutorial.Tutorial.isComplete2;
import static com.talvario.totalpool.tutorial.Tutorial.isComplete3;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvario.totalpool.Display;
import com.talvario.totalpool.JsonData;
import com.talvario.totalpool.UI.FadeGraphic;
import com.talvario.totalpool.UI.InterpGraphic;
import com.talvario.totalpool.controls.TakeShot;
import com.talvario.totalpool.gameplay.Balls;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.Stars;
import com.talvario.totalpool.gameplay.challenge.Challenge;
import com.talvario.totalpool.gameplay.match.AI;
import com.talvario.totalpool.gameplay.match.Match;
import com.talvario.totalpool.gameplay.match.Match.MatchType;
import com.talvario.totalpool.shot.ShotState;

public class ShotBar {
	/**
	 * Two tints, one per player: index 0 covers the left half of the screen and index 1 the right
	 * half, as set in resize().
	 */
	public static FadeGraphic[] playerTurnFades;
	public static InterpGraphic[] playerNames;
	public static InterpGraphic[] matchScores;
	public static InterpGraphic[] frameScores;
	public static InterpGraphic[] subFrameScores;
	/**
	 * Turn markers, one per player; only textureRegion1 and textureRegion2 are drawn, directly in
	 * render(), rather than through InterpGraphic.render.
	 */
	public static InterpGraphic[] playerTurns;
	/**
	 * One slot for each of 16 potting positions; slot i shows the i-th ball potted in the current
	 * shot.
	 */
	public static InterpGraphic[] pottedBalls;
	public static InterpGraphic[] stars;
	public static InterpGraphic centralText;
	public static InterpGraphic centralAward;
	public static InterpGraphic centralStars;
	/**
	 * These share the three screen-right x slots with stars, so ticks and stars sit in the same
	 * places.
	 */
	public static InterpGraphic[] tutorialTicks;
	/**
	 * Cue ball icons for the challenge shots left, laid out from the left edge, one bar height per
	 * slot.
	 */
	public static InterpGraphic[] remainingShots;
	/**
	 * Set by callers to ask update() for one pass that rebuilds every graphic's content; update()
	 * clears it at its end, so the next frame only animates.
	 */
	public static boolean isCheckThisFrame=false;
	
	/**
	 * Must run before any other method here, since every other method dereferences these arrays.
	 */
	public static void initialize(){
		matchScores=new InterpGraphic[2];
		// These constructor positions are provisional; the resize() call at the end recomputes x
		// and y for every graphic.
		matchScores[0]=new InterpGraphic(Display.screenWidthPixels/2-Display.shotBarCentreWidthPixels/2-Display.shotBarPlayerWidthPixels+Display.shotBarHeightPixels/2,Display.screenHeightPixels-Display.shotBarHeightPixels/2);
		matchScores[1]=new InterpGraphic(Display.screenWidthPixels/2+Display.shotBarCentreWidthPixels/2+Display.shotBarPlayerWidthPixels-Display.shotBarHeightPixels/2,Display.screenHeightPixels-Display.shotBarHeightPixels/2);
		frameScores=new InterpGraphic[2];
		frameScores[0]=new InterpGraphic(Display.screenWidthPixels/2-Display.shotBarCentreWidthPixels/2-Display.shotBarHeightPixels/2,Display.screenHeightPixels-Display.shotBarHeightPixels/2);
		frameScores[1]=new InterpGraphic(Display.screenWidthPixels/2+Display.shotBarCentreWidthPixels/2+Display.shotBarHeightPixels/2,Display.screenHeightPixels-Display.shotBarHeightPixels/2);
		subFrameScores=new InterpGraphic[2];
		subFrameScores[0]=new InterpGraphic(Display.screenWidthPixels/2-Display.shotBarCentreWidthPixels/2-Display.shotBarHeightPixels/2,Display.screenHeightPixels-Display.shotBarHeightPixels/2);
		subFrameScores[1]=new InterpGraphic(Display.screenWidthPixels/2+Display.shotBarCentreWidthPixels/2+Display.shotBarHeightPixels/2,Display.screenHeightPixels-Display.shotBarHeightPixels/2);
		playerTurns=new InterpGraphic[2];
		// Both markers start with the not-in-turn regions; newMatch() puts these back after its
		// resets.
		playerTurns[0]=new InterpGraphic(null,tr_notturn_left);
		playerTurns[1]=new InterpGraphic(null,tr_notturn_right);
		playerNames=new InterpGraphic[2];
		playerNames[0]=new InterpGraphic();
		playerNames[1]=new InterpGraphic();
		// The literal loop bounds in newChallenge, newMatch, newTutorial and update (16 and 3)
		// must match the sizes of the arrays allocated here.
		pottedBalls=new InterpGraphic[16];
		for(int i=0;i<pottedBalls.length;i++) pottedBalls[i]=new InterpGraphic();
		stars=new InterpGraphic[3];
		for(int i=0;i<stars.length;i++) stars[i]=new InterpGraphic();
		remainingShots=new InterpGraphic[5];
		for(int i=0;i<remainingShots.length;i++) remainingShots[i]=new InterpGraphic();
		centralText=new InterpGraphic(16);
		centralAward=new InterpGraphic(1);
		centralStars=new InterpGraphic(5);
		tutorialTicks=new InterpGraphic[3];
		for(int i=0;i<tutorialTicks.length;i++) tutorialTicks[i]=new InterpGraphic();
		playerTurnFades=new FadeGraphic[2];
		// Both tints use the white texture; render() colours it from each FadeGraphic's r, g, b
		// and a fields, scaled by its current fade.
		playerTurnFades[0]=new FadeGraphic(textureWhite,0.0f,0.0f,0.0f,0.5f);
		playerTurnFades[1]=new FadeGraphic(textureWhite,0.0f,0.0f,0.0f,0.5f);
		// Places everything from the current Display sizes, so later layout changes only need
		// another resize().
		resize();
	}
	/**
	 * Resets every graphic before a challenge starts. The body matches newTutorial() and the first
	 * part of newMatch().
	 */
	public static void newChallenge(){
		for(int i=0;i<2;i++){
			matchScores[i].reset();
			frameScores[i].reset();
			subFrameScores[i].reset();
			playerTurns[i].reset();
			playerNames[i].reset();
			playerTurnFades[i].reset();
		}
		centralText.reset();
		centralAward.reset();
		centralStars.reset();
		for(int i=0;i<3;i++){
			stars[i].reset();
			tutorialTicks[i].reset();
		}
		for(int i=0;i<remainingShots.length;i++) remainingShots[i].reset();
		for(int i=0;i<16;i++){
			pottedBalls[i].reset();
		}
	}
	/**
	 * Resets every graphic for a new match, then restores the not-in-turn regions to both turn
	 * markers.
	 */
	public static void newMatch(){
		for(int i=0;i<2;i++){
			matchScores[i].reset();
			frameScores[i].reset();
			subFrameScores[i].reset();
			playerTurns[i].reset();
			playerNames[i].reset();
			playerTurnFades[i].reset();
		}
		centralText.reset();
		centralAward.reset();
		centralStars.reset();
		for(int i=0;i<3;i++){
			stars[i].reset();
			tutorialTicks[i].reset();
		}
		for(int i=0;i<remainingShots.length;i++) remainingShots[i].reset();
		for(int i=0;i<16;i++){
			pottedBalls[i].reset();
		}
		// Done after the resets so that the markers begin each match showing nobody in turn, the
		// same as after initialize().
		playerTurns[0].textureRegion2=tr_notturn_left;
		playerTurns[1].textureRegion2=tr_notturn_right;
	}
	/**
	 * Resets every graphic before a tutorial; unlike newMatch(), it leaves the turn marker
	 * textures as reset() sets them.
	 */
	public static void newTutorial(){
		for(int i=0;i<2;i++){
			matchScores[i].reset();
			frameScores[i].reset();
			subFrameScores[i].reset();
			playerTurns[i].reset();
			playerNames[i].reset();
			playerTurnFades[i].reset();
		}
		centralText.reset();
		centralAward.reset();
		centralStars.reset();
		for(int i=0;i<3;i++){
			stars[i].reset();
			tutorialTicks[i].reset();
		}
		for(int i=0;i<remainingShots.length;i++) remainingShots[i].reset();
		for(int i=0;i<16;i++){
			pottedBalls[i].reset();
		}
	}
	/**
	 * Rebuilds content only when isCheckThisFrame is set, choosing by gameType, and always steps
	 * every graphic's own update() afterwards.
	 */
	public static void update(){
		if(isCheckThisFrame){
			switch(Game.gameType){
			case CHALLENGE:
				for(int i=0;i<pottedBalls.length;i++){
					// A negative entry in ballsPottedOrder marks an unused slot. Once the shot has
					// ended, every potted icon is hidden.
					if(ShotState.ballsPottedOrder[i]>=0&&!ShotState.isEnded){
						pottedBalls[i].icons2[0]=ballIcons[Balls.balls[ShotState.ballsPottedOrder[i]].number];
						pottedBalls[i].numberOfIcons2=1;
						// Centres the row of potted balls on the screen. With ballsPotted 3, slots
						// 0, 1 and 2 land at centre minus one bar height, centre, and centre plus
						// one bar height.
						pottedBalls[i].x=Display.screenWidthPixels/2+(2*i-ShotState.ballsPotted+1)*Display.shotBarHeightPixels/2;
					}else{
						pottedBalls[i].numberOfIcons2=0;
					}
				}
				// Each of the three stars shows its solid icon if collected in the simulated ball
				// state, and its outline icon otherwise; both branches keep one icon visible.
				for(int i=0;i<stars.length;i++){
					if(Game.currentBallStateSimulated.physicsStars[i].isCollected){
						stars[i].icons2[0]=Stars.stars[i].solidIcon;
						stars[i].numberOfIcons2=1;
					}else{
						stars[i].icons2[0]=Stars.stars[i].outlineIcon;
						stars[i].numberOfIcons2=1;
					}
				}
				for(int i=0;i<remainingShots.length;i++){
					// With shotsRemaining 3, slots 0 and 1 always show. Slot 2 shows at 2.5 bar
					// heights before the shot starts or after the challenge ends, and at 3 bar
					// heights while the shot runs. Slots 3 and 4 are hidden.
					if(Game.currentPlayState.shotsRemaining>i+1||(!ShotState.isStarted||Challenge.isChallengeOver)&&Game.currentPlayState.shotsRemaining==i+1){
						remainingShots[i].icons2[0]=ballIcons[0];
						remainingShots[i].numberOfIcons2=1;
						remainingShots[i].x=(2*i+1)*Display.shotBarHeightPixels/2;
					}else if(!Challenge.isChallengeOver&&ShotState.isStarted&&Game.currentPlayState.shotsRemaining==i+1){
						// the shot in play shifts its cue ball icon half a slot along
						remainingShots[i].icons2[0]=ballIcons[0];
						remainingShots[i].numberOfIcons2=1;
						remainingShots[i].x=(2*i+2)*Display.shotBarHeightPixels/2;
					}else{
						remainingShots[i].numberOfIcons2=0;
					}
				}
				// Clears the centre text, award and stars first, so any branch below that sets
				// nothing leaves them empty.
				centralText.name2=null;
				centralText.numberOfIcons2=0;
				centralAward.numberOfIcons2=0;
				centralStars.numberOfIcons2=0;
				// A potted cue ball fail is checked before the no-shots fail, so it wins when both
				// are set.
				if(Game.currentPlayState.isFailNoShots||Game.currentPlayState.isFailPottedCueBall){
					if(Game.currentPlayState.isFailPottedCueBall){
						centralText.name2=getString("Fail - potted cue ball");
					}else if(Game.currentPlayState.isFailNoShots){
						centralText.name2=getString("Fail - no shots remaining");
					}
				}else if(Game.currentPlayState.isPassed||Challenge.currentShotIndex==0&&!ShotState.isStarted){
					if(Game.currentPlayState.isPassed){
						centralText.name2=getString("Pass");
					}else{
						// World and level are stored zero-based and shown one-based; currentWorld
						// 0 with currentLevel 4 shows "1 - 5".
						centralText.name2=""+(Challenge.currentWorld+1)+" - "+(Challenge.currentLevel+1);
					}
					// The crown and star summary appear only for a level the save data marks as
					// completed.
					if(JsonData.saveData.saves[Challenge.currentWorld][Challenge.currentLevel].isCompleted){
						if(JsonData.saveData.saves[Challenge.currentWorld][Challenge.currentLevel].isAward){
							// The crown is solid only on a pass with shots still left; otherwise
							// its faded form is shown.
							if(Game.currentPlayState.shotsRemaining>0&&Game.currentPlayState.isPassed){
								centralAward.icons2[0]=silverCrown;
							}else{
								centralAward.icons2[0]=silverCrownFade;
							}
							centralAward.numberOfIcons2=1;
						}
						// Counts the stars collected in this attempt, which is compared against
						// the saved total below.
						int starsCollected=0;
						for(int i=0;i<3;i++){
							if(Game.currentBallStateSimulated.physicsStars[i].isCollected) starsCollected++;
						}
						// The saved star total sets the number of slots, and the first slots are
						// padded with null. For example, saved 2 and collected 1 gives null, a
						// solid star and a faded star, with 3 slots.
						if(JsonData.saveData.saves[Challenge.currentWorld][Challenge.currentLevel].starsCollected>2){
							centralStars.icons2[0]=null;
							centralStars.icons2[1]=null;
							if(starsCollected>0){
								centralStars.icons2[2]=yellowStar;
							}else{
								centralStars.icons2[2]=yellowStarFade;
							}
							if(starsCollected>1){
								centralStars.icons2[3]=yellowStar;
							}else{
								centralStars.icons2[3]=yellowStarFade;
							}
							if(starsCollected>2){
								centralStars.icons2[4]=yellowStar;
							}else{
								centralStars.icons2[4]=yellowStarFade;
							}
							centralStars.numberOfIcons2=5;
						}else if(JsonData.saveData.saves[Challenge.currentWorld][Challenge.currentLevel].starsCollected>1){
							centralStars.icons2[0]=null;
							if(starsCollected>0){
								centralStars.icons2[1]=yellowStar;
							}else{
								centralStars.icons2[1]=yellowStarFade;
							}
							if(starsCollected>1){
								centralStars.icons2[2]=yellowStar;
							}else{
								centralStars.icons2[2]=yellowStarFade;
							}
							centralStars.numberOfIcons2=3;
						}else if(JsonData.saveData.saves[Challenge.currentWorld][Challenge.currentLevel].starsCollected>0){
							if(starsCollected>0){
								centralStars.icons2[0]=yellowStar;
							}else{
								centralStars.icons2[0]=yellowStarFade;
							}
							centralStars.numberOfIcons2=1;
						}else{
							if(Game.currentPlayState.isPassed){
								centralStars.icons2[0]=greenTick;
							}else{
								centralStars.icons2[0]=greenTickFade;
							}
							centralStars.numberOfIcons2=1;
						}
					}
				}
				break;
			case MATCH:
				// Player names come straight from KeyboardPage.name on every checked pass.
				for(int i=0;i<playerNames.length;i++){
					playerNames[i].name2=KeyboardPage.name[i];
				}
				for(int i=0;i<matchScores.length;i++){
					// Straight pool reads scores from the current play state; every other match
					// type reads the match totals.
					if(Match.currentRuleset.matchType==MatchType.STRAIGHTPOOL){
						matchScores[i].name2=Integer.toString(Game.currentPlayState.playerScores[i]);
					}else{
						matchScores[i].name2=Integer.toString(Match.playerScores[i]);
					}
				}
				for(int i=0;i<frameScores.length;i++){
					switch(Match.currentRuleset.matchType){
					case EIGHTBALL:
					case WORLDRULES:
					case BLACKBALL:
						// Once all of a player's colour is potted, the main slot shows colour icon
						// index 3 and the sub slot shows the player's own colour.
						if(Game.currentPlayState.isColourAllPotted[Game.currentPlayState.playerColours[i]]){
							frameScores[i].icons2[0]=colourIcons[3];
							frameScores[i].numberOfIcons2=1;
							subFrameScores[i].icons2[0]=colourIcons[Game.currentPlayState.playerColours[i]];
							subFrameScores[i].numberOfIcons2=1;
						}else{
							// While a colour is being nominated and the shot has not started, the
							// nominated colour goes to the player in control, and the other player
							// gets the other one.
							boolean b=Game.currentPlayState.isNominateColour;
							if(!ShotState.isStarted&b){
								if(Game.currentShot.initialShotParameters.colourNominated>0){
									if(i==Game.currentPlayState.playerInControl){
										frameScores[i].icons2[0]=colourIcons[Game.currentShot.initialShotParameters.colourNominated];
									}else{
										// 3 minus the nomination gives the opposite colour: a
										// nomination of 1 shows 2 for the opponent, and 2 shows 1.
										frameScores[i].icons2[0]=colourIcons[3-Game.currentShot.initialShotParameters.colourNominated];
									}
									frameScores[i].numberOfIcons2=1;
									subFrameScores[i].numberOfIcons2=0;
								}else{
									frameScores[i].numberOfIcons2=0;
									subFrameScores[i].numberOfIcons2=0;
								}
							}else if(Game.currentPlayState.playerColours[i]==0){
								frameScores[i].numberOfIcons2=0;
								subFrameScores[i].numberOfIcons2=0;
							}else{
								frameScores[i].icons2[0]=colourIcons[Game.currentPlayState.playerColours[i]];
								frameScores[i].numberOfIcons2=1;
								subFrameScores[i].numberOfIcons2=0;
							}
						}
						break;
					case NINEBALL:
					case TENBALL:
						// Only the player in control shows the lowest and second-lowest ball
						// icons. A value of 0 hides the matching slot.
						if(Game.currentPlayState.playerInControl==i){
							if(Game.currentPlayState.lowestRemainingBall>0){
								frameScores[i].icons2[0]=ballIcons[Balls.balls[Game.currentPlayState.lowestRemainingBall].number];
								frameScores[i].numberOfIcons2=1;
							}else{
								frameScores[i].numberOfIcons2=0;
							}
							if(Game.currentPlayState.secondLowestRemainingBall>0){
								subFrameScores[i].icons2[0]=ballIcons[Balls.balls[Game.currentPlayState.secondLowestRemainingBall].number];
								subFrameScores[i].numberOfIcons2=1;
							}else{
								subFrameScores[i].numberOfIcons2=0;
							}
						}else{
							frameScores[i].numberOfIcons2=0;
							subFrameScores[i].numberOfIcons2=0;
						}
						break;
					case STRAIGHTPOOL:
						// A current run of 0 or less clears the text instead of showing "0".
						if(Game.currentPlayState.playerCurrentRun[i]>0){
							frameScores[i].name2=Integer.toString(Game.currentPlayState.playerCurrentRun[i]);
						}else{
							frameScores[i].name2=null;
						}
						break;
					case ONEPOCKET:
						// In one pocket, the frame slot shows the play state score for each
						// player.
						frameScores[i].name2=Integer.toString(Game.currentPlayState.playerScores[i]);
						break;
					default:
						break;
					}
				}
				// The player in control gets a turn marker, which becomes the two-shot marker
				// while isTwoShots holds and the frame is not yet won; the other player gets the
				// not-in-turn marker for their side.
				for(int i=0;i<playerTurns.length;i++){
					if(Game.currentPlayState.playerInControl==i){
						if(i==0){
							boolean b1=Game.currentPlayState.isTwoShots;
							if(!Game.currentPlayState.isFrameWon&b1){
								playerTurns[i].textureRegion2=tr_turntwo_left;
							}else{
								playerTurns[i].textureRegion2=tr_turn_left;
							}
						}else{
							boolean b=Game.currentPlayState.isTwoShots;
							if(!Game.currentPlayState.isFrameWon&b){
								playerTurns[i].textureRegion2=tr_turntwo_right;
							}else{
								playerTurns[i].textureRegion2=tr_turn_right;
							}
						}
					}
					else
					{
						if(i==0){
							playerTurns[i].textureRegion2=tr_notturn_left;
						}else{
							playerTurns[i].textureRegion2=tr_notturn_right;
						}
					}
				}
				for(int i=0;i<pottedBalls.length;i++){
					// As in the challenge case, but AI test shots never show potted balls.
					if(ShotState.ballsPottedOrder[i]>=0&&!ShotState.isEnded&&!ShotState.isAITest){
						pottedBalls[i].icons2[0]=ballIcons[Balls.balls[ShotState.ballsPottedOrder[i]].number];
						pottedBalls[i].numberOfIcons2=1;
						pottedBalls[i].x=Display.screenWidthPixels/2+(2*i-ShotState.ballsPotted+1)*Display.shotBarHeightPixels/2;
					}else{
						pottedBalls[i].numberOfIcons2=0;
					}
				}
				// Clears the centre text and its icon count here, because the foul branches below
				// add icons by appending at numberOfIcons2.
				centralText.name2=null;
				centralText.numberOfIcons2=0;
				// Priority runs in this order: frame won, then the result of a shot that has
				// started, then the pre-shot states of AI thinking, lag, foul warning, break, push
				// out and snooker or free ball.
				if(Game.currentPlayState.isFrameWon){
					if(Match.isMatchWon){
						centralText.name2=getString("Match won");
					}else if(Match.currentRuleset.matchType==MatchType.WORLDRULES||Match.currentRuleset.matchType==MatchType.BLACKBALL){
						centralText.name2=getString("Frame won");
					}else{
						centralText.name2=getString("Rack won");
					}
				}else if(ShotState.isStarted&&!ShotState.isAITest){
					if(ShotState.isEnded){
						// The lag is decided only if the cue ball is not potted and hit the far
						// cushion. A cue ball x below lagPosition.x means the lagging player
						// breaks; otherwise the other player, (p+1)%2, breaks. A zero-length
						// lagPosition leaves no text.
						if(Game.currentPlayState.isLag){
							if(!Game.currentBallStateSimulated.physicsBalls[0].currentState.isPotted&&ShotState.cueBallHitFarCushion){
								if(Match.lagPosition.len2()!=0.0){
									if(Game.currentBallStateSimulated.physicsBalls[0].currentState.position.x<Match.lagPosition.x){
										centralText.name2=KeyboardPage.name[Game.currentShot.initialPlayState.playerInControl]+getString(" to break");
									}else{
										centralText.name2=KeyboardPage.name[(Game.currentShot.initialPlayState.playerInControl+1)%2]+getString(" to break");
									}
								}
							}else{
								// Any other lag outcome counts as a foul and hands the break to
								// the other player.
								centralText.name2=getString("Foul - ")+KeyboardPage.name[(Game.currentShot.initialPlayState.playerInControl+1)%2]+getString(" to break");
							}
						}else if(ShotState.isFoul||ShotState.isIllegalBreak||Game.currentShot.initialShotParameters.isNominatedPlayer||Game.currentShot.initialShotParameters.isNominatedPushOut||Game.currentShot.initialShotParameters.isNominatedRerack||Game.currentShot.initialShotParameters.isNominatedReplaceCueBall){
							// The foul checks are each guarded by name2 being null, so only the
							// first one that matches sets the message. Potting the wrong ball
							// appends one icon for each ball flagged in isBallPottedFoul.
							if(ShotState.isFoulWrongBallPotted&&centralText.name2==null){
								centralText.name2=getString("Foul - potted");
								for(int i=0;i<ShotState.isBallPottedFoul.length;i++){
									if(ShotState.isBallPottedFoul[i]){
										centralText.icons2[centralText.numberOfIcons2]=ballIcons[Balls.balls[i].number];
										centralText.numberOfIcons2++;
									}
								}
							}
							if(ShotState.isFoulCueBallPotted&&centralText.name2==null){
								centralText.name2=getString("Foul - potted");
								centralText.icons2[centralText.numberOfIcons2]=ballIcons[Balls.balls[0].number];
								centralText.numberOfIcons2++;
							}
							if(ShotState.isFoulWrongBallFirst&&centralText.name2==null){
								centralText.name2=getString("Foul - hit");
								centralText.icons2[0]=ballIcons[Balls.balls[ShotState.firstBallStruck].number];
								centralText.numberOfIcons2=1;
							}
							if(ShotState.isFoulBadBreak&&centralText.name2==null){
								centralText.name2=getString("Bad break");
							}
							if(ShotState.isFoulNoContact&&centralText.name2==null){
								centralText.name2=getString("Foul - hit nothing");
							}
							if(ShotState.isFoulNoRailAfterContact&&centralText.name2==null){
								if(Match.currentRuleset.matchType==MatchType.BLACKBALL||Match.currentRuleset.matchType==MatchType.WORLDRULES){
									centralText.name2=getString("Foul - No cushion after contact");
								}else{
									centralText.name2=getString("Foul - No rail after contact");
								}
							}
							if(ShotState.isFoulBadPlayFromBehindHeadString&&centralText.name2==null){
								centralText.name2=getString("Bad play from behind head string");
							}
							if(ShotState.isIllegalBreak&&centralText.name2==null){
								centralText.name2=getString("Illegal break");
							}
							// The nomination checks have no null guard, so they replace any foul
							// text, and a later one replaces an earlier one.
							if(Game.currentShot.initialShotParameters.isNominatedPlayer){
								centralText.name2=getString("Passed play to ")+KeyboardPage.name[(Game.currentPlayState.playerInControl+1)%2];
							}
							if(Game.currentShot.initialShotParameters.isNominatedRerack){
								centralText.name2=getString("Elected to rerack");
							}
							if(Game.currentShot.initialShotParameters.isNominatedPushOut){
								centralText.name2=getString("Elected to play push out");
							}
							if(Game.currentShot.initialShotParameters.isNominatedReplaceCueBall){
								centralText.name2=getString("Elected to replace cue ball");
							}
						}else{
							centralText.name2=null;
						}
					}
				}else if(AI.isCalculatingAIShot){
					centralText.name2=getString("Opponent thinking");
				}else if(Game.currentPlayState.isLag){
					centralText.name2=getString("Lag");
				}else if(TakeShot.cuePower>0.0&&Game.currentPlayState.playerConsecutiveFouls[Game.currentPlayState.playerInControl]==2){
					if(Match.currentRuleset.matchType!=MatchType.STRAIGHTPOOL){
						centralText.name2=getString("Foul is loss of frame");
					}else{
						centralText.name2=getString("Foul is 15 point penalty");
					}
				}else if(Game.currentPlayState.isBreak){
					centralText.name2=getString("Break");
				}else if(Game.currentPlayState.isPushOut){
					centralText.name2=getString("Push out");
				}else{
					// Snooker and free ball messages exist only for world rules and blackball;
					// other types leave the text empty.
					switch(Match.currentRuleset.matchType){
					case WORLDRULES:
						if(Game.currentPlayState.isTotalSnookered){
							if(Game.currentPlayState.isFoulSnookered){
								centralText.name2=getString("Foul and total snooker");
							}else{
								centralText.name2=getString("Total snooker");
							}
						}else if(Game.currentPlayState.isFoulSnookered){
							centralText.name2=getString("Foul snooker");
						}
						break;
					case BLACKBALL:
						if(Game.currentPlayState.isTotalSnookered){
							if(Game.currentPlayState.isFreeBall){
								centralText.name2=getString("Free ball snookered");
							}else{
								centralText.name2=getString("Snookered");
							}
						}else if(Game.currentPlayState.isFreeBall){
							centralText.name2=getString("Free ball");
						}
						break;
					default:
						break;
					}
				}
				// Target fade 0 clears the tint over the player in control; 1 dims the other
				// player's half.
				for(int i=0;i<playerTurnFades.length;i++){
					if(Game.currentPlayState.playerInControl==i){
						playerTurnFades[i].targetFade=0.0f;
					}else{
						playerTurnFades[i].targetFade=1.0f;
					}
				}
				break;
			case TUTORIAL:
				// All ticks are hidden first, then one is shown for each tutorial step completed.
				tutorialTicks[0].numberOfIcons2=0;
				tutorialTicks[1].numberOfIcons2=0;
				tutorialTicks[2].numberOfIcons2=0;
				if(isComplete1){
					tutorialTicks[0].icons2[0]=greenTick;
					tutorialTicks[0].numberOfIcons2=1;
				}
				if(isComplete2){
					tutorialTicks[1].icons2[0]=greenTick;
					tutorialTicks[1].numberOfIcons2=1;
				}
				if(isComplete3){
					tutorialTicks[2].icons2[0]=greenTick;
					tutorialTicks[2].numberOfIcons2=1;
				}
				// Picks the hint for the current tutorial type. When all three steps are complete,
				// most types switch to a follow-up hint; type 0 also changes once step 3 alone is
				// complete.
				switch(currentType){
				case 0:
					if(isComplete1&&isComplete2&&isComplete3){
						centralText.name2=getString("You can cancel a shot by releasing where you started dragging");
					}else if(isComplete3){
						centralText.name2=getString("Try touching somewhere other than the cue ball to start a shot");
					}else{
						centralText.name2=getString("Touch the screen anywhere then drag and release to take a shot");
					}
					break;
				case 1:
					if(isComplete1&&isComplete2&&isComplete3){
						centralText.name2=getString("It is possible to invert the drag direction in options");
					}else{
						centralText.name2=getString("Pot all of the balls - drag further for a harder shot");
					}
					break;
				case 2:
					if(isComplete1&&isComplete2&&isComplete3){
						centralText.name2=getString("You can set the device's tilt to control spin in options");
					}else{
						centralText.name2=getString("Tap on the cue ball to adjust your spin and cue elevation");
					}
					break;
				case 3:
					centralText.name2=getString("Match only - Touch the cue ball and drag to move it");
					break;
				case 4:
					if(isComplete1&&isComplete2&&isComplete3){
						centralText.name2=getString("Balls and pockets will be automatically picked if no call is made");
					}else{
						centralText.name2=getString("Match only - Touch the balls and pockets to call them");
					}
					break;
				}
			default:
				break;
			}
		}
		// Runs on every call, checked or not, so the transitions keep animating between content
		// rebuilds.
		for(int i=0;i<2;i++){
			matchScores[i].update();
			frameScores[i].update();
			subFrameScores[i].update();
			playerTurns[i].update();
			playerNames[i].update();
			playerTurnFades[i].update();
		}
		centralText.update();
		centralAward.update();
		centralStars.update();
		for(int i=0;i<3;i++){
			stars[i].update();
			tutorialTicks[i].update();
		}
		for(int i=0;i<remainingShots.length;i++) remainingShots[i].update();
		for(int i=0;i<16;i++){
			pottedBalls[i].update();
		}
		// Cleared here so that content is rebuilt only in frames where a caller set the flag
		// again.
		isCheckThisFrame=false;
	}
	/**
	 * Starts transitions for the potted balls and centre graphics only, always with force false,
	 * leaving names, scores and markers as they are.
	 */
	public static void startInterpolationCentre(boolean backwards,boolean fast){
		for(int i=0;i<pottedBalls.length;i++){
			pottedBalls[i].startInterpolating(false,backwards,fast);
		}
		centralText.startInterpolating(false,backwards,fast);
		centralAward.startInterpolating(false,backwards,fast);
		centralStars.startInterpolating(false,backwards,fast);
	}
	/**
	 * Starts transitions on every graphic with the same flags. The tints take only the fast flag,
	 * since FadeGraphic.startInterpolating has no force or backwards parameter.
	 */
	public static void startInterpolation(boolean force,boolean backwards,boolean fast){
		for(int i=0;i<playerNames.length;i++){
			playerNames[i].startInterpolating(force,backwards,fast);
		}
		for(int i=0;i<playerTurns.length;i++){
			playerTurns[i].startInterpolating(force,backwards,fast);
		}
		for(int i=0;i<matchScores.length;i++){
			matchScores[i].startInterpolating(force,backwards,fast);
		}
		for(int i=0;i<frameScores.length;i++){
			frameScores[i].startInterpolating(force,backwards,fast);
		}
		for(int i=0;i<subFrameScores.length;i++){
			subFrameScores[i].startInterpolating(force,backwards,fast);
		}
		for(int i=0;i<pottedBalls.length;i++){
			pottedBalls[i].startInterpolating(force,backwards,fast);
		}
		for(int i=0;i<stars.length;i++){
			stars[i].startInterpolating(force,backwards,fast);
		}
		for(int i=0;i<tutorialTicks.length;i++){
			tutorialTicks[i].startInterpolating(force,backwards,fast);
		}
		for(int i=0;i<remainingShots.length;i++){
			remainingShots[i].startInterpolating(force,backwards,fast);
		}
		centralText.startInterpolating(force,backwards,fast);
		centralAward.startInterpolating(force,backwards,fast);
		centralStars.startInterpolating(force,backwards,fast);
		for(int i=0;i<playerTurnFades.length;i++){
			playerTurnFades[i].startInterpolating(fast);
		}
	}
	/**
	 * Every position is a pixel offset from the screen centre or edges, in units of the centre
	 * width, the player width and the bar height, with y always half a bar height below the top.
	 */
	public static void resize(){
		matchScores[0].x=Display.screenWidthPixels/2-Display.shotBarCentreWidthPixels/2-Display.shotBarPlayerWidthPixels+Display.shotBarHeightPixels/2;
		matchScores[0].y=Display.screenHeightPixels-Display.shotBarHeightPixels/2;
		matchScores[1].x=Display.screenWidthPixels/2+Display.shotBarCentreWidthPixels/2+Display.shotBarPlayerWidthPixels-Display.shotBarHeightPixels/2;
		matchScores[1].y=Display.screenHeightPixels-Display.shotBarHeightPixels/2;
		frameScores[0].x=Display.screenWidthPixels/2-Display.shotBarCentreWidthPixels/2-Display.shotBarHeightPixels/2;
		frameScores[0].y=Display.screenHeightPixels-Display.shotBarHeightPixels/2;
		frameScores[1].x=Display.screenWidthPixels/2+Display.shotBarCentreWidthPixels/2+Display.shotBarHeightPixels/2;
		frameScores[1].y=Display.screenHeightPixels-Display.shotBarHeightPixels/2;
		// The sub-frame slots sit 4/5 of a bar height outside the centre section, just beyond the
		// frame slots at 1/2.
		subFrameScores[0].x=Display.screenWidthPixels/2-Display.shotBarCentreWidthPixels/2-Display.shotBarHeightPixels*4/5;
		subFrameScores[0].y=Display.screenHeightPixels-Display.shotBarHeightPixels/2;
		subFrameScores[1].x=Display.screenWidthPixels/2+Display.shotBarCentreWidthPixels/2+Display.shotBarHeightPixels*4/5;
		subFrameScores[1].y=Display.screenHeightPixels-Display.shotBarHeightPixels/2;
		// Turn markers sit a quarter bar height inside each edge of the centre section, matching
		// the half-bar-wide markers drawn in render().
		playerTurns[0].x=Display.screenWidthPixels/2-Display.shotBarCentreWidthPixels/2+Display.shotBarHeightPixels/4;
		playerTurns[0].y=Display.screenHeightPixels-Display.shotBarHeightPixels/2;
		playerTurns[1].x=Display.screenWidthPixels/2+Display.shotBarCentreWidthPixels/2-Display.shotBarHeightPixels/4;
		playerTurns[1].y=Display.screenHeightPixels-Display.shotBarHeightPixels/2;
		playerNames[0].x=Display.screenWidthPixels/2-Display.shotBarCentreWidthPixels/2-Display.shotBarPlayerWidthPixels/2;
		playerNames[0].y=Display.screenHeightPixels-Display.shotBarHeightPixels/2;
		playerNames[1].x=Display.screenWidthPixels/2+Display.shotBarCentreWidthPixels/2+Display.shotBarPlayerWidthPixels/2;
		playerNames[1].y=Display.screenHeightPixels-Display.shotBarHeightPixels/2;
		for(int i=0;i<pottedBalls.length;i++){
			// These x values are provisional; update() recentres the slots in use from ballsPotted
			// on each checked pass.
			pottedBalls[i].x=Display.screenWidthPixels/2+Display.shotBarHeightPixels*i;
			pottedBalls[i].y=Display.screenHeightPixels-Display.shotBarHeightPixels/2;
		}
		for(int i=0;i<stars.length;i++){
			// Slots 0, 1 and 2 land at 2.5, 1.5 and 0.5 bar heights from the right edge of the
			// screen.
			stars[i].x=Display.screenWidthPixels+(i-2.5f)*Display.shotBarHeightPixels;
			stars[i].y=Display.screenHeightPixels-Display.shotBarHeightPixels/2;
		}
		for(int i=0;i<tutorialTicks.length;i++){
			tutorialTicks[i].x=Display.screenWidthPixels+(i-2.5f)*Display.shotBarHeightPixels;
			tutorialTicks[i].y=Display.screenHeightPixels-Display.shotBarHeightPixels/2;
		}
		for(int i=0;i<remainingShots.length;i++){
			// Slot i is centred at (i+0.5) bar heights from the left edge, the same value update()
			// computes as (2i+1)/2.
			remainingShots[i].x=(i+0.5f)*Display.shotBarHeightPixels;
			remainingShots[i].y=Display.screenHeightPixels-Display.shotBarHeightPixels/2;
		}
		centralText.x=Display.screenWidthPixels/2;
		centralText.y=Display.screenHeightPixels-Display.shotBarHeightPixels/2;
		centralAward.x=Display.screenWidthPixels/2-Display.shotBarHeightPixels*3/2;
		centralAward.y=Display.screenHeightPixels-Display.shotBarHeightPixels/2;
		centralStars.x=Display.screenWidthPixels/2+Display.shotBarHeightPixels*3/2;
		centralStars.y=Display.screenHeightPixels-Display.shotBarHeightPixels/2;
		// Each tint is centred on its half of the screen and is one bar high, so together they
		// cover the full width of the bar.
		playerTurnFades[0].x=Display.screenWidthPixels/4;
		playerTurnFades[0].y=Display.screenHeightPixels-Display.shotBarHeightPixels/2;
		playerTurnFades[0].width=Display.screenWidthPixels/2;
		playerTurnFades[0].height=Display.shotBarHeightPixels;
		playerTurnFades[1].x=Display.screenWidthPixels*3/4;
		playerTurnFades[1].y=Display.screenHeightPixels-Display.shotBarHeightPixels/2;
		playerTurnFades[1].width=Display.screenWidthPixels/2;
		playerTurnFades[1].height=Display.shotBarHeightPixels;
	}
	/**
	 * Draws in layers: scores, then turn markers and names, then the player tints, then stars,
	 * ticks, shot counters, potted balls and the centre graphics on top.
	 */
	public static void render(SpriteBatch batch,BitmapFont font){
		for(int i=0;i<matchScores.length;i++){
			matchScores[i].render(batch, font);
		}
		for(int i=0;i<subFrameScores.length;i++){
			subFrameScores[i].render(batch, font);
		}
		for(int i=0;i<frameScores.length;i++){
			frameScores[i].render(batch, font);
		}
		// Sets the batch colour to opaque white, so the turn markers are drawn untinted whatever
		// colour was set before.
		batch.setColor(1.0f,1.0f,1.0f,1.0f);
		for(int i=0;i<playerTurns.length;i++){
			// Each marker is drawn half a bar wide and one bar high, centred on x. textureRegion1
			// is drawn at y1 and textureRegion2 at y2.
			if(playerTurns[i].textureRegion1!=null) batch.draw(playerTurns[i].textureRegion1,playerTurns[i].x-Display.shotBarHeightPixels/4,playerTurns[i].y1-Display.shotBarHeightPixels/2,Display.shotBarHeightPixels/2,Display.shotBarHeightPixels);
			if(playerTurns[i].textureRegion2!=null) batch.draw(playerTurns[i].textureRegion2,playerTurns[i].x-Display.shotBarHeightPixels/4,playerTurns[i].y2-Display.shotBarHeightPixels/2,Display.shotBarHeightPixels/2,Display.shotBarHeightPixels);
		}
		for(int i=0;i<playerNames.length;i++){
			playerNames[i].render(batch, font);
		}
		batch.flush();
		// A tint is skipped at fade 0. Otherwise its alpha is fade times its own a, so it fades in
		// as fade goes from 0 to 1.
		for(int i=0;i<playerTurnFades.length;i++){
			if(playerTurnFades[i].fade>0.0f){
				batch.setColor(playerTurnFades[i].r,playerTurnFades[i].g,playerTurnFades[i].b,playerTurnFades[i].fade*playerTurnFades[i].a);
				batch.draw(playerTurnFades[i].texture,playerTurnFades[i].x-playerTurnFades[i].width/2,playerTurnFades[i].y-playerTurnFades[i].height/2,playerTurnFades[i].width,playerTurnFades[i].height);
			}
		}
		batch.flush();
		// Drawn after the tints, so stars, ticks, shot counters, potted balls and centre graphics
		// appear over the dimmed half.
		for(int i=0;i<stars.length;i++){
			stars[i].render(batch, font);
		}
		for(int i=0;i<tutorialTicks.length;i++){
			tutorialTicks[i].render(batch, font);
		}
		for(int i=0;i<remainingShots.length;i++){
			remainingShots[i].render(batch,font);
		}
		for(int i=0;i<pottedBalls.length;i++){
			pottedBalls[i].render(batch, font);
		}
		centralText.render(batch, font);
		centralAward.render(batch, font);
		centralStars.render(batch, font);
	}
}

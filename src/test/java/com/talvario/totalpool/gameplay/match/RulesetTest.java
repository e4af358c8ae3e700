package com.talvario.totalpool.gameplay.match;

import org.junit.Before;

import com.talvario.totalpool.TestGame;
import com.talvario.totalpool.gameplay.Game;
import com.talvario.totalpool.gameplay.physics.BallState;
import com.talvario.totalpool.playstate.PlayState;

/**
 * A fresh two-player match of one rule set before each test; restart begins a new one.
 */
public abstract class RulesetTest {

	final Match.MatchType matchType;
	final int score;
	BallState balls;
	PlayState play;

	/**
	 * score is passed to startMatch as its third argument.
	 */
	RulesetTest(Match.MatchType matchType, int score) {
		this.matchType = matchType;
		this.score = score;
	}

	@Before
	public void setUp() {
		TestGame.clearStorage();
		TestGame.start();
		restart();
	}

	/**
	 * balls and play are read again after each start so they refer to the new match.
	 */
	void restart() {
		TestGame.startMatch(matchType, 0, score);
		balls = Game.currentBallStateSimulated;
		play = Game.currentPlayState;
	}
}

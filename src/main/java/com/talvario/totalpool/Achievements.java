/*
 * Builds a fixed table of 51 achievements, each pairing a localized goal with a localized reward
 * and the count needed to earn it. initialize must run before any code reads the achievements
 * array, which stays null until then. The English phrase for each goal and reward is passed as the
 * lookup key to LanguagesManager.getString, so rewording a phrase here also changes the key that
 * is looked up. Entries are grouped by index: the tutorial, one-off shot feats, per-world
 * progress, Challenge mode progress, and wins over computer opponents.
 */
package com.talvario.totalpool;

public class Achievements {

	/**
	 * Each entry's index is its position in the list below, so inserting or reordering entries
	 * shifts the index of every later achievement.
	 */
	public static Achievement[] achievements;

	/**
	 * A single class-wide flag, separate from the justAchieved field that each Achievement
	 * carries.
	 */
	public static boolean justAchieved;

	/**
	 * Each call builds new Achievement objects, so any justAchieved flags set on the previous
	 * objects are dropped and start false again.
	 */
	public static void initialize() {
		// The length must equal the number of assignments below; a larger array leaves null slots,
		// and an index past 50 throws ArrayIndexOutOfBoundsException.
		achievements = new Achievement[51];
		// The tutorial entry is the only one with a needed count of 5.
		achievements[0] = new Achievement("", LanguagesManager.getString("Complete the tutorial"), LanguagesManager.getString("Green US Baize"), 5);
		// Indices 1 to 6 are single-event feats, each with a count of 1: 1 and 2 cover World Rules
		// or Black Ball, 3 Eight Ball, 4 and 5 Nine or Ten Ball, and 6 Straight Pool.
		achievements[1] = new Achievement("", LanguagesManager.getString("Pot 4 target balls on a legal break in World Rules or Black Ball"), LanguagesManager.getString("Blue UK Baize"), 1);
		achievements[2] = new Achievement("", LanguagesManager.getString("Win from the break in World Rules or Black Ball"), LanguagesManager.getString("4 foot UK Table"), 1);
		achievements[3] = new Achievement("", LanguagesManager.getString("Win from the break in Eight Ball"), LanguagesManager.getString("9 foot US Table"), 1);
		achievements[4] = new Achievement("", LanguagesManager.getString("Win from the break in Nine Ball or Ten Ball"), LanguagesManager.getString("Black US Baize"), 1);
		achievements[5] = new Achievement("", LanguagesManager.getString("Win with a clear table from the break in Nine Ball or Ten Ball"), LanguagesManager.getString("4 foot US Table"), 1);
		achievements[6] = new Achievement("", LanguagesManager.getString("Score 25 consecutive points in Straight Pool"), LanguagesManager.getString("Purple US Baize"), 1);
		// Indices 7 to 24 come in threes, one block per world from 1 to 6, each needing 20; the
		// first entry of each block is passing every level, and its reward is a table size.
		achievements[7] = new Achievement("", LanguagesManager.getString("Pass every level of World 1"), LanguagesManager.getString("5 foot US Table"), 20);
		// Odd-numbered worlds reward US items and even-numbered worlds reward UK items, in the
		// order table, baize, balls.
		achievements[8] = new Achievement("", LanguagesManager.getString("Collect 1 Star in every level of World 1"), LanguagesManager.getString("Red US Baize"), 20);
		achievements[9] = new Achievement("", LanguagesManager.getString("Collect 3 Stars in every level of World 1"), LanguagesManager.getString("TV style US Balls"), 20);
		achievements[10] = new Achievement("", LanguagesManager.getString("Pass every level of World 2"), LanguagesManager.getString("6 foot UK Table"), 20);
		achievements[11] = new Achievement("", LanguagesManager.getString("Collect 1 Star in every level of World 2"), LanguagesManager.getString("Yellow UK Baize"), 20);
		achievements[12] = new Achievement("", LanguagesManager.getString("Collect 3 Stars in every level of World 2"), LanguagesManager.getString("Blue UK Balls"), 20);
		achievements[13] = new Achievement("", LanguagesManager.getString("Pass every level of World 3"), LanguagesManager.getString("7 foot US Table"), 20);
		// Worlds 3 and 4 use a Crown goal and a 2 Star goal, where worlds 1, 2, 5 and 6 use 1 Star
		// and 3 Stars.
		achievements[14] = new Achievement("", LanguagesManager.getString("Earn a Crown in every level of World 3"), LanguagesManager.getString("Orange US Baize"), 20);
		achievements[15] = new Achievement("", LanguagesManager.getString("Collect 2 Stars in every level of World 3"), LanguagesManager.getString("Neon US Balls"), 20);
		achievements[16] = new Achievement("", LanguagesManager.getString("Pass every level of World 4"), LanguagesManager.getString("7 foot UK Table"), 20);
		achievements[17] = new Achievement("", LanguagesManager.getString("Earn a Crown in every level of World 4"), LanguagesManager.getString("Purple UK Baize"), 20);
		achievements[18] = new Achievement("", LanguagesManager.getString("Collect 2 Stars in every level of World 4"), LanguagesManager.getString("TV style UK Balls"), 20);
		achievements[19] = new Achievement("", LanguagesManager.getString("Pass every level of World 5"), LanguagesManager.getString("8 foot US Table"), 20);
		achievements[20] = new Achievement("", LanguagesManager.getString("Collect 1 Star in every level of World 5"), LanguagesManager.getString("Yellow US Baize"), 20);
		achievements[21] = new Achievement("", LanguagesManager.getString("Collect 3 Stars in every level of World 5"), LanguagesManager.getString("Pastel US Balls"), 20);
		achievements[22] = new Achievement("", LanguagesManager.getString("Pass every level of World 6"), LanguagesManager.getString("8 foot UK Table"), 20);
		achievements[23] = new Achievement("", LanguagesManager.getString("Collect 1 Star in every level of World 6"), LanguagesManager.getString("Orange UK Baize"), 20);
		achievements[24] = new Achievement("", LanguagesManager.getString("Collect 3 Stars in every level of World 6"), LanguagesManager.getString("Patriot UK Balls"), 20);
		// Indices 25 to 29 form the Challenge mode set, each needing 140; every reward is a UK
		// item except the last, which is Black US Balls.
		achievements[25] = new Achievement("", LanguagesManager.getString("Pass every level of Challenge mode"), LanguagesManager.getString("9 foot UK Table"), 140);
		achievements[26] = new Achievement("", LanguagesManager.getString("Earn a Crown in every level of Challenge mode"), LanguagesManager.getString("Red UK Baize"), 140);
		achievements[27] = new Achievement("", LanguagesManager.getString("Collect 1 Star in every level of Challenge mode"), LanguagesManager.getString("Greyscale UK Balls"), 140);
		achievements[28] = new Achievement("", LanguagesManager.getString("Collect 2 Stars in every level of Challenge mode"), LanguagesManager.getString("Black UK Baize"), 140);
		achievements[29] = new Achievement("", LanguagesManager.getString("Collect 3 Stars in every level of Challenge mode"), LanguagesManager.getString("Black US Balls"), 140);
		// Indices 30 to 50 cover seven game modes with three entries each, in the order Easy,
		// Medium, Hard, and each needs 1 win.
		achievements[30] = new Achievement("", LanguagesManager.getString("Beat the Easy computer in Best of 3 World Rules"), LanguagesManager.getString("World Rules Medium"), 1);
		// Each reward names the next difficulty of the same mode, so beating Hard yields Expert;
		// mode m starts at index 30 + 3 × m, so Nine Ball, the fourth mode with m = 3, starts at
		// 39.
		achievements[31] = new Achievement("", LanguagesManager.getString("Beat the Medium computer in Best of 3 World Rules"), LanguagesManager.getString("World Rules Hard"), 1);
		achievements[32] = new Achievement("", LanguagesManager.getString("Beat the Hard computer in Best of 3 World Rules"), LanguagesManager.getString("World Rules Expert"), 1);
		achievements[33] = new Achievement("", LanguagesManager.getString("Beat the Easy computer in Best of 3 Black Ball"), LanguagesManager.getString("Black Ball Medium"), 1);
		achievements[34] = new Achievement("", LanguagesManager.getString("Beat the Medium computer in Best of 3 Black Ball"), LanguagesManager.getString("Black Ball Hard"), 1);
		achievements[35] = new Achievement("", LanguagesManager.getString("Beat the Hard computer in Best of 3 Black Ball"), LanguagesManager.getString("Black Ball Expert"), 1);
		achievements[36] = new Achievement("", LanguagesManager.getString("Beat the Easy computer in Best of 3 Eight Ball"), LanguagesManager.getString("Eight Ball Medium"), 1);
		achievements[37] = new Achievement("", LanguagesManager.getString("Beat the Medium computer in Best of 3 Eight Ball"), LanguagesManager.getString("Eight Ball Hard"), 1);
		achievements[38] = new Achievement("", LanguagesManager.getString("Beat the Hard computer in Best of 3 Eight Ball"), LanguagesManager.getString("Eight Ball Expert"), 1);
		achievements[39] = new Achievement("", LanguagesManager.getString("Beat the Easy computer in Best of 3 Nine Ball"), LanguagesManager.getString("Nine Ball Medium"), 1);
		achievements[40] = new Achievement("", LanguagesManager.getString("Beat the Medium computer in Best of 3 Nine Ball"), LanguagesManager.getString("Nine Ball Hard"), 1);
		achievements[41] = new Achievement("", LanguagesManager.getString("Beat the Hard computer in Best of 3 Nine Ball"), LanguagesManager.getString("Nine Ball Expert"), 1);
		achievements[42] = new Achievement("", LanguagesManager.getString("Beat the Easy computer in Best of 3 Ten Ball"), LanguagesManager.getString("Ten Ball Medium"), 1);
		achievements[43] = new Achievement("", LanguagesManager.getString("Beat the Medium computer in Best of 3 Ten Ball"), LanguagesManager.getString("Ten Ball Hard"), 1);
		achievements[44] = new Achievement("", LanguagesManager.getString("Beat the Hard computer in Best of 3 Ten Ball"), LanguagesManager.getString("Ten Ball Expert"), 1);
		// Straight Pool is the only mode here judged as First to 50 instead of Best of 3.
		achievements[45] = new Achievement("", LanguagesManager.getString("Beat the Easy computer in First to 50 Straight Pool"), LanguagesManager.getString("Straight Pool Medium"), 1);
		achievements[46] = new Achievement("", LanguagesManager.getString("Beat the Medium computer in First to 50 Straight Pool"), LanguagesManager.getString("Straight Pool Hard"), 1);
		achievements[47] = new Achievement("", LanguagesManager.getString("Beat the Hard computer in First to 50 Straight Pool"), LanguagesManager.getString("Straight Pool Expert"), 1);
		// One Pocket fills the last three slots, 48 to 50, which is why the array length is 51.
		achievements[48] = new Achievement("", LanguagesManager.getString("Beat the Easy computer in Best of 3 One Pocket"), LanguagesManager.getString("One Pocket Medium"), 1);
		achievements[49] = new Achievement("", LanguagesManager.getString("Beat the Medium computer in Best of 3 One Pocket"), LanguagesManager.getString("One Pocket Hard"), 1);
		achievements[50] = new Achievement("", LanguagesManager.getString("Beat the Hard computer in Best of 3 One Pocket"), LanguagesManager.getString("One Pocket Expert"), 1);
	}
}

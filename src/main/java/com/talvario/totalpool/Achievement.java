/*
 * Plain holder for one achievement's name, description, reward, required count and a just-achieved
 * flag.
 */
package com.talvario.totalpool;

public class Achievement {

	public String name;
	public String description;
	public String reward;
	public int needed;
	public boolean justAchieved;

	public Achievement(String na, String de, String re, int ne) {
		name = na;
		description = de;
		reward = re;
		needed = ne;
	}
}

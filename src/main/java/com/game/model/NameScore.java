/*
 * Holds one name and its integer score as public fields.
 */
package com.game.model;

/**
 * 名字和积分
 *
 */
public class NameScore {
	public String name;
	public int score;

	public NameScore(String name,int score){
		this.name = name;
		this.score = score;
	}
}

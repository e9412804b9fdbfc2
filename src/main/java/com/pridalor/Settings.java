/*
 * Holds game-wide options and run state as public static fields that any class reads or changes
 * directly.
 */
package com.pridalor;

public class Settings {
	
	public static boolean showHint = false;//默认关闭游戏中的提示function
	public static boolean cheatEnabled = false;
	public static boolean vibrate =true;
	public static boolean gameOver = false;
	public static int speed = 25;
	public static int score = 0;
	public static boolean running = true;
	public static int frameCount = 0;

}

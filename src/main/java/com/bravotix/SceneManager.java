/*
 * Holds the scene's static state and two effect objects, and paints each frame's background. init
 * creates and loads the scenery and speed-line effects, then calls reset, which clears both
 * effects and zeroes the scroll, level, score and flags. reset and draw both dereference those
 * effects, so init must run first. draw takes its height and scroll offsets from GameConfig, not
 * from the private scroll fields here.
 */
package com.bravotix;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.game.menu.GameConfig;
import com.lannonia.LineEffect;
import com.lannonia.ScenePartsEffect;

public class SceneManager {

	/** PARTS **/
	public static ScenePartsEffect sceneParts;
	public static LineEffect speedLines;

	/** VARIABLE **/
	static Paint paint;
	private static float scrollX;
	private static float scrollY;
	private static int screenWidth, screenHeight;
	private static boolean paused, gameOver;
	private static int score;
	private static int[] COLOR = { -9974785, -9969153, -9964801, -9961985, -9961493, -9961507, -9961528, -9961546,
			-9961564, -9961586, -9961607, -9961621, -8323225, -6684825, -4325529, -3145881, -1769625, -589977, -2457,
			-9881, -14233, -19865, -24473, -30873, -36249, -39065, -39047, -39015, -38990, -38965, -38940, -38918,
			-2004993, -3643393, -5281793, -6264833, -7444481, -8820737, -10000385, -9996801, -9993985, -9990401,
			-9985793, -9981185, -9978369, -9976577 };
	private static int[] steps = { -480, 0, 480 };
	private static int level = 0;
	private static boolean running = false;

	public static void init() {
		sceneParts = new ScenePartsEffect();
		sceneParts.load();
		speedLines = new LineEffect();
		speedLines.load();
		paint = new Paint();
		running = false;
		reset();
	}

	/**
	 * Sky coloured by height, one COLOR step every 1000 m, then the scenery layers and the speed
	 * lines, each at its own scroll offset.
	 */
	public static void draw(Canvas c) {
		// Example: a distance of 2500 gives index 2, so COLOR[2] is used; negative distances clamp
		// to index 0, and anything from 45000 up stays on the last of the 46 entries.
		paint.setColor(COLOR[Math.max(0, Math.min(COLOR.length - 1, (int) (GameConfig.distance / 1000)))]);
		c.drawRect(0, 0, 480, 800, paint);
		sceneParts.drawVertical(c, GameConfig.cloudY);
		sceneParts.drawParts(c, GameConfig.scrollY);
		sceneParts.drawHorizontal(c, GameConfig.wallX);
		speedLines.drawLines(c, GameConfig.scrollX);
	}

	public static void reset() {
		speedLines.clear();
		sceneParts.reset();
		scrollY = scrollX = 0;
		level = 0;
		screenWidth = 240;
		screenHeight = 800;
		paused = false;
		gameOver = false;
		score = 0;

	}
}

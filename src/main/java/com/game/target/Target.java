/*
 * Moves a target back and forth horizontally inside a range chosen by its table row, at a speed
 * drawn at random. The constructor reads targetTable by type for points, half size and range kind,
 * then initDirection picks a start side. update steps the position, and draw adds the scroll
 * offset and refreshes bounds, which hit tests read.
 */
package com.game.target;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.garralix.GameResources;
import com.garralix.ImageUtils;
import com.vallenor.AnimSprite;
import com.main.qtadn.GameView;

import java.util.Random;

public class Target {
	private AnimSprite sprite;
	public int type;
	public boolean alive;
	private int x;
	int y;
	private int speed;
	private int[] speeds = { 1, 2, 4, 6, 8 };
	public int points;
	private int halfSize;
	public RectF bounds;
	Paint paint = new Paint();
	private boolean movingLeft;
	private boolean movingRight;
	private int kind;
	// column 0: points, 2: half size, 4: movement range kind
	public static int[][] targetTable = {
			{ 5, 0, 15, 3, 0 },
			{ 10, 0, 22, 2, 0 },
			{ 15, 1, 18, 1, 0 },
			{ 20, 0, 25, 2, 1 },
			{ 25, 1, 30, 1, 0 },

			{ 30, 2, 30, 1, 0 },
			{ 35, 1, 20, 1, 1 },
			{ 40, 2, 20, 2, 0 },
			{ 45, 0, 25, 1, 0 },
			{ 50, 1, 25, 1, 1 },

			{ 55, 1, 15, 1, 0 },
			{ 60, 2, 15, 2, 0 },
			{ 400, 1, 35, 1, 1 },
			{ 200, 1, 35, 1, 0 },
			{ 70, 2, 20, 1, 1 },

			{ 80, 1, 30, 1, 0 },
			{ -10, 1, 28, 1, 0 },
			{ 100, 2, 40, 1, 1 },
			{ 200, 1, 40, 1, 0 },
			{ 300, 1, 40, 1, 0 },

	};

	/**
	 * The sprite must exist before initDirection, which sets its state. x must be set before
	 * bounds is built.
	 */
	public Target(float offset, int type) {
		kind = targetTable[type][4];
		this.type = type;
		this.y = (int) offset;
		this.sprite = new AnimSprite(GameResources.npcSprites[type]);
		initDirection();
		alive = true;
		paint = new Paint();
		speed = speeds[new Random().nextInt(speeds.length)];
		halfSize = targetTable[type][2];
		this.points = targetTable[type][0];
		bounds = new RectF(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
	}

	/**
	 * Kind 0 turns at 0 and 450, and kind 1 at -200 and 800. Sprite state 0 is set when moving
	 * left and state 1 when moving right. A turn at the left edge lets the right branch run in the
	 * same call: kind 0 at x 3 with speed 4 goes to -1, clamps to 0, then moves to 4.
	 */
	private void move() {
		// 向左移动
		if (movingLeft) {
			this.x -= speed;
			// 边界判断
			switch (kind) {
			case 0:
				if (this.x <= 0) {
					this.x = 0;
					movingLeft = false;
					movingRight = true;
					sprite.setState(1);
				}
				break;
			case 1:
				if (this.x <= -200) {
					this.x = -200;
					movingLeft = false;
					movingRight = true;
					sprite.setState(1);
				}
				break;
			}
		}
		// 向右移动
		if (movingRight) {
			this.x += speed;
			// 边界判断
			switch (kind) {
			case 0:
				if (this.x >= 450) {
					this.x = 450;
					movingLeft = true;
					movingRight = false;
					sprite.setState(0);
				}
				break;
			case 1:
				if (this.x >= 800) {
					this.x = 800;
					movingLeft = true;
					movingRight = false;
					sprite.setState(0);
				}
				break;
			}
		}
	}

	private void initDirection() {
		// Any value other than 1 or 2 starts at 220 moving right. 550 starts past the kind 0 right
		// edge moving left, and -100 starts left of 0 moving right.
		int start = ImageUtils.nextRandom(3);
		if (start == 1) {
			this.x = 550;
			movingLeft = true;
			movingRight = false;
			sprite.setState(0);
		} else if (start == 2) {
			this.x = -100;
			movingLeft = false;
			movingRight = true;
			sprite.setState(1);

		} else {
			this.x = 220;
			movingLeft = false;
			movingRight = true;
			sprite.setState(1);
		}
	}

	public void update() {
		move();
	}

	/**
	 * offset is the scroll added to the stored y. Bounds follow only while alive, so hits use
	 * the last drawn position.
	 */
	public void draw(Canvas canvas, float offset) {
		if (alive) {
			if (bounds == null) {
				bounds = new RectF(x - halfSize, this.y - halfSize + offset, x + halfSize, this.y + halfSize + offset);

			} else {
				bounds.set(x - halfSize, this.y - halfSize + offset, x + halfSize, this.y + halfSize + offset);
			}

			sprite.draw(GameView.renderer, x, this.y + (int) offset);
		}
	}
}

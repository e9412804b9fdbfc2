/*
 * Shows a credits image over a black screen, rising from the bottom edge by 2 pixels a tick, or 10
 * while held, and restarting once it has fully left. The shared back button hands control back to
 * MainMenu with pending action 100.
 */
package com.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.dalravik.SoundManager;
import com.garralix.ImageUtils;
import com.main.qtadn.GameView;

public class ScrollScreen {
	Bitmap image;

	RectF bounds;
	Paint paint;

	int offset = 0;
	boolean pressed;

	public void init() {
		offset = 0;
		pressed = false;
		if (image == null) {
			image = ImageUtils.loadBitmap("mune/tel.png");
		}
		bounds = new RectF(0, 0, 480, 800);
		paint = new Paint();
		paint.setColor(Color.BLACK);
	}

	public void draw(Canvas g, Paint p) {
		p.setColor(Color.BLACK);
		g.drawRect(bounds, p);
		// The credits rise from the bottom edge until they leave the top, then start again.
		g.drawBitmap(image,
				240 - image.getWidth() / 2, 800 - offset, null);
		MainMenu.backButton.draw(g, 435, 45, p);
	}

	public void onTouch(MotionEvent event) {
		// Touch coordinates are divided by GameView's scale so they match the 480 by 800 bounds.
		float px = event.getX()/GameView.scaleX;
		float py = event.getY()/GameView.scaleY;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch on the back button does not count as holding the screen.
			if(MainMenu.backButton.onTouch(event))
			{
				MainMenu.backButton.setAnimation(0);
				SoundManager.playSound(6);
			}else
			if (bounds.contains(px, py)) {
				pressed = true;
			}
			break;

		case MotionEvent.ACTION_UP:
			pressed = false;
			break;
		}
	}

	public void update() {
		// Scroll faster while the screen is held
		if (pressed) {
			offset += 10;
		} else {
			offset += 2;
		}

		// For an image 600 pixels tall, the offset wraps at 1410, after 705 slow ticks.
		if (offset >= 800 + image.getHeight() + 10) {
			offset = 0;
		}

		if(MainMenu.backButton.isFinished())
		{
			MainMenu.backButton.clearFinished();
			MainMenu.pendingAction = 100;
			MainMenu.instance.requestBack();
		}
	}
}

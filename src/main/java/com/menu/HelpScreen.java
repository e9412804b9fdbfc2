/*
 * Shows five help pages side by side, 480 pixels apart, that the player swipes through
 * horizontally, with indicator dots beneath. A drag shifts all pages by dragOffset. On release,
 * the offset is folded into scrollOffset and pageIndex may change. Update then slides scrollOffset
 * by 60 per tick until it reaches -pageIndex * 480. load must run before draw, since it creates
 * the bitmaps. The shared back button sets MainMenu's pending action to 100 and asks it to fade
 * back.
 */
package com.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.dalravik.SoundManager;
import com.garralix.ImageUtils;
import com.bravotix.SceneManager;

public class HelpScreen {
	int pageWidth = 480;
	Bitmap[] pages;
	Bitmap dotNormal;
	Bitmap dotSelected;

	int pageIndex = 0;

	float scrollOffset;
	float dragOffset;
	float touchStartX;

	boolean dragging;
	boolean snapping;

	public void load() {
		pages = new Bitmap[5];
		for (int i = 0; i < pages.length; i++) {
			pages[i] = ImageUtils.loadBitmap("help/b" + (i + 1) + ".png");
		}

		dotNormal = ImageUtils.loadBitmap("help/biao2.png");
		dotSelected = ImageUtils.loadBitmap("help/biao1.png");

		reset();
	}

	public void draw(Canvas g) {
		SceneManager.draw(g);

		MainMenu.backButton.draw(g, 435, 45, null);
		for (int i = 0; i < pages.length; i++) {
			g.drawBitmap(
					pages[i],
					240 - pages[i].getWidth() / 2 + dragOffset + scrollOffset
							+ i * pageWidth, 400 - pages[i].getHeight() / 2,
					null);
		}

		// Page indicator dots
		int x = 182;
		for (int i = 0; i < pages.length; i++) {
			g.drawBitmap(dotNormal, x + i * 25, 750, null);
		}

		g.drawBitmap(dotSelected, x + pageIndex * 25, 750, null);
	}

	public void onTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch on the back button does not start a drag.
			if(MainMenu.backButton.onTouch(event))
			{
				MainMenu.backButton.setAnimation(0);
				SoundManager.playSound(6);
			}else
			if (!dragging) {
				touchStartX = event.getX();
				dragging = true;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				// When the finger is back exactly at the start, dragOffset keeps its previous
				// value.
				if (event.getX() > touchStartX) {
					dragOffset = event.getX() - touchStartX;
				} else if (event.getX() < touchStartX) {
					dragOffset = event.getX() - touchStartX;
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			// A drag of more than 50 pixels turns the page
			if (dragging) {
				if (dragOffset > 50) {
					pageIndex--;
					if (pageIndex <= 0) {
						pageIndex = 0;
					}
				} else if (dragOffset < -50) {
					pageIndex++;

					if (pageIndex >= 4) {
						pageIndex = 4;
					}
				}
			}

			// Keeping the released position lets update snap from there. For example, on page 1
			// (offset -480) a -120 drag gives page 2 and offset -600, which reaches -960 after six
			// 60-pixel steps.
			scrollOffset += dragOffset;
			dragOffset = 0;
			dragging = false;
			break;
		}
	}

	public void update() {
		if(MainMenu.backButton.isFinished())
		{
			MainMenu.backButton.clearFinished();
			MainMenu.pendingAction = 100;
			MainMenu.instance.requestBack();
		}

		// Snap towards the current page when not dragging
		if (!dragging) {
			if (scrollOffset > -pageIndex * pageWidth) {
				snapping = true;
				scrollOffset -= 60;
				if (scrollOffset < -pageIndex * pageWidth) {
					scrollOffset = -pageIndex * pageWidth;
				}
			} else if (scrollOffset < -pageIndex * pageWidth) {
				snapping = true;
				scrollOffset += 60;
				if (scrollOffset > pageIndex * pageWidth) {
					scrollOffset = pageIndex * pageWidth;
				}
			} else {
				snapping = false;
			}
		}
	}

	public void reset() {
		dragOffset = 0;
		scrollOffset = 0;
		touchStartX = 0;

		dragging = false;
		snapping = false;
		pageIndex = 0;
	}
}

/*
 * Draws the logo centred on the point (240, 400) and, once tick has run 130 times, asks the scene
 * manager for its next state exactly once.
 */
package com.daldavel;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.garralix.ImageUtils;
import com.t.SceneManager;

public class Splash {
	Bitmap image;

	private int frames;
	boolean shown;

	public Splash() {
		image = ImageUtils.loadBitmap("img/logo.png");
	}

	public void tick() {
		frames++;

		// After 130 frames move on to the next state, once
		if (frames >= 130 && !shown) {
			shown = true;
			SceneManager.instance.nextState();
		}
	}

	public void draw(Canvas g) {
		g.drawBitmap(image,
				240 - image.getWidth() / 2, 400 - image.getHeight() / 2, null);
	}
}

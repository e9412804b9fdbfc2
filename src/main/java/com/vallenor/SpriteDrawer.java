/*
 * Draws rectangular regions of a BitmapImage onto an Android Canvas with one of eight flip or
 * rotate transforms and an anchor. drawImage saves the canvas and turns it about the destination
 * point. It then moves the destination by the transform's offset and the anchor, clips to the
 * region, draws and restores. Each call therefore leaves the canvas state as it found it, apart
 * from what it drew.
 */
package com.vallenor;

import android.graphics.Canvas;
import android.graphics.Paint;

public class SpriteDrawer {
	private Canvas canvas;
	private Paint paint;
	private int clipWidth;
	private int clipHeight;
	private int offsetX;
	private int offsetY;

	public SpriteDrawer(Canvas canvas, int width, int height) {
		this.canvas = null;
		this.paint = new Paint();
		this.offsetX = 0;
		this.offsetY = 0;

		this.setCanvas(canvas, width, height);
	}

	/**
	 * The shift is the full width when bit 8 is set, half the width when bit 8 is clear and bit 1
	 * is set, and 0 otherwise; alignY does the same with bits 32 and 2. Example: anchor 3 with
	 * width 40 and height 20 moves the point 20 left and 10 up.
	 */
	private static final int alignX(int anchor, int width) {
		if ((anchor & 8) == 0) {
			if ((anchor & 1) != 0) {
				width /= 2;
			} else {
				width = 0;
			}
		}
		return width;
	}

	private static final int alignY(int anchor, int height) {
		if ((anchor & 32) == 0) {
			if ((anchor & 2) != 0) {
				height /= 2;
			} else {
				height = 0;
			}
		}
		return height;
	}

	public int getOffsetX() {
		return 0;
	}

	public int getOffsetY() {
		return 0;
	}

	public void setCanvas(Canvas canvas, int width, int height) {
		if (canvas == null)
			throw new NullPointerException("Graphics is null!");

		this.canvas = canvas;
		this.clipWidth = width;
		this.clipHeight = height;
		// This clip is applied without a save, so it stays on the canvas for all later drawing.
		canvas.clipRect(0, 0, width, height);
	}

	public final void drawImage(BitmapImage img, int srcX, int srcY, int width, int height, int trans, int dstX,
			int dstY, int anchor) {
		if (img == null) {
			throw new NullPointerException("Image is null!");
		}

		this.canvas.save();

		int offsetX = 0;
		int offsetY = 0;

		switch (trans) {
		case 0:
			break;

		case 1:
			this.canvas.scale(-1, 1, dstX, dstY);
			this.canvas.rotate(180, dstX, dstY);
			offsetY = height;
			break;

		case 2:
			this.canvas.scale(-1, 1, dstX, dstY);
			offsetX = width;
			break;

		case 3:
			this.canvas.rotate(180, dstX, dstY);
			offsetY = height;
			offsetX = width;
			break;

		case 4:
			this.canvas.scale(-1, 1, dstX, dstY);
			this.canvas.rotate(90, dstX, dstY);
			break;

		case 5:
			this.canvas.rotate(90, dstX, dstY);
			offsetY = height;
			break;

		case 6:
			this.canvas.rotate(270, dstX, dstY);
			offsetX = width;
			break;

		case 7:
			this.canvas.scale(-1, 1, dstX, dstY);
			this.canvas.rotate(270, dstX, dstY);
			offsetY = height;
			offsetX = width;
		}

		dstX -= offsetX;
		dstY -= offsetY;
		// Anchoring shifts by the region's size, for example half of it for a centre anchor.
		dstX -= alignX(anchor, width);
		dstY -= alignY(anchor, height);

		this.canvas.clipRect(dstX, dstY, dstX + width, dstY + height);
		this.canvas.drawBitmap(img.getBitmap(), dstX - srcX, dstY - srcY, this.paint);
		this.canvas.restore();
	}

	public int getClipWidth() {
		return this.clipWidth;
	}

	public int getClipHeight() {
		return this.clipHeight;
	}
}

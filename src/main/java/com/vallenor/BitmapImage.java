/*
 * Loads an image asset through AssetReader, decodes it with BitmapFactory and keeps the bitmap
 * together with its width and height. Any exception during loading, including a missing file, ends
 * in a RuntimeException naming the file.
 */
package com.vallenor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class BitmapImage {
	private int width;
	private int height;
	private Bitmap bitmap;

	public BitmapImage(String file) {
		try {
			InputStream is = new AssetReader(file).newStream();

			if (is != null) {
				// Decoding asks for the ALPHA_8 config and purgeable, input-sharing memory.
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inPreferredConfig = Bitmap.Config.ALPHA_8;
				opt.inPurgeable = true;

				opt.inInputShareable = true;
				this.setBitmap(BitmapFactory.decodeStream(is, null, opt));
				is.close();
				return;
			}
		} catch (Exception e) {
		}

		throw new RuntimeException(file + " not found!");
	}

	public static final BitmapImage load(String file) {
		return new BitmapImage(file);
	}

	private final void setBitmap(Bitmap bm) {
		this.width = bm.getWidth();
		this.height = bm.getHeight();
		this.bitmap = bm;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}

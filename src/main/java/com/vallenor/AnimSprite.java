/*
 * Loads a sprite's frame regions from a text asset once and plays them as a looping animation per
 * state. Copies made with the copy constructor share the image and frame table but keep their own
 * state, frame and speed, so one load can serve many independently animated sprites.
 */
package com.vallenor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Frame animation cut from one image and drawn through SpriteDrawer.
 *
 * The .sprite file is plain text, one line per frame:
 *
 * <pre>
 * state x y width height transform
 * </pre>
 *
 * x, y, width and height give the frame's region of the image, and transform is SpriteDrawer's
 * code (0 for none). Frames of a state play in the order of their lines. Lines starting with '#'
 * and empty lines are ignored.
 */
public class AnimSprite {
	private BitmapImage image;
	/** [state][frame] = {x, y, width, height, transform} */
	private int[][][] frames;
	private int state;
	private int frame;
	private int speed = 1;
	private int ticks;

	public AnimSprite(String spriteFile, String imageFile) {
		this.image = BitmapImage.load(imageFile);
		this.frames = readFrames(spriteFile);
	}

	/**
	 * Shares the template's image and frame table; state, frame and speed are this copy's own.
	 */
	public AnimSprite(AnimSprite template) {
		this.image = template.image;
		this.frames = template.frames;
		this.state = template.state;
		this.frame = template.frame;
		// ticks is not copied, so the copy waits a full speed count before its first frame change.
		this.speed = template.speed;
	}

	private static int[][][] readFrames(String spriteFile) {
		// Index s of this list holds state s's frames, so a state number missing from the file
		// gets an empty list and zero frames.
		List<List<int[]>> states = new ArrayList<List<int[]>>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new AssetReader(spriteFile).newStream(), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#"))
					continue;
				// Fields split on any run of whitespace. A line with fewer than six numbers, or
				// with a non-number, throws instead of being skipped.
				String[] parts = line.split("\\s+");
				int s = Integer.parseInt(parts[0]);
				while (states.size() <= s)
					states.add(new ArrayList<int[]>());
				int[] region = new int[5];
				for (int i = 0; i < region.length; i++)
					region[i] = Integer.parseInt(parts[i + 1]);
				states.get(s).add(region);
			}
			in.close();
		} catch (IOException e) {
			// A missing or unreadable file becomes an unchecked failure that names the file.
			throw new RuntimeException(spriteFile + " not found!");
		}
		int[][][] table = new int[states.size()][][];
		for (int s = 0; s < table.length; s++)
			table[s] = states.get(s).toArray(new int[0][]);
		return table;
	}

	/**
	 * Draws the current frame centred on (x, y).
	 */
	public void draw(SpriteDrawer g, int x, int y) {
		int[] f = frames[state][frame];
		// Centring: a 64x64 frame drawn at (240, 400) has its top-left corner at (208, 368).
		g.drawImage(image, f[0], f[1], f[2], f[3], f[4], x - f[2] / 2, y - f[3] / 2, 0);
	}

	/**
	 * One step: every speed steps the next frame shows, and the last frame wraps to the first.
	 */
	public void advance() {
		ticks++;
		// At speed 1 every call advances and at speed 2 every second call; a speed of 0 or less
		// also advances on every call.
		if (ticks >= speed) {
			ticks = 0;
			frame++;
			if (frame >= frames[state].length)
				frame = 0;
		}
	}

	public int getFrame() {
		return frame;
	}

	public int getFrameCount() {
		return frames[state].length;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	/**
	 * Picks a state and starts it at frame 0.
	 */
	public void setState(int state) {
		this.state = state;
		this.frame = 0;
		// Ticks are cleared too, so the new state's first frame lasts a full speed count.
		this.ticks = 0;
	}

	public int getState() {
		return state;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}
}

/*
 * Manages line decorations. load fetches two images, update spawns a LineItem when the public tick
 * reaches 50 and resets it, and drawLines paints all lines with a shared y offset. tick is not
 * advanced in this class.
 */
package com.lannonia;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.garralix.ImageUtils;
import com.game.menu.GameConfig;

import java.util.ArrayList;
import java.util.List;

public class LineEffect
{
    Bitmap[] lineBitmaps;
    List lines;
    public int tick;
    /**
     * The six x positions a line can be centered on; one is chosen at random per line.
     */
    public static int[] xPositions;
    
    static {
        LineEffect.xPositions = new int[] { 70, 150, 220, 310, 390, 460 };
    }
    
    public LineEffect() {
        lines = new ArrayList();
    }
    
    public void clear() {
        lines.clear();
    }
    
    public void spawn(final float y) {
        lines.add(new LineItem(this, y));
    }
    
    public void drawLines(final Canvas g, final float dy) {
        for (int i = 0; i < lines.size(); ++i) {
            ((LineItem)lines.get(i)).draw(g, dy);
        }
    }
    
    /**
     * Must run before the first spawn, because each LineItem takes its bitmap from lineBitmaps.
     */
    public void load() {
        lineBitmaps = new Bitmap[2];
        for (int i = 0; i < lineBitmaps.length; ++i) {
            lineBitmaps[i] = ImageUtils.loadBitmap("line/sdx" + (i + 1) + ".png");
        }
        lines.clear();
    }
    
    public void update() {
        if (tick == 50) {
            tick = 0;
            // A new line is placed at the negated GameConfig.scrollX minus 400.
            spawn(-GameConfig.scrollX - 400.0f);
        }
        else if (tick > 50) {
            // If tick overshot 50, the spawn y shifts by tick - 100. For example, tick 53 gives
            // -scrollX - 447.
            spawn(-GameConfig.scrollX - 400.0f + (tick - 100));
            tick = 0;
        }
    }
}

/*
 * One line decoration, with its image picked by boost mode and its x picked at random from
 * LineEffect.xPositions, drawn centered on that x.
 */
package com.lannonia;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.garralix.ImageUtils;
import com.game.menu.GameConfig;

class LineItem
{
    Bitmap bitmap;
    int type;
    boolean alive;
    int x;
    int y;
    final LineEffect owner;
    
    LineItem(final LineEffect owner, final float n) {
        this.owner = owner;
        alive = true;
        type = ImageUtils.nextRandom(3);
        if (GameConfig.boostMode) {
            // Image 0 in boost mode, image 1 otherwise. The choice is fixed at creation, so a
            // later mode change does not alter existing lines.
            bitmap = owner.lineBitmaps[0];
        }
        else {
            bitmap = owner.lineBitmaps[1];
        }
        x = LineEffect.xPositions[ImageUtils.nextRandom(6)];
        y = (int)n;
    }
    
    final void draw(final Canvas canvas, final float n) {
        if (alive) {
            // Subtracting half the width centers the bitmap on x. n is the scroll offset added at
            // draw time.
            canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y + n, null);
        }
    }
}

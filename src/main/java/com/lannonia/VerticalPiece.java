/*
 * A tall background piece. Its image is chosen from yBitmaps by distance, and its x is taken in
 * rotation from the owner's verticalXSteps. It is drawn centered on x at its own y plus the
 * caller's offset.
 */
package com.lannonia;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.garralix.ImageUtils;
import com.game.menu.GameConfig;

class VerticalPiece
{
    Bitmap bitmap;
    boolean alive;
    int frame;
    int x;
    int y;
    public int age;
    final ScenePartsEffect owner;
    
    VerticalPiece(final ScenePartsEffect owner, final float n) {
        this.owner = owner;
        alive = true;
        frame = ImageUtils.nextRandom(3);
        // Image changes every 7000 units of distance
        if ((int)(Math.abs(GameConfig.distance) / 7000.0f) < 7) {
            bitmap = owner.yBitmaps[(int)(Math.abs(GameConfig.distance) / 7000.0f)];
        }
        else {
            bitmap = owner.yBitmaps[6];
        }
        // x cycles 100, 300, 200, 300 through verticalIndex, shared by all vertical pieces of the
        // owner.
        x = owner.verticalXSteps[owner.verticalIndex];
        owner.verticalIndex++;
        if (owner.verticalIndex >= owner.verticalXSteps.length) {
            owner.verticalIndex = 0;
        }
        y = (int)n;
        age = 0;
    }
    
    final void draw(final Canvas canvas, final float n) {
        if (alive) {
            // Counts draws, capped at 1000, and is public for callers to read.
            ++age;
            if (age >= 1000) {
                age = 1000;
            }
            // Subtracting half the width centers the bitmap on x. n is added at draw time.
            canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y + n, null);
        }
    }
}

/*
 * A background bitmap that starts at x = 480 and creeps left 2 px per draw until it reaches -300
 * or less. It is drawn at its own y plus the caller's offset. Its image is chosen from the owner's
 * hengxiangBitmaps by distance.
 */
package com.lannonia;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.game.menu.GameConfig;

class HorizontalPiece
{
    Bitmap bitmap;
    boolean alive;
    int x;
    int y;
    int speed;
    final ScenePartsEffect owner;
    
    HorizontalPiece(final ScenePartsEffect owner, final float n) {
        this.owner = owner;
        alive = true;
        // Image changes every 10000 units of distance
        if ((int)(Math.abs(GameConfig.distance) / 10000.0f) < 5) {
            bitmap = owner.hengxiangBitmaps[(int)(Math.abs(GameConfig.distance) / 10000.0f)];
        }
        else {
            bitmap = owner.hengxiangBitmaps[4];
        }
        speed = 2;
        x = 480;
        y = (int)n;
    }
    
    final void draw(final Canvas canvas, final float n) {
        if (alive) {
            // Once x reaches -300 or less, movement stops and the piece keeps drawing at that x.
            if (x > -300) {
                x -= speed;
            }
            canvas.drawBitmap(bitmap, x, y + n, null);
        }
    }
}

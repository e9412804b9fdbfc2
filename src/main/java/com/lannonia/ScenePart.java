/*
 * A background prop whose image is picked at random from the current stage's row of laneTable and
 * whose x is taken in turn from the owner's xSteps.
 */
package com.lannonia;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.garralix.ImageUtils;
import com.game.menu.GameConfig;

public class ScenePart
{
    Bitmap bitmap;
    boolean alive;
    int x;
    int y;
    public int age;
    int frame;
    final ScenePartsEffect owner;
    
    ScenePart(final ScenePartsEffect owner, final float n) {
        this.owner = owner;
        alive = true;
        frame = ImageUtils.nextRandom(3);
        // Two-level lookup: a random slot in laneTable[stage] gives an index into jingwuBitmaps,
        // so stage 2, for example, yields image 7 or 8. GameConfig.stage must stay within
        // laneTable's six rows.
        bitmap = owner.jingwuBitmaps[ScenePartsEffect.laneTable[GameConfig.stage][ImageUtils.nextRandom(ScenePartsEffect.laneTable[GameConfig.stage].length)]];
        // The owner's index is shared by all parts, so successive parts get x = 0, 100, 300, 200,
        // 400, 100, 200 and then wrap around.
        x = owner.xSteps[owner.index];
        owner.index++;
        if (owner.index >= owner.xSteps.length) {
            owner.index = 0;
        }
        y = (int)n;
        age = 0;
    }
    
    final void draw(final Canvas canvas, final float n) {
        if (alive) {
            // Counts draws, capped at 1000.
            ++age;
            if (age >= 1000) {
                age = 1000;
            }
            canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y + n, null);
        }
    }
}

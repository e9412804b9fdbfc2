/*
 * One smoke or fire puff copied from SmokeEffect's templates, placed with random jitter and
 * animated until its last frame.
 */
package com.lannonia;

import android.graphics.Canvas;

import com.game.menu.GameConfig;
import com.game.target.Launcher;
import com.vallenor.AnimSprite;
import com.main.qtadn.GameView;

import java.util.Random;

class SmokeParticle
{
    AnimSprite sprite;
    boolean alive;
    int offsetX;
    int offsetY;
    final SmokeEffect owner;
    
    SmokeParticle(final SmokeEffect owner, final float x, final float y) {
        this.owner = owner;
        alive = true;
        // Fire in boost or turbo mode, smoke otherwise. The choice is fixed at creation.
        if (GameConfig.boostMode || GameConfig.turboMode) {
            sprite = new AnimSprite(owner.fireSprite);
        }
        else {
            sprite = new AnimSprite(owner.smokeSprite);
        }
        // Random jitter around the spawn point
        offsetX = new Random().nextInt(50) + (int)x - 25;
        offsetY = new Random().nextInt(40) + (int)y - 20;
        sprite.setFrame(0);
    }
    
    final void draw(final Canvas canvas) {
        if (alive) {
            // The check comes before drawing, so the last frame itself is not painted.
            // SmokeEffect.update then removes the dead particle.
            if (sprite.getFrame() >= sprite.getFrameCount() - 1) {
                alive = false;
            }
            else {
                // Screen y adds the current screenOffset and Launcher.deltaY to the stored offset.
                sprite.draw(GameView.renderer, offsetX, offsetY + GameConfig.screenOffset + (int)Launcher.deltaY);
                // Animate at half the tick rate
                if (owner.tick % 2 == 0) {
                    sprite.advance();
                }
            }
        }
    }
}

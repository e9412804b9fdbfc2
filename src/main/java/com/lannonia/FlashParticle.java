/*
 * Shows a signed number beside a point, slides it up or down depending on the game state, and
 * plays the explosion animation once. Positive values use numberImages[11] as the prefix. Negative
 * values use numberImages[12] and are drawn as their absolute value. Zero shows no number, only
 * the explosion.
 */
package com.lannonia;

import android.graphics.Canvas;

import com.garralix.GameResources;
import com.garralix.ImageUtils;
import com.game.menu.GameConfig;
import com.vallenor.AnimSprite;
import com.main.qtadn.GameView;

class FlashParticle
{
    private AnimSprite sprite;
    /**
     * Offset from startX. Only positive values set it, so it stays 0 for zero or negative values.
     */
    int offset;
    boolean alive;
    /**
     * Vertical displacement. It moves 3 per update toward -100 or +100, depending on
     * GameConfig.state.
     */
    private int slide;
    int value;
    /**
     * Set once the explosion reaches its last frame; after that only the number is drawn.
     */
    boolean done;
    private int startX;
    private int startY;
    /**
     * Counts updates held at the slide limit. Reaching 20 ends the particle.
     */
    int counter;
    final FlashEffect owner;
    
    FlashParticle(final FlashEffect owner, final int startX, final int startY, final int value) {
        this.owner = owner;
        counter = 0;
        this.startX = startX;
        this.startY = startY;
        // Alternate positive values left and right of the spawn point
        if (value > 0) {
            if (owner.flip) {
                offset = -40;
                owner.flip = !owner.flip;
            }
            else {
                offset = 40;
                owner.flip = !owner.flip;
            }
        }
        alive = true;
        slide = 0;
        this.value = value;
        done = false;
        sprite = new AnimSprite(GameResources.explosionSprite);
    }
    
    final void update()
    {
        if (alive) {
            // States 4 and 7 move the number up, and 2 and 3 move it down. In any other state
            // neither slide nor counter changes, so the particle stays alive until the state
            // becomes one of these.
            switch (GameConfig.state) {
                case 4: 
                case 7: 
                    slide -= 3;
                    // Starting from 0 at 3 per update, slide reaches -102 on the 34th update and
                    // is pinned at -100. With 20 held updates, the particle lives 53 updates.
                    if (slide <= -100) {
                        slide = -100;
                        ++counter;
                        if (counter >= 20) {
                            alive = false;
                        }
                    }
                    break;
                case 2: 
                case 3: 
                    slide += 3;
                    if (slide >= 100) {
                        slide = 100;
                        ++counter;
                        if (counter >= 20) {
                            alive = false;
                        }
                    }
                    break;
            }
        }
    }
    
    public void draw(final Canvas canvas) {
        if (alive) {
            if (value > 0) {
            	// The digit images, a prefix image and the value are passed in. The negative
            	// branch passes the value negated.
            	ImageUtils.drawNumberWithPrefix(canvas, GameResources.numberImages, GameResources.numberImages[11], value, startX + offset, startY + slide);
            }
            else if (value < 0) {
            	ImageUtils.drawNumberWithPrefix(canvas, GameResources.numberImages, GameResources.numberImages[12], -value, startX + offset, startY + slide);
            }
            if (!done) {
                // The explosion sits 50 px right of the spawn point and follows the number at half
                // its slide.
                sprite.draw(GameView.renderer, startX + 50, startY + slide / 2);
                // The sprite advances inside draw, so its pace depends on the draw rate rather
                // than on update.
                sprite.advance();
                if (sprite.getFrame() >= sprite.getFrameCount() - 1) {
                    done = true;
                }
            }
        }
    }
}

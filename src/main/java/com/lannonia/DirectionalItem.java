/*
 * One sprite that drifts sideways with falling speed while rising, then dropping until it leaves
 * the screen. Its horizontal direction is read from the owner's shared flip flag on every update.
 */
package com.lannonia;

import android.graphics.Canvas;

import com.garralix.GameResources;
import com.vallenor.AnimSprite;
import com.main.qtadn.GameView;

class DirectionalItem
{
    AnimSprite sprite;
    boolean alive;
    int x;
    int y;
    int speed;
    int accel;
    int phase;
    int timer;
    int steps;
    final DirectionalEffect owner;
    
    DirectionalItem(final DirectionalEffect owner, final int n, final int x, final int y) {
        this.owner = owner;
        // Toggling the shared flag also reverses every item already alive, since update reads
        // owner.flip each call.
        owner.flip = !owner.flip;
        alive = true;
        this.x = x;
        this.y = y;
        sprite = new AnimSprite(GameResources.npcSprites[n]);
        sprite.setSpeed(2);
        // Speed drops by 2 per update to a floor of 1: 28, 26, and so on, reaching 1 after 15
        // updates.
        speed = 30;
        // In phase 0, y rises by 20, 18, down to 2 over 10 updates (110 px in all) until accel is
        // exactly 0. An even start value is what lets that equality check be reached.
        accel = 20;
        phase = 0;
        timer = 0;
        steps = 0;
    }
    
    final void update() {
        if (alive) {
            speed -= 2;
            if (speed <= 1) {
                speed = 1;
            }
            if (owner.flip) {
                x -= speed;
            }
            else {
                x += speed;
            }
            // Rise until the upward speed is used up, then fall off screen
            switch (phase) {
                case 0: {
                    y -= accel;
                    accel -= 2;
                    if (accel == 0) {
                        phase = 1;
                        break;
                    }
                    break;
                }
                case 1: {
                    // Falling speed starts from 0 and grows by 3 each update. Once y reaches 800
                    // the item dies and drops its sprite, and DirectionalEffect.update removes it
                    // on its next pass.
                    y += accel;
                    accel += 3;
                    if (y >= 800) {
                        alive = false;
                        sprite = null;
                        break;
                    }
                    break;
                }
            }
        }
    }
    
    final void draw(final Canvas canvas) {
        if (alive && sprite != null) {
            // Paints through the shared GameView.renderer rather than the canvas argument.
            sprite.draw(GameView.renderer, x, y);
        }
    }
}

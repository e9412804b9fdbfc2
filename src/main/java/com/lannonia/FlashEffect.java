/*
 * Keeps a list of FlashParticle number pop-ups: spawn adds one, update advances and prunes them,
 * and draw paints them. flip starts false, and each particle with a positive value toggles it, so
 * consecutive positive numbers land on alternate sides.
 */
package com.lannonia;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class FlashEffect
{
    List items;
    boolean flip;
    
    public FlashEffect() {
        items = new ArrayList();
        items.clear();
    }
    
    public void clear() {
        items.clear();
    }
    
    public void spawn(final int x, final int y, final int value) {
        items.add(new FlashParticle(this, x, y, value));
    }
    
    public void draw(final Canvas g) {
        for (int i = 0; i < items.size(); ++i) {
            ((FlashParticle)items.get(i)).draw(g);
        }
    }
    
    public void update() {
        for (int i = 0; i < items.size(); ++i) {
            if (!((FlashParticle)items.get(i)).alive) {
                // Decrementing i after removal means the element that shifted into slot i is still
                // visited.
                items.remove(i--);
            }
            else {
                ((FlashParticle)items.get(i)).update();
            }
        }
    }
}

/*
 * Keeps a list of DirectionalItem sprites: spawn adds one, update advances the live ones and
 * prunes dead ones, and draw paints them. The flip flag is shared state that each new item toggles
 * and that every item reads during update, so all live items move the same way until the next
 * spawn.
 */
package com.lannonia;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class DirectionalEffect
{
    List items;
    boolean flip;
    
    public DirectionalEffect() {
        items = new ArrayList();
        flip = false;
    }
    
    public void clear() {
        items.clear();
    }
    
    public void spawn(final int index, final int x, final int y) {
        items.add(new DirectionalItem(this, index, x, y));
    }
    
    public void draw(final Canvas g) {
        for (int i = 0; i < items.size(); ++i) {
            ((DirectionalItem)items.get(i)).draw(g);
        }
    }
    
    public void update() {
        for (int i = 0; i < items.size(); ++i) {
            if (!((DirectionalItem)items.get(i)).alive) {
                // Decrementing i after removal means the element that shifted into slot i is still
                // visited.
                items.remove(i--);
            }
            else {
                ((DirectionalItem)items.get(i)).update();
            }
        }
    }
}

/*
 * Keeps a stack of BannerItem messages. add queues one, drawBanners paints and advances each, and
 * removeFinished drops the dead ones. init must run before drawing, since it creates the Paint
 * every banner uses.
 */
package com.lannonia;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class ScrollBanner
{
    List banners;
    Paint paint;
    
    public ScrollBanner() {
        banners = new ArrayList();
    }
    
    public void clear() {
        banners.clear();
    }
    
    public void drawBanners(final Canvas g) {
        for (int i = 0; i < banners.size(); ++i) {
            ((BannerItem)banners.get(i)).draw(g, i * 40);
        }
    }
    
    public void add(final String text, final int style) {
        banners.add(new BannerItem(this, text, style));
    }
    
    public void init() {
        paint = new Paint();
        banners.clear();
    }
    
    public void removeFinished() {
        for (int i = 0; i < banners.size(); ++i) {
            if (!((BannerItem)banners.get(i)).alive) {
                // Decrementing i after removal means the element that shifted into slot i is still
                // checked.
                banners.remove(i--);
            }
        }
    }
}

/*
 * Draws one pop-up banner, a colored bar with a drop shadow and outlined text, and animates it by
 * sliding left, holding, then sliding back out. Every draw call uses the Paint owned by
 * ScrollBanner, so ScrollBanner.init must run before the first draw.
 */
package com.lannonia;

import android.graphics.Canvas;

import com.pridalor.TextWrapper;

class BannerItem
{
    /**
     * Horizontal shift added to the base x. It runs from 0 down to -385 and back up to 0.
     */
    int slideOffset;
    int x;
    int y;
    String text;
    /**
     * Selects the color pair. 0 and -1 draw a bar; any other value draws nothing, but the slide
     * still runs.
     */
    int style;
    /**
     * Counts draws spent held at -385. At 30 the banner starts sliding back.
     */
    int frame;
    boolean alive;
    boolean finished;
    final ScrollBanner owner;
    
    BannerItem(final ScrollBanner owner, final String text, final int style) {
        this.owner = owner;
        alive = true;
        x = 480;
        y = 350;
        slideOffset = 0;
        finished = false;
        frame = 0;
        this.text = text;
        this.style = style;
    }

    /**
     * n is an extra vertical offset from the caller. Each call both paints and advances the
     * animation, so timing follows how often draw is called.
     */
    final void draw(final Canvas g, final int n) {
        if (alive) {
            switch (style) {
                case 0: {
                    owner.paint.setColor(-15587506);
                    // The shadow is drawn first, 5 px right and down, so the bar painted next
                    // covers all but its edge.
                    g.drawRect((float)(x + 5 + slideOffset), (float)(y + 5 + n), (float)(x + 380 + 5 + slideOffset), (float)(y + 30 + 5 + n), owner.paint);
                    owner.paint.setColor(-16753409);
                    g.drawRect((float)(x + slideOffset), (float)(y + n), (float)(x + 380 + slideOffset), (float)(y + 30 + n), owner.paint);
                    // x + 190 is the middle of the 380-wide bar, and y + 20 keeps the size-24 text
                    // inside the 30-high bar.
                    TextWrapper.drawOutlinedText(g, x + slideOffset + 190, y + 20 + n, 24, text, owner.paint);
                    break;
                }
                case -1: {
                    owner.paint.setColor(-7858666);
                    g.drawRect((float)(x + 5 + slideOffset), (float)(y + 5 + n), (float)(x + 380 + 5 + slideOffset), (float)(y + 30 + 5 + n), owner.paint);
                    owner.paint.setColor(-42496);
                    g.drawRect((float)(x + slideOffset), (float)(y + n), (float)(x + 380 + slideOffset), (float)(y + 30 + n), owner.paint);
                    TextWrapper.drawOutlinedText(g, x + slideOffset + 190, y + 20 + n, 24, text, owner.paint);
                    break;
                }
            }
            // Slide in, hold for 30 frames, then slide back out
            if (!finished) {
                slideOffset -= 20;
                // After 20 draws the offset would be -400, so it is pinned at -385, which puts the
                // bar's left edge at 95.
                if (slideOffset <= -385) {
                    slideOffset = -385;
                    ++frame;
                    if (frame >= 30) {
                        finished = true;
                    }
                }
            }
            else {
                // Sliding out from -385 takes 20 draws to reach 0 or more. The banner is then dead
                // and ScrollBanner.removeFinished can drop it.
                slideOffset += 20;
                if (slideOffset >= 0) {
                    alive = false;
                }
            }
        }
    }
}

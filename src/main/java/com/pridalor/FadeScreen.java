/*
 * Keeps one global black overlay over a fixed 480 by 800 area. setState chooses fade-out, none,
 * fade-in or solid black, and drawFade advances the fade and paints it once per frame.
 */
package com.pridalor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class FadeScreen {
    private static Paint p = new Paint();
    private static Paint p2 = new Paint();
    private static int alpha = 255;
    public static int state = 1;

    /**
     * Sets the starting alpha for the state; any other value leaves alpha alone, and drawFade then
     * draws nothing.
     */
    public static void setState(int s) {
        state = s;
        switch (state) {
            case 0:
            	alpha = 150;
                break;
            case 3:
                alpha = 255;
                break;
            case 2:
                alpha = 100;
                break;
            case 1:
                alpha = 0;
        }

    }

    // 0: black overlay fades out, 1: nothing drawn, 2: fades to black, 3: fully black
    public static void drawFade(Canvas g) {
        switch (state) {
            case 0:
                // From 150 this takes 16 frames: alpha falls below 0 on the 16th, is clamped, and
                // the overlay switches off.
                alpha -= 10;
                if (alpha < 0) {
                    alpha = 0;
                    state = 1;
                }

                p2.setColor(Color.BLACK);
                p2.setAlpha(alpha);
                g.drawRect(0, 0, 480, 800, p2);
                break;
            case 1:
                break;
            case 2:
                // From 100, alpha passes 255 on the 16th frame, is clamped, and moves to state 3,
                // which stays black until setState.
                alpha += 10;
                if (alpha > 255) {
                    alpha = 255;
                    state = 3;
                }
                p2.setColor(Color.BLACK);
                p2.setAlpha(alpha);
                g.drawRect(0, 0, 480, 800, p2);
                break;
            case 3:
                p2.setColor(Color.BLACK);
                p2.setAlpha(255);
                g.drawRect(0, 0, 480, 800, p2);
                break;
        }
    }
}

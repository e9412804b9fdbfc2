/*
 * Shows a timed popup message on the shared tip image, centred on a 480 by 800 screen. show stores
 * the text in static fields and starts the image's GROW animation. draw must then run every frame:
 * it draws the image, adds the text only once the animation has finished, and counts down until
 * reset hides the banner.
 */
package com.pridalor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garralix.GameResources;

public class MessageBanner {
    /**
     * True when the text was split into lines; draw then uses lines instead of message.
     */
    private static boolean wrapped;
    static Paint paint = new Paint();
    static String message = "";
    /**
     * Counts draw calls; draw decrements it every frame.
     */
    static int displayTimer = 0;
    public static boolean active = false;
    static String lines[] = null;
    static int textSize;

    public MessageBanner() {
    }

    public static void reset() {
        active = false;
        displayTimer = 0;
        lines = null;
        // Clears the sprite's finished flag so that the next show waits for a fresh grow animation
        // before drawing text.
        GameResources.tipImage.clearFinished();
    }

    /**
     * Calls made while a message is active are ignored rather than replacing it. Text wider than
     * the tip image minus 30 pixels is wrapped, with '$' as a forced break; shorter text is kept
     * as one line.
     */
    public static void show(int time, String text, int size) {
        if (!active) {
            active = true;
            displayTimer = time;
            textSize = size;
            paint.setTextSize(size);
            if (paint.measureText(text) > GameResources.tipImage.getWidth() - 30)
            {
                wrapped = true;
                lines = TextWrapper.wrapText(textSize, text, '$', GameResources.tipImage.getWidth() - 30);
            }
            else
            {
                message = text;
                wrapped = false;
            }
            GameResources.tipImage.setAnimation(AnimatedSprite.GROW);
        }
    }

    public static void draw(Canvas g, Paint paint) {
        if (active) {
            GameResources.tipImage.draw(g, 480/2, 800/2, null);

            paint.setTextSize(textSize);
            // Wrapped lines start on the image's centre line and step down by textSize + 5, for
            // example 25 pixels at size 20. A single line sits 25 pixels below the centre.
            if (GameResources.tipImage.isFinished()) {
                if(wrapped)
                    for(int i = 0; i < lines.length; i++){
                        // Four black copies offset by one pixel form an outline under the white
                        // copy that is drawn last.
                        paint.setColor(Color.BLACK);
                        g.drawText(
                        lines[i], GameResources.tipImage.bounds.centerX() - 1 - paint.measureText(lines[i]) / 2, GameResources.tipImage.bounds.centerY() +  (textSize+5)*i, paint);
                g.drawText(
                        lines[i], GameResources.tipImage.bounds.centerX() + 1 - paint.measureText(lines[i]) / 2, GameResources.tipImage.bounds.centerY() +  (textSize+5)*i, paint);
                g.drawText(
                        lines[i], GameResources.tipImage.bounds.centerX() - paint.measureText(lines[i]) / 2, GameResources.tipImage.bounds.centerY() + 1+  (textSize+5)*i, paint);
                g.drawText(
                        lines[i], GameResources.tipImage.bounds.centerX() - paint.measureText(lines[i]) / 2, GameResources.tipImage.bounds.centerY() - 1 +  (textSize+5)*i, paint);
                paint.setColor(Color.WHITE);
                g.drawText(
                        lines[i], GameResources.tipImage.bounds.centerX() - paint.measureText(lines[i]) / 2, GameResources.tipImage.bounds.centerY()+  (textSize+5)*i, paint);
                    }
                else {
                    paint.setColor(Color.BLACK);
                    g.drawText(
                            message, GameResources.tipImage.bounds.centerX() - paint.measureText(message) / 2 + 1, GameResources.tipImage.bounds.centerY() + 25, paint);
                    g.drawText(
                            message, GameResources.tipImage.bounds.centerX() - paint.measureText(message) / 2 - 1, GameResources.tipImage.bounds.centerY() + 25, paint);
                    g.drawText(
                            message, GameResources.tipImage.bounds.centerX() - paint.measureText(message) / 2, GameResources.tipImage.bounds.centerY() + 1 + 25, paint);
                    g.drawText(
                            message, GameResources.tipImage.bounds.centerX() - paint.measureText(message) / 2, GameResources.tipImage.bounds.centerY() - 1 + 25, paint);
                    paint.setColor(Color.WHITE);
                    g.drawText(
                            message, GameResources.tipImage.bounds.centerX() - paint.measureText(message) / 2, GameResources.tipImage.bounds.centerY() + 25, paint);
                }
            }

            // With time = 3 the banner lasts four draw calls, because reset runs only once the
            // counter drops below 0.
            displayTimer--;
            if (displayTimer < 0) {
                System.out.println("结束................");
                reset();
            }
        }
    }
}

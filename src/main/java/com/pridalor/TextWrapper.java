/*
 * Splits text into lines that fit a pixel width, and draws text with a one-pixel black outline
 * under white. layout stores the wrapText result in a static field that drawLines paints. So
 * layout must run before drawLines, and every instance shares the stored lines.
 */
package com.pridalor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Vector;

public class TextWrapper {

    static String[] wrappedLines = null;
    public static TextWrapper shared = new TextWrapper();
    int textSize;
    int width;
    int lineHeight;

    public TextWrapper() {
    }

    /**
     * Centres the text horizontally on x, and leaves the paint white at the given size.
     */
    public static void drawOutlinedText(Canvas g, int x, int y, int textSize, String text, Paint paint) {
        paint.setTextSize(textSize);
        paint.setColor(Color.BLACK);
        g.drawText(text, x- 1  - paint.measureText(text) / 2 , y , paint);
        g.drawText(text, x+ 1  - paint.measureText(text) / 2 , y , paint);
        g.drawText(text, x - paint.measureText(text) / 2 , y + 1, paint);
        g.drawText(text, x - paint.measureText(text) / 2 , y - 1, paint);
        paint.setColor(Color.WHITE);
        g.drawText(text, x - paint.measureText(text) / 2 , y , paint);
    }

    /**
     * Scans the text one character at a time. A break character closes the line and is dropped, so
     * two breaks in a row give an empty line. Otherwise a line closes when its width plus textSize
     * exceeds maxTextWidth; with size 20 and width 100, that happens once the line is wider than
     * 80 pixels. Empty text gives an empty array.
     */
    public static String[] wrapText(int textSize, String text, char breakLine, int maxTextWidth) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        int lastIndex = 0;
        Vector splitXString = new Vector();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == breakLine) {
                splitXString.addElement(sb.toString());
                lastIndex = (i + 1);
                sb.delete(0, sb.length());
            } else if (paint.measureText(text, lastIndex, i) + textSize > maxTextWidth) {
                splitXString.addElement(sb.toString());
                sb.delete(0, sb.length());
                lastIndex = i;
                sb.append(text.charAt(i));
            } else {
                sb.append(text.charAt(i));
            }
        }
        if (sb.length() != 0) {
            splitXString.addElement(sb.toString());
        }
        String lines[] = new String[splitXString.size()];
        splitXString.copyInto(lines);
        return lines;
    }

    /**
     * Here x is the left edge, so no text is measured.
     */
    public static void drawOutlinedTextFast(Canvas g, int x, int y, int textSize, String text, Paint paint) {
        paint.setTextSize(textSize);
        paint.setColor(Color.BLACK);
        g.drawText(text, x - 1, y, paint);
        g.drawText(text, x + 1, y, paint);
        g.drawText(text, x, y + 1, paint);
        g.drawText(text, x, y - 1, paint);
        paint.setColor(Color.WHITE);
        g.drawText(text, x, y, paint);
    }

    public void layout(int textSize, String text, int width) {
        this.textSize = textSize;
        this.width = textSize;
        // Adds a quarter of the size as spacing, so size 20 gives 25-pixel lines.
        this.lineHeight = (textSize/4) + textSize;
        this.wrappedLines = wrapText(this.textSize, text, '$', width);
    }

    /**
     * Draws the lines left-aligned from x, with the first baseline at y.
     */
    public void drawLines(Canvas g, int x, int y, Paint paint) {

        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        for (int i = 0; i <wrappedLines.length; i++) {
            paint.setColor(Color.BLACK);
            g.drawText(wrappedLines[i], x - 1, y + (lineHeight * i), paint);
            g.drawText(wrappedLines[i], x + 1, y + (lineHeight * i), paint);
            g.drawText(wrappedLines[i], x, y + 1 + (lineHeight * i), paint);
            g.drawText(wrappedLines[i], x, y - 1 + (lineHeight * i), paint);
            paint.setColor(Color.WHITE);
            g.drawText(wrappedLines[i], x, y + (lineHeight * i), paint);
        }
    }
}

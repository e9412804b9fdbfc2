/*
 * Static helpers that load asset images, draw integers from an array of digit bitmaps, pick random
 * ints and test rectangle overlap. The three number drawers turn the value into a decimal string
 * and pick each digit image by the character minus '0', so the digit array must hold images for 0
 * to 9 in order. They differ in alignment: centred with overlapping digits, centred with an icon
 * on the left, or left-aligned with a prefix icon. The drawers store the string in a static field,
 * which every call overwrites.
 */
package com.garralix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.main.qtadn.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class ImageUtils {

    private static String lastText = null;
    private static Random random = new Random();

    public static int nextRandom(int max) {
        // The unsigned shift clears the sign bit, so the remainder lies in 0 to max - 1; max must
        // be positive, since zero makes the modulo throw.
        return (random.nextInt() >>> 1) % max;
    }

    public static Bitmap loadBitmap(String assetPath) {
        Bitmap result = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream is;
        // A missing asset is logged and null is returned, so callers receive null instead of an
        // exception.
        try {
            is = MainActivity.getActivity().getAssets().open(assetPath);
        } catch (IOException e) {
            is = null;
            System.out.println("加载图片出错......出错图片为" + assetPath + "...........");
        }
        if (is != null) {
            result = BitmapFactory.decodeStream(is, null, options);
            try {
                // A failure to close the stream is ignored because the bitmap has already been
                // decoded.
                is.close();
            } catch (IOException e) {
            }
        }
        return result;
    }

    public static void drawNumber(Canvas canvas, Bitmap[] digitBitmaps, int number, int centerX, int y) {
        lastText = String.valueOf(number);
        // Each digit advances 3 px less than its image width, so neighbours overlap. With width
        // 20, "12" gets an advance of 17 and a halfWidth of 17, so its digits land at centerX - 17
        // and centerX.
        int digitWidth = digitBitmaps[0].getWidth() - 3;
        int halfWidth = lastText.length() * digitWidth / 2;
        for (int i = 0; i < lastText.length(); i++) {
            canvas.drawBitmap(
                    digitBitmaps[lastText.charAt(i) - '0'],
                    (i * digitWidth + centerX) - halfWidth,
                    y,
                    null);
        }
    }

    public static void drawNumberWithIcon(
            Canvas canvas,
            Bitmap[] digitBitmaps,
            Bitmap iconBitmap,
            int number,
            int x,
            int y) {
        // The sign is dropped. The digits are centred on x at their full width, and the icon sits
        // just left of the first digit with its bottom edge level with the digits' bottom.
        lastText = String.valueOf(Math.abs(number));
        int halfWidth = (lastText.length() * digitBitmaps[0].getWidth()) / 2;
        if (iconBitmap != null) {
            canvas.drawBitmap(
                    iconBitmap,
                    (x - halfWidth) - iconBitmap.getWidth(),
                    (digitBitmaps[0].getHeight() + y) - iconBitmap.getHeight(),
                    null);
        }
        int digitWidth = digitBitmaps[0].getWidth();
        for (int i = 0; i < lastText.length(); i++) {
            canvas.drawBitmap(
                    digitBitmaps[lastText.charAt(i) - '0'],
                    (i * digitWidth + x) - halfWidth,
                    y,
                    null);
        }
    }

    public static boolean intersects(RectF rect1, RectF rect2) {
        if (rect1 == null || rect2 == null) {
            return false;
        }
        // RectF.intersect also shrinks rect1 to the overlap when it returns true, so callers lose
        // rect1's original bounds.
        return rect1.intersect(rect2);
    }

    public static void drawNumberWithPrefix(
            Canvas canvas,
            Bitmap[] digitBitmaps,
            Bitmap iconBitmap,
            int number,
            int x,
            int y) {
        // Unlike drawNumberWithIcon, this drawer left-aligns: the digits start at x and the icon
        // ends at x, and both treat y as their bottom edge.
        lastText = String.valueOf(Math.abs(number));
        if (iconBitmap != null) {
            canvas.drawBitmap(
                    iconBitmap,
                    x - iconBitmap.getWidth(),
                    y - iconBitmap.getHeight(),
                    null);
        }
        int digitWidth = digitBitmaps[0].getWidth();
        for (int i = 0; i < lastText.length(); i++) {
            canvas.drawBitmap(
                    digitBitmaps[lastText.charAt(i) - '0'],
                    (i * digitWidth) + x,
                    y - digitBitmaps[0].getHeight(),
                    null);
        }
    }
}

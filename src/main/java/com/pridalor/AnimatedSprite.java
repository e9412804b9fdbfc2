/*
 * Draws a bitmap centred on a given point, optionally with a short scale animation stepped once
 * per draw call, and reports taps inside the rectangle it last drew. setAnimation picks the
 * animation and its starting scale. When an animation ends, draw sets finished, clears animating
 * and falls back to plain drawing. onTouch relies on the bounds that draw computes, and it ignores
 * taps while finished is set, until clearFinished is called.
 */
package com.pridalor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.garralix.ImageUtils;
import com.main.qtadn.GameView;

public class AnimatedSprite {
    /**
     * One of NONE through FAST_GROW; draw switches on it and sets it back to NONE when an
     * animation completes.
     */
    int animationType;
    public Bitmap bitmap;
    /**
     * Set to TOUCHED on a hit; onTouch then ignores taps until the NONE branch of draw counts it
     * back to UNTOUCHED.
     */
    private int touchState = -1;
    float scale = 1.0f;
    Paint paint;
    boolean finished;
    public boolean animating = false;
    boolean scalingDown;
    public RectF bounds;
    /**
     * Tells draw whether bounds still has to be allocated; setBitmap clears it so the rectangle is
     * rebuilt.
     */
    boolean boundsReady = false;

    public AnimatedSprite(Bitmap bitmap)
    {
        animationType = AnimatedSprite.NONE;
        this.bitmap = bitmap;
        setAnimation(animationType);
        paint = new Paint ();
    }

    //从文件加载一个位图
    public AnimatedSprite (String filename) {
        this.bitmap = ImageUtils.loadBitmap(filename);
        animationType = AnimatedSprite.NONE;
        setAnimation(animationType);
        paint = new Paint();
        boundsReady = false;
    }
    public int getWidth()
    {
        return bitmap.getWidth();
    }
    public int getHeight()
    {
        return bitmap.getHeight();
    }
    public static final int NONE = -1;
    public static final int DROP_DOWN = 0;
    public static final int GROW = 1;
    public static final int GROW_GLOW = 2;
    public static final int SLOW_GROW = 3;
    public static final int FAST_GROW = 4;


    /**
     * Resets the finished flag and the DROP_DOWN direction. GROW and SLOW_GROW start at 0.1 and
     * expand towards full size, the other animations start at 1.0, and NONE leaves the scale as it
     * was.
     */
    public void setAnimation(int animationType) {
        this.animationType = animationType;
        scalingDown = true;
        finished = false;
        switch (this.animationType) {

            case NONE:
                break;
            case DROP_DOWN:
                scale = 1.0f;
                break;
            case GROW:
                scale = 0.1f;
                break;
            case GROW_GLOW:
                scale = 1.0f;
                break;
            case SLOW_GROW:
                scale = 0.1f;
                break;
            case FAST_GROW:
                scale = 1.0f;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        boundsReady = false;
        this.bitmap = bitmap;
    }

    public void clearFinished() {
        finished = false;
    }

    public boolean isFinished() {
        if (bitmap == null)
            return false;
        return finished;
    }

    private int holdCounter;

    /**
     * Bounds are recomputed on every call, centred on (x, y) with integer halves, so a
     * 101-pixel-wide bitmap at x = 240 spans 190 to 290. Each animated case wraps its scale in
     * save and restore.
     */
    public void draw(Canvas g, int x, int y, Paint paint) {
        if(bitmap != null){
            if(!boundsReady)
            {
                bounds = new RectF(x - bitmap.getWidth()/2, y - bitmap.getHeight()/2, x + bitmap.getWidth()/2, y + bitmap.getHeight() / 2);
                boundsReady = true;
            }
            else
            {
                bounds.set(x - bitmap.getWidth()/2, y - bitmap.getHeight()/2, x + bitmap.getWidth()/2, y + bitmap.getHeight()/2);
            }
            switch (animationType) {
                case NONE:
                        // holdCounter passes 20 on the 22nd NONE frame after a tap, and the sprite
                        // then accepts taps again.
                        if (touchState == TOUCHED) {
                            if (holdCounter++ > 20)
                                touchState = UNTOUCHED;

                        }
                    g.drawBitmap(bitmap, null, bounds, paint);
                    break;
                case DROP_DOWN:
                    g.save();
                    // shrink to 0.8, then spring back to full size
                    if (scalingDown) {
                        // The scale changes before drawing here, so the first frame is already at
                        // 0.9. It then falls by 0.1 until it is below 0.8 and rises by 0.1 until
                        // it reaches 1.0.
                        scale -= 0.1f;
                        if (scale < 0.8f) {
                            scalingDown = false;
                        }
                    } else {
                        scale += 0.1f;
                        if (scale >= 1.0f) {
                            finished = true;
                            animating = false;
                            animationType = NONE;
                        }
                    }

                    g.scale(scale, scale, x, y);
                    g.drawBitmap(bitmap, null, bounds, paint);
                    g.restore();///这样才能不影响其它视图，否则会逐渐变大

                    break;

                case GROW:
                    g.save();
                    // No pivot is given, so this scales about the canvas origin. The step comes
                    // after g.scale, so frames are drawn at 0.1, 0.3, 0.5, 0.7 and 0.9, and the
                    // frame after that is drawn full size by NONE.
                    g.scale(scale, scale);
                    scale += 0.2f;
                    if (scale >= 1.0f) {
                        finished = true;
                        animating = false;
                        animationType = NONE;
                    }
                    g.drawBitmap(bitmap, null, bounds, paint);
                    g.restore();
                    break;
                case GROW_GLOW:
                    g.save();
                    // Starting at 1.0, the first step already passes 1.0, so one normal-size frame
                    // is drawn and the animation ends.
                    g.scale(scale, scale, x, y);
                    scale += 0.2f;
                    if (scale >= 1.0f) {
                        finished = true;
                        animating = false;
                        animationType = NONE;
                    }
                    g.drawBitmap(bitmap, null, bounds, paint);
                    g.restore();
                    break;
                case SLOW_GROW:
                    g.save();
                    // Same steps as GROW, but pivoting on (x, y) so the sprite grows in place.
                    g.scale(scale, scale, x, y);
                    scale += 0.2f;
                    if (scale >= 1.0f) {
                        finished = true;
                        animating = false;
                        animationType = NONE;
                    }
                    g.drawBitmap(bitmap, null, bounds, paint);
                    g.restore();
                    break;
                case FAST_GROW:
                    g.save();
                    g.scale(scale, scale, x, y);
                    scale += 0.2f;
                    if (scale >= 1.6f) {
                        finished = true;
                        animating = false;
                        animationType = NONE;
                    }
                    g.drawBitmap(bitmap, null, bounds, paint);
                    g.restore();

                    break;
            }
        }


    }
    public static final int TOUCHED =1;
    public static final int UNTOUCHED =-1;
    /**
     * The event position is divided by GameView's scale factors to bring it into the coordinates
     * that draw received. Before the first draw, bounds is null and every tap returns false.
     */
    public boolean onTouch(MotionEvent event) {
        if (touchState <=0 && finished == false )
        {
            if (bounds != null) {
                float px = event.getX()/GameView.scaleX;
                float py = event.getY()/GameView.scaleY;
                if (bounds.contains(px, py)) {
                    holdCounter = 0;
                    touchState=TOUCHED;
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Custom view that runs the game loop on its own thread and draws the scene on the UI thread. The
 * constructor loads saved data, builds and initialises the SceneManager, and then starts the loop.
 * Each tick updates game logic and posts a redraw while Settings.running is true. Drawing scales
 * the 480x800 logical canvas to the screen and covers it with a black pause image while not
 * running. A touch while paused only resumes; otherwise it goes to the scene.
 */
package com.main.qtadn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.garralix.ImageUtils;
import com.vallenor.SpriteDrawer;
import com.pridalor.Settings;
import com.calveto.SaveData;
import com.t.SceneManager;
import com.dalravik.SoundManager;

public class GameView extends View implements Runnable {
    Bitmap wenziBitmap;
    Paint paint;
    public static Context context;
    public SceneManager game;
    int fps = 25;
    float levelProgress = 0.0F;
    /**
     * Timing fields are written by the loop thread.
     */
    long frameStart = 10L;
    long frameTime = 100L;
    long lastFrame = 10L;
    long loopTime = 10L;
    public static float scaleX;
    public static float scaleY;
    public static SpriteDrawer renderer;

    public GameView(Context c) {
        super(c);
        context = c;
        this.initPaint();
        SaveData.load();
        this.game = new SceneManager();
        this.game.init();
        this.setFocusable(true);
        this.setKeepScreenOn(true);
        (new Thread(this)).start();
    }

    private void initPaint() {
        this.paint = new Paint();
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Maps logical coordinates onto the display. Example: a 1080x1920 screen gives scaleX 2.25
        // and scaleY 2.4.
        scaleX = (float)dm.widthPixels / 480.0F;
        scaleY = (float)dm.heightPixels / 800.0F;
    }

    private void updateLogic() {
        try {
            // Errors from one update are logged and swallowed, so the loop thread keeps running.
            this.game.update();
        } catch (Exception e1) {
            Log.e("出错!!!", "绘制-------", e1);
        }

    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        try {
            canvas.scale(scaleX, scaleY);
            if (renderer == null) {
                // One static drawer is created on the first frame and then pointed at each new
                // canvas.
                renderer = new SpriteDrawer(canvas, this.getWidth(), this.getHeight());
            } else {
                renderer.setCanvas(canvas, this.getWidth(), this.getHeight());
            }

            this.game.draw(canvas);
            if (!Settings.running) {
                this.paint.setColor(Color.BLACK);
                canvas.drawRect(0.0F, 0.0F, 480.0F, 800.0F, this.paint);
                if (this.wenziBitmap == null) {
                    this.wenziBitmap = ImageUtils.loadBitmap("img/wenzi.png");
                }

                // Centres the image on the logical point (240, 400), the middle of the 480x800
                // area.
                canvas.drawBitmap(this.wenziBitmap, 240 - this.wenziBitmap.getWidth() / 2, 400 - this.wenziBitmap.getHeight() / 2, this.paint);
            }
        } catch (Exception e1) {
            Log.v("star", String.valueOf(e1.getMessage()));
            Log.e("出错!!!", "绘制-------");
        }

    }

    /**
     * The touch that resumes play is consumed and not passed to the scene.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (!Settings.running) {
            Settings.running = true;
            SoundManager.resumeMusic();
        } else {
            this.game.handleTouch(event);
        }

        return true;
    }

    public void run() {
        while(true) {
            Settings.frameCount++;
            // Wraps the frame counter back to 0 once it passes 100000.
            if (Settings.frameCount > 100000) {
                Settings.frameCount = 0;
            }

            this.frameStart = System.currentTimeMillis();
            this.lastFrame = this.frameStart;
            // Logic and redraw run only while running is true, but the counter keeps ticking.
            if (Settings.running) {
                this.updateLogic();
                this.postInvalidate();
            }

            this.frameTime = System.currentTimeMillis() - this.frameStart;
            // At 25 fps each frame has 40 ms. If update and post took 15 ms, the thread sleeps 25
            // ms; frames longer than 40 ms run with no sleep.
            if (this.frameTime < (long)(1000 / this.fps)) {
                try {
                    Thread.sleep((long)(1000 / this.fps) - this.frameTime);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }

            this.loopTime = System.currentTimeMillis() - this.lastFrame;
        }
    }
}

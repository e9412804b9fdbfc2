/*
 * Runs a timed boost whose bar drains while it is active, then refills after a short cooldown, and
 * draws that bar on the HUD. Each frame, update() moves the shared static state: barWidth, active,
 * finished, countdown and scrollOffset. drawOverlay() reads that state to clip the bar image and
 * choose the corner graphic. The first drawOverlay() call that passes its checks only loads the
 * bitmaps and draws nothing, so drawing starts one frame later. applyBonus() and getSlotCount()
 * are switched by the flags array.
 */
package com.braridor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.game.menu.GameConfig;
import com.garralix.GameData;
import com.garralix.GameResources;
import com.garralix.ImageUtils;
import com.game.target.Launcher;
import com.pridalor.Settings;
import com.t.SceneManager;

public class HudOverlay {

    static Paint paint;
    private static Bitmap[] frames;
    private static float scrollOffset;
    /**
     * This class reads only indices 0, 1 and 2: 0 enables the bonus in applyBonus, 1 halves the
     * slot count, and 2 enables drawing.
     */
    public static boolean[] flags = new boolean[6];
    public static boolean active = false;
    /**
     * Visible width of the bar fill in pixels, kept between 0 and 130, where 130 is full.
     */
    private static float barWidth = 130.0f;
    public static boolean finished = false;
    private static int countdown = 4;
    private static Bitmap iconBitmap;

    public static int getSlotCount() {
        return flags[1] ? 2 : 4;
    }

    public static void applyBonus(int idx) {
        // The index gives a bonus percentage of 5, 10, 15 and so on; idx 1 with a level value of
        // 200 gives 10 * 200 / 100 = 20, with integer division truncating.
        int bonusVal = (idx + 1) * 5;
        if (flags[0]) {
            GameConfig.bonusValue = (bonusVal * Launcher.levels[GameData.weaponIndex][0]) / 100;
            GameConfig.bonusActive = true;
            GameConfig.bonusTimer = 0;
        } else {
            GameConfig.bonusValue = 0;
        }
    }

    public static void drawOverlay(Canvas canvas) {
        if (!flags[2] || GameConfig.state != 4) {
            return;
        }
        // The bitmaps are loaded here on first use, and paint stays null until then; returning
        // early means the bar only appears from the next call.
        if (frames == null) {
            paint = new Paint();
            frames = new Bitmap[3];
            for (int i = 0; i < frames.length; i++) {
                frames[i] = ImageUtils.loadBitmap("test/q" + (i + 1) + ".png");
            }
            iconBitmap = ImageUtils.loadBitmap("test/q0.png");
            return;
        }
        
        // Draw HUD bar background
        canvas.drawBitmap(frames[2], 0.0f, 800 - frames[2].getHeight(), null);
        
        // Draw HUD bar fill with clipping
        paint.setColor(Color.WHITE);
        canvas.save();
        // Only the strip from x 50 to 50 + barWidth shows the full bar image, so barWidth 65
        // reveals half of it; save/restore keeps this clip away from the later draws.
        canvas.clipRect(50.0f, 740.0f, 50.0f + barWidth, 800.0f);
        canvas.drawBitmap(frames[1], 0.0f, 800 - frames[1].getHeight(), null);
        canvas.restore();
        
        // Draw countdown or icon
        canvas.clipRect(GameData.screenRect);
        // After the bar empties, the icon and the remaining countdown digit replace the normal
        // corner image.
        if (finished) {
            canvas.drawBitmap(iconBitmap, 10.0f, (800 - iconBitmap.getHeight()) - 10, null);
            ImageUtils.drawNumber(canvas, GameResources.numberImages, countdown, 30, 800 - iconBitmap.getHeight());
        } else {
            canvas.drawBitmap(frames[0], 10.0f, (800 - frames[0].getHeight()) - 10, null);
        }
    }

    public static void update() {
        if (active) {
            // Decelerate
            GameConfig.speedScale -= 1.0f;
            // The speed scale drops by 1 per active frame but never below 1.
            if (GameConfig.speedScale <= 1.0f) {
                GameConfig.speedScale = 1.0f;
            }
            
            // Deplete bar
            barWidth -= 3.0f;
            // An empty bar ends the active phase and starts a cooldown from 3. Because the refill
            // below also runs on active frames, the net drain is 2 per frame, so a full bar
            // empties in 65 frames.
            if (barWidth <= 0.0f) {
                barWidth = 0.0f;
                finished = true;
                countdown = 3;
                active = false;
            }
            
            // Scroll view up
            float playerY = SceneManager.instance.flightScene.launcher.getY();
            // The launcher rises 2 px per frame until y reaches 350. scrollOffset counts those
            // frames so the same distance can be undone later.
            if (playerY > 350.0f) {
                SceneManager.instance.flightScene.launcher.setY(playerY - 2.0f);
                scrollOffset += 1.0f;
            }
        } else {
            // Scroll back down
            if (scrollOffset > 0.0f) {
                float playerY = SceneManager.instance.flightScene.launcher.getY();
                SceneManager.instance.flightScene.launcher.setY(playerY + 2.0f);
                scrollOffset -= 1.0f;
            }
        }
        
        if (finished) {
            // Countdown to 0
            if (Settings.frameCount % 25 == 0) {
                // The countdown drops on every 25th global frame, from 3 down through 0 and one
                // further tick; only then does finished clear and refilling resume.
                countdown--;
                if (countdown < 0) {
                    countdown = 0;
                    finished = false;
                }
            }
        } else {
            // Refill bar
            barWidth += 1.0f;
            // Refill adds 1 per frame up to the 130 cap whenever no cooldown is running.
            if (barWidth >= 130.0f) {
                barWidth = 130.0f;
            }
        }
    }
}

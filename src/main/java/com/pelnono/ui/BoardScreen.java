/*
 * Shows a read-only grid of sixteen achievement values and the best height over the shared menu
 * background, and goes back to the menu once its back button finishes its press animation. init
 * must run first, and only after MenuScreen.init, because it copies MenuScreen.backButton's
 * bitmap.
 */
package com.pelnono.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import com.dalravik.SoundManager;
import com.garralix.GameData;
import com.garralix.GameResources;
import com.garralix.ImageUtils;
import com.pridalor.AnimatedSprite;
import com.pridalor.TextWrapper;

/**
 * Shows the first 16 achievementFlags as a 4 by 4 grid, plus bestHeight.
 */
public class BoardScreen {
    boolean active;
    Paint paint;
    AnimatedSprite emptyCell;
    AnimatedSprite highScoreBanner;
    private AnimatedSprite backButton;
    private int offsetX;
    private int offsetY;

    /**
     * Writes the value 65 right and 15 below the given point, and shows a flag of -1 as 0. For
     * column 1, row 2 (index 9), draw passes (126, 504), so the text lands at (191, 519).
     */
    private void drawCell(Canvas gfx, int cellX, int cellY, int treasureId) {
        if (GameData.achievementFlags[treasureId] == -1) {
            TextWrapper.drawOutlinedText(gfx, cellX - 20 + 85, cellY - 20 + 35,
                    18, "0", paint);
            return;
        }
        TextWrapper.drawOutlinedText(gfx, cellX - 20 + 85, cellY - 20 + 35, 18,
                "" + GameData.achievementFlags[treasureId], paint);
    }

    private void activate() {
        active = true;
    }

    private void deactivate() {
        active = false;
    }

    /**
     * The sprites and paint are built only on the first call, while backButton is still null.
     * Every call sets active again, so a revisit does not jump straight back to the menu.
     */
    public void init() {
        if (backButton == null) {
            backButton = new AnimatedSprite(MenuScreen.backButton.bitmap);
            highScoreBanner = new AnimatedSprite("rest/zuigaogaodu.png");
            emptyCell = new AnimatedSprite("rest/n_16.png");
            paint = new Paint();
        }
        activate();
    }

    public void draw(Canvas gfx) {
        gfx.drawBitmap(ScreenManager.instance.menuScreen.background, 0, 0, null);
        // The vertical offsets add up to minus 45, which puts the icon's middle at y 355.
        gfx.drawBitmap(GameResources.statsIcon, 240 - GameResources.statsIcon.getWidth() / 2 + offsetX, 400 - GameResources.statsIcon.getHeight() / 2 - 20 + 40 - 20 - 25 -20, null);
        backButton.draw(gfx, backButton.getWidth() / 2 + 402,
                backButton.getHeight() / 2 + 10 + offsetY, null);
        highScoreBanner.draw(gfx, 240 + offsetX, 640 - 24 + 100, null);
        paint.setColor(Color.WHITE);

        // draw grid of achievement cells
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {

                // draw empty cell
                if (GameData.achievementFlags[y * 4 + x] == -1) {
                    emptyCell.draw(gfx, 89 + (x * 101) + offsetX, 201 + (y * 127), paint);
                }

                // The row-major index y * 4 + x reads flags 0 to 15.
                drawCell(gfx, 25 + (x * 101) + offsetX, 250 + (y * 127), y * 4 + x);
            }
        }

        ImageUtils.drawNumber(gfx, GameResources.numberWImages,
                GameData.bestHeight, 325 + offsetX, 748);
    }

    public void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (backButton.onTouch(event)) {
                    backButton.setAnimation(0);
                    SoundManager.playSound(6);
                }
                break;
        }
    }

    /**
     * A finished press clears active, so the check below switches to the menu. While active stays
     * false, each later update calls enterMenuScreen again.
     */
    public void update() {
        if (backButton.isFinished()) {
            backButton.clearFinished();
            deactivate();
        }
        if (!active) {
            ScreenManager.instance.enterMenuScreen();
        }
    }
}

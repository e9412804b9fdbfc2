/*
 * Shows GameData.rankings as rows of score and name over the shared menu background, and goes back
 * to the menu once the back button's press animation ends. init must run after MenuScreen.init
 * because it copies that screen's back button bitmap. handleTouch starts the animation, and update
 * leaves.
 */
package com.pelnono.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import com.dalravik.SoundManager;
import com.garralix.GameData;
import com.garralix.ImageUtils;
import com.pridalor.AnimatedSprite;
import com.pridalor.TextWrapper;

public class RankingScreen {
    boolean active;
    Paint paint;
    private AnimatedSprite backButton;
    private Bitmap rankingBackground;
    private int offsetX;
    private int offsetY;

    private void activate() {
        active = true;
    }

    private void deactivate() {
        active = false;
    }

    /* Initialize leaderboard screen */
    public void init() {
        // Resources load only on the first call. Every call sets active again so a return visit
        // stays on this screen.
        if (backButton == null) {
            backButton = new AnimatedSprite(MenuScreen.backButton.bitmap);
            rankingBackground = ImageUtils.loadBitmap("rest/paihang.png");
            paint = new Paint();
        }
        activate();
    }

    /* Render leaderboard */
    public void draw(Canvas gfx) {
        gfx.drawBitmap(ScreenManager.instance.menuScreen.background, 0, 0, null);
        gfx.drawBitmap(rankingBackground, 240 - rankingBackground.getWidth() / 2 + offsetX, 400 - rankingBackground.getHeight() / 2 + 35, null);
        backButton.draw(gfx, backButton.getWidth() / 2 + 402,  backButton.getHeight() / 2 + 10 + offsetY, null);
        paint.setTextSize(25.0f);
        // show rank entries
        for (int i = 0; i < GameData.rankings.size(); i++) {
            // Row i sits at y 263 + 54 * i, so row 2 is at 371. The name goes at x 340, and the
            // score goes at x 190 with an M suffix. The number of rows follows the list's size.
            TextWrapper.drawOutlinedText(gfx, offsetX + 340, 54*i + 260 + 3, 25, GameData.rankings.get(i).name, paint);
            TextWrapper.drawOutlinedText(gfx, offsetX + 190, 54*i + 260 + 3, 25, GameData.rankings.get(i).score + "M", paint);
        }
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
     * Once the back animation ends, clearing active makes the check below enter the menu, and it
     * does so again on each later update.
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

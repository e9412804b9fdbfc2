/*
 * Runs a shop of 15 materials laid out as a 5 by 3 grid of tap targets, with a description for the
 * current selection. A tap on a cell selects it and re-wraps its description through the shared
 * TextWrapper. A tap on buy starts an animation, and update then charges craftCosts from
 * totalScore and adds one to inventory, or opens payment overlay 1 when the score is short. init
 * resets the selection to item 0 each time, and it must follow MenuScreen.init, whose back button
 * bitmap it copies.
 */
package com.pelnono.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import com.dalravik.SoundManager;
import com.garralix.CraftingData;
import com.garralix.GameData;
import com.garralix.GameResources;
import com.garralix.ImageUtils;
import com.vallenor.AnimSprite;
import com.main.qtadn.GameView;
import com.pridalor.AnimatedSprite;
import com.pridalor.MessageBanner;
import com.pridalor.TextWrapper;
import com.belvilio.PaymentOverlay;

public class ShopScreen {
    boolean active;
    Paint paint;
    AnimSprite selectSprite;
    private RectF[] itemRects;
    private AnimatedSprite backButton;
    private AnimatedSprite buyButton;
    Bitmap coinPanel;
    int selectedIndex;
    private Bitmap shopBanner;
    private int offsetX;
    private int offsetY;

    /**
     * Item i sits in column i % 5 and row i / 5, in a 71 by 70 rect. For example, i = 7 gives
     * (205, 265, 276, 335). The 9 and 20 pixel gaps mean no two rects overlap.
     */
    private void layoutItems() {
        itemRects = new RectF[15];
        for (int i = 0; i < itemRects.length; i++) {
            itemRects[i] = new RectF(i%5*80 + 45, i/5*90 + 195-20, i%5*80 + 116,
                    i/5*90 + 265-20);
        }
        selectedIndex = 0;
        // The description for the reset selection is wrapped with the same 25 and 390 used when a
        // cell is tapped, so drawLines has text before the first tap.
        TextWrapper.shared.layout(25, CraftingData.materialDescriptions[selectedIndex], 390);
    }

    private void activate() {
        active = true;
    }

    private void deactivate() {
        active = false;
    }

    /* Initialize shop screen */
    public void init() {
        if (backButton == null) {
            buyButton = new AnimatedSprite("img/goumai.png");
            backButton = new AnimatedSprite(MenuScreen.backButton.bitmap);
            shopBanner = ImageUtils.loadBitmap("img/sucaishangdian.png");
            selectSprite = new AnimSprite("/rest/daxuanze.sprite",
                    "/rest/daxuanze.png");
            coinPanel = ImageUtils.loadBitmap("ui/jinqiankuang.png");
            paint = new Paint();
        }
        activate();
        layoutItems();
    }

    /* Render shop screen */
    public void draw(Canvas gfx) {
        gfx.drawBitmap(ScreenManager.instance.menuScreen.background, 0, 0, null);
        gfx.drawBitmap(shopBanner, 240 - shopBanner.getWidth() / 2 + offsetX, 400 - shopBanner.getHeight()  / 2 + 20 - 28, null);
        backButton.draw(gfx, backButton.getWidth() / 2 + 402, backButton.getHeight() / 2 + 10 + offsetY, null);
        buyButton.draw(gfx, offsetX  + 334, 746, this.paint);
        paint.setColor(Color.WHITE);

        // draw all items
        for (int i = 0; i < itemRects.length; i++) {
            // Each item image is centred in its rect. This needs cImages, and the per-item data
            // tables, to hold at least 15 entries.
            gfx.drawBitmap(GameResources.cImages[i], itemRects[i].centerX()
                    - GameResources.cImages[i].getWidth() / 2 + offsetX,
                    itemRects[i].centerY() - GameResources.cImages[i].getHeight() / 2, null);
        }

        // draw item selector
        selectSprite.draw(GameView.renderer, (int) itemRects[selectedIndex].centerX() + 1  + offsetX,
                (int) itemRects[selectedIndex].centerY() + 1);
        // The selector is drawn through GameView.renderer rather than gfx. It is advanced once per
        // frame, so its animation speed follows the frame rate.
        selectSprite.advance();

        TextWrapper.drawOutlinedText(gfx, offsetX + 110,
                475, 20, CraftingData.materialNames[selectedIndex], this.paint);
        ImageUtils.drawNumber(
                gfx,
                GameResources.numberImages,
                CraftingData.craftCosts[selectedIndex],offsetX + 360, 455);
        ImageUtils.drawNumber(
                gfx,
                GameResources.numberImages,
                CraftingData.inventory[selectedIndex], offsetX + 290, 645);
        TextWrapper.shared.drawLines(gfx, offsetX + 50, 535, paint);
        gfx.drawBitmap(coinPanel, offsetX, 800 - coinPanel.getHeight(), this.paint);
        ImageUtils.drawNumber(gfx, GameResources.numberImages,
                GameData.totalScore, offsetX  + 110, 767);
    }

    /* Handle touch input */
    public void handleTouch(MotionEvent event) {
        // Raw touch coordinates are divided by the view scale to bring them into the same layout
        // space as itemRects.
        final float touchX = event.getX() / GameView.scaleX;
        final float touchY = event.getY() / GameView.scaleY;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Back takes priority, then buy. Only a touch that misses both can change the
                // selection.
                if (backButton.onTouch(event)) {
                    backButton.setAnimation(0);
                    SoundManager.playSound(6);
                } else if (buyButton.onTouch(event)) {
                    buyButton.setAnimation(0);
                    SoundManager.playSound(8);
                } else {
                    // The first rect that contains the touch wins. A touch in a gap between cells
                    // changes nothing and plays no sound.
                    for (int i = 0; i < itemRects.length; i++) {
                        if (itemRects[i].contains(touchX, touchY)) {
                            selectedIndex = i;
                            TextWrapper.shared.layout(25,
                                    CraftingData.materialDescriptions[selectedIndex], 390);
                            SoundManager.playSound(20);
                            break;
                        }
                    }
                }
                break;
        }
    }

    /* Update shop screen */
    public void update() {
        if (backButton.isFinished()) {
            backButton.clearFinished();
            deactivate();
        }
        // Back and buy are checked in the same update. If both have finished, the purchase is
        // handled before the screen switches to the menu.
        if (buyButton.isFinished()) {
            buyButton.clearFinished();
            // The purchase goes through only when reachedScore approves the cost. The score is
            // then reduced by adding the negated cost.
            if (GameData.reachedScore(CraftingData.craftCosts[selectedIndex])) {
                GameData.addScore(-CraftingData.craftCosts[selectedIndex]);
                CraftingData.addToInventory(selectedIndex, 1);
                MessageBanner.show(25, "购买成功!", 30);
            } else {
                PaymentOverlay.open(1);
            }
        }
        if (!active) {
            ScreenManager.instance.enterMenuScreen();
        }
    }
}

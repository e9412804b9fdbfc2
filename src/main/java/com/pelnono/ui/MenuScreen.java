/*
 * Runs the main menu and the secondary level panel as two states chosen by screenState, over a
 * background that other screens also draw. draw renders the current state, and handleTouch only
 * starts a button's press animation and sound on ACTION_DOWN. update then polls isFinished on each
 * button, clears it and acts: it changes state, opens help or about, toggles music, opens a
 * payment overlay or enters another screen. A separate slide counter, started by init, runs toward
 * zero and back out, and when a slide-out completes it dispatches on nextState.
 */
package com.pelnono.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import com.dalravik.SoundManager;
import com.garralix.GameData;
import com.garralix.GameResources;
import com.garralix.ImageUtils;
import com.vallenor.AnimSprite;
import com.pridalor.AnimatedSprite;
import com.calveto.SaveData;
import com.t.SceneManager;
import com.belvilio.PaymentOverlay;

public class MenuScreen {
    public Bitmap background;
    private Bitmap menuBackground;
    private Bitmap helpImage;
    private Bitmap aboutImage;
    AnimatedSprite sceneButton;
    AnimatedSprite playButton;
    AnimatedSprite menuButton;
    private AnimatedSprite helpButton;
    private AnimatedSprite aboutButton;
    public static AnimatedSprite backButton;
    boolean helpPageShown;
    private Bitmap levelPanel;
    /**
     * The field is static, so all instances share it.
     */
    public static int defaultState = -2;
    public static boolean muted;
    Bitmap coinPanel;
    public static AnimSprite selectionSprite;
    AnimatedSprite[] levelButtons;
    final int mainState = 0;
    final int levelState = 1;
    /**
     * mainState and levelState are final ints with constant initialisers, which lets them serve as
     * case labels in handleTouch and update.
     */
    int screenState = this.mainState;
    boolean helpOpen;
    RectF bottomBarRect;
    Paint paint;
    private int slideX;
    private int slideY;
    private boolean sliding;
    /**
     * -1 makes a finished slide-out call SceneManager.startTitleMenu. Values 0 and 2 to 6 pick a
     * ScreenManager entry in updateSlide.
     */
    private int nextState = -1;
    /**
     * The timer is static and stops growing once it passes 15, so it settles at 16.
     */
    public static int menuTimer;
    /**
     * The flag is static, so the offer block in draw runs at most once while it stays true, across
     * all instances.
     */
    public static boolean soundPlayed;

    /* Begin transition to next screen state */
    private void beginTransition(int targetState) {
        sliding = false;
        nextState = targetState;
    }

    /* Reset slide-in/out animation */
    private void resetSlide() {
        // These are the start values for the slide-in. updateSlide moves both toward 0 in steps of
        // 20.
        slideX = 250;
        slideY = -250;
        sliding = true;
    }

    /* Animate screen sliding */
    private void updateSlide() {
        // Each call moves the counters by 20 and clamps them at the end value only on the next
        // call. On the way in, slideY goes from -250 through -10 to 10, and then becomes 0. On the
        // way out, it goes from 0 through -240 to -260, and then becomes -250.
        if (sliding) {
            // slide in
            if (slideY < 0) {
                slideY += 20;
            } else {
                slideY = 0;
            }
            if (slideX > 0) {
                slideX -= 20;
            } else {
                slideX = 0;
            }
        } else {
            // slide out
            if (slideY > -250) {
                slideY -= 20;
            } else {
                // Dispatch happens only in the call that clamps slideY to -250. A nextState that
                // matches no case, such as -2, finishes the slide without entering a screen.
                slideY = -250;
                switch (nextState) {
                    case -1:
                        SceneManager.instance.startTitleMenu();
                        break;
                    case 2:
                        ScreenManager.instance.enterCraft();
                        break;
                    case 3:
                        ScreenManager.instance.enterUpgrade();
                        break;
                    case 0:
                        ScreenManager.instance.enterShop();
                        break;
                    case 4:
                        ScreenManager.instance.enterBoard();
                        break;
                    case 5:
                        ScreenManager.instance.enterRank();
                        break;
                    case 6:
                        ScreenManager.instance.enterTaskScreen();
                        break;
                }
            }
            if (slideX < 250) {
                slideX += 20;
            } else {
                slideX = 250;
            }
        }
    }

    /* Initialize menu */
    public void init() {
        // Bitmaps and sprites load only on the first call, guarded by sceneButton being null. The
        // rect, the paint and the slide reset run on every call.
        if (sceneButton == null) {
            selectionSprite = new AnimSprite("/rest/xuanzekuang.sprite",
                    "/rest/xuanzekuang.png");
            levelButtons = new AnimatedSprite[6];
            for (int i = 0; i < levelButtons.length; i++) {
                // The level buttons load from files j1 to j6, built from index i + 1.
                levelButtons[i] = new AnimatedSprite("rest/j" + (i + 1)
                        + ".png");
            }
            sceneButton = new AnimatedSprite("rest/scbt.png");
            playButton = new AnimatedSprite("rest/j0.png");
            menuButton = new AnimatedSprite("rest/menu.png");
            helpButton = new AnimatedSprite("mune/2.png");
            aboutButton = new AnimatedSprite("mune/3.png");
            backButton = new AnimatedSprite("mune/z8.png");
            background = ImageUtils.loadBitmap("menu/bj.png");
            helpImage = ImageUtils.loadBitmap("menu/help.png");
            aboutImage = ImageUtils.loadBitmap("menu/about.png");
            menuBackground = ImageUtils.loadBitmap("menu/menu.jpg");
            levelPanel = ImageUtils.loadBitmap("menu/m1.png");
            coinPanel = ImageUtils.loadBitmap("ui/jinqiankuang.png");
        }
        // The rect spans the bottom-left 100 by 110 pixels of an 800-high layout.
        bottomBarRect = new RectF(0, 800 - 110, 100, 800);
        paint = new Paint();

        /* start slide-in animation */
        resetSlide();
    }

    /* Render everything */
    public void draw(Canvas gfx) {
        gfx.drawBitmap(background, 0, 0, null);

        switch (screenState) {
            case 0:
                // The timer advances only while the main state is drawn, so the offer below fires
                // on the 11th such frame.
                if (menuTimer <= 15) {
                    ++menuTimer;
                }
                if (!soundPlayed && menuTimer > 10) {
                    soundPlayed = true;
                    // Math.random() * 2 lies in [0, 2), so the cast gives 0 or 1, and abs has no
                    // effect. Case 0 prefers overlay 2 when no weapon is equipped, and case 1
                    // prefers overlay 3 when no skill is equipped. Each case falls back to the
                    // other overlay, and nothing opens when both are equipped.
                    int randomItem = (int) Math.abs(Math.random() * 2);
                    if (randomItem == 0) {
                        if (!SaveData.weaponEquipped) {
                            PaymentOverlay.open(2);
                        } else if (!SaveData.skillEquipped) {
                            PaymentOverlay.open(3);
                        }
                    } else if (!SaveData.skillEquipped) {
                        PaymentOverlay.open(3);
                    } else if (!SaveData.weaponEquipped) {
                        PaymentOverlay.open(2);
                    }
                }
                gfx.drawBitmap(menuBackground, 0, 0, null);

                playButton.draw(
                        gfx,
                        480 + 10
                                - playButton.getWidth() / 2,
                        800 - playButton.getHeight() / 2, null);
                menuButton.draw(gfx, menuButton.getWidth() / 2,
                        800 - menuButton.getHeight() / 2, null);
                sceneButton.draw(gfx, 240, 800 - sceneButton.getHeight() / 2, null);
                break;

            case 1:
                // When help is open, helpPageShown picks the help image (true) or the about image
                // (false), centred on (240, 400). Only the back button is drawn with it.
                if (helpOpen) {
                    if (helpPageShown) {
                        gfx.drawBitmap(
                                helpImage,
                                240
                                        - helpImage.getWidth() / 2,
                                400
                                        - helpImage.getHeight() / 2, null);
                    } else {
                        gfx.drawBitmap(
                                aboutImage,
                                240
                                        - aboutImage.getWidth() / 2,
                                400
                                        - aboutImage.getHeight() / 2, null);
                    }

                    backButton.draw(gfx, backButton.getWidth() / 2 + 402, backButton
                            .getHeight() / 2 + 10, null);
                } else {
                    gfx.drawBitmap(levelPanel, 240 - levelPanel.getWidth() / 2, 119, null);
                    backButton.draw(gfx, backButton.getWidth() / 2 + 402, backButton
                            .getHeight() / 2 + 10, null);
                    // music status button
                    GameResources.menuButtonSprite.draw(gfx,
                            GameResources.menuButtonSprite.getWidth() / 2 + 10
                                    + 240, GameResources.menuButtonSprite.getHeight() / 2 + 649, null);
                    GameResources.z9Button.draw(gfx, helpButton
                            .getWidth() / 2 + 10 + 24, GameResources.z9Button.getHeight()
                            / 2 + 649, null);
                    helpButton.draw(gfx, helpButton.getWidth() / 2 + 142, helpButton.getHeight() / 2 + 649, null);
                    aboutButton.draw(gfx, aboutButton.getWidth() / 2 + 118 + 240, aboutButton.getHeight() / 2 + 649, null);
                    // Six rows 80 apart, from y 155 to 555, all centred on x 240.
                    for (int i = 0; i < levelButtons.length; i++) {
                        levelButtons[i].draw(gfx, 120 * 2, 155 + 80 * i, null);
                    }
                    // The coin panel sits flush with the bottom-left corner, and totalScore is
                    // drawn over it at (110, 767).
                    gfx.drawBitmap(coinPanel, 0, 800
                            - coinPanel.getHeight(), this.paint);
                    ImageUtils.drawNumber(gfx, GameResources.numberImages,
                            GameData.totalScore, 110, 767);
                }
                break;
        }
    }

    /* Handle touch input */
    public void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch on menuButton stops the check there. Otherwise playButton is tried, and
                // its break leaves the inner switch so that sceneButton is not also hit.
                switch (screenState) {
                    case mainState:
                        if (menuButton.onTouch(event)) {
                            menuButton.setAnimation(0);
                            SoundManager.playSound(17);
                        } else {
                            if (playButton.onTouch(event)) {
                                playButton.setAnimation(0);
                                SoundManager.playSound(17);
                                break;
                            }
                            if (sceneButton.onTouch(event)) {
                                sceneButton.setAnimation(0);
                                SoundManager.playSound(17);
                            }
                        }
                        break;
                    case levelState:
                        // While help is open, only the back button reacts. The level buttons and
                        // the bottom row are ignored.
                        if (helpOpen) {
                            if (backButton.onTouch(event)) {
                                backButton.setAnimation(0);
                                SoundManager.playSound(6);
                                break;
                            }
                        } else {
                            // The loop has no break, so every level button under the touch starts
                            // its animation. The bottom-row buttons form an else-if chain, so at
                            // most one of them starts.
                            for (int i = 0; i < levelButtons.length; ++i) {
                                if (levelButtons[i].onTouch(event)) {
                                    levelButtons[i].setAnimation(0);
                                    SoundManager.playSound(17);
                                }
                            }
                            if (backButton.onTouch(event)) {
                                backButton.setAnimation(0);
                                SoundManager.playSound(6);
                            } else if (GameResources.menuButtonSprite.onTouch(event)) {
                                GameResources.menuButtonSprite.setAnimation(0);
                                SoundManager.playSound(17);
                            } else if (GameResources.z9Button.onTouch(event)) {
                                GameResources.z9Button.setAnimation(0);
                                SoundManager.playSound(17);
                            } else if (helpButton.onTouch(event)) {
                                helpButton.setAnimation(0);
                                SoundManager.playSound(17);
                            } else if (aboutButton.onTouch(event)) {
                                aboutButton.setAnimation(0);
                                SoundManager.playSound(17);
                                break;
                            }
                        }
                        break;
                }
                break;
        }
    }

    /* Update menu state */
    public void update() {
        // The slide advances before the state logic on every update, whichever state is active.
        updateSlide();
        switch (screenState) {
            case mainState:
                // Only one main button is acted on per update. Any other finished button stays
                // finished and is handled on a later call.
                if (menuButton.isFinished()) {
                    menuButton.clearFinished();
                    screenState = levelState;
                } else if (playButton.isFinished()) {
                    playButton.clearFinished();
                    // nextState -2 matches no dispatch case, so the slide-out only plays.
                    // requestAction(3) is what changes the scene.
                    beginTransition(-2);
                    SceneManager.instance.requestAction(3);
                } else if (sceneButton.isFinished()) {
                    sceneButton.clearFinished();
                    ScreenManager.instance.enterScene();
                }
                break;
            case levelState:
                // In this mode, back only closes the help or about page and stays on the level
                // panel. The break skips all the other buttons.
                if (helpOpen) {
                    if (backButton.isFinished()) {
                        backButton.clearFinished();
                        helpOpen = false;
                    }
                    break;
                }
                // The levels map in order to task, craft, upgrade, shop, board and rank. If the
                // back button finishes, the menu returns to the main state.
                if (levelButtons[0].isFinished()) {
                    levelButtons[0].clearFinished();
                    ScreenManager.instance.enterTaskScreen();
                } else if (levelButtons[1].isFinished()) {
                    levelButtons[1].clearFinished();
                    ScreenManager.instance.enterCraft();
                } else if (levelButtons[2].isFinished()) {
                    levelButtons[2].clearFinished();
                    ScreenManager.instance.enterUpgrade();
                } else if (levelButtons[3].isFinished()) {
                    levelButtons[3].clearFinished();
                    ScreenManager.instance.enterShop();
                } else if (levelButtons[4].isFinished()) {
                    levelButtons[4].clearFinished();
                    ScreenManager.instance.enterBoard();
                } else if (levelButtons[5].isFinished()) {
                    levelButtons[5].clearFinished();
                    ScreenManager.instance.enterRank();
                } else if (backButton.isFinished()) {
                    backButton.clearFinished();
                    screenState = mainState;
                }
                // This second chain runs separately from the one above, so in one update a level
                // or back button and one bottom-row button can both be handled.
                if (GameResources.menuButtonSprite.isFinished()) {
                    GameResources.menuButtonSprite.clearFinished();
                    // Turning music off shows menuImages[1], and turning it on shows
                    // menuImages[0], so the icon follows the new setting.
                    if (SoundManager.musicEnabled) {
                        GameResources.menuButtonSprite.setBitmap(GameResources.menuImages[1]);
                        SoundManager.setMusicEnabled(false);
                    } else if (!SoundManager.musicEnabled) {
                        GameResources.menuButtonSprite.setBitmap(GameResources.menuImages[0]);
                        SoundManager.setMusicEnabled(true);
                    }
                } else if (GameResources.z9Button.isFinished()) {
                    PaymentOverlay.open(1);
                    GameResources.z9Button.clearFinished();
                } else if (helpButton.isFinished()) {
                    // Help and about share one overlay. helpPageShown picks which image draw
                    // shows.
                    helpButton.clearFinished();
                    helpOpen = true;
                    helpPageShown = true;
                } else if (aboutButton.isFinished()) {
                    aboutButton.clearFinished();
                    helpOpen = true;
                    helpPageShown = false;
                }
                break;
        }
    }
}

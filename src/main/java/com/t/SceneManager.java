/*
 * Runs the app's scene state machine: init loads resources and shows the splash, then nextState
 * and the start methods move through the title menu, game menu and flight scenes. Each scene
 * object is created on first entry and re-initialised on every later entry. update, draw and
 * handleTouch dispatch on the static mode to the active scene, then apply shared overlays.
 * requestAction defers a scene change: it starts the fade and stores the action, which
 * processPending runs from update once the fade reaches state 3.
 */
package com.t;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.dalravik.SoundManager;
import com.garralix.CraftingData;
import com.garralix.GameResources;
import com.garralix.ImageUtils;
import com.garralix.TaskManager;
import com.pelnono.ui.ScreenManager;
import com.menu.MainMenu;
import com.game.menu.GameConfig;
import com.pridalor.FadeScreen;
import com.pridalor.MessageBanner;
import com.daldavel.Splash;
import com.game.tutorial.TutorialScreen;
import com.belvilio.PaymentOverlay;

/**
 * Top-level scene state machine. Holds references to all major scene objects and
 * routes the update/draw/touch lifecycle calls to whichever scene is active.
 */
public class SceneManager {
    /**
     * Assigned in the constructor, so it refers to the most recently constructed manager.
     */
    public static SceneManager instance;
    public GameConfig flightScene;
    public MainMenu titleMenu;
    /**
     * Active scene: 0 splash, 1 title menu, 2 game menu, 3 flight. It picks the branch in draw,
     * update and handleTouch.
     */
    public static int mode = 3;
    ScreenManager gameMenu;
    public static boolean enabled = false;
    private Splash splashScene;
    /**
     * Action code stored by requestAction; only 2 and 3 start a scene, and any other value just
     * lets the fade reset.
     */
    private int pendingAction;
    Paint paint;

    public SceneManager() {
        this.instance = this;
        this.paint = new Paint();
    }

    private void startFlight() {
        if (this.flightScene == null) {
            this.flightScene = new GameConfig();
        }
        // Runs on every entry, so a reused flight scene is reset each time.
        this.flightScene.init();
        this.mode = 3;
        TutorialScreen.unlockPage(5);
        SoundManager.switchMusic(ImageUtils.nextRandom(5));
    }

    // Runs the requested scene change once the fade has reached state 3.
    private void processPending() {
        if (FadeScreen.state != 3) {
            return;
        }
        switch (pendingAction) {
            case 2:
                startGameMenu();
                break;
            case 3:
                startFlight();
                break;
        }
        // Runs even when no case matched, and stops the same action from firing again on the next
        // update.
        FadeScreen.setState(0);
    }

    public void init() {
        GameResources.loadResources();
        // This is the static init of a same-named class in another package, not a call back into
        // this class.
        com.bravotix.SceneManager.init();
        SoundManager.init();
        this.splashScene = new Splash();
        // Mode 0 routes draw and update to the splash, while handleTouch has no case 0, so scene
        // touches are ignored during the splash.
        this.mode = 0;
    }

    // Splash (mode 0) leads to the title menu, the title menu (mode 1) to the game menu.
    public void nextState() {
        if (mode == 0) {
            startTitleMenu();
        } else if (mode == 1) {
            startGameMenu();
        }
    }

    public void requestAction(int action) {
        // The scene change itself happens later in processPending, once the fade reports state 3.
        FadeScreen.setState(2);
        pendingAction = action;
    }

    public void draw(Canvas canvas) {
        switch (mode) {
            case 0: this.splashScene.draw(canvas); break;
            case 1: this.titleMenu.draw(canvas); break;
            case 2: this.gameMenu.draw(canvas); break;
            case 3: this.flightScene.draw(canvas); break;
        }
        // Overlays draw after the scene and in this order, so each one paints above the ones
        // before it.
        FadeScreen.drawFade(canvas);
        TutorialScreen.drawPage(canvas);
        PaymentOverlay.draw(canvas);
        MessageBanner.draw(canvas, paint);
    }

    public void handleTouch(MotionEvent event) {
        // Overlays see the event first, and a true return stops it from reaching the scene.
        if (PaymentOverlay.onTouch(event)) return;
        if (TutorialScreen.onTouch(event)) return;

        switch (mode) {
            case 1: this.titleMenu.onTouch(event); break;
            case 2: this.gameMenu.onTouch(event); break;
            case 3: this.flightScene.onTouch(event); break;
        }
    }

    public void startTitleMenu() {
        if (this.titleMenu == null) {
            this.titleMenu = new MainMenu();
        }
        this.titleMenu.init();
        this.mode = 1;
        SoundManager.switchMusic(6);
    }

    public void startGameMenu() {
        if (this.gameMenu == null) {
            this.gameMenu = new ScreenManager();
        }
        TaskManager.checkTaskCompletion();
        this.gameMenu.enterMenu();
        TutorialScreen.unlockPage(0);
        this.mode = 2;
        SoundManager.switchMusic(6);
    }

    public void update() {
        // An active payment overlay freezes everything, including pending transitions and the
        // craft timer.
        if (PaymentOverlay.isActive()) return;
        // A showing tutorial page pauses only the scene, so fades still complete and the craft
        // timer keeps running.
        if (!TutorialScreen.pageShowing) {
            switch (mode) {
                case 0: this.splashScene.tick(); break;
                case 1: this.titleMenu.update(); break;
                case 2: this.gameMenu.update(); break;
                case 3: this.flightScene.update(); break;
            }
        }
        this.processPending();
        CraftingData.updateCraftTimer();
    }
}

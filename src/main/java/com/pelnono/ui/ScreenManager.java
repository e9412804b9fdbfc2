/*
 * Switches among eight lazily built game screens by an integer code kept in the static
 * currentScreen, and forwards each frame's update, draw and touch to the screen that code selects.
 * Each enter method builds its screen on first use, reinitialises it on every entry and then sets
 * the code, so the dispatch switches reach only screens that have been built. The constructor
 * stores itself in the static instance, which other screens use to switch back to the menu.
 */
package com.pelnono.ui;

import android.graphics.Canvas;
import android.view.MotionEvent;
import com.game.tutorial.TutorialScreen;

public class ScreenManager {
    /**
     * Set by the constructor, so the most recently built ScreenManager is the one other code
     * reaches.
     */
    public static ScreenManager instance;
    /**
     * Codes: 0 menu, 1 shop, 2 scene select, 3 board, 4 upgrade, 5 ranking, 6 craft, 7 task. It
     * starts at 0, so enterMenu must run before the first update, draw or touch, because
     * menuScreen stays null until then.
     */
    public static int currentScreen = 0;
    BoardScreen boardScreen;
    UpgradeScreen upgradeScreen;
    RankingScreen rankingScreen;
    public MenuScreen menuScreen;
    CraftScreen craftScreen;
    TaskScreen taskScreen;
    ShopScreen shopScreen;
    SceneSelectScreen sceneSelectScreen;
    public ScreenManager() {
        instance = this;
    }

    /**
     * The screen object is kept after leaving, so later visits reuse it and only call enter again;
     * tutorial page 2 is unlocked on every visit.
     */
    public void enterCraft() {
        if(craftScreen == null) {
            craftScreen = new CraftScreen();
        }

        craftScreen.enter();
        TutorialScreen.unlockPage(2);
        currentScreen = 6;
    }
    public void enterMenu() {
        if(menuScreen == null) {
            menuScreen = new MenuScreen();
        }
        enterMenuScreen();
    }

    public void enterTaskScreen() {
        if(taskScreen == null) {
            taskScreen = new TaskScreen();
        }
        taskScreen.enter();
        currentScreen = 7;
    }
    public void enterShop() {
        if(shopScreen == null) {
            shopScreen = new ShopScreen();
        }
        shopScreen.init();
        currentScreen = 1;
    }
    public void enterScene() {
        if(sceneSelectScreen == null) {
            sceneSelectScreen = new SceneSelectScreen();
        }
        sceneSelectScreen.init();
        currentScreen = 2;
    }
    /**
     * Needs menuScreen to exist already; enterMenu creates it, and the task screen calls this
     * directly when its slide-out ends.
     */
    public void enterMenuScreen() {
        menuScreen.init();
        currentScreen = 0;
    }
    public void enterUpgrade() {
        if(upgradeScreen == null) {
            upgradeScreen = new UpgradeScreen();
        }
        upgradeScreen.initialize();
        // Tutorial page 4 is unlocked on every visit, not just the first.
        TutorialScreen.unlockPage(4);
        currentScreen = 4;
    }
    public void enterBoard() {
        if(boardScreen == null) {
            boardScreen = new BoardScreen();
        }
        boardScreen.init();
        currentScreen = 3;
    }
    public void enterRank() {
        if(rankingScreen == null) {
            rankingScreen = new RankingScreen();
        }
        rankingScreen.init();
        currentScreen = 5;
    }
    /**
     * A code outside 0 to 7 matches no case and nothing runs; draw and onTouch use the same
     * mapping.
     */
    public void update() {
        switch(currentScreen) {
            case 0:
                menuScreen.update();
                break;
            case 1:
                shopScreen.update();
                break;
            case 2:
                sceneSelectScreen.update();
                break;
            case 3:
                boardScreen.update();
                break;
            case 4:
                upgradeScreen.update();
                break;
            case 5:
                rankingScreen.update();
                break;
            case 6:
                craftScreen.update();
                break;
            case 7:
                taskScreen.update();
                break;
        }
    }
    public void draw(Canvas canvas) {
        switch(currentScreen) {
            case 0:
                menuScreen.draw(canvas);
                break;
            case 1:
                shopScreen.draw(canvas);
                break;
            case 2:
                sceneSelectScreen.draw(canvas);
                break;
            case 3:
                boardScreen.draw(canvas);
                break;
            case 4:
                upgradeScreen.draw(canvas);
                break;
            case 5:
                rankingScreen.draw(canvas);
                break;
            case 6:
                craftScreen.draw(canvas);
                break;
            case 7:
                taskScreen.draw(canvas);
                break;
        }
    }

    /**
     * The screens name their touch handler either handleTouch or onTouch, so each case calls the
     * one its screen provides.
     */
    public void onTouch(MotionEvent event) {
        switch(currentScreen) {
            case 0:
                menuScreen.handleTouch(event);
                break;
            case 1:
                shopScreen.handleTouch(event);
                break;
            case 2:
                sceneSelectScreen.onTouch(event);
                break;
            case 3:
                boardScreen.handleTouch(event);
                break;
            case 4:
                upgradeScreen.onTouch(event);
                break;
            case 5:
                rankingScreen.handleTouch(event);
                break;
            case 6:
                craftScreen.onTouch(event);
                break;
            case 7:
                taskScreen.onTouch(event);
                break;
        }
    }

}

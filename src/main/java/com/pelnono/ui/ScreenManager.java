package com.pelnono.ui;

import android.graphics.Canvas;
import android.view.MotionEvent;
import com.game.tutorial.TutorialScreen;

/**
 * Sends update, draw and touch to the screen chosen by currentScreen. Screens are built on first
 * use and then kept, so their state survives leaving.
 */
public class ScreenManager {
    /**
     * Set by the constructor, so it holds the most recently built manager.
     */
    public static ScreenManager instance;
    /**
     * 0 menu, 1 ShopScreen, 2 SceneSelectScreen, 3 BoardScreen, 4 UpgradeScreen, 5 RankingScreen,
     * 6 CraftScreen, 7 TaskScreen. It starts at 0, so menuScreen must exist before the first
     * update or draw.
     */
    public static int currentScreen = 0;
    BoardScreen screenThree;
    UpgradeScreen screenFour;
    RankingScreen screenFive;
    public com.pelnono.ui.MenuScreen menuScreen;
    com.pelnono.ui.CraftScreen screenSix;
    TaskScreen screenSeven;
    com.pelnono.ui.ShopScreen screenOne;
    SceneSelectScreen screenTwo;
    public ScreenManager() {
        instance = this;
    }

    /**
     * Opens the craft screen and unlocks tutorial page 2.
     */
    public void enter() {
        if(screenSix == null) {
            screenSix = new com.pelnono.ui.CraftScreen();
        }

        screenSix.enter();
        TutorialScreen.unlockPage(2);
        currentScreen = 6;
    }
    /**
     * Creates the menu on first use. Call this before enterMenuScreen.
     */
    public void enterMenu() {
        if(menuScreen == null) {
            menuScreen = new com.pelnono.ui.MenuScreen();
        }
        enterMenuScreen();
    }

    public void enterTaskScreen() {
        if(screenSeven == null) {
            screenSeven = new TaskScreen();
        }
        screenSeven.enter();
        currentScreen = 7;
    }
    public void enterMap() {
        if(screenOne == null) {
            screenOne = new com.pelnono.ui.ShopScreen();
        }
        screenOne.init();
        currentScreen = 1;
    }
    public void enterScene() {
        if(screenTwo == null) {
            screenTwo = new SceneSelectScreen();
        }
        screenTwo.init();
        currentScreen = 2;
    }
    /**
     * Assumes enterMenu already created menuScreen; TaskScreen calls this directly when its slide
     * out ends.
     */
    public void enterMenuScreen() {
        menuScreen.init();
        currentScreen = 0;
    }
    public void enterCards() {
        if(screenFour == null) {
            screenFour = new UpgradeScreen();
        }
        screenFour.initialize();
        TutorialScreen.unlockPage(4);
        currentScreen = 4;
    }
    public void enterSettings() {
        if(screenThree == null) {
            screenThree = new BoardScreen();
        }
        screenThree.init();
        currentScreen = 3;
    }
    public void enterRank() {
        if(screenFive == null) {
            screenFive = new RankingScreen();
        }
        screenFive.init();
        currentScreen = 5;
    }
    public void update() {
        switch(currentScreen) {
            case 0:
                menuScreen.update();
                break;
            case 1:
                screenOne.update();
                break;
            case 2:
                screenTwo.update();
                break;
            case 3:
                screenThree.update();
                break;
            case 4:
                screenFour.update();
                break;
            case 5:
                screenFive.update();
                break;
            case 6:
                screenSix.update();
                break;
            case 7:
                screenSeven.update();
                break;
        }
    }
    public void draw(Canvas canvas) {
        switch(currentScreen) {
            case 0:
                menuScreen.draw(canvas);
                break;
            case 1:
                screenOne.draw(canvas);
                break;
            case 2:
                screenTwo.draw(canvas);
                break;
            case 3:
                screenThree.draw(canvas);
                break;
            case 4:
                screenFour.draw(canvas);
                break;
            case 5:
                screenFive.draw(canvas);
                break;
            case 6:
                screenSix.draw(canvas);
                break;
            case 7:
                screenSeven.draw(canvas);
                break;
        }
    }

    /**
     * Only the current screen receives touches.
     */
    public void onTouch(MotionEvent event) {
        switch(currentScreen) {
            case 0:
                menuScreen.handleTouch(event);
                break;
            case 1:
                screenOne.handleTouch(event);
                break;
            case 2:
                screenTwo.onTouch(event);
                break;
            case 3:
                screenThree.handleTouch(event);
                break;
            case 4:
                screenFour.onTouch(event);
                break;
            case 5:
                screenFive.handleTouch(event);
                break;
            case 6:
                screenSix.onTouch(event);
                break;
            case 7:
                screenSeven.onTouch(event);
                break;
        }
    }

}

package com.main.qtadn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.MotionEvent;

import com.dalravik.SoundManager;
import com.game.tutorial.TutorialScreen;
import com.menu.MainMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TitleMenuTest extends GameHost {

    private void openTitlePanel() {
        toTitle();
        press(40, 755);
        frames(20);
    }

    @Test
    public void panelTutorialAndSoundToggle() {
        toTitle();
        int closed = pixel(35, 722);
        press(40, 755);
        frames(20);
        assertNotEquals("the panel button shows it open", closed, pixel(35, 722));
        int tutorialOff = pixel(35, 272);
        press(35, 305);
        assertTrue(TutorialScreen.running);
        assertNotEquals(tutorialOff, pixel(35, 272));
        press(35, 395);
        assertFalse(SoundManager.musicEnabled);
        assertFalse("effects stop too", SoundManager.musicPlaying);
        press(35, 395);
        assertTrue(SoundManager.musicEnabled && SoundManager.musicPlaying);
        press(40, 755);
        frames(20);
        assertEquals(closed, pixel(35, 722));
    }

    @Test
    public void helpPagesTurnWithASwipeAndBackReturns() {
        openTitlePanel();
        press(35, 485);
        until("the help pages", 80, () -> MainMenu.screen == 1);
        frames(20);
        int firstDot = pixel(190, 758);
        touch(MotionEvent.ACTION_DOWN, 400, 400);
        touch(MotionEvent.ACTION_MOVE, 150, 400);
        touch(MotionEvent.ACTION_UP, 150, 400);
        frames(20);
        shot("title-help-page2");
        assertEquals("the second dot is now the selected one", firstDot, pixel(215, 758));
        assertNotEquals(firstDot, pixel(190, 758));
        press(435, 45);
        until("back to the title", 60, () -> MainMenu.screen == 0);
    }

    @Test
    public void creditsScrollAndBackReturns() {
        openTitlePanel();
        press(35, 575);
        until("the credits", 80, () -> MainMenu.screen == 2);
        frames(20);
        assertEquals("the credits start below the screen", 0xFF000000, pixel(240, 700));
        frames(60);
        shot("title-credits");
        assertNotEquals("they have risen into view", 0xFF000000, pixel(240, 700));
        press(435, 45);
        until("back to the title", 60, () -> MainMenu.screen == 0);
    }

    @Test
    public void exitButtonAsksToExit() {
        openTitlePanel();
        tap(35, 665);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        frame();
        assertTrue(!dialog.isShowing());
        assertTrue("continue keeps the game", !activity.isFinishing());
    }
}

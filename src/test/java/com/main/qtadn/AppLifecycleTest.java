/*
 * Checks how the running app reacts to interruptions and the back key. An incoming call or an
 * activity pause stops the loop behind a black cover until a touch. Back opens a dialog that
 * either continues the game or saves the coins and finishes.
 */
package com.main.qtadn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.dalravik.SoundManager;
import com.garralix.GameData;
import com.pridalor.Settings;
import com.t.SceneManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppLifecycleTest extends GameHost {
    private void assertPausedCover() {
        assertFalse(Settings.running);
        frame();
        // The corner and centre pixels tell the cover apart from its sign.
        assertEquals("the cover is black", 0xFF000000, pixel(20, 20));
        assertNotEquals("with its sign", 0xFF000000, pixel(240, 400));
    }

    /** The first touch only resumes: a tap on Play does not start the flight. */
    private void assertTouchResumes() {
        // The tap lands on the game menu's Play button, yet the game must stay on the menu.
        tap(410, 750);
        assertTrue(Settings.running);
        assertTrue(SoundManager.musicPlaying);
        frames(30);
        assertEquals(2, SceneManager.mode);
        assertNotEquals(0xFF000000, pixel(20, 20));
    }

    @Test
    public void aCallAndAnActivityPauseStopTheLoopUntilATouch() {
        toGameMenu();
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(SoundManager.musicPlaying);
        assertPausedCover();
        int start = Settings.frameCount;
        frames(30);
        assertEquals("the game does not move", 2, SceneManager.mode);
        // frame() counts frames even while the loop is stopped, so the count moves while the mode
        // does not.
        assertEquals(start + 30, Settings.frameCount);
        assertTouchResumes();

        controller.pause();
        assertPausedCover();
        controller.resume();
        // Resuming the activity alone does not restart the loop; only the touch does.
        assertPausedCover();
        assertTouchResumes();
    }

    @Test
    public void backAsksToExitAndContinueOrSaveAndFinish() {
        toGameMenu();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        frame();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A known total shows that the positive button saves it under money before finishing.
        GameData.totalScore = 4321;
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frame();
        assertTrue(activity.isFinishing());
        assertEquals(4321, activity.getSharedPreferences("DGN_HD", 0).getInt("money", 0));
    }
}

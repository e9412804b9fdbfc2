/*
 * Drives whole flights through the real scenes: from the game menu to the ready flight, then
 * launch, rise, top, fall and landing, with checks on what the landing records and saves. Other
 * tests cover tilt steering, the sprint's energy and distance, the balloon, the pause panel's
 * three rows, and the name dialog for a new ranking. The seeded save turns on the balloon and
 * places two low ranking scores, which the balloon and ranking tests rely on.
 */
package com.main.qtadn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.braridor.HudOverlay;
import com.game.menu.GameConfig;
import com.game.model.NameScore;
import com.game.target.Launcher;
import com.game.target.TargetSpawner;
import com.garralix.GameData;
import com.garralix.TaskManager;
import com.t.SceneManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class FlightTest extends GameHost {
    /** From the start to the ready flight by the game menu's Play button. */
    private void toFlight() {
        toGameMenu();
        play();
        assertEquals(0, GameConfig.state);
    }

    private void launch() {
        // In the ready state any press launches, and onTouch switches to the rise at once.
        tap(240, 400);
        frame();
        assertEquals(2, GameConfig.state);
    }

    private SceneManager game() {
        return SceneManager.instance;
    }

    @Test
    public void flightFromPlayToLanding() {
        toFlight();
        shot("flight-0-ready");
        int coins = GameData.totalScore;
        launch();
        frames(30);
        shot("flight-2-rise");
        until("the top", 1000, () -> GameConfig.state == 3);
        // One shield: the first bird hit ends the rise, else the bullet's power does.
        assertTrue(game().flightScene.launcher.arrows == 0 || GameConfig.distance >= 8000);
        int height = GameData.flightHeight;
        // fly(0) at the top leaves distance at the peak, so the recorded height equals it.
        assertEquals((int) GameConfig.distance, height);
        until("the fall", 30, () -> GameConfig.state == 4);
        frames(10);
        // Ten frames into the fall, distance is below the peak while flightHeight keeps it.
        assertTrue(GameConfig.distance < height);
        shot("flight-4-fall");
        until("the landing", 1000, () -> GameConfig.state == 7);
        shot("flight-7-landed");
        assertTrue(GameConfig.ended);
        assertEquals("the height is the highest point", height, GameData.flightHeight);
        assertEquals(height, GameData.bestHeight);
        assertEquals(height, TaskManager.getOnceHMax());
        assertEquals(GameData.flightCoins, TaskManager.getOnceMMax());
        assertEquals("coins from hits are added", coins + GameData.flightCoins, GameData.totalScore);
        int hits = 0;
        // The hit counts of all 16 kinds must appear in the task records, and a kind never hit has
        // its achievement flag at -1.
        for (int i = 0; i < 16; i++) {
            hits += TargetSpawner.hitCounts[i];
            assertEquals(TargetSpawner.hitCounts[i], TaskManager.getOnceDieBirds(i));
            assertEquals(TargetSpawner.hitCounts[i] == 0 ? -1 : TargetSpawner.hitCounts[i], GameData.achievementFlags[i]);
        }
        // With no hits, the rise can only have ended by the shield running out.
        assertTrue("birds were hit", hits > 0 || game().flightScene.launcher.arrows == 0);
        // Saved at the landing.
        assertEquals(GameData.totalScore, prefsRead().getInt("money", 0));
    }

    private SharedPreferences prefsRead() {
        return activity.getSharedPreferences("DGN_HD", 0);
    }

    @Test
    public void tiltSteersTheBullet() {
        toFlight();
        tilt(2);
        frames(5);
        // Before launch, tilting must not move the bullet from the centre x of 240.
        assertEquals("no steering before the launch", 240, Launcher.getX(), 0);
        launch();
        tilt(2);
        frames(10);
        // The test expects a tilt of 2 for ten frames to move the bullet 110 left, and a tilt of
        // -9 for 25 frames to reach 220 right of centre.
        assertEquals(240 - 110, Launcher.getX(), 0);
        tilt(-9);
        frames(25);
        assertEquals(240 + 220, Launcher.getX(), 0);
    }

    @Test
    public void sprintSpendsEnergyAndAddsDistance() {
        toFlight();
        launch();
        float start = GameConfig.distance;
        // The sprint button sits at (420, 730); the press is handled at once, and the frame runs
        // the first sprint step.
        touch(MotionEvent.ACTION_DOWN, 420, 730);
        frame();
        assertEquals(5, GameConfig.state);
        assertTrue(GameConfig.boostMode && GameConfig.bonusLocked);
        // Energy 100 at four a step lasts 25 steps of 40 m, still held.
        until("energy spent", 40, () -> GameConfig.state != 5);
        assertEquals(2, GameConfig.state);
        // 25 sprint steps of 40 m give exactly 1000, and distance grows by about as much.
        assertEquals(1000, GameConfig.speed);
        assertEquals(start + 1000, GameConfig.distance, 20);
        assertFalse(GameConfig.boostMode || GameConfig.bonusLocked);
        touch(MotionEvent.ACTION_UP, 420, 730);
        frames(25);
        touch(MotionEvent.ACTION_DOWN, 420, 730);
        frame();
        // With energy at zero, onTouch refuses to start a new sprint.
        assertFalse("no energy left", GameConfig.state == 5);
    }

    @Test
    public void releasingEndsTheSprint() {
        toFlight();
        launch();
        touch(MotionEvent.ACTION_DOWN, 420, 730);
        frames(3);
        touch(MotionEvent.ACTION_UP, 420, 730);
        frame();
        assertEquals(2, GameConfig.state);
        // Three sprint frames at 40 m give 120, and the release puts the scale back to 1.
        assertEquals(120, GameConfig.speed);
        assertEquals(1, GameConfig.speedScale, 0);
    }

    @Override
    protected void seedSave(SharedPreferences.Editor editor) {
        // isProp2 is expected to set HudOverlay.flags[2], and the two top_point keys give the
        // ranking its lowest scores, 200 and 100.
        editor.putBoolean("isProp2", true).putInt("top_point8", 200).putInt("top_point9", 100).apply();
    }

    @Test
    public void balloonSlowsTheFall() {
        assertTrue(HudOverlay.flags[2]);
        noBirds();
        toFlight();
        launch();
        until("the fall", 1000, () -> GameConfig.state == 4);
        // Twenty frames of growth plus the measured one put the scale at 2.05, a free step of
        // about 31 m.
        frames(20);
        float before = GameConfig.scrollX;
        frame();
        float freeStep = before - GameConfig.scrollX;
        assertTrue(freeStep > 25);
        touch(MotionEvent.ACTION_DOWN, 240, 400);
        assertTrue(HudOverlay.active);
        frames(3);
        before = GameConfig.scrollX;
        frame();
        // While the balloon is held, the test expects the slowest fall of 15 m a frame.
        assertEquals(15, before - GameConfig.scrollX, 0.01);
        touch(MotionEvent.ACTION_UP, 240, 400);
        assertFalse(HudOverlay.active);
    }

    @Test
    public void pausePanelContinuesFliesAgainOrGoesToTheMenu() {
        toFlight();
        launch();
        // The pause button is at (40, 40); the panel's continue, again and menu rows are at y 305,
        // 395 and 485.
        press(40, 40);
        assertTrue(GameConfig.paused);
        float height = GameConfig.distance;
        frames(5);
        // While paused, update runs only the panel, so distance must not change.
        assertEquals("nothing flies while paused", height, GameConfig.distance, 0);
        shot("flight-paused");
        press(240, 305);
        until("continue", 30, () -> !GameConfig.paused);
        assertEquals(2, GameConfig.state);
        frame();
        assertTrue(GameConfig.distance > height);

        press(40, 40);
        frames(5);
        press(240, 395);
        until("again", 30, () -> GameConfig.state == 0);
        assertFalse(GameConfig.paused);
        // Again starts a new flight, so the view is back on the ground.
        assertEquals(0, GameConfig.scrollX, 0);

        launch();
        press(40, 40);
        frames(5);
        press(240, 485);
        until("the game menu", 60, () -> SceneManager.mode == 2);
    }

    /** Flies with no birds, lands, and answers nothing yet. */
    private void flyAndLand() {
        noBirds();
        launch();
        until("the landing", 2000, () -> GameConfig.state == 7);
        // Idling the main looper lets the dialog handler show the name dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void landingInTheTopTenAsksForTheName() {
        toFlight();
        flyAndLand();
        assertTrue(GameConfig.inputPending);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // While inputPending is set, a tap on the landed screen must not open the panel.
        tap(240, 400);
        frame();
        assertFalse("the result stays while the name is asked", GameConfig.paused);
        EditText name = dialog.findViewById(R.id.et_test1);
        name.setText("a fool");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GameConfig.inputPending);
        // Adding the 8000 entry to a full ranking drops the lowest, 100, and keeps ten entries.
        assertEquals(10, GameData.rankings.size());
        NameScore entered = null;
        for (NameScore entry : GameData.rankings) {
            assertTrue("the lowest entry left", entry.score != 100);
            if (entry.score == 8000) {
                entered = entry;
            }
        }
        // The name is stored with its second word masked.
        assertEquals("a ****", entered.name);
        tap(240, 400);
        frame();
        assertTrue("a tap now opens the panel", GameConfig.paused);
        frames(10);

        // Again, and this time the name is cancelled: the ranking stays.
        press(240, 395);
        until("again", 30, () -> GameConfig.state == 0);
        flyAndLand();
        assertTrue("8000 beats the lowest, 200", GameConfig.inputPending);
        Object[] before = GameData.rankings.toArray();
        // The negative button still clears inputPending but leaves the ranking as it was.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GameConfig.inputPending);
        assertTrue(Arrays.equals(before, GameData.rankings.toArray()));
    }
}

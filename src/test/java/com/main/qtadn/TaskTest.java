package com.main.qtadn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.garralix.CraftingData;
import com.garralix.GameData;
import com.garralix.GameResources;
import com.garralix.TaskManager;
import com.pridalor.MessageBanner;
import com.pelnono.ui.ScreenManager;
import com.pelnono.ui.TaskScreen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class TaskTest extends GameHost {
    @Override
    protected void seedSave(SharedPreferences.Editor editor) {
        // Today's tasks: heights 3000 and 6500, a day's 35000, a sprint of 400, 1000 coins, and a
        // hard 75 sparrows; the records meet all but the last.
        SharedPreferences.Editor tasks = RuntimeEnvironment.getApplication()
                .getSharedPreferences("DGN_HD_RW", 0).edit();
        tasks.putString("rwtime", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        int[] ids = {32, 33, 44, 56, 68, 0};
        for (int i = 0; i < 6; i++) {
            tasks.putInt("rw" + i, ids[i]);
        }
        tasks.putInt("myMake00", 3).putInt("myMake01", 12).putInt("myMake10", 5).putInt("myMake11", 9)
                .putInt("myMake20", 10).putInt("myMake21", 20);
        tasks.putInt("OnceH_max", 50000).putInt("DayH_max", 50000).putInt("OnceSpeed_max", 500)
                .putInt("OnceM_max", 2000).apply();
    }

    private void openTasks() {
        toGameMenu();
        openPanel();
        press(240, 155);
        assertEquals(7, ScreenManager.currentScreen);
        frames(10);
    }

    @Test
    public void metTasksAreClaimedForCoinsAndTheAllDoneRewardOnce() {
        openTasks();
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, -1}, TaskScreen.stageStatus);
        shot("tasks");
        int coins = GameData.totalScore;
        for (int slot = 0; slot < 5; slot++) {
            press(90, 350 + 70 * slot);
            tap(315, 700);
        }
        assertEquals(coins + 400 + 500 + 600 + 500 + 500, GameData.totalScore);
        assertArrayEquals(new int[] {1, 1, 1, 1, 1, -1}, TaskScreen.stageStatus);
        press(90, 700);
        tap(315, 700);
        assertEquals("the unmet task pays nothing", -1, TaskScreen.stageStatus[5]);
        assertEquals(0, TaskScreen.taskState);

        int[] before = CraftingData.inventory.clone();
        tap(300, 310);
        tap(300, 310);
        assertEquals(1, TaskScreen.taskState);
        assertEquals(before[3] + 12, CraftingData.inventory[3]);
        assertEquals(before[5] + 9, CraftingData.inventory[5]);
        assertEquals(before[10] + 20, CraftingData.inventory[10]);
        press(450, 30);
        until("back to the menu", 20, () -> ScreenManager.currentScreen == 0);

        // Exit saves; a restart the same day keeps the claims.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frame();
        Arrays.fill(TaskScreen.stageStatus, -1);
        TaskScreen.taskState = -1;
        freshProcess();
        startActivity();
        assertArrayEquals(new int[] {1, 1, 1, 1, 1, -1}, TaskScreen.stageStatus);
        assertEquals(1, TaskScreen.taskState);
        assertTrue(TaskScreen.stageIds[0] == 32 && TaskScreen.stageIds[5] == 0);
    }

    @Test
    public void theSpecialTaskPaysTheRewardItShows() {
        // A flight of the day shot 75 sparrows, the special task's hard target.
        TaskManager.dieBirdsOnce[0] = 75;
        openTasks();
        assertEquals(0, TaskScreen.stageStatus[5]);
        press(90, 700);
        int coins = GameData.totalScore;
        tap(315, 700);
        assertEquals("the 4000 on the screen", coins + 4000, GameData.totalScore);
    }

    @Test
    public void theSameDayOfLastMonthIsANewDay() {
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        RuntimeEnvironment.getApplication().getSharedPreferences("DGN_HD_RW", 0).edit()
                .putString("rwtime", new SimpleDateFormat("yyyyMMdd").format(lastMonth.getTime())).commit();
        freshProcess();
        startActivity();
        assertEquals("the records start again", 0, TaskManager.getOnceHMax());
        assertArrayEquals(new int[] {-1, -1, -1, -1, -1, -1}, TaskScreen.stageStatus);
    }

    @Test
    public void aLongMaterialDescriptionWrapsInsideTheBanner() {
        openTasks();
        // The strip left of the 400-wide banner, x 0 to 38 and y 385 to 450 of the layout.
        int width = (int) (38 * GameView.scaleX), top = (int) (385 * GameView.scaleY), height = (int) (65 * GameView.scaleY);
        int[] before = new int[width * height];
        screen.getPixels(before, 0, width, 0, top, width, height);
        tap(92, 190);
        until("the banner's text", 30, () -> GameResources.tipImage.isFinished());
        frame();
        assertTrue(MessageBanner.active);
        shot("task-banner");
        int[] after = new int[before.length];
        screen.getPixels(after, 0, width, 0, top, width, height);
        assertArrayEquals("nothing spills left of the banner", before, after);
    }
}

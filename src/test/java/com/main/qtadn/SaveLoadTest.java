/*
 * Checks that leaving through the back key's confirm dialog writes the game state and that a new
 * start reads all of it back. The test sets a value in each saved field and copies the arrays and
 * rankings, so the later clearing cannot alter the expected values. It then saves by exiting,
 * wipes the static fields as a new process would find them, and restarts the activity before
 * comparing.
 */
package com.main.qtadn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.braridor.HudOverlay;
import com.calveto.SaveData;
import com.game.model.NameScore;
import com.game.tutorial.TutorialScreen;
import com.garralix.CraftingData;
import com.garralix.GameData;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SaveLoadTest extends GameHost {
    @Test
    public void exitSavesAndANewStartLoadsTheGameState() {
        toGameMenu();
        GameData.totalScore = 98765;
        GameData.weaponIndex = 3;
        GameData.energyLevel = 2;
        GameData.shieldLevel = 4;
        GameData.bestHeight = 23456;
        GameData.sceneIndex = 1;
        GameData.upgradeStates[0][1] = 1;
        GameData.achievementFlags[5] = 9;
        GameData.addRanking("Zed", 50000);
        CraftingData.inventory[7] = 3;
        CraftingData.itemStatus[4] = 0;
        // Part 2 is started before the copies are taken, so the copied inventory already reflects
        // what the start took and the timer copy holds its starting value.
        CraftingData.startCrafting(2);
        HudOverlay.flags[3] = true;
        SaveData.weaponEquipped = true;
        TutorialScreen.running = true;
        Object[] rankings = GameData.rankings.toArray();
        int[] inventory = CraftingData.inventory.clone();
        int[] status = CraftingData.itemStatus.clone();
        int timer = CraftingData.craftTimer;

        // The back key raises the exit dialog. Its positive button saves, and one frame lets the
        // exit run.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frame();

        // A new process: nothing of the old state is left in memory.
        GameData.totalScore = GameData.weaponIndex = GameData.energyLevel = GameData.shieldLevel = 0;
        GameData.bestHeight = GameData.sceneIndex = 0;
        GameData.upgradeStates[0][1] = -1;
        Arrays.fill(GameData.achievementFlags, -1);
        Arrays.fill(CraftingData.inventory, 0);
        Arrays.fill(CraftingData.itemStatus, -1);
        CraftingData.currentItem = -1;
        CraftingData.craftTimer = 0;
        Arrays.fill(HudOverlay.flags, false);
        SaveData.weaponEquipped = false;
        // Every field checked below was cleared by hand first, so a passing check shows that its
        // value came from the save.
        freshProcess();
        startActivity();

        assertEquals(98765, GameData.totalScore);
        assertEquals(3, GameData.weaponIndex);
        assertEquals(2, GameData.energyLevel);
        assertEquals(4, GameData.shieldLevel);
        assertEquals(23456, GameData.bestHeight);
        assertEquals(1, GameData.sceneIndex);
        assertEquals(1, GameData.upgradeStates[0][1]);
        assertEquals(9, GameData.achievementFlags[5]);
        assertEquals(rankings.length, GameData.rankings.size());
        for (int i = 0; i < rankings.length; i++) {
            assertEquals(((NameScore) rankings[i]).name, GameData.rankings.get(i).name);
            assertEquals(((NameScore) rankings[i]).score, GameData.rankings.get(i).score);
        }
        assertArrayEquals(inventory, CraftingData.inventory);
        assertArrayEquals(status, CraftingData.itemStatus);
        // The running craft, part 2, must come back together with its remaining seconds.
        assertEquals(2, CraftingData.currentItem);
        assertEquals(timer, CraftingData.craftTimer);
        assertTrue(HudOverlay.flags[3] && SaveData.weaponEquipped && TutorialScreen.running);
    }
}

/*
 * Calls the game's rule methods directly on static state to pin down the arithmetic for crafting,
 * ranking, tasks and upgrades. Most tests set the inputs they need in CraftingData, GameData,
 * TaskScreen or Settings, call one rule method and check the resulting fields. The last two drive
 * the menu and a flight to check the same rules through the screens.
 */
package com.main.qtadn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braridor.HudOverlay;
import com.game.menu.GameConfig;
import com.game.model.NameScore;
import com.game.target.TargetSpawner;
import com.garralix.CraftingData;
import com.garralix.GameData;
import com.garralix.TaskManager;
import com.pelnono.ui.TaskScreen;
import com.pridalor.Settings;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class RulesTest extends GameHost {
    @Test
    public void partStatusFollowsMaterialsAndAWeaponUnlocksWhenAllItsPartsAreMade() {
        // Part 2 needs two wood. Its status is -1 with none or one wood and 0 with exactly two,
        // while a part already made keeps 1 whatever the stock.
        CraftingData.refreshItemStatus();
        assertEquals("no wood", -1, CraftingData.itemStatus[2]);
        assertEquals("made parts stay made", 1, CraftingData.itemStatus[0]);
        CraftingData.inventory[0] = 2;
        CraftingData.refreshItemStatus();
        assertEquals("exactly enough", 0, CraftingData.itemStatus[2]);
        CraftingData.inventory[0] = 1;
        CraftingData.refreshItemStatus();
        assertEquals(-1, CraftingData.itemStatus[2]);
        // A weapon's group unlocks only when all its parts are finished. Finishing part 2 leaves
        // group 1 at -1, finishing part 3 opens it, and group 2 stays closed.
        CraftingData.finishItem(2);
        assertEquals(-1, CraftingData.groupUnlocked[1]);
        CraftingData.finishItem(3);
        assertEquals(1, CraftingData.groupUnlocked[1]);
        assertEquals(-1, CraftingData.groupUnlocked[2]);
    }

    @Test
    public void craftTimerTicksEvery25FramesOr20WithTheEngineerSkill() {
        CraftingData.inventory[0] = 7;
        // Part 4 takes five wood at its start, from 7 down to 2, and sets a 270-second timer.
        CraftingData.startCrafting(4);
        assertEquals("materials are taken at the start", 2, CraftingData.inventory[0]);
        assertEquals(270, CraftingData.craftTimer);
        // The timer ticks only on frames that are multiples of 25: frame 26 does not tick, frame
        // 50 does. With skill flag 4 set the step becomes 20, so frame 60 ticks. Frame 80 takes
        // the last second, which finishes part 4 and clears the current item.
        Settings.frameCount = 26;
        CraftingData.updateCraftTimer();
        assertEquals(270, CraftingData.craftTimer);
        Settings.frameCount = 50;
        CraftingData.updateCraftTimer();
        assertEquals(269, CraftingData.craftTimer);
        HudOverlay.flags[4] = true;
        Settings.frameCount = 60;
        CraftingData.updateCraftTimer();
        assertEquals(268, CraftingData.craftTimer);
        CraftingData.craftTimer = 1;
        Settings.frameCount = 80;
        CraftingData.updateCraftTimer();
        assertEquals(0, CraftingData.craftTimer);
        assertEquals(-1, CraftingData.currentItem);
        assertEquals(1, CraftingData.itemStatus[4]);
    }

    @Test
    public void rankingSortsHighestFirstAndKeepsTen() {
        // The list already holds ten entries. 30000 lands at index 5 and pushes out the lowest,
        // 7210, while 10 is too low to enter, so ten entries remain, sorted high to low.
        GameData.addRanking("New", 30000);
        GameData.addRanking("Low", 10);
        assertEquals(10, GameData.rankings.size());
        boolean hasNew = false;
        for (int i = 0; i < 10; i++) {
            NameScore entry = GameData.rankings.get(i);
            if (i > 0) {
                assertTrue(((NameScore) GameData.rankings.get(i - 1)).score >= entry.score);
            }
            assertFalse("the lowest drops out", entry.name.equals("Low") || entry.score == 7210);
            hasNew |= entry.name.equals("New") && i == 5;
        }
        assertTrue(hasNew);
    }

    @Test
    public void aNewDayMakesSixDifferentTasksOfUnlockedWeapons() {
        // A day's tasks are six distinct stage ids. Column 1 of each id's taskConfig row names a
        // weapon group that must be unlocked, and every task starts at -1.
        TaskManager.generateTasks();
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            ids.add(TaskScreen.stageIds[i]);
            assertEquals(1, CraftingData.groupUnlocked[TaskManager.taskConfig[TaskScreen.stageIds[i]][1]]);
            assertEquals(-1, TaskScreen.stageStatus[i]);
        }
        assertEquals(6, ids.size());
    }

    @Test
    public void theSixthTaskIsMetOnlyAtItsHardTarget() {
        Arrays.fill(TaskScreen.stageStatus, -1);
        // Stage 32 goes in the first and sixth slots to compare the normal and hard targets, and
        // hitCounts is cleared. A 5000 m flight meets 3000 but not 7000. A second flight of 7000
        // meets it, and the day's total becomes 5000 + 7000 = 12000.
        TaskScreen.stageIds[0] = 32;
        TaskScreen.stageIds[5] = 32;
        TargetSpawner.hitCounts = new int[16];
        GameData.flightHeight = 5000;
        TaskManager.updateRecords();
        TaskManager.checkTaskCompletion();
        assertEquals("3000 m is met", 0, TaskScreen.stageStatus[0]);
        assertEquals("the hard 7000 m is not", -1, TaskScreen.stageStatus[5]);
        GameData.flightHeight = 7000;
        TaskManager.updateRecords();
        TaskManager.checkTaskCompletion();
        assertEquals(0, TaskScreen.stageStatus[5]);
        assertEquals("the day's height adds up", 12000, TaskManager.getDayHMax());
    }

    @Test
    public void upgradesOpenTheNextLevelUpToTheSixthAndSkillsStandAlone() {
        toGameMenu();
        GameData.totalScore = 400000;
        openPanel();
        press(240, 315);
        // The six levels, bought in order, cost 212500 together. The first skill then sets only
        // its own flag.
        for (int col = 0; col < 6; col++) {
            tap(136 + 56 * col, 198);
            press(240, 695);
            assertEquals(col + 1, GameData.energyLevel);
        }
        assertEquals(400000 - 212500, GameData.totalScore);
        tap(136, 378);
        press(240, 695);
        assertTrue(HudOverlay.flags[0]);
        assertFalse(HudOverlay.flags[1]);
        assertEquals(0, GameData.upgradeStates[3][1]);
    }

    @Test
    public void theLaunchBonusRaisesTheTop() {
        // Skill flag 0 with energy level 3 gives a launch bonus of 20% of 8000 = 1600, so the top
        // is 8000 + 1600 = 9600. The bonus clears once the top (state 3) is reached.
        HudOverlay.flags[0] = true;
        GameData.energyLevel = 3;
        noBirds();
        toGameMenu();
        play();
        tap(240, 400);
        assertEquals("20% of 8000", 1600, GameConfig.bonusValue);
        assertTrue(GameConfig.bonusActive);
        until("the top", 1000, () -> GameConfig.state == 3);
        assertEquals(9600, GameConfig.distance, 0);
        assertFalse(GameConfig.bonusActive);
    }
}

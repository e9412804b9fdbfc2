package com.main.qtadn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalravik.SoundManager;
import com.garralix.GameData;
import com.pelnono.ui.ScreenManager;
import com.pelnono.ui.TaskScreen;
import com.t.SceneManager;

import org.junit.Test;

public class StartTest extends GameHost {
    @Test
    public void splashThenTitleThenGameMenu() {
        frame();
        assertEquals("splash first", 0, SceneManager.mode);
        // The logo is drawn centred on black.
        assertNotEquals(0xFF000000, pixel(240, 400));
        // Loaded state: a first run's coins and ten rankings; the day's six tasks made.
        assertEquals(3000, GameData.totalScore);
        assertEquals(10, GameData.rankings.size());
        assertTrue(TaskScreen.stageIds.length == 6 && TaskScreen.stageStatus[0] == -1);
        toTitle();
        assertEquals(1, SceneManager.mode);
        assertTrue("music plays", SoundManager.musicPlaying);
        toGameMenu();
        assertEquals(2, SceneManager.mode);
        assertEquals(0, ScreenManager.currentScreen);
    }
}

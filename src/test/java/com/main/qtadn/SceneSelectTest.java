/*
 * Checks choosing a scene on the scene screen and the unlocking of a scene by flight height. The
 * seeded save equips weapon 1 and holds no scene, so only scene 0 is open at first.
 */
package com.main.qtadn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.game.menu.GameConfig;
import com.garralix.GameData;
import com.pelnono.ui.ScreenManager;
import com.pridalor.MessageBanner;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class SceneSelectTest extends GameHost {
    @Override
    protected void seedSave(SharedPreferences.Editor editor) {
        // No scene is saved yet, so only the first is open; the equipped weapon (1) has 13000 m of
        // power.
        editor.putInt("arm", 1).apply();
    }

    /**
     * Decodes an asset image and reads one pixel from it, so a screen pixel can be compared with
     * the scene's own picture. The try block closes the stream.
     */
    private int assetPixel(String path, int x, int y) throws IOException {
        try (InputStream in = activity.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap.getPixel(x, y);
        }
    }

    @Test
    public void picksAnUnlockedSceneAndRefusesALockedOne() throws IOException {
        toGameMenu();
        press(240, 750);
        assertEquals(2, ScreenManager.currentScreen);
        shot("scenes");
        // y 355 is scene 1 and y 505 is scene 2. Choosing the locked scene 1 leaves the index at 0
        // and shows a banner.
        tap(200, 355);
        frame();
        assertEquals("desert is locked", 0, GameData.sceneIndex);
        assertTrue("the height it needs is shown", MessageBanner.active);
        frames(30);
        // Scene 2 opens as a landing past 25000 m would open it.
        GameData.sceneUnlocked[2] = 1;
        tap(200, 505);
        frame();
        assertEquals(2, GameData.sceneIndex);
        press(437, 45);
        assertEquals(0, ScreenManager.currentScreen);
        play();
        frames(20);
        // Twenty frames into the flight, the ground pixel at (240,760) must match the same point
        // of scene/bg2.jpg.
        assertEquals("the flight stands on the chosen scene", assetPixel("scene/bg2.jpg", 240, 760), pixel(240, 760));
    }

    @Test
    public void aLandingPast10000UnlocksTheDesert() {
        noBirds();
        toGameMenu();
        play();
        tap(240, 400);
        // With weapon 1's 13000 m, the landing (state 7) passes 10000 and opens scene 1. The 25
        // frames that follow let the banner slide in, and its bar colour is then checked.
        until("the landing", 2000, () -> GameConfig.state == 7);
        frames(25);
        assertEquals(13000, GameData.flightHeight);
        assertEquals(1, GameData.sceneUnlocked[1]);
        shot("unlock-banner");
        // The banner's blue bar has slid in over the result.
        assertEquals(0xFF005CFF, pixel(110, 355));
    }
}

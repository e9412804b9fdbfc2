package com.main.qtadn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belvilio.PaymentOverlay;
import com.dalravik.SoundManager;
import com.t.SceneManager;

import org.junit.Test;

public class SoundTest extends GameHost {
    @Test
    public void theFlightHasItsOwnTrackAndMusicOffStaysOff() {
        toGameMenu();
        assertTrue(musicIs(R.raw.cd6));
        play();
        assertTrue("a flight track", musicIs(R.raw.cd0) || musicIs(R.raw.cd1) || musicIs(R.raw.cd3) || musicIs(R.raw.cd4));
        assertTrue(SoundManager.musicPlaying);
        tap(240, 400);
        frame();
        press(40, 40);
        frames(5);
        press(240, 485);
        until("the game menu", 60, () -> SceneManager.mode == 2);
        assertTrue(musicIs(R.raw.cd6));
        until("the offer made on each return", 30, () -> PaymentOverlay.showing);
        tap(453, 26);

        openPanel();
        press(290, 689);
        assertFalse(SoundManager.musicEnabled || SoundManager.musicPlaying);
        Object menuMusic = music;
        press(437, 45);
        play();
        assertSame("no music is loaded while it is off", menuMusic, music);
        assertFalse(SoundManager.musicPlaying);
    }

    @Test
    public void aStartWithMusicOffShowsTheOffButton() {
        prefs().putBoolean("musicSt", false).apply();
        freshProcess();
        startActivity();
        toGameMenu();
        openPanel();
        int off = pixel(290, 689);
        press(290, 689);
        assertTrue(SoundManager.musicEnabled);
        assertNotEquals("the button turns to on", off, pixel(290, 689));
    }
}

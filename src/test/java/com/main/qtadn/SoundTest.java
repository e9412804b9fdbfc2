/*
 * Checks which music track plays in the menu and in a flight, and that music switched off stays
 * off across screens. Tracks are recognised by their raw resource through the musicIs helper, and
 * the player is read from SoundManager's private field.
 */
package com.main.qtadn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.belvilio.PaymentOverlay;
import com.dalravik.SoundManager;
import com.t.SceneManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class SoundTest extends GameHost {
    @Test
    public void theFlightHasItsOwnTrackAndMusicOffStaysOff() throws ReflectiveOperationException {
        toGameMenu();
        assertTrue(musicIs(R.raw.cd6));
        MediaPlayer menuPlayer = player();
        play();
        // Starting a flight must release the menu's player, leaving it in END, and start one of
        // the flight tracks.
        assertEquals("the menu's player is let go", ShadowMediaPlayer.State.END, shadowOf(menuPlayer).getState());
        assertTrue("a flight track", musicIs(R.raw.cd0) || musicIs(R.raw.cd1) || musicIs(R.raw.cd3) || musicIs(R.raw.cd4));
        assertTrue(SoundManager.musicPlaying);
        tap(240, 400);
        frame();
        // After the tap starts the climb, the presses at (40,40) and (240,485) leave the flight
        // for the menu, whose track is cd6 again.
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
        // With music off, the music reference is kept, and a flight started afterwards must leave
        // the very same object, so no track was loaded.
        Object menuMusic = music;
        press(437, 45);
        play();
        assertSame("no music is loaded while it is off", menuMusic, music);
        assertFalse(SoundManager.musicPlaying);
    }

    /**
     * Reads SoundManager's private static musicPlayer by reflection. get(null) works because the
     * field is static.
     */
    private static MediaPlayer player() throws ReflectiveOperationException {
        Field field = SoundManager.class.getDeclaredField("musicPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    @Test
    public void aStartWithMusicOffShowsTheOffButton() {
        // musicSt is saved as false before a fresh start. The panel must then draw the off button,
        // so pressing it turns music on and changes the pixel.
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

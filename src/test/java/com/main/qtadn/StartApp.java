/*
 * Asserts nothing. It is run to watch the game start up and to leave target/screen.png for
 * inspection.
 */
package com.main.qtadn;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app under Robolectric, its host here, and does the host's part only: the raw sounds
 * are playable, the game's own loop runs for a few seconds (-Dseconds, default 8) while the main
 * looper is idled and the view drawn as a device would, and the screen is written to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Every media source is reported as one hour long with no preparation delay, so
        // ShadowMediaPlayer can prepare and play the raw sounds.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameView view = activity.gameView;
        // One bitmap the size of the laid-out view is redrawn on each pass, so the file holds the
        // last frame drawn.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 8);
        // Wall-clock time bounds the loop. Each pass runs the looper's queued work, draws, and
        // sleeps 40 ms, about 25 draws a second.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            view.draw(new Canvas(screen));
            Thread.sleep(40);
        }
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}

/*
 * Base for the app's Robolectric tests. Before each test it resets the statics a new process would
 * start with, seeds the saved preferences, builds MainActivity and stops the view's own loop
 * thread, so frame() alone advances the game and runs repeat exactly. Helpers drive frames, send
 * touches and tilts at layout coordinates, read pixels of the last drawn frame and walk through
 * the menus. After each test it restores the spawn intervals and fails on any reported image load
 * or failed frame.
 */
package com.main.qtadn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import com.belvilio.PaymentOverlay;
import com.braridor.HudOverlay;
import com.game.menu.GameConfig;
import com.game.target.Launcher;
import com.game.target.TargetSpawner;
import com.game.tutorial.TutorialScreen;
import com.garralix.GameData;
import com.garralix.TaskManager;
import com.menu.MainMenu;
import com.pelnono.ui.MenuScreen;
import com.pelnono.ui.ScreenManager;
import com.pelnono.ui.TaskScreen;
import com.pridalor.FadeScreen;
import com.pridalor.MessageBanner;
import com.pridalor.Settings;
import com.t.SceneManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part for the tests: starts MainActivity as a fresh process would, drives the game
 * loop frame by frame on the test thread (the loop thread is stopped so frames are repeatable),
 * and feeds taps at screen coordinates through GameView.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameHost {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected GameView view;
    protected Bitmap screen;
    /** The music the game last loaded. */
    protected DataSource music;
    /**
     * Copied when the class loads, before any test replaces the static table, so noDrawErrors can
     * put it back.
     */
    private static final int[] SPAWN_INTERVALS = TargetSpawner.spawnIntervals.clone();
    /** What the game prints; ImageUtils reports an image it cannot load there. */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream console;

    @Before
    public void startApp() {
        console = System.out;
        // Autoflush is on, so every printed line reaches the buffer that is checked after the
        // test.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        Settings.running = false;
        freshProcess();
        Purchase.setPaidForTest(false);
        // A device plays the raw sounds and has an accelerometer.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            music = ds;
            return new ShadowMediaPlayer.MediaInfo();
        });
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // The added accelerometer is the sensor that tilt later feeds events to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The save is seeded before the activity is built, so the app loads it at start.
        seedSave(prefs());
        startActivity();
    }

    /** Builds the activity, takes over its loop and lets the splash pass when asked. */
    protected void startActivity() {
        // The view's own loop runs until it is stopped; until then it is to change nothing.
        Settings.running = false;
        // setup runs the activity through create, start and resume, which starts the view's loop
        // thread.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        view = activity.gameView;
        // The loop thread is killed before running is set again, so from here on only frame()
        // updates the game.
        stopLoopThreads();
        Settings.running = true;
        // The bitmap matches the view's size, so pixel and shot read exactly what draw produced.
        screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /** Saved state a test wants before the app starts; none by default. */
    protected void seedSave(SharedPreferences.Editor editor) {
    }

    protected SharedPreferences.Editor prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("DGN_HD", Context.MODE_PRIVATE).edit();
    }

    /** Static state a new process starts with that SaveData and TaskManager do not load. */
    protected static void freshProcess() {
        // These statics outlive an activity within the same JVM, so each test resets them to a
        // fresh state.
        GameData.rankings.clear();
        MainMenu.screen = 0;
        MainMenu.pendingAction = -1;
        TutorialScreen.running = false;
        TutorialScreen.pageShowing = false;
        TutorialScreen.currentPage = 0;
        Arrays.fill(TutorialScreen.pageUnlocked, false);
        PaymentOverlay.showing = false;
        PaymentOverlay.active = true;
        PaymentOverlay.payType = -1;
        MessageBanner.active = false;
        FadeScreen.setState(1);
        MenuScreen.menuTimer = 0;
        MenuScreen.soundPlayed = false;
        TaskScreen.taskState = -1;
        TaskScreen.timeLimit = 86400;
        TaskManager.isGift = false;
        HudOverlay.active = false;
        HudOverlay.finished = false;
        Launcher.deltaY = 0;
        Settings.frameCount = 0;
        GameConfig.state = 0;
        GameConfig.paused = false;
        ScreenManager.currentScreen = 0;
    }

    @SuppressWarnings("deprecation")
    private static void stopLoopThreads() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement element : thread.getStackTrace()) {
                // A thread is the game loop if GameView.run is on its stack.
                if (element.getClassName().equals(GameView.class.getName()) && element.getMethodName().equals("run")) {
                    thread.stop();
                }
            }
        }
    }

    @After
    public void noDrawErrors() {
        // Restored whether or not the test called noBirds.
        TargetSpawner.spawnIntervals = SPAWN_INTERVALS.clone();
        System.setOut(console);
        // Any printed line containing this marker string fails the test and names the line.
        for (String line : printed.toString(StandardCharsets.UTF_8).split("\n")) {
            assertFalse(line, line.contains("加载图片出错"));
        }
        // GameView logs a failed frame's message under "star", then the failure under "出错!!!".
        String message = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if ("star".equals(item.tag)) {
                // Keeps the last star log, so a later failure entry can be reported with its
                // message.
                message = item.msg;
            } else if ("出错!!!".equals(item.tag)) {
                fail("a frame failed: " + message);
            }
        }
    }

    /** One pass of the game loop as GameView.run does it, then the UI thread's part. */
    protected void frame() {
        // The frame count rises even while the loop is stopped, while the scene updates only while
        // running.
        Settings.frameCount++;
        if (Settings.running) {
            SceneManager.instance.update();
        }
        // Idling the main looper runs posted UI work, such as dialogs, before the frame is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        view.draw(new Canvas(screen));
    }

    protected void frames(int n) {
        for (int i = 0; i < n; i++) {
            frame();
        }
    }

    /** Runs frames until the condition holds, failing after max frames. */
    protected void until(String what, int max, BooleanSupplier condition) {
        // The condition is checked before each frame and once more after the last, so max frames
        // allow max plus one checks.
        for (int i = 0; i < max; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            frame();
        }
        assertTrue("never: " + what, condition.getAsBoolean());
    }

    /** A touch at a point of the 480x800 layout, delivered in screen pixels. */
    protected void touch(int action, float x, float y) {
        // Layout coordinates are scaled to screen pixels: with a scaleX of 1.5, x 240 becomes 360.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x * GameView.scaleX, y * GameView.scaleY, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Taps a button and waits until it takes a new press (its animation and hold take 28 frames). */
    protected void press(float x, float y) {
        tap(x, y);
        // 30 frames clear the 28 that a button's animation and hold take.
        frames(30);
    }

    protected void tilt(float x) {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0, 9.8f}).build());
    }

    protected boolean musicIs(int rawId) {
        // The raw id is compared as an android.resource URI of the app's package.
        return music.equals(DataSource.toDataSource(activity, Uri.parse("android.resource://com.main.qtadn/" + rawId)));
    }

    /** The colour drawn at a point of the 480x800 layout. */
    protected int pixel(float x, float y) {
        // Scaled and truncated like touch, so a layout point maps to the pixel drawn there.
        return screen.getPixel((int) (x * GameView.scaleX), (int) (y * GameView.scaleY));
    }

    /** Writes the screen to target/shots/name.png for a look at what the user sees. */
    protected void shot(String name) {
        File dir = new File("target/shots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Splash, then the title menu, as a user sees them after launch. */
    protected void toTitle() {
        until("the title menu", 200, () -> SceneManager.mode == 1);
        // The extra frames let the title finish appearing before a press.
        frames(45);
    }

    /** From launch to the game menu by the title's Start button; a first pay offer is closed. */
    protected void toGameMenu() {
        toTitle();
        press(400, 760);
        until("the game menu", 80, () -> SceneManager.mode == 2);
        frames(20);
        // A first pay offer may cover the menu, and its close button is at (453, 26).
        if (PaymentOverlay.showing) {
            tap(453, 26);
            frames(2);
        }
    }

    /** The game menu's Play button, up to the ready flight. */
    protected void play() {
        press(410, 750);
        until("the flight", 60, () -> SceneManager.mode == 3);
    }

    /** No bird waves for the rest of the test, so a flight's height is the bullet's power. */
    protected void noBirds() {
        // Six intervals of Integer.MAX_VALUE keep every wave from starting, and noDrawErrors
        // restores the table.
        TargetSpawner.spawnIntervals = new int[6];
        Arrays.fill(TargetSpawner.spawnIntervals, Integer.MAX_VALUE);
    }

    /** Opens the game menu's panel of rows (craft, upgrade, shop, board, ranking, tasks). */
    protected void openPanel() {
        press(80, 750);
    }
}

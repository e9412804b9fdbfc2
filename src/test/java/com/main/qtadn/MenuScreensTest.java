/*
 * Drives the game menu's screens by pressing positions on the drawn view, then checks static game
 * fields and sampled screen pixels. Each test reaches the menu through helpers inherited from
 * GameHost, opens a panel row or button by its screen position, and asserts on fields such as
 * ScreenManager.currentScreen, GameData.totalScore and the CraftingData counters. The save written
 * by seedSave supplies the coins, bird count, best height and ranking entry these checks read.
 * Steps inside a test depend on one another, because each press leaves the menu in the state the
 * next press expects.
 */
package com.main.qtadn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;

import com.belvilio.PaymentOverlay;
import com.braridor.HudOverlay;
import com.dalravik.SoundManager;
import com.game.menu.GameConfig;
import com.game.tutorial.TutorialScreen;
import com.garralix.CraftingData;
import com.garralix.GameData;
import com.pelnono.ui.CraftScreen;
import com.pelnono.ui.ScreenManager;
import com.pridalor.MessageBanner;
import com.pridalor.Settings;
import com.t.SceneManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuScreensTest extends GameHost {
    @Override
    protected void seedSave(SharedPreferences.Editor editor) {
        // Three hundred thousand coins pay for the craft, upgrade and shop purchases below. The
        // diebird0, maxh and top entries give the board and ranking screens something to draw.
        editor.putInt("money", 300000).putInt("diebird0", 7).putInt("maxh", 12345)
                .putString("top_name0", "Ace").putInt("top_point0", 99999).apply();
    }

    /** Opens a row of the game menu's panel: 0 tasks, 1 craft, 2 upgrade, 3 shop, 4 board, 5 ranking. */
    private void openRow(int row) {
        toGameMenu();
        openPanel();
        // Rows sit 80 px apart from y 155, so row 5 (ranking) is pressed at y 555.
        press(240, 155 + 80 * row);
    }

    /**
     * Scans the half-open rectangle [x0,x1) × [y0,y1) column by column and stops at the first
     * opaque white pixel, so the result says whether any white text was drawn there. An empty
     * rectangle gives false.
     */
    private boolean whiteTextIn(int x0, int y0, int x1, int y1) {
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                if (pixel(x, y) == 0xFFFFFFFF) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void gameMenuPanelMusicHelpAboutAndPayOffer() {
        toGameMenu();
        openPanel();
        shot("menu-panel");
        // The button's pixel is sampled before the toggle, so the test compares the drawing before
        // and after rather than against a fixed colour.
        int musicOn = pixel(290, 689);
        press(290, 689);
        assertFalse(SoundManager.musicEnabled);
        assertNotEquals("the music button shows off", musicOn, pixel(290, 689));
        press(290, 689);
        // The second press must both re-enable music and restart playback.
        assertTrue(SoundManager.musicEnabled && SoundManager.musicPlaying);
        // A panel pixel is the baseline: the help and about pages must change it, and closing them
        // with (437,45) must restore it exactly.
        int panel = pixel(240, 140);
        press(182, 689);
        shot("menu-help");
        assertNotEquals("the help page covers the panel", panel, pixel(240, 140));
        press(437, 45);
        assertEquals(panel, pixel(240, 140));
        press(398, 689);
        assertNotEquals("the about page", panel, pixel(240, 140));
        press(437, 45);
        // The leftmost button opens the coin offer, which is payType 1.
        press(74, 689);
        assertTrue(PaymentOverlay.showing);
        assertEquals(1, PaymentOverlay.payType);
        // The corner tap dismisses the offer before the panel is closed.
        tap(453, 26);
        press(437, 45);
        assertEquals("back to the main state", 0, ScreenManager.currentScreen);
        // Play hands over to the flight, seen as SceneManager.mode 3 within 60 frames.
        press(410, 750);
        until("play starts the flight", 60, () -> SceneManager.mode == 3);
    }

    @Test
    public void craftPartWithBoughtMaterialsThenTheTimerFinishesIt() {
        openRow(1);
        assertEquals(6, ScreenManager.currentScreen);
        // Weapon 2 is chosen and equip is tried before any of its parts exist, so the index stays
        // 0 and a banner appears. The test then waits 22 more frames before opening the part
        // panel.
        tap(162, 163);
        tap(375, 700);
        frames(8);
        assertEquals("weapon 2 is not made yet", 0, GameData.weaponIndex);
        assertTrue(MessageBanner.active);
        frames(22);
        press(80, 473);
        assertEquals("part 2's panel", 1, CraftScreen.state);
        int coins = GameData.totalScore;
        // With no wood the craft press does not start the part. The tap that follows buys the
        // shortfall: two wood at 500 coins each.
        press(340, 523);
        shot("craft-short");
        tap(237, 497);
        assertEquals("two wood bought", coins - 1000, GameData.totalScore);
        assertEquals(2, CraftingData.inventory[0]);
        // The second press starts part 2, charging 500 more (1500 in all) and taking both wood.
        press(340, 523);
        assertEquals(0, CraftScreen.state);
        assertEquals(2, CraftingData.currentItem);
        assertEquals(coins - 1500, GameData.totalScore);
        assertEquals(0, CraftingData.inventory[0]);
        // The frames run since the start have already taken one or two seconds off the 120-second
        // timer.
        int left = CraftingData.craftTimer;
        assertTrue("120 s, one taken off each 25 frames", left >= 118 && left < 120);
        shot("craft-timer");
        // Each pass advances the frame counter and runs one scene update, so left × 25 passes
        // bring the timer to zero; for example 119 × 25 = 2975.
        for (int i = 0; i < left * 25; i++) {
            Settings.frameCount++;
            SceneManager.instance.update();
        }
        // Finishing marks part 2 made and clears the current item, but weapon 2's group stays
        // locked until part 3 is made too.
        assertEquals(-1, CraftingData.currentItem);
        assertEquals(1, CraftingData.itemStatus[2]);
        assertEquals("part 3 still to make", -1, CraftingData.groupUnlocked[1]);
    }

    @Test
    public void replaceAPartInProgressThenFinishItAtOnce() {
        openRow(1);
        tap(162, 163);
        press(80, 473);
        press(340, 523);
        tap(237, 497);
        press(340, 523);
        assertEquals(2, CraftingData.currentItem);
        int coins = GameData.totalScore;
        // Part 3 is chosen while part 2 runs. Its shortfall costs 3 × 1300 + 10000 = 13900, and
        // the next craft press raises a confirm dialog.
        press(160, 473);
        press(340, 523);
        tap(237, 497);
        assertEquals("3 bands and a tool bought", coins - 3 * 1300 - 10000, GameData.totalScore);
        press(340, 523);
        // The dialog is posted through the main looper, so the looper is idled before and after
        // the click.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog replace = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button replaces part 2 with part 3.
        replace.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, CraftingData.currentItem);
        assertEquals("part 2's wood comes back", 2, CraftingData.inventory[0]);
        // The total is 13900 spent on materials, 500 refunded for part 2 and 600 charged to start
        // part 3.
        assertEquals(coins - 13900 + 500 - 600, GameData.totalScore);
        frames(2);
        // (170,700) asks to finish now. After one frame, the tap at (237,497) accepts the charge
        // for the seconds left.
        tap(170, 700);
        frame();
        tap(237, 497);
        assertEquals("270 s left cost 4 x 5000", coins - 13900 + 500 - 600 - 20000, GameData.totalScore);
        assertEquals(1, CraftingData.itemStatus[3]);
        assertEquals(-1, CraftingData.currentItem);
        // With part 2 made too, weapon 2 can be equipped.
        press(80, 473);
        press(340, 523);
        // Finishing part 2 the same way completes group 1, so the equip press at (375,700) now
        // sets weapon index 1.
        tap(170, 700);
        frame();
        tap(237, 497);
        assertEquals(1, CraftingData.groupUnlocked[1]);
        press(375, 700);
        assertEquals(1, GameData.weaponIndex);
        press(437, 45);
        assertEquals(0, ScreenManager.currentScreen);
    }

    @Test
    public void upgradeLevelsAndSkillsWithCoins() {
        openRow(2);
        assertEquals(4, ScreenManager.currentScreen);
        shot("upgrade");
        int coins = GameData.totalScore;
        // Level columns are 56 px apart from x 136. Column 0 is level 1, at 7500 coins; buying it
        // sets upgradeStates[0][0] to 1 and opens [0][1] with 0.
        tap(136, 198);
        press(240, 695);
        assertEquals(1, GameData.energyLevel);
        assertEquals(1, GameData.upgradeStates[0][0]);
        assertEquals("the next level opens", 0, GameData.upgradeStates[0][1]);
        assertEquals(coins - 7500, GameData.totalScore);
        frames(30);
        // Column 2 (x 248) is level 3, still locked because level 2 was skipped, so nothing is
        // charged.
        tap(248, 198);
        press(240, 695);
        assertEquals("level 3 is locked", 1, GameData.energyLevel);
        assertEquals(coins - 7500, GameData.totalScore);
        frames(30);
        // The third skill, at x 248 on the skill row, costs 100000, which is 107500 less the 7500
        // already spent.
        tap(248, 378);
        press(240, 695);
        assertTrue(HudOverlay.flags[2]);
        assertEquals(coins - 107500, GameData.totalScore);
        frames(30);
        // The first skill is bought. The second, at x 192, is then refused for lack of coins, and
        // the payment offer opens instead.
        tap(136, 378);
        press(240, 695);
        tap(192, 378);
        press(240, 695);
        assertFalse("too few coins", HudOverlay.flags[1]);
        assertTrue(PaymentOverlay.showing);
    }

    @Test
    public void shopSellsTheChosenMaterial() {
        openRow(3);
        assertEquals(1, ScreenManager.currentScreen);
        shot("shop");
        int coins = GameData.totalScore;
        // Material 3 costs 1700.
        tap(320, 210);
        press(334, 746);
        assertEquals(1, CraftingData.inventory[3]);
        assertEquals(coins - 1700, GameData.totalScore);
        // Coins are cut to 40000, so material 14, priced at 50000, cannot be bought and the
        // payment offer opens.
        GameData.totalScore = 40000;
        tap(400, 390);
        press(334, 746);
        assertEquals("50000 is too dear", 0, CraftingData.inventory[14]);
        assertTrue(PaymentOverlay.showing);
    }

    @Test
    public void boardShowsBirdsHitAndBestHeight() {
        openRow(4);
        assertEquals(3, ScreenManager.currentScreen);
        shot("board");
        // The kind-0 icon, whose seeded count is 7, must be drawn differently from the kind-1
        // icon. Its count and the seeded best height must show as white text.
        assertNotEquals("kind 0 was hit, kind 1 never", pixel(89, 201), pixel(190, 201));
        assertTrue("its count", whiteTextIn(80, 250, 100, 270));
        assertTrue("the best height", whiteTextIn(260, 748, 390, 780));
        press(437, 45);
        assertEquals(0, ScreenManager.currentScreen);
    }

    @Test
    public void rankingListsTheTopTen() {
        openRow(5);
        assertEquals(5, ScreenManager.currentScreen);
        shot("ranking");
        // Row i's score band spans y 245+54i to 268+54i, for example 731 to 754 for row 9. All ten
        // rows must hold white text.
        for (int i = 0; i < 10; i++) {
            assertTrue("row " + i, whiteTextIn(300, 245 + 54 * i, 380, 268 + 54 * i));
        }
        press(437, 45);
        assertEquals(0, ScreenManager.currentScreen);
    }

    @Test
    public void tutorialPagesShowWhereUnlockedAndTapThrough() {
        toTitle();
        // The two presses from the title leave TutorialScreen.running set before play starts the
        // game.
        press(40, 755);
        frames(20);
        press(35, 305);
        assertTrue(TutorialScreen.running);
        press(400, 760);
        until("the game menu", 80, () -> SceneManager.mode == 2);
        frames(20);
        // The corner tap closes the offer overlay, as in the other tests, before the page is
        // checked.
        tap(453, 26);
        frame();
        shot("tutorial-0");
        // Page 0 covers the menu and holds it until a tap.
        assertTrue(TutorialScreen.pageShowing);
        int pageZero = pixel(240, 400);
        tap(240, 400);
        assertFalse(TutorialScreen.pageShowing);
        frames(5);
        assertNotEquals("the menu shows again", pageZero, pixel(240, 400));
        // After play, 20 frames bring up page 5. Each tap moves on one page up to 8, and the tap
        // after page 8 hides the page while GameConfig.state stays 0.
        play();
        frames(20);
        assertEquals(5, TutorialScreen.currentPage);
        shot("tutorial-5");
        for (int page = 6; page <= 8; page++) {
            tap(240, 400);
            assertEquals(page, TutorialScreen.currentPage);
        }
        tap(240, 400);
        assertFalse(TutorialScreen.pageShowing);
        assertEquals("taps on pages do not launch", 0, GameConfig.state);
    }
}

/*
 * Checks that the payment overlay grants its reward only after the billing library answers paid.
 * Each test makes the pay tap at (242,548) twice. The first tap comes while Purchase answers
 * unpaid, and nothing may change. The second comes after Purchase.setPaidForTest(true), and the
 * reward must apply.
 */
package com.main.qtadn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvilio.PaymentOverlay;
import com.braridor.HudOverlay;
import com.calveto.SaveData;
import com.garralix.CraftingData;
import com.garralix.GameData;
import com.t.SceneManager;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PurchaseTest extends GameHost {
    @Test
    public void theOneTimeOfferIsUnpaidUntilTheBillingAnswersPaid() {
        toTitle();
        press(400, 760);
        until("the game menu", 80, () -> SceneManager.mode == 2);
        // On reaching the menu, the one-time offer opens by itself as type 2 or 3. Which type
        // appears is not fixed, so both branches are checked below.
        until("the one-time offer", 30, () -> PaymentOverlay.showing);
        int type = PaymentOverlay.payType;
        assertTrue(type == 2 || type == 3);
        shot("pay-offer");
        tap(242, 548);
        // An unpaid answer shows a toast with the unpaid text and leaves the offer open with no
        // reward given.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("未付费"));
        assertTrue("still offered", PaymentOverlay.showing);
        assertFalse(SaveData.weaponEquipped || SaveData.skillEquipped);
        assertEquals(-1, CraftingData.groupUnlocked[14]);
        assertFalse(HudOverlay.flags[5]);

        Purchase.setPaidForTest(true);
        tap(242, 548);
        assertFalse(PaymentOverlay.showing);
        // Type 2 equips the weapon and unlocks group 14. Type 3 equips the skill and sets flag 5
        // and shield level 6.
        if (type == 2) {
            assertTrue(SaveData.weaponEquipped);
            assertEquals(1, CraftingData.groupUnlocked[14]);
        } else {
            assertTrue(SaveData.skillEquipped);
            assertTrue(HudOverlay.flags[5]);
            assertEquals(6, GameData.shieldLevel);
        }
        // The reward must be written to the DGN_HD preferences under isWuqi or isJineng so that it
        // outlasts a restart.
        assertEquals("the reward is saved", true, activity.getSharedPreferences("DGN_HD", 0)
                .getBoolean(type == 2 ? "isWuqi" : "isJineng", false));
    }

    @Test
    public void theCoinOfferPaysCoinsOnlyWhenPaid() {
        toGameMenu();
        openPanel();
        press(74, 689);
        assertEquals(1, PaymentOverlay.payType);
        int coins = GameData.totalScore;
        tap(242, 548);
        assertEquals(coins, GameData.totalScore);
        Purchase.setPaidForTest(true);
        tap(242, 548);
        // The coin offer adds 200000 coins only on the paid answer.
        assertEquals(coins + 200000, GameData.totalScore);
    }
}

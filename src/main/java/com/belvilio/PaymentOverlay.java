/*
 * Shows a static purchase panel and applies the bought reward. open stores payType and loads the
 * icons, draw paints the panel and builds the button rectangles on its first call, and onTouch
 * sends a down touch to MainActivity.buyItem or close. applyReward reads payType, changes shared
 * game data, then saves. Every entry point does nothing while active is false.
 */
package com.belvilio;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.garralix.CraftingData;
import com.garralix.GameData;
import com.garralix.GameResources;
import com.garralix.TaskManager;
import com.main.qtadn.GameView;
import com.main.qtadn.MainActivity;
import com.braridor.HudOverlay;
import com.pridalor.AnimatedSprite;
import com.calveto.SaveData;

public class PaymentOverlay {
	private static AnimatedSprite payIcon;
	private static RectF closeButton;
	private static AnimatedSprite backIcon;
	private static RectF payButton;
	static Paint paint;

	public static boolean active = true;
	public static boolean ready = true;
	public static int payType = -1;
	public static boolean showing = false;

	/**
	 * A second open while showing is ignored, so payType keeps the first id until close runs.
	 */
	public static void open(int id) {
		if (!active || showing)
			return;
		payType = id;
		payIcon = null;
		payIcon = new AnimatedSprite("pay/" + id + ".png");
		backIcon = new AnimatedSprite("pay/back.png");
		payIcon.setAnimation(3);
		showing = true;
	}

	public static void draw(Canvas canvas) {
		if (!active || !showing)
			return;
		// Tiles titleImage on an 80 px grid of 6 columns by 10 rows, covering 480 by 800 before
		// the icons are drawn on top.
		for (int i = 0; i < 10; i++)
			for (int j = 0; j < 6; j++)
				canvas.drawBitmap(GameResources.titleImage, j * 80, i * 80, null);
		backIcon.draw(canvas, 470 - backIcon.getWidth() / 2, backIcon.getHeight() / 2 + 10, null);
		payIcon.draw(canvas, 240, 400, null);
		if (payIcon.isFinished())
			payIcon.clearFinished();

		// The buttons are built only here, so onTouch depends on draw having run at least once
		// after open.
		if (closeButton == null) {
			paint = new Paint();
			closeButton = new RectF(433, 6, 474, 47);
			payButton = new RectF(116, 509, 369, 587);
		}
	}

	public static void close() {
		showing = false;
		payIcon = null;

	}

	public static void resetBirds() {
		CraftingData.craftTimer = 0;
		CraftingData.currentItem = -1;
		for (int i = 0; i < CraftingData.groupUnlocked.length; i++)
			CraftingData.groupUnlocked[i] = 1;
		for (int i = 0; i < CraftingData.itemStatus.length; i++)
			CraftingData.itemStatus[i] = 1;
		SaveData.weaponEquipped = true;
	}

	public static void resetSkills() {
		GameData.energyLevel = 6;
		GameData.coinLevel = 6;
		GameData.shieldLevel = 6;
		for (int i = 0; i < HudOverlay.flags.length; i++) {
			HudOverlay.flags[i] = true;
		}
		for (int i = 0; i < GameData.upgradeStates.length; i++) {
			for (int j = 0; j < GameData.upgradeStates[i].length; j++) {
				GameData.upgradeStates[i][j] = 1;
			}
		}
		SaveData.skillEquipped = true;
	}

	/**
	 * An id with no case changes nothing but still reaches SaveData.save.
	 */
	public static void applyReward() {
		switch (payType) {
		case 0:
			ready = true;
			break;

		case 1:
			GameData.addScore(200000);
			break;

		case 2:
			resetBirds();
			break;

		case 3:

			resetSkills();

			break;

		case 4:
			GameData.addScore(80000);
			break;

		case 5:
			GameData.addScore(1000);
			TaskManager.isGift = true;
			break;

		}

		SaveData.save();

	}

	public static boolean onTouch(MotionEvent event) {
		if (!active || !showing)
			return false;
		// Dividing by the view scale turns screen pixels into the design coordinates the button
		// rectangles use.
		float px = event.getX() / GameView.scaleX;
		float py = event.getY() / GameView.scaleY;
		if (event.getAction() == 0) {
			if (payButton.contains(px, py)) {
				MainActivity.buyItem();
			} else if (closeButton.contains(px, py)) {
				close();
			}
		}
		// Returns true for every event while showing, so the caller can treat each touch as taken
		// by the panel.
		return true;
	}

	public static boolean isActive() {
		return active && showing;
	}
}

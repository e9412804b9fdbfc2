package com.game.target;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.dalravik.SoundManager;
import com.garralix.GameData;
import com.garralix.GameResources;
import com.garralix.ImageUtils;
import com.game.menu.GameConfig;
import com.vallenor.AnimSprite;
import com.main.qtadn.GameView;
import com.braridor.HudOverlay;
import com.t.SceneManager;

public class Launcher {
	public static float deltaY;
	public RectF hitBox;
	public static float offsetX;
	private static float baseX;
	private static float baseY;
	private int hitWidth;
	private int hitHeight;
	public int power;
	private boolean reloading;
	/**
	 * arrowCounts and shotPatterns are indexed by GameData.shieldLevel, which must stay within 0..6.
	 */
	private int[] arrowCounts = { 1, 2, 3, 4, 5, 6, 7 };
	/**
	 * Each row lists the gq sprite states stepped through as arrows are used. With shieldLevel 4 the
	 * launcher starts with 5 arrows, the first three hits show states 3, 4 and 5, and the fourth
	 * starts the reload.
	 */
	private int[][] shotPatterns = { {}, {}, { 5 }, { 4, 5 }, { 3, 4, 5 }, { 2, 3, 4, 5 }, { 1, 2, 3, 4, 5 } };
	private int shotIndex = -1;
	/**
	 * penalties is indexed by GameConfig.level (0..5) and added to flightCoins on a type 16 hit.
	 * bonusPoints is a percentage indexed by GameData.coinLevel (0..6).
	 */
	private int[] penalties = { -30, -50, -80, -120, -170, -240 };
	private int[] bonusPoints = { 0, 20, 30, 40, 50, 60, 70 };
	Paint paint;
	AnimSprite cbSprite;
	public AnimSprite qqSprite;
	public int arrows;
	private static float targetOffset;

	/**
	 * Rows are indexed by GameData.weaponIndex: power, half-width and half-height of the hit box.
	 */
	public static int[][] levels = { { 8000, 15, 20 }, { 13000, 20, 20 }, { 18000, 15, 20 }, { 24000, 15, 20 },
			{ 30000, 17, 20 }, { 36000, 18, 20 }, { 42000, 15, 25 }, { 48000, 17, 25 }, { 55000, 15, 20 },
			{ 62000, 20, 20 }, { 70000, 22, 22 }, { 78000, 20, 20 }, { 86000, 20, 25 }, { 94000, 17, 20 },
			{ 105000, 25, 25 } };

	public Launcher(int type) {
		baseX = 240;
		baseY = 600;
		paint = new Paint();
		reset();
		if (cbSprite == null)
			cbSprite = new AnimSprite("/xiaoguo/cb.sprite", "/xiaoguo/cb.png");
		if (qqSprite == null)
			qqSprite = new AnimSprite("/xiaoguo/qq.sprite", "/xiaoguo/qq.png");
	}

	/**
	 * Maps x in [-4, 4] linearly to a target offset in [-220, 220], so x = 2 gives 110. Results
	 * under 4 pixels snap to 0. Input is ignored while paused, ended, or outside states 2, 3, 4, 5
	 * and 7.
	 */
	public static void setPull(float x) {
		if (GameConfig.paused || GameConfig.ended)
			return;
		switch (GameConfig.state) {
		case 2:
		case 3:
		case 4:
		case 5:
		case 7:
			if (x < -4)
				x = -4;
			else if (x > 4)
				x = 4;
			targetOffset = x / 4 * 220;
			if (Math.abs(targetOffset) < 4)
				targetOffset = 0;
			if (targetOffset <= -220)
				targetOffset = -220;
			if (targetOffset >= 220)
				targetOffset = 220;
			break;

		}
	}

	/**
	 * Moves offsetX toward the target by 20 per call when more than 50 away, 10 when more than 20,
	 * otherwise 5. It is clamped so it never overshoots. From 60 away the steps are 20, 10, 10, 5,
	 * 5, 5, 5.
	 */
	private void easePull() {
		if (offsetX > targetOffset) {
			if (offsetX - targetOffset > 50) {
				offsetX -= 20;
			} else if (offsetX - targetOffset > 20) {
				offsetX -= 10;
			} else {
				offsetX -= 5;
			}
			if (offsetX < targetOffset)
				offsetX = targetOffset;
		} else if (offsetX < targetOffset) {
			if (targetOffset - offsetX > 50) {
				offsetX += 20;
			} else if (targetOffset - offsetX > 20) {
				offsetX += 10;
			} else {
				offsetX += 5;
			}
			if (offsetX > targetOffset)
				offsetX = targetOffset;
		}
	}

	/**
	 * offsetX is subtracted, so a positive pull moves the launcher left.
	 */
	public static float getX() {
		return baseX - offsetX;
	}

	public static float getY() {
		return baseY;
	}

	/**
	 * deltaY keeps how far the launcher moved since the previous call, and must be taken before
	 * baseY is overwritten.
	 */
	public void setY(float y) {
		deltaY = baseY - y;
		baseY = y;

	}

	/**
	 * The target is removed only after every read of its type, and each hit uses up an arrow. Type
	 * 16 always calls loseBonus, but its score change is skipped while bonusLocked.
	 */
	private void checkHits() {
		if (TargetSpawner.targets.isEmpty())
			return;
		for (int i = 0; i < TargetSpawner.targets.size(); i++) {
			if (ImageUtils.intersects(hitBox, TargetSpawner.targets.get(i).bounds)) {
				if (TargetSpawner.targets.get(i).type == 16)
					GameConfig.loseBonus();
				if (!GameConfig.bonusLocked || TargetSpawner.targets.get(i).type != 16)
					hitTarget(i);
				SceneManager.instance.flightScene.effects.spawn(TargetSpawner.targets.get(i).type,
						(int) (baseX - offsetX), (int) baseY);
				SoundManager.playSound(ImageUtils.nextRandom(3) + 13);
				SoundManager.playSound(8);
				// hitCounts has 16 entries, so only types below 16 are counted.
				if (TargetSpawner.targets.get(i).type < 16)
					TargetSpawner.hitCounts[TargetSpawner.targets.get(i).type]++;
				TargetSpawner.targets.remove(i--);
				advanceArrow();
			}
		}
	}

	/**
	 * Points are raised by bonusPoints percent with integer division: 50 points at coinLevel 3
	 * gives 50 + 50 * 40 / 100 = 70. flightCoins is floored at 0 after a penalty.
	 */
	private void hitTarget(int index) {
		if (TargetSpawner.targets.get(index).type == 16) {
			SceneManager.instance.flightScene.popups.spawn((int) (baseX - offsetX), (int) baseY,
					penalties[GameConfig.level]);
			GameData.flightCoins += penalties[GameConfig.level];
		} else {
			int hitPoints = TargetSpawner.targets.get(index).points;
			hitPoints = hitPoints + hitPoints * bonusPoints[GameData.coinLevel] / 100;

			SceneManager.instance.flightScene.popups.spawn((int) (baseX - offsetX), (int) baseY, hitPoints);
			GameData.flightCoins += hitPoints;
		}
		if (GameData.flightCoins <= 0)
			GameData.flightCoins = 0;
	}

	/**
	 * No arrow is used while bonusLocked. With shieldLevel 0 arrows still drop, but the sprite does
	 * not change. arrows never goes below 0.
	 */
	private void advanceArrow() {
		if (GameConfig.bonusLocked)
			return;
		arrows--;
		if (GameData.shieldLevel != 0 && arrows >= 1) {
			shotIndex++;
			if (shotIndex == shotPatterns[GameData.shieldLevel].length) {
				reloading = true;
				SoundManager.playSound(1);
			} else {
				GameResources.gqSprite.setState(shotPatterns[GameData.shieldLevel][shotIndex]);
				SoundManager.playSound(0);
			}
		}
		if (arrows <= 0)
			arrows = 0;
	}

	/**
	 * Reads weaponIndex and shieldLevel as table indexes. shotIndex ends at -1 so the first hit steps
	 * to entry 0.
	 */
	public void reset() {
		reloading = false;
		shotIndex = 0;
		power = levels[GameData.weaponIndex][0];
		arrows = arrowCounts[GameData.shieldLevel];
		baseX = 240;
		baseY = 600;
		offsetX = 0;
		hitWidth = levels[GameData.weaponIndex][1];
		hitHeight = levels[GameData.weaponIndex][2];
		GameResources.gqSprite.setState(0);
		shotIndex = -1;
		targetOffset = 0;
		Log.e("打鸟极限:", arrows + "");
	}

	public void setWidth(int width) {
		hitWidth = width;
	}

	/**
	 * The first hit box ignores offsetX; later frames subtract it. update checks hits against the
	 * box from the last draw.
	 */
	public void draw(Canvas canvas) {
		if (hitBox == null) {
			hitBox = new RectF(baseX - hitWidth, baseY - hitHeight, baseX + hitWidth, baseY + hitHeight);
		} else {
			hitBox.set(baseX - offsetX - hitWidth, baseY - hitHeight, baseX + hitWidth - offsetX, baseY + hitHeight);
		}
		if (HudOverlay.active && HudOverlay.flags[2]) {
			qqSprite.draw(GameView.renderer, (int) (baseX - offsetX), (int) baseY);
			// The qq sprite plays once and then holds its last frame.
			if (qqSprite.getFrame() < qqSprite.getFrameCount() - 1)
				qqSprite.advance();
		}
		GameResources.projectileSprite.draw(GameView.renderer, (int) (baseX - offsetX), (int) baseY);
		GameResources.projectileSprite.advance();
		if (GameResources.projectileSprite.getState() == 3) {
			if (HudOverlay.flags[5]) {
				cbSprite.draw(GameView.renderer, (int) (baseX - offsetX), (int) baseY);
				cbSprite.advance();
			}
		}
		if (GameData.shieldLevel != 0) {
			// The gq sprite is shown only while more than one arrow remains.
			if (arrows > 1) {
				GameResources.gqSprite.draw(GameView.renderer, (int) (baseX - offsetX), (int) baseY);
				GameResources.gqSprite.advance();
			}

			if (reloading) {
				GameResources.xiaoguoSprite.draw(GameView.renderer, (int) (baseX - offsetX), (int) baseY);
				GameResources.xiaoguoSprite.advance();
				// When the reload animation reaches its last frame, it is rewound for the next
				// reload and reloading ends.
				if (GameResources.xiaoguoSprite.getFrame() >= GameResources.xiaoguoSprite.getFrameCount() - 1) {
					GameResources.xiaoguoSprite.setFrame(0);
					reloading = false;
				}
			}
		}
	}

	public void update() {
		checkHits();
		easePull();
	}

	public void setMode(int mode) {
		switch (mode) {
		case 0:
			GameResources.projectileSprite.setState(0);
			break;
		case 1:
			GameResources.projectileSprite.setState(1);
			break;
		case 2:
			GameResources.projectileSprite.setState(2);
			break;
		case 3:
			GameResources.projectileSprite.setState(3);
			break;
		}
	}
}

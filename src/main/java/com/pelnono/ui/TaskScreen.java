/*
 * Shows a six-slot task board that slides in from the left and lets the player view each task's
 * progress, claim its score reward, and claim a three-material bonus once the first five tasks are
 * done. Progress lives in public static arrays and fields (stageStatus, itemCollected, taskState)
 * shared with the rest of the game, while bitmaps and sprites are loaded once on the first enter.
 * enter resets layout and starts the slide-in. update animates the slide and, after the close
 * button's animation finishes, slides out and returns to the menu through ScreenManager.instance.
 * draw and onTouch read and change the shared state.
 */
package com.pelnono.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import com.dalravik.SoundManager;
import com.garralix.CraftingData;
import com.garralix.GameData;
import com.garralix.GameResources;
import com.garralix.ImageUtils;
import com.garralix.TaskManager;
import com.vallenor.AnimSprite;
import com.main.qtadn.GameView;
import com.pridalor.AnimatedSprite;
import com.pridalor.MessageBanner;
import com.pridalor.TextWrapper;

public class TaskScreen {
	AnimatedSprite[] itemSprites;
	private AnimatedSprite lockSprite, finishedSprite, closeButton;
	Bitmap lockBitmap, coinBarBitmap, specialItemBitmap, titleImage,
			doneCardBitmap, taskCardBitmap;
	private Bitmap backgroundBitmap;
	AnimSprite rewardEffect, rewardEffectAlt;
	AnimatedSprite[] numberSprites;
	Paint paint;
	Bitmap[] stepBitmaps;
	private RectF[] rewardRects;
	private RectF rewardArea;
	RectF claimArea;
	/**
	 * Per-slot claim state: -1 not yet complete, 0 ready to claim, 1 claimed; claiming moves 0 to
	 * 1 and adds the task's value to the score.
	 */
	public static int[] stageStatus = new int[] { -1, -1, -1, -1, -1, -1 };
	/**
	 * Maps each of the six slots to a row of the TaskManager tables; slot 5 reads the Alt and Hard
	 * tables instead of the normal ones for its name, description and value.
	 */
	public static int[] stageIds = new int[] { 0, 1, 2, 3, 4, 6 };
	private int selectedIndex;
	/**
	 * One row per bonus reward, holding a material index into GameResources.cImages and
	 * CraftingData, then a count, so row 0 grants 12 of material 3.
	 */
	public static int[][] rewardTable = { { 3, 12 }, { 5, 9 }, { 10, 20 } };
	/**
	 * Bonus state: -1 not earned, 0 ready to claim, 1 claimed.
	 */
	public static int taskState = -1;
	/**
	 * -1 until the player taps that slot's card, then 1; a slot at -1 draws the lock overlay.
	 */
	public static int[] itemCollected = new int[] { -1, -1, -1, -1, -1, -1 };
	boolean isSliding;
	/**
	 * Slide offsets: slideX shifts the whole panel, slideY only the close button.
	 */
	private int slideX, slideY;
	/**
	 * Reset to this value whenever the bonus is claimed.
	 */
	public static int timeLimit = 86400;

	/**
	 * Fills the shared TextWrapper, which drawScreen renders every frame, so this must run
	 * whenever selectedIndex changes or the previous task's text stays on screen.
	 */
	private void layoutDescription(int index) {
		if (index == 5) {
			TextWrapper.shared.layout(25, TaskManager.taskDescriptionsAlt[stageIds[index]], 240);
		} else {
			TextWrapper.shared.layout(25, TaskManager.taskDescriptions[stageIds[index]], 240);
		}
	}

	private void drawScreen(Canvas canvas, int offsetX, int offsetY) {
		int i;
		paint.setColor(Color.WHITE);
		// Cards stack 70 px apart; with the offsetY of -15 passed by draw, slot 0 sits at y 350
		// and slot 5 at y 700.
		for (i = 0; i < itemSprites.length; i++) {
			// draw item
			itemSprites[i].draw(canvas, offsetX + 90, (i) * 70 + offsetY + 365,
					paint);

			if (itemCollected[i] == -1) {
				// overlay for items not yet opened
				lockSprite.draw(canvas,
						(int) itemSprites[i].bounds.left + 27,
						(int) itemSprites[i].bounds.top + 29, null);
			}

			// Only the first five slots get a step label, matching the five images in stepBitmaps.
			if (i < 5) {
				// draw step
				canvas.drawBitmap(stepBitmaps[i],
						itemSprites[i].bounds.centerX() - 10,
						itemSprites[i].bounds.bottom - 17, null);
			}
		}

		// Reward icons disappear once the bonus is claimed; they follow the horizontal slide but
		// keep a fixed height, with each count drawn 55 px below its icon centre.
		if (taskState != 1) {
			// draw rewards
			for (i = 0; i < rewardRects.length; i++) {
				canvas.drawBitmap(GameResources.cImages[rewardTable[i][0]],
						rewardRects[i].centerX()
								- GameResources.cImages[rewardTable[i][0]]
										.getWidth() / 2 + offsetX,
						rewardRects[i].centerY()
								- GameResources.cImages[rewardTable[i][0]]
										.getHeight() / 2, null);

				ImageUtils.drawNumberWithIcon(canvas,
						GameResources.numberImages,
						GameResources.numberImages[13], rewardTable[i][1],
						(int) rewardRects[i].centerX() + offsetX,
						(int) rewardRects[i].centerY() + 55);
			}
		}

		// draw finished or in-progress
		if (taskState == -1) {
			// taskState -1 shows the title image, 0 plays the reward animation and advances it one
			// frame per draw, and 1 shows the finished mark beside the first reward.
			canvas.drawBitmap(titleImage,
					offsetX + rewardArea.centerX() - titleImage.getWidth() / 2,
					rewardArea.centerY() - titleImage.getHeight() / 2, null);
		} else if (taskState == 0) {
			rewardEffect.draw(GameView.renderer, (int) rewardArea.centerX()
					+ offsetX, (int) rewardArea.centerY());
			rewardEffect.advance();
		} else {
			finishedSprite.draw(canvas, offsetX + 240,
					(int) rewardRects[0].centerY(), paint);
		}

		// claim reward effect
		if (stageStatus[selectedIndex] == -1) {
			// A slot that is not complete shows the lock image and a claimable one shows the
			// looping effect; a claimed slot shows neither.
			canvas.drawBitmap(lockBitmap,
					offsetX + claimArea.centerX() - lockBitmap.getWidth() / 2
							+ 40, claimArea.centerY() - lockBitmap.getHeight()
							/ 2 - 10, paint);
		} else if (stageStatus[selectedIndex] == 0) {
			rewardEffectAlt.draw(GameView.renderer, (int) claimArea.centerX()
					+ offsetX + 40, (int) claimArea.centerY() - 10);
			rewardEffectAlt.advance();
		}

		// draw task name and description
		if (selectedIndex != 5) {
			TextWrapper.drawOutlinedText(canvas, offsetX + 260, offsetY + 395,
					18, TaskManager.taskNames[stageIds[selectedIndex]], paint);
		} else {
			TextWrapper.drawOutlinedText(canvas, offsetX + 260, offsetY + 395,
					18, TaskManager.taskNamesAlt[stageIds[selectedIndex]], paint);
		}
		TextWrapper.shared.drawLines(canvas, offsetX + 193, offsetY + 460,
				paint);

		// The task's score value, column 4 of its config row, is shown until claimed; the same
		// column is added to the score on claim.
		if (stageStatus[selectedIndex] != 1) {
			// draw value
			if (selectedIndex != 5) {
				ImageUtils.drawNumber(canvas, GameResources.numberImages,
						TaskManager.taskConfig[stageIds[selectedIndex]][4],
						offsetX + 375, offsetY + 615);
			} else {
				ImageUtils.drawNumber(canvas, GameResources.numberImages,
						TaskManager.taskConfigHard[stageIds[selectedIndex]][4],
						offsetX + 375, offsetY + 615);
			}
		}

		// The progress line is chosen by the task row id: up to 15 shows getOnceDieBirds and 16 to
		// 31 getDieBirdsByType, both with the sprite picked by config column 2; 32 to 43, 44 to
		// 55, 56 to 61 and 62 to 67 show the H and speed readouts; 68 to 79 and 80 to 91 the money
		// readouts; above 91 nothing is drawn. With stageIds as set, slot 2 maps to row 2, which
		// is at most 15, so it shows getOnceDieBirds for that row's column 2.
		if (stageStatus[selectedIndex] != 1) {
			// draw statistic
			// draw target
			if (selectedIndex != 5) {
				if (stageIds[selectedIndex] <= 31) {
					// Column 2 indexes numberSprites, which has 16 entries, so it must lie between
					// 0 and 15.
					numberSprites[TaskManager.taskConfig[stageIds[selectedIndex]][2]]
							.draw(canvas, offsetX + 220, offsetY + 570, null);

					if (stageIds[selectedIndex] <= 15) {
						TextWrapper.drawOutlinedTextFast(
								canvas,
								offsetX + 250,
								offsetY + 580,
								22,
								"目前最大: "
										+ TaskManager
												.getOnceDieBirds(
														TaskManager.taskConfig[stageIds[selectedIndex]][2])
										+ " 只。", paint);
					} else {
						TextWrapper.drawOutlinedTextFast(
								canvas,
								offsetX + 250,
								offsetY + 580,
								22,
								"目前累积: "
										+ TaskManager
												.getDieBirdsByType(TaskManager.taskConfig[stageIds[selectedIndex]][2])
										+ " 只。", paint);
					}
				} else if (stageIds[selectedIndex] <= 67) {
					if (stageIds[selectedIndex] <= 43) {
						TextWrapper.drawOutlinedTextFast(canvas, offsetX + 200,
								offsetY + 580, 25, "目前最大: "
										+ TaskManager.getOnceHMax() + " /KM。",
								paint);
					} else if (stageIds[selectedIndex] <= 55) {
						TextWrapper.drawOutlinedTextFast(canvas, offsetX + 200,
								offsetY + 580, 25, "目前累积: "
										+ TaskManager.getDayHMax() + " /KM。",
								paint);
					} else if (stageIds[selectedIndex] <= 61) {
						TextWrapper.drawOutlinedTextFast(canvas, offsetX + 200,
								offsetY + 580, 25, "目前最大: "
										+ TaskManager.getOnceSpeedMax()
										+ " /KM。", paint);
					} else if (stageIds[selectedIndex] <= 67) {
						TextWrapper.drawOutlinedTextFast(canvas, offsetX + 200,
								offsetY + 580, 25, "目前累积: "
										+ TaskManager.getDaySpeedMax()
										+ " /KM。", paint);
					}
				} else if (stageIds[selectedIndex] <= 79) {
					TextWrapper.drawOutlinedTextFast(canvas, offsetX + 200,
							offsetY + 580, 25,
							"目前最大: $ " + TaskManager.getOnceMMax(), paint);
				} else if (stageIds[selectedIndex] <= 91) {
					TextWrapper.drawOutlinedTextFast(canvas, offsetX + 200,
							offsetY + 580, 25,
							"目前累积: $ " + TaskManager.getDayMMax(), paint);
				}
			} else {
				// Slot 5 goes through the same id ranges and reads the same taskConfig rows.
				if (stageIds[selectedIndex] <= 31) {
					numberSprites[TaskManager.taskConfig[stageIds[selectedIndex]][2]]
							.draw(canvas, offsetX + 220, offsetY + 570, null);

					if (stageIds[selectedIndex] <= 15) {
						TextWrapper.drawOutlinedTextFast(
								canvas,
								offsetX + 250,
								offsetY + 580,
								22,
								"目前最大: "
										+ TaskManager
												.getOnceDieBirds(TaskManager.taskConfig[stageIds[selectedIndex]][2])
										+ " 只。", paint);
					} else {
						TextWrapper.drawOutlinedTextFast(
								canvas,
								offsetX + 250,
								offsetY + 580,
								22,
								"目前累积: "
										+ TaskManager
												.getDieBirdsByType(TaskManager.taskConfig[stageIds[selectedIndex]][2])
										+ " 只。", paint);
					}
				} else if (stageIds[selectedIndex] <= 67) {
					if (stageIds[selectedIndex] <= 43) {
						TextWrapper.drawOutlinedTextFast(canvas, offsetX + 200,
								offsetY + 580, 25, "目前最大: "
										+ TaskManager.getOnceHMax() + " /KM。",
								paint);
					} else if (stageIds[selectedIndex] <= 55) {
						TextWrapper.drawOutlinedTextFast(canvas, offsetX + 200,
								offsetY + 580, 25, "目前累积: "
										+ TaskManager.getDayHMax() + " /KM。",
								paint);
					} else if (stageIds[selectedIndex] <= 61) {
						TextWrapper.drawOutlinedTextFast(canvas, offsetX + 200,
								offsetY + 580, 25, "目前最大: "
										+ TaskManager.getOnceSpeedMax()
										+ " /KM。", paint);
					} else if (stageIds[selectedIndex] <= 67) {
						TextWrapper.drawOutlinedTextFast(canvas, offsetX + 200,
								offsetY + 580, 25, "目前累积: "
										+ TaskManager.getDaySpeedMax()
										+ " /KM。", paint);
					}
				} else if (stageIds[selectedIndex] <= 79) {
					TextWrapper.drawOutlinedTextFast(canvas, offsetX + 200,
							offsetY + 580, 25,
							"目前最大: $ " + TaskManager.getOnceMMax(), paint);
				} else if (stageIds[selectedIndex] <= 91) {
					TextWrapper.drawOutlinedTextFast(canvas, offsetX + 200,
							offsetY + 580, 25,
							"目前累积: $ " + TaskManager.getDayMMax(), paint);
				}
			}
		}

		// draw coin border
		canvas.drawBitmap(coinBarBitmap, offsetX, 800 - coinBarBitmap.getHeight(),
				paint);
		// The score readout is pinned to the bottom of the 800-unit layout and moves only
		// horizontally.
		ImageUtils.drawNumber(canvas, GameResources.numberImages,
				GameData.totalScore, offsetX + 110, 767);
	}

	/**
	 * Only swaps the card art to the done bitmap; the caller changes the state.
	 */
	private void refreshItem(int index) {
		itemSprites[index].setBitmap(doneCardBitmap);
	}

	/**
	 * Starts the slide-in: update raises slideX by 50 per frame (8 frames) and slideY by 10 (10
	 * frames) until both reach 0.
	 */
	private void resetSlide() {
		slideX = -400;
		slideY = -100;
		isSliding = true;
	}

	/**
	 * Starts the slide-out and rechecks the claims, so the menu flag ends at 1 when every slot is
	 * claimed, even if viewing all cards set it to -1 earlier in this visit.
	 */
	private void finishSlide() {
		isSliding = false;

		if(allStagesClaimed()) {
			MenuScreen.defaultState = 1;
		}
	}

	/**
	 * True only once every slot's card has been tapped.
	 */
	private boolean allItemsUnlocked() {
		for (int i = 0; i < itemCollected.length; i++) {
			if (itemCollected[i] == -1) {
				return false;
			}
		}

		return true;
	}

	private boolean allStagesClaimed() {
		for (int i = 0; i < stageStatus.length; i++) {
			if (stageStatus[i] != 1) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Runs on every enter: three 75-px-wide reward boxes 147 px apart (x 55, 202, 349), plus the
	 * claim and bonus hit areas; the selection resets to slot 0.
	 */
	private void initRects() {
		int i;

		rewardRects = new RectF[3];
		for (i = 0; i < rewardRects.length; i++) {
			rewardRects[i] = new RectF(55 + i * 147, 155, 130 + i * 147, 226);
		}

		claimArea = new RectF(200, 670, 430, 735);
		rewardArea = new RectF(170, 280, 430, 340);

		selectedIndex = 0;
		layoutDescription(selectedIndex);
	}

	/**
	 * Card art is picked from stageStatus as it stands at load time; because this runs once, later
	 * claims update the cards through refreshItem.
	 */
	private void loadImages() {
		int i;

		lockSprite = new AnimatedSprite("other/bq2.png");
		finishedSprite = new AnimatedSprite("other/wz0.png");

		stepBitmaps = new Bitmap[5];
		for (i = 0; i < stepBitmaps.length; i++) {
			stepBitmaps[i] = ImageUtils.loadBitmap("other/wz" + (i + 1) + ".png");
		}

		titleImage = ImageUtils.loadBitmap("other/biaoti.png");

		// One sprite per possible value of config column 2, 0 to 15.
		numberSprites = new AnimatedSprite[16];
		for (i = 0; i < numberSprites.length; i++) {
			numberSprites[i] = new AnimatedSprite("other/n_" + i + ".png");
		}

		coinBarBitmap = ImageUtils.loadBitmap("ui/jinqiankuang.png");
		rewardEffect = new AnimSprite("/other/hb.sprite", "/other/hb.png");
		rewardEffectAlt = new AnimSprite("/other/hb1.sprite", "/other/hb1.png");
		lockBitmap = ImageUtils.loadBitmap("other/lq.png");

		taskCardBitmap = ImageUtils.loadBitmap("other/dk2.png");
		doneCardBitmap = ImageUtils.loadBitmap("other/dk1.png");
		specialItemBitmap = ImageUtils.loadBitmap("other/teshurenwu.png");

		itemSprites = new AnimatedSprite[6];
		for (i = 0; i < itemSprites.length; i++) {
			if (stageStatus[i] == 1) {
				itemSprites[i] = new AnimatedSprite(doneCardBitmap);
			} else {
				if (i < 5) {
					itemSprites[i] = new AnimatedSprite(taskCardBitmap);
				} else {
					itemSprites[i] = new AnimatedSprite(specialItemBitmap);
				}
			}
		}
	}

	/**
	 * closeButton acts as the loaded flag, so assets load only on the first entry while layout and
	 * slide reset every time. It copies the menu's back-button bitmap, so MenuScreen.backButton
	 * must already exist.
	 */
	public void enter() {
		if (closeButton == null) {
			closeButton = new AnimatedSprite(MenuScreen.backButton.bitmap);
			backgroundBitmap = ImageUtils.loadBitmap("other/renwujiemian.png");
			paint = new Paint();

			loadImages();
		}

		initRects();
		resetSlide();
	}

	/**
	 * The background and panel follow slideX; the close button follows slideY near the top-right.
	 */
	public void draw(Canvas canvas) {
		canvas.drawBitmap(backgroundBitmap, 240 - backgroundBitmap.getWidth()
				/ 2 + slideX,
				400 - backgroundBitmap.getHeight() / 2 + 15, null);
		closeButton.draw(canvas, 480 - closeButton.getWidth() / 2 + 5,
				closeButton.getHeight() / 2 + slideY - 10, null);
		drawScreen(canvas, slideX, -15);
	}

	public void onTouch(MotionEvent event) {
		// Converts touch coordinates to layout units to match the RectF areas; the card sprites
		// and the close button test the raw event themselves.
		float x = event.getX() / GameView.scaleX;
		float y = event.getY() / GameView.scaleY;

		// Only ACTION_DOWN is handled, and the checks run in the order close button, bonus area,
		// claim area, cards, reward boxes, stopping at the first hit.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The press only starts the button's animation; update performs the close once that
			// animation finishes.
			if (closeButton.onTouch(event)) {
				closeButton.setAnimation(0);
				SoundManager.playSound(6);
				return;
			}

			if (rewardArea.contains(x, y)) {
				// Grants all three rewardTable rows to the inventory; a touch in this area is
				// consumed even when the bonus is already claimed.
				if (taskState == 0) {
					for (int i = 0; i < 3; i++) {
						CraftingData.addToInventory(rewardTable[i][0],
								rewardTable[i][1]);
					}

					timeLimit = 86400;
					taskState = 1;
					SoundManager.playSound(8);
				} else if (taskState == -1) {
					MessageBanner.show(25, "任务未完成，无法领取奖励！",
							22);
				}
				return;
			}

			if (claimArea.contains(x, y)) {
				if (stageStatus[selectedIndex] == 0) {
					SoundManager.playSound(8);
					// Once at 1, later taps on the claim area match neither branch and grant
					// nothing.
					stageStatus[selectedIndex] = 1;
					// add score
					GameData.addScore(selectedIndex != 5
							? TaskManager.taskConfig[stageIds[selectedIndex]][4]
							: TaskManager.taskConfigHard[stageIds[selectedIndex]][4]);

					refreshItem(selectedIndex);

					// The taskState != 1 check keeps a claimed bonus from becoming claimable
					// again.
					if (TaskManager.isFirstFiveDone() && taskState != 1) {
						taskState = 0;
					}

					if(allStagesClaimed()) {
						MenuScreen.defaultState = 1;
					}
				} else if (stageStatus[selectedIndex] == -1) {
					MessageBanner.show(25, "任务未完成，无法领取奖励！",
							22);
				}
				return;
			}

			for (int i = 0; i < itemSprites.length; i++) {
				if (itemSprites[i].onTouch(event)) {
					itemSprites[i].setAnimation(0);
					SoundManager.playSound(20);
					selectedIndex = i;
					// Viewing a card marks it seen for good and selects it; once all six have been
					// seen, the menu flag is set to -1.
					itemCollected[i] = 1;

					layoutDescription(i);

					if(allItemsUnlocked()) {
						MenuScreen.defaultState = -1;
					}
					return;
				}
			}

			for (int i = 0; i < rewardRects.length; i++) {
				if (rewardRects[i].contains(x, y)) {
					// Tapping a reward box shows that material's description.
					MessageBanner.show(25, CraftingData.materialDescriptions[rewardTable[i][0]], 20);
					SoundManager.playSound(20);
					return;
				}
			}

			break;
		default:
			break;
		}
	}

	public void update() {
		// update close button
		if (closeButton.isFinished()) {
			closeButton.clearFinished();
			finishSlide();
		}

		// update slide effect
		if (isSliding) {
			if (slideX < 0) {
				slideX += 50;
			} else {
				slideX = 0;
			}

			if (slideY < 0) {
				slideY += 10;
			} else {
				slideY = 0;
			}
		} else {
			// The slide-out takes 8 steps of 50 back to -400, then switches to the menu, after
			// which this update is no longer called.
			if (slideX > -400) {
				slideX -= 50;
			} else {
				slideX = -400;
				ScreenManager.instance.enterMenuScreen();
			}

			if (slideY > -100) {
				slideY -= 10;
			} else {
				slideY = -100;
			}
		}

		// update item animation
		for (int i = 0; i < itemSprites.length; i++) {
			// Clearing each card's finished flag every frame lets its tap animation play again.
			if (itemSprites[i].isFinished()) {
				itemSprites[i].clearFinished();
			}
		}
	}
}

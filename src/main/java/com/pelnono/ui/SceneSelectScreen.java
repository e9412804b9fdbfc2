/*
 * Lets the player choose one of four scenes. init loads assets once, rebuilds four row rectangles
 * on every call and sets active. The host then calls update, draw and onTouch each frame. Tapping
 * an unlocked row sets GameData.sceneIndex, and tapping a locked row shows its required height. A
 * finished back-button animation clears active, and update then returns to the menu.
 */
package com.pelnono.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import com.dalravik.SoundManager;
import com.garralix.GameData;
import com.garralix.GameResources;
import com.garralix.ImageUtils;
import com.game.tutorial.TutorialScreen;
import com.main.qtadn.GameView;
import com.pridalor.AnimatedSprite;
import com.pridalor.MessageBanner;

public class SceneSelectScreen{
	private  Bitmap backgroundBitmap;
	private  Bitmap[] sceneIcons;
	private  RectF[] sceneRects;
	private  AnimatedSprite backButton;
	boolean active;
	
	Paint paint;
	
	private  int scrollX;
	private  int scrollY;
	
	private Bitmap selectedFrame;
	private Bitmap[] sceneDescBitmaps;
	private Bitmap[] sceneNameBitmaps;
	private Bitmap lockIcon;
	

	/**
	 * A locked row shows name and description bitmaps at index i-1, so this requires
	 * sceneUnlocked[0] to differ from -1. Unlocked rows show the scene icon.
	 */
	private void drawSceneLevels(Canvas canvas, int offsetX, int offsetY) {
		for (int i = 0; i<sceneIcons.length; i++) {
			if (GameData.sceneUnlocked[i] == -1) {
				canvas.drawBitmap(sceneNameBitmaps[i-1], sceneRects[i].left+offsetX, sceneRects[i].top , null);
				canvas.drawBitmap(sceneDescBitmaps[i-1], sceneRects[i].left+offsetX+20, sceneRects[i].top+70, null);
				canvas.drawBitmap(lockIcon, sceneRects[i].left + offsetX+10, sceneRects[i].top-10, null);
			} else {
				canvas.drawBitmap(sceneIcons[i], sceneRects[i].left + offsetX-10, sceneRects[i].top - 15f, null);
			}
		}
		
		// The check mark sits 250 px right of the selected row's left edge, so sceneIndex must be
		// 0..3.
		canvas.drawBitmap(selectedFrame, sceneRects[GameData.sceneIndex].left+ offsetX+250, sceneRects[GameData.sceneIndex].top - 8, null);
	}
	
	/**
	 * A null backButton guards the one-time asset load; the rows and active are reset on every
	 * call.
	 */
	public void init() {
		if (backButton == null) {
			backButton = new AnimatedSprite(MenuScreen.backButton.bitmap);
			backgroundBitmap = ImageUtils.loadBitmap("scene/bj.png");
			sceneIcons = new Bitmap[4];
			for (int i = 0; i < sceneIcons.length; i++) {
				sceneIcons[i] = ImageUtils.loadBitmap("scene/s" + i + ".png");
			}
			// Scene 0 is never locked, so names and descriptions start at scene 1.
			sceneNameBitmaps = new Bitmap[3];
			sceneDescBitmaps = new Bitmap[3];
			for (int i = 0; i < sceneNameBitmaps.length; i++) {
				sceneNameBitmaps[i] = ImageUtils.loadBitmap("scene/name" + (i + 1) + ".png");
				sceneDescBitmaps[i] = ImageUtils.loadBitmap("scene/desc" + (i + 1) + ".png");
			}
			lockIcon = ImageUtils.loadBitmap("scene/lock.png");
			selectedFrame = ImageUtils.loadBitmap("scene/check.png");
			paint = new Paint();
		}
		// Four rows 150 apart, from y 150 to 710.
		sceneRects = new RectF[4];
		for (int i = 0; i < sceneRects.length; i++) {
			sceneRects[i] = new RectF(60, 150 + i * 150, 400, 260 + i * 150);
		}
		active = true;
	}

	private void deactivate() {
		active = false;
	}
	
	/**
	 * A finished button animation triggers its action once, because clearFinished resets it.
	 */
	public  void update() {
		
		if (backButton.isFinished()) {
			backButton.clearFinished();
			deactivate();
		}
		 if (GameResources.menuButtonSprite.isFinished()) {
				GameResources.menuButtonSprite.clearFinished();
				if (SoundManager.musicEnabled) {
					GameResources.menuButtonSprite.setBitmap(GameResources.menuImages[1]);
					SoundManager.setMusicEnabled(false);
					// Returning early means the active check waits until the next update.
					return;
				} else if (!SoundManager.musicEnabled) {
					GameResources.menuButtonSprite.setBitmap(GameResources.menuImages[0]);
					
					SoundManager.setMusicEnabled(true);
					return;
				}
			}
		 if (GameResources.z9Button.isFinished()) {
				GameResources.z9Button.clearFinished();
				if (TutorialScreen.running) {
					TutorialScreen.running = false;
					GameResources.z9Button.setBitmap(GameResources.dhImages[1]);
				} else {
					TutorialScreen.running = true;
					GameResources.z9Button.setBitmap(GameResources.dhImages[0]);
				}
		}
			 
		if (!active) {
			ScreenManager.instance.enterMenuScreen();
		}
	}

	public  void draw(Canvas canvas) {
		canvas.drawBitmap(ScreenManager.instance.menuScreen.background, 0, 0, null);
		
		canvas.drawBitmap(backgroundBitmap, 240-backgroundBitmap.getWidth()/2+scrollX, 400-backgroundBitmap.getHeight()/2, null);
		backButton.draw(canvas, backButton.getWidth() / 2 + 402, ((backButton.getHeight() / 2)+10) + scrollY,null);
		
		
		paint.setColor(0xFFFFFFFF);
		drawSceneLevels(canvas, scrollX, 0);
	}

	/**
	 * Buttons are checked first; rows are hit-tested only when no button claims the touch-down.
	 */
	public  void onTouch(MotionEvent event) {
		float eventX = event.getX() / GameView.scaleX;
		float eventY = event.getY() / GameView.scaleY;
		 switch (event.getAction()) {
   
		case MotionEvent.ACTION_DOWN:
			if (backButton.onTouch(event)) {
				backButton.setAnimation(0);
				SoundManager.playSound(6);
			} else	if (GameResources.menuButtonSprite.onTouch(event)){
					GameResources.menuButtonSprite.setAnimation(0);
					SoundManager.playSound(17);
				} else if (GameResources.z9Button.onTouch(event)) {
					GameResources.z9Button.setAnimation(0);
					SoundManager.playSound(17);
				}
			else {
				for (int i = 0; i < sceneRects.length; i++) {
					if (sceneRects[i].contains(eventX, eventY)) {
						SoundManager.playSound(20);
						if (GameData.sceneUnlocked[i] != -1) {
							GameData.sceneIndex = i;
							MessageBanner.show(30, "场景已更换!", 25);
						} else {
							// Scene 0 has no message here because it is never locked.
							switch (i) {
						
							case 1: MessageBanner.show(25, "场景未开启,需求高度:10000", 22);break;
							case 2: MessageBanner.show(25, "场景未开启,需求高度:25000", 22);break;
							case 3: MessageBanner.show(25, "场景未开启,需求高度:40000", 22);break;
						
							}
						}
					}
				}
			}
			break;
   }
 }
}

/*
 * Draws and runs the main menu, where three buttons and a music toggle slide in. Once a button's
 * animation reports finished, update records its index in pendingAction and starts the slide-out.
 * When offsetY passes 800, runPendingAction performs that button's action once.
 */
package com.game.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.dalravik.SoundManager;
import com.garralix.GameResources;
import com.garralix.ImageUtils;
import com.pelnono.ui.MenuScreen;
import com.pridalor.AnimatedSprite;
import com.t.SceneManager;

/**
 * 主菜单幕
 */
public class MainMenuScreen {

	/** 背景按钮 */
	AnimatedSprite			backgroundButton;

	/** 按钮一组 */
	AnimatedSprite[]		buttons;

	// Background
	Bitmap					dayBackground;
	Bitmap					nightBackground;

	AnimatedSprite			currentBackground;

	/** 页面位移大小 */
	private int offsetY = 1200;

	/** 页面是否正在滑入 */
	private boolean			sliding;

	/**
	 * -1 means no action; 0 to 2 match the index of the button that set it.
	 */
	private int				pendingAction	= -1;

	/**
	 * Lets runPendingAction act at most once per slide-out, although slideStep keeps calling it on
	 * every update.
	 */
	private boolean			finished;
	
	/**
	 * 页面滑出后执行选中的动作
	 */
	private void runPendingAction()
	{
		if (finished){
			return;
		}
	
		switch (pendingAction) {
		

		case 0:

			GameConfig.menuOffset = -200;

			break;

		case 1:

			SceneManager.instance.flightScene.startGame();

			SoundManager.switchMusic(ImageUtils.nextRandom(5));

			break;

		case 2:

			
			SceneManager.instance.requestAction(2);

			com.bravotix.SceneManager.sceneParts.load();

			com.bravotix.SceneManager.speedLines.load();
			
			// Mode 3 skips starting the title menu.
			if(SceneManager.mode !=3){
				SceneManager.instance.startTitleMenu();				
			}

			break;
		

		}

		finished = true;
	}

	/**
	 * 重置页面滑动
	 */
	private void resetSlide()
	{
		offsetY = 0;
		sliding = false;
		finished = false;
	}

	/**
	 * 滑动一步
	 */
	private void slideStep()
	{

		// Sliding in, the offset falls from 800 to 0 over eight updates and then stays at 0.
		if(sliding){
			if (offsetY > 0) {
				offsetY -= 100;
			}
			else {

				offsetY = 0;
			}

		}
		else
		{
			// Sliding out, the offset grows from 0 to 900 over nine updates, after which each
			// update calls runPendingAction.
			if (offsetY <= 800) {
				offsetY += 100;
			}
			else {
				runPendingAction();
			}
		}
	}

	/**
	 * 初始化主菜单
	 */
	public void init()
	{
		if (backgroundButton == null) {
			backgroundButton = new AnimatedSprite("gamemune/123.png");
			buttons = new AnimatedSprite[3];

			for (int i = 0; i < buttons.length; i++) {

				buttons[i] = new AnimatedSprite("gamemune/" + (i + 1) + ".png");
			}
		}

		// The night background is used while music is enabled and the day background otherwise.
		if(SoundManager.musicEnabled){
		
			currentBackground = new AnimatedSprite(nightBackground);
		}else{
			currentBackground = new AnimatedSprite(dayBackground);
		}
		startSlide();

	}

	/**
	 * 绘制主菜单图片
	 */
	public void draw(Canvas canvas)
	{
		// Tiles titleImage in 80-pixel squares, 6 across and 10 down, covering 480 by 800.
		for (int i = 0; i < 10; i++)
		{
			for (int j = 0; j < 6; j++)
			{
				canvas.drawBitmap(GameResources.titleImage, j * 80, i * 80, null);
			}
		}
		
		backgroundButton.draw(canvas, 240, 375 + offsetY, null);
		for (int i = 0; i < buttons.length; i++)
		{
			// Buttons sit 90 apart starting at y 305, giving 305, 395 and 485 before the slide
			// offset is added.
			buttons[i].draw(canvas, 240, 240 + 65 + (i * 90) + offsetY, null);
		}

		GameResources.menuButtonSprite.draw(canvas, 345, 570 + offsetY, null);

	}
	
	/**
	 * 触屏信号来了
	 */
	public void onTouch(MotionEvent pointerEvent)
	{
		// Touches count only while the page rests at offset 0, so nothing can be pressed
		// mid-slide.
		if (offsetY != 0)
		{
			return;
		}
		
		switch (pointerEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// On ACTION_DOWN only the first button hit starts its animation. Its action waits
			// until update sees that animation finish.
			if (buttons[0].onTouch(pointerEvent)) {
				buttons[0].setAnimation(0);
				SoundManager.playSound(17);
			}

			else if (buttons[1].onTouch(pointerEvent)) {
				buttons[1].setAnimation(0);
				SoundManager.playSound(17);

			}
			else if (buttons[2].onTouch(pointerEvent)) {
				MenuScreen.menuTimer=0;
				MenuScreen.soundPlayed=false;
				buttons[2].setAnimation(0);
				SoundManager.playSound(17);
			}

			else if (GameResources.menuButtonSprite.onTouch(pointerEvent)) {
				
				GameResources.menuButtonSprite.setAnimation(0);
				SoundManager.playSound(17);
			}
			break;

		}

	}

	/**
	 * 更新
	 */
	public void update()
	{
		slideStep();

		if (buttons[0].isFinished())
		{
			buttons[0].clearFinished();
			pendingAction = 0;
			resetSlide();
		}

		if (buttons[1].isFinished())
		{

			buttons[1].clearFinished();
			pendingAction = 1;
			resetSlide();
		}

		if (buttons[2].isFinished())
		{
			buttons[2].clearFinished();
			pendingAction = 2;
			resetSlide();
		}

		if (GameResources.menuButtonSprite.isFinished()) 

		{
			GameResources.menuButtonSprite.clearFinished();
			// Toggles music: the sprite shows menuImages[1] when music is switched off and
			// menuImages[0] when it is switched on.
			if(SoundManager.musicEnabled){
			
				GameResources.menuButtonSprite.setBitmap(GameResources.menuImages[1]);
				SoundManager.setMusicEnabled(false);
			}else if(!SoundManager.musicEnabled){
				
				GameResources.menuButtonSprite.setBitmap(GameResources.menuImages[0]);
				SoundManager.setMusicEnabled(true);
			}
			
		}
		
	}

	/**
	 * 开始滑入页面
	 */
	public void startSlide()
	{
		
			// Places the page 800 below its rest position and clears any pending action, so the
			// slide-in runs before anything can be pressed.
			pendingAction = -1;
			offsetY = 800;
			sliding = true;
			finished = false;
	}
}

/*
 * Shows tutorial pages one at a time while running is set. unlockPage marks a page open and
 * current, and drawPage paints that page over a tiled background. A tap inside GameData.screenRect
 * makes onTouch close the page or advance it. Pages 5 to 8 and 9 to 10 chain together; other pages
 * close after one tap.
 */
package com.game.tutorial;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.garralix.GameData;
import com.garralix.GameResources;
import com.garralix.ImageUtils;
import com.main.qtadn.GameView;

/**
 * 教程幕
 */
public class TutorialScreen {

	/** 是否运行 */
	public static boolean			running			= false;

	/** 教程图片 */
	private static Bitmap[]		pageImages;
	
	/** 什么教程 */
	public static boolean[]		pageUnlocked		= new boolean[13];
	
	/** 当前教程 */
	public static int			currentPage;

	public static boolean		pageFlag			= false;
	
	public static boolean pageShowing		= false;
	
	/**
	 * 载入教程图片
	 */
	public static void loadPages()
	{
		// Eleven images: 0–4 come from dh/bz0–bz4.jpg, 5–6 from help/b1–b2.png, 7–8 from
		// dh/bz5–bz6.jpg and 9–10 from help/b3–b4.png.
		pageImages = new Bitmap[11];
		for (int i = 0; i < pageImages.length; i++) {
			if (i < 5) {
				pageImages[i] = ImageUtils.loadBitmap("dh/bz" + i + ".jpg");
			}else if((i>=5)&&(i<7)){
			
				
					pageImages[i] = ImageUtils.loadBitmap("help/b" + (i-4) + ".png");
			
			}else if((i>=7)&&(i<9)){
			
				pageImages[i] = ImageUtils.loadBitmap("dh/bz" + (i-2) + ".jpg");
				
			}else{
			
				
				pageImages[i] = ImageUtils.loadBitmap("help/b" + (i-6) + ".png");
			
		}
		}
	}

	/**
	 * 第几页
	 */
	public static void unlockPage(int page)
	{
		
		// Does nothing while the tutorial isn't running.
		if (running) {
			pageShowing=true;
			pageUnlocked[page] = true;
			currentPage = page;
		}
	}

	/**
	 * 画教程内容
	 */
	public static void drawPage(Canvas canvas)
	{
		if (running)
		{
			// A locked current page shows nothing.
			if (!pageUnlocked[currentPage]) {
				return;
			}

			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 6; j++) {
					canvas.drawBitmap(GameResources.titleImage, j * 80, i * 80, null);
				}
			}
			canvas.drawBitmap(pageImages[currentPage], 0f, 0f, null);

		}
		
		
	}

	/**
	 * 触屏信号来了
	 */
	public static boolean onTouch(MotionEvent pointerEvent)
	{
		// Divides by GameView's scale factors to turn screen pixels into game coordinates before
		// the hit test.
		float pointerX = pointerEvent.getX() / GameView.scaleX;
		float pointerY = pointerEvent.getY() / GameView.scaleY;

		if (running) {
			switch (pointerEvent.getAction()) {
			

			case MotionEvent.ACTION_DOWN:
				if (GameData.screenRect.contains(pointerX, pointerY)) {

					if (currentPage == 5) {
						
						lockPage(currentPage);
						unlockPage(6);

						return true;
					}
					
					if (currentPage == 6) {
						lockPage(currentPage);
						unlockPage(7);

						return true;
					}
					
					if (currentPage == 7) {
						
						lockPage(currentPage);
						unlockPage(8);
						return true;
					}


					if (currentPage == 9) {
						
						lockPage(currentPage);
						unlockPage(10);
						return true;
					}


					// Pages outside the chains close here, and so do the chains' last pages, 8 and
					// 10. Returning true tells the caller the touch was used; false means it was
					// not.
					if (pageUnlocked[currentPage]) {
						lockPage(currentPage);

						return true;
					}
				}

				break;
			
			}
			
		}
		return false;

	}

	/**
	 * 关闭某页
	 */
	private static void lockPage(int page)
	{
		// Closing a page also clears pageShowing.
		pageShowing=false;
		pageUnlocked[page] = false;
	}

}

/*
 * Screen for browsing fifteen weapon slots, each with up to five craftable parts, equipping an
 * unlocked weapon, and paying gold to finish the part now being crafted. enter() builds the hit
 * rectangles, loads assets on first use and sets state 0; the host then calls update, draw and
 * onTouch every frame. The static state routes all three calls either to the slot grid (0) or to a
 * CraftPanel (1), opened by tapping a part that is neither in progress nor finished. Button taps
 * only start an animation; update acts once that animation reports finished, so a back tap clears
 * active and a later update returns to the menu.
 */
package com.pelnono.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import com.dalravik.SoundManager;
import com.garralix.CraftingData;
import com.garralix.GameData;
import com.garralix.GameResources;
import com.garralix.ImageUtils;
import com.game.tutorial.TutorialScreen;
import com.vallenor.AnimSprite;
import com.main.qtadn.GameView;
import com.pridalor.AnimatedSprite;
import com.pridalor.MessageBanner;
import com.pridalor.TextWrapper;
import com.calveto.SaveData;
import com.belvilio.PaymentOverlay;

public class CraftScreen{

	boolean active;
	private  Bitmap titleBitmap;
	Bitmap[] partBitmaps;
	private  int scrollX;
	private  int scrollY;
	private Bitmap[]armBitmaps;
	private  AnimatedSprite backButton;
	private AnimatedSprite selectButton;
	private  RectF[] slotRects;
	private  RectF[] recipeRects;
	/**
	 * Static, so it is shared by every instance; 0 is the slot grid and 1 is the part panel, and
	 * enter() always resets it to 0.
	 */
	public static int state=0;
	 CraftPanel weaponPanel;
	 Bitmap overlayBitmap;
	RectF confirmRect;
	RectF cancelRect;
	RectF backRect;
	/**
	 * Index 0..14 shared by slotRects, itemGroups, weaponNamesAndDescriptions and expThresholds;
	 * initLayout resets it to 0.
	 */
	int selectedSlot;
	/**
	 * Lines of the confirm dialog text, rebuilt each time the craft button opens the dialog.
	 */
	String[] tooltipLines;
	Bitmap badgeLocked;
	Bitmap badgeInProgress;
	Bitmap badgeDone;
	private AnimatedSprite slotIcon;
	Paint paint;
	RectF craftButtonRect;
	Bitmap goldFrame;
	/**
	 * Price computed when the dialog opens and read later by tryCraft.
	 */
	int costGold;
	/**
	 * While true, a touch-down is checked only against confirmRect and cancelRect.
	 */
	boolean confirming;
	private AnimSprite effectSprite;
	/**
	 * The panel is created once and reused; enter receives the item id, and setting state to 1
	 * sends the next draw, touch and update to the panel.
	 */
	private void openPanel(int itemIndex) {
		if (weaponPanel ==null){
			weaponPanel = new CraftPanel();
			
		}
		weaponPanel.enter(itemIndex);
		state=1;
	}
	private void drawMain(Canvas canvas, int offsetX, int offsetY) {
		for (int i = 0; i<15; i++) {
			if (CraftingData.groupUnlocked[i] == -1) continue;
			// Weapon image centred in its slot; the slot grid moves with offsetX but never with
			// offsetY.
			canvas.drawBitmap(armBitmaps[i], slotRects[i].centerX() - armBitmaps[i].getWidth() / 2 + offsetX, slotRects[i].centerY() - armBitmaps[i].getHeight() / 2, null);
			
			if(GameData.weaponIndex==i){
				slotIcon.draw(canvas,(int) slotRects[i].right - slotIcon.getWidth() / 2 + offsetX, (int) slotRects[i].bottom - slotIcon.getHeight() / 2, paint);
			}
		}
		// Iterates the selected group's item ids; recipeRects has five entries, so a group may
		// hold at most five items.
		for (int i = 0; i<CraftingData.itemGroups[selectedSlot].length; i++) {
			canvas.drawBitmap(partBitmaps[CraftingData.itemGroups[selectedSlot][i]], offsetX+recipeRects[i].centerX() - 35f, offsetY+recipeRects[i].centerY() - 35f, paint);
			// The running timer is drawn over the part that matches the item currently being
			// crafted.
			if (CraftingData.itemGroups[selectedSlot][i]==CraftingData.currentItem){
				drawTimeBadge(canvas,(int)( offsetX+recipeRects[i].centerX()), (int)(offsetY+recipeRects[i].centerY()));
			}
			
			// Item status -1, 0 and 1 each choose a corner badge; any other value draws none.
			if (CraftingData.itemStatus[CraftingData.itemGroups[selectedSlot][i]] == -1)
				canvas.drawBitmap(badgeLocked,offsetX+recipeRects[i].right - 15f, recipeRects[i].top - 15f, null);
			else if (CraftingData.itemStatus[CraftingData.itemGroups[selectedSlot][i]] == 0) 
			{
				canvas.drawBitmap(badgeInProgress, offsetX+recipeRects[i].right - 15f, recipeRects[i].top - 15f, null);
			}
			else if(CraftingData.itemStatus[CraftingData.itemGroups[selectedSlot][i]] == 1) 
			{
				canvas.drawBitmap(badgeDone, offsetX+recipeRects[i].right - 15f, recipeRects[i].top - 15f, null);
			}
		}
		
		paint.setColor(0xFFFFFFFF);
		selectButton.draw(canvas, offsetX+375, offsetY+720-20, null);
		
		// The selection highlight is drawn through GameView.renderer and advanced one frame per
		// draw.
		MenuScreen.selectionSprite.draw(
				 GameView.renderer,
				(int)slotRects[selectedSlot].centerX()+offsetX,(int)slotRects[selectedSlot].centerY());
MenuScreen.selectionSprite.advance();
		// Second pass redraws the equipped marker so it sits on top of the selection highlight.
		for (int i = 0; i<15; i++) {
			if (CraftingData.groupUnlocked[i] == -1) continue;
			
			if(GameData.weaponIndex==i){
				slotIcon.draw(canvas, (int) slotRects[i].right - slotIcon.getWidth() / 2+ offsetX,(int)slotRects[i].bottom - slotIcon.getHeight() / 2 , paint);
			}
		}
		
		TextWrapper.drawOutlinedText(canvas,offsetX+115-15,558,25,CraftingData.weaponNamesAndDescriptions[selectedSlot][0],paint);//名稱
		TextWrapper.drawOutlinedText(canvas,offsetX+387-15,558,28,CraftingData.expThresholds[selectedSlot]+" M",paint);
		// Draws the description that was last laid out by initLayout or by a slot tap.
		TextWrapper.shared.drawLines(canvas, offsetX + 60, offsetY+627-20+5, paint);//描述
		
		// A currentItem of -1 means nothing is being crafted, so no timer row is drawn.
		if (CraftingData.currentItem != -1) {
			canvas.drawBitmap(partBitmaps[CraftingData.currentItem], offsetX+80-35, 660f, paint);
			drawTimeBadge(canvas, offsetX+80, 695);
			// Shown only while PaymentOverlay.active, the same condition that enables the craft
			// button tap.
			if(PaymentOverlay.active){
                             effectSprite.draw(GameView.renderer,offsetX+170,offsetY+710);
                            effectSprite.advance();
				}
		}
		canvas.drawBitmap(goldFrame, offsetX, 800-goldFrame.getHeight(), paint);
		// Gold shown is GameData.totalScore, the same value tryCraft deducts from.
		ImageUtils.drawNumber(canvas, GameResources.numberImages,GameData.totalScore, offsetX+110, 800-33);
	}
	

	/**
	 * Draws each line four times in black, shifted one pixel left, right, down and up, and then
	 * once in white to give an outline; lines sit 25 px apart, e.g. startY 350 gives 350, 375,
	 * 400.
	 */
	private void drawOutlinedLines(Canvas canvas, int cx, int startY, Paint paint) {
		for (int i = 0; i < tooltipLines.length; i++) {
			paint.setTextSize(20);
			paint.setColor(0xFF000000);
			canvas.drawText(tooltipLines[i], cx-1, startY+i*25, paint);
			canvas.drawText(tooltipLines[i], cx+1, startY+i*25, paint);
			canvas.drawText(tooltipLines[i], cx, 1+startY + i*25, paint);
			canvas.drawText(tooltipLines[i], cx, -1+startY + i*25, paint);
			paint.setColor(0xFFFFFFFF);
			canvas.drawText(tooltipLines[i], cx, startY + i*25, paint);
		}
	}

	/**
	 * Draws a translucent black 70x30 box centred on the point, then the craft timer as "mm : ss".
	 * For example, craftTimer 125 gives "02 : 05". Minutes are not wrapped at 60, so 3700 gives
	 * "61 : 40".
	 */
	private void drawTimeBadge(Canvas canvas, int centerX, int centerY) {
		paint.setColor(0xFF000000);
		paint.setAlpha(100);
		canvas.drawRect(centerX-35, centerY-15, centerX+35, centerY+15, paint);
		paint.setColor(0xFFFFFFFF);
		paint.setAlpha(225);
		String minutes =CraftingData.craftTimer / 60 < 10 ? ("0"+CraftingData. craftTimer / 60) : (""+CraftingData. craftTimer / 60);
		String seconds =CraftingData.craftTimer % 60 < 10 ? ("0"+CraftingData. craftTimer % 60) : (""+CraftingData. craftTimer % 60);
		TextWrapper.drawOutlinedText(canvas, centerX, centerY+10, 18,minutes+" : "+seconds, paint);
	}
	
	private void activate() {
		active = true;
	}
	
	/**
	 * Reloads the character assets for the equipped weapon; update then sees active false and
	 * switches to the menu.
	 */
	private void deactivate() {
		GameResources.loadCharacter(GameData.weaponIndex);
		active = false;
	}
	
	/**
	 * Builds a 5x3 grid of 70x70 cells, 80 px apart across and 90 px apart down. Slot i sits at
	 * column i%5 and row i/5; slot 7 gets column 2, row 1, which gives left 207, top 218, right
	 * 277, bottom 288.
	 */
	private  void initLayout() {
		
		
		slotRects = new RectF[15];
		for (int i = 0; i < slotRects.length; i++) {
			slotRects[i] = new RectF(47+(i%5)*80, 175-20-20+(i/5)*90-7, 47+70+(i%5)*80, 245-20-20+(i/5)*90-7);
		}
		// A single row of five 70x70 part cells at y 438, below the bottom slot row, which ends at
		// 378.
		recipeRects = new RectF[5];
		for (int i = 0; i < recipeRects.length; i++) {
			recipeRects[i] = new RectF(45+(i*80), 438, 45+70+(i*80), 438+70);
		}
		selectedSlot = 0;
		craftButtonRect = new RectF(120, 660, 220, 740);
		// Shows slot 0's description and refreshes item status and group unlocks, so the first
		// draw reflects current crafting data.
		TextWrapper.shared.layout(18, CraftingData.weaponNamesAndDescriptions[selectedSlot][1], 375);
		CraftingData.refreshItemStatus();
		CraftingData.updateGroupUnlocks();
	}
	
	/**
	 * Part images are indexed by item id (0..62) and weapon images by slot (0..14).
	 */
	private  void loadBitmaps() {
		goldFrame =ImageUtils.loadBitmap("ui/jinqiankuang.png");
		slotIcon = new AnimatedSprite("rest/zhuang.png");
		badgeDone =ImageUtils.loadBitmap("rest/zhuangbei2.png");
		badgeInProgress = ImageUtils.loadBitmap("rest/zhuangbei4.png");
		badgeLocked = ImageUtils.loadBitmap( "rest/zhuangbei3.png");
		partBitmaps = new Bitmap[63];
		for (int i = 0; i < partBitmaps.length; i++) {
			partBitmaps[i] = ImageUtils.loadBitmap(("lingjian/" + i + ".png"));
		}
		selectButton = new AnimatedSprite("rest/zhuangbei.png");
		armBitmaps = new Bitmap[15];
		for (int i = 0; i < armBitmaps.length; i++) {
			armBitmaps[i] = ImageUtils.loadBitmap("arms/" + i + ".png");
		}
		effectSprite = new AnimSprite("/rest/js.sprite", "/rest/js.png");
	}
	
	/**
	 * Layout and crafting status are rebuilt on every entry; assets load only on the first entry,
	 * with a null backButton as the guard.
	 */
	public  void enter() {
		initLayout();
		if (backButton == null) {
			backButton = new AnimatedSprite(MenuScreen.backButton.bitmap);
			titleBitmap = ImageUtils.loadBitmap( "rest/wuqijiemian.png");
			overlayBitmap = ImageUtils.loadBitmap("other/al.png");
			cancelRect = new RectF(361, 268, 421,324+4);
			confirmRect = new RectF(180, 465, 295, 530);
			backRect = new RectF(231, 744, 480, 800);
			paint = new Paint();
			loadBitmaps();
		}
		state = 0;
		activate();
	}

	public  void draw(Canvas canvas) {
		canvas.drawBitmap(ScreenManager.instance.menuScreen.background, 0, 0, null);
		canvas.drawBitmap(titleBitmap,
			 	240-titleBitmap.getWidth()/2+scrollX,
			  400-titleBitmap.getHeight()/2,
			  null
			  );
		drawMain(canvas, scrollX, 0);
		// The payment sprite appears while the weapon-equipped flag is false and the overlay is
		// ready, and its state is forced to 1 before drawing.
		if(!SaveData.weaponEquipped&&PaymentOverlay.ready){
			if(GameResources.payLbSprite.getState() !=1){
                            GameResources.payLbSprite.setState(1);
                          }
                             GameResources.payLbSprite.draw(GameView.renderer,480+scrollX,800);
                            GameResources.payLbSprite.advance();
                              }
		
		
		switch (state) {
   
		case 0:
			
			
			backButton.draw(canvas, backButton.getWidth() / 2 + 402, (backButton.getHeight() / 2)+10 + scrollY,null);
			// The nested loops cover only the tile draw: 6x10 tiles at 80 px fill 480x800, after
			// which the dialog bitmap and the text are drawn once.
			if (confirming) {
				// dim the whole screen behind the confirm dialog
				for (int i = 0; i < 10; i++) 
					for (int j = 0; j < 6; j++) 
						canvas.drawBitmap(GameResources.titleImage, j*80, i*80, null);
						canvas.drawBitmap(overlayBitmap, 240-overlayBitmap.getWidth()/2, 400-overlayBitmap.getHeight()/2, null);
						drawOutlinedLines(canvas, 90, 350, paint);
				
			}
			break;
		case 1:
			weaponPanel.draw(canvas);
			break;
   }
  }
	/**
	 * Dividing by the view scale maps touches into the 480x800 layout space that every rectangle
	 * uses.
	 */
	public  void onTouch(MotionEvent event) {
		float eventX = event.getX() / GameView.scaleX;
		float eventY = event.getY() / GameView.scaleY;
		switch (state) {
   
		case 0:
			 switch (event.getAction()) {
   
			case MotionEvent.ACTION_DOWN:
				// The break ends the touch here, so while the dialog is open no other control
				// reacts.
				if (confirming) {
					if (confirmRect.contains(eventX, eventY)) {
						tryCraft();
						
					} else if (cancelRect.contains(eventX, eventY)) {
						SoundManager.playSound(17);
						confirming = false;
					}
					break;
				} else {
					// The craft button responds only while a part is being crafted and the payment
					// overlay is active.
					if (CraftingData.currentItem != -1 && PaymentOverlay.active) 
					{
						if (craftButtonRect.contains(eventX, eventY)) 
						{
							SoundManager.playSound(17);
							confirming = true;
							// Whole minutes times 5000, with leftover seconds dropped: 125 s costs
							// 2*5000 = 10000, and under 60 s costs 0.
							costGold = CraftingData.craftTimer / 60 * 5000;
							String tip = "不要无聊的等待！/点击确认立刻完成制造！/需要"+costGold+"金币。";
							if (tooltipLines != null) {
								for (int i = 0; i < tooltipLines.length; i++) {
									tooltipLines[i] = null;
								}
								tooltipLines = null;
							}						
							// '/' marks the forced line breaks, and text wraps at a width of 300.
							tooltipLines = TextWrapper.wrapText(20, tip, '/', 300);
						}
					}
				}
				// A touch that opened the dialog still falls through to these checks. Hitting
				// backRect ends the touch whether or not the overlay opens.
				if (backRect.contains(eventX, eventY)) {
					   if(!SaveData.weaponEquipped&&PaymentOverlay.ready){
					    PaymentOverlay.open(2);
				          }
					   break;
				        } else if (backButton.onTouch(event)) {
					backButton.setAnimation(0);
					SoundManager.playSound(6);
					break;
				}
				
				else if (GameResources.z9Button.onTouch(event)) {
						GameResources.z9Button.setAnimation(0);
						SoundManager.playSound(17);
						break;
					}
				 else if (GameResources.menuButtonSprite.onTouch(event)){
					GameResources.menuButtonSprite.setAnimation(0);
					SoundManager.playSound(17);
					break;
				}  else if (selectButton.onTouch(event)){
					selectButton.setAnimation(0);
					SoundManager.playSound(17);
					break;
				} 
	
			 
				// A tap on any slot selects it, locked groups included, and refreshes the
				// description; equipping happens only through the select button.
				for (int i = 0; i < slotRects.length; i++) {
					if (slotRects[i].contains(eventX, eventY)) {
						selectedSlot = i;
						SoundManager.playSound(20);
						TextWrapper.shared.layout(18, CraftingData.weaponNamesAndDescriptions[selectedSlot][1], 375);
					}
				}
				for (int i = 0; i<CraftingData.itemGroups[selectedSlot].length; i++) {
					if (recipeRects[i].contains(eventX, eventY)) {
						SoundManager.playSound(20);
						// The part being crafted and finished parts (status 1) only show a banner;
						// any other part opens the panel and unlocks tutorial page 3.
						if (CraftingData.itemGroups[selectedSlot][i] == CraftingData.currentItem) {
							MessageBanner.show(20, "配件制作未完成！", 25);
						} else {
							if (CraftingData.itemStatus[CraftingData.itemGroups[selectedSlot][i]] == 1) {
								MessageBanner.show(20, "配件已制作完成！", 25);
							} else {
								openPanel(CraftingData.itemGroups[selectedSlot][i]);
								TutorialScreen.unlockPage(3);
							}
						}
					}
				}
				break;
   
			} break;
   

		case 1:
			weaponPanel.onTouch(event);
			break;
   }
  }
	/**
	 * With too little gold, payment overlay 1 opens and the dialog stays up. Otherwise the cost is
	 * deducted, the current item is finished and the dialog closes.
	 */
	public void tryCraft(){
		if(GameData.totalScore<costGold){
			PaymentOverlay.open(1);
		}else{
			GameData.totalScore-=costGold;
			CraftingData.finishItem(CraftingData.currentItem);
			MessageBanner.show(15, "制造完成",26);
			confirming=false;
		}
	}
	public  void update() {
		switch (state) {
   
		case 0:
			 
			if (selectButton.isFinished()) {
				selectButton.clearFinished();
				// The select button equips the selected weapon only if its group is unlocked.
				if (CraftingData.groupUnlocked[selectedSlot] != -1) {
					GameData.weaponIndex = selectedSlot;
				} else {
					MessageBanner.show(25, "武器制作未完成！", 25);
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
			if (backButton.isFinished()) {
				backButton.clearFinished();
				deactivate();
			}
			
				// Toggling music breaks out of the switch, so the active check below waits until
				// the next update.
				if (GameResources.menuButtonSprite.isFinished()) {
					GameResources.menuButtonSprite.clearFinished();
					if (SoundManager.musicEnabled) {
						GameResources.menuButtonSprite.setBitmap(GameResources.menuImages[1]);
						SoundManager.setMusicEnabled(false);
						break;
					} else if (!SoundManager.musicEnabled) {
						GameResources.menuButtonSprite.setBitmap(GameResources.menuImages[0]);
						
						SoundManager.setMusicEnabled(true);
						break;
					}
				}
			
			
			 
			// Set false by deactivate after the back animation; this update leaves for the menu.
			if (!active) {
				ScreenManager.instance.enterMenuScreen();
				return;
			}
			
			break;
   

		case 1:
			weaponPanel.update();
			break;
   }
  }
}

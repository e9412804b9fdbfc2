/*
 * Shows a crafting panel for one recipe on a 480 by 800 logical screen, with up to three material
 * slots showing owned against required counts, a description of the selected material and a
 * confirm button. enter() must run before draw(), update() or onTouch(), because it loads the
 * bitmaps and builds the rectangles they use. onTouch() starts the button animation, and update()
 * acts once that animation finishes. It then either crafts by paying the sell price, hands off to
 * the dialog handler when an item is already set, or switches to the shortage state. In that state
 * draw() shows a message built from the missing list, and buyMissing() pays totalCost to fill the
 * gaps.
 */
package com.pelnono.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.dalravik.SoundManager;
import com.garralix.CraftingData;
import com.garralix.GameData;
import com.garralix.GameResources;
import com.garralix.ImageUtils;
import com.game.dialog.DialogHelper;
import com.vallenor.AnimSprite;
import com.main.qtadn.GameView;
import com.pridalor.AnimatedSprite;
import com.pridalor.MessageBanner;
import com.pridalor.TextWrapper;
import com.belvilio.PaymentOverlay;

import java.util.Vector;

public class CraftPanel {
	/**
	 * Starts at 0, which matches neither readyState nor lackState, so before enter() touches are
	 * ignored and no shortage overlay is drawn.
	 */
	int state = 0;
	final int readyState = 1;
	final int lackState = 2;
	/**
	 * Static so that replaceCurrentItem() can read the recipe chosen in the last enter().
	 */
	static int equipIndex;//武器编号
	int selected;
	/**
	 * A recipe must have at most three entries, because draw() and onTouch() index these
	 * rectangles by recipe entry.
	 */
	RectF[] slots;
	RectF panelRect;
	RectF buyRect ;
	RectF cancelRect;
	Bitmap panel;
	Bitmap okIcon;
	Bitmap lackIcon;
	Bitmap failPanel;
	AnimSprite selectionMarker;
	AnimatedSprite button;
	Paint paint;
	String[] infoLines = null;
	int lineSpacing;
	int textSize;
	
	/**
	 * Passes '/' as the separator to TextWrapper and records the size for drawInfo() and
	 * drawLack(); rows sit size plus 5 pixels apart, so size 20 puts rows at y, y+25 and y+50.
	 */
	private void layoutText(int size, String text, int width) {
		infoLines = TextWrapper.wrapText(size, text, '/', width);
		this.textSize = size;
		this.lineSpacing = size + 5;
	}
	/**
	 * Uses the textSize and lineSpacing from the last layoutText(); infoLines is set by enter()
	 * before any draw.
	 */
	private void drawInfo(Canvas g, int x, int y, Paint p) {
		for (int i = 0; i < infoLines.length; ++i) {
			p.setTextSize(textSize);
			//先绘制黑色描边，再绘制白色文字
			p.setColor(Color.BLACK);
			g.drawText(infoLines[i], x - 1, i * lineSpacing + y, p);
			g.drawText(infoLines[i], x + 1, i * lineSpacing + y, p);
			g.drawText(infoLines[i], x, i * lineSpacing + y + 1, p);
			g.drawText(infoLines[i], x, i * lineSpacing + y - 1, p);
			p.setColor(Color.WHITE);
			g.drawText(infoLines[i], x, i * lineSpacing + y, p);
		}
	}
	/**
	 * Shares textSize and lineSpacing with drawInfo(); lackText is wrapped at size 20, the same
	 * size every layoutText() call here uses, so its rows line up.
	 */
	private void drawLack(Canvas g, int x, int y, Paint p) {
		for (int i = 0; i < lackText.length; ++i) {
			p.setTextSize(textSize);
			p.setColor(Color.BLACK);
			g.drawText(lackText[i], x - 1, i * lineSpacing + y, p);
			g.drawText(lackText[i], x + 1, i * lineSpacing + y, p);
			g.drawText(lackText[i], x, i * lineSpacing + y + 1, p);
			g.drawText(lackText[i], x, i * lineSpacing + y - 1, p);
			p.setColor(Color.WHITE);
			g.drawText(lackText[i], x, i * lineSpacing + y, p);
		}
	}
	/**
	 * Swaps the item in CraftingData.currentItem for the recipe at equipIndex: the old recipe's
	 * materials return to the inventory, its sell price is credited and the new price is debited.
	 * The funds check compares only the new price with the score before the credit; with 600
	 * points, an old price of 300 and a new one of 500 it passes and leaves 400. If it fails, the
	 * payment overlay opens and nothing changes.
	 */
	public static void replaceCurrentItem() {
			if(GameData.totalScore >= CraftingData.sellPrices[equipIndex]) {
				//获得物品
				for (int i = 0; i < CraftingData.recipes[CraftingData.currentItem].length; ++i) {
					CraftingData.addToInventory(CraftingData.recipes[CraftingData.currentItem][i][0], CraftingData.recipes[CraftingData.currentItem][i][1]);
				}
				GameData.addScore(CraftingData.sellPrices[CraftingData.currentItem]);
				GameData.addScore(-CraftingData.sellPrices[equipIndex]);
				CraftingData.startCrafting(equipIndex);
				CraftingData.refreshItemStatus();
				CraftScreen.state = 0;
			} else {
				PaymentOverlay.open(1);
			}
	}
	/**
	 * Each recipe entry is a pair of material id and required count; returns false at the first
	 * entry the inventory cannot cover, and true for an empty recipe.
	 */
	private boolean hasEnoughMaterials() {
		for (int i = 0; i < CraftingData.recipes[equipIndex].length; ++i) {
			if (!CraftingData.hasEnough(CraftingData.recipes[equipIndex][i][1], 
					CraftingData.inventory[CraftingData.recipes[equipIndex][i][0]])) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Sets CraftScreen.state to 0; this is how the panel is left both after crafting and after a
	 * tap outside it.
	 */
	private void resetState() {
		CraftingData.refreshItemStatus();
		CraftScreen.state = 0;
	}
	/**
	 * clearFinished() makes each finished button animation trigger this branch only once. With
	 * enough materials and currentItem set, it posts message -2 to DialogHelper's handler instead
	 * of crafting. With currentItem at -1 it crafts only if the score covers the sell price, and
	 * otherwise opens the payment overlay. A shortage switches to lackState, so draw() shows the
	 * purchase prompt.
	 */
	public void update() {
		if(button.isFinished()) {
			button.clearFinished();
			if(hasEnoughMaterials()) {
				if(CraftingData.currentItem != -1) {
					if(DialogHelper.instance == null) {
						Log.e("类为空", "----------------------");
					} else {
						DialogHelper.instance.handler.sendEmptyMessage(-2);
					}
				} else {
					if(GameData.totalScore >= CraftingData.sellPrices[equipIndex]) {
						CraftingData.startCrafting(equipIndex);
						GameData.totalScore -= CraftingData.sellPrices[equipIndex];
						resetState();
					} else {
						PaymentOverlay.open(1);
					}
				}
			} else {
				state = lackState;
			}
		}
	}
	
	public void enter(int index) {
		// Bitmaps and sprites load only on the first enter() and are kept for later entries.
		if(panel == null) {
			selectionMarker = new AnimSprite("/rest/daxuanze.sprite", "/rest/daxuanze.png");
			panel = ImageUtils.loadBitmap("rest/zhuangbei6.png");
			button = new AnimatedSprite("rest/zhuangbei5.png");
			okIcon = ImageUtils.loadBitmap("rest/zhuangbei2.png");
			lackIcon = ImageUtils.loadBitmap("rest/zhuangbei3.png");
			failPanel = ImageUtils.loadBitmap("other/al.png");
		}
		// Centers the panel at (240, 400), the middle of the 480 by 800 area that draw() tiles.
		panelRect = new RectF(240 - panel.getWidth()/2,
				400 - panel.getHeight()/2,
				panel.getWidth()/2 + 240,
				panel.getHeight()/2 + 400);
		slots = new RectF[3];
		for (int i = 0; i < 3; ++i) {
			// Slot i spans x from 114+88i to 188+88i, so slot 2 runs from 290 to 364, all at y 272
			// to 344.
			slots[i] = new RectF(114 + i * 88,272,188+i*88,344);
		}
		paint = new Paint();
		equipIndex = index;
		selected = 0;
		layoutText(20, CraftingData.materialDescriptions[CraftingData.recipes[equipIndex][selected][0]], 250);
		// The field initializer means missing is never null here, so it is always replaced;
		// together with clearing totalCost and lackText, this makes the next draw() recompute the
		// shortage.
		if(missing != null) {
			missing = null;
			missing = new Vector();
		}
		totalCost = 0;
		if(lackText != null) {
			for (int i = 0; i < lackText.length; ++i) {
				lackText[i] = null;
			}
			lackText  = null;
		}
		cancelRect = new RectF(361,268,421,328);
		buyRect = new RectF(180,465,115+180,530);
		state = readyState;
		Log.v("star", "初始化完成");
		Log.e("配件ID================", ""+equipIndex);
	}
	/**
	 * Tiles a 6 by 10 grid of 80-pixel images over the screen first, then draws the panel and
	 * button on top.
	 */
	public void draw(Canvas g) {
		for (int i = 0; i < 10; ++i) {
			for(int j = 0; j < 6; ++j) {
				g.drawBitmap(GameResources.titleImage, j*80, i*80, null);
			}
		}
		g.drawBitmap(panel, 240 - panel.getWidth()/2,
				400 - panel.getHeight()/2, null);
		
		button.draw(g, 340, 523, null);
		paint.setColor(Color.WHITE);
		boolean hasShortage = false;
		for (int i = 0; i < CraftingData.recipes[equipIndex].length; ++i) {
			g.drawBitmap(GameResources.cImages[CraftingData.recipes[equipIndex][i][0]], slots[i].centerX() - 38, 
					slots[i].centerY() - 38, null);
			if(!CraftingData.hasEnough(CraftingData.recipes[equipIndex][i][1], 
					CraftingData.inventory[CraftingData.recipes[equipIndex][i][0]])) {
				// While lackText is null, each short material appends its id and shortfall to
				// missing and adds shortfall times craftCosts to totalCost. Needing 5 with 2 owned
				// at cost 10 adds the pair (id, 3) and 30. Building lackText below stops this, so
				// the list fills once per enter().
				paint.setColor(Color.RED);
				if(lackText == null) {
					missing.addElement(CraftingData.recipes[equipIndex][i][0]);
					int lack = CraftingData.recipes[equipIndex][i][1] - CraftingData.inventory[CraftingData.recipes[equipIndex][i][0]];
					missing.addElement(lack);
					totalCost += lack * CraftingData.craftCosts[CraftingData.recipes[equipIndex][i][0]];
					hasShortage = true;
				}
			} else {
				paint.setColor(Color.GREEN);
			}
			
			paint.setTextSize(15);
			// The owned count is drawn red or green, 17 pixels left of the centered " / ", and the
			// required count 17 pixels to its right.
			g.drawText("" + CraftingData.inventory[CraftingData.recipes[equipIndex][i][0]], 
					(int)slots[i].centerX() - 17 - paint.measureText("" + CraftingData.inventory[CraftingData.recipes[equipIndex][i][0]])/2, 
					(int)slots[i].bottom + 27, paint);
			paint.setColor(Color.WHITE);
			TextWrapper.drawOutlinedText(g, (int)slots[i].centerX(), (int)slots[i].bottom + 27, 15,
					" / ", paint);
			
			TextWrapper.drawOutlinedText(g, (int)slots[i].centerX() + 17,
					(int)slots[i].bottom + 27, 15, "" + CraftingData.recipes[equipIndex][i][1], paint);
		}
		// Draws through GameView.renderer rather than g, and advance() steps the marker's
		// animation once per frame.
		selectionMarker.draw(GameView.renderer, (int)slots[selected].centerX() + 1, (int)slots[selected].centerY() + 2);
		selectionMarker.advance();
		for (int i = 0; i < CraftingData.recipes[equipIndex].length; ++i) {
			if(CraftingData.hasEnough(CraftingData.recipes[equipIndex][i][1], 
					CraftingData.inventory[CraftingData.recipes[equipIndex][i][0]])) {
				//okIcon
				g.drawBitmap(okIcon, (int)slots[i].right - 15, (int)slots[i].top - 15, null);
			} else {
				//lackIcon
				g.drawBitmap(lackIcon, (int)slots[i].right - 15, (int)slots[i].top - 15, null);
			}
		}
		TextWrapper.drawOutlinedText(g, 170, 535, 30, "" + CraftingData.sellPrices[equipIndex], paint);
		drawInfo(g, 117, 417, paint);
		//如果有缺少材料则显示相关信息
		if((lackText == null) && hasShortage) {
			// Pairs in missing are read as (id, count), and the trailing comma is removed before
			// the message is wrapped at width 300.
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < missing.size(); i += 2) {
				sb.append(CraftingData.materialNames[(Integer) missing.elementAt(i)] + "缺少" + missing.elementAt(i + 1) + "个" + ",");
			}
			sb.deleteCharAt(sb.length() - 1);
			lackText = TextWrapper.wrapText(20, "您的材料不够呢~/(" + sb.toString() + "),点击确认自动从商店购买补齐，需要" + totalCost + "金币。", '/', 300);
		}
		// The shortage view repaints the tiled background over the whole panel, so only the fail
		// panel and its message stay visible.
		if(state == lackState) {
			for (int i = 0; i < 10; ++i) {
				for(int j = 0; j < 6; ++j) {
					g.drawBitmap(GameResources.titleImage, j*80, i*80, null);
				}
			}
			g.drawBitmap(failPanel, 240 - failPanel.getWidth()/2,
					400 - failPanel.getHeight()/2, null);
			drawLack(g, 90, 350, paint);
		}
	}
	
	//记录需要购买的材料ID及缺少的数量，id,counts
	Vector missing= new Vector();
	int totalCost = 0;
	String[] lackText;
	public void onTouch(MotionEvent e) {
		// Dividing by the view scale maps the touch into the 480 by 800 layout that the rectangles
		// use.
		float mx = e.getX() / GameView.scaleX;
		float my = e.getY() / GameView.scaleY;
		switch(e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			switch(state) {
			case readyState:
				if(panelRect.contains(mx, my)) {
					// A button hit only starts its animation; update() makes the crafting decision
					// once the animation finishes.
					if(button.onTouch(e)) {
						button.setAnimation(0);
						SoundManager.playSound(12);
					} else {
						//选择素材并显示说明
						for (int i = 0; i < CraftingData.recipes[equipIndex].length; ++i) {
							if(slots[i].contains(mx, my)) {
								SoundManager.playSound(20);
								selected = i;
								layoutText(20, CraftingData.materialDescriptions[CraftingData.recipes[equipIndex][selected][0]], 250);
								break;
							}
						}
					}
				} else {
					//返回
					resetState();
				}
				break;
			// Only the buy and cancel rectangles respond here; cancel returns to readyState and
			// leaves missing and totalCost as they are.
			case lackState:
				//用户点击了购买
				if(buyRect.contains(mx, my)) {
					SoundManager.playSound(18);
					buyMissing();
				} else if(cancelRect.contains(mx, my)) {
					SoundManager.playSound(17);
					state = readyState;
				}
				break;
			}
			break;
		}
	}
	/**
	 * Pays totalCost and adds each (id, count) pair from missing to the inventory, then returns to
	 * readyState; with too few points it opens the payment overlay and stays in lackState.
	 */
	public void buyMissing() {
		if(GameData.totalScore >= totalCost) {
			//消费
			GameData.totalScore -= totalCost;
			//添加材料
			for (int i = 0; i < missing.size(); i += 2) {
				CraftingData.addToInventory((Integer)missing.elementAt(i), (Integer)missing.elementAt(i + 1));
			}
			//显示消息
			MessageBanner.show(15, "购买成功", 26);
			state = readyState;
		} else {
			PaymentOverlay.open(1);
		}
	}
}

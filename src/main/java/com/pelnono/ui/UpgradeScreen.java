/*
 * Runs the upgrade shop: a four-by-six grid where rows 0 to 2 are bought level by level and row 3
 * holds separate skills. initialize must run first, because it builds the slot rectangles, loads
 * the bitmaps once and marks the screen active; draw and onTouch use those fields. A touch on a
 * button only starts its animation, and update performs the matching action once that animation
 * finishes: either buying the selected slot through tryUpgrade or leaving for the menu screen.
 * Purchases change GameData.upgradeStates, the level fields and HudOverlay.flags, and are paid
 * from the GameData score.
 */
package com.pelnono.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.dalravik.SoundManager;
import com.garralix.GameData;
import com.garralix.GameResources;
import com.garralix.ImageUtils;
import com.main.qtadn.GameView;
import com.braridor.HudOverlay;
import com.pridalor.AnimatedSprite;
import com.pridalor.MessageBanner;
import com.pridalor.TextWrapper;
import com.calveto.SaveData;
import com.belvilio.PaymentOverlay;

/**
 * Upgrade grid of four rows by six columns: rows 0 to 2 are six-level upgrades, row 3 holds six
 * independent skills. Slot state lives in GameData.upgradeStates.
 */
public class UpgradeScreen {
   /**
    * Besides being the back button, this field tells initialize whether loading has already
    * happened. It is built from the menu's back-button bitmap.
    */
   private AnimatedSprite returnButton;
   /**
    * Set false by deactivate once the return animation ends; from then on every update call
    * switches to the menu screen.
    */
   boolean active;
   private Bitmap upgradePanel;
   /**
    * Both icon arrays hold 24 entries in row-major slot order, loaded from live/1 to live/24, with
    * the "a" files used for locked slots.
    */
   Bitmap[] upgradeIcons;
   Bitmap[] lockedIcons;
   /**
    * Indexed by column, so every row shares the same six level badges.
    */
   Bitmap[] levelIcons;
   Bitmap[] titleIcons;
   Bitmap equipBitmap;
   private String[][] itemNames = new String[][]{{"能量Lv1", "能量Lv2", "能量Lv3", "能量Lv4", "能量Lv5", "能量Lv6"}, {"金币Lv1", "金币Lv2", "金币Lv3", "金币Lv4", "金币Lv5", "金币Lv6"}, {"护盾Lv1", "护盾Lv2", "护盾Lv3", "护盾Lv4", "护盾Lv5", "护盾Lv6"}, {"威力弹射", "低能量", "自由落体", "能量恢复", "工程师", "火力四射"}};
   /**
    * Entries are laid out into TextWrapper.shared at width 390 whenever the selection changes.
    */
   private String[][] itemDescriptions = new String[][]{{"在基础能量库中增加微型能量仓，可提升少量冲刺时间。", "使用更大体积的中型能量仓，可显著提升冲刺时间。", "升级至大型能量仓，彻底告别短时间冲锋的时代。", "升级至巨型能量仓，冲刺时间已经达到默认冲刺时间的数倍之多。", "压缩能量仓，使能量储备与利用率双向提升，大量提升冲刺时间。", "彻底放弃了旧式液体燃料，换为核能储备，可轻松冲出大气层。", "终极能量仓，吸取宇宙中最神秘的原力作为动力源，冲刺时间达到最大化。。"}, {"经过简单的处理后，鸟的售价加成20%。", "进行了稍显粗劣的加工后，鸟的售价加成30%。", "学习了新的加工技术，鸟的售价加成40%。", "进行了更加精细的处理程序，鸟的售价加成50%。", "研究了更加复杂的加工程序后，鸟的售价加成60%。", "深入探究了国际加工处理程序后，鸟的售价加成70%。"}, {"吹弹可破的护盾，购买后能够在飞行中抵消一次碰撞。", "稍稍加强过的护盾，升级后能够抵挡两次碰撞。", "经过更加复杂的加固过程后，能够轻松抵挡三次碰撞。", "在原有基础上加入了能量融合技术，抵挡碰撞的次数达到了四次。", "利用高温压缩机对护盾进行了重制，升级后能够抵挡五次碰撞。", "得到某天才的指点后，制作的终极护盾所抵挡的次数，达到了六次之多。"}, {"升级后可加入发射系统，能够对子弹的发射距离进行加成。", "升级后能够在冲刺时，降低能量的消耗速度。", "在子弹下落时，点住屏幕可放出气球，能够降低子弹下落速度。", "升级后每过一段时间可回复一定的能量值。", "升级后制作配件时间减少20%。", "冲刺时可张开凤凰翅膀喷射火焰，火焰范围内的鸟将全部变为金钱。"}};
   /**
    * Indexed like upgradeStates as [row][col]; every skill in row 3 costs 100000.
    */
   private int[][] itemPrices = new int[][]{{7500, 15000, 25000, 37500, 52500, 75000}, {5000, 12000, 20000, 32000, 40000, 50000}, {8000, 16000, 28000, 40000, 60000, 85000}, {100000, 100000, 100000, 100000, 100000, 100000}};
   /**
    * The selection chooses the highlight, the name, price and description shown, and the slot that
    * tryUpgrade buys; the row ranges 0 to 3 and the column 0 to 5.
    */
   int selectedRow;
   int selectedCol;
   /**
    * Rectangles are in the unscaled design space, so touches must be divided by the view scale
    * before testing them.
    */
   RectF[][] slotRects;
   /**
    * The strip at x 231 to 480, y 744 to 800 opens payment overlay kind 3 while the skill is not
    * equipped and the overlay is ready.
    */
   RectF confirmRect;
   Paint paint;
   Bitmap coinPanel;
   /**
    * scrollX shifts the panel, grid and pay sprite sideways, while scrollY moves only the return
    * button; both start at 0.
    */
   private int scrollX;
   private int scrollY;
   AnimatedSprite upgradeButton;

   // Slot states: -1 locked, 0 available for purchase, 1 already bought.
   private void tryUpgrade(int row, int col) {
      // These two branches only show a message; the purchase is handled by the separate check
      // below, so locked or bought slots stay unchanged.
      if (GameData.upgradeStates[row][col] == -1) {
         MessageBanner.show(25, "等级不足,无法升级!", 25);
      } else if (GameData.upgradeStates[row][col] == 1) {
         MessageBanner.show(25, "已升级!", 30);
      }

      if (GameData.upgradeStates[row][col] == 0) {
         // The price is read from the current selection; update passes that same selection in as
         // row and col, so the two match.
         if (GameData.reachedScore(this.itemPrices[this.selectedRow][this.selectedCol])) {
            GameData.upgradeStates[row][col] = 1;
            // Rows 0 to 2 store col + 1 as the level, so buying column 2 of row 1 sets coinLevel
            // to 3. Row 3 switches on the skill flag for that column.
            switch (row) {
            case 0:
               GameData.energyLevel = col + 1;
               break;
            case 1:
               GameData.coinLevel = col + 1;
               break;
            case 2:
               GameData.shieldLevel = col + 1;
               break;
            case 3:
               HudOverlay.flags[col] = true;
               break;
            default:
               break;
            }

            // Buying a level unlocks the next one in the same row; skill row entries are independent.
            if (col < 5 && row != 3) {
               GameData.upgradeStates[row][col + 1] = 0;
            }

            // Paying adds the negative price, so buying row 0 column 2 subtracts 25000.
            GameData.addScore(-this.itemPrices[this.selectedRow][this.selectedCol]);
            MessageBanner.show(25, "升级成功!", 30);
            SoundManager.playSound(18);
         } else {
            // When the score is too low, payment overlay kind 1 is opened instead.
            PaymentOverlay.open(1);
         }
      }

   }

   private void drawContent(Canvas canvas, int offsetX, int offsetY) {
      // The highlight sprite is offset sideways by offsetX but not vertically.
      MenuScreen.selectionSprite.draw(GameView.renderer, (int)this.slotRects[this.selectedRow][this.selectedCol].centerX() + offsetX, (int)this.slotRects[this.selectedRow][this.selectedCol].centerY());
      MenuScreen.selectionSprite.advance();
      // Counts 0 to 23 in the same row-major order as the icon arrays, so row 3 column 2 uses icon
      // 20.
      int iconIndex = 0;

      for (int row = 0; row < this.slotRects.length; ++row) {
         for (int col = 0; col < this.slotRects[row].length; ++col) {
            // Every icon is centred using the size of upgradeIcons[0], so all icons need that same
            // size to line up.
            if (GameData.upgradeStates[row][col] == -1) {
               // Every icon is centred using the size of upgradeIcons[0], so all icons need that
               // same size to line up.
               canvas.drawBitmap(this.lockedIcons[iconIndex], offsetX + this.slotRects[row][col].centerX() - this.upgradeIcons[0].getWidth() / 2, this.slotRects[row][col].centerY() - this.upgradeIcons[0].getHeight() / 2, null);
            } else {
               canvas.drawBitmap(this.upgradeIcons[iconIndex], offsetX + this.slotRects[row][col].centerX() - this.upgradeIcons[0].getWidth() / 2, this.slotRects[row][col].centerY() - this.upgradeIcons[0].getHeight() / 2, null);
               if (row != 3) {
                  // Places the level badge near the slot's lower right: x is right minus the badge
                  // width plus 20, and y is bottom minus the icon height plus 5.
                  canvas.drawBitmap(this.levelIcons[col], offsetX + 10 + this.slotRects[row][col].right - this.levelIcons[col].getWidth() + 10, -5 + this.slotRects[row][col].bottom - this.upgradeIcons[0].getHeight() + 10, null);
               }

               if (GameData.upgradeStates[row][col] == 1) {
                  // A bought slot gets the equip marker overlapping its top-right corner.
                  canvas.drawBitmap(this.equipBitmap, offsetX + this.slotRects[row][col].right - 15, this.slotRects[row][col].top - 12, null);
               }
            }

            ++iconIndex;
         }
      }

      this.upgradeButton.draw(canvas, 240 + offsetX, 695, null);
      // Name, price and description appear only for unlocked slots, and a slot already bought
      // shows a price of 0.
      if (GameData.upgradeStates[this.selectedRow][this.selectedCol] != -1) {
         TextWrapper.drawOutlinedText(canvas, 110 + offsetX, 458, 25, this.itemNames[this.selectedRow][this.selectedCol], this.paint);
         if (GameData.upgradeStates[this.selectedRow][this.selectedCol] == 1) {
            TextWrapper.drawOutlinedText(canvas, 385 + offsetX, 458, 25, "0", this.paint);
         } else {
            TextWrapper.drawOutlinedText(canvas, 385 + offsetX, 458, 25, "" + this.itemPrices[this.selectedRow][this.selectedCol], this.paint);
         }

         // Draws the lines from the most recent layout call, which is the selected slot's
         // description.
         TextWrapper.shared.drawLines(canvas, 48 + offsetX, 550, this.paint);
      }

      // The coin panel sits on the bottom edge at 800 minus its height, with the total score drawn
      // over it at y 767.
      canvas.drawBitmap(this.coinPanel, offsetX, 800 - this.coinPanel.getHeight(), this.paint);
      ImageUtils.drawNumber(canvas, GameResources.numberImages, GameData.totalScore, offsetX + 110, 767);
      if (!SaveData.skillEquipped && PaymentOverlay.ready) {
         // The pay sprite is forced back to state 0 before it is drawn each frame.
         if (GameResources.payLbSprite.getState() != 0) {
            GameResources.payLbSprite.setState(0);
         }

         GameResources.payLbSprite.draw(GameView.renderer, this.scrollX + 480, 800);
         GameResources.payLbSprite.advance();
      }

   }

   private void activate() {
      this.active = true;
   }

   private void deactivate() {
      this.active = false;
   }

   private void initSlots() {
      // Each slot is 24 wide and 45 tall, with columns 56 apart and rows 60 apart; for example,
      // row 1 column 2 spans (236,236) to (260,281).
      this.slotRects = new RectF[4][6];

      for (int row = 0; row < this.slotRects.length; ++row) {
         for (int col = 0; col < this.slotRects[row].length; ++col) {
            this.slotRects[row][col] = new RectF(124 + col * 56, 176 + row * 60, 148 + col * 56, 221 + row * 60);
         }
      }

      // Each time the screen opens, the selection resets to the first slot and its description is
      // laid out again.
      this.selectedRow = 0;
      this.selectedCol = 0;
      TextWrapper.shared.layout(25, this.itemDescriptions[this.selectedRow][this.selectedCol], 390);
   }

   private void loadBitmaps() {
      this.coinPanel = ImageUtils.loadBitmap("ui/jinqiankuang.png");
      this.upgradeIcons = new Bitmap[24];
      this.lockedIcons = new Bitmap[24];

      for (int index = 0; index < this.upgradeIcons.length; ++index) {
         this.upgradeIcons[index] = ImageUtils.loadBitmap("live/" + (index + 1) + ".png");
         this.lockedIcons[index] = ImageUtils.loadBitmap("live/" + (index + 1) + "a.png");
      }

      this.equipBitmap = ImageUtils.loadBitmap("rest/zhuangbei2.png");
      this.levelIcons = new Bitmap[6];
      this.titleIcons = new Bitmap[6];

      for (int index = 0; index < this.levelIcons.length; ++index) {
         this.levelIcons[index] = ImageUtils.loadBitmap("live/l" + index + ".png");
         this.titleIcons[index] = ImageUtils.loadBitmap("live/t" + index + ".png");
      }

      this.upgradeButton = new AnimatedSprite("live/shengji1.png");
   }

   public void initialize() {
      // Loading happens only once; later calls just reset the selection and reactivate the screen.
      if (this.returnButton == null) {
         this.returnButton = new AnimatedSprite(MenuScreen.backButton.bitmap);
         this.upgradePanel = ImageUtils.loadBitmap("rest/shengji.png");
         this.confirmRect = new RectF(231, 744, 480, 800);
         this.paint = new Paint();
         this.loadBitmaps();
      }

      this.initSlots();
      this.activate();
   }

   public void draw(Canvas canvas) {
      canvas.drawBitmap(ScreenManager.instance.menuScreen.background, 0, 0, null);
      canvas.drawBitmap(this.upgradePanel, 240 - this.upgradePanel.getWidth() / 2 + this.scrollX, 400 - this.upgradePanel.getHeight() / 2 + 40 - 68, null);
      this.returnButton.draw(canvas, this.returnButton.getWidth() / 2 + 402, this.returnButton.getHeight() / 2 + 10 + this.scrollY, null);
      this.paint.setColor(Color.WHITE);
      this.drawContent(canvas, this.scrollX, 0);
   }

   public void onTouch(MotionEvent event) {
      // Converts screen pixels back into design coordinates so the hit tests match slotRects and
      // confirmRect.
      float x = event.getX() / GameView.scaleX;
      float y = event.getY() / GameView.scaleY;
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         // The confirm strip is tested first, then the two buttons, then the slots; only the first
         // match acts.
         if (this.confirmRect.contains(x, y)) {
            if (!SaveData.skillEquipped && PaymentOverlay.ready) {
               PaymentOverlay.open(3);
            }
         } else if (this.returnButton.onTouch(event)) {
            // Only the animation and sound start here; the action runs in update once isFinished
            // reports true.
            this.returnButton.setAnimation(0);
            SoundManager.playSound(6);
         } else if (this.upgradeButton.onTouch(event)) {
            this.upgradeButton.setAnimation(0);
            SoundManager.playSound(8);
         } else {
            for (int row = 0; row < this.slotRects.length; ++row) {
               for (int col = 0; col < this.slotRects[row].length; ++col) {
                  if (this.slotRects[row][col].contains(x, y)) {
                     SoundManager.playSound(20);
                     this.selectedRow = row;
                     this.selectedCol = col;
                     // Returns on the first slot that contains the touch.
                     TextWrapper.shared.layout(25, this.itemDescriptions[this.selectedRow][this.selectedCol], 390);
                     return;
                  }
               }
            }
         }
         break;
      default:
         break;
      }
   }

   public void update() {
      // Clearing the finished state makes each button press act only once.
      if (this.returnButton.isFinished()) {
         this.returnButton.clearFinished();
         this.deactivate();
      }

      if (this.upgradeButton.isFinished()) {
         this.upgradeButton.clearFinished();
         this.tryUpgrade(this.selectedRow, this.selectedCol);
      }

      // Checked after the button actions, so a finished return animation leads to the menu in the
      // same update call.
      if (!this.active) {
         ScreenManager.instance.enterMenuScreen();
      }

   }
}

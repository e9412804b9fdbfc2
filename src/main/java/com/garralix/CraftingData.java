/*
 * Holds a crafting system's tables and progress as static fields, plus the methods that move one
 * crafting job along. Each item's recipe lists material index and amount pairs. refreshItemStatus
 * compares those pairs with inventory to mark items craftable or short. startCrafting deducts the
 * materials and loads craftTimer from craftDurations, and repeated updateCraftTimer calls count it
 * down. At zero, finishItem marks the item crafted and re-checks which groups in itemGroups are
 * complete. Only one currentItem and one craftTimer exist, so one job runs at a time.
 */
package com.garralix;

import com.dalravik.SoundManager;
import com.braridor.HudOverlay;
import com.pridalor.Settings;

public class CraftingData {
    /**
     * Number of frames per timer tick. updateCraftTimer rewrites it on every call while a
     * countdown runs, so a flag change takes effect on the next call.
     */
    static int interval;
    public static String[][] weaponNamesAndDescriptions = {{"木制弹弓", "一把普通的弹弓，能够在低空打到一些弱小的鸟类。"}, {"臭鸡蛋弹弓", "当弹弓射出的不是石头而是臭鸡蛋时，其杀伤力简直就是要突破天际！"}, {"穿杨弓箭", "非常有名的弓箭，射出的箭矢能够轻松穿透一颗白杨树。"}, {"燃烧弓箭", "能够射出带燃烧效果的箭矢，当鸟接触到火焰时，会瞬间烧光全身的羽毛。"}, {"特制手枪", "为打鸟而特制的一把手枪，能够在更高的空中打到更多的鸟类。"}, {"超合金手枪", "利用合金材质的特点，经过特殊处理后，弹头的空气摩擦力被将至最低。"}, {"传奇步枪", "曾是一名战争英雄的步枪，超远的射速和卓越的精准度使它永不退役。"}, {"海豚步枪", "看到如此奇葩的海豚在天上飞，任何鸟看到后都会被吓的魂飞魄散。"}, {"麻醉步枪", "它射出的不是子弹而是麻醉针，接触到针头的鸟类，能瞬间被麻醉。"}, {"无敌大炮", "不仅能将笨重的炮弹发射到空中开始飞行，而且还能打到鸟，奇葩！"}, {"豚鼠大炮", "一个能够发射豚鼠的大炮，至于豚鼠为什么在大炮里，问我也不知道。"}, {"僵尸大炮", "大炮不射炮弹而射僵尸头了，这得有多恨僵尸啊，比拿头当球踢还过分。"}, {"灭世火箭筒", "这个胖胖的炮弹里，装的是能够毁灭世界的炸药，上边写着“轻拿轻放”。"}, {"香蕉火箭筒", "一把能够将香蕉射向高空的火箭筒，恩，这一定是猩猩发明的！"}, {"骷髅火箭筒", "骷髅头被无辜的射向高空，如果他还活着，一定会默默的流下眼泪。"}};
    /**
     * Runs parallel to materialNames, and both are indexed by the material numbers used in recipes
     * and inventory (0 to 14 in the recipe table).
     */
    public static String[] materialDescriptions = {"木材：基础材料之一，用来制作一些简单的木制品，能够在低空高概率获得。", "生铁：基础材料之一，被用来制作大量的铁质构件。", "皮筋：基础材料之一，具有弹性需求的部件会用到这种材料。", "劣质火药：基础材料之一，可以用来制作一些简单的爆炸装置。", "木板：在木材的基础上进行加工获得，是制造精美木制零件必不可少的材料。", "钢铁：将生铁融化并去除杂质后锤炼而成，是比生铁更高一级的铁质材料。", "弹簧：凡是需要复杂弹力部件的武器都会用到的材料。", "黑火药：其拥有卓越的爆炸能力，是高杀伤性武器必备的材料之一。", "原木：高级材料之一，使用纯木深加工而成，能够制造出美观又耐用的配件。", "超强合金：高级材料之一，将各种不同特质的金属锤炼融合而成。", "弹力装置：高级材料之一，能完美满足武器内部的弹性力学要求。", "混合炸药：高级材料之一，其爆炸力是传统炸药的上百倍之多。", "低级制造工具：制作低级武器的过程中，所经常被使用的一种工具。", "中级制造工具：制作中级武器的过程中，所经常被使用的一种工具。", "高级制造工具：制作高级武器的过程中，所经常被使用的一种工具。"};
    public static String[] materialNames = {"木材", "生铁", "皮筋", "劣质火药", "木板", "钢铁", "弹簧", "黑火药", "原木", "超强合金", "弹力装置", "混合炸药", "低级制造工具", "中级制造工具", "高级制造工具"};
    public static int[] craftCosts = {500, 830, 1300, 1700, 2000, 2400, 2600, 3200, 3000, 3400, 3800, 4200, 10000, 30000, 50000};
    // Per item: list of {material index, amount} pairs
    public static int[][][] recipes = {new int[][]{new int[]{0, 2}}, new int[][]{new int[]{2, 3}, new int[]{12, 1}}, new int[][]{new int[]{0, 2}}, new int[][]{new int[]{2, 3}, new int[]{12, 1}}, new int[][]{new int[]{0, 5}}, new int[][]{new int[]{2, 7}}, new int[][]{new int[]{0, 3}, new int[]{1, 5}, new int[]{12, 1}}, new int[][]{new int[]{1, 10}}, new int[][]{new int[]{2, 8}, new int[]{12, 1}}, new int[][]{new int[]{1, 6}, new int[]{3, 3}, new int[]{12, 1}}, new int[][]{new int[]{0, 12}}, new int[][]{new int[]{1, 10}, new int[]{3, 5}}, new int[][]{new int[]{1, 11}, new int[]{6, 3}}, new int[][]{new int[]{0, 5}, new int[]{1, 10}, new int[]{12, 2}}, new int[][]{new int[]{0, 8}, new int[]{4, 6}}, new int[][]{new int[]{3, 15}, new int[]{12, 2}}, new int[][]{new int[]{1, 18}, new int[]{6, 2}}, new int[][]{new int[]{1, 15}, new int[]{12, 3}}, new int[][]{new int[]{1, 18}, new int[]{7, 4}}, new int[][]{new int[]{4, 8}, new int[]{12, 3}}, new int[][]{new int[]{1, 18}, new int[]{6, 5}}, new int[][]{new int[]{5, 11}, new int[]{12, 2}}, new int[][]{new int[]{5, 8}, new int[]{6, 4}, new int[]{12, 2}}, new int[][]{new int[]{5, 12}, new int[]{7, 3}}, new int[][]{new int[]{4, 12}, new int[]{13, 2}}, new int[][]{new int[]{5, 13}, new int[]{6, 4}}, new int[][]{new int[]{5, 19}, new int[]{13, 2}}, new int[][]{new int[]{5, 9}, new int[]{6, 5}, new int[]{13, 2}}, new int[][]{new int[]{5, 15}, new int[]{11, 2}}, new int[][]{new int[]{8, 10}, new int[]{13, 3}}, new int[][]{new int[]{5, 15}, new int[]{6, 4}}, new int[][]{new int[]{9, 14}}, new int[][]{new int[]{9, 10}, new int[]{10, 4}}, new int[][]{new int[]{4, 13}, new int[]{5, 8}}, new int[][]{new int[]{1, 22}, new int[]{6, 10}}, new int[][]{new int[]{7, 3}, new int[]{2, 10}, new int[]{4, 12}}, new int[][]{new int[]{8, 7}, new int[]{1, 22}}, new int[][]{new int[]{5, 9}, new int[]{4, 8}, new int[]{13, 3}}, new int[][]{new int[]{8, 12}, new int[]{13, 3}}, new int[][]{new int[]{5, 14}, new int[]{10, 7}}, new int[][]{new int[]{4, 18}, new int[]{11, 3}}, new int[][]{new int[]{5, 13}, new int[]{10, 5}, new int[]{13, 3}}, new int[][]{new int[]{9, 13}, new int[]{13, 3}}, new int[][]{new int[]{8, 15}, new int[]{14, 2}}, new int[][]{new int[]{9, 16}, new int[]{10, 4}}, new int[][]{new int[]{11, 12}, new int[]{14, 5}}, new int[][]{new int[]{9, 14}, new int[]{10, 4}}, new int[][]{new int[]{9, 14}, new int[]{14, 4}}, new int[][]{new int[]{1, 35}, new int[]{6, 10}}, new int[][]{new int[]{8, 9}, new int[]{1, 27}}, new int[][]{new int[]{5, 19}, new int[]{8, 7}}, new int[][]{new int[]{5, 13}, new int[]{8, 9}, new int[]{14, 2}}, new int[][]{new int[]{5, 20}, new int[]{6, 8}, new int[]{14, 2}}, new int[][]{new int[]{9, 21}}, new int[][]{new int[]{10, 16}, new int[]{14, 6}}, new int[][]{new int[]{9, 11}, new int[]{8, 12}}, new int[][]{new int[]{8, 21}, new int[]{14, 2}}, new int[][]{new int[]{9, 15}, new int[]{10, 9}}, new int[][]{new int[]{9, 25}}, new int[][]{new int[]{10, 23}, new int[]{14, 2}}, new int[][]{new int[]{9, 12}, new int[]{8, 15}}, new int[][]{new int[]{8, 24}, new int[]{14, 3}}, new int[][]{new int[]{9, 20}, new int[]{10, 9}}};
    /**
     * Groups item indices 0 to 62 in order, in groups of size 2, 2, 3, 3, 4, 4 and then 5. Entry i
     * is the group whose flag lives in groupUnlocked[i].
     */
    public static final int[][] itemGroups = new int[][]{new int[]{0, 1}, new int[]{2, 3}, new int[]{4, 5, 6}, new int[]{7, 8, 9}, new int[]{10, 11, 12, 13}, new int[]{14, 15, 16, 17}, new int[]{18, 19, 20, 21, 22}, new int[]{23, 24, 25, 26, 27}, new int[]{28, 29, 30, 31, 32}, new int[]{33, 34, 35, 36, 37}, new int[]{38, 39, 40, 41, 42}, new int[]{43, 44, 45, 46, 47}, new int[]{48, 49, 50, 51, 52}, new int[]{53, 54, 55, 56, 57}, new int[]{58, 59, 60, 61, 62}};
    /**
     * Stock per material index, which startCrafting lowers and addToInventory raises. Material 0
     * starts at 12 and the others at 10, so item 2's recipe of 2 of material 0 is affordable from
     * the start.
     */
    public static int[] inventory = {12, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
            10, 10};
    /**
     * 1 means unlocked and -1 means locked. Only group 0 starts unlocked, which matches items 0
     * and 1 starting as crafted.
     */
    public static int[] groupUnlocked = {1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    /**
     * -1 means no job, so a countdown that reaches zero finishes nothing.
     */
    public static int currentItem = -1;
    /**
     * Starts at 60 with currentItem at -1, so the first countdown runs out without finishing any
     * item.
     */
    public static int craftTimer = 60;
    /**
     * Indexed by item and counted in timer ticks, not frames. For example, item 3's 270 ticks take
     * 270 * 25 = 6750 frames at the slower interval.
     */
    public static int[] craftDurations = {100, 100, 120, 270, 270, 420, 570, 570, 720, 720, 720, 870, 1020, 1170, 1170, 1320, 1320, 1470,
            1470, 1620, 1620, 1770, 1770, 1770, 1920, 1920, 1920, 2070, 2070, 2220, 2220, 2370, 2370, 2370, 2520,
            2520, 2520, 2670, 2670, 2820, 2820, 2970, 2970, 2970, 3120, 3120, 3120, 3270, 3270, 3420, 3420, 3570,
            3570, 3720, 3870, 4020, 4170, 4320, 4470, 4620, 4770, 4920, 5070};
    public static int[] expThresholds = {5000, 13000, 18000, 24000, 30000, 36000, 42000, 48000, 55000, 62000, 70000, 78000, 86000, 94000, 105000};
    // 1 = crafted, 0 = craftable, -1 = missing materials
    public static int[] itemStatus = {1, 1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    public static int[] sellPrices = {500, 600, 500, 600, 600, 700, 850, 750, 900, 1100, 1200, 1350, 1500, 1850, 2000, 2250, 2400, 2600,
            2850, 3050, 3250, 3500, 3750, 3900, 4200, 4400, 4650, 4800, 4950, 5100, 5300, 5550, 5800, 6000, 6150,
            6350, 6550, 6800, 7000, 7250, 7600, 7800, 8050, 8300, 8650, 8900, 9150, 9350, 9700, 10000, 10500, 11050,
            11600, 12150, 12800, 13450, 14100, 15500, 17550, 18300, 19550, 22000, 26500};

    /**
     * Does nothing once craftTimer is 0. Only a call where Settings.frameCount is a multiple of
     * interval takes one off the timer. For example, a duration of 100 needs 100 such calls, at
     * either interval.
     */
    public static void updateCraftTimer() {
        if (craftTimer > 0) {
            // The flag picks the faster tick. A 100-tick job takes 100 * 20 = 2000 frames with it
            // set and 100 * 25 = 2500 without it.
            if (HudOverlay.flags[4]) {
                interval = 20;
            } else {
                interval = 25;
            }
            
            if (Settings.frameCount % interval == 0) {
                craftTimer--;
                // Clamps to zero, so the outer check stops all further decrements until
                // startCrafting loads a new duration.
                if (craftTimer <= 0) {
                    craftTimer = 0;
                    if (currentItem != -1) {
                        finishItem(currentItem);
                    }
                }
            }
        }
    }

    /**
     * Because currentItem becomes -1 here, a later timer expiry cannot finish the same item a
     * second time.
     */
    public static void finishItem(int item) {
        SoundManager.playSound(18);
        craftTimer = 0;
        currentItem = -1;
        // Group unlocks are re-checked right after the status change, so a group whose last item
        // this was unlocks in the same call.
        itemStatus[item] = 1;
        updateGroupUnlocks();
    }

    /**
     * The amount may be negative, which is how startCrafting consumes materials. The material must
     * be a valid inventory index.
     */
    public static void addToInventory(int material, int amount) {
        inventory[material] += amount;
    }

    /**
     * Items already at 1 are never touched, so crafted items never fall back to craftable. For
     * item 2, recipe {0, 2} against inventory[0] = 12 gives status 0.
     */
    public static void refreshItemStatus() {
        for (int i = 0; i < itemStatus.length; i++) {
            if (itemStatus[i] != 1) {
                boolean allEnough = true;
                for (int i2 = 0; i2 < recipes[i].length; i2++) {
                    // Every pair is checked even after a shortfall. One short pair is enough to
                    // leave the item at -1, since allEnough cannot turn true again.
                    if (!hasEnough(recipes[i][i2][1], inventory[recipes[i][i2][0]])) {
                        itemStatus[i] = -1;
                        allEnough = false;
                    }
                }
                if (allEnough) {
                    itemStatus[i] = 0;
                }
            }
        }
    }

    /**
     * Nothing here checks itemStatus or stock, so the caller is expected to check readiness first;
     * a running job is simply replaced. For item 6, materials 0, 1 and 12 drop by 3, 5 and 1, and
     * the timer becomes 570.
     */
    public static void startCrafting(int item) {
        currentItem = item;
        craftTimer = craftDurations[item];
        for (int i = 0; i < recipes[item].length; i++) {
            addToInventory(recipes[item][i][0], -recipes[item][i][1]);
        }
    }

    /**
     * Equality counts as enough, so needing 3 while holding 3 returns true.
     */
    public static boolean hasEnough(int needed, int held) {
        return needed <= held;
    }

    // A group unlocks once every item in it has been crafted
    public static void updateGroupUnlocks() {
        // A group already set to 1 is skipped and never reset here. Group 1 holds items 2 and 3,
        // so it unlocks on the call made after both are crafted.
        for (int i = 0; i < groupUnlocked.length; i++) {
            if (groupUnlocked[i] == -1) {
                boolean allCrafted = true;
                for (int i2 = 0; i2 < itemGroups[i].length; i2++) {
                    // Reads itemStatus by the item numbers stored in the group, so itemGroups must
                    // only hold valid item indices.
                    if (itemStatus[itemGroups[i][i2]] != 1) {
                        allCrafted = false;
                    }
                }
                if (allCrafted) {
                    groupUnlocked[i] = 1;
                }
            }
        }
    }
}

/*
 * Runs a daily set of six goals. loadTasks compares the saved date with today's: on the same day
 * it restores the saved tasks and records, and on a new day generateTasks draws six distinct
 * unlocked rows of taskConfig, picks three reward materials and zeroes the records. After each
 * flight, updateRecords folds the flight's height, coins, speed and per-type hit counts into
 * single-flight maxima and daily sums. checkTaskCompletion compares those records with the targets
 * and sets a status of 0 when a goal is met, and saveTasks writes everything plus today's date to
 * the DGN_HD_RW preferences file. Task state lives in the static arrays of TaskScreen and in
 * MenuScreen.defaultState, which this class reads and writes directly.
 */
package com.garralix;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.pelnono.ui.MenuScreen;
import com.pelnono.ui.TaskScreen;
import com.game.menu.GameConfig;
import com.game.target.TargetSpawner;
import com.main.qtadn.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Every member is static, so there is one set of tasks and records per process, shared by every
 * caller without locking.
 */
public class TaskManager {
	/**
	 * Written and read by saveTasks and loadState only; generateTasks leaves it untouched, so on a
	 * new day the value already in memory carries over.
	 */
	public static boolean isGift=false;// 礼包标记,随当日任务一起保存
	
	/** 每日飞行记录,单次飞行记录 */
	private static int onceHMax = 0, onceMMax = 0, dayHMax = 0, dayMMax = 0, onceSpeedMax = 0, daySpeedMax = 0;
	
	/**
	 * Index i describes taskConfig row i. For example, entry 3 asks for 15 of one type in a single
	 * flight, matching row {3,2,3,15,...} whose target column is 15.
	 */
	public static String[] taskDescriptions ={
		"    单次飞行中打到25只麻雀。",
		"    单次飞行中打到25只小鹦鹉。",
		"    单次飞行中打到30只燕子。",
		"    单次飞行中打到15只乌鸦。",
		"    单次飞行中打到20只海鸥。",
		"    单次飞行中打到20只信天翁。",
		"    单次飞行中打到20只秃鹫。",
		"    单次飞行中打到23只天鹅。",
		"    单次飞行中打到25只老鹰。",
		"    单次飞行中打到25只大鹏。",
		"    单次飞行中打到25只带头盔猫头鹰。",
		"    单次飞行中打到30只戴头盔寿带。",
		"    单次飞行中打到30个圣诞老人。",
		"    单次飞行中打到25个超人。",
		"    单次飞行中打到25个宇航员。",
		"    单次飞行中打到25个飞碟外星人。",
		"    当日累积打到100只麻雀。",
		"    当日累积打到100只小鹦鹉。",
		"    当日累积打到75只燕子。",
		"    当日累积打到50只乌鸦。",
		"    当日累积打到50只海鸥。",
		"    当日累积打到50只信天翁。",
		"    当日累积打到55只秃鹫。",
		"    当日累积打到60只天鹅。",
		"    当日累积打到60只老鹰。",
		"    当日累积打到65只大鹏。",
		"    当日累积打到70只带头盔猫头鹰。",
		"    当日累积打到70只戴头盔寿带。",
		"    当日累积打到70个圣诞老人。",
		"    当日累积打到55个超人。",
		"    当日累积打到70个宇航员。",
		"    当日累积打到80个飞碟外星人。",
		"    单次飞行高度达到3000/KM。",
		"    单次飞行高度达到6500/KM。",
		"    单次飞行高度达到5000/KM。",
		"    单次飞行高度达到8000/KM。",
		"    单次飞行高度达到9500KM。",
		"    单次飞行高度达到13000/KM。",
		"    单次飞行高度达到13500/KM。",
		"    单次飞行高度达到16000/KM。",
		"    单次飞行高度达到25000/KM。",
		"    单次飞行高度达到35000/KM。",
		"    单次飞行高度达到39000/KM。",
		"    单次飞行高度达到41000/KM。",
		"    当日累积飞行高度达到35000/KM。",
		"    当日累积飞行高度达到45000/KM。",
		"    当日累积飞行高度达到70000/KM。",
		"    当日累积飞行高度达到100000/KM。",
		"    当日累积飞行高度达到150000/KM。",
		"    当日累积飞行高度达到170000/KM。",
		"    当日累积飞行高度达到200000/KM。",
		"    当日累积飞行高度达到220000/KM。",
		"    当日累积飞行高度达到250000/KM。",
		"    当日累积飞行高度达到285000/KM。",
		"    当日累积飞行高度达到310000/KM。",
		"    当日累积飞行高度达到350000/KM。",
		"    单次冲刺距离达到400/KM。",
		"    单次冲刺距离达到600/KM。",
		"    单次冲刺距离达到800/KM。",
		"    单次冲刺距离达到1000/KM。",
		"    单次冲刺距离达到1500/KM。",
		"    单次冲刺距离达到1800/KM。",
		"    当日累积冲刺距离达到1500/KM。",
		"    当日累积冲刺距离达到2000/KM。",
		"    当日累积冲刺距离达到2500/KM。",
		"    当日累积冲刺距离达到4500/KM。",
		"    当日累积冲刺距离达到5500/KM。",
		"    当日累积冲刺距离达到7500/KM。",
		"    单次打鸟获得1000金币。",
		"    单次打鸟获得1500金币。",
		"    单次打鸟获得2000金币。",
		"    单次打鸟获得2200金币。",
		"    单次打鸟获得2600金币。",
		"    单次打鸟获得2900金币。",
		"    单次打鸟获得3200金币。",
		"    单次打鸟获得3500金币。",
		"    单次打鸟获得4000金币。",
		"    单次打鸟获得4500金币。",
		"    单次打鸟获得5000金币。",
		"    单次打鸟获得5500金币。",
		"    当日累积打鸟获得3500金币。",
		"    当日累积打鸟获得5250金币。",
		"    当日累积打鸟获得7000金币。",
		"    当日累积打鸟获得7700金币。",
		"    当日累积打鸟获得9100金币。",
		"    当日累积打鸟获得10150金币。",
		"    当日累积打鸟获得11200金币。",
		"    当日累积打鸟获得12250金币。",
		"    当日累积打鸟获得14000金币。",
		"    当日累积打鸟获得15750金币。",
		"    当日累积打鸟获得17500金币。",
		"    当日累积打鸟获得19250金币。" };
	
	
    /**
     * Index i describes taskConfigHard row i, the table used for the sixth task. Entry 3 asks for
     * 50, matching row {3,2,3,50,...}.
     */
    public static String[] taskDescriptionsAlt ={
        "    单次飞行中打到75只麻雀。",
        "    单次飞行中打到75只小鹦鹉。",
        "    单次飞行中打到80只燕子。",
        "    单次飞行中打到50只乌鸦。",
        "    单次飞行中打到60只海鸥。",
        "    单次飞行中打到60只信天翁。",
        "    单次飞行中打到55只秃鹫。",
        "    单次飞行中打到55只天鹅。",
        "    单次飞行中打到60只老鹰。",
        "    单次飞行中打到70只大鹏。",
        "    单次飞行中打到60只带头盔猫头鹰。",
        "    单次飞行中打到75只戴头盔寿带。",
        "    单次飞行中打到70个圣诞老人。",
        "    单次飞行中打到65个超人。",
        "    单次飞行中打到65个宇航员。",
        "    单次飞行中打到65个飞碟外星人。",
        "    当日累积打到300只麻雀。",
        "    当日累积打到300只小鹦鹉。",
        "    当日累积打到230只燕子。",
        "    当日累积打到150只乌鸦。",
        "    当日累积打到150只海鸥。",
        "    当日累积打到150只信天翁。",
        "    当日累积打到165只秃鹫。",
        "    当日累积打到185只天鹅。",
        "    当日累积打到185只老鹰。",
        "    当日累积打到200只大鹏。",
        "    当日累积打到210只带头盔猫头鹰。",
        "    当日累积打到210只戴头盔寿带。",
        "    当日累积打到210个圣诞老人。",
        "    当日累积打到170个超人。",
        "    当日累积打到220个宇航员。",
        "    当日累积打到250个飞碟外星人。",
        "    单次飞行高度达到7000/KM。",
        "    单次飞行高度达到10000/KM。",
        "    单次飞行高度达到13000/KM。",
        "    单次飞行高度达到17000/KM。",
        "    单次飞行高度达到20000/KM。",
        "    单次飞行高度达到28000/KM。",
        "    单次飞行高度达到32000/KM。",
        "    单次飞行高度达到38000/KM。",
        "    单次飞行高度达到46000/KM。",
        "    单次飞行高度达到56000/KM。",
        "    单次飞行高度达到75000/KM。",
        "    单次飞行高度达到95000/KM。",
        "    当日累积飞行高度达到100000/KM。",
        "    当日累积飞行高度达到125000/KM。",
        "    当日累积飞行高度达到150000/KM。",
        "    当日累积飞行高度达到250000/KM。",
        "    当日累积飞行高度达到290000/KM。",
        "    当日累积飞行高度达到330000/KM。",
        "    当日累积飞行高度达到450000/KM。",
        "    当日累积飞行高度达到540000/KM。",
        "    当日累积飞行高度达到585000/KM。",
        "    当日累积飞行高度达到605000/KM。",
        "    当日累积飞行高度达到700000/KM。",
        "    当日累积飞行高度达到855000/KM。",
        "    单次冲刺距离达到1000/KM。",
        "    单次冲刺距离达到1800/KM。",
        "    单次冲刺距离达到2000/KM。",
        "    单次冲刺距离达到2500/KM。",
        "    单次冲刺距离达到3500/KM。",
        "    单次冲刺距离达到4000/KM。",
        "    当日累积冲刺距离达到3000/KM。",
        "    当日累积冲刺距离达到6500/KM。",
        "    当日累积冲刺距离达到8500/KM。",
        "    当日累积冲刺距离达到12500/KM。",
        "    当日累积冲刺距离达到17500/KM。",
        "    当日累积冲刺距离达到21500/KM。",
        "    单次打鸟获得2000金币。",
        "    单次打鸟获得3500金币。",
        "    单次打鸟获得4000金币。",
        "    单次打鸟获得4800金币。",
        "    单次打鸟获得5200金币。",
        "    单次打鸟获得5800金币。",
        "    单次打鸟获得6400金币。",
        "    单次打鸟获得7000金币。",
        "    单次打鸟获得8000金币。",
        "    单次打鸟获得9000金币。",
        "    单次打鸟获得10000金币。",
        "    单次打鸟获得12000金币。",
        "    当日累积打鸟获得7000金币。",
        "    当日累积打鸟获得8500金币。",
        "    当日累积打鸟获得11500金币。",
        "    当日累积打鸟获得13500金币。",
        "    当日累积打鸟获得15000金币。",
        "    当日累积打鸟获得18000金币。",
        "    当日累积打鸟获得24000金币。",
        "    当日累积打鸟获得28000金币。",
        "    当日累积打鸟获得30000金币。",
        "    当日累积打鸟获得32000金币。",
        "    当日累积打鸟获得40000金币。",
        "    当日累积打鸟获得45000金币。" };
	
	/**
	 * Titles indexed by task ID, parallel to taskConfig and taskDescriptions, so a stageIds value
	 * selects the matching name, text and targets.
	 */
	public static String[] taskNames = {
		"讨厌的麻雀","可爱小鹦鹉","春天的使者","荒野卫士","海洋水手","幸运使者" ,"秃鹫猎手","天鹅杀手","老鹰猎手",
		"大鹏追猎人","捕捉猫头鹰","寿带爱好者","退休的圣诞老人","魅力超人","漂流宇航员","和平使者",
		"麻雀杀手","鹦鹉的天敌","燕子杀手","驱散恐惧","海鸥抓捕者","诱捕信天翁","驱赶秃鹫","天鹅爱好者","长空霸主","大鹏杀手",
		"午夜守护者","诱捕寿带" ,"大龄圣诞老人","坠落的超人","迷路的宇航员","宇宙安全卫士",
		"我爱飞翔(一)", "子弹也疯狂(一)", "超级冲锋(一)", "一飞冲天(一)", "子弹的梦想(一)", "神奇子弹(一)", "逆天的子弹(一)", "飞翔的子弹(一)", "炮火纷飞(一)", "反重力炮弹(一)", "冲天火箭(一)", "超级火箭(一)",
		"我爱飞翔(二)", "子弹也疯狂(二)", "超级冲锋(二)", "一飞冲天(二)", "子弹的梦想(二)", "神奇子弹(二)", "逆天的子弹(二)", "飞翔的子弹(二)", "炮火纷飞(二)", "反重力炮弹(二)", "冲天火箭(二)", "超级火箭(二)",
		"冲刺小将(一)", "愤怒冲锋(一)", "冲破一切(一)", "抱头乱冲(一)", "无尽冲锋(一)" ,"突破天际(一)","冲刺小将(二)", "愤怒冲锋(二)", "冲破一切(二)", "抱头乱冲(二)", "无尽冲锋(二)" ,"突破天际(二)",
		"小捞一笔(一)","日进斗金(一)","腰缠万贯(一)","穿金戴银(一)","百万富翁(一)","从不缺钱(一)","金满为患(一)","千万富翁(一)","富甲一方(一)" ,"富甲天下(一)","亿万富翁(一)","富可敌国(一)",
		"小捞一笔(二)","日进斗金(二)","腰缠万贯(二)","穿金戴银(二)","百万富翁(二)","从不缺钱(二)","金满为患(二)","千万富翁(二)","富甲一方(二)", "富甲天下(二)","亿万富翁(二)","富可敌国(二)"};
	
    
    /**
     * Titles indexed by task ID in the same order as taskConfigHard and taskDescriptionsAlt.
     */
    public static String[] taskNamesAlt = {
        "讨厌的麻雀(二)", "可爱小鹦鹉(二)", "春天的使者(二)", "荒野卫士(二)", "海洋水手(二)", "幸运使者(二)", "秃鹫猎手(二)", "天鹅杀手(二)", "老鹰猎手(二)",
            "大鹏追猎人(二)", "捕捉猫头鹰(二)", "寿带爱好者(二)", "退休的圣诞老人(二)", "魅力超人(二)", "漂流宇航员(二)", "和平使者(二)",
            "麻雀杀手(二)", "鹦鹉的天敌(二)", "燕子杀手(二)", "驱散恐惧(二)", "海鸥抓捕者(二)", "诱捕信天翁(二)", "驱赶秃鹫(二)", "天鹅爱好者(二)", "长空霸主(二)", "大鹏杀手(二)",
            "午夜守护者(二)", "诱捕寿带(二)" , "大龄圣诞老人(二)", "坠落的超人(二)", "迷路的宇航员(二)", "宇宙安全卫士(二)",
            "我爱飞翔(三)", "子弹也疯狂(三)", "超级冲锋(三)", "一飞冲天(三)", "子弹的梦想(三)", "神奇子弹(三)", "逆天的子弹(三)", "飞翔的子弹(三)", "炮火纷飞(三)", "反重力炮弹(三)", "冲天火箭(三)", "超级火箭(三)",
            "我爱飞翔(四)", "子弹也疯狂(四)", "超级冲锋(四)", "一飞冲天(四)", "子弹的梦想(四)", "神奇子弹(四)", "逆天的子弹(四)", "飞翔的子弹(四)", "炮火纷飞(四)", "反重力炮弹(四)", "冲天火箭(四)", "超级火箭(四)",
            "冲刺小将(三)", "愤怒冲锋(三)", "冲破一切(三)", "抱头乱冲(三)", "无尽冲锋(三)" ,"突破天际(三)","冲刺小将(四)", "愤怒冲锋(四)", "冲破一切(四)", "抱头乱冲(四)", "无尽冲锋(四)" ,"突破天际(四)",
            "小捞一笔(三)","日进斗金(三)","腰缠万贯(三)","穿金戴银(三)","百万富翁(三)","从不缺钱(三)","金满为患(三)","千万富翁(三)","富甲一方(三)" ,"富甲天下(三)","亿万富翁(三)","富可敌国(三)",
            "小捞一笔(四)","日进斗金(四)","腰缠万贯(四)","穿金戴银(四)","百万富翁(四)","从不缺钱(四)","金满为患(四)","千万富翁(四)","富甲一方(四)", "富甲天下(四)","亿万富翁(四)","富可敌国(四)"};
    
	/**
	 * 任务配置表
	 * 每项: {任务ID, 解锁组索引, 目标鸟类型(-1为无), 目标值, 数值}
	 * 任务ID 0-15 单次击落指定鸟, 16-31 当日累积击落指定鸟, 32-43 单次飞行高度, 44-55 当日累积飞行高度,
	 * 56-61 单次冲刺距离, 62-67 当日累积冲刺距离, 68-79 单次打鸟金币, 80-91 当日累积打鸟金币
	 */
	public static int[][] taskConfig = {
						{0,0,0,25,350 },{1,0,1,25,400 },{2,0,2,30,500 },{3,2,3,15,710 },{4,2,4,20,730 },
						{5,2,5,20,750 },{6,4,6,20,1000 },{7,4,7,23,1100 },{8,4,8,25,1150 },{9,6,9,25,2000 },
						{10,6,10,25,2400 },{11,6,11,30,2600 },{12,6,12,30,2800 },{13,6,13,25,3200 },{14,9,14,25,3800 },
						{15,9,15,25,4000 },{16,0,0,100,800 },{17,0,1,100,1300 },{18,0,2,75,1500 },{19,2,3,50,1700 },
						{20,2,4,50,1800 },{21,2,5,50,2000 },{22,4,6,55,2100 },{23,4,7,60,2300 },{24,4,8,60,2700 },
						{25,6,9,65,2900 },{26,6,10,70,3100 },{27,6,11,70,3600 },{28,6,12,70,4200 },{29,6,13,55,4800},
						{30,6,14,70,5400 },{31,6,15,80,6000 },{32,0,-1,3000,400 },{33,0,-1,6500,500 },{34,2,-1,5000,750 },
						{35,2,-1,8000,850 },{36,4,-1,9500,1000 },{37,4,-1,13000,1700},{38,6,-1,13500,2500 },{39,6,-1,16000,2700 },
						{40,9,-1,25000,3500 },{41,9,-1,35000,4500 },{42,12,-1,39000,5700 },{43,12,-1,41000,6300},
						{44,0,-1,35000,600},{45,0,-1,45000,750 },{46,2,-1,70000,1125 },{47,2,-1,100000,1275 },{48,4,-1,150000,1500 },
						{49,4,-1,170000,2550},{50,6,-1,200000,3750 },{51,6,-1,220000,4050 },{52,9,-1,250000,5250 },{53,9,-1,285000,6750},
						{54,12,-1,310000,8550},{55,12,-1,350000,9450 },{56,0,-1,400,500 },{57,2,-1,600,600 },{58,4,-1,800,800 },{59,4,-1,1000,1000 },
						{60,9,-1,1500,1500 },{61,12,-1,1800,2000},{62,0,-1,1500,650 },{63,2,-1,2000,750 },{64,4,-1,2500,1150 },
						{65,4,-1,4500,1750},{66,9,-1,5500,2200},{67,12,-1,7500,2700 },{68,0,-1,1000,500 },{69,0,-1,1500,700 },{70,2,-1,2000,1000 },
						{71,2,-1,2200,1200 },{72,4,-1,2600,1500 },{73,4,-1,2900,1700},{74,6,-1,3200,2000 },{75,6,-1,3500,2200 },{76,9,-1,4000,2800 },
						{77,9,-1,4500,3000},{78,12,-1,5000,3500},{79,12,-1,5500,4000 },{80,0,-1,3500,390 },{81,0,-1,5250,750 },{82,2,-1,7000,600 },
						{83,2,-1,7700,1170 },{84,4,-1,9100,840 },{85,4,-1,10150,1800},{86,4,-1,11200,1425 },{87,6,-1,12250,2700 },{88,9,-1,14000,1500 },
						{89,9,-1,15750,3300},{90,12,-1,17500,3750},{91,12,-1,19250,4500}};
	/** 第六个任务使用的目标值表,格式同 taskConfig */
	public static int[][] taskConfigHard = {
				{0,0,0,75,4000 },{1,0,1,75,6500 },{2,0,2,80,8250 },{3,2,3,50,10250 },{4,2,4,60,12500 },
				{5,2,5,60,13500 },{6,4,6,55,15500 },{7,4,7,55,17500 },{8,4,8,60,15450 },{9,6,9,70,16000 },
				{10,6,10,60,18500 },{11,6,11,75,19500 },{12,6,12,70,20000 },{13,6,13,65,21500 },{14,9,14,65,22000 },
				{15,9,15,65,23000 },{16,0,0,300,4000 },{17,0,1,300,6500 },{18,0,2,230,8250 },{19,2,3,150,10250 },
				{20,2,4,150,12500 },{21,2,5,150,13500 },{22,4,6,165,15500 },{23,4,7,185,17500 },{24,4,8,185,15450 },
				{25,6,9,200,16000 },{26,6,10,210,18500 },{27,6,11,210,19500 },{28,6,12,210,20000 },{29,6,13,170,21500},
				{30,6,14,220,22000},{31,6,15,250,23000 },{32,0,-1,7000,3000},{33,0,-1,10000,4000},{34,2,-1,13000,5500 },
				{35,2,-1,17000,6500},{36,4,-1,20000,8000 },{37,4,-1,28000,10000 },{38,6,-1,32000,11500 },{39,6,-1,38000,13000 },
				{40,9,-1,46000,14500 },{41,9,-1,56000,16500},{42,12,-1,75000,18000},{43,12,-1,95000,19500},
				{44,0,-1,100000,3000},{45,0,-1,125000,4000},{46,2,-1,150000,5500},{47,2,-1,250000,5000},{48,4,-1,290000,5500},
				{49,4,-1,330000,6500},{50,6,-1,450000,8000},{51,6,-1,540000,10000},{52,9,-1,585000,11500},{53,9,-1,605000,13000},
				{54,12,-1,700000,14500},{55,12,-1,855000,16500 },{56,0,-1,1000,4500 },{57,2,-1,1800,5500 },{58,4,-1,2000,6500 },{59,4,-1,2500,8000 },
				{60,9,-1,3500,10000 },{61,12,-1,4000,11500},{62,0,-1,3000,4000 },{63,2,-1,6500,6500 },{64,4,-1,8500,8500 },
				{65,4,-1,12500,10000},{66,9,-1,17500,12500},{67,12,-1,21500,14000 },{68,0,-1,2000,3000 },{69,0,-1,3500,4000 },{70,2,-1,4000,5500 },
				{71,2,-1,4800,6500 },{72,4,-1,5200,8000 },{73,4,-1,5800,10000},{74,6,-1,6400,11500 },{75,6,-1,7000,13000 },{76,9,-1,8000,14500 },
				{77,9,-1,9000,16500},{78,12,-1,10000,18000},{79,12,-1,12000,20000 },{80,0,-1,7000,3000},{81,0,-1,8500,4000},{82,2,-1,11500,6500},
				{83,2,-1,13500,8000 },{84,4,-1,15000,9500},{85,4,-1,18000,11000},{86,4,-1,24000,11500},{87,6,-1,28000,12500},{88,9,-1,30000,14000},
				{89,9,-1,32000,16000},{90,12,-1,40000,17500},{91,12,-1,45000,19500}};

	/** 三组奖励材料候选项 {材料ID, 数量},每组每日随机选一项 */
	public static int[][][] materialMakeOptions = {{ {0,8},{1,8},{2,5},{3,6},{4,7},{5,3},{6,2},{7,5}},
												{  {4,6},{5,5},{6,4},{7,3},{8,3},{9,3},{10,4},{11,5}},
												{  {12,1},{13,1},{14,1}  }
										};


	/** 每日记录,当日累积击落数,按种类 */
	public static int[] dieBirdsByType = new int[16];
	/** 每日记录,单次飞行最高击落数,按种类 */
	public static int[] dieBirdsOnce = new int[16];
	/** 单次飞行 */
	public static int getOnceDieBirds(int type) {
		// type must be 0 to 15. Callers only pass column 2 of rows 0 to 31, which always holds a
		// type in that range; the -1 in the other rows would throw if passed here.
		return TaskManager.dieBirdsOnce[type];
	}
	/** 飞鸟历史记录 */
	public static void updateRecords() {
		// Must run exactly once per finished flight: the per-flight fields are compared for the
		// maxima but added for the daily totals, so a second call for the same flight would double
		// the daily sums without changing the maxima.
		if (GameData.flightHeight > onceHMax) {
			onceHMax = GameData.flightHeight;
		}
		if (GameData.flightCoins > onceMMax) {
			onceMMax = GameData.flightCoins;
		}
		// Speed records use GameConfig.speed, the value the dash-distance goals (IDs 56 to 67) are
		// tested against.
		if (GameConfig.speed > onceSpeedMax) {
			onceSpeedMax = GameConfig.speed;
		}
		
		// Daily totals are sums, not maxima. For example, two flights with flightHeight 3000 and 4000
		// give onceHMax 4000 and dayHMax 7000.
		dayHMax += GameData.flightHeight;
		dayMMax += GameData.flightCoins;
		// Like height and coins, the daily speed figure is a running sum despite its name, so dash
		// goals of 1500 can be reached over several shorter flights.
		daySpeedMax += GameConfig.speed;
		
		// The bound comes from dieBirdsOnce (16 entries), so TargetSpawner.hitCounts must hold at
		// least 16 counts or this loop throws.
		for (int i = 0; i < TaskManager.dieBirdsOnce.length; i++) {
			dieBirdsByType[i] += TargetSpawner.hitCounts[i];
			// Keeps, per type, the best single flight of the day. For example, hit counts of 12
			// then 9 give dieBirdsOnce 12 and dieBirdsByType 21.
			if (TargetSpawner.hitCounts[i] > TaskManager.dieBirdsOnce[i]) {
				TaskManager.dieBirdsOnce[i] = TargetSpawner.hitCounts[i];

			}
		}
	}

	/** 历史记录 */
	private static void saveRecords(SharedPreferences.Editor editor) {
		// Only stages the values on the caller's editor; nothing reaches storage until saveTasks
		// commits.
		editor.putInt("OnceH_max", onceHMax);
		editor.putInt("OnceM_max", onceMMax);
		editor.putInt("DayH_max", dayHMax);
		editor.putInt("DayM_max", dayMMax);
		editor.putInt("OnceSpeed_max", onceSpeedMax);
		editor.putInt("DaySpeed_max", daySpeedMax);
		for (int i = 0; i < dieBirdsByType.length; i++) {
			// Keys are the prefix plus the index, e.g. "DieBirdForRW3" for type 3.
			editor.putInt("DieBirdForRW" + i, dieBirdsByType[i]);
		}
		for (int i = 0; i < TaskManager.dieBirdsOnce.length; i++) {
			// The key spelling must stay identical in loadRecords, or the saved best counts would
			// read back as 0.
			editor.putInt("onecDieBirdForRW" + i, TaskManager.dieBirdsOnce[i]);
		}
	}

	/** 历史记录 */
	private static void loadRecords(SharedPreferences preferences) {
		// Absent keys read as 0, the same values resetRecords sets, so a first run starts from
		// clean records.
		onceHMax = preferences.getInt("OnceH_max", 0);
		onceMMax = preferences.getInt("OnceM_max", 0);
		dayHMax = preferences.getInt("DayH_max", 0);
		dayMMax = preferences.getInt("DayM_max", 0);
		onceSpeedMax = preferences.getInt("OnceSpeed_max", 0);
		daySpeedMax = preferences.getInt("DaySpeed_max", 0);
		for (int i = 0; i < dieBirdsByType.length; i++) {
			dieBirdsByType[i] = preferences.getInt("DieBirdForRW" + i, 0);
		}
		for (int i = 0; i < TaskManager.dieBirdsOnce.length; i++) {
			// Uses the same "onecDieBirdForRW" prefix that saveRecords writes.
			TaskManager.dieBirdsOnce[i] = preferences.getInt(
					"onecDieBirdForRW" + i, 0);
		}
	}
	/** 单次飞行 */
	public static int getOnceHMax() {
		return onceHMax;
	}
	/** 每日记录 */
	public static int getDayHMax() {
		return dayHMax;
	}
	/** 单次飞行 */
	public static int getOnceMMax() {
		return onceMMax;
	}
	/** 每日记录 */
	public static int getDayMMax() {
		return dayMMax;
	}
	/** 单次飞行 */
	public static int getOnceSpeedMax() {
		return onceSpeedMax;
	}
	/** 每日记录 */
	public static int getDaySpeedMax() {
		return daySpeedMax;
	}
	
	/** 每日记录 */
	public static int getDieBirdsByType(int type) {
		return dieBirdsByType[type];
	}

	/** 保存当日任务状态与记录 */
	public static void saveTasks() {
		// Requires MainActivity.getActivity() to return a live context; a null here would throw
		// before anything is written.
		Context ctx = MainActivity.getActivity();
		SharedPreferences mySharedPreferences = ctx.getSharedPreferences(
				"DGN_HD_RW", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// Every value below goes through this one editor and lands in a single commit at the end.
		editor.putBoolean("isGift", isGift);
		for (int i = 0; i < TaskScreen.stageIds.length; i++) {
			editor.putInt("rw" + i, TaskScreen.stageIds[i]);
		}
		for (int i = 0; i < TaskScreen.rewardTable.length; i++) {
			// String concatenation, not arithmetic: for i = 1 the keys are "myMake10" and
			// "myMake11", the material ID and the amount.
			editor.putInt("myMake" + i + 0, TaskScreen.rewardTable[i][0]);
			editor.putInt("myMake" + i + 1, TaskScreen.rewardTable[i][1]);
		}
		for (int i = 0; i < TaskScreen.stageStatus.length; i++) {
			editor.putInt("myRwDone" + i, TaskScreen.stageStatus[i]);
		}
		// taskState is stored under the key "isOpenGetMake" and timeLimit under "timeLQ";
		// loadState reads the same keys.
		editor.putInt("isOpenGetMake", TaskScreen.taskState);
		editor.putInt("timeLQ", TaskScreen.timeLimit);
		for (int i = 0; i < TaskScreen.itemCollected.length; i++) {
			editor.putInt("isnew" + i, TaskScreen.itemCollected[i]);
		}
		// MenuScreen.defaultState goes with the task data so the value set by checkTaskCompletion
		// or generateTasks survives a restart.
		editor.putInt("IconIndex", MenuScreen.defaultState);
		
		saveRecords(editor);
		
		// commit() writes synchronously; its boolean result is not checked.
		editor.commit();
		// The date is written by its own editor after the data commit, and loadTasks relies on it
		// to decide whether the saved data belongs to today.
		saveDate();
	}

	/**加载飞行历史与任务处理*/
	public static void loadTasks() {
		// Opens the same preferences file that saveTasks and saveDate write.
		Context ctx = MainActivity.getActivity();
		SharedPreferences preferences = ctx.getSharedPreferences("DGN_HD_RW",
				Context.MODE_PRIVATE);
		// An empty string means nothing was ever saved. It never equals a date, so a first run
		// always generates tasks.
		final String savedDate = preferences.getString("rwtime", "");
		// Logs both dates at error level with the saved date in the tag, so the comparison can be
		// followed in logcat.
		Log.e("保存日期:" + savedDate, "读取日期" + getTodayDate());
		// The whole date is compared, as written by getTodayDate. The new tasks are not saved
		// here; that happens in saveTasks.
		if (savedDate.equals(getTodayDate())) {
			// Restores stageIds, statuses, rewards and records exactly as last saved.
			loadState(preferences);// 同一天,读取已保存的任务
		} else {
			// The saved values of the previous day are never read on this branch; generateTasks
			// overwrites the task arrays and zeroes the records.
			generateTasks();// 新的一天,重新生成任务
									
		}
	}

	/** 读取已保存的任务状态 */
	private static void loadState(SharedPreferences preferences) {
		// Missing keys fall back to the same values a fresh day uses: -1 for statuses, taskState
		// and collected items, -2 for defaultState and 0 for IDs and rewards.
		isGift=preferences.getBoolean("isGift", false);

		for (int i = 0; i < TaskScreen.stageIds.length; i++) {
			TaskScreen.stageIds[i] = preferences.getInt("rw" + i, 0);
		}
		for (int i = 0; i < TaskScreen.rewardTable.length; i++) {
			TaskScreen.rewardTable[i][0] = preferences.getInt("myMake" + i + 0, 0);
			TaskScreen.rewardTable[i][1] = preferences.getInt("myMake" + i + 1, 0);
		}
		for(int i=0;i<TaskScreen.stageStatus.length;i++){
			// -1 matches the status generateTasks gives each new task, so a missing entry reads as
			// a task not yet met.
			TaskScreen.stageStatus[i]=preferences.getInt("myRwDone"+i, -1);
		}
		TaskScreen.timeLimit=preferences.getInt("timeLQ",0);
		TaskScreen.taskState=preferences.getInt("isOpenGetMake", -1);
		for (int i = 0; i < TaskScreen.itemCollected.length; i++) {
			TaskScreen.itemCollected[i]=preferences.getInt("isnew" + i, -1);
		}
		// -2 is the value generateTasks sets, so a missing key behaves like a new day.
		MenuScreen.defaultState=preferences.getInt("IconIndex", -2);
		// 历史记录
		loadRecords(preferences);
	}

	/**
	 * Returns true only when all of stages 0 to 4 have status 1; a status of 0, set by
	 * checkTaskCompletion when a goal is met, still counts as unfinished. For {1,1,0,1,1} the loop
	 * stops at index 2 and returns false.
	 */
	public static boolean isFirstFiveDone(){
		boolean isFinish=false;
		for(int i=0;i<5;i++){
			if(TaskScreen.stageStatus[i]!=1){//前5个任务有未完成的
				isFinish=false;
				break;
			}else{
				isFinish=true;
			}
		}
		return isFinish;
	}
	
	/** 保存日期 */
	private static void saveDate() {
		// Opens a second editor on the same file so the date can be stored after the data commit
		// in saveTasks.
		Context ctx = MainActivity.getActivity();
		SharedPreferences preferences = ctx.getSharedPreferences("DGN_HD_RW",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("rwtime", getTodayDate());
		editor.commit();
	}

	/** 判断任务完成情况,达成的任务状态置为0
	 * 前5个任务使用 taskConfig 的目标值,第6个任务使用 taskConfigHard 的目标值 */
	public static void checkTaskCompletion() {

		// Stages 0 to 4 test their own stageIds against taskConfig targets; any later stage reads
		// stageIds[5] and stageIds are checked against taskConfigHard targets.
		for (int i = 0; i < TaskScreen.stageIds.length; i++) {
			// Status 1 is skipped. Status -1 and status 0 are both re-tested, so a met goal is
			// simply set to 0 again on later calls.
			if (TaskScreen.stageStatus[i] != 1) {
				if (i < 5) {

					// The ID ranges are contiguous, so each branch only needs an upper bound. ID
					// 40 fails the 15 and 31 tests and lands in the 43 branch, a single-flight
					// height goal with target 25000.
					if (TaskScreen.stageIds[i] <= 15) {// 单次击落指定鸟
						// Column 2 gives the bird type and column 3 the target. For ID 3 that is
						// type 3, which must reach 15 in one flight.
						if (getOnceDieBirds(taskConfig[TaskScreen.stageIds[i]][2]) >= taskConfig[TaskScreen.stageIds[i]][3]) {
							TaskScreen.stageStatus[i] = 0;
							MenuScreen.defaultState=0;
							continue;
						}
					} else if (TaskScreen.stageIds[i] <= 31) {// 当日累积击落指定鸟
						// Same type lookup, but against the day's running total, so ID 19 (type 3,
						// target 50) can be met over several flights.
						if (getDieBirdsByType(taskConfig[TaskScreen.stageIds[i]][2]) >= taskConfig[TaskScreen.stageIds[i]][3]) {
							TaskScreen.stageStatus[i] = 0;
							MenuScreen.defaultState=0;
							continue;
						}
					} else if (TaskScreen.stageIds[i] <= 43) {// 单次飞行高度达到
						// Height goals are measured against the flightHeight records (onceHMax and
						// dayHMax).
						if (getOnceHMax() >= taskConfig[TaskScreen.stageIds[i]][3]) {
							TaskScreen.stageStatus[i] = 0;
							MenuScreen.defaultState=0;
							continue;
						}
					} else if (TaskScreen.stageIds[i] <= 55) {// 当日累积飞行高度达到
						if (getDayHMax() >= taskConfig[TaskScreen.stageIds[i]][3]) {
							TaskScreen.stageStatus[i] = 0;
							MenuScreen.defaultState=0;
							continue;
						}
					} else if (TaskScreen.stageIds[i] <= 61) {// 单次冲刺距离达到
						// Compared with the best GameConfig.speed recorded in one flight today.
						if (getOnceSpeedMax() >= taskConfig[TaskScreen.stageIds[i]][3]) {
							TaskScreen.stageStatus[i] = 0;
							MenuScreen.defaultState=0;
							continue;
						}
					} else if (TaskScreen.stageIds[i] <= 67) {// 当日累积冲刺距离达到
						// Compared with the sum of GameConfig.speed over the day's flights.
						if (getDaySpeedMax() >= taskConfig[TaskScreen.stageIds[i]][3]) {
							TaskScreen.stageStatus[i] = 0;
							MenuScreen.defaultState=0;
							continue;
						}
					} else if (TaskScreen.stageIds[i] <= 79) {// 单次打鸟获得总金币
						// Coin goals are measured against the flightCoins records (onceMMax and
						// dayMMax).
						if (getOnceMMax() >= taskConfig[TaskScreen.stageIds[i]][3]) {
							TaskScreen.stageStatus[i] = 0;
							MenuScreen.defaultState=0;
							continue;
						}
					} else if (TaskScreen.stageIds[i] <= 91) {// 当日累积打鸟获得总金币
						// Compared with the sum of flightCoins over the day; ID 80 needs 3500 in
						// total.
						if (getDayMMax() >= taskConfig[TaskScreen.stageIds[i]][3]) {
							TaskScreen.stageStatus[i] = 0;
							MenuScreen.defaultState=0;
							continue;
						}
					}
				} else {// 第6个任务

					// Uses the same ID ranges as the first five stages, but with the higher
					// targets from taskConfigHard.
					if (TaskScreen.stageIds[5] <= 15) {// 单次击落指定鸟
						// The bird type still comes from taskConfig column 2, which matches
						// taskConfigHard column 2 row for row; only the target differs, so ID 3
						// needs 50 in one flight instead of 15.
						if (getOnceDieBirds(taskConfig[TaskScreen.stageIds[5]][2]) >= taskConfigHard[TaskScreen.stageIds[5]][3]) {
							TaskScreen.stageStatus[5] = 0;
							MenuScreen.defaultState=0;
							continue;
						}
					} else if (TaskScreen.stageIds[5] <= 31) {// 当日累积击落指定鸟
						if (getDieBirdsByType(taskConfig[TaskScreen.stageIds[5]][2]) >= taskConfigHard[TaskScreen.stageIds[5]][3]) {
							TaskScreen.stageStatus[5] = 0;
							MenuScreen.defaultState=0;
							continue;
						}
					} else if (TaskScreen.stageIds[5] <= 43) {// 单次飞行高度达到
						if (getOnceHMax() >= taskConfigHard[TaskScreen.stageIds[5]][3]) {
							// Logs the recorded height and the required height when the goal is
							// met.
							Log.e("飞行高度:"+getOnceHMax(), "实际需求高度:"+taskConfigHard[TaskScreen.stageIds[5]][3]);
							TaskScreen.stageStatus[5] = 0;
							MenuScreen.defaultState=0;
							continue;
						}
					} else if (TaskScreen.stageIds[5] <= 55) {// 当日累积飞行高度达到
						if (getDayHMax() >= taskConfigHard[TaskScreen.stageIds[5]][3]) {
							TaskScreen.stageStatus[5] = 0;
							MenuScreen.defaultState=0;
							continue;
						}
					} else if (TaskScreen.stageIds[5] <= 61) {// 单次冲刺距离达到
						if (getOnceSpeedMax() >= taskConfigHard[TaskScreen.stageIds[5]][3]) {
							TaskScreen.stageStatus[5] = 0;
							MenuScreen.defaultState=0;
							continue;
						}
					} else if (TaskScreen.stageIds[5] <= 67) {// 当日累积冲刺距离达到
						if (getDaySpeedMax() >= taskConfigHard[TaskScreen.stageIds[5]][3]) {
							TaskScreen.stageStatus[5] = 0;
							MenuScreen.defaultState=0;
							continue;
						}
					} else if (TaskScreen.stageIds[5] <= 79) {// 单次打鸟获得总金币
						if (getOnceMMax() >= taskConfigHard[TaskScreen.stageIds[5]][3]) {
							TaskScreen.stageStatus[5] = 0;
							MenuScreen.defaultState=0;
							continue;
						}
					} else if (TaskScreen.stageIds[5] <= 91) {// 当日累积打鸟获得总金币
						if (getDayMMax() >= taskConfigHard[TaskScreen.stageIds[5]][3]) {
							TaskScreen.stageStatus[5] = 0;
							MenuScreen.defaultState=0;
							continue;
						}
					}
				}
			} else {
				// A stage with status 1 keeps it; nothing in this method ever sets status 1.
				continue;// 状态为1,任务已完成,跳过

			}
		}
	}

	/**
	 * 任务生成
	 * 从已解锁组的任务中随机抽取6个任务,并重置当日记录
	 */
	private static List<Integer> availableTaskIds = new ArrayList<Integer>();
	/**
	 * Called by loadTasks when the saved date differs from today. It overwrites the six stage IDs
	 * and statuses, the reward table and the records in memory only; saveTasks must run for them
	 * to persist.
	 */
	public static void generateTasks() {
		// -1 is also the default loadState uses for these entries.
		for(int s=0;s < TaskScreen.itemCollected.length;s++){
			TaskScreen.itemCollected[s] = -1;	
		}
		
       // Cleared first because the list is a static field reused on every call.
       availableTaskIds.clear();// 空集
       // 找到已解锁任务
        for (int i = 0; i < taskConfig.length; i++) {
        	// Column 1 indexes CraftingData.groupUnlocked, and -1 there excludes the row. Column 1
        	// holds 0, 2, 4, 6, 9 and 12, so that array needs at least 13 entries.
        	if (CraftingData.groupUnlocked[taskConfig[i][1]]!=-1) {
                availableTaskIds.add(i); // 添加解锁任务
            }
        }
        // 抽取6个不重复的任务
        Random random=new Random(System.currentTimeMillis());
        // Six draws fill stages 0 to 5; stage 5 is the one checked against taskConfigHard.
        for(int g =0;g<6;g++){
		  // -1 marks the stage as not yet met for checkTaskCompletion.
		  TaskScreen.stageStatus[g]=-1; 
		  
          // The list shrinks by one per draw, so at least six unlocked rows are needed; with
          // fewer, nextInt receives 0 and throws IllegalArgumentException.
          int pick=random.nextInt(availableTaskIds.size());         
          TaskScreen.stageIds[g]=availableTaskIds.get(pick);
          // pick is an int, so this call removes by position, not by value. Removing the picked
          // entry is what keeps the six IDs distinct.
          availableTaskIds.remove(pick);//移除已选ID
          // Logs each chosen ID at error level.
          Log.e("任务ID", TaskScreen.stageIds[g]+"");
        }                 
  
        // Empties the list again after the draws; the next call rebuilds it anyway.
        availableTaskIds.clear();
        
	    // 每组随机选一个奖励材料
	        pickMaterials();
	    // 重置当日飞行记录
			MenuScreen.defaultState=-2;
                // Zeroes the records last, so progress made on the previous day cannot complete
                // the new goals.
                resetRecords();

	}
	/** 重置历史记录 */
	private static void resetRecords() {
		// Sets the same zeros that loadRecords uses as defaults for missing keys.
		onceHMax = 0;
		onceMMax = 0;
		dayHMax = 0;
		dayMMax = 0;
		onceSpeedMax = 0;
		daySpeedMax = 0;
		for (int i = 0; i < dieBirdsByType.length; i++) {
			dieBirdsByType[i] = 0;
		}
		for (int i = 0; i < TaskManager.dieBirdsOnce.length; i++) {
			TaskManager.dieBirdsOnce[i] = 0;
		}
	}
	
	/**
	 * 生成任务奖励材料
	 */	
	private static void pickMaterials() {
        // Seeded with the current time, so a call in the same millisecond as another time-seeded
        // Random gives the same sequence.
        Random random=new Random(System.currentTimeMillis());
        // One pick from each of the three groups; TaskScreen.rewardTable must have at least three
        // rows of two ints.
        for (int i = 0 ; i < 3; i++) {
	        // 从第i组随机选择一项
	        int pick=random.nextInt(materialMakeOptions[i].length);
	        // Group 0 and group 1 have eight options each and group 2 has three, so nextInt stays
	        // inside each group; e.g. a pick of 2 in group 0 gives material 2 with amount 5.
	        TaskScreen.rewardTable[i][0] = materialMakeOptions[i][pick][0]; // 材料ID
	        TaskScreen.rewardTable[i][1] = materialMakeOptions[i][pick][1]; // 数量
	         // Logs the chosen material ID for each group.
	         Log.e("材料ID", TaskScreen.rewardTable[i][0]+"");
        }
	}

	/** 获取当天日期 */
	private static String getTodayDate() {
		// Year, month and day, for example "20261207", so the same day of another month is a new
		// day.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Formats with the device's default time zone, so the day changes at local midnight and
		// changing the zone can start a new day early or late.
		return format.format(new Date());
	}
	
}

/*
 * Holds the game's shared state in static fields that other classes read and write directly:
 * screen bounds, score total, unlock and upgrade tables, and the leaderboard. The methods add
 * points, test score thresholds, unlock scenes by score and keep the ranking list sorted highest
 * first. Unlocking writes to SceneManager.instance.flightScene, so that scene must exist before
 * unlockScenes runs.
 */
package com.garralix;

import android.graphics.RectF;

import com.pelnono.ui.MenuScreen;
import com.game.model.NameScore;
import com.t.SceneManager;

import java.util.ArrayList;
import java.util.List;

public class GameData {
    public static RectF screenRect;
    public static int totalScore;
    public static int[] scoreLevels;
    public static int energyLevel;
    public static int coinLevel;
    public static int shieldLevel;
    public static int weaponIndex;
    public static int bestHeight;
    public static int[] achievementFlags;
    public static int[] sceneUnlocked;
    public static int[][] upgradeStates;
    public static List<NameScore> rankings;
    public static int sceneIndex;
    public static String[] rankNames;
    public static int[] rankScores;
    public static int flightHeight;
    public static int flightCoins;

    static {
        // Logical 480x800 area, the same size GameView scales its canvas to.
        screenRect = new RectF(0.0F, 0.0F, 480.0F, 800.0F);
        totalScore = 0;
        scoreLevels = new int[]{500, 600, 700, 800, 900, 1000, 1100};
        energyLevel = 0;
        coinLevel = 0;
        shieldLevel = 0;
        weaponIndex = 0;
        bestHeight = 0;
        achievementFlags = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        // unlockScenes only changes a slot that holds -1, so with these starting values it does
        // nothing until -1 is stored there.
        sceneUnlocked = new int[]{1, 1, 1, 1};
        // Four upgrade rows of six slots each; the first three start at 0 followed by -1s, the last is
        // all zeros.
        upgradeStates = new int[][]{
                new int[]{0, -1, -1, -1, -1, -1},
                new int[]{0, -1, -1, -1, -1, -1},
                new int[]{0, -1, -1, -1, -1, -1},
                new int[6]};
        rankings = new ArrayList<NameScore>();
        rankNames = new String[] {
                "兜兜里有糖", "BY哥", "折翼的天翔", "运钞车", "哆啦A梦",
                "鬼", "金少", "zz", "神射手", "猎人"};
        rankScores = new int[] {61500, 53528, 46676, 39124, 32000,
                27593, 21210, 16965, 10561, 7210};
    }

    // Orders the rankings by score, highest first
    public static void sortRankings() {
        // For each position i, any later entry with an equal or higher score is swapped into i, so
        // i ends up with the largest score from i onward. Example: [5, 9, 7] becomes [9, 5, 7] at
        // i=0, then [9, 7, 5] at i=1.
        for (int i = 0; i < rankings.size(); ++i) {
            for (int j = i; j < rankings.size() - 1; ++j) {
                if (rankings.get(j + 1).score >= rankings.get(i).score) {
                    NameScore temp = rankings.get(i);
                    rankings.set(i, rankings.get(j + 1));
                    rankings.set(j + 1, temp);
                }
            }
        }
    }

    /**
     * Each threshold is tested separately, so a score of 50000 opens scenes 1 to 3 and queues
     * three messages. Exactly 40000 does not open scene 3 because that test is strict.
     */
    public static void unlockScenes(int score) {
        if (score >= 10000 && sceneUnlocked[1] == -1) {
            sceneUnlocked[1] = 1;
            SceneManager.instance.flightScene.messageBox.add("恭喜您！沙漠风情场景已开启！", 0);
            MenuScreen.muted = true;
        }

        if (score >= 25000 && sceneUnlocked[2] == -1) {
            sceneUnlocked[2] = 1;
            SceneManager.instance.flightScene.messageBox.add("恭喜您！浪漫樱花场景已开启！", 0);
            MenuScreen.muted = true;
        }

        if (score > 40000 && sceneUnlocked[3] == -1) {
            sceneUnlocked[3] = 1;
            SceneManager.instance.flightScene.messageBox.add("恭喜您！冰冻回忆场景已开启！", 0);
            MenuScreen.muted = true;
        }
    }

    // Inserts the entry, re-sorts and drops the lowest one
    public static void addRanking(String name, int score) {
        rankings.add(new NameScore(name, score));
        sortRankings();
        // After sorting, the last entry has the lowest score, so removing it leaves the list the
        // same length as before the call.
        rankings.remove(rankings.size() - 1);
        System.out.println("/---------------------------江山群芳榜----------------------------------/");

        for (int j = 0; j < rankings.size(); ++j) {
            System.out.println("--" + rankings.get(j).name + "------" + rankings.get(j).score + "-----");
        }

        System.out.println("/---------------------------排行完毕-----------------------------------/");
    }

    public static void addScore(int points) {
        totalScore += points;
    }

    public static boolean reachedScore(int score) {
        // True once the running total has reached the value. With totalScore 600, this returns
        // true for 500 and 600 and false for 700.
        return score <= totalScore;
    }
}

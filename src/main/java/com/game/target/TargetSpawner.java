/*
 * Spawns waves of targets above or below the view depending on GameConfig.state, keeps them in one
 * shared list, and drives their updates, drawing and per-type hit totals. Once spawnTimer reaches
 * the level interval, spawnWave adds a shuffled part of the level pattern, or a single bonus or
 * type 16 target, then zeroes the timer. clear must run before reset or collectHits, since only
 * clear allocates hitCounts.
 */
package com.game.target;

import android.graphics.Canvas;

import com.garralix.GameData;
import com.garralix.ImageUtils;
import com.game.menu.GameConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TargetSpawner {
	public static List<Target> targets = new ArrayList<>();
	/**
	 * patterns, spawnIntervals and the spacing switch are indexed by GameConfig.level (0..5). A wave
	 * spawns once spawnTimer reaches spawnIntervals[level].
	 */
	private static int[][] patterns = { { 0, 1, 2 }, { 1, 2, 3 }, { 3, 4, 5 }, { 6, 7, 8 }, { 9, 10, 10 }, { 11, 14, 15 } };
	private static int[] bonusTypes = { 12, 13, 17, 18, 19 };
	public static int[] spawnIntervals;
	public int spawnTimer;
	int spacing;
	static {
		spawnIntervals = (new int[] { 100, 100, 110, 110, 100, 100 });

	}
	int count;
	int[] chosen = null;
	List<Integer> pool=new ArrayList<>();
	public static int[] hitCounts;

	/**
	 * count runs from 0 to length minus 1, so a group wave holds at most two types and can be
	 * empty. The shuffle draws from a copy without replacement, keeping duplicates such as the two
	 * 10s, and writes into the shared patterns row, so the new order persists.
	 */
	private void shuffleChoice() {
		Random random = new Random();
		count = random.nextInt(patterns[GameConfig.level].length);
		pool.clear();
		chosen = patterns[GameConfig.level];
		for (int i = 0; i < chosen.length; i++)
			pool.add(chosen[i]);
		for (int j = 0; j < chosen.length; j++) {
			int k = random.nextInt(pool.size());
			chosen[j] = pool.get(k);
			pool.remove(k);
		}

	}

	private void spawnWave() {

		switch (GameConfig.level) {
		case 0:
			spacing = 80;
			break;
		case 1:
			spacing = 100;
			break;
		case 2:
			spacing = 120;
			break;
		case 3:
			spacing = 120;
			break;
		case 4:
			spacing = 120;
			break;
		case 5:
			spacing = 120;
			break;
		}
		switch (GameConfig.state) {
		case 2:
			if (spawnTimer >= spawnIntervals[GameConfig.level]) {
				shuffleChoice();
				int num = ImageUtils.nextRandom(100);
				// Below 2 adds one bonus type, below 10 one type 16 target, otherwise the shuffled
				// group.
				if (num < 2) {
					add(-GameConfig.scrollX - 100 + (spawnTimer - spawnIntervals[GameConfig.level]) - 50, randomBonus());
				} else if (num < 10) {
					add(-GameConfig.scrollX - 100 + (spawnTimer - spawnIntervals[GameConfig.level]) - spacing, 16);
				} else {
					for (int j = 0; j < count; j++) {
						int type = chosen[j];
						// Level 1, scrollX 0 and spawnTimer 100 place j 0 at -100 and j 1 at -200.
						add(-GameConfig.scrollX - 100 + (spawnTimer - spawnIntervals[GameConfig.level]) - spacing * j, type);
					}
				}
				spawnTimer = 0;
			}
			break;

		case 4:
			if (spawnTimer >= spawnIntervals[GameConfig.level]) {
				shuffleChoice();
				int num = ImageUtils.nextRandom(100);
				if (num < 2) {
					add(-GameConfig.scrollX + 800 + (spawnTimer + spawnIntervals[GameConfig.level]) - 50, randomBonus());
				} else if (num < 10) {
					add(-GameConfig.scrollX + 800 + (spawnTimer + spawnIntervals[GameConfig.level]) + spacing, 16);
				} else {
					for (int j = 0; j < count; j++) {
						int type = this.chosen[j];
						// Level 0, scrollX 0 and spawnTimer 100 give 1000 for j 0 and 1080 for j
						// 1.
						add(-GameConfig.scrollX + 800 + (spawnTimer + spawnIntervals[GameConfig.level]) + spacing * j, type);
					}
				}
				spawnTimer = 0;
			}
			break;
		}

	}

	private int randomBonus() {
		Random random = new Random();
		int randomType = random.nextInt(bonusTypes.length);
		return bonusTypes[randomType];
	}

	public void clear() {
		targets.clear();
		hitCounts = new int[16];
		for (int i = 0; i < hitCounts.length; i++)
			hitCounts[i] = 0;
	}

	public void draw(Canvas canvas, float offset) {
		for (int i = 0; i < targets.size(); i++) {
			int screenY = targets.get(i).y;
			if (screenY >= -offset - 480 && screenY < -offset + 1000)
				targets.get(i).draw(canvas, offset);
		}

	}

	public void add(float dy, int type) {
		Target target = new Target(dy, type);
		targets.add(target);
	}

	public void updateAll() {
		for (int i = 0; i < targets.size(); i++) {
			int screenY = targets.get(i).y;
			if (screenY >= -GameConfig.scrollX - 480 && screenY < -GameConfig.scrollX + 1000)
				targets.get(i).update();
		}

	}

	public void tick() {
		spawnWave();

	}

	public void reset() {
		targets.clear();
		for (int i = 0; i < hitCounts.length; i++)
			hitCounts[i] = 0;
	}

	public void collectHits() {
		for (int i = 0; i < GameData.achievementFlags.length; i++) {
			// A flag of -1 is raised to 0 before hits are added: -1 with 3 hits ends at 3.
			// hitCounts holds 16 entries, so achievementFlags must be no longer.
			if (GameData.achievementFlags[i] == -1 && hitCounts[i] != 0) {
				GameData.achievementFlags[i] = GameData.achievementFlags[i] + 1;
			}
			GameData.achievementFlags[i] = GameData.achievementFlags[i] + hitCounts[i];
		}
	}
}

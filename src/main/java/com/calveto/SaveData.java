/*
 * Saves and restores game state in the private SharedPreferences file "DGN_HD", reached through
 * GameView.context, which must be set before either call. save fills one editor from the static
 * fields of several game classes, asks TaskManager to save its tasks, then commits. load reads the
 * same keys back and uses defaults that make up a fresh game when a key is absent. Array values
 * are stored one key per element, named by a prefix plus the index, and the in-memory array
 * lengths decide how many keys are written or read.
 */
package com.calveto;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalravik.SoundManager;
import com.garralix.CraftingData;
import com.garralix.GameData;
import com.garralix.TaskManager;
import com.game.model.NameScore;
import com.game.tutorial.TutorialScreen;
import com.main.qtadn.GameView;
import com.braridor.HudOverlay;
import com.belvilio.PaymentOverlay;

public class SaveData {
	
	
	public static void save() {
		SharedPreferences preferences = GameView.context.getSharedPreferences("DGN_HD", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		writeFields(editor); //游戏部分实体信息
		TaskManager.saveTasks();
		// Nothing put by writeFields reaches storage until this commit, which writes synchronously
		// on the calling thread.
		editor.commit();

	}
	
	private static void writeFields(SharedPreferences.Editor editor) {
		editor.putBoolean("musicSt", SoundManager.musicEnabled);//音乐打开状态
		editor.putBoolean("soundSt", SoundManager.musicEnabled);//声音打开状态
		editor.putBoolean("isWuqi", weaponEquipped);
		editor.putBoolean("isJineng", skillEquipped);
		editor.putBoolean("isZBjihuo", PaymentOverlay.ready);
		editor.putInt("ScreenID", GameData.sceneIndex);
		editor.putBoolean("shouci", TutorialScreen.pageFlag);
		editor.putInt("money", GameData.totalScore);
		editor.putInt("arm", GameData.weaponIndex);
		editor.putInt("pow", GameData.energyLevel);
		editor.putInt("baohu", GameData.shieldLevel);
		editor.putInt("moneyid", GameData.coinLevel);
		editor.putInt("maxh", GameData.bestHeight);
		
		
		for (int i = 0; i < GameData.achievementFlags.length; i++) {
			editor.putInt("diebird" + i, GameData.achievementFlags[i]);
		}
		
		for (int i = 0; i < GameData.sceneUnlocked.length; i++) {
			editor.putInt("ScreenM" + i, GameData.sceneUnlocked[i]);
		}

		for (int i = 0; i < GameData.upgradeStates.length; i++) {
			for (int j = 0; j < GameData.upgradeStates[i].length; j++) {
				// The key joins i and j with no separator, so i=2, j=3 gives "liveUp23";
				// readFields builds its keys the same way.
				editor.putInt("liveUp" + i + j, GameData.upgradeStates[i][j]);
			}
		}

		
		// Only as many ranking slots as the list holds are written, each as a score key and a name
		// key with the same index.
		for (int i = 0; i < GameData.rankings.size(); i++) {
			editor.putInt("top_point" + i, GameData.rankings.get(i).score);
			editor.putString("top_name" + i, GameData.rankings.get(i).name);
		}
		
		for (int i = 0; i < CraftingData.inventory.length; i++) {
			editor.putInt("haveMakes" + i, CraftingData.inventory[i]);
		}
		
		for (int i = 0; i < CraftingData.groupUnlocked.length; i++) {
			editor.putInt("haveArms" + i, CraftingData.groupUnlocked[i]);
		}
		
		editor.putInt("ProDuct", CraftingData.currentItem);
		editor.putInt("ProductTime", CraftingData.craftTimer);
		
		for (int i = 0; i < CraftingData.itemStatus.length; i++) {
			editor.putInt("partState" + i, CraftingData.itemStatus[i]);
		}
		
		
		for (int i = 0; i < HudOverlay.flags.length; i++) {
			editor.putBoolean("isProp" + i, HudOverlay.flags[i]);
		}
		
		editor.putBoolean("dhdsds", TutorialScreen.running);

		
	}

	public static boolean weaponEquipped;
	public static boolean skillEquipped;
	
	/**
	 * Each getter's second argument is used when the key has never been saved, so these defaults
	 * make up the starting state, for example 3000 for totalScore.
	 */
	private static void readFields(SharedPreferences preferences) {
		
		SoundManager.musicEnabled = preferences.getBoolean("musicSt", true);
		SoundManager.musicPlaying = preferences.getBoolean("soundSt", true);
		weaponEquipped = preferences.getBoolean("isWuqi", false);
		skillEquipped = preferences.getBoolean("isJineng", false);
		PaymentOverlay.ready = preferences.getBoolean("isZBjihuo", true);
		TutorialScreen.pageFlag = preferences.getBoolean("shouci", false);
		TutorialScreen.running = preferences.getBoolean("dhdsds", false);
		GameData.totalScore = preferences.getInt("money", 3000);//金币
		GameData.weaponIndex = preferences.getInt("arm", 0);//武器
		GameData.energyLevel = preferences.getInt("pow", 0);//攻击
		GameData.shieldLevel = preferences.getInt("baohu", 0);//保护
		GameData.coinLevel = preferences.getInt("moneyid", 0); //金币id
		GameData.bestHeight = preferences.getInt("maxh", 0);
		GameData.sceneIndex = preferences.getInt("ScreenID", 0);
		
		for (int i = 0; i < GameData.achievementFlags.length; i++) {
			GameData.achievementFlags[i] = preferences.getInt("diebird" + i, -1);
		}
		
		// On first run scene 0 reads as 1 (open) and every other scene as -1 (locked).
		for (int i = 0; i < GameData.sceneUnlocked.length; i++) {
			if(i==0)
			{
				GameData.sceneUnlocked[i] = preferences.getInt("ScreenM" + i, 1);
			}
			else
			{
				GameData.sceneUnlocked[i] = preferences.getInt("ScreenM" + i, -1);
			}
			
		}

		// Column 0 and the whole of row 3 start at 0, every other cell at -1; for example i=3, j=2
		// reads 0 while i=1, j=2 reads -1.
		for (int i = 0; i < GameData.upgradeStates.length; i++) {
			for (int j = 0; j < GameData.upgradeStates[i].length; j++) {
				if(j==0||i==3)
				{
					GameData.upgradeStates[i][j] = preferences.getInt("liveUp" + i + j, 0);
				}
				else
				{
					
					GameData.upgradeStates[i][j] = preferences.getInt("liveUp" + i + j, -1);
				}
				
			}
		}

	
		// Exactly ten slots are read, whatever save wrote. Each falls back to the matching
		// GameData.rankNames and rankScores entry and is appended to GameData.rankings, so those
		// default arrays need at least ten entries.
		for (int i = 0; i < 10; i++) {
			String name = preferences.getString("top_name" + i, GameData.rankNames[i]);
			int score = preferences.getInt("top_point" + i, GameData.rankScores[i]);			
			GameData.rankings.add(new NameScore(name, score));
		}
		
		
		for (int i = 0; i < CraftingData.inventory.length; i++) {
			CraftingData.inventory[i] = preferences.getInt("haveMakes" + i, 0);
		}
		
		// Group 0 starts at 1 and the others at -1, the same pattern as the scene flags above.
		for (int i = 0; i < CraftingData.groupUnlocked.length; i++) {
			if(i==0)
			{
				CraftingData.groupUnlocked[i] = preferences.getInt("haveArms" + i, 1);
			}
			else
			{
				CraftingData.groupUnlocked[i] = preferences.getInt("haveArms" + i, -1);
			}
			
		}
		
		CraftingData.currentItem = preferences.getInt("ProDuct", -1);
		CraftingData.craftTimer = preferences.getInt("ProductTime", 0);
		
		// Entries 0 and 1 start at 1, the rest at -1.
		for (int i = 0; i < CraftingData.itemStatus.length; i++) {
			if(i==0||i==1)
			{
				CraftingData.itemStatus[i] = preferences.getInt("partState" + i, 1);
			}
			else
			{
				CraftingData.itemStatus[i] = preferences.getInt("partState" + i, -1);
			}
			
		}		
		

		
		for (int i = 0; i < HudOverlay.flags.length; i++) {
			HudOverlay.flags[i] = preferences.getBoolean("isProp" + i, false);
		}

		
	}

	/**
	 * Only reads; a fresh install keeps these defaults in memory until save is called.
	 */
	public static void load() {
		SharedPreferences preferences = GameView.context.getSharedPreferences("DGN_HD", Context.MODE_PRIVATE);
		readFields(preferences);

	}

}

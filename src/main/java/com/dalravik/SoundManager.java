/*
 * Plays looping background tracks through one MediaPlayer and short effects through a SoundPool,
 * both built from GameView.context. init captures that context, loads every effect and creates
 * track 6 without starting it. musicEnabled gates the track methods. musicPlaying gates playSound;
 * pauseMusic and stopMusic clear it, and resumeMusic sets it again when it starts a track. A track
 * plays in two steps: playMusic builds the player and resumeMusic starts it. switchMusic runs
 * stop, build and start in that order.
 */
package com.dalravik;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.main.qtadn.GameView;
import com.main.qtadn.R;

import java.io.IOException;

public class SoundManager {
	private static Context context;
	private static int currentTrack = -1;
	private static MediaPlayer musicPlayer = null;
	private static SoundPool soundPool = null; // play s.fx

	public static boolean musicEnabled = true; // music switched on
	public static boolean musicPlaying = true; // music playing

	// KEY BG
	private static int[] musicResIds = { R.raw.cd0, R.raw.cd1, R.raw.cd4, R.raw.cd3, R.raw.cd4, R.raw.cd3, R.raw.cd6,
			R.raw.cd7, R.raw.cd8 };

	// KEY SOUND
	private static int[] soundResIds = { R.raw.yx0, R.raw.yx1, R.raw.yx2, R.raw.yx3, R.raw.yx4, R.raw.yx5, R.raw.yx6,
			R.raw.yx7, R.raw.yx8, R.raw.yx9, R.raw.yx10, R.raw.yx11, R.raw.yx12, R.raw.yx13, R.raw.yx14, R.raw.yx15,
			R.raw.yx16, R.raw.yx17, R.raw.yx18, R.raw.yx19, R.raw.yx20, R.raw.yx21 };
	// KEY SOUND
	private static int[] soundIds = new int[soundResIds.length];

	public static void init() {
		context = GameView.context;
		loadSounds();
		playMusic(6);
	}

	/**
	 * Records the index even with music off so the track can be recreated later. index must be 0
	 * to 8. The previous player is released. The new player loops but is not started; resumeMusic
	 * starts it.
	 */
	public static void playMusic(int index) {
		if (currentTrack != index) {
			currentTrack = index;
		}
		if (musicEnabled) {
			if (musicPlayer != null) {
				musicPlayer.release();
			}
			musicPlayer = MediaPlayer.create(context, musicResIds[index]);
			// SET BG LOOP-PLAY
			musicPlayer.setLooping(true);
		}

	}

	/**
	 * Switches music and sound effects on or off.
	 */
	public static void setMusicEnabled(boolean on) {
		musicEnabled = on;
		musicPlaying = on;
		if (on) {
			playMusic(currentTrack);
			resumeMusic();
			System.out.println("开启音乐");
		} else {
			musicPlayer.stop();
			System.out.println("关闭音乐");
		}

	}

	/**
	 * restart bg
	 */
	public static void resumeMusic() {
		if (musicEnabled) {
			if (musicPlayer != null) {
				// A stopped MediaPlayer must be prepared again before start, which is why prepare
				// follows here even for a player fresh from playMusic.
				musicPlayer.stop();
			}
			System.out.println("音乐播放1");
			try {
				musicPlayer.prepare();
				musicPlayer.start();
				musicPlaying = true;
				System.out.println("音乐播放2");
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.out.println("音乐播放3");
		}
	}

	public static void playSound(int index) {
		if (musicPlaying) {

			// Both volumes are 1 and priority is 1. A loop count of 0 plays the effect once, and
			// rate 1 is normal speed. index selects from soundIds, which loadSounds fills.
			int streamId = soundPool.play(soundIds[index], 1, 1, 1, 0, 1);

			soundPool.resume(streamId);
		}
	}

	public static void pauseMusic() {
		if (musicEnabled) {
			if (musicPlayer != null) {
				musicPlayer.pause();
				musicPlaying = false;
			}
		}
	}

	public static void switchMusic(int index) {
		if (musicEnabled) {
			stopMusic();
			playMusic(index);
			resumeMusic();
		}
	}

	public static void stopMusic() {
		if (musicEnabled) {
			if (musicPlayer != null) {
				musicPlayer.stop();
				musicPlaying = false;
			}
		}
	}

	private static void loadSounds() {
		// At most 20 effects can sound at once; each id returned by load is kept at the same index
		// as its resource.
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < soundIds.length; i++) {
			soundIds[i] = soundPool.load(context, soundResIds[i], 1);
		}
	}
}

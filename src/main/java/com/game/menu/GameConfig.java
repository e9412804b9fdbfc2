/*
 * Runs one flight of the launched bullet as a state machine: update advances it once per frame,
 * onTouch takes input, and draw paints the same state. startGame resets every static field and the
 * owned effects. The first press moves from ready to rise, checkTop ends the rise, a timer turns
 * the top into the fall, and land records height, coins and ranking and then saves. fly is the
 * only place that moves the view, and it also ticks the spawner, launcher and every effect, so the
 * world only advances through it. The static fields are public, so other code can read and set
 * them.
 */
package com.game.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.braridor.HudOverlay;
import com.calveto.SaveData;
import com.dalravik.SoundManager;
import com.game.dialog.DialogHelper;
import com.game.target.Launcher;
import com.game.target.TargetSpawner;
import com.game.tutorial.TutorialScreen;
import com.garralix.GameData;
import com.garralix.GameResources;
import com.garralix.ImageUtils;
import com.garralix.TaskManager;
import com.lannonia.DirectionalEffect;
import com.lannonia.FlashEffect;
import com.lannonia.ScenePartsEffect;
import com.lannonia.ScrollBanner;
import com.lannonia.SmokeEffect;
import com.main.qtadn.GameView;
import com.pridalor.AnimatedSprite;
import com.pridalor.Settings;

/**
 * The flight scene: one flight of the equipped weapon's bullet. It rises, hits birds for coins,
 * tops out and falls back. Coordinates are the 480x800 layout; scrollX is the height in metres.
 *
 * States: 0 ready, 2 rise, 5 sprint, 3 top, 4 fall, 7 landed.
 */
public class GameConfig {

	/**
	 * Read by update, draw and onTouch, which all switch on it. Only startGame, the two sprint
	 * methods, checkTop, update's top timer, land and the first touch change it.
	 */
	public static int state;
	/**
	 * While true, update runs only the pause panel and onTouch only feeds it, so nothing flies.
	 * draw still paints the scene with the panel on top.
	 */
	public static boolean paused;
	public static boolean ended;
	/** Bird difficulty and scenery set, 0..5, one step every 10000 m. */
	public static int level;
	public static int stage;
	/** How far the view has risen; targets and lines are drawn at it. */
	public static float scrollX;
	/** Slower scenery layers, at 1/2, 1/3 and 1/5 of the rise. */
	public static float scrollY;
	public static float cloudY;
	public static float wallX;
	public static int screenOffset;
	/**
	 * Set equal to scrollX by every fly, so at the top and in the fall it is the current height,
	 * not the peak; the peak is kept in GameData.flightHeight.
	 */
	public static float distance;
	/** Sprint distance of this flight. */
	public static int speed;
	/**
	 * Multiplies the per-frame step: 1 while rising, 2 in a sprint, and growing by 0.05 a frame up
	 * to 3 in the fall.
	 */
	public static float speedScale = 1;
	public static boolean boostMode;
	public static boolean turboMode;
	/**
	 * Added to the bullet's power in checkTop, so a bonus lengthens the rise; loseBonus and
	 * startGame zero it.
	 */
	public static int bonusValue;
	public static boolean bonusActive;
	/**
	 * Counts fly calls while bonusActive is set; at 50 the bonus hides, and fly(0) at the top
	 * counts too.
	 */
	public static int bonusTimer;
	/** True while sprinting: hits use no shield and the bomb bird costs nothing. */
	public static boolean bonusLocked;
	/** The pause panel sets -200 to close itself. */
	public static int menuOffset;
	public static String playerName = "";
	/**
	 * Set by land when a name is asked; while true, a tap on the landed screen does not open the
	 * panel.
	 */
	public static boolean inputPending;

	public Launcher launcher;
	public DirectionalEffect effects;
	public FlashEffect popups;
	public ScrollBanner messageBox;

	TargetSpawner spawner;
	SmokeEffect smoke;
	MainMenuScreen pausePanel;
	AnimatedSprite pauseButton;
	Bitmap ground;
	Paint paint;
	/**
	 * Current and full sprint energy; a sprint spends HudOverlay.getSlotCount() a frame and stops
	 * at zero.
	 */
	int energy;
	int maxEnergy;
	/**
	 * Frames spent at the top; the fall starts when it reaches 25.
	 */
	int topTimer;

	/** The bomb bird was hit: the launch bonus is lost. */
	public static void loseBonus() {
		bonusValue = 0;
	}

	public void init() {
		// The owned objects are built on the first init only; later inits reuse them, and
		// startGame clears them.
		if (launcher == null) {
			spawner = new TargetSpawner();
			smoke = new SmokeEffect();
			effects = new DirectionalEffect();
			popups = new FlashEffect();
			messageBox = new ScrollBanner();
			pausePanel = new MainMenuScreen();
			pauseButton = new AnimatedSprite("gamemune/0.png");
			paint = new Paint();
			launcher = new Launcher(0);
		}
		// The chosen scene can change between flights.
		ground = ImageUtils.loadBitmap("scene/bg" + GameData.sceneIndex + ".jpg");
		startGame();
	}

	/**
	 * Starts a new flight from the ground.
	 */
	public void startGame() {
		state = 0;
		paused = false;
		ended = false;
		level = 0;
		stage = 0;
		scrollX = scrollY = cloudY = wallX = 0;
		screenOffset = 0;
		distance = 0;
		speed = 0;
		speedScale = 1;
		boostMode = false;
		turboMode = false;
		bonusValue = 0;
		bonusActive = false;
		bonusTimer = 0;
		bonusLocked = false;
		menuOffset = 0;
		playerName = "";
		inputPending = false;
		// The peak and coins start at zero, because fly only ever raises flightHeight and land
		// adds flightCoins to the score.
		GameData.flightHeight = 0;
		GameData.flightCoins = 0;
		spawner.clear();
		spawner.spawnTimer = 0;
		launcher.reset();
		launcher.setMode(0);
		effects.clear();
		popups.clear();
		messageBox.init();
		smoke.reset();
		com.bravotix.SceneManager.reset();
		// Energy starts full at 100 plus 50 per level, so energyLevel 2 gives 200.
		energy = maxEnergy = 100 + 50 * GameData.energyLevel;
		topTimer = 0;
	}

	private void startSprint() {
		boostMode = true;
		bonusLocked = true;
		speedScale = 2;
		launcher.setMode(3);
		turboMode = HudOverlay.flags[5];
		if (turboMode) {
			// The wings' flame reaches 120 px each side.
			launcher.setWidth(120);
		}
		state = 5;
	}

	private void endSprint() {
		boostMode = false;
		bonusLocked = false;
		speedScale = 1;
		launcher.setMode(1);
		turboMode = false;
		// Restores the weapon's own width from Launcher.levels, undoing the 120 that a turbo
		// sprint set.
		launcher.setWidth(Launcher.levels[GameData.weaponIndex][1]);
		// Back to the rise; when called from update, the checkTop that follows may still turn this
		// into the top in the same frame.
		state = 2;
	}

	/** The rise ends at the bullet's power plus the launch bonus, or when no shield is left. */
	private void checkTop() {
		// Example: a power of 8000 with a bonus of 500 ends the rise once distance reaches 8500,
		// while an emptied shield ends it at any height.
		if (distance >= launcher.power + bonusValue || launcher.arrows == 0) {
			// A sprint that reaches the top is ended first, so the speed scale and launcher width
			// are back to normal for the top and fall.
			if (state == 5) {
				endSprint();
			}
			topTimer = 0;
			state = 3;
		}
	}

	/** Moves the view by step (up when positive) and runs everything that flies with it. */
	private void fly(float step) {
		scrollX += step;
		distance = scrollX;
		screenOffset = (int) scrollX;
		scrollY += step / 2;
		cloudY += step / 3;
		wallX += step / 5;
		// flightHeight only grows during a flight, so it keeps the peak while the fall lowers
		// distance.
		if (distance > GameData.flightHeight) {
			GameData.flightHeight = (int) distance;
		}
		// Integer division gives one level per 10000 m: 23500 m gives 2, and anything from 50000 m
		// up stays at 5.
		level = stage = Math.min(5, (int) distance / 10000);
		// Timers advance by the step's size, not its sign, so a fall drives spawning and scenery
		// as fast as a rise of the same speed. A step of -45 adds 45 ticks, and fly(0) adds none.
		int ticks = (int) Math.abs(step);
		spawner.spawnTimer += ticks;
		com.bravotix.SceneManager.speedLines.tick += ticks;
		ScenePartsEffect.counter += ticks;
		spawner.tick();
		spawner.updateAll();
		launcher.update();
		com.bravotix.SceneManager.sceneParts.update();
		com.bravotix.SceneManager.speedLines.update();
		smoke.update();
		effects.update();
		popups.update();
		messageBox.removeFinished();
		// The pre-increment counts only while the bonus shows, and it hides on the 50th fly call.
		if (bonusActive && ++bonusTimer >= 50) {
			bonusActive = false;
		}
	}

	private void land() {
		scrollX = 0;
		distance = 0;
		screenOffset = 0;
		state = 7;
		ended = true;
		// Records and hits are collected before the coins are added, and the save comes last, so
		// SaveData.save stores this flight's totals.
		TaskManager.updateRecords();
		spawner.collectHits();
		GameData.addScore(GameData.flightCoins);
		if (GameData.flightHeight > GameData.bestHeight) {
			GameData.bestHeight = GameData.flightHeight;
		}
		GameData.unlockScenes(GameData.flightHeight);
		TutorialScreen.unlockPage(1);
		// Finds the lowest ranked score. With an empty ranking it stays at Integer.MAX_VALUE, so
		// no name is asked.
		int lowest = Integer.MAX_VALUE;
		for (int i = 0; i < GameData.rankings.size(); i++) {
			lowest = Math.min(lowest, GameData.rankings.get(i).score);
		}
		// Beating the lowest entry asks for a name through the dialog handler, and inputPending
		// holds back the landed screen's tap until the dialog answers.
		if (GameData.flightHeight > lowest) {
			inputPending = true;
			DialogHelper.instance.handler.sendEmptyMessage(-1);
		}
		SaveData.save();
	}

	public void update() {
		if (paused) {
			pausePanel.update();
			// The panel closes itself by writing a negative menuOffset, and the flight resumes on
			// the next frame.
			if (menuOffset < 0) {
				paused = false;
			}
			return;
		}
		switch (state) {
		case 2:
			fly(20 * speedScale);
			// With HudOverlay.flags[3] set, one energy point returns every 25 frames, never past
			// the maximum.
			if (HudOverlay.flags[3] && Settings.frameCount % 25 == 0 && energy < maxEnergy) {
				energy++;
			}
			checkTop();
			break;

		case 5:
			// Energy is spent before the step and the sprint ends after it, so the last step still
			// moves. The test's energy of 100 at four a frame gives 25 steps of 40 m.
			energy -= HudOverlay.getSlotCount();
			// Sums the sprint's steps: 25 sprint frames at scale 2 give 1000.
			speed += (int) (20 * speedScale);
			fly(20 * speedScale);
			if (energy <= 0) {
				energy = 0;
				endSprint();
			}
			checkTop();
			break;

		case 3:
			// fly(0) keeps birds, effects and the bonus timer running while the view stands still.
			fly(0);
			if (++topTimer >= 25) {
				launcher.setMode(2);
				TutorialScreen.unlockPage(9);
				state = 4;
			}
			break;

		case 4:
			// The fall speeds up by 0.05 a frame, from 1 to the cap of 3 in 40 frames, so steps
			// grow to 45 m. While the balloon is held, the scale does not grow here.
			if (!HudOverlay.active) {
				speedScale += 0.05f;
				if (speedScale > 3) {
					speedScale = 3;
				}
			}
			HudOverlay.update();
			fly(-15 * speedScale);
			// Landing comes on the frame the step crosses zero, and land then sets scrollX back to
			// exactly 0.
			if (scrollX <= 0) {
				land();
			}
			break;

		case 7:
			// After landing only the effects run, so popups and banners finish without the view
			// moving.
			effects.update();
			popups.update();
			messageBox.removeFinished();
			break;
		}
	}

	public void draw(Canvas canvas) {
		com.bravotix.SceneManager.draw(canvas);
		// The ground is drawn lower as the view rises, so at height it has left the bottom of the
		// screen.
		canvas.drawBitmap(ground, 0, scrollX, null);
		if (state == 0) {
			GameResources.characterSprite.draw(GameView.renderer, 240, 690);
			GameResources.characterSprite.advance();
		}
		spawner.draw(canvas, scrollX);
		smoke.drawParticles(canvas);
		launcher.draw(canvas);
		effects.draw(canvas);
		popups.draw(canvas);
		// The HUD, banners and results are drawn after the scene so they stay on top, and the
		// pause panel is drawn last of all.
		HudOverlay.drawOverlay(canvas);
		drawHud(canvas);
		messageBox.drawBanners(canvas);
		if (state == 0) {
			drawCentred(canvas, GameResources.testImages[1], 400);
		} else if (state == 7) {
			// Below the banners, which slide in at y 350.
			drawCentred(canvas, GameResources.statsIconAlt, 560);
			ImageUtils.drawNumber(canvas, GameResources.numberXImages, GameData.flightHeight, 280, 490);
			ImageUtils.drawNumberWithIcon(canvas, GameResources.numberImages, GameResources.numberImages[13],
					GameData.flightCoins, 280, 590);
			drawCentred(canvas, GameResources.testImages[2], 750);
		}
		if (paused) {
			pausePanel.draw(canvas);
		}
	}

	private void drawCentred(Canvas canvas, Bitmap bitmap, int y) {
		// Centres across the 480-wide layout: a 100-wide bitmap starts at x 190.
		canvas.drawBitmap(bitmap, 240 - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2, null);
	}

	private void drawHud(Canvas canvas) {
		ImageUtils.drawNumber(canvas, GameResources.numberXImages, (int) distance, 240, 15);
		ImageUtils.drawNumberWithIcon(canvas, GameResources.numberImages, GameResources.numberImages[13],
				GameData.flightCoins, 250, 55);
		// Energy bar, top right.
		paint.setColor(0xFF333333);
		canvas.drawRect(300, 20, 460, 36, paint);
		paint.setColor(0xFF33CC33);
		// Multiplying before the integer division keeps the width from rounding to zero: energy 75
		// of 150 fills 80 of the 160 pixels.
		canvas.drawRect(300, 20, 300 + 160 * energy / maxEnergy, 36, paint);
		if (bonusActive) {
			ImageUtils.drawNumberWithPrefix(canvas, GameResources.numberImages, GameResources.numberImages[11],
					bonusValue, 220, 150);
		}
		// The sprint button shows only while rising or sprinting, the states in which it starts or
		// holds a sprint.
		if (state == 2 || state == 5) {
			GameResources.jihuoButton.draw(canvas, 420, 730, null);
		}
		// The pause button is hidden before launch and after landing, where a tap launches or
		// opens the panel instead.
		if (state >= 2 && state <= 5) {
			pauseButton.draw(canvas, 40, 40, null);
		}
	}

	public void onTouch(MotionEvent event) {
		if (paused) {
			pausePanel.onTouch(event);
			return;
		}
		int action = event.getAction();
		switch (state) {
		case 0:
			if (action == MotionEvent.ACTION_DOWN) {
				// The first press applies the energy-level bonus through HudOverlay and launches.
				HudOverlay.applyBonus(GameData.energyLevel);
				launcher.setMode(1);
				state = 2;
			}
			break;

		case 2:
		case 3:
		case 4:
		case 5:
			// The pause button is tested first, so a press on it never also starts a sprint.
			if (action == MotionEvent.ACTION_DOWN && pauseButton.onTouch(event)) {
				SoundManager.playSound(17);
				openPanel();
			} else if (state == 2 && action == MotionEvent.ACTION_DOWN && energy > 0
					&& GameResources.jihuoButton.onTouch(event)) {
				// A sprint starts only from a press on the sprint button while rising with energy
				// left.
				startSprint();
			} else if (state == 5 && action == MotionEvent.ACTION_UP) {
				// Any release during a sprint ends it, wherever the finger lifts.
				endSprint();
			} else if (state == 4 && HudOverlay.flags[2]) {
				// The balloon: held down it slows the fall.
				if (action == MotionEvent.ACTION_DOWN && !HudOverlay.finished) {
					// A press after the balloon is finished does nothing, while a release always
					// clears it.
					HudOverlay.active = true;
				} else if (action == MotionEvent.ACTION_UP) {
					HudOverlay.active = false;
				}
			}
			break;

		case 7:
			// While a name is asked the tap is ignored, so the panel does not open over the
			// dialog.
			if (action == MotionEvent.ACTION_DOWN && !inputPending) {
				openPanel();
			}
			break;
		}
	}

	private void openPanel() {
		paused = true;
		// Reset because update reads a negative value as the panel closing.
		menuOffset = 0;
		pausePanel.init();
	}
}

/*
 * Runs the main menu and routes draw, touch and update either to it or to the help or credits
 * screen, as chosen by the static screen field (0, 1, 2). On the menu, the title drops in and
 * bobs, the buttons slide in, and buttons[0] toggles a panel of five buttons that rise and fall in
 * stages. A press only starts a sprite animation; updateButtons acts once the sprite reports
 * finished, usually by collapsing the panel and setting pendingAction. When the collapse ends,
 * requestBack starts a fade, and handleScreenRequest switches screens once the fade reports state
 * 3.
 */
package com.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.dalravik.SoundManager;
import com.garralix.GameResources;
import com.garralix.ImageUtils;
import com.main.qtadn.MainActivity;
import com.pridalor.AnimatedSprite;
import com.pridalor.FadeScreen;
import com.bravotix.SceneManager;
import com.game.tutorial.TutorialScreen;

public class MainMenu {

	public static int screen = 0;
	public static AnimatedSprite backButton;

	/**
	 * -1 means nothing pending; 2 opens help, 3 opens the scroll screen, and 100 returns to the
	 * menu.
	 */
	public static int pendingAction = -1;
	private int counter;
	public static MainMenu instance;

	HelpScreen helpScreen;
	ScrollScreen scrollScreen;

	/**
	 * As this grows from -80 to 100, it moves the buttons right and the sidebar button left.
	 */
	private int slideX;

	AnimatedSprite[] buttons;
	Bitmap title;

	AnimatedSprite sidebarButton;
	Bitmap panelOpenImage;
	Bitmap panelClosedImage;
	Bitmap soundOnImage;
	Bitmap soundOffImage;

	boolean panelOpen;
	int step;

	Paint paint;

	private int baseY;
	private int velocity = 22;

	private final int raiseMode = 0;
	private final int lowerMode = 1;
	private final int restMode = 2;
	/**
	 * Title motion: 1 drops in, 0 flies away, 2 rests and bobs. Touches are accepted only in 2.
	 */
	private int phase = 1;

	private final int slideIn = 0;
	private final int slideOut = 1;
	private final int slideLocked = 2;
	private int slideState = 0;

	private int mode = 0;
	/**
	 * Vertical offsets of buttons[1] to buttons[5]; 0 is collapsed, and a negative value is
	 * raised.
	 */
	private int[] buttonOffsets = new int[5];

	/**
	 * One full bob cycle of 36 frames, added to the title's y while phase is 2.
	 */
	private int[] bobOffsets = { 2, 2, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22,
			24, 26, 28, 30, 30, 30, 30, 28, 26, 24, 22, 20, 18, 16, 14, 12, 10,
			8, 6, 4, 2, 2, 2 };

	int bobIndex = 0;

	public MainMenu() {
		instance = this;
	}

	private void drawMenu(Canvas g) {
		SceneManager.draw(g);

		// bobIndex advances once per drawn frame, not once per update.
		bobIndex++;
		if (bobIndex >= bobOffsets.length) {
			bobIndex = 0;
		}

		if (phase == 2) {
			g.drawBitmap(title,
					240 - title.getWidth() / 2, baseY + bobOffsets[bobIndex],
					null);
		} else {
			g.drawBitmap(title, 240 - title.getWidth() / 2, baseY, null);
		}

		sidebarButton.draw(g, 480 - slideX - sidebarButton.getWidth() / 2 + 100,
				800 - sidebarButton.getHeight() / 2, paint);

		// Panel buttons are drawn first so that buttons[0] covers them while they sit collapsed at
		// the same y.
		for (int i = 1; i < 6; i++) {
			buttons[i].draw(
					g,
					buttons[i].getWidth() / 2 + slideX - 105,
					755 + buttonOffsets[i - 1], paint);
		}
		buttons[0]
				.draw(g, buttons[0].getWidth() / 2 + slideX - 105, 755, null);
	}

	/**
	 * Panel buttons answer only while the panel is open, and only the first one hit responds. The
	 * sidebar and toggle buttons are checked on every press.
	 */
	private void onTouchMenu(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (panelOpen) {
				if (buttons[1].onTouch(event)) {
					buttons[1].setAnimation(0);
					SoundManager.playSound(17);
				} else if (buttons[2].onTouch(event)) {
					buttons[2].setAnimation(0);
					SoundManager.playSound(17);
				} else if (buttons[3].onTouch(event)) {
					buttons[3].setAnimation(0);
					SoundManager.playSound(17);
				} else if (buttons[4].onTouch(event)) {
					buttons[4].setAnimation(0);
					SoundManager.playSound(17);
				} else if (buttons[5].onTouch(event)) {
					buttons[5].setAnimation(0);
					SoundManager.playSound(17);
					// The exit button asks for confirmation at once rather than after its
					// animation.
					MainActivity.instance.confirmExit();
				}
			}
			if (sidebarButton.onTouch(event)) {
				sidebarButton.setAnimation(0);
				SoundManager.playSound(17);
			} else if (buttons[0].onTouch(event)) {
				buttons[0].setAnimation(0);
				SoundManager.playSound(17);
			}
			break;

		}
	}

	private void openScroll() {
		if (scrollScreen == null) {
			scrollScreen = new ScrollScreen();
		}
		scrollScreen.init();
		screen = 2;
	}

	private void openHelp() {
		if (helpScreen == null) {
			helpScreen = new HelpScreen();
		}
		helpScreen.load();
		screen = 1;
	}

	/**
	 * The panel closes, the buttons slide out and the title flies off; animateDrop then moves to
	 * the next state.
	 */
	private void startTransition() {
		if (panelOpen) {
			collapsePanel();
		}
		startSlideOut();
		startDrop();
	}

	private void resetPositions() {
		baseY = -150;
		velocity = 22;
		phase = 1;
	}

	/**
	 * Adding the current bob offset keeps the title where it was last drawn, so it does not jump
	 * when bobbing stops.
	 */
	private void startDrop() {
		velocity = 13;
		baseY += bobOffsets[bobIndex];
		phase = 0;
	}

	/**
	 * In phase 1, starting from baseY -150 and velocity 22, velocities 22 down to -13 are added
	 * (sum 162), so the title settles at y 12. Phase 0 adds 13 down to -30, moving the title down
	 * and then 374 pixels up overall.
	 */
	private void animateDrop() {
		switch (phase) {
		case 1:
			baseY += velocity;
			velocity--;
			if (velocity < -13) {
				phase = 2;
				bobIndex = 0;
				velocity = 0;
			}
			break;

		case 0:
			// Title flies away, then the next state starts
			baseY += velocity;
			velocity--;
			if (velocity < -30) {
				phase = 2;
				velocity = -30;
				com.t.SceneManager.instance.nextState();
			}
			break;
		}
	}

	private void startSlideOut() {
		slideState = slideOut;
	}

	private void resetSlide() {
		slideState = slideIn;
		slideX = -80;
	}

	/**
	 * Nine steps of 20 take slideX from -80 to 100. Both directions end in slideLocked, which
	 * stops the motion.
	 */
	private void animateSlide() {
		switch (slideState) {
		case 0:
			slideX += 20;
			if (slideX >= 100) {
				slideX = 100;
				slideState = slideLocked;
			}
			break;

		case 1:
			slideX -= 20;
			if (slideX <= -80) {
				slideX = -80;
				slideState = slideLocked;
			}
			break;
		}
	}

	/**
	 * Step 0 starts the collapse with the topmost button.
	 */
	private void collapsePanel() {
		mode = lowerMode;
		panelOpen = false;
		buttons[0].setBitmap(panelClosedImage);
		step = 0;
	}

	/**
	 * Refreshes the sound and tutorial images from their current flags before raising, starting at
	 * step 4 with all five buttons moving.
	 */
	private void expandPanel() {
		if (SoundManager.musicEnabled) {
			buttons[2].setBitmap(soundOnImage);
		} else {
			buttons[2].setBitmap(soundOffImage);
		}
		if (TutorialScreen.running) {
			buttons[1] = new AnimatedSprite(GameResources.dhImages[0]);
		} else {
			buttons[1] = new AnimatedSprite(GameResources.dhImages[1]);
		}
		buttons[0].setBitmap(panelOpenImage);
		mode = raiseMode;
		panelOpen = true;
		step = 4;
	}

	// Mode 0 moves the panel buttons up one after another, mode 1 moves them back down
	private void animateButtons() {
		// Raising moves 30 pixels per tick, and each step stops one more button. This leaves
		// offsets [0..4] at -450, -360, -270, -180 and -90, which is 90 pixels apart. Lowering
		// reverses this, with each button joining the next lower one until all reach 0.
		switch (mode) {
		case 0:
			switch (step) {
			case 0:
				buttonOffsets[0] -= 30;
				if (buttonOffsets[0] <= -15 * 30) {
					mode = restMode;
				}
				break;

			case 1:
				buttonOffsets[1] -= 30;
				buttonOffsets[0] -= 30;
				if (buttonOffsets[1] <= -12 * 30) {
					step--;
				}
				break;

			case 3:
				buttonOffsets[3] -= 30;
				buttonOffsets[1] -= 30;
				buttonOffsets[2] -= 30;
				buttonOffsets[0] -= 30;
				if (buttonOffsets[3] <= -6 * 30) {
					step--;
				}
				break;

			case 2:
				buttonOffsets[2] -= 30;
				buttonOffsets[1] -= 30;
				buttonOffsets[0] -= 30;
				if (buttonOffsets[2] <= -9 * 30) {
					step--;
				}
				break;

			case 4:
				buttonOffsets[4] -= 30;
				buttonOffsets[3] -= 30;
				buttonOffsets[1] -= 30;
				buttonOffsets[2] -= 30;
				buttonOffsets[0] -= 30;
				if (buttonOffsets[4] <= -3 * 30) {
					step--;
				}
				break;
			}
			break;

		case 1:
			switch (step) {
			case 1:
				buttonOffsets[1] += 30;
				buttonOffsets[0] += 30;
				if (buttonOffsets[1] >= buttonOffsets[2]) {
					step++;
				}
				break;

			case 3:
				buttonOffsets[3] += 30;
				buttonOffsets[1] += 30;
				buttonOffsets[2] += 30;
				buttonOffsets[0] += 30;
				if (buttonOffsets[3] >= buttonOffsets[4]) {
					step++;
				}
				break;

			case 2:
				buttonOffsets[1] += 30;
				buttonOffsets[2] += 30;
				buttonOffsets[0] += 30;
				if (buttonOffsets[2] >= buttonOffsets[3]) {
					step++;
				}
				break;

			case 4:
				buttonOffsets[4] += 30;
				buttonOffsets[3] += 30;
				buttonOffsets[1] += 30;
				buttonOffsets[2] += 30;
				buttonOffsets[0] += 30;
				// The collapse is complete, so a pending screen change can start its fade now.
				if (buttonOffsets[4] >= 0) {
					mode = restMode;

					requestBack();
				}
				break;

			case 0:
				buttonOffsets[0] += 30;
				if (buttonOffsets[0] >= buttonOffsets[1]) {
					step++;
				}
				break;
			}
			break;
		}
	}

	/**
	 * All three animations advance every tick before any finished press is acted on.
	 */
	private void updateButtons() {
		animateDrop();
		animateSlide();
		animateButtons();
		if (sidebarButton.isFinished()) {
			sidebarButton.clearFinished();
			startTransition();
		}
		if (buttons[0].isFinished()) {
			buttons[0].clearFinished();
			if (!panelOpen) {
				expandPanel();
			} else {
				collapsePanel();
			}
			// Toggling the panel itself must not trigger a screen change when its collapse ends.
			pendingAction = -1;
		}
		if (buttons[1].isFinished()) {
			buttons[1].clearFinished();
			// dhImages[0] marks the tutorial as on, both in this menu and in
			// GameResources.z9Button.
			if (TutorialScreen.running) {
				TutorialScreen.running = false;
				buttons[1].setBitmap(GameResources.dhImages[1]);
				GameResources.z9Button.setBitmap(GameResources.dhImages[1]);
			} else {
				TutorialScreen.running = true;
				buttons[1].setBitmap(GameResources.dhImages[0]);
				GameResources.z9Button.setBitmap(GameResources.dhImages[0]);
			}
		}
		if (buttons[2].isFinished()) {
			buttons[2].clearFinished();
			// Flips the music setting and swaps this button's image and the shared menu button's
			// image to match.
			if (SoundManager.musicEnabled) {
				buttons[2].setBitmap(soundOffImage);
				GameResources.menuButtonSprite.setBitmap(GameResources.menuImages[1]);
				SoundManager.setMusicEnabled(false);
				return;
			}
			if (SoundManager.musicEnabled == false) {
				buttons[2].setBitmap(soundOnImage);
				GameResources.menuButtonSprite.setBitmap(GameResources.menuImages[0]);
				SoundManager.setMusicEnabled(true);
				return;
			}
			collapsePanel();
			pendingAction = -1;
		}
		if (buttons[3].isFinished()) {
			buttons[3].clearFinished();
			collapsePanel();
			// This is set right after collapsePanel. The collapse runs on later ticks, so the
			// value is already in place when requestBack fires.
			pendingAction = 2;
		}
		if (buttons[4].isFinished()) {
			buttons[4].clearFinished();
			collapsePanel();
			pendingAction = 3;
		}
		if (buttons[5].isFinished()) {
			buttons[5].clearFinished();
			collapsePanel();
			pendingAction = -1;
		}
	}

	// Once the fade-out is done, switch to the requested screen
	private void handleScreenRequest() {
		// Case 100 returns to the menu from help or credits.
		if (FadeScreen.state == 3) {
			switch (pendingAction) {
			case 2:
				openHelp();
				break;

			case 3:
				openScroll();
				break;

			case 100:
				screen = 0;
				break;
			}
			FadeScreen.setState(0);
		}
	}

	public void init() {
		// Assets load only on the first call; later calls just reset positions.
		if (buttons == null) {
			paint = new Paint();

			buttons = new AnimatedSprite[6];

			// backButton is static because the help and scroll screens also draw and poll it.
			backButton = new AnimatedSprite("mune/z8.png");

			panelClosedImage = ImageUtils.loadBitmap("mune/xx1.png");
			panelOpenImage = ImageUtils.loadBitmap("mune/xx2.png");

			soundOnImage = ImageUtils.loadBitmap("mune/ss1.png");
			soundOffImage = ImageUtils.loadBitmap("mune/ss2.png");

			sidebarButton = new AnimatedSprite("mune/z0.png");

			for (int i = 0; i < buttons.length; i++) {
				switch (i) {
				case 0:
					buttons[i] = new AnimatedSprite(panelClosedImage);
					break;

				case 1:
					if (TutorialScreen.running) {
						buttons[i] = new AnimatedSprite(GameResources.dhImages[0]);
					} else {
						buttons[i] = new AnimatedSprite(GameResources.dhImages[1]);
					}
					break;

				case 2:
					buttons[i] = new AnimatedSprite(soundOnImage);
					break;

				default:
					// Buttons 3 to 5 load images named 2 to 4.
					buttons[i] = new AnimatedSprite("mune/" + (i - 1) + ".png");
					break;
				}
			}

			title = ImageUtils.loadBitmap("mune/biaoti.png");
		}

		reset();
	}

	public void draw(Canvas g) {
		switch (screen) {
		case 0:
			drawMenu(g);
			break;

		case 1:
			helpScreen.draw(g);
			break;

		case 2:
			scrollScreen.draw(g, paint);
			break;
		}
	}

	public void onTouch(MotionEvent event) {
		// Touches are ignored while the title drops in or flies away.
		if (phase == 2) {
			switch (screen) {
			case 0:
				onTouchMenu(event);
				break;

			case 1:
				helpScreen.onTouch(event);
				break;

			case 2:
				scrollScreen.onTouch(event);
				break;
			}
		}
	}

	public void reset() {
		resetPositions();
		resetSlide();
		panelOpen = false;
		mode = restMode;
		counter = 0;
	}

	public void update() {
		switch (screen) {
		case 0:
			updateButtons();
			break;

		case 1:
			helpScreen.update();
			break;

		case 2:
			scrollScreen.update();
			break;
		}

		handleScreenRequest();
	}

	// Start the fade-out when a screen change is pending
	public void requestBack() {
		// Other codes, including -1, start no fade.
		if (pendingAction == 2 || pendingAction == 3 || pendingAction == 100) {
			FadeScreen.setState(2);
		}
	}
}

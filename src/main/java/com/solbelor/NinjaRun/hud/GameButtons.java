package com.solbelor.NinjaRun.hud;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.tutorial.Tutorial;
import com.solbelor.NinjaRun.obj.Score;
import com.solbelor.age.bitmap.BitmapManager;

/**
 * Static HUD buttons and touch routing for the run, pause and result screens. init() must run
 * after GameAssets has its scale factors and bitmaps, and before any draw or touch call.
 */
public final class GameButtons {
	private static int firstTextX;
	private static int firstTextY;
	private static int secondTextX;
	private static int secondTextY;
	private static int thirdTextX;
	public static Button2 menuButton;
	public static Button2 exitButton;
	public static Button2 itemButtonLeft;
	public static Button2 itemButtonRight;
	public static Button2 shopButton;
	public static Button2 upgradeButton;
	public static Button2 modeButtonLeft;
	public static Button2 modeButtonCenter;
	public static Button2 modeButtonRight;
	private static boolean touchPending;
	private static Rect topBannerRect;
	private static Rect bottomLeftRect;
	private static Rect leftPanelRect;
	private static Rect centerPanelRect;
	private static Rect bottomLeftButtonRect;
	private static Rect bottomRightButtonRect;
	private static Rect overlayRect;
	private static Rect midRightRect;
	private static Rect topRightRect;
	private static Rect lowerRightRect;
	private static Action primaryHandler;
	private static Action secondaryHandler;

	private static Action tertiaryHandler;
	private static int thirdTextY;
	private static int touchStartX;
	private static int touchCurrentX;
	private static boolean swipeRight = false;
	private static boolean swipeLeft = false;

	public static void init() {
		touchPending = false;
		topBannerRect = new Rect();
		bottomLeftRect = new Rect();
		leftPanelRect = new Rect();
		centerPanelRect = new Rect();
		bottomLeftButtonRect = new Rect();
		bottomRightButtonRect = new Rect();
		overlayRect = new Rect();
		midRightRect = new Rect();
		topRightRect = new Rect();
		lowerRightRect = new Rect();
		// Hit area is 1.5 times the bitmap size, and both width and height scale by scaleY. For
		// example, a 40 px wide bitmap at scaleY 2 gives a 120 px wide rect.
		topBannerRect.set(
				(int) (520 * GameAssets.scaleX),
				(int) (350 * GameAssets.scaleY),
				(int) (520 * GameAssets.scaleX + GameAssets.dartUpButton
						.getWidth() * GameAssets.scaleY * 1.5),
				(int) (350 * GameAssets.scaleY
						+ GameAssets.dartDownButton.getHeight()* GameAssets.scaleY * 1.5));
		bottomLeftRect.set((int) (20 * GameAssets.scaleX), (int) (400 * GameAssets.scaleY),
				(int) (20 * GameAssets.scaleX + GameAssets.pauseButton
						.getWidth() * GameAssets.scaleY),
				(int) (400 * GameAssets.scaleY + GameAssets.pauseButton.getHeight() * GameAssets.scaleY));
		leftPanelRect.set((int) (250 * GameAssets.scaleX), (int) (270 * GameAssets.scaleY),
				(int) (250 * GameAssets.scaleX + GameAssets.tryAgainButton.getWidth()
						* GameAssets.scaleX),
				(int) (270 * GameAssets.scaleY + GameAssets.tryAgainButton.getHeight() * GameAssets.scaleY));
		centerPanelRect.set(
				(int) (300 * GameAssets.scaleX),
				(int) (370 * GameAssets.scaleY),
				(int) (300 * GameAssets.scaleX + GameAssets.quitDialogButton
						.getWidth() * GameAssets.scaleX),
				(int) (370 * GameAssets.scaleY + GameAssets.quitDialogButton
						.getHeight() * GameAssets.scaleY));
		bottomLeftButtonRect.set((int) (10 * GameAssets.scaleX),
				(int) (370 * GameAssets.scaleY),
				(int) (10 * GameAssets.scaleX + GameAssets.submitButton
						.getWidth() * GameAssets.scaleX),
				(int) (370 * GameAssets.scaleY + GameAssets.submitButton
						.getHeight() * GameAssets.scaleY));
		bottomRightButtonRect.set((int) (550 * GameAssets.scaleX),
				(int) (370 * GameAssets.scaleY),
				(int) (550 * GameAssets.scaleX + GameAssets.achievementButton
						.getWidth() * GameAssets.scaleX),
				(int) (370 * GameAssets.scaleY + GameAssets.achievementButton
						.getHeight() * GameAssets.scaleY));
		// Centered panel covering the middle two-thirds of the width and 80% of the height. On an
		// 800x480 screen this is (133,48)-(666,432), using integer division.
		overlayRect.set((int) (GameAssets.screenWidth / 6), (int) (GameAssets.screenHeight / 10),
				(int) (GameAssets.screenWidth * 5/6),
				(int) (GameAssets.screenHeight * 9/10));
		midRightRect.set((int) (280 * GameAssets.scaleX), (int) (230 * GameAssets.scaleY),
				(int) (280 * GameAssets.scaleX + GameAssets.resumeButton.getWidth()
						* GameAssets.scaleX),
				(int) (230 * GameAssets.scaleY + GameAssets.resumeButton.getHeight()
						* GameAssets.scaleY));
		topRightRect.set((int) (375 * GameAssets.scaleX),
				(int) (130 * GameAssets.scaleY),
				(int) (375 * GameAssets.scaleX
						+ GameAssets.voiceOneButton.getWidth()
						* GameAssets.scaleX),
				(int) (130 * GameAssets.scaleY
						+ GameAssets.voiceOneButton
								.getHeight()
						* GameAssets.scaleY));
		// Same size as midRightRect, placed 100 design units lower.
		lowerRightRect.set((int) (280 * GameAssets.scaleX), (int) (330 * GameAssets.scaleY),
				(int) (280 * GameAssets.scaleX
						+ GameAssets.resumeButton.getWidth()
						* GameAssets.scaleX),
				(int) (330 * GameAssets.scaleY
						+ GameAssets.resumeButton.getHeight()
						* GameAssets.scaleY));
		menuButton = new Button2(GameAssets.dartUpButton,
				GameAssets.dartDownButton, topBannerRect);
		exitButton = new Button2(GameAssets.pauseButton,
				GameAssets.pauseButton, bottomLeftRect);
		itemButtonLeft = new Button2(GameAssets.tryAgainButton,
				GameAssets.tryAgainButton, leftPanelRect);
		itemButtonRight = new Button2(GameAssets.quitDialogButton,
				GameAssets.quitDialogButton, centerPanelRect);
		shopButton = new Button2(GameAssets.submitButton,
				GameAssets.submitButton, bottomLeftButtonRect);
		upgradeButton = new Button2(GameAssets.achievementButton,
				GameAssets.achievementButton, bottomRightButtonRect);

		modeButtonLeft = new Button2(GameAssets.resumeButton,
				GameAssets.resumeButton, midRightRect);
		modeButtonCenter = new Button2(GameAssets.voiceOneButton,
				GameAssets.voiceOneButton,
				topRightRect);
		modeButtonRight = new Button2(GameAssets.quitButton,
				GameAssets.quitButton, lowerRightRect);
		// Placeholders until the set...Handler methods install real handlers. The touch code calls
		// these without a null check.
		primaryHandler = new NoopAction();
		secondaryHandler = new EmptyAction();
		tertiaryHandler = new DummyAction();
		// Text anchors in design units, scaled like the button rects.
		firstTextX = (int) (400 * GameAssets.scaleX);
		firstTextY = (int) (170 * GameAssets.scaleY);
		secondTextX = (int) (400 * GameAssets.scaleX);
		secondTextY = (int) (220 * GameAssets.scaleY);
		thirdTextX = (int) (450 * GameAssets.scaleX);
		thirdTextY = (int) (110 * GameAssets.scaleY);
	}

	/**
	 * Draws the buttons shown during a run.
	 */
	public static void drawButtons(final Canvas canvas) {
		menuButton.draw(canvas);
		exitButton.draw(canvas);
	}

	/**
	 * Picks buttons by GameAssets.level. Level 1 uses the three mode buttons drawn by drawOverlay,
	 * and level 2 uses the four buttons drawn by drawGameHud.
	 */
	public static void handleTouch(final MotionEvent ev) {
		switch (GameAssets.level) {
		case 0:
			Tutorial.button.onTouchEvent(ev);
			menuButton.onTouchEvent(ev);
			exitButton.onTouchEvent(ev);
			// A press on a HUD button or the tutorial button consumes the event, so it is not also
			// treated as a tap or swipe.
			if (menuButton.pressed || exitButton.pressed || Tutorial.button.pressed)
				break;
			// A tap fires the primary handler; a horizontal drag of more than 20px counts as a swipe.
			switch (ev.getAction()) {
			// Action codes 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE.
			case 0:
				touchStartX = (int) ev.getX();
				touchPending = true;
				break;
			// Handlers fire on release, not during the move. A tap fires only if no move past 20
			// px cleared touchPending.
			case 1:
				if (touchPending) {
					primaryHandler.run();
					touchPending = false;
				}
				if (swipeRight) {
					secondaryHandler.run();
				}
				if (swipeLeft) {
					tertiaryHandler.run();
				}
				swipeRight = false;
				swipeLeft = false;
				break;
			// The threshold is raw screen pixels, not scaled, and must be strictly more than 20.
			// Once a drag passes it, moving back does not restore the tap, but both swipe flags
			// are cleared.
			case 2:
				touchCurrentX = (int) ev.getX();
				if (touchCurrentX - touchStartX > 20) {
					touchPending = false;
					swipeLeft = false;
					swipeRight = true;
				} else if (touchCurrentX - touchStartX < -20) {
					touchPending = false;
					swipeLeft = true;
					swipeRight = false;
				} else {
					swipeLeft = false;
					swipeRight = false;
				}
				break;
			}
			break;
		case 1:
			modeButtonLeft.onTouchEvent(ev);
			modeButtonCenter.onTouchEvent(ev);
			modeButtonRight.onTouchEvent(ev);
			break;
		case 2:
			itemButtonLeft.onTouchEvent(ev);
			itemButtonRight.onTouchEvent(ev);
			upgradeButton.onTouchEvent(ev);
			shopButton.onTouchEvent(ev);
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces the tap handler, wrapping the given one rather than storing it directly.
	 */
	public static void setPrimaryHandler(final Action handler) {
		primaryHandler = new ForwardAction(handler);
	}

	/**
	 * Result screen. The background is drawn first so the buttons and text appear over it.
	 * Distance is truncated to an int for display.
	 */
	public static void drawGameHud(final Canvas canvas) {
		BitmapManager.drawBitmapRect(canvas,
				GameAssets.pageBackground, null, GameAssets.clipRect,
				null);
		itemButtonLeft.draw(canvas);
		itemButtonRight.draw(canvas);
		upgradeButton.draw(canvas);
		shopButton.draw(canvas);
		// textPaint is shared, so its typeface and size are set before every use.
		GameAssets.textPaint.setTypeface(GameAssets.secondaryFont);
		GameAssets.textPaint.setTextSize(28.0f);
		canvas.drawText("" + (int) Score.distance, firstTextX, firstTextY,
				GameAssets.textPaint);
		canvas.drawText("" + Score.bestScore, secondTextX, secondTextY,
				GameAssets.textPaint);
	}

	/**
	 * Replaces the right-swipe handler.
	 */
	public static void setSecondaryHandler(final Action handler) {
		secondaryHandler = new RelayAction(handler);
	}

	/**
	 * Pause overlay. Alpha 150 of 255 lets the game show through the panel.
	 */
	public static void drawOverlay(final Canvas canvas) {
		Paint paint = new Paint();
		paint.setAlpha(150);
		BitmapManager.drawBitmapRect(canvas, GameAssets.pausePanel, null,
				overlayRect, paint);
		modeButtonLeft.draw(canvas);
		modeButtonCenter.draw(canvas);
		modeButtonRight.draw(canvas);
		GameAssets.textPaint.setTypeface(GameAssets.secondaryFont);
		GameAssets.textPaint.setTextSize(28.0f);
		canvas.drawText("" + (int) Score.distance, thirdTextX, thirdTextY,
				GameAssets.textPaint);
	}

	/**
	 * Replaces the left-swipe handler.
	 */
	public static void setTertiaryHandler(final Action handler) {
		tertiaryHandler = new WrapperAction(handler);
	}
}

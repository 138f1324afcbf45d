/*
 * Holds the game's on-screen buttons as shared static state. init lays out hit rectangles from
 * fixed design coordinates scaled by GameAssets, creates each Button2 and installs placeholder
 * gesture handlers, so it must run after GameAssets is loaded and before any draw or touch call.
 * handleTouch routes each MotionEvent by GameAssets.level: level 0 feeds the dart, pause and
 * tutorial skip buttons and otherwise turns the gesture into a tap or a left or right swipe. The
 * set...Handler methods replace those gesture callbacks.
 */
package com.solbelor.NinjaRun.hud;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.solbelor.NinjaRun.assets.GameAssets;
import com.solbelor.NinjaRun.tutorial.Tutorial;
import com.solbelor.NinjaRun.obj.Score;
import com.solbelor.age.bitmap.BitmapManager;

public final class GameButtons {
	private static int distanceTextX;
	private static int distanceTextY;
	private static int bestTextX;
	private static int bestTextY;
	private static int pauseDistanceX;
	public static Button2 dartButton;
	public static Button2 pauseButton;
	public static Button2 tryAgainButton;
	public static Button2 quitDialogButton;
	public static Button2 submitButton;
	public static Button2 achievementButton;
	public static Button2 resumeButton;
	public static Button2 voiceButton;
	public static Button2 quitButton;
	/**
	 * Set on finger-down and cleared once a move passes 20px, so the next finger-up runs the tap
	 * handler only if the finger stayed close.
	 */
	private static boolean touchPending;
	private static Rect dartButtonRect;
	private static Rect pauseButtonRect;
	private static Rect tryAgainRect;
	private static Rect quitDialogRect;
	private static Rect submitRect;
	private static Rect achievementRect;
	private static Rect overlayRect;
	private static Rect resumeRect;
	private static Rect voiceRect;
	private static Rect quitRect;
	private static Action tapHandler;
	private static Action rightSwipeHandler;

	private static Action leftSwipeHandler;
	private static int pauseDistanceY;
	private static int touchStartX;
	private static int touchCurrentX;
	/**
	 * At most one swipe flag is true at a time. Both are cleared on finger-up and whenever a move
	 * returns within 20px of the start.
	 */
	private static boolean swipeRight = false;
	private static boolean swipeLeft = false;

	public static void init() {
		touchPending = false;
		dartButtonRect = new Rect();
		pauseButtonRect = new Rect();
		tryAgainRect = new Rect();
		quitDialogRect = new Rect();
		submitRect = new Rect();
		achievementRect = new Rect();
		overlayRect = new Rect();
		resumeRect = new Rect();
		voiceRect = new Rect();
		quitRect = new Rect();
		// Width comes from the up image and height from the down image, both times scaleY and 1.5.
		// For example, with scaleX 2, scaleY 1.5 and a 60px-wide image, left is 1040 and right is
		// 1040 + 60*1.5*1.5 = 1175.
		dartButtonRect.set(
				(int) (520 * GameAssets.scaleX),
				(int) (350 * GameAssets.scaleY),
				(int) (520 * GameAssets.scaleX + GameAssets.dartUpButton
						.getWidth() * GameAssets.scaleY * 1.5),
				(int) (350 * GameAssets.scaleY
						+ GameAssets.dartDownButton.getHeight()* GameAssets.scaleY * 1.5));
		// Both sides use scaleY, so the pause image keeps its aspect ratio even when scaleX and
		// scaleY differ.
		pauseButtonRect.set((int) (20 * GameAssets.scaleX), (int) (400 * GameAssets.scaleY),
				(int) (20 * GameAssets.scaleX + GameAssets.pauseButton
						.getWidth() * GameAssets.scaleY),
				(int) (400 * GameAssets.scaleY + GameAssets.pauseButton.getHeight() * GameAssets.scaleY));
		// These rectangles scale width by scaleX and height by scaleY, so they stretch with the
		// screen's aspect.
		tryAgainRect.set((int) (250 * GameAssets.scaleX), (int) (270 * GameAssets.scaleY),
				(int) (250 * GameAssets.scaleX + GameAssets.tryAgainButton.getWidth()
						* GameAssets.scaleX),
				(int) (270 * GameAssets.scaleY + GameAssets.tryAgainButton.getHeight() * GameAssets.scaleY));
		quitDialogRect.set(
				(int) (300 * GameAssets.scaleX),
				(int) (370 * GameAssets.scaleY),
				(int) (300 * GameAssets.scaleX + GameAssets.quitDialogButton
						.getWidth() * GameAssets.scaleX),
				(int) (370 * GameAssets.scaleY + GameAssets.quitDialogButton
						.getHeight() * GameAssets.scaleY));
		submitRect.set((int) (10 * GameAssets.scaleX),
				(int) (370 * GameAssets.scaleY),
				(int) (10 * GameAssets.scaleX + GameAssets.submitButton
						.getWidth() * GameAssets.scaleX),
				(int) (370 * GameAssets.scaleY + GameAssets.submitButton
						.getHeight() * GameAssets.scaleY));
		achievementRect.set((int) (550 * GameAssets.scaleX),
				(int) (370 * GameAssets.scaleY),
				(int) (550 * GameAssets.scaleX + GameAssets.achievementButton
						.getWidth() * GameAssets.scaleX),
				(int) (370 * GameAssets.scaleY + GameAssets.achievementButton
						.getHeight() * GameAssets.scaleY));
		// Covers the middle two-thirds of the width and 80% of the height. Multiplying before the
		// integer division means a 1200x800 screen gives (200, 80, 1000, 720).
		overlayRect.set(GameAssets.screenWidth / 6, GameAssets.screenHeight / 10,
				GameAssets.screenWidth * 5/6,
				GameAssets.screenHeight * 9/10);
		resumeRect.set((int) (280 * GameAssets.scaleX), (int) (230 * GameAssets.scaleY),
				(int) (280 * GameAssets.scaleX + GameAssets.resumeButton.getWidth()
						* GameAssets.scaleX),
				(int) (230 * GameAssets.scaleY + GameAssets.resumeButton.getHeight()
						* GameAssets.scaleY));
		voiceRect.set((int) (375 * GameAssets.scaleX),
				(int) (130 * GameAssets.scaleY),
				(int) (375 * GameAssets.scaleX
						+ GameAssets.voiceOneButton.getWidth()
						* GameAssets.scaleX),
				(int) (130 * GameAssets.scaleY
						+ GameAssets.voiceOneButton
								.getHeight()
						* GameAssets.scaleY));
		// Same size as resumeRect, placed 100 design units lower.
		quitRect.set((int) (280 * GameAssets.scaleX), (int) (330 * GameAssets.scaleY),
				(int) (280 * GameAssets.scaleX
						+ GameAssets.resumeButton.getWidth()
						* GameAssets.scaleX),
				(int) (330 * GameAssets.scaleY
						+ GameAssets.resumeButton.getHeight()
						* GameAssets.scaleY));
		// Every button except the dart button gets the same bitmap twice.
		dartButton = new Button2(GameAssets.dartUpButton,
				GameAssets.dartDownButton, dartButtonRect);
		pauseButton = new Button2(GameAssets.pauseButton,
				GameAssets.pauseButton, pauseButtonRect);
		tryAgainButton = new Button2(GameAssets.tryAgainButton,
				GameAssets.tryAgainButton, tryAgainRect);
		quitDialogButton = new Button2(GameAssets.quitDialogButton,
				GameAssets.quitDialogButton, quitDialogRect);
		submitButton = new Button2(GameAssets.submitButton,
				GameAssets.submitButton, submitRect);
		achievementButton = new Button2(GameAssets.achievementButton,
				GameAssets.achievementButton, achievementRect);

		resumeButton = new Button2(GameAssets.resumeButton,
				GameAssets.resumeButton, resumeRect);
		voiceButton = new Button2(GameAssets.voiceOneButton,
				GameAssets.voiceOneButton,
				voiceRect);
		quitButton = new Button2(GameAssets.quitButton,
				GameAssets.quitButton, quitRect);
		// Placeholders until the set...Handler methods install real handlers. The touch code calls
		// these without a null check.
		tapHandler = new NoopAction();
		rightSwipeHandler = new EmptyAction();
		leftSwipeHandler = new DummyAction();
		distanceTextX = (int) (400 * GameAssets.scaleX);
		distanceTextY = (int) (170 * GameAssets.scaleY);
		bestTextX = (int) (400 * GameAssets.scaleX);
		bestTextY = (int) (220 * GameAssets.scaleY);
		pauseDistanceX = (int) (450 * GameAssets.scaleX);
		pauseDistanceY = (int) (110 * GameAssets.scaleY);
	}

	/**
	 * The tutorial skip button, which handleTouch also checks in level 0, is not drawn here.
	 */
	public static void drawButtons(final Canvas canvas) {
		dartButton.draw(canvas);
		pauseButton.draw(canvas);
	}

	/**
	 * Picks buttons by GameAssets.level. Level 1 uses the three mode buttons drawn by drawOverlay,
	 * and level 2 uses the four buttons drawn by drawGameHud.
	 */
	public static void handleTouch(final MotionEvent ev) {
		switch (GameAssets.level) {
		case 0:
			Tutorial.skipButton.onTouchEvent(ev);
			dartButton.onTouchEvent(ev);
			pauseButton.onTouchEvent(ev);
			// While any of these three buttons reports pressed, this event is not used for tap or
			// swipe tracking.
			if (dartButton.pressed || pauseButton.pressed || Tutorial.skipButton.pressed)
				break;
			// A tap fires the tap handler; a horizontal drag of more than 20px counts as a swipe.
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartX = (int) ev.getX();
				touchPending = true;
				break;
			// A tap and a swipe never both fire on one finger-up, because setting a swipe flag
			// also clears touchPending.
			case MotionEvent.ACTION_UP:
				if (touchPending) {
					tapHandler.run();
					touchPending = false;
				}
				if (swipeRight) {
					rightSwipeHandler.run();
				}
				if (swipeLeft) {
					leftSwipeHandler.run();
				}
				swipeRight = false;
				swipeLeft = false;
				break;
			case MotionEvent.ACTION_MOVE:
				touchCurrentX = (int) ev.getX();
				// Distance is measured from the finger-down X. For example, down at 100 and a move
				// to 125 gives +25, a right swipe. A later move to 110 gives +10, which clears
				// both flags while touchPending stays false, so that finger-up fires nothing.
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
			resumeButton.onTouchEvent(ev);
			voiceButton.onTouchEvent(ev);
			quitButton.onTouchEvent(ev);
			break;
		case 2:
			tryAgainButton.onTouchEvent(ev);
			quitDialogButton.onTouchEvent(ev);
			achievementButton.onTouchEvent(ev);
			submitButton.onTouchEvent(ev);
			break;
		default:
			break;
		}
	}

	/**
	 * handleTouch runs the wrapped handler on a level 0 finger-up when the finger never moved more
	 * than 20px horizontally from where it went down.
	 */
	public static void setTapHandler(final Action handler) {
		tapHandler = new ForwardAction(handler);
	}

	public static void drawGameHud(final Canvas canvas) {
		BitmapManager.drawBitmapRect(canvas,
				GameAssets.pageBackground, null, GameAssets.clipRect,
				null);
		tryAgainButton.draw(canvas);
		quitDialogButton.draw(canvas);
		achievementButton.draw(canvas);
		submitButton.draw(canvas);
		// These calls change the shared GameAssets.textPaint, and the typeface and size stay set
		// after this method returns.
		GameAssets.textPaint.setTypeface(GameAssets.secondaryFont);
		GameAssets.textPaint.setTextSize(28.0f);
		// The int cast drops the fraction of the distance before it is turned into text.
		canvas.drawText("" + (int) Score.distance, distanceTextX, distanceTextY,
				GameAssets.textPaint);
		canvas.drawText("" + Score.bestScore, bestTextX, bestTextY,
				GameAssets.textPaint);
	}

	/**
	 * Runs on a level 0 finger-up when the last move ended more than 20px right of the start.
	 */
	public static void setRightSwipeHandler(final Action handler) {
		rightSwipeHandler = new RelayAction(handler);
	}

	public static void drawOverlay(final Canvas canvas) {
		// A new Paint each call, with alpha 150 of 255, draws the pause panel at about 59%
		// opacity.
		Paint paint = new Paint();
		paint.setAlpha(150);
		BitmapManager.drawBitmapRect(canvas, GameAssets.pausePanel, null,
				overlayRect, paint);
		resumeButton.draw(canvas);
		voiceButton.draw(canvas);
		quitButton.draw(canvas);
		GameAssets.textPaint.setTypeface(GameAssets.secondaryFont);
		GameAssets.textPaint.setTextSize(28.0f);
		canvas.drawText("" + (int) Score.distance, pauseDistanceX, pauseDistanceY,
				GameAssets.textPaint);
	}

	/**
	 * Runs on a level 0 finger-up when the last move ended more than 20px left of the start.
	 */
	public static void setLeftSwipeHandler(final Action handler) {
		leftSwipeHandler = new WrapperAction(handler);
	}
}

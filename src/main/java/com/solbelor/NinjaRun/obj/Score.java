/*
 * A static distance counter and best-score fields, with on-screen text for the distance.
 * addDistance adds a tenth of each amount and copies the whole-number part into
 * GameAssets.distance. draw shows it in metres only when stage is 1, and needs init to create the
 * paint and font first.
 */
package com.solbelor.NinjaRun.obj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.solbelor.NinjaRun.assets.GameAssets;

public final class Score {
	public static double distance;
	private static Paint paint;
	private static Typeface typeface;
	public static String bestScoreKey = "NINJIA_PREF_BEST_SCORE";
	public static int bestScore = 0;

	public static void reset() {
		distance = 0;
	}

	public static void addDistance(int amount) {
		// Multiplying by 1.0 keeps the fraction: an amount of 25 adds 2.5 instead of 2.
		distance += amount * 1.0 / 10;
		GameAssets.distance = (int) distance;
	}

	public static void init(Context context) {
		paint = new Paint();
        typeface = Typeface.createFromAsset(context.getAssets(),"a.ttf");
		paint.setTextSize(32);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
		distance = 0;
	}

	public static void draw(Canvas canvas) {
		if (GameAssets.stage == 1) {
			canvas.drawText((int) distance + "m", 10, 60, paint);
		}
	}
}

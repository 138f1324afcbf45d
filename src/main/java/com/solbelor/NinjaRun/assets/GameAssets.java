/*
 * Holds the game's shared state in static fields: run flags and per-run counters, screen-scaled
 * sprite and inset sizes, and the bitmaps, animation frame arrays, paint and fonts that other
 * classes read directly. setScreenSize derives two scale factors from the real screen against an
 * 854x480 base, rescales the size fields from them, and clears the run flags and counters.
 * loadBitmaps decodes every drawable, slices the sprite sheets into animation frames, builds the
 * text paint, and has Ground and Tutorial load their own images. Until these two methods run, the
 * sizes keep their base values and the bitmap and animation fields stay null.
 */
package com.solbelor.NinjaRun.assets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.solbelor.NinjaRun.R;
import com.solbelor.NinjaRun.obj.Ground;
import com.solbelor.NinjaRun.tutorial.Tutorial;
import com.solbelor.age.anim.Animation2;
import com.solbelor.age.anim.Reporter;
import com.solbelor.age.bitmap.BitmapManager;

public final class GameAssets {

	/**
	 * Both flags are set back to false on each setScreenSize call.
	 */
	public static boolean runEnded = false;
	public static boolean isGameOver = false;
	
	/**
	 * Per-run statistics; resetCounters zeroes all five, and setScreenSize calls it.
	 */
	public static int totalKills = 0;
	public static int distance = 0;
	public static int totalJumps = 0;
    public static int dashDistance = 0;
    public static int platformJumps = 0;
    
    public static Bitmap bloodBitmap;
    public static Bitmap dartShowBitmap;
    
    /**
     * Neither stage nor level is assigned anywhere in this class.
     */
    public static int stage;
    public static Paint textPaint;
    public static Typeface primaryFont;
    public static Typeface secondaryFont;
    
	private static Bitmap enemyDieSheet;
	
    public static Bitmap dartUpButton ;
    public static Bitmap dartDownButton;
    public static Bitmap pauseButton ;
    public static Bitmap smallCupIcon;
    
    public static Bitmap tryAgainButton
    					,quitDialogButton
    					,achievementButton
    					,submitButton;
    
    public static Bitmap pausePanel
    	,resumeButton
    	,voiceOneButton
    	,voiceTwoButton
    	,quitButton
    	;

	/**
	 * These stay 0 until setScreenSize stores the real dimensions.
	 */
	public static int screenWidth  = 0;
	public static int screenHeight = 0;
	public static int halfScreenHeight = 0;

	// one tenth of the screen height
	public static int screenTenth = 0;
	
	// base sizes for an 854x480 screen, rescaled in setScreenSize

	public static int playerFrameWidth = 60;
	public static int playerFrameHeight = 82;

	public static int enemyFrameWidth = 50;
	public static int enemyFrameHeight = 84;
	/**
	 * Computed once from the base enemy width, 50 / 3 = 16 in integer division, and setScreenSize
	 * does not recompute it.
	 */
	public static int smallBlockSize = enemyFrameWidth / 3;
	
	public static int bamLeftWidth = 19;
	public static int bamLeftHeight = 37;
	public static int bamRightWidth = 15;
	public static int bamRightHeight = 37;
	public static int bamMidWidth = 139;
	public static int bamMidHeight = 37;
	public static int bamProtectWidth = 27;
	public static int bamProtectHeight = 214;
	public static int flyBamHeight = 27;
	public static int flyBamLeftWidth = 13;
	public static int flyBamRightWidth = 17;
	public static int flyBamMidWidth = 68;
	/**
	 * These stay 0 until setScreenSize scales the base inset of 30 by each axis.
	 */
	public static int edgeInsetX = 0;
	public static int edgeInsetY = 0;

	public static int level;
	
	/**
	 * Both factors are set only in setScreenSize and stay 0 before that call.
	 */
	public static float scaleX ;
	public static float scaleY ;
	
	public static Bitmap dreFrameOne = null;

	public static Bitmap dreFrameThree = null;

	public static Bitmap dreFrameFour = null;

	public static Bitmap dreFrameFive = null;

	public static Bitmap daoWeapon = null;

	public static Bitmap ropeSprite = null;
	public static Bitmap ropeFrontSprite = null;


	public static Bitmap weaponSprite = null;

	public static Bitmap dartShadow = null;
	public static Bitmap pageBackground = null;

	/**
	 * Every animation array stays null until loadBitmaps fills it.
	 */
	public static Animation2[] enemyFrames = null;
	public static Animation2[] enemyReverseFrames = null;
	public static Bitmap[] enemyDieFrames = null;

	public static Animation2[] runFrames = null;

	public static Animation2[] jumpFrames = null;

	public static Animation2[] slideFrames = null;

	public static Animation2[] attackFrames = null;

	public static Animation2[] hurtFrames = null;

	public static Animation2[] deadFrames = null;

	public static Animation2[] changeToDartFrames = null;
	public static Animation2[] changeToDartReverseFrames = null;
	public static Animation2[] changeFrames = null;
	public static Animation2[] hurtBloodFrames = null;
	public static Animation2[] renewBloodFrames = null;
	
	public static Animation2[] dartFoodFrames = null;
	
	public static Bitmap flyBamLeft = null;
	public static Bitmap flyBamRight = null;
	public static Bitmap flyBamMid = null;
	public static Bitmap bamLeft = null;
	public static Bitmap bamRight = null;
	public static Bitmap bamMid = null;
	public static Bitmap bamProtect = null;
	
	public static void resetCounters() {
        totalKills = 0;
        distance = 0;
        totalJumps = 0;
        dashDistance = 0;
        platformJumps = 0;
    }
	
	/**
	 * Null until setScreenSize creates a rectangle that covers the whole screen.
	 */
	public static Rect clipRect ;
	public static void setScreenSize(int screenWidth,int screenHeight){
		// The float casts keep the fractions; on a 1280x720 screen scaleX is about 1.499 and
		// scaleY is exactly 1.5.
		scaleX = (float)screenWidth / 854f;
		scaleY = (float)screenHeight / 480f;
		
		GameAssets.screenWidth = screenWidth;
		GameAssets.screenHeight = screenHeight;
		GameAssets.halfScreenHeight = screenHeight / 2;
		GameAssets.screenTenth = GameAssets.screenHeight / 10;
		
		// A new Rect is made on each call, so any earlier reference to the old one keeps the old
		// bounds.
		clipRect = new Rect();
		clipRect.left = 0;
	    clipRect.right = screenWidth;
	    clipRect.top = 0;
	    clipRect.bottom = screenHeight;
	    
	    // Sprite widths and heights both use scaleY and an extra factor of 1.2, so sprites follow
	    // the screen height and keep their proportions on wider screens; at 720 px height the
	    // width is (int)(60 * 1.5 * 1.2) = 108 and the height is (int)(147.6) = 147.
	    GameAssets.playerFrameWidth = (int)(60 * scaleY * 1.2);
	    GameAssets.playerFrameHeight = (int)(82 * scaleY * 1.2);
	    GameAssets.enemyFrameWidth = (int)(50 * scaleY* 1.2);
	    GameAssets.enemyFrameHeight = (int)(84 * scaleY* 1.2);
	    
		GameAssets.bamLeftWidth = (int)(19 * scaleY* 1.2);
		GameAssets.bamLeftHeight = (int)(37 * scaleY* 1.2);
		GameAssets.bamRightWidth = (int)(15 * scaleY* 1.2);
		GameAssets.bamRightHeight = (int)(37 * scaleY* 1.2);
		GameAssets.bamMidWidth = (int)(139 * scaleY* 1.2);
		
		GameAssets.bamMidHeight = (int)(37 * scaleY* 1.2);
		GameAssets.bamProtectWidth = (int)(27 * scaleY* 1.2);
		GameAssets.bamProtectHeight = (int)(214 * scaleY* 1.2);
		GameAssets.flyBamHeight = (int)(27 * scaleY* 1.2);
		GameAssets.flyBamLeftWidth = (int)(13 * scaleY* 1.2);
		
		GameAssets.flyBamRightWidth = (int)(17 * scaleY* 1.2);
		GameAssets.flyBamMidWidth = (int)(68 * scaleY* 1.2);
		// Insets scale each axis on its own; at 1280x720 this gives (int)(30 * 1.4988) = 44
		// horizontally and 45 vertically.
		GameAssets.edgeInsetX = (int)(30 * scaleX);
		GameAssets.edgeInsetY = (int)(30 * scaleY);
		
		runEnded = false;
		isGameOver = false;
		resetCounters();
	}
	
	public static void loadBitmaps(Context context) {
		Resources r = context.getResources();
		
		Ground.load(r);
		
		// Each call passes the field's current value with the resource id and stores the result
		// back in that same field.
		flyBamLeft = BitmapManager.loadBitmap(flyBamLeft, R.drawable.fly_bam_left, r);
		flyBamRight = BitmapManager.loadBitmap(flyBamRight, R.drawable.fly_bam_right, r);
		flyBamMid = BitmapManager.loadBitmap(flyBamMid, R.drawable.fly_bam_mid, r);
		
		bamLeft = BitmapManager.loadBitmap(bamLeft, R.drawable.bam_left, r);
		bamRight = BitmapManager.loadBitmap(bamRight, R.drawable.bam_right, r);
		bamMid = BitmapManager.loadBitmap(bamMid, R.drawable.bam_mid, r);
		bamProtect= BitmapManager.loadBitmap(bamProtect, R.drawable.bam_under, r);
		
        dreFrameFour = BitmapManager.loadBitmap(dreFrameFour, R.drawable.dre4, r);
        dreFrameFive = BitmapManager.loadBitmap(dreFrameFive, R.drawable.dre5, r);
        dreFrameOne = BitmapManager.loadBitmap(dreFrameOne, R.drawable.dre1, r);
        dreFrameThree = BitmapManager.loadBitmap(dreFrameThree, R.drawable.dre3, r);
        daoWeapon = BitmapManager.loadBitmap(daoWeapon, R.drawable.dao, r);
        ropeSprite = BitmapManager.loadBitmap(ropeSprite, R.drawable.rope, r);
        ropeFrontSprite = BitmapManager.loadBitmap(ropeFrontSprite, R.drawable.ropef, r);
        weaponSprite = BitmapManager.loadBitmap(weaponSprite, R.drawable.weapon, r);
        dartShadow = BitmapManager.loadBitmap(dartShadow, R.drawable.dartshadow, r);
        dartUpButton = BitmapManager.loadBitmap(dartUpButton, R.drawable.dart_btup, r);
        dartDownButton = BitmapManager.loadBitmap(dartDownButton, R.drawable.dart_btdown, r);
        pauseButton = BitmapManager.loadBitmap(pauseButton, R.drawable.pausebt, r);
        bloodBitmap = BitmapManager.loadBitmap(bloodBitmap, R.drawable.blood, r);
        dartShowBitmap = BitmapManager.loadBitmap(dartShowBitmap, R.drawable.dartshow, r);
        smallCupIcon = BitmapManager.loadBitmap(smallCupIcon, R.drawable.small_cup,context.getResources());
        
		System.gc();
		
		// The death frames are built only when the array is still null, so repeat calls keep the
		// first set, while the animations below are rebuilt on every call.
		if (enemyDieFrames == null) {
            enemyDieSheet = BitmapFactory.decodeResource(r, R.drawable.enemydie);
    		enemyDieFrames = new Bitmap[9];
    		for (int i = 0; i < 9; ++i) {
    			// Nine 14x15 frames lie side by side, and frame i starts at x = i * 14, so frame 8
    			// starts at 112 and the sheet must be at least 126 px wide.
    			enemyDieFrames[i] = Bitmap.createBitmap(enemyDieSheet, (i * 14), 0, 14, 15);
    			}
    		BitmapManager.recycle(enemyDieSheet);
        }	
		Bitmap resource = BitmapFactory.decodeResource(r, R.drawable.runningman);
		// The 60 and 82 passed for each slice match the base player frame size declared above, not
		// the scaled values.
		runFrames = Reporter.toAnimation(BitmapManager.splitBitmap(resource, 10, 0, 60, 82, 10), 2);
		jumpFrames = Reporter.toAnimation(BitmapManager.splitBitmap(resource, 1, 120, 60, 82, 1), 2);
		slideFrames = Reporter.toAnimation(BitmapManager.splitBitmap(resource, 1, 360, 60, 82, 1), 2);
		attackFrames = Reporter.toAnimation(BitmapManager.splitBitmap(resource, 4, 660, 60, 82, 4), 2);
		hurtFrames = Reporter.toAnimation(BitmapManager.splitBitmap(resource, 1, 600, 60, 82, 1), 2);
		deadFrames = Reporter.toAnimation(BitmapManager.splitBitmap(resource, 1, 1080, 60, 82, 1), 2);
		// The shared sheet is recycled only after all six slices are taken; a recycled bitmap
		// cannot be read, so slicing must come first.
		BitmapManager.recycle(resource);

        resource = BitmapFactory.decodeResource(r, R.drawable.changetodart);
        changeToDartFrames = Reporter.toAnimation(BitmapManager.splitBitmap(resource, 5, 500, 100, 100, 5), 2);
        changeToDartReverseFrames = Reporter.toAnimation(BitmapManager.splitBitmap(resource, 5, 0, 100, 100, 5), 6);
        BitmapManager.recycle(resource);

        
		changeFrames = Reporter.loadAnimation(r,R.drawable.changeff, 60, 9, 2);	
		hurtBloodFrames = Reporter.loadAnimation(r, R.drawable.hurtblood, 60, 5, 2);
		dartFoodFrames = Reporter.loadAnimation(r, R.drawable.dartfood, 35, 3, 4);
		
		enemyFrames = Reporter.loadAnimation(r, R.drawable.enemy, 50, 4, 2);
		enemyReverseFrames = Reporter.loadAnimation(r, R.drawable.enemy_reverse, 50, 4, 2);
		
		pageBackground = BitmapManager.loadBitmap(pageBackground, R.drawable.b_page,r);
		tryAgainButton = BitmapManager.loadBitmap(tryAgainButton, R.drawable.b_tryagain1,r);
		quitDialogButton = BitmapManager.loadBitmap(quitDialogButton,  R.drawable.b_quit1,r);
		achievementButton = BitmapManager.loadBitmap(achievementButton, R.drawable.b_ac1,r);
		submitButton = BitmapManager.loadBitmap(submitButton, R.drawable.b_submit1,r);
		
		pausePanel = BitmapManager.loadBitmap(pausePanel, R.drawable.pausepanel,r);
		resumeButton = BitmapManager.loadBitmap(resumeButton, R.drawable.resume1,r);
		voiceOneButton = BitmapManager.loadBitmap(voiceOneButton, R.drawable.voice1,r);
		voiceTwoButton = BitmapManager.loadBitmap(voiceTwoButton, R.drawable.voice2,r);
		quitButton= BitmapManager.loadBitmap(quitButton, R.drawable.quit1,r);

		// The text size is a fixed 32 px and is not scaled with the screen; only primaryFont is
		// set on the paint, and secondaryFont is only stored.
		textPaint = new Paint();
		primaryFont = Typeface.createFromAsset(context.getAssets(),"a.ttf");
		secondaryFont  = Typeface.createFromAsset(context.getAssets(),"b.ttf");
		textPaint.setTextSize(32);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTypeface(primaryFont);
		
		renewBloodFrames = Reporter.loadAnimation(r, R.drawable.renewblood, 60, 9, 2);
		
		// Tutorial images load last, and a collection is requested again after all decoding is
		// done.
		Tutorial.loadBitmaps(context);
		System.gc();
	}
}

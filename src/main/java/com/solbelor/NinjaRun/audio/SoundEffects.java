/*
 * Plays short game sound effects through one SoundPool that loadSounds creates and loads the first
 * time it runs. init stores the context, loads the sounds, reads the on/off preference, and turns
 * the music stream's level into a gain. Each play method runs only while soundEnabled is true and
 * the pool exists, then calls loadSounds, which does nothing once the pool is built, and plays its
 * sample. Any exception is swallowed, so a failed sound is silent. After release the pool is null,
 * the play methods skip their work, and only init builds a new pool.
 */
package com.solbelor.NinjaRun.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.solbelor.NinjaRun.R;
import com.solbelor.util.prefs.PreferenceUtil;

/**
 * Manages sound effect playback on behalf of all objects in the game
 */
public final class SoundEffects
{      
    /**
     * Set by init before loadSounds, which needs it to load each sample.
     */
    private static Context context = null;
    private static SoundPool soundPool = null;
    /**
     * Sample ids are returned by SoundPool.load and stay 0 until loadSounds assigns them.
     */
    private static int jumpSoundId;
    private static int shootSoundId;
    private static int woopSoundId;
    private static int eatSoundId;
    private static int landSoundId;
    private static int swordSoundId;
    private static int enemyDieSoundId;
    private static int deadSoundId;
    private static int hurtSoundId;
    private static int changedSoundId;
    private static int changingSoundId;
    /**
     * Gain from 0 to 1 derived in init from the music stream volume and passed directly to
     * SoundPool.play.
     */
    private static float volume;
    
    /**
     * Defaults to true until init replaces it with the stored preference; MusicPlayer also checks
     * this flag.
     */
    public static boolean soundEnabled = true;
    
    /**
     * Jump is louder on the right channel. With volume 0.1 the gains are 0.4 and 0.8.
     */
    public static void playJump()
    {
        if (soundEnabled && soundPool != null)
        {
            try
            { 
	            loadSounds();
	            soundPool.play(jumpSoundId, volume * 4, volume * 8, 0, 0, 1.0f);
            }
            catch (Exception e) {
            }
        }
    }
    
    public static void playShoot()
    {
        if (soundEnabled && soundPool != null)
        {
            try
            { 
	            loadSounds();
	            // Shoot uses a fixed gain of 0.1 on both channels, unaffected by the device
	            // volume.
	            soundPool.play(shootSoundId, 0.1f, 0.1f, 0, 0, 1.0f);
            }
            catch (Exception e) {
            }
        }
    }
    
    public static void playWoop()
    {
        if (soundEnabled && soundPool != null)
        {
            try
            { 
	            loadSounds();
	            // The arguments are left gain, right gain, priority 0, loop 0 (play once) and rate
	            // 1.0 (normal speed).
	            soundPool.play(woopSoundId, volume, volume, 0, 0, 1.0f);
            }
            catch (Exception e) {
            }
        }
    }
    
    public static void playEat()
    {
        if (soundEnabled && soundPool != null)
        {
            try
            { 
	            loadSounds();
	            soundPool.play(eatSoundId, volume, volume, 0, 0, 1.0f);
            }
            catch (Exception e) {
            }
        }
    }
    
    public static void playLand()
    {
        if (soundEnabled && soundPool != null)
        {
            try
            { 
	            loadSounds();
	            soundPool.play(landSoundId, volume, volume, 0, 0, 1.0f);
            }
            catch (Exception e) {
            }
        }
    }
    
    public static void playSword()
    {
        if (soundEnabled && soundPool != null)
        {
            try
            { 
	            loadSounds();
	            soundPool.play(swordSoundId, volume, volume, 0, 0, 1.0f);
            }
            catch (Exception e) {
            }
        }
    }

    public static void playEnemyDie()
    {
        if (soundEnabled && soundPool != null)
        {
            try
            {
	            loadSounds();
	            soundPool.play(enemyDieSoundId, volume, volume, 0, 0, 1.0f);
            }
            catch (Exception e) {
            }
        }
    }
        
    public static void playDead()
    {
        if (soundEnabled && soundPool != null)
        {
            try
            {
	            loadSounds();
	            soundPool.play(deadSoundId, volume, volume, 0, 0, 1.0f);
            }
            catch (Exception e) {
            }
        }
    }
    
    public static void playHurt()
    {
        if (soundEnabled && soundPool != null)
        {
            try
            {
	            loadSounds();
	            soundPool.play(hurtSoundId, volume, volume, 0, 0, 1.0f);
            }
            catch (Exception e) {
            }
        }
    }
    
    public static void playChanged()
    {
        if (soundEnabled && soundPool != null)
        {
            try
            {
	            loadSounds();
	            soundPool.play(changedSoundId, volume, volume, 0, 0, 1.0f);
            }
            catch (Exception e) {
            }
        }
    }
    
    public static void playChanging()
    {
        if (soundEnabled && soundPool != null)
        {
            try
            {
	            loadSounds();
	            soundPool.play(changingSoundId, volume, volume, 0, 0, 1.0f);
            }
            catch (Exception e) {
            }
        }
    }

    /***
     * Releases the sound pool used by the sound effects.
     */
    public static void release()
    {
        if (soundPool != null)
        {
            // After this the null pool makes every play method skip, including its loadSounds
            // call, so sounds return only after another init.
            soundPool.release();
            soundPool = null;
        }
    }
    
    public static void init(Context context) {
    	
    	// The context must be stored before loadSounds, because the loads read it.
    	SoundEffects.context = context;
    	loadSounds();
    	// The pool is loaded before this check, so samples are ready even if sound starts out
    	// disabled.
    	soundEnabled = PreferenceUtil.getBoolean(context, "NINJIA_SOUND");
    	AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    	// The stream index is an int; storing it as a float makes the division below a float one,
    	// whereas 3 / 15 in ints would give 0.
    	float streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    	
    	// The stream index as a share of its maximum: index 3 of 15 gives 0.2.
    	volume = streamVolume / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
    
    private static void loadSounds()
    {
        try
        {
            if (soundPool == null)
            {
                // Up to 10 effects can play at once on the music stream.
                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
                // SoundPool loads samples in the background, so a play called before a sample has
                // finished loading may make no sound.
                jumpSoundId = soundPool.load(context, R.raw.jump, 1);
                shootSoundId = soundPool.load(context, R.raw.shoot, 2);            
                woopSoundId = soundPool.load(context, R.raw.woop, 3);     
                eatSoundId = soundPool.load(context, R.raw.eat, 4);     
                landSoundId = soundPool.load(context, R.raw.land, 5);
                swordSoundId = soundPool.load(context, R.raw.sword, 6);     
                enemyDieSoundId = soundPool.load(context, R.raw.enemy_die, 7);          
                deadSoundId = soundPool.load(context, R.raw.dead, 8);          
                hurtSoundId = soundPool.load(context, R.raw.hurt, 9);
                changedSoundId = soundPool.load(context, R.raw.changed, 10);
                changingSoundId = soundPool.load(context, R.raw.changing, 11);
            }
        }
        catch (Exception e) {
        }
    }
   
}

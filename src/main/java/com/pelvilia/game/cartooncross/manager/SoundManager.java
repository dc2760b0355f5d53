/*
 * A singleton that maps fixed sound IDs 0 to 13 to raw resources and plays them through cocos2d's
 * SoundEngine. The playSound path feeds the engine's sound player and can loop. The playEffect
 * path plays one-shot effects. Volumes come from LocalDataManager settings when preload runs, and
 * the two setters change them later. An unknown ID is logged, not thrown, in both play paths.
 */
package com.pelvilia.game.cartooncross.manager;

import android.content.Context;

import com.pelvilia.game.cartooncross.R;
import com.pelvilia.game.cartooncross.common.Logger;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class SoundManager {

	private static final String TAG = "SoundManager";

	final public static int MUSIC_BIKE_BRAKE_1 = 0;
	final public static int MUSIC_BIKE_CRASH_1 = 1;
	final public static int MUSIC_BIKE_CRASH_2 = 2;
	final public static int MUSIC_BODY_FALL_1 = 3;
	final public static int MUSIC_BODY_FALL_2 = 4;
	final public static int MUSIC_BODY_FALL_3 = 5;
	final public static int MUSIC_BONES_BREAK_2 = 6;
	final public static int MUSIC_CLICK1 = 7;
	final public static int MUSIC_CONSTANT_SPEED1_2 = 8;
	final public static int MUSIC_MENU_KEYBOARD = 9;
	final public static int MUSIC_MENU_MUSIC = 10;
	final public static int MUSIC_PAIN_1 = 11;
	final public static int MUSIC_PAIN_2 = 12;
	final public static int MUSIC_PAIN_3 = 13;

	private static SoundManager _instance = null;
	/**
	 * The map is static but filled by the private constructor. Every play method is an instance
	 * method reached through sharedSoundManager, so the map is built before any lookup.
	 */
	private static Map<Integer, Integer> sourceSound;
	
	public static SoundManager sharedSoundManager() {
		if (_instance == null) {
			_instance = new SoundManager();
		}
		return _instance;
	}

	private SoundManager() {

		sourceSound = new HashMap<Integer, Integer>();
		sourceSound.put(MUSIC_BIKE_BRAKE_1, R.raw.bike_brake_1);
		sourceSound.put(MUSIC_BIKE_CRASH_1, R.raw.bike_crash_1);
		sourceSound.put(MUSIC_BIKE_CRASH_2, R.raw.bike_crash_2);
		sourceSound.put(MUSIC_BODY_FALL_1, R.raw.body_fall_1);
		sourceSound.put(MUSIC_BODY_FALL_2, R.raw.body_fall_2);
		sourceSound.put(MUSIC_BODY_FALL_3, R.raw.body_fall_3);
		sourceSound.put(MUSIC_BONES_BREAK_2, R.raw.bones_break_2);
		sourceSound.put(MUSIC_CLICK1, R.raw.click1);
		sourceSound.put(MUSIC_CONSTANT_SPEED1_2, R.raw.constant_speed1_2);
		sourceSound.put(MUSIC_MENU_KEYBOARD, R.raw.menu_keyboard);
		sourceSound.put(MUSIC_MENU_MUSIC, R.raw.menu_music);
		sourceSound.put(MUSIC_PAIN_1, R.raw.pain_1);
		sourceSound.put(MUSIC_PAIN_2, R.raw.pain_2);
		sourceSound.put(MUSIC_PAIN_3, R.raw.pain_3);

	}

	/**
	 * Loads no sound data. It only applies the saved volumes, and the context is unused.
	 */
	public void preload(Context context) {
		initVolume();
	}

	private void initVolume() {
		SoundEngine se = SoundEngine.sharedEngine();
		// SoundEngine's "sound" volume drives the music player, so musicVolume goes to
		// setSoundVolume and soundVolume to setEffectsVolume. setMusicVolume and setSoundVolume
		// below keep the same pairing. The cast fails if the stored value is not a Float.
		Float fMusicVolume = (Float) LocalDataManager.getInstance().readSetting("musicVolume", 0.5f);
		se.setSoundVolume(fMusicVolume);

		Float fSoundVolume = (Float) LocalDataManager.getInstance().readSetting("soundVolume", 0.5f);
		se.setEffectsVolume(fSoundVolume);
	}
	
	
	public void setSoundVolume(Float volume)
	{
		SoundEngine.sharedEngine().setEffectsVolume(volume);
	}
	
	public void setMusicVolume(Float volume)
	{
		SoundEngine.sharedEngine().setSoundVolume(volume);
	}
	
	/**
	 * The resource is resolved through sourceSound and played against the director's activity.
	 * Unlike playEffect, an exception thrown by the engine here is not caught.
	 */
	public void playSound(int effectId, boolean loop) {
		if(sourceSound.containsKey(effectId))
		{
			SoundEngine.sharedEngine().playSound(CCDirector.sharedDirector().getActivity(), sourceSound.get(effectId), loop);
		}
		else{
			Logger.e("game", "sound source null");
		}
	}
	public void pauseSound() {
		SoundEngine.sharedEngine().pauseSound();
	}
	
	public void resumeSound() {
		SoundEngine.sharedEngine().resumeSound();
	}

	/**
	 * Any exception from the engine is logged under TAG instead of reaching the caller.
	 */
	public void playEffect(int effectId) {
		try {
			if(sourceSound.containsKey(effectId))
			{
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), sourceSound.get(effectId));
			}
			else{
				Logger.e("game", "sound source null");
			}
		} catch (Exception ex) {
			Logger.e(SoundManager.TAG, ex);
		}
	}
}

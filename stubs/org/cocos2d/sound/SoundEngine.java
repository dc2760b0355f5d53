package org.cocos2d.sound;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cocos2d engine's sound engine: plays no audio, but keeps the current sound
 * (raw resource id, loop, paused), the effects played, in order, and the two volumes.
 */
public class SoundEngine {
    private static SoundEngine _sharedEngine;
    public Integer currentSound;
    public boolean isLooping, isPaused;
    public final List<Integer> effects = new ArrayList<Integer>();
    public float soundVolume, effectsVolume;

    public static SoundEngine sharedEngine() {
        if (_sharedEngine == null) {
            _sharedEngine = new SoundEngine();
        }
        return _sharedEngine;
    }

    public void setSoundVolume(Float volume) {
        soundVolume = volume;
    }

    public void setEffectsVolume(Float volume) {
        effectsVolume = volume;
    }

    public void playSound(Context context, int resId, boolean loop) {
        currentSound = resId;
        isLooping = loop;
        isPaused = false;
    }

    public void pauseSound() {
        isPaused = true;
    }

    public void resumeSound() {
        isPaused = false;
    }

    public void playEffect(Context context, int resId) {
        effects.add(resId);
    }
}

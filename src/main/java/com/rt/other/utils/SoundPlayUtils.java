package com.rt.other.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.rtp2p.R;

/**
 * Plays the app's short sounds; sound 1 is the shutter sound of a snapshot.
 */
public class SoundPlayUtils {
    private static SoundPool soundPool;

    public static void init(Context context) {
        // Only the first call builds the pool, so later calls with any context change nothing.
        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            // Loading ends later; a play before it has finished gives no sound.
            soundPool.load(context, R.raw.shutter, 1);
        }
    }

    public static void play(int soundId) {
        if (soundPool != null) {
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }
}

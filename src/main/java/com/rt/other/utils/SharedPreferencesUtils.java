package com.rt.other.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-camera preferences: whether pushes are refused (true) or received (false), and the
 * resolution the player last chose (0 640P, 1 720P, 3 1080P; 720P when none was chosen).
 */
public class SharedPreferencesUtils {
    /**
     * Each key is a prefix plus the camera id. A null id still makes a key, ending in "null".
     */
    private static final String KEY_JPUSH = "jpush_";
    private static final String KEY_RESOLUTION = "resolution_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("camera_prefs", Context.MODE_PRIVATE);
    }

    /**
     * This stores "refuse", so the default false means notices are open for a camera never set.
     */
    public static void setCameraJpush(Context context, String did, boolean refuse) {
        prefs(context).edit().putBoolean(KEY_JPUSH + did, refuse).apply();
    }

    /** Notices are open while the camera's pushes are not refused. */
    public static boolean getCameraNoticeOpenState(Context context, String did) {
        return !prefs(context).getBoolean(KEY_JPUSH + did, false);
    }

    public static int getCameraResoluton(Context context, String did) {
        return prefs(context).getInt(KEY_RESOLUTION + did, 1);
    }

    public static void setCameraResoluton(Context context, String did, int resolution) {
        prefs(context).edit().putInt(KEY_RESOLUTION + did, resolution).apply();
    }
}

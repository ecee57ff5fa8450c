package com.rt.other.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.rt.P2PApp;

/**
 * App-wide values kept in the application's preferences: whether the AP-to-Wi-Fi dialog may
 * show, and the player's flip direction (0 upright, 1 mirror, 2 flip, 3 flip and mirror).
 */
public class SaveData {
    private static final String KEY_AP_WIFI = "is_ap_wifi";
    private static final String KEY_FLIP = "flip";

    /**
     * Each call opens "save_data" through P2PApp, so the application object must exist before any
     * use.
     */
    private static SharedPreferences prefs() {
        return P2PApp.getP2PApp().getSharedPreferences("save_data", Context.MODE_PRIVATE);
    }

    public static void setIsAPWIFI(boolean isAPWIFI) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value.
        prefs().edit().putBoolean(KEY_AP_WIFI, isAPWIFI).apply();
    }

    public static boolean getIsAPWIFI() {
        // With nothing stored yet the dialog may show.
        return prefs().getBoolean(KEY_AP_WIFI, true);
    }

    public static int getFlip() {
        return prefs().getInt(KEY_FLIP, 0);
    }

    public static void setFlip(int flip) {
        prefs().edit().putInt(KEY_FLIP, flip).apply();
    }
}

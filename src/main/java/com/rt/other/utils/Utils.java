package com.rt.other.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Password and Wi-Fi checks.
 */
public class Utils {

    /**
     * True when the password passes the rule (at least 8 characters with a letter and a digit),
     * false for a weak one such as the default "8888".
     */
    public static boolean isStrongPassword(String pwd) {
        // For example, "abc12345" passes, while "abcdefgh" (no digit), "a1b2c3" (6 characters) and
        // null fail.
        return pwd != null && pwd.length() >= 8 && pwd.matches(".*[A-Za-z].*") && pwd.matches(".*[0-9].*");
    }

    /** True when the phone is on the Wi-Fi of a camera in AP mode (its name starts with prefix). */
    public static boolean isCameraAPMode(Context context, String prefix) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return false;
        }
        // Android reports the SSID inside quotes, so the quotes are stripped before the prefix is
        // compared.
        return info.getSSID().replace("\"", "").startsWith(prefix);
    }
}

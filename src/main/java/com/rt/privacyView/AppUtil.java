package com.rt.privacyView;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * The app's version code and the phone's language.
 */
public class AppUtil {

    public static long getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is an int, widened here to long.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package cannot be found.
            return 0;
        }
    }

    /** "zh-CN", "zh-TW", "zh-HK" for Chinese, otherwise the locale's language tag. */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if ("zh".equals(locale.getLanguage())) {
            // Chinese keeps its region, e.g. zh-TW, so Simplified and Traditional can differ.
            // Others use toLanguageTag, e.g. en-US.
            return "zh-" + locale.getCountry();
        }
        return locale.toLanguageTag();
    }
}

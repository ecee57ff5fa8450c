/*
 * Asks for one runtime permission through ActivityCompat with the fixed request code 100. The
 * activity's onRequestPermissionsResult gets that code with the user's answer.
 */
package com.rt.other.utils;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * Asks the user for a runtime permission.
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 100;

    public static void checkPermission(Activity activity, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }
}

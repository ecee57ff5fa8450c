package com.rt.views.rulerview.utils;

import android.content.res.Resources;

/**
 * Size conversion for the ruler views.
 */
public class CUtils {

    public static int dip2px(float dpValue) {
        // Rounds to the nearest pixel with the system density: 10 dp at density 3 gives 30 px.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

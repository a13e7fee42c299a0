/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.1.0, not served by any
 * registry): helpers.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.os.Build;

public abstract class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    public static float convertDpToPixel(float dp) {
        // This always uses the system display density. MPAndroidChart uses the metrics from
        // Utils.init and returns dp unchanged before init.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}

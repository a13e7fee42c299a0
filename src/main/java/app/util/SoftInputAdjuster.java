package app.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Makes a screen's content resize when the soft keyboard opens.
 */
public class SoftInputAdjuster {

    public static void attach(Activity activity) {
        // Replaces the window's whole soft input mode, so state flags set earlier are cleared.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}

/*
 * Turns FLAG_KEEP_SCREEN_ON on or off for an activity's window, so the screen stays awake while
 * listening is true.
 */
package app.estar.library.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 页面辅助工具：轨迹回放期间保持屏幕常亮，页面销毁时恢复。
 */
public class ActivityHelper {

    /**
     * listening 为 true 时保持屏幕常亮，为 false 时取消。
     */
    public static void setListening(Activity activity, boolean listening) {
        // A null activity or window is ignored.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (listening) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}

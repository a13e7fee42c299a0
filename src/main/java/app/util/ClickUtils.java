package app.util;

import android.view.View;

/**
 * Guards a view against a second click within half a second.
 */
public class ClickUtils {

    private static final long MIN_INTERVAL_MS = 500;

    private static int lastViewId;
    private static long lastClickTime;

    /**
     * Only a repeat on the same view id within 500 ms counts as fast. A null view uses id 0.
     */
    public static synchronized boolean isFastClick(View view) {
        long now = System.currentTimeMillis();
        int id = view != null ? view.getId() : 0;
        boolean fast = id == lastViewId && now - lastClickTime < MIN_INTERVAL_MS;
        // Recorded even when the click is rejected, so taps every 400 ms on one view all stay
        // blocked.
        lastViewId = id;
        lastClickTime = now;
        return fast;
    }
}

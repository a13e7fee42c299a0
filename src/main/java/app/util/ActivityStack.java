package app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, in the order they were created (BaseActivity adds and removes itself).
 */
public class ActivityStack {

    /**
     * Holds strong references; a screen that never removes itself stays listed.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static synchronized boolean isActivityOpen(Class<?> cls) {
        for (Activity activity : activities) {
            // Exact class match: subclasses do not count, and finishing screens count as closed.
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every open screen of the given class.
     */
    public static synchronized void finishActivity(Class<?> cls) {
        // Iterates a copy so removeActivity() calls during the loop cannot disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open screen except those of the given class.
     */
    public static synchronized void finishOthers(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }

    /**
     * Closes the app: finishes every screen.
     */
    public static synchronized void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared at once, without waiting for the screens to remove themselves.
        activities.clear();
    }
}

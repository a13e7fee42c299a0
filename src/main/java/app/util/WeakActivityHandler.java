package app.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its screen weakly: messages that arrive after the screen is
 * gone or released are dropped.
 */
public abstract class WeakActivityHandler extends Handler {

    private WeakReference<Activity> activityRef;

    public WeakActivityHandler(Activity activity) {
        // Bound to the main looper, so onMessage runs on the UI thread whichever thread creates
        // the handler.
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        Activity activity = activityRef != null ? activityRef.get() : null;
        // A finishing screen drops messages too, not only a collected one.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        onMessage(msg);
    }

    public abstract void onMessage(Message msg);

    /**
     * Drops every pending message and the reference to the screen.
     */
    public void release() {
        // A null token removes every callback and message of this handler.
        removeCallbacksAndMessages(null);
        if (activityRef != null) {
            // After clearing, anything sent later is dropped in handleMessage.
            activityRef.clear();
        }
    }
}

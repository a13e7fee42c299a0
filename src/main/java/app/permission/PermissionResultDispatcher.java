/*
 * Keeps the callbacks of pending permission requests by request code. When a result is forwarded,
 * it calls onGranted if every permission was granted, or onDenied with the list of denied ones.
 */
package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the answer of a permission request (forwarded by the screen) to the callback that asked.
 */
public class PermissionResultDispatcher {

    private static final PermissionResultDispatcher instance = new PermissionResultDispatcher();

    /**
     * Guarded by this object's lock; an entry is removed when its result is delivered.
     */
    private final Map<Integer, PermissionCallback> callbacks = new HashMap<>();

    public static PermissionResultDispatcher getInstance() {
        return instance;
    }

    synchronized void register(int requestCode, PermissionCallback callback) {
        if (callback != null) {
            callbacks.put(requestCode, callback);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        PermissionCallback callback;
        synchronized (this) {
            // Removing the entry means each callback fires at most once; an unknown or repeated
            // code is ignored.
            callback = callbacks.remove(requestCode);
        }
        if (callback == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a matching result, as when grantResults is shorter than
            // permissions, counts as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(requestCode);
        } else {
            callback.onDenied(requestCode, denied);
        }
    }
}

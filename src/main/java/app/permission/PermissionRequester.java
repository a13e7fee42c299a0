/*
 * Requests runtime permissions through one shared instance, which holds the activity, permissions
 * and callback set by the chained calls with, permissions and callback. request() checks each
 * permission and answers at once if none is missing. Otherwise it registers the callback with
 * PermissionResultDispatcher under a new request code and asks the system for the missing
 * permissions only.
 */
package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. Permissions already held are granted at once; the rest are asked
 * of the user, and PermissionResultDispatcher hands the answer to the callback.
 */
public class PermissionRequester {

    private static final PermissionRequester instance = new PermissionRequester();
    /**
     * Shared counter: each request takes the next code, including requests answered at once.
     */
    private static int nextRequestCode = 0x5100;

    private Activity activity;
    private String[] permissions;
    private PermissionCallback callback;

    public static PermissionRequester getInstance() {
        return instance;
    }

    public PermissionRequester with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PermissionRequester permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequester callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * A null callback is passed, so no result is delivered for this request.
     */
    public void requestPermissions(Activity activity, String... permissions) {
        with(activity).permissions(permissions).callback(null).request();
    }

    public synchronized void request() {
        int requestCode = nextRequestCode++;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When nothing is missing the system is never asked, and onGranted runs synchronously with
        // the new code.
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted(requestCode);
            }
        } else {
            PermissionResultDispatcher.getInstance().register(requestCode, callback);
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
        // The activity and callback are cleared after each request, so they must be set again
        // before the next one; the permissions array is kept.
        activity = null;
        callback = null;
    }
}

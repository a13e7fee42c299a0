package app.permission;

import java.util.List;

/**
 * Result of a runtime permission request. Callers override the results they care about and may
 * call super; the default implementations do nothing.
 */
public abstract class PermissionCallback {

    /**
     * Also called at once, with no dialog, when every permission is already held.
     */
    public void onGranted(int requestCode) {
    }

    public void onDenied(int requestCode, List<String> deniedPermissions) {
    }
}

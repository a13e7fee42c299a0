package app.permission;

import java.util.List;

/**
 * Result of a runtime permission request.
 */
public interface PermissionCallback {

    void onGranted(int requestCode);

    void onDenied(int requestCode, List<String> deniedPermissions);
}

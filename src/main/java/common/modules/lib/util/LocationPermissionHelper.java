/*
 * Sends the user to the system settings page for this app, where a denied permission can be
 * switched on by hand. A null activity makes request do nothing, and a failure to start the screen
 * is printed, not thrown.
 */
package common.modules.lib.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 定位权限被拒后，引导用户到本应用的设置页自行开启定位权限
 */
public class LocationPermissionHelper {

    public Activity activity;

    public LocationPermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 跳转到本应用的详情设置页
     */
    public void request() {
        if (activity == null) {
            return;
        }
        //自行跳去权限设置
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with this app's package name selects this app's own settings page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

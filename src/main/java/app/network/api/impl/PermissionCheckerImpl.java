/*
 * Runs the runtime location permission request through PermissionHelper and turns its outcome into
 * a ResultCallback success or failure, each with a numeric code and a message. Both methods
 * request the location permission. They differ in what they check after a grant: the location
 * method checks GPS alone, and the Bluetooth method checks Bluetooth first and then GPS. A denial
 * gives 10013 in both. Every callback use is guarded, so a null callback simply drops the result.
 */
package app.network.api.impl;

import android.bluetooth.BluetoothAdapter;

import com.brimeza.library.activity.BaseActivity;

import app.estar.base.listener.ResultCallback;
import app.permission.PermissionCallback;

import app.util.CommonUtils;
import app.util.LogUtils;
import app.util.PermissionHelper;

import java.util.List;

import app.network.api.PermissionChecker;

public class PermissionCheckerImpl implements PermissionChecker {

    @Override
    public void requestLocationPermission(final BaseActivity activity, final ResultCallback<Object> callback) {
        PermissionHelper.requestLocation(activity, new PermissionCallback() {
            // Logs each rejected permission without touching the callback.
            public boolean onRejected(int requestCode, List<String> rationaleReasons) {
                for (String perm : rationaleReasons) {
                    LogUtils.logError("被拒权限perm：" + perm);
                }
                return false;
            }

            @Override
            public void onGranted(int requestCode) {
                super.onGranted(requestCode);
                // A granted permission is not enough: if location services are off, the caller
                // gets 10012 instead of success.
                if (!CommonUtils.isGpsEnabled(activity)) {
                    if (callback != null) {
                        callback.onFailure(10012, "使用该功能，请开启定位服务");
                    }
                    return;
                }
                if (callback != null) {
                    // Reached only when the permission is granted and GPS is on.
                    callback.onSuccess(1);
                }
            }

            @Override
            public void onDenied(int requestCode, List<String> deniedList) {
                super.onDenied(requestCode, deniedList);
                if (callback != null) {
                    callback.onFailure(10013, "使用该功能，请开启定位权限");
                }
            }
        });
    }

    @Override
    public void requestBluetoothPermission(final BaseActivity activity, final ResultCallback<Object> callback) {
        PermissionHelper.requestLocation(activity, new PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                super.onGranted(requestCode);
                // getDefaultAdapter returns null on devices without Bluetooth, so a missing
                // adapter is treated as Bluetooth off.
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter == null || !adapter.isEnabled()) {
                    if (callback != null) {
                        callback.onFailure(10011, "使用该功能，请打开蓝牙");
                    }
                    return;
                }
                // This check runs after the Bluetooth check, so a device with both off reports
                // 10011 and never 10012.
                if (!CommonUtils.isGpsEnabled(activity)) {
                    if (callback != null) {
                        callback.onFailure(10012, "使用该功能，请开启定位服务");
                    }
                    return;
                }
                if (callback != null) {
                    // Success carries 10010 here, where the location method passes 1.
                    callback.onSuccess(10010);
                }
            }

            @Override
            public void onDenied(int requestCode, List<String> deniedList) {
                // A denial skips the Bluetooth and GPS checks entirely.
                super.onDenied(requestCode, deniedList);
                if (callback != null) {
                    callback.onFailure(10013, "使用该功能，请开启定位权限");
                }
            }
        });
    }
}

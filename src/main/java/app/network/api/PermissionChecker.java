/*
 * Contract for permission checks that report through a callback instead of a return value, one for
 * location use and one for Bluetooth use.
 */
package app.network.api;

import com.brimeza.library.activity.BaseActivity;

import app.estar.base.listener.ResultCallback;

public interface PermissionChecker {

    /**
     * 请求位置权限, 并对位置信息是否开启进行提示
     */
    void requestLocationPermission(BaseActivity activity, ResultCallback<Object> callback);

    /**
     * 蓝牙开启及定位开启的权限检测与提示
     */
    void requestBluetoothPermission(BaseActivity activity, ResultCallback<Object> callback);
}

/*
 * Backs a vehicle management screen with four operations: sending a control command after a
 * Bluetooth permission check, submitting a password before reporting a device type, loading a
 * vehicle's location and loading its control-unit information. Each operation uses its own
 * service, created on first use and kept in a public field. The three network operations subscribe
 * through AppApi against the view's lifecycle. When required arguments are empty, they report -1
 * and a message through onResult instead of returning silently. Location and unit results are
 * cached by vehicle key, and every view call runs only while the view is attached.
 */
package app.presenter.personal;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;
import com.brimeza.library.activity.BaseActivity;
import com.brimeza.library.entity.VehicleDefaultEntity;

import app.account.api.AccountApi;
import app.account.api.impl.AccountApiImpl;
import app.api.AppApi;
import app.estar.base.listener.ResultCallback;
import app.net.http.BaseObserver;
import app.network.api.PermissionChecker;
import app.network.api.impl.PermissionCheckerImpl;
import app.personal.api.VehicleUnitApi;
import app.personal.api.impl.VehicleUnitApiImpl;
import app.util.CacheUtils;
import app.util.LogUtils;
import vehicle.service.VehicleLocationService;
import vehicle.service.impl.VehicleLocationServiceImpl;

/**
 * 车辆管理业务类
 */
public class VehicleControlPresenter extends app.personal.presenter.VehiclePresenter {

    /**
     * Used by sendCommand and created on its first call, like the other three service fields.
     */
    public PermissionChecker sendCommandApi;
    public VehicleLocationService locationApi;
    public VehicleUnitApi unitApi;
    public AccountApi bindApi;

    /**
     * 发送控车指令
     * @param activity  上下文
     * @param command   指令code
     * @param sell      车辆油电控制
     */
    public void sendCommand(BaseActivity activity, final byte command, final boolean sell) {
        if (sendCommandApi == null) {
            sendCommandApi = new PermissionCheckerImpl();
        }
        // No network request is made here. The command reaches the view only after the Bluetooth
        // permission request succeeds. On failure, the view receives the code and message together
        // with the same command and sell flag.
        sendCommandApi.requestBluetoothPermission(activity, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                // The byte is concatenated as a decimal number, so a command of 0x01 is logged as
                // 1.
                LogUtils.logError("发送指令：" + command);
                if (isAttached()) {
                    getView().showVehicleState(command, sell);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isAttached()) {
                    getView().showVehicleInfo(code, message, command, sell);
                }
            }
        });
    }

    /**
     * 车辆识别码激活设备
     * @param userId    账户ID
     * @param password  密码
     * @param type      设备类型
     *
     */
    public void bindDevice(Context context, String userId, String password, byte type) {
        // A missing user ID or password is reported to the view as code -1 under operation 2, and
        // no request is made.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(password)) {
            if (isAttached()) {
                getView().onResult(2, -1, "有必填参数为空");
            }
            return;
        }

        if (bindApi == null) {
            bindApi = new AccountApiImpl();
        }
        // The request sent is updatePassword with the user ID and password. The type argument is
        // not sent; it is only passed back to the view on success.
        AppApi.getInstance().subscribeWithLifecycle(bindApi.updatePassword(userId, password), getView().getLifecycleProvider(), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object response, String info) {
                if (isAttached()) {
                    getView().showVehicleType(type);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isAttached()) {
                    getView().onResult(2, code, message);
                }
            }
        });
    }

    /**
     * 获取车辆位置
     * @param context    上下文
     * @param account    账户ID
     * @param key        车辆唯一标识码
     * @param plate      车牌号
     */
    public void loadVehicleLocation(Context context, String account, String key, String plate, int showLoading) {
        // Account, plate and key must all be present. A missing one is reported as -1 under
        // operation 0.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(plate) || TextUtils.isEmpty(key)) {
            if (isAttached()) {
                getView().onResult(0, -1, "有必填参数为空");
            }
            return;
        }

        if (locationApi == null) {
            locationApi = new VehicleLocationServiceImpl();
        }
        // showLoading is an int passed to the location service, not to the observer.
        AppApi.getInstance().subscribeWithLifecycle(locationApi.getVehicleLocationByUser(account, key, plate, showLoading), getView().getLifecycleProvider(),
                new BaseObserver<VehicleLocationEntity>() {
                    @Override
                    public void onSuccess(VehicleLocationEntity response, String info) {
                        if (isAttached()) {
                            getView().showVehicleLocation(response);
                        }
                        // Cached under vehicleLocationsKey plus the vehicle key, even if the view
                        // has detached.
                        CacheUtils.put(context, "vehicleLocationsKey" + key, response);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (isAttached()) {
                            getView().onResult(0, code, message);
                        }
                    }
                });
    }

    /**
     * 获取车辆控制终端信息
     * @param userId    账户ID
     * @param key       车辆唯一标识码
     * @param plate     车牌号
     */
    public void loadVehicleUnit(Context context, String userId, String key, String plate) {
        // Unlike the location load, the key is not checked here. It is not sent and is used only
        // in the cache key, so an empty key caches under plain bleInfoKey.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(plate)) {
            if (isAttached()) {
                getView().onResult(1, -1, "有必填参数为空");
            }
            return;
        }

        if (unitApi == null) {
            unitApi = new VehicleUnitApiImpl();
        }

        AppApi.getInstance().subscribeWithLifecycle(unitApi.getVehicleUnit(userId, plate), getView().getLifecycleProvider(),
                new BaseObserver<VehicleDefaultEntity.VehicleUnit>() {
                    @Override
                    public void onSuccess(VehicleDefaultEntity.VehicleUnit response, String info) {
                        if (isAttached()) {
                            getView().showVehicleUnit(response);
                        }
                        CacheUtils.put(context, "bleInfoKey" + key, response);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (isAttached()) {
                            // Failures are reported as operation 1, apart from location (0) and
                            // password (2).
                            getView().onResult(1, code, message);
                        }
                    }
                });
    }
}

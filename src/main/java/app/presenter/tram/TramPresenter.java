/*
 * Loads tram data, tram finance records and vehicle unit info, sends an auth request, and checks
 * Bluetooth permission before a command, passing every outcome to the host view. Each method
 * creates its API client the first time it is needed. Most methods check their required strings
 * first and report a missing one through onResult with code -1. Failure source codes are 1 for
 * tram data, 2 for vehicle unit, 3 for auth and 4 for finance. Network calls are tied to the host
 * lifecycle through AppApi, while the command step uses a permission callback. Host calls run only
 * while the host is attached, but caching does not depend on that.
 */
package app.presenter.tram;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.personal.FinanceEntity;
import com.brimeza.estar.entity.tram.TramDataEntity;
import com.brimeza.library.activity.BaseActivity;
import com.brimeza.library.entity.VehicleDefaultEntity;

import app.account.api.AccountApi;
import app.account.api.impl.AccountApiImpl;
import app.api.AppApi;
import app.estar.base.listener.ResultCallback;
import app.net.http.BaseObserver;
import app.network.api.PermissionChecker;
import app.network.api.impl.PermissionCheckerImpl;
import app.personal.api.MessageApi;
import app.personal.api.VehicleUnitApi;
import app.personal.api.impl.MessageApiImpl;
import app.personal.api.impl.VehicleUnitApiImpl;
import app.tram.api.TramDataApi;
import app.tram.api.impl.TramDataApiImpl;
import app.tram.presenter.TramDataPresenter;
import app.util.CacheUtils;
import app.util.LogUtils;

import java.util.List;

public class TramPresenter extends TramDataPresenter {
    public VehicleUnitApi bleModel;
    public TramDataApi tramModel;
    public MessageApi financeModel;


    public PermissionChecker commandModel;

    public AccountApi authModel;

    /**
     * 加载金融数据
     *
     * @param mobile 手机号
     */
    @Override
    public void loadFinance(String mobile) {
        // A null or empty mobile returns quietly; unlike the other loads, it gives no onResult.
        if (TextUtils.isEmpty(mobile)) return;
        if (financeModel == null) financeModel = new MessageApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(financeModel.getFinanceList(mobile), getHost().getLifecycleProvider(), new BaseObserver<List<FinanceEntity>>() {
            @Override
            public void onFailure(int code, String msg) {
                if (isAttached()) getHost().onResult(4, code, msg);
            }

            @Override
            public void onSuccess(List<FinanceEntity> data, String msg) {
                if (isAttached()) getHost().showTramFinanceList(data);
            }
        });
    }

    public void loadTramData(Context context, String mobile, String deviceId, String vin, String userId) {
        // All four values are required. If any is empty, source 1 is reported with code -1 and no
        // request is made.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(vin) || TextUtils.isEmpty(userId)) {
            if (isAttached())
                getHost().onResult(1, -1, "有必填参数为空");
            return;
        }

        if (tramModel == null) tramModel = new TramDataApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(tramModel.queryTramData(mobile, deviceId, vin, userId), getHost().getLifecycleProvider(), new BaseObserver<TramDataEntity>() {
            @Override
            public void onFailure(int code, String msg) {
                if (isAttached()) getHost().onResult(1, code, msg);
            }

            @Override
            public void onSuccess(TramDataEntity data, String msg) {
                if (isAttached()) getHost().showTramData(data);
                // The cache key uses deviceId rather than vin, so two vehicles queried from the
                // same device share one entry. The data is stored even if the host has detached.
                CacheUtils.put(context, "tramDateKey" + deviceId, data);
            }
        });
    }

    @Override
    public void loadBleInfo(Context context, String mobile, String vin, String vinNumberId) {
        // vin is not checked because it only forms the cache key; a null vin is concatenated as
        // the text "null".
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(vinNumberId)) {
            if (isAttached())
                getHost().onResult(2, -1, "有必填参数为空");
            return;
        }
        if (bleModel == null) bleModel = new VehicleUnitApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(bleModel.getVehicleUnit(mobile, vinNumberId), getHost().getLifecycleProvider(), new BaseObserver<VehicleDefaultEntity.VehicleUnit>() {
            @Override
            public void onFailure(int code, String msg) {
                if (isAttached()) getHost().onResult(2, code, msg);
            }

            @Override
            public void onSuccess(VehicleDefaultEntity.VehicleUnit data, String msg) {
                if (isAttached()) getHost().showTramVehicleUnit(data);
                // Stored per vin outside the isAttached check, so it is cached after the host
                // detaches too.
                CacheUtils.put(context, "bleInfoKey" + vin, data);
            }
        });
    }

    //发送蓝牙指令
    @Override
    public void sendCommand(BaseActivity activity, byte command, boolean isOpen) {
        if (commandModel == null) commandModel = new PermissionCheckerImpl();
        // The permission result decides which host call is made. If permission is granted, the
        // command is logged and showTramState gets the same command and isOpen. If it is refused,
        // showTramInfo gets the failure code and message together with both of those values.
        commandModel.requestBluetoothPermission(activity, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                LogUtils.logError("发送指令：" + command);
                if (isAttached()) getHost().showTramState(command, isOpen);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isAttached()) getHost().showTramInfo(code, msg, command, isOpen);

            }
        });
    }

    /**
     * 发送认证指令
     *
     * @param vinNumberId 车辆id
     * @param tram        蓝牙密码
     * @param type        认证类型
     */
    public void sendAuthCommand(Context context, String vinNumberId, String tram, final byte type) {
        // Both the vehicle id and the tram value are required. If either is empty, source 3 is
        // reported with code -1.
        if (TextUtils.isEmpty(vinNumberId) || TextUtils.isEmpty(tram)) {
            if (isAttached()) getHost().onResult(3, -1, "有必填参数为空");
            return;
        }
        if (authModel == null) authModel = new AccountApiImpl();
        // The vehicle id and tram value go to updatePassword; a failure reports source 3 with the
        // server's code and message.
        AppApi.getInstance().subscribeWithLifecycle(authModel.updatePassword(vinNumberId, tram), getHost().getLifecycleProvider(), new BaseObserver<Object>() {
            @Override
            public void onFailure(int code, String msg) {
                if (isAttached()) getHost().onResult(3, code, msg);
            }

            @Override
            public void onSuccess(Object data, String msg) {
                // type is not part of the request; it is handed back to the host only after a
                // success.
                if (isAttached()) getHost().showTramType(type);
            }
        });
    }

}

/*
 * Backs the vehicle list: it loads the user's default vehicles, deletes (unbinds) one by plate
 * number, and saves the register, show and mobile settings for a plate. The three requests share
 * one lazily created VehicleApi and report failures to the attached view with distinct tags: 0 for
 * loading, 1 for settings and 2 for deletion. A successful load is also written to a per-user
 * cache, whether or not the view is still attached.
 */
package app.mall.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.library.entity.VehicleDefaultEntity;

import app.api.AppApi;
import app.mall.order.VehicleSelectPresenter;
import app.net.http.BaseObserver;
import app.personal.api.VehicleApi;
import app.personal.api.impl.VehicleApiImpl;
import app.util.CacheUtils;
import app.util.ToastUtils;

import java.util.List;

public class VehicleListPresenter extends VehicleSelectPresenter {

    /**
     * Shared by all three requests; created on first use unless assigned earlier.
     */
    public VehicleApi vehicleApi;

    /**
     * 车辆删除
     *
     * @param userId      用户id
     * @param plateNumber 车牌号
     */
    public void deleteVehicle(String userId, String plateNumber) {
        // Both userId and plateNumber are required; an empty value ends the call without feedback.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(plateNumber)) return;
        if (vehicleApi == null) vehicleApi = new VehicleApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(vehicleApi.unbindVehicle(userId, plateNumber),
                getView().getLifecycleProvider(), new BaseObserver<Object>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (isAttached()) {
                            getView().onResult(2, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(Object result, String msg) {
                        if (isAttached()) {
                            getView().showVehicleDeleted();
                        }
                        ToastUtils.showToast("删除成功");
                    }
                });
    }

    /**
     * 加载车辆列表
     *
     * @param context 上下文
     * @param userId  用户id
     */
    public void loadDefaultVehicles(final Context context, final String userId) {
        // Unlike the other two methods, this one does not check userId and passes it straight to
        // the request.
        if (vehicleApi == null) vehicleApi = new VehicleApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(vehicleApi.getDefaultVehicles(userId), getView().getLifecycleProvider(), new BaseObserver<List<VehicleDefaultEntity.DefaultVehicle>>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isAttached()) {
                    getView().onResult(0, errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(List<VehicleDefaultEntity.DefaultVehicle> list, String msg) {
                if (isAttached()) {
                    getView().showVehicleList(list, false);
                }
                // The key is "vehicleListKey" plus the user id, so user "42" gives
                // "vehicleListKey42"; a null userId gives "vehicleListKeynull" through string
                // concatenation. This runs after the view update and even when the view has
                // detached.
                CacheUtils.put(context, "vehicleListKey" + userId, list);
            }
        });
    }

    /**
     * 车辆手机信息提交
     *
     * @param userId      用户id
     * @param plateNumber 车牌号
     * @param register    是否登记注册
     * @param show        是否在客户端显示
     * @param mobile      手机号
     */
    public void saveDefaultVehicleSetting(String userId, String plateNumber, int register, int show, String mobile) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(plateNumber)) return;
        if (vehicleApi == null) vehicleApi = new VehicleApiImpl();
        // Sends the same updateDeviceInfo request as VehicleSettingPresenter.saveVehicleSetting,
        // but its success path differs.
        AppApi.getInstance().subscribeWithLifecycle(vehicleApi.updateDeviceInfo(userId, plateNumber, register, show, mobile),
                getView().getLifecycleProvider(), new BaseObserver<Object>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (isAttached()) {
                            getView().onResult(1, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(Object result, String msg) {
                        if (isAttached()) {
                            // The plate number and register flag from the call are handed back to
                            // the view; the response body is not read.
                            getView().showVehicleBound(plateNumber, register);
                        }
                        ToastUtils.showToast("设置成功");
                    }
                });
    }

}

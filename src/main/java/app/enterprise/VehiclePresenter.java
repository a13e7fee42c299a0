/*
 * Backs the vehicle-monitor view: it loads monitor data for an account, deletes vehicles, requests
 * the location permission, and loads statistics for a bill. The network methods validate their
 * inputs, lazily create one shared monitorService, and subscribe through AppApi with the view's
 * lifecycle provider. The permission method uses a PermissionChecker with a callback instead.
 * onResult codes are 1 for monitor loading, 3 for deletion and 0 for statistics, with ret -1 for
 * empty inputs.
 */
package app.enterprise;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brimeza.estar.entity.enterprise.MonitorEntity;
import com.brimeza.estar.entity.enterprise.StatisticsEntity;
import com.brimeza.library.activity.BaseActivity;

import app.api.AppApi;
import app.estar.base.listener.ResultCallback;
import app.net.http.BaseObserver;
import app.client.main.enterprise.model.vehicle.VehicleMonitorApi;
import app.client.main.enterprise.model.vehicle.impl.VehicleMonitorApiImpl;
import app.network.api.PermissionChecker;
import app.network.api.impl.PermissionCheckerImpl;
import app.util.CacheUtils;
import app.util.LogUtils;
import app.util.ToastUtils;

import java.util.List;

/***
 * 企业车辆监控
 */
public class VehiclePresenter extends app.estar.monitor.view.MonitorPresenter {

    public VehicleMonitorApi monitorService;
    public PermissionChecker permissionService;

    public VehiclePresenter() {
    }

    /**
     * The observer's loading flag is always true here. showLoading is only forwarded to
     * showMonitor alongside the result.
     */
    public void loadMonitor(Context context, String account, boolean showLoading) {
        if (TextUtils.isEmpty(account)) {
            if (isViewAttached())
                getView().onResult(1, -1, "有必填参数为空");
            return;
        }
        if (monitorService == null)
            monitorService = new VehicleMonitorApiImpl();
        BaseObserver<MonitorEntity> observer = new BaseObserver<MonitorEntity>(context, true) {
            @Override
            public void onFailure(int ret, String detail) {
                if (isViewAttached())
                    getView().onResult(1, ret, detail);
            }

            @Override
            public void onSuccess(MonitorEntity result, String message) {
                if (isViewAttached())
                    getView().showMonitor(result, showLoading);
            }
        };
        AppApi.getInstance().subscribeWithLifecycle(monitorService
                .getMonitorInfo(account), getView().getLifecycleProvider(), observer);
    }

    public void deleteVehicles(Context context, String account, List<String> vehicleNos) {
        if (TextUtils.isEmpty(account) || vehicleNos == null || vehicleNos.size() == 0) {
            if (isViewAttached())
                getView().onResult(3, -1, "有必填参数为空");
            // Besides reporting code 3, the empty-input case logs the account and vehicleNos as
            // JSON. A null list is serialized by Gson as null.
            LogUtils.logError(account + "有必填参数为空:" + new Gson().toJson(vehicleNos));
            return;
        }
        if (monitorService == null)
            monitorService = new VehicleMonitorApiImpl();
        BaseObserver<Object> observer = new BaseObserver<Object>(context, true) {
            @Override
            public void onFailure(int ret, String detail) {
                if (isViewAttached())
                    getView().onResult(3, ret, detail);
            }

            @Override
            public void onSuccess(Object result, String message) {
                // The same vehicleNos list that was sent is passed to showMonitorTags. The success
                // toast is shown whether or not the view is attached.
                if (isViewAttached())
                    getView().showMonitorTags(vehicleNos);
                ToastUtils.showToast("删除成功");
            }
        };
        AppApi.getInstance().subscribeWithLifecycle(monitorService
                .unsubscribeVehicles(account, vehicleNos), getView().getLifecycleProvider(), observer);
    }

    /**
     * Performs no input checks and makes no network call. code is never sent anywhere; it only
     * returns to the view through showMonitorState when the location-permission request succeeds.
     * Failure goes to showMonitorError rather than onResult.
     */
    public void requestPermission(int code, BaseActivity activity) {
        if (permissionService == null)
            permissionService = new PermissionCheckerImpl();
        ResultCallback<Object> callback = new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (isViewAttached())
                    getView().showMonitorState(code);
            }

            @Override
            public void onFailure(int ret, String detail) {
                if (isViewAttached())
                    getView().showMonitorError(ret, detail);
            }
        };
        permissionService.requestLocationPermission(activity, callback);
    }

    /**
     * Both billId and account are required. The observer takes no context and passes false, so
     * this load does not use a caller-chosen flag.
     */
    public void loadStatistics(Context context, String billId, String account) {
        if (TextUtils.isEmpty(billId) || TextUtils.isEmpty(account)) {
            if (isViewAttached())
                getView().onResult(0, -1, "有必填参数为空");
            return;
        }
        if (monitorService == null)
            monitorService = new VehicleMonitorApiImpl();
        BaseObserver<StatisticsEntity> observer = new BaseObserver<StatisticsEntity>(false) {
            @Override
            public void onFailure(int ret, String detail) {
                if (isViewAttached())
                    getView().onResult(0, ret, detail);
            }

            @Override
            public void onSuccess(StatisticsEntity result, String message) {
                if (isViewAttached())
                    getView().showStatistics(result);
                // The result is cached under a key that appends billId, so each bill keeps its own
                // entry; for example, billId 42 is stored under statisticalMonitorKey42. Storage
                // happens after the view update, whether or not the view is attached.
                CacheUtils.put(context, "statisticalMonitorKey" + billId, result);
            }
        };
        AppApi.getInstance().subscribeWithLifecycle(monitorService
                .getStatistics(billId, account), getView().getLifecycleProvider(), observer);
    }
}

/*
 * Serves a monitor detail view. One method loads monitor information for a user, and the other
 * sends a list of vehicle numbers for a group. Both share a lazily created monitorService and
 * report failures through onResult, with code 0 for the load and 1 for the vehicle request. Local
 * validation failures use ret -1.
 */
package app.enterprise;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.MonitorEntity;

import app.api.AppApi;
import app.estar.monitor.view.MonitorDetailPresenter;
import app.net.http.BaseObserver;
import app.client.main.enterprise.model.vehicle.VehicleMonitorApi;
import app.client.main.enterprise.model.vehicle.impl.VehicleMonitorApiImpl;

import java.util.List;

/***
 * 企业车辆详情
 */
public class MonitorPresenter extends MonitorDetailPresenter {

    public VehicleMonitorApi monitorService;

    public MonitorPresenter() {
    }

    /**
     * An empty userId returns with code 0 before any service is created. The showLoading flag goes
     * to the observer together with the context.
     */
    public void loadUserMonitor(Context context, String userId, boolean showLoading) {
        if (TextUtils.isEmpty(userId)) {
            if (isViewAttached())
                getView().onResult(0, -1, "用户ID不能为空");
            return;
        }
        if (monitorService == null)
            monitorService = new VehicleMonitorApiImpl();
        BaseObserver<MonitorEntity> observer = new BaseObserver<MonitorEntity>(context, showLoading) {
            @Override
            public void onFailure(int ret, String detail) {
                if (isViewAttached())
                    getView().onResult(0, ret, detail);
            }

            @Override
            public void onSuccess(MonitorEntity result, String message) {
                if (isViewAttached())
                    getView().showMonitorDetail(result);
            }
        };
        AppApi.getInstance().subscribeWithLifecycle(monitorService
                .getMonitorInfo(userId), getView().getLifecycleProvider(), observer);
    }

    /**
     * vehiclesCount is not sent to the server. The observer captures it and hands it to
     * showMonitorDetailCount on success, so the caller decides which count the view shows. For
     * example, sending three numbers with vehiclesCount 12 displays 12.
     */
    public void sendVehicles(String groupId, List<String> vehicleNos, int vehiclesCount) {
        if (TextUtils.isEmpty(groupId) || vehicleNos == null || vehicleNos.size() == 0) {
            if (isViewAttached())
                getView().onResult(1, -1, "有必填参数为空");
            return;
        }
        if (monitorService == null)
            monitorService = new VehicleMonitorApiImpl();
        // This uses the no-argument BaseObserver, matching the fact that the method takes no
        // Context parameter.
        BaseObserver<Object> observer = new BaseObserver<Object>() {
            @Override
            public void onFailure(int ret, String detail) {
                if (isViewAttached())
                    getView().onResult(1, ret, detail);
            }

            @Override
            public void onSuccess(Object result, String message) {
                if (isViewAttached())
                    getView().showMonitorDetailCount(vehiclesCount);
            }
        };
        // The request goes through unsubscribeVehicles with groupId and vehicleNos as given.
        AppApi.getInstance().subscribeWithLifecycle(monitorService
                .unsubscribeVehicles(groupId, vehicleNos), getView().getLifecycleProvider(), observer);
    }
}

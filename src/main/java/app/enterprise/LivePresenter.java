/*
 * Loads live information for one vehicle and sends a device-and-vehicle request, reporting to the
 * live view with code 0 for the load and 1 for the device call. Both methods share one lazily
 * created monitorService, so whichever runs first creates it. Each method returns early with ret
 * -1, without sending a request, when a required string is empty.
 */
package app.enterprise;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.LiveEntity;

import app.net.http.BaseObserver;
import app.client.main.enterprise.model.vehicle.VehicleMonitorApi;
import app.client.main.enterprise.model.vehicle.impl.VehicleMonitorApiImpl;
import app.api.AppApi;

public class LivePresenter extends app.estar.monitor.view.LivePresenter {

    public VehicleMonitorApi monitorService;

    public LivePresenter() {
    }

    /**
     * An empty vno stops the call before any service is created. On success the LiveEntity goes to
     * showLive as received.
     */
    public void loadLive(Context context, String vno, boolean showLoading) {
        if (TextUtils.isEmpty(vno)) {
            if (isViewAttached())
                getView().onResult(0, -1, "有必填参数为空");
            return;
        }
        if (monitorService == null)
            monitorService = new VehicleMonitorApiImpl();
        BaseObserver<LiveEntity> observer = new BaseObserver<LiveEntity>(context, showLoading) {
            @Override
            public void onFailure(int ret, String detail) {
                if (isViewAttached())
                    getView().onResult(0, ret, detail);
            }

            @Override
            public void onSuccess(LiveEntity result, String message) {
                if (isViewAttached())
                    getView().showLive(result);
            }
        };
        AppApi.getInstance().subscribeWithLifecycle(monitorService
                .getLiveInfo(vno), getView().getLifecycleProvider(), observer);
    }

    /**
     * Calls sendParam with deviceCode and vno. On success the view's live content is cleared
     * through clearLive.
     */
    public void unbindVehicle(Context context, String deviceCode, String vno) {
        if (TextUtils.isEmpty(deviceCode) || TextUtils.isEmpty(vno)) {
            if (isViewAttached())
                getView().onResult(1, -1, "有必填参数为空");
            return;
        }
        if (monitorService == null)
            monitorService = new VehicleMonitorApiImpl();
        // This observer uses the constructor without a context and passes false, so it takes no
        // caller-chosen loading flag, unlike loadLive.
        BaseObserver<Object> observer = new BaseObserver<Object>(false) {
            @Override
            public void onFailure(int ret, String detail) {
                if (isViewAttached())
                    getView().onResult(1, ret, detail);
            }

            @Override
            public void onSuccess(Object result, String message) {
                if (isViewAttached())
                    getView().clearLive();
            }
        };
        AppApi.getInstance().subscribeWithLifecycle(monitorService
                .sendParam(deviceCode, vno), getView().getLifecycleProvider(), observer);
    }
}

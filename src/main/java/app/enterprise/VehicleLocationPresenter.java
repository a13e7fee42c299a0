/*
 * Fetches one vehicle's location. It first checks that both clientId and vehicleId are non-empty,
 * then lazily creates the monitor model and subscribes the request under the view's lifecycle. The
 * result goes to the view, and both validation and server failures are reported with tag 0.
 */
package app.enterprise;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;

import app.api.AppApi;
import app.client.main.enterprise.model.vehicle.VehicleMonitorApi;
import app.client.main.enterprise.model.vehicle.impl.VehicleMonitorApiImpl;
import app.estar.monitor.view.LocationPresenter;
import app.net.http.BaseObserver;

public class VehicleLocationPresenter extends LocationPresenter {
    public VehicleMonitorApi locationModel;

    public void loadLocation(Context context, String clientId, String vehicleId, int isStop) {
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(vehicleId)) {
            if (isViewAttached()) {
                getView().onResult(0, -1, "有必填参数为空");
            }

            return;
        }

        // A model assigned to the public field beforehand is reused rather than replaced.
        if (locationModel == null) {
            locationModel = new VehicleMonitorApiImpl();
        }

        AppApi.getInstance().subscribeWithLifecycle(locationModel.getVehicleLocation(clientId, vehicleId, isStop), getView().getLifecycleProvider(), new BaseObserver<VehicleLocationEntity>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (isViewAttached()) {
                    getView().onResult(0, errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(VehicleLocationEntity result, String message) {
                if (isViewAttached()) {
                    // The result is always shown with the second argument true; isStop only shapes
                    // the request.
                    getView().showLocation(result, true);
                }
            }
        });
    }
}

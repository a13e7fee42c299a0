/*
 * Looks up a vehicle by VIN for a user, passes the scanned result to the attached view, and
 * reports any failure with tag 0.
 */
package app.mall.presenter;

import android.text.TextUtils;

import com.brimeza.estar.entity.personal.VehicleScanEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import personal.service2.VehicleApi;
import personal.service.impl2.VehicleApiImpl;

/**
 * The superclass is named in full because it shares this class's simple name.
 */
public class VehicleScanPresenter extends app.mall.order.VehicleScanPresenter {

    public VehicleApi scanApi;

    public void scanVehicle(String userId, String vin) {
        // Unlike the other presenters, missing input is reported to the view as error code -1
        // instead of the call returning silently.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(vin)) {
            if (isAttached()) {
                getView().onResult(0, -1, "有必填参数为空");
            }
            return;
        }
        // Created lazily; a value assigned before the first scan is kept.
        if (scanApi == null) scanApi = new VehicleApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(scanApi.scanVehicle(userId, vin),
                getView().getLifecycleProvider(), new BaseObserver<VehicleScanEntity>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (isAttached()) {
                            getView().onResult(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(VehicleScanEntity entity, String msg) {
                        if (isAttached()) {
                            getView().showVehicleScan(entity);
                        }
                    }
                });
    }

}

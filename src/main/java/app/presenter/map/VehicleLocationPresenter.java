/*
 * Loads the current location of one vehicle, shows it in the attached view and caches it per token
 * through CacheUtils.
 */
package app.presenter.map;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;

import app.net.http.BaseObserver;
import app.util.CacheUtils;
import app.api.AppApi;
import vehicle.service.VehicleLocationService;
import vehicle.service.impl.VehicleLocationServiceImpl;

public class VehicleLocationPresenter extends app.map.track.VehicleLocationPresenter {

    public VehicleLocationService vehicleLocationModel;

    public void loadVehicleLocation(final Context context, String token, String plateNumber, int terminalType) {
        // An empty token or plate number is reported to the view as a fixed message with code -1,
        // and the method returns without a request.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(plateNumber)) {
            if (isViewAttached()){
                getView().onResult(0, -1, "\u6709\u5fc5\u586b\u53c2\u6570\u4e3a\u7a7a");
            }
            return;
        }
        if (vehicleLocationModel == null) {
            vehicleLocationModel = new VehicleLocationServiceImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(vehicleLocationModel.getVehicleLocation(token, plateNumber,terminalType), getView().getLifecycleProvider(), new BaseObserver<VehicleLocationEntity>() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (isViewAttached()){
                    getView().onResult(0,errCode,msg);
                }
            }

            @Override
            public void onSuccess(VehicleLocationEntity data, String msg) {
                if (isViewAttached()) {
                    getView().showVehicleLocation(data,false);
                }
                // Stored under the fixed prefix plus the token, so each token keeps one entry that
                // the next load overwrites; the write happens whether or not a view is attached.
                CacheUtils.put(context, "vehicleLocationsKey" + token, data);
            }
        });
    }

}

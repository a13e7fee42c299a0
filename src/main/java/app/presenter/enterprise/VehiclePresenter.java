/*
 * Loads vehicle data for the enterprise screens: a paged, optionally searched list of the user's
 * vehicles, and the location of one vehicle by VIN. Each API object is created on first use.
 * Required-field checks fail locally with code -1, and failures report slot 0 for the list and
 * slot 1 for the location. Results reach the view only while it is attached.
 */
package app.presenter.enterprise;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.HomeVehicleEntity;
import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.client.main.enterprise.model.home.HomeApi;
import app.client.main.enterprise.model.home.impl.HomeApiImpl;
import app.net.http.BaseObserver;
import app.client.main.enterprise.model.vehicle.VehicleMonitorApi;
import app.client.main.enterprise.model.vehicle.impl.VehicleMonitorApiImpl;

/**
 * 车辆
 *
 */
public class VehiclePresenter extends app.view.home.VehiclePresenter {

    public HomeApi enterpriseRepo;
    public VehicleMonitorApi vehicleRepo;




    /**
     * searchKey may be empty; only userId is required.
     */
    public void loadVehicles(Context ctx, String userId, String searchKey, int pageNo, int pageSize, boolean showLoading) {
        if(TextUtils.isEmpty(userId)){
            if(isViewAttached()) {
                getView().onResult(0, -1, "有必填参数为空");
            }
            return;
        }
        if(enterpriseRepo==null){
            enterpriseRepo=new HomeApiImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(enterpriseRepo.pageHomeVehicles(userId, searchKey, pageNo, pageSize), getView().getLifecycleProvider(),new BaseObserver<BasePageEntity<HomeVehicleEntity>>(ctx,showLoading) {
            @Override
            public void onSuccess(BasePageEntity<HomeVehicleEntity> eHomeVehicleListEntity, String msg) {
                // A non-empty search key routes the page to showVehicles. An empty one routes it
                // to showMoreVehicles, so the same request feeds two different view methods.
                if(!TextUtils.isEmpty(searchKey)) {
                    if (isViewAttached()) {
                        getView().showVehicles(eHomeVehicleListEntity);
                    }
                }else{
                    if (isViewAttached()) {
                        getView().showMoreVehicles(eHomeVehicleListEntity);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(isViewAttached()) {
                    getView().onResult(0, code, msg);
                }
            }
        });
    }

    /**
     * 请求车辆位置信息
     *
     */
    public void loadVehicleLocation(Context ctx, String userId, String vin, int type) {
        // Both userId and vin are required; type is passed through unchecked.
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(vin)){
            if(isViewAttached()) {
                getView().onResult(1, -1, "有必填参数为空");
            }
            return;
        }
        if(vehicleRepo==null){
            vehicleRepo=new VehicleMonitorApiImpl();
        }
        // The loading flag is fixed at true here, unlike loadVehicles where the caller chooses it.
        AppApi.getInstance().subscribeWithLifecycle(vehicleRepo.getVehicleLocation(userId, vin, type), getView().getLifecycleProvider(),new BaseObserver<VehicleLocationEntity>(ctx,true) {
            @Override
            public void onSuccess(VehicleLocationEntity vehicleLocationEntity, String msg) {
                if(isViewAttached()) {
                    getView().showVehicleLocation(vehicleLocationEntity);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(isViewAttached()){
                    getView().onResult(1, code, msg);
                }
            }
        });
    }
}

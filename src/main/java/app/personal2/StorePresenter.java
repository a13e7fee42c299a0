/*
 * Requests location permission and loads the stores of a city, reporting each outcome to the
 * attached view. The two steps are independent calls. A granted permission only makes the view
 * show its no-store state. The store list arrives later from loadStores, through AppApi's
 * lifecycle-bound subscription. Both collaborators are created on first use and kept in public
 * fields.
 */
package app.personal2;

import android.text.TextUtils;

import com.brimeza.estar.entity.personal.StoreEntity;
import com.brimeza.library.activity.BaseActivity;

import app.estar.base.listener.ResultCallback;
import app.net.http.BaseObserver;
import app.api.AppApi;
import app.network.api.PermissionChecker;
import app.network.api.impl.PermissionCheckerImpl;
import personal.service.StoreService;
import personal.service.impl.StoreServiceImpl;

import java.util.List;

/**
 * 绑定model
 */
public class StorePresenter extends app.car.service.StorePresenter {

    public PermissionChecker locationModel;
    public StoreService storeModel;

    /**
     * On success the view shows its empty store state; on failure the permission checker's code
     * and message are passed through unchanged.
     */
    public void initLocation(BaseActivity baseActivity) {
        if (locationModel == null) {
            locationModel = new PermissionCheckerImpl();
        }
        locationModel.requestLocationPermission(baseActivity, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (isViewAttached()) {
                    getView().showNoStore();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().showCodeMessage(code, msg);
                }
            }
        });

    }

    public void loadStores(String city, final String address, final double latitude, final double longitude) {
        // A missing city is reported to the view as a fixed message with code -1 and no request is
        // made; address and coordinates are sent as given, without checks.
        if (TextUtils.isEmpty(city)) {
            if (isViewAttached()) {
                getView().onResult(0, -1, "\u6709\u5fc5\u586b\u53c2\u6570\u4e3a\u7a7a");
            }
            return;
        }
        if (storeModel == null) {
            storeModel = new StoreServiceImpl();
        }
        // The lifecycle provider is read only while a view is attached; otherwise null is passed
        // to AppApi in its place.
        AppApi.getInstance().subscribeWithLifecycle(storeModel.queryStores(city, address, latitude, longitude), isViewAttached() ? getView().getLifecycleProvider() : null, new BaseObserver<List<StoreEntity>>() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (isViewAttached()) {
                    getView().onResult(0, errCode, msg);
                }
            }

            @Override
            public void onSuccess(List<StoreEntity> data, String msg) {
                if (isViewAttached()) {
                    getView().showStoreList(data);
                }
            }
        });
    }


}

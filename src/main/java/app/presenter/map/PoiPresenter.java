/*
 * Requests location permission and runs paged keyword searches for points of interest, forwarding
 * results or errors to the attached view. The search is subscribed with a plain RxJava Observer
 * through AppApi rather than a lifecycle-bound BaseObserver. Both onSubscribe and onComplete are
 * empty, so only onNext and onError reach the view. Services are created on first use and kept in
 * public fields.
 */
package app.presenter.map;

import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.brimeza.library.activity.BaseActivity;

import app.estar.base.listener.ResultCallback;
import app.api.AppApi;
import app.network.api.PermissionChecker;
import app.network.api.impl.PermissionCheckerImpl;
import vehicle.service.VehicleLocationService;
import vehicle.service.impl.VehicleLocationServiceImpl;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class PoiPresenter extends app.map.track.PoiPresenter {

    public PermissionChecker locationModel;
    public VehicleLocationService poiModel;

    public void initLocation(BaseActivity baseActivity) {
        if (locationModel == null) {
            locationModel = new PermissionCheckerImpl();
        }
        // A granted permission makes the view show its empty-result state; a refusal is reported
        // with first argument 0 and the checker's own code and message.
        locationModel.requestLocationPermission(baseActivity, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (isViewAttached()) {
                    getView().showNoPoi();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()){
                    getView().onResult(0,code,msg);
                }
            }
        });
    }

    /**
     * A query that is blank after trimming is ignored without any view callback; currentPage and
     * pageSize go straight to the service, and the service takes center before query, unlike this
     * method's parameter order.
     */
    public void searchPoi(BaseActivity activity, final String query, String city, LatLonPoint center, int currentPage, int pageSize) {
        if (TextUtils.isEmpty(query.trim())) {
            return;
        }
        if (poiModel == null) {
            poiModel = new VehicleLocationServiceImpl();
        }
        AppApi.getInstance().subscribe(poiModel.searchPoi(activity,center, query, city, currentPage, pageSize), new Observer<List<PoiItem>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<PoiItem> value) {
                if (isViewAttached()) {
                    getView().showPoiItems(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    // Search errors use first argument 1, apart from the 0 used by the permission
                    // failure, with -1 as the code.
                    getView().onResult(1, -1, e.getMessage());
                }

            }

            @Override
            public void onComplete() {
            }
        });
    }

}

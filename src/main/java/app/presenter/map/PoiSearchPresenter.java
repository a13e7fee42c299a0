/*
 * Runs a paged point-of-interest keyword search and passes the items, or the error message, to the
 * attached view. It follows the same flow as the search in PoiPresenter but reports errors with
 * first argument 0 instead of 1.
 */
package app.presenter.map;

import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.brimeza.library.activity.BaseActivity;

import app.api.AppApi;
import app.map.track.SearchPresenter;
import vehicle.service.VehicleLocationService;
import vehicle.service.impl.VehicleLocationServiceImpl;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class PoiSearchPresenter extends SearchPresenter {

    public VehicleLocationService poiModel;

    public void searchPoi(BaseActivity activity,final String query, String city, LatLonPoint center, int currentPage, int pageSize) {
        // A blank query, including one made only of spaces, returns without calling the service or
        // the view.
        if (TextUtils.isEmpty(query.trim())) {
            return;
        }
        if (poiModel==null){
            poiModel=new VehicleLocationServiceImpl();
        }
        // Only onNext and onError act, and each checks isViewAttached because the search can
        // finish after the view has detached.
        AppApi.getInstance().subscribe(poiModel.searchPoi(activity,center, query, city, currentPage, pageSize), new Observer<List<PoiItem>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<PoiItem> t) {
                if (isViewAttached()) {
                    getView().showPoiItems(t);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().onResult(0,-1,e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }


}

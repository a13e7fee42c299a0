/*
 * Fetches the boundary of a named district and a list of city options, passing each result or
 * error to the attached view. The boundary search runs through an RxJava chain subscribed on the
 * io scheduler and observed on the main thread. The city query goes through AppApi's subscription
 * bound to the view's lifecycle, with a BaseObserver. Both service objects live in public fields
 * and are created on first use, so a caller can assign its own implementation before the first
 * call.
 */
package app.personal2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;

import app.net.http.BaseObserver;
import app.util.ToastUtils;
import app.api.AppApi;
import app.car.service.RoutePresenter;
import personal.service.CouponService;
import personal.service.impl.CouponServiceImpl;
import vehicle.service.VehicleLocationService;
import vehicle.service.impl.VehicleLocationServiceImpl;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class AreaPresenter extends RoutePresenter {

    public VehicleLocationService areaModel;
    public CouponService cityModel;


    /**
     * Returns without any view callback when activity or center is null or the district name is
     * blank after trimming, so a name made only of spaces is ignored silently.
     */
    public void loadPolygons(Activity activity, LatLng center, String districtName) {
        if (activity == null || TextUtils.isEmpty(districtName.trim()) || center == null) {
            return;
        }
        if (areaModel == null) {
            areaModel = new VehicleLocationServiceImpl();
        }
        // The returned Disposable is not kept, so the request runs until the observable ends; each
        // consumer checks isViewAttached before it touches the view.
        areaModel.searchDistrictBoundary(activity, center, districtName)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<List<LatLng>>>() {
                    @Override
                    public void accept(List<List<LatLng>> districtItems) throws Exception {
                        if (isViewAttached()) {
                            // Each inner list holds one LatLng sequence of the boundary and is
                            // handed to the route-line drawing as is.
                            getView().showRouteLines(districtItems);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                            // Reported with first argument 0 and code -1, with the throwable's
                            // message as the text.
                            getView().onResult(0, -1, throwable.getMessage());
                        }
                    }
                });
    }

    public void loadCityData(Context context, String city) {
        // An empty city shows a fixed toast and sends nothing to the view.
        if (TextUtils.isEmpty(city)) {
            ToastUtils.showToast("\u8bf7\u9009\u62e9\u57ce\u5e02");
            return;
        }
        if (cityModel == null) {
            cityModel = new CouponServiceImpl();
        }
        // Failures reach onResult with first argument 2, where loadPolygons uses 0.
        AppApi.getInstance().subscribeWithLifecycle(cityModel.queryCities(city), getView().getLifecycleProvider(), new BaseObserver<List<String>>() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (isViewAttached()) {
                    getView().onResult(2, errCode, msg);
                }
            }

            @Override
            public void onSuccess(List<String> entity, String msg) {
                if (isViewAttached()) {
                    getView().showOptions(entity);
                }
            }
        });
    }
}

/*
 * Fetches a vehicle's speed-limit threshold, shows it in the view and caches it per vehicle. A
 * blank vehicle ID ends the call with no request, and the API object is created on first use.
 */
package app.presenter.personal;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.personal.LimitEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.personal.api.LimitApi;
import app.personal.api.impl.LimitApiImpl;
import app.util.CacheUtils;

/**
 * 超速报警设置
 */
public class LimitPresenter extends app.personal.presenter.LimitPresenter {

    public LimitApi limitApi;

    /**
     * 获取限速阈值
     * @param vehicleId 车辆ID
     */
    public void loadLimit(Context context, String vehicleId) {
        if (TextUtils.isEmpty(vehicleId)) {
            return;
        }

        if (limitApi == null) {
            limitApi = new LimitApiImpl();
        }
        // Unlike the observers that take a context, this one is built with no arguments. The
        // context is used only for the cache write on success.
        AppApi.getInstance().subscribeWithLifecycle(limitApi.getLimit(vehicleId), getView().getLifecycleProvider(), new BaseObserver<LimitEntity>() {
            @Override
            public void onSuccess(LimitEntity response, String info) {
                if (isAttached()) {
                    getView().showLimit(response);
                }
                // The cache write runs even if the view has detached. Its key is limitRowKey
                // followed by the vehicle ID, so vehicle 42 is cached as limitRowKey42.
                CacheUtils.put(context, "limitRowKey" + vehicleId, response);
            }

            @Override
            public void onFailure(int code, String message) {
                if (isAttached()) {
                    // Failures are reported with onResult code 1.
                    getView().onResult(1, code, message);
                }
            }
        });
    }
}

/*
 * Fetches a vehicle's annual inspection information for a user and shows it in the view. Both IDs
 * must be non-empty, or nothing is sent. This class extends a presenter of the same simple name
 * from another package, so the superclass is written with its full name. The observer receives the
 * context and true, and failures go to onResult with code 0.
 */
package app.presenter.personal;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.personal.CheckingEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.personal.api.CheckingApi;
import app.personal.api.impl.CheckingApiImpl;

/**
 * 年检处理类
 */
public class CheckingPresenter extends app.personal.presenter.CheckingPresenter {

    public CheckingApi checkingApi;

    /**
     * 获取年检信息
     * @param userId    用户账户ID
     * @param vehicleId 车辆ID
     */
    public void loadChecking(Context context, String userId, String vehicleId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(vehicleId)) {
            return;
        }

        if (checkingApi == null) {
            checkingApi = new CheckingApiImpl();
        }
        // The argument order is vehicle ID first, then user ID, which is the reverse of this
        // method's parameters.
        AppApi.getInstance().subscribeWithLifecycle(checkingApi.getCheckingInfo(vehicleId, userId), getView().getLifecycleProvider(),
                new BaseObserver<CheckingEntity>(context, true) {
                    @Override
                    public void onSuccess(CheckingEntity response, String info) {
                        if (isAttached()) {
                            getView().showChecking(response);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (isAttached()) {
                            getView().onResult(0, code, message);
                        }
                    }
                });
    }
}

/*
 * Queries traffic violations for a vehicle by plate number and VIN, then hands the single result
 * object or the error to the attached view. The service is created on first use, and the request
 * is bound to the view's lifecycle through AppApi.
 */
package app.personal2;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.personal.ViolateEntity;

import app.net.http.BaseObserver;
import app.util.ToastUtils;
import app.api.AppApi;
import personal.service.ViolationService;
import personal.service.impl.ViolationServiceImpl;

/**
 * 绑定model
 */
public class ViolatePresenter extends app.car.service.ViolatePresenter {

    public ViolationService violateModel;

    public void loadViolations(final Context context, String plateNumber, String vin) {
        // The plate check runs first and returns silently, so when both values are empty no toast
        // appears; only an empty vin with a plate present shows the fixed toast.
        if (TextUtils.isEmpty(plateNumber)) {
            return;
        }
        if (TextUtils.isEmpty(vin)) {
            ToastUtils.showToast("\u8bf7\u8bbe\u7f6e\u8f66\u724c\u53f7\u518d\u67e5\u8be2");
            return;
        }
        if (violateModel == null) {
            violateModel = new ViolationServiceImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(violateModel.queryViolations(plateNumber, vin), getView().getLifecycleProvider(), new BaseObserver<ViolateEntity>() {

            @Override
            public void onFailure(int errCode, String msg) {
                if (isViewAttached()) {
                    getView().onResult(0, errCode, msg);
                }
            }

            @Override
            public void onSuccess(ViolateEntity data, String msg) {
                if (isViewAttached()) {
                    getView().showViolate(data);
                }
            }
        });
    }

}

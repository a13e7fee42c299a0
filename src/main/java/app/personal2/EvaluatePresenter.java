/*
 * Submits a valuation request built from a token, VIN, city id, plate registration date and
 * mileage, and shows the returned EvaluateEntity. A missing token or city id ends the call
 * silently. A missing plate date or mileage shows a toast asking the user to fill it in. VIN is
 * not checked at all.
 */
package app.personal2;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.personal.EvaluateEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.util.ToastUtils;
import personal.service.EvaluateService;
import personal.service.impl.EvaluateServiceImpl;

public class EvaluatePresenter extends app.car.service.EvaluatePresenter {
    public EvaluateService model;

    public void loadEvaluate(Context context, String token, String vin, String cityId,
                             String plateDate, String mileage) {
        if (TextUtils.isEmpty(token)) {
            return;
        }

        if (TextUtils.isEmpty(cityId)) {
            return;
        }

        if (TextUtils.isEmpty(plateDate)) {
            ToastUtils.showToast("请选择上牌时间");
            return;
        }

        // Mileage is only checked for emptiness; its format is left to the service.
        if (TextUtils.isEmpty(mileage)) {
            ToastUtils.showToast("请输入行驶里程");
            return;
        }

        if (model == null) {
            model = new EvaluateServiceImpl();
        }

        // All five values go to submitEvaluate as strings, without conversion.
        AppApi.getInstance().subscribeWithLifecycle(model.submitEvaluate(token, vin, cityId, plateDate, mileage),
                getView().getLifecycleProvider(),
                new BaseObserver<EvaluateEntity>() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (isViewAttached()) {
                            getView().onResult(0, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(EvaluateEntity data, String message) {
                        if (isViewAttached()) {
                            getView().showEvaluate(data);
                        }
                    }
                });
    }
}

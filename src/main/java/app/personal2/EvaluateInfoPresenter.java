/*
 * Loads the stored evaluation details for one receipt and passes them to the view. An empty token
 * or receipt id ends the call silently. Otherwise the evaluate service is built on first use, and
 * its result goes to showEvaluateInfo, or a failure goes to onResult with tag 0.
 */
package app.personal2;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.personal.EvaluateInfoEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import personal.service.EvaluateService;
import personal.service.impl.EvaluateServiceImpl;

public class EvaluateInfoPresenter extends app.car.service.EvaluateInfoPresenter {
    public EvaluateService model;

    public void loadEvaluateInfo(Context context, String token, String receiptId) {
        if (TextUtils.isEmpty(token)) {
            return;
        }

        if (TextUtils.isEmpty(receiptId)) {
            return;
        }

        // An implementation assigned to the public field before the first call is kept rather than
        // replaced.
        if (model == null) {
            model = new EvaluateServiceImpl();
        }

        AppApi.getInstance().subscribeWithLifecycle(model.getEvaluateInfo(token, receiptId),
                getView().getLifecycleProvider(),
                new BaseObserver<EvaluateInfoEntity>() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (isViewAttached()) {
                            getView().onResult(0, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(EvaluateInfoEntity data, String message) {
                        // The data is passed on without a null check, so the view must handle a
                        // null result.
                        if (isViewAttached()) {
                            getView().showEvaluateInfo(data);
                        }
                    }
                });
    }
}

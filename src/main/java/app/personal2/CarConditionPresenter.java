/*
 * Fetches the condition data for a vehicle, given a token and VIN, and hands it to the view. An
 * empty token or VIN ends the call with no toast or callback. Otherwise the reservation service is
 * created on first use and the request is bound to the view's lifecycle.
 */
package app.personal2;

import android.text.TextUtils;

import com.brimeza.estar.entity.personal.CarConditionEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import personal.service.ReservationService;
import personal.service.impl.ReservationServiceImpl;

public class CarConditionPresenter extends app.car.service.CarConditionPresenter {
    public ReservationService model;

    public void loadCarCondition(String token, String vin) {
        if (TextUtils.isEmpty(token)) {
            return;
        }

        if (TextUtils.isEmpty(vin)) {
            return;
        }

        if (model == null) {
            model = new ReservationServiceImpl();
        }

        // getView() must be non-null here, because its lifecycle provider is read before any
        // attachment check.
        AppApi.getInstance().subscribeWithLifecycle(model.getCarCondition(token, vin),
                getView().getLifecycleProvider(),
                new BaseObserver<CarConditionEntity>() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (isViewAttached()) {
                            // Failures from this request are reported with tag 1.
                            getView().onResult(1, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(CarConditionEntity data, String message) {
                        if (isViewAttached()) {
                            getView().showCarCondition(data);
                        }
                    }
                });
    }
}

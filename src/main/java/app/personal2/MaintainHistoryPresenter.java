/*
 * Loads one page of maintenance history for a vehicle and shows it. An empty token or VIN returns
 * silently. Page, pageSize and type go to the reservation service unchecked. The returned page is
 * handed whole to showMaintainHistory, and failures go to onResult with tag 0.
 */
package app.personal2;

import android.text.TextUtils;

import com.brimeza.estar.entity.personal.MaintainHistoryEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import personal.service.ReservationService;
import personal.service.impl.ReservationServiceImpl;

public class MaintainHistoryPresenter extends app.car.service.MaintainHistoryPresenter {
    public ReservationService model;

    public void loadMaintainHistory(String token, String vin, int page, int pageSize, int type) {
        if (TextUtils.isEmpty(token)) {
            return;
        }

        if (TextUtils.isEmpty(vin)) {
            return;
        }

        // Created on first use; because the field is public, a caller may supply its own service
        // first.
        if (model == null) {
            model = new ReservationServiceImpl();
        }

        // getView() must be non-null here, because its lifecycle provider is read before any
        // attachment check.
        AppApi.getInstance().subscribeWithLifecycle(model.queryMaintainHistory(token, vin, page, pageSize, type),
                getView().getLifecycleProvider(),
                new BaseObserver<BasePageEntity<MaintainHistoryEntity>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (isViewAttached()) {
                            getView().onResult(0, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(BasePageEntity<MaintainHistoryEntity> data, String message) {
                        if (isViewAttached()) {
                            // The page object is passed as received, with no null or empty check.
                            getView().showMaintainHistory(data);
                        }
                    }
                });
    }
}

/*
 * Fetches a page of reservation records for a token and VIN and passes it to the view's
 * showReserveRecords. An empty token or VIN ends the call with no feedback. It uses the same
 * queryReserveRecords call as ReserveRecordListPresenter, but tags failures with 0.
 */
package app.personal2;

import android.text.TextUtils;

import com.brimeza.estar.entity.personal.ReserveRecordEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import personal.service.ReservationService;
import personal.service.impl.ReservationServiceImpl;

public class ReserveRecordPresenter extends app.car.service.ReservePresenter {
    public ReservationService model;

    public void loadReserveRecords(String token, String vin, int page, int pageSize, int type) {
        if (TextUtils.isEmpty(token)) {
            return;
        }

        if (TextUtils.isEmpty(vin)) {
            return;
        }

        // Built on first use and reused for later pages.
        if (model == null) {
            model = new ReservationServiceImpl();
        }

        // Page, pageSize and type go to the service without bounds checks.
        AppApi.getInstance().subscribeWithLifecycle(model.queryReserveRecords(token, vin, page, pageSize, type),
                getView().getLifecycleProvider(),
                new BaseObserver<BasePageEntity<ReserveRecordEntity>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (isViewAttached()) {
                            getView().onResult(0, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(BasePageEntity<ReserveRecordEntity> data, String message) {
                        if (isViewAttached()) {
                            getView().showReserveRecords(data);
                        }
                    }
                });
    }
}

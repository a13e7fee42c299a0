/*
 * Loads a page of reservation records for a vehicle and shows it in the view. Token and VIN must
 * be non-empty; otherwise nothing happens. The query passes page, pageSize and type to
 * queryReserveRecords unchanged. ReserveRecordPresenter makes the same query, but this class
 * reports failures with tag 1.
 */
package app.personal2;

import android.text.TextUtils;

import com.brimeza.estar.entity.personal.ReserveRecordEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import personal.service.ReservationService;
import personal.service.impl.ReservationServiceImpl;

public class ReserveRecordListPresenter extends app.car.service.ReserveListPresenter {
    public ReservationService model;

    public void loadReserveRecordPage(String token, String vin, int page, int pageSize, int type) {
        if (TextUtils.isEmpty(token)) {
            return;
        }

        if (TextUtils.isEmpty(vin)) {
            return;
        }

        // The service is built on first use and reused when later pages are requested.
        if (model == null) {
            model = new ReservationServiceImpl();
        }

        // getView() must be non-null here, because its lifecycle provider is read before any
        // attachment check.
        AppApi.getInstance().subscribeWithLifecycle(model.queryReserveRecords(token, vin, page, pageSize, type),
                getView().getLifecycleProvider(),
                new BaseObserver<BasePageEntity<ReserveRecordEntity>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (isViewAttached()) {
                            // Tag 1 here, where ReserveRecordPresenter uses 0 for the same
                            // request.
                            getView().onResult(1, code, message);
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

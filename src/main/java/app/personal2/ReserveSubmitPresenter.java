/*
 * Checks and submits a service reservation, and disables the submit button while the request runs.
 * Checks run in order: an empty token, user id or VIN ends the call silently; then a missing
 * store, a missing date and, for service type 1, a missing fault description each show a toast.
 * The button is disabled only after every check passes. Both observer callbacks re-enable it
 * before touching the view, so it recovers even when the view has detached.
 */
package app.personal2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.util.ToastUtils;
import personal.service.ReservationService;
import personal.service.impl.ReservationServiceImpl;

public class ReserveSubmitPresenter extends app.car.service.ReminderPresenter {
    public ReservationService model;

    public void submitReservation(Context context, String token, String userId, String vin,
                                  String phone, String date, String storeId,
                                  int serviceType, String content, Button btnAddAppoint) {
        if (TextUtils.isEmpty(token)) {
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            return;
        }

        if (TextUtils.isEmpty(vin)) {
            return;
        }

        if (TextUtils.isEmpty(storeId)) {
            ToastUtils.showToast("请选择4S店");
            return;
        }

        if (TextUtils.isEmpty(date)) {
            ToastUtils.showToast("请选择预约时间");
            return;
        }

        // Content is required only when serviceType is 1; other types may submit with an empty
        // description.
        if (serviceType == 1 && TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入故障描述");
            return;
        }

        // Disabled before the request so a second tap cannot submit twice while the first is in
        // flight. The phone number is not validated.
        btnAddAppoint.setEnabled(false);

        if (model == null) {
            model = new ReservationServiceImpl();
        }

        // ":00" is appended to date, so a value ending in hours and minutes, such as one ending
        // 09:30, is sent ending 09:30:00.
        AppApi.getInstance().subscribeWithLifecycle(model.createReservation(token, userId, vin, phone,
                date + ":00", storeId, serviceType, content),
                getView().getLifecycleProvider(),
                new BaseObserver<Object>(context, "提交中...") {
                    @Override
                    public void onFailure(int code, String message) {
                        // Re-enabled first, outside the attachment check, so the button works
                        // again even if the view is gone.
                        btnAddAppoint.setEnabled(true);

                        if (isViewAttached()) {
                            getView().onResult(0, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(Object o, String message) {
                        btnAddAppoint.setEnabled(true);

                        if (isViewAttached()) {
                            getView().showEmptyState();
                        }

                        // The success toast follows the view update and also shows when the view
                        // has detached.
                        ToastUtils.showToast("添加成功");
                    }
                });
    }
}

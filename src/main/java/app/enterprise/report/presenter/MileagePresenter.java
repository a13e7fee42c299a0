/*
 * Requests mileage figures for a group, time range and time type and passes them to the attached
 * view. Empty required inputs are reported through onResult with -1, and no request is made.
 * Otherwise the report model, created on first use, issues the request. AppApi subscribes it with
 * the view's lifecycle provider, and the result goes to showMileage or the error code to onResult.
 */
package app.enterprise.report.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.MileageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.report.api.ReportApi;
import app.report.api.impl.ReportApiImpl;

public class MileagePresenter extends app.view.report.MileagePresenter {
    public ReportApi model;

    public MileagePresenter() {
    }

    @Override
    public void queryMileage(Context context, String type, String startTime, String endTime, String plate, String groupId, String timeType, boolean isHandle) {
        // Type and plate are not checked; start time, end time, group id and time type must all be
        // non-empty.
        if (TextUtils.isEmpty(startTime)
                || TextUtils.isEmpty(endTime)
                || TextUtils.isEmpty(groupId)
                || TextUtils.isEmpty(timeType)) {
            if (isViewAttached()) {
                getView().onResult(0, -1, "有必填参数为空");
            }
            return;
        }
        if (model == null) {
            model = new ReportApiImpl();
        }
        AppApi.getInstance()
                .subscribeWithLifecycle(model.getMileage(type, startTime, endTime, plate, groupId, timeType),
                        getView().getLifecycleProvider(), new BaseObserver<MileageEntity>(context, isHandle) {
                            @Override
                            public void onSuccess(MileageEntity data, String message) {
                                if (isViewAttached()) {
                                    getView().showMileage(data);
                                }
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                if (isViewAttached()) {
                                    getView().onResult(0, code, message);
                                }
                            }
                        });
    }
}

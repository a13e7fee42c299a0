/*
 * Requests one page of speeding records for a group, time range and speed time value and passes it
 * to the attached view. When the inputs fail the check, the query simply returns. Otherwise the
 * report model, created on first use, issues the list request. AppApi subscribes it with the
 * view's lifecycle provider, and the page goes to showSpeeding or the error code to onResult.
 */
package app.enterprise.report.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.SpeedingEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.report.api.ReportApi;
import app.report.api.impl.ReportApiImpl;

public class SpeedingPresenter extends app.view.report.SpeedingPresenter {
    public ReportApi model;

    public SpeedingPresenter() {
    }

    @Override
    public void querySpeeding(Context context, String startTime, String endTime, String plate, String groupId, String speedTime, int pageNum, int pageSize, boolean isHandle) {
        // At least one of the two times is required; missing parameters are ignored silently
        if ((TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime))
                || TextUtils.isEmpty(groupId)
                || TextUtils.isEmpty(speedTime)) {
            // For example, an empty start time with a set end time, group id and speed time passes
            // the check and is sent; with both times empty the query returns here.
            return;
        }
        if (model == null) {
            model = new ReportApiImpl();
        }
        AppApi.getInstance()
                .subscribeWithLifecycle(model.getSpeedingList(startTime, endTime, plate, groupId, speedTime, pageNum, pageSize),
                        getView().getLifecycleProvider(), new BaseObserver<BasePageEntity<SpeedingEntity>>(context, isHandle) {
                            @Override
                            public void onSuccess(BasePageEntity<SpeedingEntity> data, String message) {
                                if (isViewAttached()) {
                                    getView().showSpeeding(data);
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

/*
 * Requests one page of ignition records for a time range and passes it to the attached view. An
 * empty start or end time is reported through onResult with -1 and stops the query. Otherwise the
 * report model, created on first use, supplies the list request. AppApi subscribes it with the
 * view's lifecycle provider, and the page goes to showIgnition or the error code to onResult.
 */
package app.enterprise.report.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.IgnitionEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.report.api.ReportApi;
import app.report.api.impl.ReportApiImpl;

public class IgnitionPresenter extends app.view.report.IgnitionPresenter {
    public ReportApi model;

    public IgnitionPresenter() {
    }

    @Override
    public void queryIgnition(Context context, String startTime, String endTime, String plate, String groupId, int pageNum, int pageSize, boolean isHandle) {
        // Plate and group id are not checked and go to the request as given.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            if (isViewAttached()) {
                getView().onResult(0, -1, "有必填参数为空");
            }
            return;
        }
        if (model == null) {
            // Built only once; later queries reuse the same model.
            model = new ReportApiImpl();
        }
        AppApi.getInstance()
                .subscribeWithLifecycle(model.getIgnitionList(startTime, endTime, plate, groupId, pageNum, pageSize),
                        getView().getLifecycleProvider(), new BaseObserver<BasePageEntity<IgnitionEntity>>(context, isHandle) {
                            @Override
                            public void onSuccess(BasePageEntity<IgnitionEntity> data, String message) {
                                if (isViewAttached()) {
                                    getView().showIgnition(data);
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

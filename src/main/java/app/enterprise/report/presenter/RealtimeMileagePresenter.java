/*
 * Requests one page of real-time mileage for a type and time and passes it to the attached view.
 * An empty time or type is reported through onResult with -1, and no request is made. Otherwise
 * the report model, created on first use, issues the request. AppApi subscribes it with the view's
 * lifecycle provider, and the page goes to showRealtimeMileage or the error code to onResult.
 */
package app.enterprise.report.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.RealtimeMileageEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.report.api.ReportApi;
import app.report.api.impl.ReportApiImpl;

public class RealtimeMileagePresenter extends app.view.report.RealtimeMileagePresenter {
    public ReportApi model;

    public RealtimeMileagePresenter() {
    }

    @Override
    public void queryRealtimeMileage(Context context, String type, String time, String groupIds, int pageNum, int pageSize, boolean isHandle) {
        // groupIds is not checked, and this query has no plate filter.
        if (TextUtils.isEmpty(time)
                || TextUtils.isEmpty(type)) {
            if (isViewAttached()) {
                getView().onResult(0, -1, "有必填参数为空");
            }
            return;
        }
        // Created once and reused; as a public field it can be set before the first query.
        if (model == null) {
            model = new ReportApiImpl();
        }
        AppApi.getInstance()
                .subscribeWithLifecycle(model.getRealtimeMileage(type, time, groupIds, pageNum, pageSize),
                        getView().getLifecycleProvider(), new BaseObserver<BasePageEntity<RealtimeMileageEntity>>(context, isHandle) {
                            @Override
                            public void onSuccess(BasePageEntity<RealtimeMileageEntity> data, String message) {
                                if (isViewAttached()) {
                                    getView().showRealtimeMileage(data);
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

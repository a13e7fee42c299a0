/*
 * Requests one page of online records for a type and time and passes it to the attached view. An
 * empty time or type is reported through onResult with -1 and stops the query. Otherwise the
 * report model, created on first use, issues the list request. AppApi subscribes it with the
 * view's lifecycle provider, and the page goes to showOnline or the error code to onResult.
 */
package app.enterprise.report.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.OnlineEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.report.api.ReportApi;
import app.report.api.impl.ReportApiImpl;

public class OnlinePresenter extends app.view.report.OnlinePresenter {
    public ReportApi model;

    public OnlinePresenter() {
    }

    @Override
    public void queryOnline(Context context, String type, String time, String plate, String groupIds, int pageNum, int pageSize, boolean isHandle) {
        // Plate and groupIds are optional and are sent as given, even when empty.
        if (TextUtils.isEmpty(time)
                || TextUtils.isEmpty(type)) {
            if (isViewAttached()) {
                getView().onResult(0, -1, "有必填参数为空");
            }
            return;
        }
        if (model == null) {
            model = new ReportApiImpl();
        }
        // The request takes a single time value rather than a start and end.
        AppApi.getInstance()
                .subscribeWithLifecycle(model.getOnlineList(type, time, plate, groupIds, pageNum, pageSize),
                        getView().getLifecycleProvider(), new BaseObserver<BasePageEntity<OnlineEntity>>(context, isHandle) {
                            @Override
                            public void onSuccess(BasePageEntity<OnlineEntity> data, String message) {
                                if (isViewAttached()) {
                                    getView().showOnline(data);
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

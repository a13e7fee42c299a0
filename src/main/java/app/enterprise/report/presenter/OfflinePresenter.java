/*
 * Requests one page of offline records for a group, start time and day value and passes it to the
 * attached view. Empty required inputs are logged and reported through onResult with -1, without a
 * request. Otherwise the report model, created on first use, issues the list request. AppApi
 * subscribes it with the view's lifecycle provider, and the page goes to showOffline or the error
 * code to onResult.
 */
package app.enterprise.report.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.OfflineEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.report.api.ReportApi;
import app.report.api.impl.ReportApiImpl;
import app.util.LogUtils;

public class OfflinePresenter extends app.view.report.OfflinePresenter {
    public ReportApi model;

    public OfflinePresenter() {
    }

    @Override
    public void queryOffline(Context context, String type, String startTime, String endTime, String plate, String groupId, String day, int pageNum, int pageSize, boolean isHandle) {
        // End time, type and plate are not checked, so a query with only a start time, group id
        // and day still goes out.
        if (TextUtils.isEmpty(groupId)
                || TextUtils.isEmpty(startTime)
                || TextUtils.isEmpty(day)) {
            LogUtils.logError("有必填参数为空");
            if (isViewAttached()) {
                getView().onResult(0, -1, "有必填参数为空");
            }
            return;
        }
        if (model == null) {
            model = new ReportApiImpl();
        }
        AppApi.getInstance()
                .subscribeWithLifecycle(model.getOfflineList(type, startTime, endTime, plate, groupId, day, pageNum, pageSize),
                        getView().getLifecycleProvider(), new BaseObserver<BasePageEntity<OfflineEntity>>(context, isHandle) {
                            @Override
                            public void onSuccess(BasePageEntity<OfflineEntity> data, String message) {
                                // Checks attachment because the reply may arrive after the view
                                // has gone.
                                if (isViewAttached()) {
                                    getView().showOffline(data);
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

/*
 * Requests one page of alarm statistics for a group and time range and passes it to the attached
 * view. If a required input is empty, the query logs the problem, reports it through onResult and
 * sends no request. Otherwise the report model, created lazily, supplies the list request. AppApi
 * subscribes it with the view's lifecycle provider, and the callbacks send the page to
 * showAlarmStatistics or the error code to onResult.
 */
package app.enterprise.report.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.AlarmStatisticalEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.report.api.ReportApi;
import app.report.api.impl.ReportApiImpl;
import app.util.LogUtils;
import app.view.report.AlarmStatisticsPresenter;

public class AlarmStatisticalPresenter extends AlarmStatisticsPresenter {
    /**
     * Created on the first valid query and reused after that; since it is public, another
     * ReportApi can be set beforehand.
     */
    public ReportApi model;

    public AlarmStatisticalPresenter() {
    }

    @Override
    public void queryAlarmStatistics(Context context, String startTime, String endTime, String plate, String groupId, int pageNum, int pageSize, boolean isHandle) {
        // Plate is not checked and may reach the request empty.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || TextUtils.isEmpty(groupId)) {
            LogUtils.logError("有必填参数为空");
            if (isViewAttached()) {
                // -1 marks this local check; a failed request passes its own code instead.
                getView().onResult(0, -1, "有必填参数为空");
            }
            return;
        }
        if (model == null) {
            model = new ReportApiImpl();
        }
        AppApi.getInstance()
                .subscribeWithLifecycle(model.getAlarmStatisticsList(startTime, endTime, plate, groupId, pageNum, pageSize),
                        getView().getLifecycleProvider(), new BaseObserver<BasePageEntity<AlarmStatisticalEntity>>(context, isHandle) {
                            @Override
                            public void onSuccess(BasePageEntity<AlarmStatisticalEntity> data, String message) {
                                if (isViewAttached()) {
                                    getView().showAlarmStatistics(data);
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

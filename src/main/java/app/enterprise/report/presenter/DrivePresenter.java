/*
 * Requests one page of drive records for a group, time range and keywords and passes it to the
 * attached view. When a required input is empty, the query returns at once. Otherwise the report
 * model, created on first use, issues the list request. AppApi subscribes it with the view's
 * lifecycle provider, and the callbacks deliver the page to showDrive or the error code to
 * onResult.
 */
package app.enterprise.report.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.DriveEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.report.api.ReportApi;
import app.report.api.impl.ReportApiImpl;

public class DrivePresenter extends app.view.report.DrivePresenter {
    /**
     * Created lazily on the first valid query and kept for later ones; since it is public, it can
     * be replaced before that.
     */
    public ReportApi model;

    public DrivePresenter() {
    }

    @Override
    public void queryDriveRecords(Context context, String startTime, String endTime, String plate, String groupId, String keywords, int pageNum, int pageSize, boolean isHandle) {
        // Missing required parameters: no request and no view notification
        if (TextUtils.isEmpty(startTime)
                || TextUtils.isEmpty(endTime)
                || TextUtils.isEmpty(groupId)
                || TextUtils.isEmpty(keywords)) {
            return;
        }
        if (model == null) {
            model = new ReportApiImpl();
        }
        AppApi.getInstance()
                .subscribeWithLifecycle(model.getDriveList(startTime, endTime, plate, groupId, keywords, pageNum, pageSize),
                        getView().getLifecycleProvider(), new BaseObserver<BasePageEntity<DriveEntity>>(context, isHandle) {
                            @Override
                            public void onSuccess(BasePageEntity<DriveEntity> data, String message) {
                                // The reply may come after the view detaches, so each callback
                                // checks attachment first.
                                if (isViewAttached()) {
                                    getView().showDrive(data);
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

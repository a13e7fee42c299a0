/*
 * Requests one page of smart-car records filtered by rank, badge, groups, query time and optional
 * filters, and passes it to the attached view. Empty required inputs are reported through onResult
 * with -1, and no request is made. Otherwise the report model, created on first use, issues the
 * list request. AppApi subscribes it with the view's lifecycle provider, and the page goes to
 * showSmartCars or the error code to onResult.
 */
package app.enterprise.report.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.SmartCarEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.report.api.ReportApi;
import app.report.api.impl.ReportApiImpl;

public class SmartCarPresenter extends app.view.report.SmartCarPresenter {
    public ReportApi model;

    public SmartCarPresenter() {
    }

    @Override
    public void querySmartCars(Context context, String orderBy, String rank, String badge, String keywords, String installStatus, String onlineStatus, String groupIds, String queryTime, int pageNum, int pageSize, boolean isHandle) {
        // orderBy, keywords, installStatus and onlineStatus are not checked and are sent as given.
        if (TextUtils.isEmpty(rank)
                || TextUtils.isEmpty(badge)
                || TextUtils.isEmpty(groupIds)
                || TextUtils.isEmpty(queryTime)) {
            if (isViewAttached()) {
                getView().onResult(0, -1, "有必填参数为空");
            }
            return;
        }
        if (model == null) {
            model = new ReportApiImpl();
        }
        AppApi.getInstance()
                .subscribeWithLifecycle(model.getSmartCarList(orderBy, rank, badge, keywords, installStatus, onlineStatus, groupIds, queryTime, pageNum, pageSize),
                        getView().getLifecycleProvider(), new BaseObserver<BasePageEntity<SmartCarEntity>>(context, isHandle) {
                            @Override
                            public void onSuccess(BasePageEntity<SmartCarEntity> data, String message) {
                                if (isViewAttached()) {
                                    getView().showSmartCars(data);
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

/*
 * Requests one page of electricity records for a time range and passes it to the attached view.
 * Only start and end time are checked: if either is empty, the view gets onResult with -1 and no
 * request is made. Otherwise the report model, created on first use, supplies the list request.
 * AppApi subscribes it with the view's lifecycle provider, and the page goes to showElectricity or
 * the error code to onResult.
 */
package app.enterprise.report.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.ElectricityEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.report.api.ReportApi;
import app.report.api.impl.ReportApiImpl;

public class ElectricityPresenter extends app.view.report.ElectricityPresenter {
    public ReportApi model;

    public ElectricityPresenter() {
    }

    @Override
    public void queryElectricity(Context context, String startTime, String endTime, String plate, String groupId, int pageNum, int pageSize, boolean isHandle) {
        // Plate and group id are optional here and are passed on even when empty.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            if (isViewAttached()) {
                getView().onResult(0, -1, "有必填参数为空");
            }
            return;
        }
        if (model == null) {
            model = new ReportApiImpl();
        }
        AppApi.getInstance()
                .subscribeWithLifecycle(model.getElectricityList(startTime, endTime, plate, groupId, pageNum, pageSize),
                        getView().getLifecycleProvider(), new BaseObserver<BasePageEntity<ElectricityEntity>>(context, isHandle) {
                            @Override
                            public void onSuccess(BasePageEntity<ElectricityEntity> data, String message) {
                                // Guards against a reply arriving after the view has detached.
                                if (isViewAttached()) {
                                    getView().showElectricity(data);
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

/*
 * Looks up the vehicles matching a plate, with a type and expand value, and passes the list to the
 * attached view. An empty plate or type is reported through onResult with -1, and no request is
 * made. Otherwise a GroupApi model, created on first use, issues the lookup. AppApi subscribes it
 * with the view's lifecycle provider, and the list goes to showGroupVehicles or the error code to
 * onResult.
 */
package app.enterprise.report.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.GroupVehicleEntity;

import app.api.AppApi;
import app.client.main.enterprise.model.vehicle.GroupApi;
import app.client.main.enterprise.model.vehicle.impl.GroupApiImpl;
import app.net.http.BaseObserver;

import java.util.List;

public class GroupVehiclePresenter extends app.view.report.GroupVehiclePresenter {
    /**
     * Holds a GroupApi rather than a ReportApi and is created on first use.
     */
    public GroupApi model;

    public GroupVehiclePresenter() {
    }

    @Override
    public void queryGroupVehicles(Context context, String plate, String type, int expand) {
        if (TextUtils.isEmpty(plate)
                || TextUtils.isEmpty(type)) {
            if (isViewAttached()) {
                getView().onResult(0, -1, "参数不满足");
            }
            return;
        }
        if (model == null) {
            model = new GroupApiImpl();
        }
        AppApi.getInstance()
                .subscribeWithLifecycle(model.listGroupVehiclesByPlate(plate, type, expand),
                        getView().getLifecycleProvider(), new BaseObserver<List<GroupVehicleEntity>>() {
                            @Override
                            public void onSuccess(List<GroupVehicleEntity> data, String message) {
                                if (isViewAttached()) {
                                    getView().showGroupVehicles(data);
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

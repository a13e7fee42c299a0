/*
 * Backs a group screen: it loads a group record and the vehicles under a group node, subscribes a
 * batch of vehicles, and adds an attention for a client. Each method checks its required strings,
 * lazily builds its API model from the public fields, runs the call under the view's lifecycle
 * provider, and reports back only while the view is attached. The first onResult argument
 * separates the operations: 0 for loadGroup, 1 for loadGroupVehicles, 2 for addGroupVehicles and 3
 * for addMember. Code -1 marks a local validation failure rather than a server error.
 */
package app.enterprise;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.GroupEntity;
import com.brimeza.estar.entity.enterprise.GroupVehicleEntity;

import app.api.AppApi;
import app.client.main.enterprise.model.vehicle.AttentionApi;
import app.client.main.enterprise.model.vehicle.GroupApi;
import app.client.main.enterprise.model.vehicle.VehicleMonitorApi;
import app.client.main.enterprise.model.vehicle.impl.AttentionApiImpl;
import app.client.main.enterprise.model.vehicle.impl.GroupApiImpl;
import app.client.main.enterprise.model.vehicle.impl.VehicleMonitorApiImpl;
import app.net.http.BaseObserver;
import app.util.ToastUtils;

import java.util.List;

public class GroupPresenter extends app.estar.monitor.view.GroupPresenter {
    /**
     * Used only by addMember for its addAttention call.
     */
    public AttentionApi vehicleModel;
    /**
     * Shared by loadGroup and loadGroupVehicles; whichever runs first creates it.
     */
    public GroupApi groupModel;
    /**
     * Used only by addGroupVehicles.
     */
    public VehicleMonitorApi groupVehicleModel;

    public void addMember(final Context context, String clientId, String oId) {
        // Both ids must be non-empty; otherwise tag 3 and code -1 are reported and nothing is
        // sent.
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(oId)) {
            if (isViewAttached()) {
                getView().onResult(3, -1, "有必填参数为空");
            }

            return;
        }

        if (vehicleModel == null) {
            vehicleModel = new AttentionApiImpl();
        }

        // The request is made with addAttention, and the success toast reports an
        // addition.
        AppApi.getInstance().subscribeWithLifecycle(vehicleModel.addAttention(clientId, oId), getView().getLifecycleProvider(), new BaseObserver<Object>(context, true) {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (isViewAttached()) {
                    getView().onResult(3, errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(Object result, String message) {
                if (isViewAttached()) {
                    // After a successful add the view is told to show its empty state; the toast
                    // below runs whether or not the view is attached.
                    getView().showEmpty();
                }

                ToastUtils.showToast("添加成功");
            }
        });
    }

    public void addGroupVehicles(Context context, String vehicleId, List<String> vehicleIds) {
        if (TextUtils.isEmpty(vehicleId) || vehicleIds == null || vehicleIds.size() == 0) {
            if (isViewAttached()) {
                getView().onResult(2, -1, "有必填参数为空");
            }

            return;
        }

        // At most 10 ids are accepted: a list of 11 is refused here with a toast and tag 2, the
        // same tag this method uses for server failures.
        if (vehicleIds.size() > 10) {
            if (isViewAttached()) {
                getView().onResult(2, -1, "最多只能选择10辆车");
            }

            ToastUtils.showToast("最多只能选择10辆车");
            return;
        }

        if (groupVehicleModel == null) {
            groupVehicleModel = new VehicleMonitorApiImpl();
        }

        AppApi.getInstance().subscribeWithLifecycle(groupVehicleModel.subscribeVehicles(vehicleId, vehicleIds), getView().getLifecycleProvider(), new BaseObserver<Object>(context, true) {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (isViewAttached()) {
                    getView().onResult(2, errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(Object result, String message) {
                if (isViewAttached()) {
                    // Success clears the view's groups instead of fetching fresh data.
                    getView().clearGroups();
                }

                ToastUtils.showToast("添加成功");
            }
        });
    }

    public void loadGroup(Context context, String clientId, String eId, int type, boolean isShowLoading) {
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(eId)) {
            if (isViewAttached()) {
                getView().onResult(0, -1, "有必填参数为空");
            }

            return;
        }

        if (groupModel == null) {
            groupModel = new GroupApiImpl();
        }

        // type goes straight to getGroup; the context and isShowLoading are handed to
        // BaseObserver.
        AppApi.getInstance().subscribeWithLifecycle(groupModel.getGroup(clientId, eId, type), getView().getLifecycleProvider(), new BaseObserver<GroupEntity>(context, isShowLoading) {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (isViewAttached()) {
                    getView().onResult(0, errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(GroupEntity result, String message) {
                if (isViewAttached()) {
                    getView().showGroup(result);
                }
            }
        });
    }

    public void loadGroupVehicles(Context context, String clientId, String oId, int isOnline) {
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(oId)) {
            if (isViewAttached()) {
                getView().onResult(1, -1, "有必填参数为空");
            }

            return;
        }

        if (groupModel == null) {
            groupModel = new GroupApiImpl();
        }

        // The last argument to listGroupVehiclesByPath is the fixed value 2 on every call, while
        // isOnline comes from the caller; this observer is built without a context.
        AppApi.getInstance().subscribeWithLifecycle(groupModel.listGroupVehiclesByPath(clientId, oId, isOnline, 2), getView().getLifecycleProvider(), new BaseObserver<List<GroupVehicleEntity>>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (isViewAttached()) {
                    getView().onResult(1, errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(List<GroupVehicleEntity> result, String message) {
                if (isViewAttached()) {
                    getView().showGroupVehicles(result);
                }
            }
        });
    }
}

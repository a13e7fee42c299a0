/*
 * Drives a vehicle-group screen. Each public method first checks its required arguments, then
 * creates its API implementation on first use. It then subscribes an observer to the returned
 * request through AppApi, tied to the view's lifecycle provider. Results return through onResult
 * with a per-operation code (0 for loading the list, 1 for adding vehicles, 2 for adding a group)
 * plus the server's ret and detail, or ret -1 with a message when local validation fails. The
 * three service fields are public and null-checked, so any implementation assigned before a call
 * is the one used.
 */
package app.enterprise;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.GroupVehicleEntity;

import app.api.AppApi;
import app.estar.monitor.view.GroupVehicleListPresenter;
import app.net.http.BaseObserver;
import app.client.main.enterprise.model.vehicle.AttentionApi;
import app.client.main.enterprise.model.vehicle.GroupApi;
import app.client.main.enterprise.model.vehicle.VehicleMonitorApi;
import app.client.main.enterprise.model.vehicle.impl.AttentionApiImpl;
import app.client.main.enterprise.model.vehicle.impl.GroupApiImpl;
import app.client.main.enterprise.model.vehicle.impl.VehicleMonitorApiImpl;
import app.util.ToastUtils;

import java.util.List;

/***
 * 企业车辆分组
 */
public class GroupVehiclePresenter extends GroupVehicleListPresenter {

    public AttentionApi groupService;
    public VehicleMonitorApi vehicleService;
    public GroupApi groupVehicleService;

    /**
     * Requests one page of the group's vehicles. pageNo, pageSize and typeId are passed through
     * unchanged, so any paging rules live in pageGroupVehicles. An empty account or groupId
     * returns here with code 0 and ret -1, and no request is sent.
     */
    public void loadVehicles(Context context, String account, String groupId, int pageNo, int pageSize, int typeId, boolean showLoading) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(groupId)) {
            if (isViewAttached())
                getView().onResult(0, -1, "有必填参数为空");
            return;
        }
        // Created only when still null, so later calls reuse the same instance.
        if (groupVehicleService == null)
            groupVehicleService = new GroupApiImpl();
        // showLoading comes from the caller and goes to BaseObserver together with the context, so
        // each call chooses its own loading behaviour.
        BaseObserver<List<GroupVehicleEntity>> observer = new BaseObserver<List<GroupVehicleEntity>>(context, showLoading) {
            @Override
            public void onFailure(int ret, String detail) {
                if (isViewAttached())
                    getView().onResult(0, ret, detail);
            }

            @Override
            public void onSuccess(List<GroupVehicleEntity> result, String message) {
                if (isViewAttached())
                    getView().showGroupVehicleList(result);
            }
        };
        // getView() is called here without an attach check, so a view must be attached when the
        // method runs. The callbacks check again because the response arrives later, when the view
        // may be gone.
        AppApi.getInstance().subscribeWithLifecycle(groupVehicleService
                .pageGroupVehicles(account, groupId, pageNo, pageSize, typeId), getView().getLifecycleProvider(), observer);
    }

    /**
     * Both validation failure and server failure report code 2, which lets the view tell this
     * operation apart from list loading (0) and vehicle adding (1).
     */
    public void addGroup(Context context, String account, String groupName) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(groupName)) {
            if (isViewAttached())
                getView().onResult(2, -1, "有必填参数为空");
            return;
        }
        if (groupService == null)
            groupService = new AttentionApiImpl();
        // The loading flag is fixed at true, unlike loadVehicles, which lets the caller choose.
        BaseObserver<Object> observer = new BaseObserver<Object>(context, true) {
            @Override
            public void onFailure(int ret, String detail) {
                if (isViewAttached())
                    getView().onResult(2, ret, detail);
            }

            @Override
            public void onSuccess(Object result, String message) {
                if (isViewAttached())
                    getView().showEmpty();
                ToastUtils.showToast("添加成功");
            }
        };
        // This call goes to addAttention with the account and group name, and success is
        // reported as showEmpty with an "added" toast.
        AppApi.getInstance().subscribeWithLifecycle(groupService
                .addAttention(account, groupName), getView().getLifecycleProvider(), observer);
    }

    /**
     * The emptiness check runs before the size check, so a null list never reaches size(). The cap
     * is inclusive: 10 vehicle numbers pass, while 11 are rejected with code 1.
     */
    public void addVehicles(Context context, String groupId, List<String> vehicleNos) {
        if (TextUtils.isEmpty(groupId) || vehicleNos == null || vehicleNos.size() == 0) {
            if (isViewAttached())
                getView().onResult(1, -1, "有必填参数为空");
            return;
        }
        if (vehicleNos.size() > 10) {
            if (isViewAttached())
                getView().onResult(1, -1, "最多只能选择10辆车");
            // The toast is shown even when no view is attached, because it does not depend on
            // getView().
            ToastUtils.showToast("最多只能选择10辆车");
            return;
        }
        if (vehicleService == null)
            vehicleService = new VehicleMonitorApiImpl();
        BaseObserver<Object> observer = new BaseObserver<Object>(context, true) {
            @Override
            public void onFailure(int ret, String detail) {
                if (isViewAttached())
                    getView().onResult(1, ret, detail);
            }

            @Override
            public void onSuccess(Object result, String message) {
                // On success the view's group vehicles are cleared. The success toast appears
                // whether or not the view is still attached.
                if (isViewAttached())
                    getView().clearGroupVehicles();
                ToastUtils.showToast("添加成功");
            }
        };
        AppApi.getInstance().subscribeWithLifecycle(vehicleService
                .subscribeVehicles(groupId, vehicleNos), getView().getLifecycleProvider(), observer);
    }
}

/*
 * Drives a fleet attention screen: it pages through attention entries, removes one entry, and
 * submits a batch of vehicle ids. Each method validates its inputs first, creates the API model it
 * needs on first use, and subscribes the request to the view's lifecycle provider. Results go back
 * through the view, and the first onResult argument tells the operation apart: 0 for loading, 1
 * for deletion and for the batch-size limit, 2 for the batch submission. Every callback checks
 * isViewAttached before touching the view, because a response can arrive after the view detaches.
 */
package app.enterprise;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.AttentionEntity;

import app.api.AppApi;
import app.client.main.enterprise.model.vehicle.AttentionApi;
import app.client.main.enterprise.model.vehicle.VehicleMonitorApi;
import app.client.main.enterprise.model.vehicle.impl.AttentionApiImpl;
import app.client.main.enterprise.model.vehicle.impl.VehicleMonitorApiImpl;
import app.estar.monitor.view.AttentionPresenter;
import app.net.http.BaseObserver;
import app.util.ToastUtils;

import java.util.List;

public class FleetPresenter extends AttentionPresenter {
    /**
     * Created lazily and shared by loadAttentions and deleteAttention; a value assigned before the
     * first call is kept rather than replaced.
     */
    public AttentionApi vehicleModel;
    /**
     * Used only by addVehicles, which creates it on first need.
     */
    public VehicleMonitorApi attentionModel;

    public void loadAttentions(Context context, String id, int type, int pageNo, boolean showLoading) {
        // An empty or null id stops before any request and reports tag 0 with code -1, the same
        // tag a server failure from this method uses.
        if (TextUtils.isEmpty(id)) {
            if (isViewAttached()) {
                getView().onResult(0, -1, "用户ID不能为空");
            }

            return;
        }

        if (vehicleModel == null) {
            vehicleModel = new AttentionApiImpl();
        }

        // type and pageNo go to the API unchanged; the context and showLoading are handed to
        // BaseObserver.
        AppApi.getInstance().subscribeWithLifecycle(vehicleModel.pageAttentions(id, type, pageNo), getView().getLifecycleProvider(), new BaseObserver<List<AttentionEntity>>(context, showLoading) {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (isViewAttached()) {
                    getView().onResult(0, errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(List<AttentionEntity> result, String message) {
                if (isViewAttached()) {
                    getView().showAttentionList(result);
                }
            }
        });
    }

    public void deleteAttention(String vehicleId, final AttentionEntity attention, final int position) {
        // Invalid input returns silently here: unlike the other methods, no onResult is sent.
        if (TextUtils.isEmpty(vehicleId) || attention == null || TextUtils.isEmpty(attention.getVehicleId())) {
            return;
        }

        if (vehicleModel == null) {
            vehicleModel = new AttentionApiImpl();
        }

        // The request is made with removeAttention, using the caller's vehicleId and the entity's
        // vehicle id.
        AppApi.getInstance().subscribeWithLifecycle(vehicleModel.removeAttention(vehicleId, attention.getVehicleId()), getView().getLifecycleProvider(), new BaseObserver<Object>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (isViewAttached()) {
                    getView().onResult(1, errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(Object result, String message) {
                if (isViewAttached()) {
                    // attention and position are final so the callback can tell the view which row
                    // the server confirmed; the toast below is shown even when the view has
                    // detached.
                    getView().showAttention(attention, position);
                }

                ToastUtils.showToast("删除成功");
            }
        });
    }

    public void addVehicles(Context context, String vehicleId, List<String> vehicleIds) {
        if (TextUtils.isEmpty(vehicleId) || vehicleIds == null || vehicleIds.size() == 0) {
            if (isViewAttached()) {
                getView().onResult(2, -1, "有必填参数为空");
            }

            return;
        }

        // The limit is inclusive: 10 ids pass, while 11 are rejected with tag 1 and a toast, and
        // no request is sent.
        if (vehicleIds.size() > 10) {
            if (isViewAttached()) {
                getView().onResult(1, -1, "最多只能选择10辆车");
            }

            ToastUtils.showToast("最多只能选择10辆车");
            return;
        }

        if (attentionModel == null) {
            attentionModel = new VehicleMonitorApiImpl();
        }

        AppApi.getInstance().subscribeWithLifecycle(attentionModel.subscribeVehicles(vehicleId, vehicleIds), getView().getLifecycleProvider(), new BaseObserver<Object>(context, true) {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (isViewAttached()) {
                    getView().onResult(2, errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(Object result, String message) {
                if (isViewAttached()) {
                    // On success the view's attention list is cleared rather than reloaded.
                    getView().clearAttentionList();
                }

                ToastUtils.showToast("添加成功");
            }
        });
    }
}

/*
 * Loads a trajectory for a group, hands it to the view, and stores it in the cache under one fixed
 * key. Each success therefore overwrites the previously stored trajectory. Failures and empty
 * required inputs go to onResult with code 0.
 */
package app.enterprise;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.enterprise.TrajectoryEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.client.main.enterprise.model.vehicle.TrajectoryApi;
import app.client.main.enterprise.model.vehicle.impl.TrajectoryApiImpl;
import app.util.CacheUtils;

/***
 * 企业车辆轨迹
 */
public class TrajectoryPresenter extends app.estar.monitor.view.TrajectoryPresenter {

    public TrajectoryApi trajectoryService;

    public TrajectoryPresenter() {
    }

    /**
     * Only groupNo, minSpeed and maxSpeed are required, so an empty startDate or endDate still
     * reaches getTrajectory. The speeds stay strings and are forwarded unparsed, along with
     * menuId, isTag and isVehicle.
     */
    public void loadTrajectory(Context context, String groupNo, boolean isTag, boolean isVehicle, String startDate,
                               String endDate, String minSpeed, String maxSpeed, int menuId, boolean showLoading) {
        if (TextUtils.isEmpty(groupNo) ||
                TextUtils.isEmpty(minSpeed) || TextUtils.isEmpty(maxSpeed)) {
            if (isViewAttached())
                getView().onResult(0, -1, "有必填参数为空");
            return;
        }
        if (trajectoryService == null)
            trajectoryService = new TrajectoryApiImpl();
        BaseObserver<TrajectoryEntity> observer = new BaseObserver<TrajectoryEntity>(context, showLoading) {
            @Override
            public void onFailure(int ret, String detail) {
                if (isViewAttached())
                    getView().onResult(0, ret, detail);
            }

            @Override
            public void onSuccess(TrajectoryEntity result, String message) {
                // The result is cached before the attach check, so it is stored even when the view
                // is gone.
                CacheUtils.put(context, "trajectoryKey", result);
                if (isViewAttached())
                    getView().showTrajectory(result);
            }
        };
        AppApi.getInstance().subscribeWithLifecycle(trajectoryService
                .getTrajectory(menuId, groupNo, isTag, isVehicle, startDate, endDate, minSpeed, maxSpeed), getView().getLifecycleProvider(), observer);
    }

}

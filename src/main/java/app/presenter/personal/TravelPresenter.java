/*
 * Fetches the vehicle usage log for a date range and reason type, and shows it in the view.
 */
package app.presenter.personal;

import android.content.Context;

import com.brimeza.estar.entity.personal.TravelEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.personal.api.TravelApi;
import app.personal.api.impl.TravelApiImpl;

/**
 * 用车日志处理类
 */
public class TravelPresenter extends app.personal.presenter.TravelPresenter {

    public TravelApi travelApi;

    /**
     * 获取用车日志
     *
     * @param userName   用户名 或 设备编号
     * @param vehicleUuid  车辆id
     * @param startDate  开始时间
     * @param endDate    结束时间
     * @param type       用车原因类型
     */
    public void loadTravel(Context context, String userName, String vehicleUuid, String startDate, String endDate, int type) {
        // No argument is checked here, unlike the other presenters, so every call sends a request
        // whatever the user name, vehicle ID, dates or type are.
        if (travelApi == null) {
            travelApi = new TravelApiImpl();
        }
        // The API object is created on first use and reused, and the subscription follows the
        // view's lifecycle.
        AppApi.getInstance().subscribeWithLifecycle(travelApi.getTravelRecords(userName, vehicleUuid, startDate, endDate, type), getView().getLifecycleProvider(),
                new BaseObserver<TravelEntity>() {
                    @Override
                    public void onSuccess(TravelEntity response, String info) {
                        if (isAttached()) {
                            getView().showTravel(response);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (isAttached()) {
                            // Failures reach the view as onResult code 0, and only while it is
                            // attached.
                            getView().onResult(0, code, message);
                        }
                    }
                });
    }
}

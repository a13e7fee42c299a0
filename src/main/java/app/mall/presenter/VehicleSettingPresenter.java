/*
 * Saves the register, show and mobile settings for one plate number, tells the attached view when
 * the submission succeeds, and reports failures tagged 1.
 */
package app.mall.presenter;

import android.text.TextUtils;

import app.api.AppApi;
import app.mall.order.SubmitPresenter;
import app.net.http.BaseObserver;
import app.personal.api.VehicleApi;
import app.personal.api.impl.VehicleApiImpl;
import app.util.ToastUtils;

public class VehicleSettingPresenter extends SubmitPresenter {

    public VehicleApi vehicleApi;

    /**
     * 车辆手机信息提交
     *
     * @param userId      用户id
     * @param plateNumber 车牌号
     * @param register    是否登记注册
     * @param show        是否在客户端显示
     * @param mobile      手机号
     */
    public void saveVehicleSetting(String userId, String plateNumber, int register, int show, String mobile) {
        // Both userId and plateNumber must be non-empty; otherwise nothing is sent and no feedback
        // is given.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(plateNumber)) return;
        if (vehicleApi == null) vehicleApi = new VehicleApiImpl();
        // register and show are passed as ints exactly as the caller gives them; the response body
        // is not read.
        AppApi.getInstance().subscribeWithLifecycle(vehicleApi.updateDeviceInfo(userId, plateNumber, register, show, mobile),
                getView().getLifecycleProvider(), new BaseObserver<Object>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (isAttached()) {
                            getView().onResult(1, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(Object result, String msg) {
                        // The toast comes before the attachment check, so it appears even if the
                        // view has gone.
                        ToastUtils.showToast("设置成功");
                        if (isAttached()) {
                            getView().showSubmitSuccess();
                        }
                    }
                });
    }
}

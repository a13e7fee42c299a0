/*
 * Covers the three requests of unbinding a vehicle from a device. It loads the vehicles that can
 * be unbound for a user and device, requests a verification code for a phone through
 * checkAccountType, and submits the unbind with that code. The vehicle requests share one lazily
 * created VehicleApi, while the code request uses a separate AccountApi. Failures reach the
 * attached view tagged 0 for the list, 1 for the code and 2 for the unbind.
 */
package app.mall.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.brimeza.estar.entity.personal.VehicleUnbindEntity;

import app.account.api.AccountApi;
import app.account.api.impl.AccountApiImpl;
import app.api.AppApi;
import app.net.http.BaseObserver;
import app.personal.api.VehicleApi;
import app.personal.api.impl.VehicleApiImpl;
import app.util.CommonUtils;
import app.util.ToastUtils;

import java.util.List;

/**
 * The superclass is named in full because it has the same simple name as this class.
 */
public class VehicleUnbindPresenter extends app.mall.order.VehicleUnbindPresenter {

    public AccountApi verifyApi;
    public VehicleApi vehicleApi;

    /**
     * 获取解绑的车辆列表
     *
     * @param userId   用户id
     * @param deviceId 设备id
     */
    public void loadUnbindList(String userId, String deviceId) {
        // Both ids are required; an empty one ends the call with no view callback.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(deviceId)) return;
        if (vehicleApi == null) vehicleApi = new VehicleApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(vehicleApi.getUnbindVehicles(userId, deviceId), getView().getLifecycleProvider(), new BaseObserver<List<VehicleUnbindEntity>>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isAttached()) {
                    getView().onResult(0, errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(List<VehicleUnbindEntity> list, String msg) {
                if (isAttached()) {
                    getView().showUnbindVehicles(list);
                }
            }
        });
    }

    /**
     * 验证码发送
     *
     * @param context 上下文
     * @param phone   手机号
     * @param tvCode  验证码
     */
    public void sendVerificationCode(final Context context, final String phone, final TextView tvCode) {
        // Empty or malformed numbers re-enable tvCode and return without any message; the request
        // paths below do not touch tvCode.
        if (TextUtils.isEmpty(phone)) {
            tvCode.setEnabled(true);
            return;
        }
        if (!CommonUtils.isMobileNumber(phone)) {
            tvCode.setEnabled(true);
            return;
        }

        if (verifyApi == null) verifyApi = new AccountApiImpl();
        // The second argument is fixed at 2. Success alone triggers the message that a code was
        // sent; the response body is not read.
        AppApi.getInstance().subscribeWithLifecycle(verifyApi.checkAccountType(phone, 2),
                getView().getLifecycleProvider(), new BaseObserver<Object>(context, true) {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (isAttached()) {
                            getView().onResult(1, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(Object result, String msg) {
                        // The phone number goes through CommonUtils.maskPhoneNumber before it
                        // appears in both the view text and the toast.
                        String tipText = "我们已向 " + CommonUtils.maskPhoneNumber(phone) + " 发送验证码短信，请查看短信并输入验证码";
                        if (isAttached()) {
                            // The success tip is delivered through showUnbindError as well as
                            // through the toast below.
                            getView().showUnbindError(tipText);
                        }
                        ToastUtils.showToast(tipText);
                    }
                });
    }

    /**
     * 解绑设备
     *
     * @param context  上下文
     * @param userId   用户id
     * @param deviceId 设备id
     * @param vin      车辆标识码
     * @param phone    目标电话
     * @param code     短信验证码
     * @param register 是否已经注册
     */
    public void unbindDevice(Context context, String userId, String deviceId, String vin,
                             String phone, String code, int register) {
        // Only the two ids are checked; vin, phone, code and register go to verifyDevice as given.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(deviceId)) return;
        if (vehicleApi == null) vehicleApi = new VehicleApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(vehicleApi.verifyDevice(userId, deviceId, vin, phone, code, register),
                getView().getLifecycleProvider(), new BaseObserver<Object>(context, "提交中...") {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (isAttached()) {
                            getView().onResult(2, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(Object result, String msg) {
                        if (isAttached()) {
                            getView().showUnbindSuccess();
                        }
                        ToastUtils.showToast("设备解绑成功");
                    }
                });
    }

}

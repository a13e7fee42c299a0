/*
 * Binds a vehicle to a device for a user. It checks the ids and the VIN, disables the add button,
 * and sends the bind request with the VIN upper-cased. On failure the attached view gets the error
 * tagged 0, and on success it gets the confirm result; the button is re-enabled in both cases.
 */
package app.mall.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import app.api.AppApi;
import app.mall.order.ConfirmPresenter;
import app.net.http.BaseObserver;
import app.personal.api.VehicleApi;
import app.personal.api.impl.VehicleApiImpl;
import app.util.ToastUtils;

public class AddVehiclePresenter extends ConfirmPresenter {

    /**
     * Created lazily on first use; a value assigned before the first call is used instead of a new
     * VehicleApiImpl.
     */
    public VehicleApi vehicleApi;

    /**
     * 添加车辆
     *
     * @param context     上下文
     * @param userId      用户id
     * @param deviceId    设备id
     * @param vin         车辆识别码
     * @param plateNumber 车牌号
     * @param plateColor  车牌颜色
     */
    public void addVehicle(Context context, String userId, String deviceId, String vin, String plateNumber,
                           int plateColor, Button btnAdd) {
        // Missing ids end the call silently, before the button is disabled, so the button keeps
        // whatever state it had.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(deviceId)) return;
        if (TextUtils.isEmpty(vin)) {
            ToastUtils.showToast("请输入车辆识别码");
            return;
        }
        btnAdd.setEnabled(false);
        if (vehicleApi == null) vehicleApi = new VehicleApiImpl();
        // Upper-casing means "ab12" and "AB12" are sent as the same VIN.
        AppApi.getInstance().subscribeWithLifecycle(vehicleApi.bindDevice(userId, deviceId, vin.toUpperCase(), plateNumber, plateColor),
                getView().getLifecycleProvider(), new BaseObserver<Object>(context, "提交中...") {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (isAttached()) {
                            getView().onResult(0, errorCode, errorMsg);
                        }
                        btnAdd.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(Object result, String msg) {
                        if (isAttached()) {
                            getView().showConfirmResult();
                        }
                        ToastUtils.showToast("添加成功");
                        btnAdd.setEnabled(true);
                    }
                });
    }
}

/*
 * Drives three vehicle certification requests for a view: uploading a licence photo, submitting
 * the licence details, and binding a 17-character identification code and plate to a device. Each
 * method first checks its inputs and returns when they are missing, then creates its API object on
 * first use and keeps it in a public field for later calls. Each request is subscribed through
 * AppApi against the view's lifecycle provider, and each callback checks isAttached before it
 * touches the view. Failures go to onResult with a different first argument per operation: 0 for
 * upload, 1 for registration and 2 for binding.
 */
package app.mall.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.brimeza.estar.entity.common.UploadFileEntity;
import com.brimeza.estar.entity.personal.PicEntity;

import app.api.AppApi;
import app.mall.order.ProofUploadPresenter;
import app.net.http.BaseObserver;
import app.network.api.FileUploadApi;
import app.network.api.impl.FileUploadApiImpl;
import app.personal.api.VehicleApi;
import app.personal.api.impl.VehicleApiImpl;
import app.util.ToastUtils;
import personal.service2.CertificateApi;
import personal.service.impl2.CertificateApiImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆认证业务类
 */
public class VehiclePresenter extends ProofUploadPresenter {

    /**
     * Created by uploadPic on its first call and reused after that. Because the field is public,
     * an instance set here before the call is used instead.
     */
    public FileUploadApi uploadApi;
    public CertificateApi vehicleRegisterApi;
    public VehicleApi plateRecognizeApi;

    /**
     * 上传行驶证
     * @param context  上下文
     * @param userId   用户ID
     * @param file     文件
     */
    public void uploadPic(Activity context, String userId, PicEntity file) {
        // A blank user ID or a null picture ends the call with no request and no view callback.
        if (TextUtils.isEmpty(userId) || file == null) {
            return;
        }
        if (uploadApi == null) {
            uploadApi = new FileUploadApiImpl();
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);//用户ID
        params.put("type", "4");//行驶证

        // getView() is called here without an isAttached check, so the view must be attached when
        // this method runs. Only the callbacks below are guarded.
        AppApi.getInstance().subscribeWithLifecycle(uploadApi.uploadPicture(context, params, file), getView().getLifecycleProvider(),
                new BaseObserver<UploadFileEntity>() {
                    @Override
                    public void onSuccess(UploadFileEntity response, String info) {
                        // The isAttached check keeps a response that arrives after the view has
                        // detached from reaching it.
                        if (isAttached()) {
                            getView().showProofImage(response);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (isAttached()) {
                            getView().onResult(0, code, message);
                        }
                    }
                });
    }

    /**
     * 上传行驶证信息
     * @param userId        用户ID
     * @param serialNumber  机身号
     * @param vin           车辆识别码
     * @param plateNo       车牌号
     * @param plateColor    车牌颜色
     * @param vehicleType   车辆类型
     * @param brand         车辆品牌
     * @param model         车辆型号
     * @param engineNo      发动机号
     * @param registerDate  车辆注册时间
     * @param issueDate     发证时间
     * @param ownerName     车主姓名
     * @param address       车主住址
     */
    public void registerVehicle(String userId, String serialNumber, String vin, String plateNo, String plateColor,
                                String vehicleType, String brand, String model, String engineNo,
                                String registerDate, String issueDate, String ownerName, String address) {
        // Only the user ID is checked. The other twelve fields are passed through as given,
        // whether empty or not.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (vehicleRegisterApi == null) {
            vehicleRegisterApi = new CertificateApiImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(vehicleRegisterApi.submitVehicleLicense(userId, serialNumber, vin, plateNo,
                plateColor, vehicleType, brand, model, engineNo, registerDate, issueDate, ownerName, address),
                getView().getLifecycleProvider(), new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object response, String info) {
                        if (isAttached()) {
                            getView().showVehicleRegistered();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (isAttached()) {
                            // Code 1 marks a registration failure, which lets the view tell it
                            // apart from an upload failure (0) and a binding failure (2).
                            getView().onResult(1, code, message);
                        }
                    }
                });
    }

    /**
     * 车辆识别码绑定车牌
     * @param userId   用户ID
     * @param deviceNo 设备编号
     * @param vin      车辆识别码
     */
    public void recognizeVehicle(String userId, String deviceNo, String vin, String plateNo, int plateColor) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userId)) {
            return;
        }
        // The identification code must be exactly 17 characters. For example, a 16-character entry
        // shows the toast and sends nothing. isEmpty catches null before length is read.
        if (TextUtils.isEmpty(vin) || vin.length() != 17) {
            ToastUtils.showToast("请输入17位车辆识别码");
            return;
        }
        if (plateRecognizeApi == null) {
            plateRecognizeApi = new VehicleApiImpl();
        }

        // The code is upper-cased before it is sent, so "abc…" goes out as "ABC…". The plate and
        // the color are sent unchanged.
        AppApi.getInstance().subscribeWithLifecycle(plateRecognizeApi.bindDevice(userId, deviceNo, vin.toUpperCase(), plateNo, plateColor), getView().getLifecycleProvider(),
                new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object response, String info) {
                        // The toast shows even if the view has detached, because only the view
                        // call below is guarded.
                        ToastUtils.showToast("提交成功");
                        if (isAttached()) {
                            getView().showDeviceBound();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (isAttached()) {
                            getView().onResult(2, code, message);
                        }
                    }
                });
    }
}

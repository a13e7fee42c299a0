/*
 * Handles the vehicle certificate screen: it uploads a single photo as an attachment and submits
 * the full set of vehicle details, including the front, back and vehicle photo paths. Each request
 * uses a lazily created API, skips work when the user id is empty, and reports failures to the
 * attached view tagged 0 for uploads and 1 for the submission. A successful upload passes the file
 * entity to showAttachment. A successful submission shows a toast and calls showDetailSubmitted.
 */
package app.mall.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.brimeza.estar.entity.common.UploadFileEntity;
import com.brimeza.estar.entity.personal.PicEntity;

import app.api.AppApi;
import app.mall.order.AttachmentPresenter;
import app.net.http.BaseObserver;
import app.network.api.FileUploadApi;
import app.network.api.impl.FileUploadApiImpl;
import personal.service2.CertificateApi;
import personal.service.impl2.CertificateApiImpl;
import app.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class VehicleDetailPresenter extends AttachmentPresenter {

    /**
     * Both fields are created on first use; values assigned beforehand are kept.
     */
    public FileUploadApi uploadApi;
    public CertificateApi detailApi;

    /**
     * 车辆提交
     *
     * @param userId         用户id
     * @param frontPath      证照正面
     * @param backPath       证照反面
     * @param vehiclePath    车辆照片
     * @param vin            车辆识别代码
     * @param archiveNumber  档案编号
     * @param plateNumber    车牌号
     * @param plateColor     车牌颜色
     * @param plateColorText 车牌颜色描述
     * @param carTypeText    车辆类型描述
     * @param ownerNameText  所有人名称
     * @param owner          所有人
     */
    public void submitVehicleDetail(String userId, String frontPath, String backPath,
                                    String vehiclePath, String vin, String archiveNumber,
                                    String plateNumber, String plateColor, String plateColorText,
                                    String carTypeText, String ownerNameText, String owner) {

        // Only userId is checked; the photo paths and vehicle fields go to submitDriverLicense
        // unchanged, empty or not.
        if (TextUtils.isEmpty(userId)) return;
        if (detailApi == null) detailApi = new CertificateApiImpl();
        // The argument order must match submitDriverLicense exactly, because many parameters share
        // the String type and a swap would still compile.
        AppApi.getInstance().subscribeWithLifecycle(detailApi.submitDriverLicense(userId, frontPath, backPath, vehiclePath, vin, archiveNumber, plateNumber, plateColor, plateColorText, carTypeText, ownerNameText, owner), getView().getLifecycleProvider(), new BaseObserver<Object>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isAttached()) {
                    getView().onResult(1, errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(Object result, String msg) {
                ToastUtils.showToast("提交成功");
                if (isAttached()) {
                    getView().showDetailSubmitted();
                }
            }
        });
    }


    /**
     * 证件照上传
     *
     * @param context 上下文
     * @param userId  用户id
     * @param entity  图片实体
     */
    public void uploadVehiclePhoto(Activity context, String userId, PicEntity entity) {
        // Both the user id and the picture are required; if either is missing the call ends with
        // no feedback.
        if (TextUtils.isEmpty(userId) || entity == null) return;
        if (uploadApi == null) uploadApi = new FileUploadApiImpl();
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("userId", userId);
        // Unlike the upload in UserInfoPresenter, the type here is fixed at "3" rather than passed
        // in by the caller.
        mapParams.put("type", "3");
        AppApi.getInstance().subscribeWithLifecycle(uploadApi.uploadPicture(context, mapParams, entity), getView().getLifecycleProvider(), new BaseObserver<UploadFileEntity>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isAttached()) {
                    getView().onResult(0, errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(UploadFileEntity pointList, String msg) {
                if (isAttached()) {
                    getView().showAttachment(pointList);
                }
            }
        });
    }

}

/*
 * Handles two separate certificate requests. submitCert sends the applicant's form fields through
 * CertificateApi.submitIdCard. uploadPic posts one picture through FileUploadApi and returns the
 * uploaded file entity to the view. Each API object is created lazily on first use. The first
 * argument of onResult tells the two failures apart: 1 for the form submission and 0 for the
 * picture upload.
 */
package app.mall.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.brimeza.estar.entity.common.UploadFileEntity;
import com.brimeza.estar.entity.personal.PicEntity;

import app.api.AppApi;
import app.mall.order.UploadPresenter;
import app.net.http.BaseObserver;
import app.network.api.FileUploadApi;
import app.network.api.impl.FileUploadApiImpl;
import app.util.ToastUtils;
import personal.service2.CertificateApi;
import personal.service.impl2.CertificateApiImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * =====================================================================
 * <p>功能描述：证书上传Presenter</p>
 * =====================================================================
 */
public class CertificatePresenter extends UploadPresenter {
    /**
     * Used only by uploadPic. It is created there on the first call that has a user id and an
     * image.
     */
    public FileUploadApi uploadApi;
    /**
     * Used only by submitCert. It is created there on the first call that has a user id.
     */
    public CertificateApi certApi;

    /**
     * 提交证书
     * @param userId 用户id
     * @param idNum 身份证号
     * @param name 姓名
     * @param mobile 电话号码
     * @param signUpCircumstances 报名情况
     * @param vehicleType 车辆类型
     * @param bestLapNumber 最好趟数
     * @param signUpPosition 报名位置
     * @param highSpeedQualification 高速资质
     * @param higher 最高值
     * @param lost 输值
     * @param remark 备注
     */
    public void submitCert(String userId,String idNum, String name, String mobile, String signUpCircumstances,
                           String vehicleType, String bestLapNumber,String signUpPosition,String highSpeedQualification,
                           String higher,String lost,String remark){
        // Only the user id is checked, and an empty one returns with no view callback. Every other
        // field, empty or not, is forwarded to the server unchanged.
        if(TextUtils.isEmpty(userId)) return;
        if(certApi == null) certApi = new CertificateApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(certApi.submitIdCard(userId,idNum,name,mobile,signUpCircumstances,
                vehicleType,bestLapNumber,signUpPosition,highSpeedQualification,higher,
                lost,remark),getView().getLifecycleProvider(), new BaseObserver<Object>() {
            @Override
            public void onFailure(int responseCode, String message) {
                if(isAttached()) getView().onResult(1,responseCode, message);
            }
            @Override
            public void onSuccess(Object arg, String message) {
                // The success toast is shown even when the view has detached, because only the
                // view call is guarded.
                if(isAttached()) getView().showUploadProgress();
                ToastUtils.showToast("提交成功");
            }
        });
    }

    /**
     * 上传图片
     * @param activity activity
     * @param userId 用户id
     * @param isFront 随上传结果回传给视图的标记
     * @param imageEntity 上传图片实体
     */
    public void uploadPic(Activity activity, String userId, boolean isFront, PicEntity imageEntity){
        // A missing user id or image ends the call with no callback to the view.
        if(TextUtils.isEmpty(userId) || imageEntity == null) return;
        if(uploadApi == null) uploadApi = new FileUploadApiImpl();
        Map<String, String> params = new HashMap<>();
        params.put("userId",userId);
        // The fixed type value "2" is sent in the form parameters with every picture upload from
        // this method.
        params.put("type","2");
        AppApi.getInstance().subscribeWithLifecycle(uploadApi.uploadPicture(activity,params,imageEntity),
                getView().getLifecycleProvider(), new BaseObserver<UploadFileEntity>() {
                    @Override
                    public void onFailure(int responseCode, String message) {
                        if(isAttached()) getView().onResult(0,responseCode, message);
                    }

                    @Override
                    public void onSuccess(UploadFileEntity fileEntity, String message) {
                        // isFront is captured from the call and handed back unchanged, so the view
                        // can tell which upload a result belongs to.
                        if(isAttached()) getView().showUploadResult(isFront,fileEntity);
                    }
                });
    }
}

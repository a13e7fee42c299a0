/*
 * Updates a user's nickname and uploads a user picture, each through its own lazily created API.
 * Both report failures to the attached view with a tag, 1 for the profile update and 0 for the
 * upload, and both show the same success toast. The upload builds its observer with the context
 * and a "上传中..." text, then hands the returned file entity to the view.
 */
package app.mall.presenter;

import android.app.Activity;

import com.brimeza.estar.entity.common.UploadFileEntity;
import com.brimeza.estar.entity.personal.PicEntity;

import app.api.AppApi;
import app.mall.order.FileUploadPresenter;
import app.net.http.BaseObserver;
import app.network.api.FileUploadApi;
import app.network.api.impl.FileUploadApiImpl;
import personal.service2.OnlineServiceApi;
import personal.service.impl2.OnlineServiceApiImpl;
import app.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class UserInfoPresenter extends FileUploadPresenter {

    public OnlineServiceApi userApi;
    public FileUploadApi uploadApi;

    /**
     * 用户信息提交
     *
     * @param userId       用户id
     * @param userNickName 昵称
     */
    public void updateUserInfo(String userId, String userNickName) {
        if (userApi == null) userApi = new OnlineServiceApiImpl();
        // Only the nickname comes from the caller; the two trailing arguments are always sent as
        // empty strings, and userId is passed on without an emptiness check.
        AppApi.getInstance().subscribeWithLifecycle(userApi.updateUserInfo(userId, userNickName, "", ""), getView().getLifecycleProvider(), new BaseObserver<Object>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isAttached()) {
                    getView().onResult(1, errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(Object result1, String msg) {
                if (isAttached()) {
                    getView().showUploadComplete();
                }
                ToastUtils.showToast("修改成功");
            }
        });
    }

    /**
     * 图片上传
     *
     * @param context 上下文
     * @param userId  用户id
     * @param entity  图片实体
     * @param type    图片类型
     */
    public void uploadPicture(Activity context, String userId, PicEntity entity, int type) {
        // Only a null entity stops the upload; userId and type are not checked.
        if (entity == null) return;
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("userId", userId);
        // The int type travels as a string form field next to userId, e.g. 2 becomes "2".
        mapParams.put("type", type + "");
        if (uploadApi == null) uploadApi = new FileUploadApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(uploadApi.uploadPicture(context, mapParams, entity), getView().getLifecycleProvider(), new BaseObserver<UploadFileEntity>(context, "上传中...") {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isAttached()) {
                    getView().onResult(0, errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(UploadFileEntity pointList, String msg) {
                if (isAttached()) {
                    getView().showUploadedFile(pointList);
                }
                // The toast shows whether or not the view is still attached.
                ToastUtils.showToast("修改成功");
            }
        });
    }
}

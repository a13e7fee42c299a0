/*
 * Saves a user's address (receiver, phone, detailed address and type) through MallApi.saveAddress.
 * Empty required fields are reported to the view. A phone number that fails
 * CommonUtils.isMobileNumber only raises a toast and never reaches the view. A successful save is
 * reported through showCancelSuccess.
 */
package app.mall.presenter;

import android.text.TextUtils;

import app.api.AppApi;
import app.mall.order.CancelPresenter;
import app.net.http.BaseObserver;
import app.util.CommonUtils;
import app.util.ToastUtils;
import personal.service2.MallApi;
import personal.service.impl2.MallApiImpl;

/**
 * =====================================================================
 * <p>功能描述：地址提交Presenter</p>
 * =====================================================================
 */
public class CallbackPresenter extends CancelPresenter {
    /**
     * Created on the first request that passes both checks, and reused for later requests.
     */
    public MallApi callbackApi;
    /**
     * 提交数据到服务器
     * @param userId 用户id
     * @param receiver 收件人
     * @param mobile 电话号码
     * @param detailed 详细地址
     * @param type 地址类型
     */
    public void submitCallbackRequest(String userId, String receiver, String mobile, String detailed, int type){
        // The integer type is not validated. Only the four strings must be non-empty, and the
        // first gap ends the call with responseCode -1.
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(receiver) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(detailed)){
            if(isAttached()) getView().onResult(0,-1,"有必填参数为空");
            return;
        }
        // The format check runs only after the empty check passes. This failure shows a toast but
        // does not call onResult, so the view gets no result callback.
        if(!CommonUtils.isMobileNumber(mobile)){
            ToastUtils.showToast("请输入正确的电话号码");
            return;
        }
        if(callbackApi == null) callbackApi = new MallApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(callbackApi.saveAddress(userId, receiver, mobile, detailed, type),
                getView().getLifecycleProvider(), new BaseObserver<Object>() {
                    @Override
                    public void onFailure(int responseCode, String message) {
                        if(isAttached()) getView().onResult(0,responseCode, message);
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        if(isAttached()) getView().showCancelSuccess();
                    }
                });
    }
}

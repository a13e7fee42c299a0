/*
 * Binds a mobile number to the user's account through AccountApi.bindMobile, after checking that
 * the number and the verification code are both non-empty. The result goes back to the view only
 * while it is still attached: failures go to onResult, and success goes to showCommentSuccess.
 */
package app.mall.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.account.api.AccountApi;
import app.account.api.impl.AccountApiImpl;
import app.api.AppApi;
import app.mall.order.OrderCommentPresenter;
import app.net.http.BaseObserver;

/**
 * =====================================================================
 * <p>功能描述：账户绑定手机号Presenter</p>
 * =====================================================================
 */
public class AccountBindPresenter extends OrderCommentPresenter {
    /**
     * Created on the first bindAccount call that passes validation. Because it is public, an
     * instance assigned before that call is used instead.
     */
    public AccountApi bindApi;
    /**
     * 绑定手机号
     * @param context 上下文
     * @param mobile 手机号码
     * @param authCode 验证码
     */
    public void bindAccount(Context context,String mobile,String authCode){
        // When either value is empty, no request is made and the view gets responseCode -1 with a
        // required-field message.
        if(TextUtils.isEmpty(mobile) || TextUtils.isEmpty(authCode)){
            if(isAttached()) getView().onResult(0,-1,"有必填参数为空");
            return;
        }
        if(bindApi == null) bindApi = new AccountApiImpl();
        // The view's lifecycle provider is passed along with the request, so the subscription is
        // tied to the view's lifecycle.
        AppApi.getInstance().subscribeWithLifecycle(bindApi.bindMobile(mobile,authCode), getView().getLifecycleProvider(),
                new BaseObserver<Object>(context,true,false) {
                    @Override
                    public void onFailure(int responseCode, String message) {
                        if(isAttached()) getView().onResult(0,responseCode, message);
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        if(isAttached()) getView().showCommentSuccess();
                    }
                });
    }
}

/*
 * Requests a mobile verification entity for a validated phone number through a lazily created
 * AccountApi, subscribing through AppApi bound to the view's lifecycle. The button is disabled for
 * the request and re-enabled on both outcomes. Success passes the VerifyMobileEntity to
 * showVerifyMobile, and failure reports onResult with tag 0.
 */
package app.account.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.brimeza.estar.entity.common.VerifyMobileEntity;

import app.account.api.AccountApi;
import app.account.api.impl.AccountApiImpl;
import app.api.AppApi;
import app.net.http.BaseObserver;
import app.user.auth.VerifyMobilePresenter;
import app.util.CommonUtils;
import app.util.ToastUtils;

/**
 * 短信验证码获取
 */
public class SmsVerifyPresenter extends VerifyMobilePresenter {
    /**
     * 身份认证契约接口
     */
    public AccountApi authModel;

    /**
     * @param context 上下文
     * @param mobile  手机号码
     */
    public void requestVerifyCode(Context context, String mobile, final Button button) {
        /*-------判断输入手机号码的合理性--------*/
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        /*-------判断输入手机号码的合理性--------*/
        if (!CommonUtils.isMobileNumber(mobile)) {
            ToastUtils.showToast("请输入正确的手机号码");
            return;
        }
        // Invalid numbers return before this point, so the button is disabled only when a request
        // is actually sent.
        button.setEnabled(false);
        if (null == this.authModel) {
            this.authModel = new AccountApiImpl();
        }
        // Unlike the other presenters, this calls getMobileVerification and receives a typed
        // VerifyMobileEntity, so no JSON round-trip is needed.
        AppApi.getInstance().subscribeWithLifecycle(this.authModel.getMobileVerification(mobile),
                this.getView().getLifecycleProvider(), new BaseObserver<VerifyMobileEntity>(context, "") {
            @Override
            public void onFailure(int code, String message) {
                if (SmsVerifyPresenter.this.isViewAttached()) {
                    SmsVerifyPresenter.this.getView().onResult(0, code, message);
                }
                // Re-enabled outside the attachment check, because the button is captured
                // directly.
                button.setEnabled(true);
            }

            @Override
            public void onSuccess(VerifyMobileEntity result, String message) {
                if (SmsVerifyPresenter.this.isViewAttached()) {
                    SmsVerifyPresenter.this.getView().showVerifyMobile(result);
                }
                button.setEnabled(true);
            }
        });
    }
}

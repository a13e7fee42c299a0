/*
 * Drives a two-step phone flow. sendSmsCode validates a number and calls checkAccountType;
 * verifyMobileCode then validates the number and code and submits them, with a token, through
 * changeMobile. Both methods share a lazily created AccountApi and subscribe through AppApi, bound
 * to the view's lifecycle. Failures reach the view as onResult with tag 0 or 2; successes call
 * hideLoading or showRegisterSuccess. sendSmsCode disables its trigger view itself and re-enables
 * it when the request finishes, whatever the outcome.
 */
package app.account.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import app.account.api.AccountApi;
import app.account.api.impl.AccountApiImpl;
import app.api.AppApi;
import app.net.http.BaseObserver;
import app.user.auth.RegisterPresenter;
import app.util.CommonUtils;
import app.util.ToastUtils;

/**
 * 忘记密码
 */
public class ForgetPasswordPresenter extends RegisterPresenter {
    /**
     * 身份认证契约接口
     */
    public AccountApi authModel;

    /**
     * 验证码获取
     *
     * @param context   上下文
     * @param mobileNum 手机号码
     * @param showLoad  是否显示dialog
     * @param view      验证码获取
     */
    public void sendSmsCode(Context context, String mobileNum, TextView view, boolean showLoad) {
        // Invalid input returns before the view is disabled, so nothing needs re-enabling on these
        // paths.
        if (TextUtils.isEmpty(mobileNum)) {
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        if (!CommonUtils.isMobileNumber(mobileNum)) {
            ToastUtils.showToast("请输入正确的手机号码");
            return;
        }
        // Disabled only after the input passes, so repeat taps are blocked while the request is in
        // flight.
        view.setEnabled(false);
        if (null == this.authModel) {
            this.authModel = new AccountApiImpl();
        }
        // showLoad is passed unchanged as BaseObserver's third argument, and the account type is
        // the fixed value 2.
        AppApi.getInstance().subscribeWithLifecycle(this.authModel.checkAccountType(mobileNum,
                2), this.getView().getLifecycleProvider(),
                new BaseObserver<Object>(context, true,showLoad) {
                    @Override
                    public void onFailure(int code, String message) {
                        if (ForgetPasswordPresenter.this.isViewAttached()) {
                            ForgetPasswordPresenter.this.getView().onResult(
                                    0, code, message);
                        }
                        // Re-enabled outside the attachment check, because the TextView is
                        // captured directly rather than reached through the view.
                        view.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(Object result, String message) {
                        if (ForgetPasswordPresenter.this.isViewAttached()) {
                            ForgetPasswordPresenter.this.getView().hideLoading();
                        }
                        ToastUtils.showToast("验证码已发送！");
                        // Re-enabled right after success, so the trigger can be tapped again at
                        // once.
                        view.setEnabled(true);
                    }
                });
    }

    /**
     * 校验手机验证码
     *
     * @param token     密钥
     * @param mobileNum 手机号码
     * @param smsCode   验证码
     */
    public void verifyMobileCode(String token, String mobileNum, String smsCode) {
        if (TextUtils.isEmpty(mobileNum)) {
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        if (!CommonUtils.isMobileNumber(mobileNum)) {
            ToastUtils.showToast("请输入正确的手机号码");
            return;
        }
        /*-------判断短信验证码的合理性--------*/
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        if (null == this.authModel) {
            this.authModel = new AccountApiImpl();
        }
        // The token is passed through unchecked; only the number and the code are validated above.
        // Unlike sendSmsCode, this method never disables a view.
        AppApi.getInstance().subscribeWithLifecycle(this.authModel.changeMobile(token, mobileNum,
                smsCode), this.getView().getLifecycleProvider(), new BaseObserver<Object>() {
            @Override
            public void onFailure(int code, String message) {
                if (ForgetPasswordPresenter.this.isViewAttached()) {
                    // Tag 2 separates this verification failure from tag 0, the SMS failure.
                    ForgetPasswordPresenter.this.getView().onResult(
                            2, code, message);
                }
            }

            @Override
            public void onSuccess(Object result, String message) {
                if (ForgetPasswordPresenter.this.isViewAttached()) {
                    ForgetPasswordPresenter.this.getView().showRegisterSuccess();
                }
            }
        });
    }

}

/*
 * Account login presenter built around a phone number and a verification code. Each public method
 * checks its inputs in order, shows a toast and returns at the first failed check, then creates
 * the account API if needed and subscribes through AppApi on the view's lifecycle provider.
 * Failures go to the view's shared onResult with a request tag, 0 for the code request and 1 for
 * login, so one callback can tell the two calls apart. The callbacks touch the view only while it
 * is still attached.
 */
package app.account.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import app.account.api.AccountApi;
import app.account.api.impl.AccountApiImpl;
import app.api.AppApi;
import app.net.http.BaseObserver;
import app.user.auth.LogoutPresenter;
import app.util.CommonUtils;
import app.util.ToastUtils;

public class LoginPresenter2 extends LogoutPresenter {
    /**
     * Public, so a caller may assign an implementation beforehand; otherwise either method creates
     * it on first use and later calls reuse it.
     */
    public AccountApi model;

    /**
     * 发送验证码
     */
    public void sendVerifyCode(Context context, String phone, String code, TextView tvSendCode, boolean showLoading) {
        // Each early return re-enables the send button so the user can tap it again.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号码");
            tvSendCode.setEnabled(true);
            return;
        }
        if (!CommonUtils.isMobileNumber(phone)) {
            ToastUtils.showToast("请输入正确的手机号码");
            tvSendCode.setEnabled(true);
            return;
        }

        if (model == null) {
            model = new AccountApiImpl();
        }

        // The observer gets the caller's context and showLoading flag, unlike login, which uses
        // the no-argument observer; the number is passed through as is.
        AppApi.getInstance().subscribeWithLifecycle(model.checkAccountType(phone, 2),
                getView().getLifecycleProvider(),
                new BaseObserver<Object>(context, true, showLoading) {
                    @Override
                    public void onFailure(int code, String message) {
                        // Tag 0 marks a failure of the code request in the view's shared onResult.
                        if (isViewAttached()) {
                            getView().onResult(0, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(Object o, String message) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                        // This toast sits outside the attachment check, so it still shows after
                        // the view has detached.
                        ToastUtils.showToast("验证码已发送！");
                    }
                });
    }

    /**
     * Checks run in order: phone present, phone format, code present. Only the first failing check
     * is reported.
     */
    public void login(Context context, String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        if (!CommonUtils.isMobileNumber(phone)) {
            ToastUtils.showToast("请输入正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }

        if (model == null) {
            model = new AccountApiImpl();
        }

        AppApi.getInstance().subscribeWithLifecycle(model.checkVerificationCode(phone, code),
                getView().getLifecycleProvider(),
                new BaseObserver<Object>() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (isViewAttached()) {
                            // Tag 1 marks a login failure.
                            getView().onResult(1, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(Object o, String message) {
                        if (isViewAttached()) {
                            getView().showLogoutSuccess();
                        }
                    }
                });
    }
}

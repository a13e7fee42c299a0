/*
 * Validates a change-password screen's input and sends two requests through a lazily created
 * AccountApi: checkAccountType for the SMS code step, and resetPassword for the change itself.
 * Both calls subscribe through AppApi, bound to the view's lifecycle provider. Results go back to
 * the view as onResult with tag 0 or 1, as hideLoading, or as showResetSuccess. When local
 * validation fails, each method re-enables the button or TextView it was given, which keeps it
 * usable if the caller disabled it on tap.
 */
package app.account.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import app.account.api.AccountApi;
import app.account.api.impl.AccountApiImpl;
import app.api.AppApi;
import app.net.http.BaseObserver;
import app.user.auth.ResetPasswordPresenter;
import app.util.CommonUtils;
import app.util.ToastUtils;

/**
 * 修改登录密码
 */
public class ChangePasswordPresenter extends ResetPasswordPresenter {
    /**
     * 身份认证契约接口
     */
    public AccountApi authModel;

    /**
     * 验证码获取
     *
     * @param context   上下文
     * @param mobileNum 手机号码
     * @param view      验证码获取
     */
    public void sendSmsCode(Context context, String mobileNum, TextView view) {
        // An empty or null number stops here with a toast. The view is set enabled so the user can
        // tap again.
        if (TextUtils.isEmpty(mobileNum)) {
            ToastUtils.showToast("请输入手机号码");
            view.setEnabled(true);
            return;
        }
        if (!CommonUtils.isMobileNumber(mobileNum)) {
            ToastUtils.showToast("请输入正确的手机号码");
            view.setEnabled(true);
            return;
        }
        // authModel is public and created lazily on first use, so a value assigned from outside is
        // kept. Both methods repeat this check because either may run first.
        if (null == this.authModel) {
            this.authModel = new AccountApiImpl();
        }
        // The account type argument is the fixed value 2. getView() is called without an
        // isViewAttached check, so a view must be attached when this method is called.
        AppApi.getInstance().subscribeWithLifecycle(this.authModel.checkAccountType(mobileNum,
                2), this.getView().getLifecycleProvider(),
                new BaseObserver<Object>(context, true, false) {
                    @Override
                    public void onFailure(int code, String message) {
                        // Callbacks can arrive after the view has detached, hence the attachment
                        // check. Tag 0 tells the view the failure came from the SMS step.
                        if (ChangePasswordPresenter.this.isViewAttached()) {
                            ChangePasswordPresenter.this.getView().onResult(
                                    0, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(Object result, String message) {
                        if (ChangePasswordPresenter.this.isViewAttached()) {
                            ChangePasswordPresenter.this.getView().hideLoading();
                        }
                        // The toast is shown even when the view has already detached.
                        ToastUtils.showToast("验证码已发送！");
                    }
                });
    }

    /**
     * 修改密码方法
     *
     * @param context   上下文
     * @param inputMoble 添加的手机号
     * @param moble     验证手机号
     * @param pwdOne    第一次密码
     * @param pwdTwo    第二次密码
     * @param smsCode   短信验证码
     */
    public void changePassword(
            Context context, String inputMoble, String moble, String pwdOne,
            String pwdTwo, String smsCode, Button button) {
        /*-------判断第一次输入密码的合理性--------*/
        if (TextUtils.isEmpty(pwdOne)) {
            // Checks run in order: first password, second password, equality, length, then SMS
            // code. The first failure shows its toast, re-enables the button and stops.
            ToastUtils.showToast("请输入新密码");
            button.setEnabled(true);
            return;
        }
        /*-------判断第二次输入密码的合理性--------*/
        if (TextUtils.isEmpty(pwdTwo)) {
            ToastUtils.showToast("请确认新密码");
            button.setEnabled(true);
            return;
        }
        /*-------判断两次密码的是否相同--------*/
        if (!pwdOne.equals(pwdTwo)) {
            ToastUtils.showToast("两次输入的密码不一致，请重新设置");
            button.setEnabled(true);
            return;
        }
        /*-------判断两次密码的长度是否为六位--------*/
        if (pwdOne.length() != 6) {
            // Only exactly 6 characters pass; for example, 5 or 8 characters are rejected. Because
            // the two entries are already known to be equal, measuring pwdOne covers both.
            ToastUtils.showToast("您设置6位登录密码");
            button.setEnabled(true);
            return;
        }
        /*-------判断验证码的合理性--------*/
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showToast("请输入验证码");
            button.setEnabled(true);
            return;
        }
        if (null == this.authModel) {
            this.authModel = new AccountApiImpl();
        }
        // pwdTwo is not sent, since the equality check has already been done. Both the entered
        // number and the verified number are passed to resetPassword.
        AppApi.getInstance().subscribeWithLifecycle(this.authModel.resetPassword(
                inputMoble, moble, pwdOne, smsCode), this.getView().getLifecycleProvider(),
                new BaseObserver<Object>() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (ChangePasswordPresenter.this.isViewAttached()) {
                            // Tag 1 marks a failure of the password change, as distinct from the
                            // SMS step's tag 0.
                            ChangePasswordPresenter.this.getView().onResult(
                                    1, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(Object result, String message) {
                        ToastUtils.showToast("修改成功");
                        if (ChangePasswordPresenter.this.isViewAttached()) {
                            ChangePasswordPresenter.this.getView().showResetSuccess();
                        }
                    }
                });
    }
}

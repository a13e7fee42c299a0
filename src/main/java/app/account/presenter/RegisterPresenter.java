/*
 * Runs account registration. sendSmsCode validates a number and calls checkAccountType. register
 * validates the number, code, both passwords and agreement before calling registerAccount. Both
 * methods use a lazily created AccountApi and subscribe through AppApi, bound to the view's
 * lifecycle. On success the new PersonalUserEntity is cached under loginByPersonalKey and passed
 * to showAuthResult; failures reach onResult with tag 0 or 1. Trigger views are disabled while a
 * request runs and re-enabled on each network outcome.
 */
package app.account.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.brimeza.library.entity.PersonalUserEntity;

import app.account.api.AccountApi;
import app.account.api.impl.AccountApiImpl;
import app.api.AppApi;
import app.net.http.BaseObserver;
import app.user.auth.PersonalAuthPresenter;
import app.util.CacheUtils;
import app.util.CommonUtils;
import app.util.ToastUtils;

/**
 * 账号注册
 */
public class RegisterPresenter extends PersonalAuthPresenter {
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
        // The view is set enabled even on an early return, which keeps it usable if the caller
        // disabled it on tap.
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
        // Disabled only once the number is valid, to block repeat requests while one is in flight.
        view.setEnabled(false);
        if (null == this.authModel) {
            this.authModel = new AccountApiImpl();
        }
        // The account type argument is the fixed value 2.
        AppApi.getInstance().subscribeWithLifecycle(this.authModel.checkAccountType(mobileNum,
                2), this.getView().getLifecycleProvider(),
                new BaseObserver<Object>(context, true) {
                    @Override
                    public void onFailure(int code, String message) {
                        if (RegisterPresenter.this.isViewAttached()) {
                            RegisterPresenter.this.getView().onResult(
                                    0, code, message);
                        }
                        view.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(Object result, String message) {
                        if (RegisterPresenter.this.isViewAttached()) {
                            RegisterPresenter.this.getView().hideLoading();
                        }
                        // Enabled again straight after success, alongside the success toast.
                        view.setEnabled(true);
                        ToastUtils.showToast("验证码已发送！");
                    }
                });
    }

    /**
     * @param context   上下文
     * @param mobileNum 注册手机号
     * @param pwdOne    注册第一次输入密码
     * @param pwdTwo    注册第二次输入密码
     * @param smsCode   短信验证码
     * @param isAgree   是否已同意用户服务协议
     */
    public void register(
            Context context, String mobileNum, String pwdOne, String pwdTwo, String smsCode, boolean isAgree, Button button) {
        /*-------判断输入手机号码的合理性--------*/
        if (TextUtils.isEmpty(mobileNum)) {
            // Checks run in order: number, code, first password, second password, match,
            // agreement. The first failure shows its toast and stops. Only the number's presence
            // is checked here, not its format.
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        /*-------判断验证码的合理性--------*/
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        /*-------判断第一次输入密码的合理性--------*/
        if (TextUtils.isEmpty(pwdOne)) {
            ToastUtils.showToast("请输入登录密码");
            return;
        }
        /*-------判断第二次输入密码的合理性--------*/
        if (TextUtils.isEmpty(pwdTwo)) {
            ToastUtils.showToast("请再次输入新密码");
            return;
        }
        /*-------判断两次密码的是否相同--------*/
        if (!pwdOne.equals(pwdTwo)) {
            ToastUtils.showToast("两次输入的密码不一致，请重新设置");
            return;
        }
        /*-------此处需验证用户是否已经同意用户协议--------*/
        if (!isAgree) {
            ToastUtils.showToast("请阅读并同意《用户服务协议》与《隐私政策》");
            return;
        }
        // Disabled only once all checks pass; both callbacks below re-enable it.
        button.setEnabled(false);
        if (null == this.authModel) {
            this.authModel = new AccountApiImpl();
        }
        // pwdTwo is dropped after the match check, so only pwdOne is sent.
        AppApi.getInstance().subscribeWithLifecycle(this.authModel.registerAccount(
                mobileNum, pwdOne, smsCode), this.getView().getLifecycleProvider(),
                new BaseObserver<PersonalUserEntity>() {
                    @Override
                    public void onSuccess(PersonalUserEntity result, String message) {
                        ToastUtils.showToast("注册成功");
                        // The registered user is cached as the personal login, but, unlike the
                        // login presenters, no loginVersionKey is written here.
                        CacheUtils.saveObject(context, "loginByPersonalKey", result);
                        button.setEnabled(true);
                        if (RegisterPresenter.this.isViewAttached()) {
                            RegisterPresenter.this.getView().showAuthResult(result);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (RegisterPresenter.this.isViewAttached()) {
                            // Tag 1 marks a registration failure, and tag 0 an SMS failure.
                            RegisterPresenter.this.getView().onResult(
                                    1, code, message);
                        }
                        button.setEnabled(true);
                    }
                });
    }
}

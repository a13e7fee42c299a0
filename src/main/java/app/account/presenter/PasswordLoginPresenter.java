/*
 * Serves a personal-user login screen. sendSmsCode validates a number and calls checkAccountType.
 * loginWithPassword validates the number and the password or code, then calls login with the fixed
 * value 2 and the mode flag. Both methods use a lazily created AccountApi and subscribe through
 * AppApi, bound to the view's lifecycle. A successful login is converted into a
 * PersonalUserEntity, shown on the view, and cached under loginByPersonalKey with loginVersionKey
 * set to true.
 */
package app.account.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brimeza.library.entity.PersonalUserEntity;

import app.account.api.AccountApi;
import app.account.api.impl.AccountApiImpl;
import app.api.AppApi;
import app.net.http.BaseObserver;
import app.user.auth.PersonalInfoPresenter;
import app.util.CacheUtils;
import app.util.CommonUtils;
import app.util.ToastUtils;

/**
 * 用户登录
 **/
public class PasswordLoginPresenter extends PersonalInfoPresenter {
    /**
     * 身份认证契约接口
     */
    public AccountApi authModel;

    /**
     * 验证码获取
     *
     * @param context 上下文
     * @param moble   验证哪个手机号留存
     * @param view    验证码发送
     */
    public void sendSmsCode(Context context, String moble, TextView view) {
        // Validation failures return before the view is disabled.
        if (TextUtils.isEmpty(moble)) {
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        if (!CommonUtils.isMobileNumber(moble)) {
            ToastUtils.showToast("请输入正确的手机号码");
            return;
        }
        view.setEnabled(false);
        if (null == this.authModel) {
            this.authModel = new AccountApiImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(this.authModel.checkAccountType(moble,
                2), this.getView().getLifecycleProvider(),
                new BaseObserver<Object>(context, true, false) {
                    @Override
                    public void onFailure(int code, String message) {
                        // Re-enabled before the attachment check, so the trigger works again even
                        // after the view has detached.
                        view.setEnabled(true);
                        if (PasswordLoginPresenter.this.isViewAttached()) {
                            // Tag 1 marks an SMS failure here, while tag 0 is used for login
                            // failures below.
                            PasswordLoginPresenter.this.getView()
                                    .onResult(1, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(Object result, String message) {
                        if (PasswordLoginPresenter.this.isViewAttached()) {
                            PasswordLoginPresenter.this.getView().hideLoading();
                        }
                        ToastUtils.showToast("验证码已发送！");
                    }
                });
    }

    /**
     * 密码登录
     *
     * @param context    上下文
     * @param loginMobie 登录输入的手机号
     * @param pwdOrCode  输入的密码或验证码
     * @param verifyCode 留存的验证code值
     * @param isCodeOuth 是否使用密码登录
     * @param view       登录点击view
     */
    public void loginWithPassword(
            Context context, String loginMobie, String pwdOrCode, String verifyCode, boolean isCodeOuth, Button view) {
        /*-------判断输入手机号码的合理性--------*/
        if (TextUtils.isEmpty(loginMobie)) {
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        /*-------判断输入手机号码的合理性--------*/
        if (!CommonUtils.isMobileNumber(loginMobie)) {
            ToastUtils.showToast("请输入正确的手机号码");
            return;
        }
        /*-------判断输入密码的合理性--------*/
        if (TextUtils.isEmpty(pwdOrCode)) {
            // isCodeOuth true means a password was expected, so the prompt matches the login mode.
            if (isCodeOuth) {
                ToastUtils.showToast("请输入登录密码");
            } else {
                ToastUtils.showToast("请输入验证码");
            }
            return;
        }
        // Disabled only after all checks pass; both callbacks re-enable it.
        view.setEnabled(false);
        if (null == this.authModel) {
            this.authModel = new AccountApiImpl();
        }
        // Always passes the fixed value 2, which LoginPresenter sends for personal users, and the
        // success path parses only a PersonalUserEntity.
        AppApi.getInstance().subscribeWithLifecycle(this.authModel.login(
                loginMobie, pwdOrCode, verifyCode, 2, isCodeOuth),
                this.getView().getLifecycleProvider(), new BaseObserver<Object>(context, "登录中...", false) {
                    @Override
                    public void onFailure(int code, String message) {
                        if (PasswordLoginPresenter.this.isViewAttached()) {
                            PasswordLoginPresenter.this.getView().onResult(
                                    0, code, message);
                        }
                        view.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(Object result, String message) {
                        /*----------处理登录之后的数据存储---------*/
                        Gson gson = new Gson();
                        // Round-trips the untyped result through JSON to obtain a typed
                        // PersonalUserEntity.
                        String resp = gson.toJson(result);
                        PersonalUserEntity info = gson.fromJson(resp, PersonalUserEntity.class);
                        if (PasswordLoginPresenter.this.isViewAttached()) {
                            PasswordLoginPresenter.this.getView().showPersonalInfo(info);
                        }
                        // Uses the same cache keys and flag value as a personal login in
                        // LoginPresenter, so both screens leave the same stored state.
                        CacheUtils.saveObject(context, "loginByPersonalKey", info);
                        CacheUtils.saveBoolean(context, "loginVersionKey", true);
                        view.setEnabled(true);
                        ToastUtils.showToast("登录成功");
                    }
                });
    }
}

/*
 * Handles three login requests through a lazily created AccountApi, each bound to the view's
 * lifecycle: requesting an SMS code, logging in with a code as a personal user, and logging in
 * with a password or code as a personal or enterprise user. On success the returned user is shown
 * on the view and cached through CacheUtils under a personal or enterprise key. A loginVersionKey
 * flag is cached with it and is true for personal logins. Failures reach onResult with tags 0, 2
 * and 1 respectively.
 */
package app.account.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.google.gson.Gson;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.entity.PersonalUserEntity;

import app.account.api.AccountApi;
import app.account.api.impl.AccountApiImpl;
import app.api.AppApi;
import app.net.http.BaseObserver;
import app.user.auth.UserInfoPresenter;
import app.util.CacheUtils;
import app.util.CommonUtils;
import app.util.LogUtils;
import app.util.ToastUtils;

/**
 * 验证码获取
 */
public class LoginPresenter extends UserInfoPresenter {
    /**
     * 身份认证契约接口
     */
    public AccountApi authModel;

    /**
     * 发送验证码
     *
     * @param context    上下文
     * @param loginMoble 登录手机号
     */
    public void sendSmsCode(Context context, String loginMoble, int uid) {
        // No input checks here: loginMoble and uid go to checkAccountType as given.
        if (null == this.authModel) {
            this.authModel = new AccountApiImpl();
        }
        // uid is passed as the account type argument, where the other presenters pass a fixed 2.
        AppApi.getInstance().subscribeWithLifecycle(this.authModel.checkAccountType(loginMoble, uid),
                this.getView().getLifecycleProvider(), new BaseObserver<Object>(context, true) {
                    @Override
                    public void onFailure(int code, String message) {
                        if (LoginPresenter.this.isViewAttached()) {
                            LoginPresenter.this.getView().onResult(0, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(Object result, String message) {
                        if (LoginPresenter.this.isViewAttached()) {
                            LoginPresenter.this.getView().hideLoading();
                        }
                        ToastUtils.showToast("验证码已发送！");
                    }
                });
    }

    /**
     * 使用验证码登录
     *
     * @param context       上下文
     * @param loginMoble    手机号码
     * @param verifyCode    手机验证码获取码
     * @param verifyCodeMsg 验证码消息
     */
    public void loginWithCode(Context context, String loginMoble, String verifyCode, String verifyCodeMsg, boolean isChecked) {
        /*-------判断输入验证码的合理性--------*/
        if (TextUtils.isEmpty(loginMoble) || TextUtils.isEmpty(verifyCode)) {
            // Returns silently, with no toast, when either field is empty. verifyCodeMsg is not
            // checked.
            return;
        }
        if (null == this.authModel) {
            this.authModel = new AccountApiImpl();
        }
        // isChecked is forwarded to loginPersonal rather than checked locally, unlike in
        // loginWithPassword.
        AppApi.getInstance().subscribeWithLifecycle(this.authModel.loginPersonal(
                loginMoble, verifyCode, verifyCodeMsg, isChecked), this.getView().getLifecycleProvider(),
                new BaseObserver<PersonalUserEntity>(context, true) {
                    @Override
                    public void onFailure(int code, String message) {
                        if (LoginPresenter.this.isViewAttached()) {
                            // Tag 2 marks a code-login failure.
                            LoginPresenter.this.getView().onResult(2, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(PersonalUserEntity result, String message) {
                        /*----------处理登录之后的数据存储---------*/
                        if (LoginPresenter.this.isViewAttached()) {
                            LoginPresenter.this.getView().showPersonalInfo(result);
                        }
                        // Caching happens even if the view has detached, so the login result is
                        // stored regardless of the screen's state. The flag value true matches a
                        // personal login in loginWithPassword.
                        CacheUtils.saveObject(context, "loginByPersonalKey", result);
                        CacheUtils.saveBoolean(context, "loginVersionKey", true);
                    }
                });
    }

    /**
     * 使用密码登录
     *
     * @param context       上下文
     * @param isChangeState 是否使用密码登录
     * @param isPersonal    是否个人用户登录
     * @param loginMoble    登录手机号
     * @param credential    登录密码
     * @param msgCode       手机验证码
     * @param isChecked     是否已经同意协议
     */
    public void loginWithPassword(
            Context context, boolean isChangeState, boolean isPersonal, String loginMoble, String credential,
            String msgCode, boolean isChecked, final Button button) {
        /*-------判断输入手机号码的合理性--------*/
        if (TextUtils.isEmpty(loginMoble)) {
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        /*-------判断输入手机号码的合理性--------*/
        if (!CommonUtils.isMobileNumber(loginMoble)) {
            ToastUtils.showToast("请输入正确的手机号码");
            return;
        }
        /*-------判断输入密码的合理性--------*/
        if (TextUtils.isEmpty(credential)) {
            // isChangeState picks the prompt: true means credential is a password, false means it
            // is a code.
            ToastUtils.showToast(isChangeState ? "请输入登录密码" : "请输入验证码");
            return;
        }
        /*-------此处需验证用户是否已经同意用户协议--------*/
        if (!isChecked) {
            // The agreement check is the last local check, so problems with the number or
            // credential are reported first. Only this failure path touches the button.
            ToastUtils.showToast("请阅读并同意《用户服务协议》与《隐私政策》");
            button.setEnabled(true);
            return;
        }

        // Disabled for the duration of the request. onFailure and the normal end of onSuccess
        // enable it again.
        button.setEnabled(false);
        if (null == this.authModel) {
            this.authModel = new AccountApiImpl();
        }
        // isPersonal becomes 2, otherwise 1. isChangeState is forwarded as the mode flag.
        AppApi.getInstance().subscribeWithLifecycle(this.authModel.login(
                loginMoble, credential, msgCode, isPersonal ? 2 : 1, isChangeState), this.getView().getLifecycleProvider(),
                new BaseObserver<Object>(context, "登录中...", false) {
                    @Override
                    public void onFailure(int code, String message) {
                        if (LoginPresenter.this.isViewAttached()) {
                            LoginPresenter.this.getView().onResult(1, code, message);
                        }
                        button.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(Object result, String message) {
                        try {
                            /*----------处理登录之后的数据存储---------*/
                            Gson gson = new Gson();
                            // The response arrives as an untyped Object, so it is serialized back
                            // to JSON and parsed into the entity class chosen by isPersonal.
                            String resp = gson.toJson(result);
                            if (isPersonal) {
                                PersonalUserEntity info = gson.fromJson(resp, PersonalUserEntity.class);
                                if (LoginPresenter.this.isViewAttached()) {
                                    LoginPresenter.this.getView().showPersonalInfo(info);
                                }
                                CacheUtils.saveObject(context, "loginByPersonalKey", info);
                            } else {
                                EnterpriseUserEntity userEntity = gson.fromJson(resp, EnterpriseUserEntity.class);
                                /*------企业编码去掉“.0”后缀------*/
                                if (userEntity != null) {
                                    String orgId = userEntity.getOrgId();
                                    // Removes every occurrence of ".0", not just a trailing one;
                                    // for example "1024.0" becomes "1024". Null or empty ids are
                                    // written back unchanged.
                                    orgId = !TextUtils.isEmpty(orgId) ? orgId.replace(".0", "") : orgId;
                                    userEntity.setOrgId(orgId);
                                }
                                if (LoginPresenter.this.isViewAttached()) {
                                    LoginPresenter.this.getView().showEnterpriseInfo(userEntity);
                                }
                                // Enterprise data goes under its own key. The loginVersionKey
                                // stored next takes the value of isPersonal, so it is false on
                                // this path.
                                CacheUtils.saveObject(context, "loginByEnterpriseKey", userEntity);
                            }
                            /*-----存储登录状态值-------*/
                            CacheUtils.saveBoolean(context, "loginVersionKey", isPersonal);
                            button.setEnabled(true);
                            ToastUtils.showToast("登录成功");
                        } catch (Exception e) {
                            // Parse or cache errors are only logged, and the steps after the
                            // failing one, including the toast, do not run.
                            LogUtils.logError("转换登录数据异常: " + e);
                        }
                    }
                });
    }
}

/*
 * Runs the second login step for one mobile number: the user types a password or an SMS code, may
 * switch between enterprise and personal accounts, ticks the agreement, and the presenter performs
 * the login. The launching intent's extras set mobile and dataType, and initData works out from
 * them which account kinds are offered. Every toggle flips a flag and calls updateViews, which
 * rebuilds the input field's text, hint, length limit and input type from those flags. The
 * presenter reports back through onResult, hideLoading and the two show…Info callbacks. The
 * show…Info callbacks pick a skin and a home screen, then close this screen and the registration
 * screen.
 */
package com.brimeza.estar.ui.login.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.ui.enterprise.main.activity.EnterpriseMainActivity;
import com.brimeza.estar.ui.personal.main.activity.PersonalMainActivity;
import com.brimeza.estar.ui.tram.main.activity.TramMainActivity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.activity.BasePdfActivity;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.widget.ClearEditText;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;
import com.umeng.message.PushAgent;

import app.account.presenter.LoginPresenter;
import app.user.auth.UserInfoView;
import app.estar.base.listener.DebouncedClickListener;
import app.util.ActivityStack;
import app.util.CacheUtils;
import app.util.CommonUtils;
import app.util.LogUtils;
import skin.support.SkinCompatManager;

public class LoginNewActivity extends BaseMvpActivity<LoginPresenter> implements UserInfoView {

    @BindView(R.id.tv_mobile_loginNew)
    public TextView tvMobile;
    @BindView(R.id.et_password_loginNew)
    public ClearEditText etPassword;
    @BindView(R.id.iv_passwordEye_loginNew)
    public ImageView ivPasswordEye;
    @BindView(R.id.tv_getCode_loginNew)
    public TextView tvGetCode;
    @BindView(R.id.rl_getCode_loginNew)
    public RelativeLayout rlGetCode;
    @BindView(R.id.rl_password_loginNew)
    public RelativeLayout rlPassword;
    @BindView(R.id.btn_login_loginNew)
    public Button btnLogin;
    @BindView(R.id.btn_previous_loginNew)
    public Button btnPrevious;
    @BindView(R.id.cb_agree_loginNew)
    public CheckBox cbAgree;
    @BindView(R.id.tv_protocol_loginNew)
    public TextView tvProtocol;
    @BindView(R.id.tv_secrecy_loginNew)
    public TextView tvSecrecy;
    @BindView(R.id.tv_switchVersion_loginNew)
    public TextView tvSwitchVersion;
    @BindView(R.id.tv_separate_loginNew)
    public TextView tvSeparate;
    @BindView(R.id.tv_switchType_loginNew)
    public TextView tvSwitchType;
    @BindView(R.id.tv_forgetPassword_loginNew)
    public TextView tvForgetPassword;

    /**
     * Created in initListener, started from hideLoading and cancelled in onDestroy; it is null
     * until initListener runs, hence the null checks.
     */
    public CountDownTimer countDownTimer;

    /**
     * Filled from the "mobileKey" extra, shown in tvMobile and sent with every code request and
     * login call.
     */
    public String mobile = "";
    /**
     * savedPassword and verifyCode hold the last trimmed field text for each mode; they are filled
     * only when a login is submitted, and updateViews restores the field from them.
     */
    public String savedPassword = "";
    public String verifyCode = "";

    /**
     * Read from "dataTypeKey", defaulting to 2 when there are extras without that key; it stays 0
     * when there are no extras, which gives a personal-only screen.
     */
    public int dataType;
    /**
     * Selects between the two account kinds; it decides the 2 or 1 sent to sendSmsCode and the
     * password length and input class.
     */
    public boolean isEnterpriseVersion = true;
    // 是否是密码模式
    public boolean isPasswordMode = true;
    // 密码是否可见
    public boolean isPasswordVisible = false;
    // 是否同意协议
    public boolean isAgree = false;
    // 设备号（友盟）
    public String deviceToken;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mobile = bundle.getString("mobileKey");
            dataType = bundle.getInt("dataTypeKey", 2);
        }
        // Read once here and forwarded with each login call.
        deviceToken = PushAgent.getInstance(activity).getRegistrationId();
        LogUtils.logError("友盟注册deviceToken：" + deviceToken);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvMobile.setText(mobile);
        // Only dataType 3 shows the version switch and its separator, so only then can
        // isEnterpriseVersion change after start-up.
        tvSwitchVersion.setVisibility(dataType == 3 ? View.VISIBLE : View.GONE);
        tvSeparate.setVisibility(dataType == 3 ? View.VISIBLE : View.GONE);
        // For example, dataType 2 gives enterprise with no switch, dataType 3 gives enterprise
        // with a switch, and 0 or 1 gives personal.
        isEnterpriseVersion = dataType == 2 || dataType == 3;

        // Must run after the flags above are set, since it derives every field setting from them.
        updateViews();
    }

    @Override
    public void initListener() {
        ivPasswordEye.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The helper's returned state is kept in isPasswordVisible and also picks the eye
                // icon.
                isPasswordVisible = CommonUtils.togglePasswordVisibility(etPassword, isEnterpriseVersion);
                ivPasswordEye.setImageResource(isPasswordVisible ? R.mipmap.login_visible : R.mipmap.login_invisible);
            }
        });

        // 定时器
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on every tick keeps the button off for the whole countdown, even if
                // onResult re-enabled it.
                tvGetCode.setEnabled(false);
                tvGetCode.setText(millisUntilFinished / 1000 + "s 重新发送");
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("重新发送");
            }
        };
        tvGetCode.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Disabled at once so that repeated taps don't send twice; it is re-enabled by
                // onResult type 0 or when the timer finishes.
                tvGetCode.setEnabled(false);
                // Account kind is sent as 2 for enterprise and 1 for personal; the forgot-password
                // path uses the same mapping.
                presenter.sendSmsCode(activity, mobile, isEnterpriseVersion ? 2 : 1);
            }
        });
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only recorded here; the value is passed to loginWithPassword, which decides what
                // an unticked box means.
                isAgree = isChecked;
            }
        });
        tvProtocol.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("webTitleKey", getString(R.string.protocol_title));
                bundle.putString("webUrlKey", "protocol20210624.pdf");
                gotoActivityWithBundle(BasePdfActivity.class, bundle);
            }
        });
        tvSecrecy.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("webTitleKey", getString(R.string.privacy_title));
                bundle.putString("webUrlKey", "privacy20210903.pdf");
                gotoActivityWithBundle(BasePdfActivity.class, bundle);
            }
        });
        tvSwitchVersion.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // A switch reloads the field through updateViews, so anything typed but not yet
                // submitted is replaced, and the length limit and input class change with it.
                isEnterpriseVersion = !isEnterpriseVersion;
                updateViews();
            }
        });
        tvSwitchType.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The field is refilled from savedPassword or verifyCode, which are set only on
                // submit, so text typed in the other mode and not submitted is lost.
                isPasswordMode = !isPasswordMode;
                updateViews();
            }
        });
        tvForgetPassword.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // 忘记密码：验证码发往本手机号，验证码界面校验后进入修改密码界面
                presenter.sendSmsCode(activity, mobile, isEnterpriseVersion ? 2 : 1);
                // Opens the verification screen right away, without waiting for the send result,
                // and passes 11000 as its dataTypeKey along with the number.
                Bundle bundle = new Bundle();
                bundle.putInt("dataTypeKey", 11000);
                bundle.putString("mobileKey", mobile);
                gotoActivityWithBundle(VerificationActivity.class, bundle);
            }
        });
        btnPrevious.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                finish();
            }
        });
        btnLogin.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (isPasswordMode) {
                    // The same field holds either a password or a code; the mode decides which
                    // variable keeps the trimmed text.
                    savedPassword = etPassword.getText().toString().trim();
                } else {
                    verifyCode = etPassword.getText().toString().trim();
                }
                // The mode picks which stored value is sent, and the login button itself is handed
                // to the presenter as well.
                presenter.loginWithPassword(activity, isPasswordMode, isEnterpriseVersion, mobile, isPasswordMode ? savedPassword : verifyCode, deviceToken, isAgree, btnLogin);
                hideKeyboard();
            }
        });
    }

    @Override
    public void onPresenterReady() {
    }

    /**
     * The only place the field is configured; callers change flags and then call it. The order of
     * steps matters: the visibility check reads the current input type before setInputType
     * overwrites it.
     */
    public final void updateViews() {
        // 版本类型
        tvSwitchVersion.setText(isEnterpriseVersion ? "切换企业版" : "切换个人版");
        // 登陆类型
        tvSwitchType.setText(isPasswordMode ? "验证码快捷登录" : "密码登录");
        // 获取验证码
        tvGetCode.setVisibility(isPasswordMode ? View.GONE : View.VISIBLE);
        // 密码可见按钮
        ivPasswordEye.setVisibility(isPasswordMode ? View.VISIBLE : View.GONE);
        // 忘记密码
        tvForgetPassword.setVisibility(isPasswordMode ? View.VISIBLE : View.GONE);
        // 密码/验证码
        etPassword.setText(isPasswordMode ? (isEnterpriseVersion ? savedPassword : "") : verifyCode, false);
        // 密码提示信息
        etPassword.setHint(isPasswordMode ? (isEnterpriseVersion ? "请输入6位数字登录密码" : "请输入登录密码") : "请输入验证码");
        // 密码输入长度
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(isPasswordMode ? (isEnterpriseVersion ? 6 : 18) : 6)});
        // 是否可见/不可见
        if (isPasswordMode) {
            // Visibility carries over only if the old input type equals the new class with
            // VISIBLE_PASSWORD. For example, a visible enterprise field is
            // NUMBER|VISIBLE_PASSWORD, and after a switch to personal it is compared with
            // TEXT|VISIBLE_PASSWORD, fails, and becomes hidden. Coming from code mode, which is
            // NUMBER|VISIBLE_PASSWORD, an enterprise password starts as visible.
            isPasswordVisible = ((isEnterpriseVersion ? EditorInfo.TYPE_CLASS_NUMBER : EditorInfo.TYPE_CLASS_TEXT)
                    | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) == etPassword.getInputType();
            ivPasswordEye.setImageResource(isPasswordVisible ? R.mipmap.login_visible : R.mipmap.login_invisible);
        }
        // 密码数字还是文本
        etPassword.setInputType(isPasswordMode
                ? (isEnterpriseVersion ? EditorInfo.TYPE_CLASS_NUMBER : EditorInfo.TYPE_CLASS_TEXT)
                        | (!isPasswordVisible ? EditorInfo.TYPE_TEXT_VARIATION_PASSWORD : EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                : EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // 密码/验证码转换
        etPassword.setTransformationMethod(isPasswordMode ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
    }

    @Override
    public void onResult(int type, int resultCode, String message) {
        // Type 0 only re-enables the code button; while the countdown is running, its next tick
        // disables it again.
        if (type == 0) {
            tvGetCode.setEnabled(true);
        } else if (type == 1) {
            //605：用户已注销，是否要撤销注销登录
            if (resultCode == 605) {
                //跳出弹窗
                new PromptDialog.PromptBuilder(activity)
                        .message(message)
                        .gravity(Gravity.START)
                        .cancelText("撤销注销申请")
                        .listener(new BaseDialog.OnDialogActionListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onCancel() {
                                //撤销注销申请弹窗-撤销
                                new PromptDialog.PromptBuilder(activity)
                                        .message("您确定撤销注销申请吗？")
                                        .listener(new BaseDialog.OnDialogActionListener() {
                                            @Override
                                            public void onConfirm() {
                                                // The revoke login re-reads the field the same way
                                                // the login button does.
                                                if (isPasswordMode) {
                                                    // Reads the field the same way as the login button,
                                                    // so the value sent matches the current mode.
                                                    savedPassword = etPassword.getText().toString().trim();
                                                } else {
                                                    verifyCode = etPassword.getText().toString().trim();
                                                }
                                                //撤销注销提交
                                                presenter.loginWithCode(activity, mobile, isPasswordMode ? savedPassword : verifyCode, deviceToken, isPasswordMode);
                                            }

                                            @Override
                                            public void onCancel() {
                                            }

                                            @Override
                                            public void onDismiss() {
                                            }
                                        }).build();
                            }

                            @Override
                            public void onDismiss() {
                            }
                        }).build();

            } else {
                // Any other type-1 result is shown as a toast; result types other than 0 and 1 are
                // ignored.
                showToast(message);
            }
        }
    }

    @Override
    public void showPersonalInfo(PersonalUserEntity personalUserEntity) {
        // With a null entity the screen stays open and nothing changes.
        if (personalUserEntity == null) return;

        VehicleDefaultEntity.DefaultVehicle defaultVehicle = personalUserEntity.getDefaultvehicle();
        // Only a default vehicle with deviceType 5 counts as isJtjp; it selects the "light" skin
        // and turns the light status bar off.
        boolean isJtjp = defaultVehicle != null && defaultVehicle.getDeviceType() == 5;
        setLightStatusBar(!isJtjp);

        skinSuffix = isJtjp ? "light" : "";
        // The suffix is stored under "skinSuffixKey" as well as loaded, so it persists after this
        // screen closes.
        CacheUtils.putValue(activity, "skinSuffixKey", skinSuffix);
        SkinCompatManager.getInstance().loadSkin(skinSuffix, 1);
        // Goes to PersonalMainActivity only when a default vehicle exists and its deviceType is
        // not 5; otherwise it goes to TramMainActivity. For example, a null vehicle keeps the
        // default skin but still opens TramMainActivity.
        gotoActivityWithExtra(defaultVehicle != null && defaultVehicle.getDeviceType() != 5 ? PersonalMainActivity.class : TramMainActivity.class, "appUpdateInfoKey", true);
        finish();
        // Closes this screen and the registration screen after starting the home screen.
        ActivityStack.finishActivity(LoginRegisterActivity.class);
    }

    @Override
    public void showEnterpriseInfo(EnterpriseUserEntity enterpriseUserEntity) {
        if (enterpriseUserEntity == null) return;

        setLightStatusBar(true);

        // Enterprise accounts always get the default skin and a light status bar.
        skinSuffix = "";
        CacheUtils.putValue(activity, "skinSuffixKey", skinSuffix);
        SkinCompatManager.getInstance().loadSkin(skinSuffix, 1);
        gotoActivityWithExtra(EnterpriseMainActivity.class, "appUpdateInfoKey", true);
        finish();
        ActivityStack.finishActivity(LoginRegisterActivity.class);
    }

    @Override
    public void hideLoading() {
        // Every hideLoading callback starts the 60-second code countdown.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Stops pending ticks that would otherwise update views of a destroyed screen.
            countDownTimer.cancel();
        }
    }


}

/*
 * Lets a user sign in with a phone number plus either a six-digit numeric password or an SMS code,
 * switching between the two modes in one shared input field. Clicks read the fields into phone,
 * password and verifyCode and pass them to the presenter, which reports back through hideLoading,
 * showPersonalInfo and onResult. The passwordLogin flag picks which stored value the field shows
 * and which one is sent, and updateView re-styles the field whenever the flag flips. The resend
 * countdown is built in initListener, so hideLoading can start it only after initListener has run.
 */
package com.brimeza.estar.ui.login.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.ui.login.activity.LoginRegisterActivity;
import com.brimeza.estar.ui.personal.main.activity.PersonalMainActivity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.widget.ClearEditText;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;
import com.umeng.message.PushAgent;

import app.user.auth.PersonalInfoView;
import app.account.presenter.PasswordLoginPresenter;
import app.fragment.BasePresenterFragment;
import app.estar.base.listener.DebouncedClickListener;
import app.util.CommonUtils;
import app.util.LogUtils;

public class LoginFragment extends BasePresenterFragment<PasswordLoginPresenter> implements PersonalInfoView {

    @BindView(R.id.et_phone_login)
    public ClearEditText etPhone;
    @BindView(R.id.et_password_login)
    public ClearEditText etPassword;
    @BindView(R.id.btn_login_login)
    public Button btnLogin;
    @BindView(R.id.tv_getCode_login)
    public TextView tvGetCode;
    @BindView(R.id.tv_switch_login)
    public TextView tvSwitch;
    @BindView(R.id.iv_passwordEye_login)
    public ImageView ivPasswordEye;

    /**
     * Built in initListener and started from hideLoading; it stays null until initListener runs,
     * hence the null checks.
     */
    public CountDownTimer countDownTimer;

    /**
     * These are the last values read from the inputs. Retries from the 610 dialog resend these
     * values instead of reading the fields again, and updateView puts the stored password or code
     * back when the mode flips.
     */
    public String phone = "";
    public String password = "";
    public String verifyCode = "";
    public String deviceToken;

    /**
     * True for password mode, false for SMS-code mode; only the switch link flips it.
     */
    public boolean passwordLogin = true;
    public boolean passwordVisible = false;//密码是否可见

    /**
     * 获取设备唯一码
     */
    @Override
    public void initData() {
        // The push registration id is sent with every login request as deviceToken.
        deviceToken = PushAgent.getInstance(activity).getRegistrationId();
        LogUtils.logError("友盟注册deviceToken：" + deviceToken);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void hideLoading() {
        // Starts the 60-second resend lock whenever the presenter ends a loading phase; before
        // initListener the timer is null and nothing happens.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void showPersonalInfo(PersonalUserEntity entity) {
        // A null profile is ignored; otherwise the main screen opens and the hosting activity
        // finishes, so back does not return to login.
        if (entity == null) {
            return;
        }
        this.startActivity(PersonalMainActivity.class);
        getActivity().finish();
    }

    @Override
    public void onResult(final int type, int code, final String message) {
        // Results of any other type are ignored here, with no toast or dialog.
        if (type == 0 || type == 1) {
            // 610: offer to register or retry
            if (code == 610) {
                new PromptDialog.PromptBuilder(activity)
                        .message(message)
                        .cancelText("重试")
                        .confirmText("注册")
                        .listener(new BaseDialog.OnDialogActionListener() {
                            // The dialog's confirm button is labelled for registration, and this
                            // callback shows the register tab with the current phone.
                            @Override
                            public void onConfirm() {
                                // Assumes the host is LoginRegisterActivity and that page 1 is a
                                // RegisterFragment; any other host or page order throws
                                // ClassCastException.
                                LoginRegisterActivity loginActivity = (LoginRegisterActivity) activity;
                                ((RegisterFragment) loginActivity.pageFragments.get(1)).etPhone.setText(phone);
                                loginActivity.showPage(1);
                            }

                            @Override
                            public void onCancel() {
                                // Type 1 resends the SMS code and type 0 repeats the login, both
                                // with the stored phone and secret rather than the current field
                                // text.
                                if (type == 1) {
                                    presenter.sendSmsCode(activity, phone, tvGetCode);
                                } else {
                                    presenter.loginWithPassword(activity, phone, passwordLogin ?
                                            password : verifyCode, deviceToken, passwordLogin, btnLogin);
                                }
                            }

                            @Override
                            public void onDismiss() {

                            }
                        }).build();
            } else {
                showToast(message);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep writing to the link after the fragment
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        activity.showKeyboard(etPhone);
    }

    /**
     * 刷新视图
     */
    public final void updateView() {
        if (passwordLogin) {
            tvSwitch.setText("验证码快捷登录");
            tvGetCode.setVisibility(View.GONE);
            ivPasswordEye.setVisibility(View.VISIBLE);
            // Reads visibility back from the field's input type: NUMBER (2) | VISIBLE_PASSWORD
            // (0x90) = 0x92. Code mode sets exactly that type, so switching from code mode back to
            // password mode shows the password as visible.
            passwordVisible = (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    == etPassword.getInputType();
            ivPasswordEye.setImageResource(passwordVisible ?
                    R.mipmap.login_visible : R.mipmap.login_invisible);
            // Both modes cap input at six characters.
            etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            // Hidden gives PASSWORD (0x80) | NUMBER (2) = 0x82, a masked numeric keypad; visible
            // gives 0x92.
            etPassword.setInputType((passwordVisible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    : InputType.TYPE_TEXT_VARIATION_PASSWORD) | InputType.TYPE_CLASS_NUMBER);
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPassword.setHint("请输入6位数字登录密码");
            // Restores the stored password, so each mode keeps its own entry when the mode is
            // toggled.
            etPassword.setText(password, false);
        } else {
            tvSwitch.setText("密码登录");
            tvGetCode.setVisibility(View.VISIBLE);
            ivPasswordEye.setVisibility(View.GONE);
            etPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPassword.setHint("请输入验证码");
            etPassword.setText(verifyCode, false);
        }
    }

    @Override
    public void initListener() {
        ivPasswordEye.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // The helper's returned flag becomes the new visibility state and picks the icon.
                passwordVisible = CommonUtils.togglePasswordVisibility(etPassword, true);
                ivPasswordEye.setImageResource(passwordVisible ?
                        R.mipmap.login_visible : R.mipmap.login_invisible);
            }
        });

        // 60 s total with a 1 s tick; each tick disables the link, and only onFinish enables it
        // again.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setEnabled(false);
                // Shows whole seconds left: 42350 ms / 1000 = 42 gives "42s " followed by the
                // resend label.
                tvGetCode.setText((millisUntilFinished / 1000L) + "s " + "重新发送");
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
                // The phone is stored as typed, without trimming, before the code request.
                phone = etPhone.getText().toString();
                presenter.sendSmsCode(activity, phone, tvGetCode);
            }
        });
        tvSwitch.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Flipping the mode does not clear stored values; updateView refills the field
                // from the stored value of the new mode.
                passwordLogin = !passwordLogin;
                updateView();
            }
        });
        btnLogin.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                phone = etPhone.getText().toString();
                // Only the active mode's stored value is refreshed; the other keeps its last
                // submitted text.
                if (passwordLogin) {//密码登录
                    password = etPassword.getText().toString().trim();
                } else {
                    verifyCode = etPassword.getText().toString().trim();
                }
                // The same presenter call serves both modes; the passwordLogin flag tells it
                // whether the secret is a password or a code.
                presenter.loginWithPassword(activity, phone, passwordLogin ? password : verifyCode,
                        deviceToken, passwordLogin, btnLogin);
                activity.hideKeyboard();//隐藏键盘
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }
}

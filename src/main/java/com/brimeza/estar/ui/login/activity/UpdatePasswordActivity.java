/*
 * Lets the user set a new password for a phone number. The number is either the cached user's
 * mobile or one handed over, with an already checked code, in the intent extras. initView picks
 * the number and code, and initData relies on that when it prefills the code field. initListener
 * wires the eye toggles, the resend countdown and the confirm button. Each click disables its own
 * control and hands it to ChangePasswordPresenter; onResult re-enables it by request code,
 * hideLoading starts the countdown, and showResetSuccess closes the screen.
 */
package com.brimeza.estar.ui.login.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.widget.ClearEditText;

import app.user.auth.ResetPasswordView;
import app.account.presenter.ChangePasswordPresenter;
import app.estar.base.listener.DebouncedClickListener;
import app.util.CommonUtils;
import androidx.annotation.Keep;

/**
 * 描述：忘记密码或更换密码公用界面
 */
@Keep
public class UpdatePasswordActivity extends BaseMvpActivity<ChangePasswordPresenter>
        implements ResetPasswordView {

    @BindView(R.id.et_password_password)
    public ClearEditText etPassword;
    @BindView(R.id.et_passwordAgain_password)
    public ClearEditText etPasswordAgain;
    @BindView(R.id.iv_passwordEye_password)
    public ImageView ivPasswordEye;
    @BindView(R.id.iv_passwordAgainEye_password)
    public ImageView ivPasswordAgainEye;
    @BindView(R.id.et_code_password)
    public ClearEditText etCode;
    @BindView(R.id.tv_getCode_password)
    public TextView tvGetCode;
    @BindView(R.id.btn_confirm_password)
    public Button btnConfirm;



    /**
     * Each holds whatever CommonUtils.togglePasswordVisibility returns after a tap on the matching
     * eye icon, and it picks the visible or invisible icon.
     */
    public boolean passwordVisible = false;
    public boolean passwordAgainVisible = false;
    /**
     * Created in initListener; hideLoading and onDestroy check it for null before use.
     */
    public CountDownTimer countDownTimer;
    /**
     * Sent with both the SMS request and the password change; a "mobileKey" extra replaces the
     * cached user's number.
     */
    public String mobile3;
    public String password;
    public String passwordAgain;
    /**
     * Starts as the code handed over from the verification screen and is overwritten by the
     * trimmed code field on confirm.
     */
    public String code;
    public PersonalUserEntity userEntity;



    @Override
    public int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    public void onPresenterReady() {

    }

    @Override
    public void initView() {
        userEntity=getPersonalUser();
        // With no cached user and no extras, mobile3 stays null and is passed on unchanged to the
        // presenter.
        if(userEntity!=null){
            mobile3=userEntity.getMobile();
        }
        // 验证码界面校验过的手机号与验证码(mobileKey / oldPasswordOrCodeKey)
        Bundle bundle = getIntent().getExtras();
        // Only a non-null "mobileKey" switches to the extras; the code is read alongside it and
        // may itself be null.
        if (bundle != null && bundle.getString("mobileKey") != null) {
            mobile3 = bundle.getString("mobileKey");
            code = bundle.getString("oldPasswordOrCodeKey");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("修改密码");
        // The code field is filled only when initView took a code from the extras, so a logged-in
        // change leaves it for the user to type.
        if (code != null) {
            etCode.setText(code, true);
        }
        showKeyboard(etPassword);
    }

    @Override
    public void initListener() {
        ivPasswordEye.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                passwordVisible = CommonUtils.togglePasswordVisibility(etPassword, true);
                ivPasswordEye.setImageResource(passwordVisible ? R.mipmap.login_visible : R.mipmap.login_invisible);
            }
        });
        ivPasswordAgainEye.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                passwordAgainVisible = CommonUtils.togglePasswordVisibility(etPasswordAgain, true);
                ivPasswordAgainEye.setImageResource(passwordAgainVisible ? R.mipmap.login_visible : R.mipmap.login_invisible);
            }
        });


        // 60 000 ms in 1000 ms steps: a tick with 42 300 ms left shows "42s 重新发送", and onFinish
        // restores the plain label.
        countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabled again on each tick because hideLoading enables the label just before
                // starting the timer.
                tvGetCode.setEnabled(false);
                tvGetCode.setText((millisUntilFinished / 1000) + "s 重新发送");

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
                // Disabled before the request so a second tap cannot send again; onResult with
                // request code 0, or hideLoading, enables it.
                tvGetCode.setEnabled(false);
                presenter.sendSmsCode(activity,mobile3, tvGetCode);
            }
        });
        btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Stays disabled until onResult reports request code 1.
                btnConfirm.setEnabled(false);
                hideKeyboard();
                // Both entries are trimmed, so leading or trailing spaces never reach the
                // presenter.
                password=etPassword.getText().toString().trim();
                passwordAgain=etPasswordAgain.getText().toString().trim();
                code=etCode.getText().toString().trim();
                // 忘记密码（带 mobileKey）时不以缓存的用户签名，按未登录重置
                presenter.changePassword(activity,getIntent().hasExtra("mobileKey")?"":getCurrentUserId(),mobile3,password,passwordAgain,code,btnConfirm);
            }
        });
    }

    @Override
    public void hideLoading() {
        // Enables the resend label and then starts the countdown, whose first tick disables it
        // again.
        tvGetCode.setEnabled(true);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void onResult(int requestCode, int successCode, String msg) {
        // Request code 0 is the SMS request and 1 the password change; successCode and msg are not
        // used here.
        if (requestCode == 0) {
            tvGetCode.setEnabled(true);
        } else if (requestCode == 1) {
            btnConfirm.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the label of a destroyed screen.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void showResetSuccess() {
        // Closes without setting a result for the caller.
        finish();
    }
}

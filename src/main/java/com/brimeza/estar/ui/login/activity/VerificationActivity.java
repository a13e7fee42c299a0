/*
 * Collects the SMS code for a phone number given in the extras and logs in with it through
 * LoginPresenter2. The countdown starts as soon as the screen opens and again whenever hideLoading
 * runs after a resend. While it runs, the resend label is disabled and greyed. When
 * SecurityCodeView reports a complete code, the code is stored and sent with the number.
 * showLogoutSuccess then, depending on dataType, opens UpdatePasswordActivity with the number and
 * code, and always finishes.
 */
package com.brimeza.estar.ui.login.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.widget.SecurityCodeView;
import com.brimeza.library.activity.BaseMvpActivity;

import app.user.auth.LogoutView;
import app.account.presenter.LoginPresenter2;
import app.estar.base.listener.DebouncedClickListener;
import app.util.CommonUtils;
import app.util.ResourceUtils;

/**
 * 描述：验证码界面
 */
public class VerificationActivity extends BaseMvpActivity<LoginPresenter2>
        implements LogoutView {

    @BindView(R.id.tv_phoneNo_verification)
    public TextView tvPhoneNo;
    @BindView(R.id.securityCodeView_verification)
    public SecurityCodeView securityCodeView;
    @BindView(R.id.tv_getCode_verification)
    public TextView tvGetCode;



    public CountDownTimer countDownTimer;
    /**
     * Replaced in initView, so it becomes null if the extras lack "mobileKey".
     */
    public String mobile5 = "";
    /**
     * Read from "dataTypeKey" with 11000 as default; only 11000 and 11001 lead on to the password
     * screen.
     */
    public int dataType;
    public String code;


    @Override
    public int getLayoutId() {
        return R.layout.activity_verification;
    }

    @Override
    public void onPresenterReady() {

    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // The screen must be started with extras, since the bundle is read without a null check.
        dataType = bundle.getInt("dataTypeKey", 11000);
        mobile5 = bundle.getString("mobileKey");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvPhoneNo.setText(CommonUtils.maskPhoneNumber(mobile5));
        showKeyboard(securityCodeView.getEditText());
        // The timer is created here rather than in initListener, so it exists before the first
        // start.
        initCountDownTimer();
        if (null != countDownTimer) {
            countDownTimer.start();
        }
    }

    @Override
    public void initListener() {
        tvGetCode.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Disabled before the request; onResult with request code 0 enables it and shows
                // the message.
                tvGetCode.setEnabled(false);
                presenter.sendVerifyCode(activity, mobile5,"1",tvGetCode,false);
            }
        });
        securityCodeView.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
            @Override
            public void onInputChanged(boolean value) {
            }

            @Override
            public void onInputComplete(String code) {
                // Kept in the field so showLogoutSuccess can forward it.
                VerificationActivity.this.code=code;
                presenter.login(activity,mobile5,VerificationActivity.this.code);
                hideKeyboard();
            }
        });

    }

    @Override
    public void onResult(int requestCode, int resultCode, String message) {
        // Only request code 0 is handled; any other result leaves the screen unchanged.
        if (requestCode == 0) {
            tvGetCode.setEnabled(true);
            showToast(message);
        }
    }

    @Override
    public void hideLoading() {
        // Runs after a resend, restarting the countdown and returning focus to the code input.
        showToast("验证码已发送！");
        showKeyboard(securityCodeView.getEditText());
        if (null != countDownTimer) {
            countDownTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void showLogoutSuccess() {
        // 按数据类型带上手机号和验证码进入修改密码界面
        if (dataType == 11000){
            // Both branches pass the same number and code and differ only in dataTypeKey, 1100 or
            // 1102. The mobileKey extra makes UpdatePasswordActivity send an empty user id.
            Bundle bundle = new Bundle();
            bundle.putInt("dataTypeKey", 1100);
            bundle.putString("mobileKey",mobile5);
            bundle.putString("oldPasswordOrCodeKey",code);
            gotoActivityWithBundle(UpdatePasswordActivity.class,bundle);
        }else if (dataType == 11001){
            Bundle bundle = new Bundle();
            bundle.putInt("dataTypeKey", 1102);
            bundle.putString("mobileKey",mobile5);
            bundle.putString("oldPasswordOrCodeKey",code);
            gotoActivityWithBundle(UpdatePasswordActivity.class,bundle);
        }
        // Runs for every dataType, so going back never returns to this code entry.
        finish();
    }

    /**
     * A 60 000 ms timer with 1000 ms ticks; a tick with 9 500 ms left shows "9s 重新发送".
     */
    public final void initCountDownTimer() {
        countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setEnabled(false);
                tvGetCode.setText((millisUntilFinished / 1000) + "s 重新发送");

                // While counting, the background is removed and the text greyed; onFinish restores
                // the drawable and white text.
                tvGetCode.setBackground(null);
                tvGetCode.setTextColor(ResourceUtils.getColor(activity, R.color.text_gray));
            }

            @Override
            public void onFinish() {
                tvGetCode.setText("重新发送");
                tvGetCode.setEnabled(true);
                tvGetCode.setBackgroundResource(R.drawable.shape_dialog_center_bg);
                tvGetCode.setTextColor(ResourceUtils.getColor(activity, R.color.white));
            }
        };
    }

}

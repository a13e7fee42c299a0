/*
 * Changes the logged-in user's phone number. It shows the current number masked, takes a new
 * number and SMS code, and asks ForgetPasswordPresenter first to send the code and then to verify
 * it. hideLoading starts a 60 s countdown that also locks the phone field while it runs. On
 * showRegisterSuccess the new number goes back to the caller under "dataKey" with result code
 * 10001, and the screen closes.
 */
package com.brimeza.estar.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.widget.ClearEditText;

import app.user.auth.RegisterView;
import app.account.presenter.ForgetPasswordPresenter;
import app.estar.base.listener.DebouncedClickListener;
import app.util.CommonUtils;
import androidx.annotation.Keep;

/**
 * 描述：更换手机号码
 */
@Keep
public class UpdatePhoneActivity extends BaseMvpActivity<ForgetPasswordPresenter>
        implements RegisterView {

    @BindView(R.id.tv_phoneNo_update_phone)
    public TextView tvPhoneNo;
    @BindView(R.id.et_phoneNo_update_phone)
    public ClearEditText etPhoneNo;
    @BindView(R.id.et_code_update_phone)
    public ClearEditText etCode;
    @BindView(R.id.tv_getCode_update_phone)
    public TextView tvGetCode;
    @BindView(R.id.btn_confirm_update_phone)
    public Button btnConfirm;



    public CountDownTimer countDownTimer;
    /**
     * The cached user's number; it is only displayed, never sent to the presenter.
     */
    public String mobile4;
    /**
     * Re-read from the field on every code request and on every confirm, so the number returned is
     * the one last confirmed.
     */
    public String newPhone;
    public String code;
    public PersonalUserEntity userEntity;



    @Override
    public int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    public void onPresenterReady() {

    }

    @Override
    public void initView() {
        userEntity=getPersonalUser();
        // With no cached user, mobile4 stays null and that null is what maskPhoneNumber receives.
        if(userEntity!=null){
            mobile4=userEntity.getMobile();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("修改手机号码");
        tvPhoneNo.setText("您当前的手机号码为：" + CommonUtils.maskPhoneNumber(mobile4));
        // 登录页"注册"带来的手机号(dataKey)预填为新手机号
        if (getIntent().getStringExtra("dataKey") != null) {
            etPhoneNo.setText(getIntent().getStringExtra("dataKey"), true);
        }
        showKeyboard(etPhoneNo);
    }

    @Override
    public void initListener() {
        countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The phone field is locked on each tick, so the number cannot change while a code
                // is pending, and onFinish unlocks it.
                etPhoneNo.setEnabled(false);
                tvGetCode.setEnabled(false);
                tvGetCode.setText((millisUntilFinished / 1000) + "s 重新发送");

            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                etPhoneNo.setEnabled(true);
                tvGetCode.setText("重新发送");
            }
        };
        tvGetCode.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Read at tap time so the code goes to the number currently typed.
                newPhone=etPhoneNo.getText().toString().trim();
                presenter.sendSmsCode(activity,newPhone, tvGetCode,true);
            }
        });
        btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Number and code are taken fresh from the fields and verified against the current
                // user id.
                newPhone=etPhoneNo.getText().toString().trim();
                code=etCode.getText().toString().trim();
                presenter.verifyMobileCode(getCurrentUserId(),newPhone,code);
            }
        });
    }

    @Override
    public void onResult(int requestCode, int successCode, String msg) {

    }

    @Override
    public void hideLoading() {
        // Starting the countdown here is what locks the phone field and the resend label.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching the views after the screen is destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    //更换成功，返回新的手机号码
    @Override
    public void showRegisterSuccess() {
        showToast("您的手机号码更换成功");
        Intent intent = new Intent();
        // newPhone holds the value read at the last confirm tap.
        intent.putExtra("dataKey", newPhone);
        // The caller must check for 10001 and read "dataKey" to pick up the new number.
        setResult(10001, intent);
        finish();
    }
}

/*
 * Registration page: it reads the phone, SMS code and password fields and the agreement checkbox,
 * and hands them to the presenter, which also receives the get-code and register views.
 * initListener builds a 60-second countdown but does not start it. Each call to hideLoading starts
 * it, and while it runs the phone field and get-code text are locked. showAuthResult cancels the
 * countdown, clears every input and switches the parent activity to page 0. initData has to run
 * before showAuthResult, because that is where the parent activity reference is set.
 */
package com.brimeza.estar.ui.login.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.ui.login.activity.LoginRegisterActivity;
import com.brimeza.library.activity.BasePdfActivity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.widget.ClearEditText;

import app.account.presenter.RegisterPresenter;
import app.estar.base.listener.DebouncedClickListener;
import app.fragment.BasePresenterFragment;
import app.user.auth.PersonalAuthView;
import app.util.CommonUtils;

/**
 * 注册
 */
public class RegisterFragment extends BasePresenterFragment<RegisterPresenter> implements PersonalAuthView {

    /**
     * Cast from getActivity() in initData; showAuthResult calls showPage on it without a null
     * check.
     */
    private LoginRegisterActivity loginActivity;//父Activity
    /**
     * Null until initListener runs, which is why hideLoading, onDestroy and showAuthResult all
     * check it first.
     */
    private CountDownTimer countDownTimer;//验证码计时器
    private String phone;//手机号
    private String code;//验证码
    private String password;//密码
    /**
     * Only chooses between the visible and invisible eye icons; the field's input type is switched
     * by the helper.
     */
    private boolean passwordVisible=false;//密码是否可见

    //手机号
    @BindView(R.id.et_phone_register)
    public ClearEditText etPhone;

    //验证码
    @BindView(R.id.et_code_register)
    public ClearEditText etCode;

    //获取验证码
    @BindView(R.id.tv_getCode_register)
    public TextView tvGetCode;

    //密码
    @BindView(R.id.et_password_register)
    public ClearEditText etPassword;

    //密码可见/隐藏
    @BindView(R.id.iv_passwordEye_register)
    public ImageView ivPasswordEye;

    //注册
    @BindView(R.id.btn_register_register)
    public Button btnRegister;

    //选择协议
    @BindView(R.id.cb_agree_register)
    public CheckBox cbAgree;

    //用户协议
    @BindView(R.id.tv_protocol_register)
    public TextView tvProtocol;

    //隐私条款
    @BindView(R.id.tv_secrecy_register)
    public TextView tvSecrecy;

    /**
     * Mirrors the checkbox state and is passed to the presenter instead of reading the checkbox at
     * click time.
     */
    private boolean agreed=false;//是否同意用户协议之条款

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        loginActivity = (LoginRegisterActivity)getActivity();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        // Counts down from 60,000 ms in 1,000 ms steps; it is only started from hideLoading.
        countDownTimer = new CountDownTimer(60* DateUtils.SECOND_IN_MILLIS, DateUtils.SECOND_IN_MILLIS) {
            @Override
            public void onTick(long l) {
                // Locking both views for every tick keeps the number fixed and blocks a second
                // code request while the countdown runs.
                etPhone.setEnabled(false);
                tvGetCode.setEnabled(false);
                // l is the remaining time in milliseconds, so integer division gives whole
                // seconds, e.g. 59,400 / 1,000 shows "59s 重新发送".
                tvGetCode.setText(l/ DateUtils.SECOND_IN_MILLIS+"s 重新发送");
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                etPhone.setEnabled(true);
                tvGetCode.setText("重新发送");
            }
        };

        tvGetCode.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                phone=etPhone.getText().toString().trim();
                // The trimmed text goes to the presenter unchecked, along with the get-code view.
                presenter.sendSmsCode(activity, phone,tvGetCode);
            }
        });

        //密码明暗文切换
        ivPasswordEye.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // The flag returned by the helper decides which icon is shown next.
                passwordVisible=CommonUtils.togglePasswordVisibility(etPassword,true);
                ivPasswordEye.setImageResource(passwordVisible?R.mipmap.login_visible:R.mipmap.login_invisible);
            }
        });

        //注册
        btnRegister.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                phone=etPhone.getText().toString().trim();
                code=etCode.getText().toString().trim();
                password=etPassword.getText().toString().trim();
                // The same password string fills two arguments of register; the agreement flag and
                // the button are passed along too.
                presenter.register(activity,phone,password,password,code,
                                agreed,btnRegister);
            }
        });

        //选择用户协议
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the checkbox's new checked state.
                agreed=b;
            }
        });

        //用户协议
        tvProtocol.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("webTitleKey", getString(R.string.protocol_title));
                // BasePdfActivity receives the title and a PDF file name under these two keys.
                bundle.putString("webUrlKey", "protocol20210624.pdf");
                startActivityWithBundle(BasePdfActivity.class, bundle);
            }
        });

        //隐私条款
        tvSecrecy.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("webTitleKey", getString(R.string.privacy_title));
                bundle.putString("webUrlKey", "privacy20210903.pdf");
                startActivityWithBundle(BasePdfActivity.class, bundle);
            }
        });
    }

    @Override
    public void onResult(int what, int arg1, String arg2) {

    }

    @Override
    public void hideLoading() {
        // The get-code text is enabled here, but the first tick of the countdown disables it
        // again.
        tvGetCode.setEnabled(true);
        if(countDownTimer!=null){
            countDownTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(countDownTimer!=null){
            // Cancelling stops pending ticks from touching the views after the fragment is
            // destroyed.
            countDownTimer.cancel();
        }
    }

    //注册成功回调
    @Override
    public void showAuthResult(PersonalUserEntity userEntity) {
        if(countDownTimer!=null){
            // The timer is cancelled before the reset so that a pending tick cannot lock the phone
            // field again afterwards.
            countDownTimer.cancel();
        }
        etPhone.setText("",false);
        etPhone.setEnabled(true);
        etCode.setText("",false);
        etPassword.setText("",false);
        // Unchecking fires the change listener, which sets agreed back to false.
        cbAgree.setChecked(false);
        tvGetCode.setEnabled(true);
        tvGetCode.setText("获取验证码");
        loginActivity.showPage(0);
    }
}

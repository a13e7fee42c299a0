/*
 * Collects a mobile number, asks the presenter to check it, and on a non-null answer opens
 * LoginNewActivity with the number and the answer's type. The number is saved in mobile when the
 * button is clicked, before the request. So showVerifyMobile forwards the number that was sent
 * even if the field has changed since.
 */
package com.brimeza.estar.ui.login.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.common.VerifyMobileEntity;
import com.brimeza.estar.ui.login.activity.LoginNewActivity;
import com.brimeza.estar.ui.login.activity.LoginRegisterActivity;
import com.brimeza.library.widget.ClearEditText;

import app.user.auth.VerifyMobileView;
import app.account.presenter.SmsVerifyPresenter;
import app.fragment.BasePresenterFragment;
import app.estar.base.listener.DebouncedClickListener;

public class LoginMobileFragment extends BasePresenterFragment<SmsVerifyPresenter> implements VerifyMobileView {

    @BindView(R.id.et_mobile_loginMobile)
    public ClearEditText etMobile;
    @BindView(R.id.btn_next_loginMobile)
    public Button btnNext;

    public LoginRegisterActivity registerActivity;

    public String mobile;//手机号

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        // Assumes the hosting activity is LoginRegisterActivity; any other host throws
        // ClassCastException here.
        registerActivity = (LoginRegisterActivity) activity;
    }

    @Override
    public void onResult(int type, int code, String message) {

    }

    @Override
    public void showVerifyMobile(VerifyMobileEntity verifyMobileEntity) {
        // A null result opens nothing.
        if (verifyMobileEntity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The keys dataTypeKey and mobileKey carry the result type and the submitted number to the
        // next screen.
        bundle.putInt("dataTypeKey", verifyMobileEntity.getType());
        bundle.putString("mobileKey", mobile);
        this.startActivityWithBundle(LoginNewActivity.class, bundle);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        activity.showKeyboard(etMobile);
    }

    @Override
    public void initListener() {
        btnNext.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                activity.hideEditTextKeyboard(etMobile);//隐藏键盘
                // Trimmed so surrounding spaces are neither sent nor forwarded.
                mobile = etMobile.getText().toString().trim();
                presenter.requestVerifyCode(activity, mobile, btnNext);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_mobile;
    }
}

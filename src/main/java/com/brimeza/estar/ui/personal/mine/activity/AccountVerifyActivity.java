/*
 * Verifies the signed-in user's phone number with an SMS code before account deletion. The masked
 * number is shown, and tapping the get-code link asks the presenter to send a code. A 60-second
 * timer, started from hideLoading, then keeps the link disabled. The next button enables only when
 * the input is 4 or 6 characters long. Submitting calls the presenter's login with the number and
 * code, and showLogoutSuccess moves on to AccountDestroyActivity.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.widget.ClearEditText;
import com.brimeza.library.widget.dialog.PromptDialog;

import app.account.presenter.LoginPresenter2;
import app.user.auth.LogoutView;
import app.estar.base.listener.DebouncedClickListener;
import app.util.CommonUtils;
import app.util.ResourceUtils;
import androidx.annotation.Keep;

/**
 * 账号验证页面
 */
@Keep
public class AccountVerifyActivity extends BaseMvpActivity<LoginPresenter2> implements LogoutView {

    @BindView(R.id.tv_phone_account_verify)
    public TextView tvPhone;
    @BindView(R.id.et_code_account_verify)
    public ClearEditText etCode;
    @BindView(R.id.tv_getCode_account_verify)
    public TextView tvGetCode;
    @BindView(R.id.btn_next_account_verify)
    public Button btnNext;
    @BindView(R.id.tv_help_account_verify)
    public TextView tvHelp;

    /**
     * Taken from getMobile in initView and reused for the masked label, the code request and the
     * login call.
     */
    public String phoneNumber;
    /**
     * Mirrors the input box's text on every change; it stays null until the user first types.
     */
    public String verifyCode;
    /**
     * Built once in initData, started by hideLoading and cancelled in onDestroy.
     */
    public CountDownTimer countDownTimer;
    /**
     * Built on the first help tap and reused afterwards, so the colour spans are applied only
     * once.
     */
    public SpannableStringBuilder helpText;

    @Override
    public void initView() {
        phoneNumber = getMobile();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("注销账号");
        tvPhone.setText(CommonUtils.maskPhoneNumber(this.phoneNumber));
        // Runs 60 000 ms with a tick every 1 000 ms. A tick with 59 000 ms left shows "59s 重新发送",
        // and integer division drops the remainder, so 58 400 ms also shows 58.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on every tick keeps the resend link off for the whole countdown, even
                // though hideLoading re-enables it just before starting the timer.
                tvGetCode.setEnabled(false);
                tvGetCode.setText(millisUntilFinished / 1000 + "s 重新发送");
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("重新发送");
            }
        };
    }

    @Override
    public void initListener() {
        tvGetCode.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                presenter.sendVerifyCode(activity, phoneNumber, "", tvGetCode, true);
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyCode = s.toString();
                // "1234" or "123456" enables the button at full opacity, while "12345" or an empty
                // box leaves it disabled at 30% opacity. Only the length is checked here.
                if (!TextUtils.isEmpty(verifyCode) && (verifyCode.length() == 4 || verifyCode.length() == 6)) {
                    btnNext.setEnabled(true);
                    btnNext.setAlpha(1f);
                } else {
                    btnNext.setEnabled(false);
                    btnNext.setAlpha(0.3f);
                }
            }
        });
        btnNext.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Hides the keyboard before the login request so it does not stay over the page
                // while the result is pending.
                hideEditTextKeyboard(etCode);
                presenter.login(activity, phoneNumber, verifyCode);
            }
        });
        tvHelp.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (helpText == null) {
                    int color = ResourceUtils.getColor(activity, R.color.red_text);
                    String str = getString(R.string.account_verify_help);
                    helpText = new SpannableStringBuilder(str);
                    // Each span colours one character (start inclusive, end exclusive) at offsets
                    // 22, 39 and 59 of the help string. The string must be at least 60 characters
                    // long, or setSpan throws IndexOutOfBoundsException.
                    helpText.setSpan(new ForegroundColorSpan(color), 22, 23, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    helpText.setSpan(new ForegroundColorSpan(color), 39, 40, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    helpText.setSpan(new ForegroundColorSpan(color), 59, 60, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                // With cancelVisible(false), the dialog shows only the confirm button; a new
                // dialog is built on every tap, reusing the same styled text.
                new PromptDialog.PromptBuilder(activity)
                        .title("收不到验证码")
                        .spannableMessage(helpText)
                        .cancelVisible(false)
                        .build();
            }
        });
    }

    @Override
    public void onPresenterReady() {
    }

    @Override
    public void hideLoading() {
        tvGetCode.setEnabled(true);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_verify;
    }

    @Override
    public void onResult(int resultCode, int msgId, String errorMsg) {

    }

    @Override
    public void showLogoutSuccess() {
        // Called once the code is accepted; finishing removes the verification page from the back
        // stack before the deletion page opens.
        gotoActivity(AccountDestroyActivity.class);
        finish();
    }
}

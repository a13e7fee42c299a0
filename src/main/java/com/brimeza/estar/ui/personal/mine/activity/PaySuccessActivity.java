/*
 * Shows a finished purchase: it reads the paid amount from the launching Intent and shows it with
 * a currency sign and two decimals. It closes itself when the confirm button is pressed. Its
 * finish() also closes any FlowRecordActivity and FlowDetailActivity kept in ActivityStack, so
 * leaving this screen removes those earlier screens as well.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.library.activity.BaseActivity;

import app.estar.base.listener.DebouncedClickListener;
import app.util.ActivityStack;
import app.util.CommonUtils;

/**
 * 下单成功
 */
public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.tv_state_pay_success)
    public TextView tvState;

    @BindView(R.id.tv_amount_pay_success)
    public TextView tvAmount;

    @BindView(R.id.btn_confirm_pay_success)
    public Button btnConfirm;

    /**
     * Set in initView() and shown in initData(), so initView() has to run first.
     */
    public double payAmount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void initView() {
        // If the "payPriceKey" extra is absent, the amount is 0 and the screen shows a zero
        // amount.
        payAmount = getIntent().getDoubleExtra("payPriceKey", 0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("流量购买");

        tvAmount.setText("¥ " + CommonUtils.formatDecimal(payAmount, 2));
    }

    @Override
    public void initListener() {
        btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Any call to finish() passes through here, including the default back press, so those
        // screens are closed on every exit path.
        ActivityStack.finishActivity(FlowRecordActivity.class);
        ActivityStack.finishActivity(FlowDetailActivity.class);
        super.finish();
    }
}

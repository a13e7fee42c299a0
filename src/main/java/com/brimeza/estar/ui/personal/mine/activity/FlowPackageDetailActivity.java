/*
 * Shows one flow package passed in the launching Intent under dataKey and starts paying for it.
 * initView reads the FlowPackageEntity before initData fills the text views from it, so that order
 * matters. A null entity leaves the views unfilled and makes the buy button do nothing. Buying
 * opens FlowPayActivity with request code 10011 and closes this screen, and finish always reports
 * result code 10001 with an empty Intent. An order id that FlowPayActivity returns is kept in
 * orderId and replaces the package id on the next purchase.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.FlowPackageEntity;
import com.brimeza.library.activity.BaseMvpActivity;

import app.host.FragmentHost;
import app.estar.base.listener.DebouncedClickListener;
import app.util.CommonUtils;
import app.util.LogUtils;

/**
 * @desc : 流量包详情
 */
public class FlowPackageDetailActivity extends BaseMvpActivity implements FragmentHost {

    @BindView(R.id.tv_name_flow_package_detail)
    public TextView tvName;
    @BindView(R.id.tv_amount_flow_package_detail)
    public TextView tvAmount;
    @BindView(R.id.tv_type_flow_package_detail)
    public TextView tvType;
    @BindView(R.id.tv_flow_flow_package_detail)
    public TextView tvFlow;
    @BindView(R.id.tv_sum_flow_package_detail)
    public TextView tvSum;
    @BindView(R.id.tv_period_flow_package_detail)
    public TextView tvPeriod;
    @BindView(R.id.tv_describe_flow_package_detail)
    public TextView tvDescribe;
    @BindView(R.id.btn_buy_flow_package_detail)
    public Button btnBuy;

    /**
     * Set only in initView from the dataKey extra; it stays null if the extra is missing.
     */
    public FlowPackageEntity packageEntity;
    /**
     * Null until FlowPayActivity returns one through onActivityResult.
     */
    public String orderId;
    public String periodUnit;

    @Override
    public void onPresenterReady() {

    }

    @Override
    public void initView() {
        packageEntity = (FlowPackageEntity) getIntent().getSerializableExtra("dataKey");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_package_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("流量包详情");

        if (packageEntity != null) {
            tvName.setText(packageEntity.getGoodName());
            // Price less discount as a formatted string, reused for both the amount and the fee
            // line.
            String pay = CommonUtils.subtractFormatted(packageEntity.getPrice(), packageEntity.getDiscount());
            tvAmount.setText(pay + "元");
            tvType.setText("类型：" + (packageEntity.getGoodType() == FlowPackageEntity.TYPE_FLOW_BASE ? "基础流量包" : "流量加油包"));
            // 1000 MB or more is shown in G with two decimals, at 1000 MB per G: 1536 becomes
            // round(153.6) = 154, then 1.54, giving 1.54G.
            if (packageEntity.getFlowData() >= 1000) {
                int mbValue = Math.round(packageEntity.getFlowData() / 10f);

                tvFlow.setText(String.format("流量：%.2fG", mbValue / 100f));
            } else {
                tvFlow.setText(String.format("流量：%1sMB", packageEntity.getFlowData()));
            }

            tvSum.setText(String.format("资费：%1s元", pay));

            // Type 0 is days, 1 is months and 2 is years; any other value leaves periodUnit as it
            // was.
            if (packageEntity.getEffectiveType() == 0) {
                periodUnit = "天";
            } else if (packageEntity.getEffectiveType() == 1) {
                periodUnit = "个月";
            } else if (packageEntity.getEffectiveType() == 2) {
                periodUnit = "年";
            }
            tvPeriod.setText("有效期限：" + packageEntity.getEffective() + periodUnit);

            tvDescribe.setText("说明：" + packageEntity.getRemark());
        }
    }


    @Override
    public void initListener() {
        btnBuy.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (packageEntity == null) {
                    return;
                }

                // Only a card status of 1 may buy; any other status shows a toast and starts
                // nothing.
                if (packageEntity.getCardStatus() != 1) {
                    showToast("卡未激活，不能购买流量！");
                    return;
                }

                Bundle bundle = new Bundle();
                //已有订单号时为1，否则为0
                bundle.putInt("dataTypeKey", TextUtils.isEmpty(orderId) ? 0 : 1);
                // FlowPayActivity reads dataKey as a goods id when dataTypeKey is 0 and as an
                // order id when it is 1.
                bundle.putString("dataKey", TextUtils.isEmpty(orderId) ? packageEntity.getId() : orderId);
                // Unformatted amount, which the payment screen carries on to its success page.
                bundle.putDouble("payPriceKey", CommonUtils.subtract(packageEntity.getPrice(), packageEntity.getDiscount()));
                gotoActivityForResultWithBundle(FlowPayActivity.class, 10011, bundle);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        setResult(10001, new Intent());
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any result from request 10011 that has an Intent
        // overwrites orderId, with null if the extra is absent.
        if (data == null) {
            return;
        }

        if (requestCode == 10011) {
            orderId = data.getStringExtra("dataKey");
            LogUtils.logError("接收orderId：" + orderId);

        }
    }

    /**
     * 本页没有presenter，不发起请求，所以没有需要处理的结果
     */
    @Override
    public void onResult(int requestCode, int resultCode, String message) {
    }
}

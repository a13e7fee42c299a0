/*
 * Shows the details of one added-data record passed in by FlowActivity: its name, purchase and
 * expiry times, monthly allowance, remaining data and remark. The record is read from the
 * launching intent in initView and written to the views in initData. No request is made, and the
 * presenter hook, listener setup and result callback do nothing.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.FlowEntity;
import com.brimeza.library.activity.BaseMvpActivity;

import app.host.FragmentHost;

/**
 * @ClassName: FlowDetailActivity
 * @Description: 流量详情
 */
public class FlowDetailActivity extends BaseMvpActivity implements FragmentHost {

    @BindView(R.id.tv_name_flow_detail)
    public TextView tvName;
    @BindView(R.id.tv_bindDate_flow_detail)
    public TextView tvBindDate;
    @BindView(R.id.tv_expireDate_flow_detail)
    public TextView tvExpireDate;
    @BindView(R.id.tv_handSel_flow_detail)
    public TextView tvHandSel;
    @BindView(R.id.tv_surplus_flow_detail)
    public TextView tvSurplus;
    @BindView(R.id.tv_describe_flow_detail)
    public TextView tvDescribe;

    /**
     * Record taken from the "dataKey" intent extra. It is null when the extra is missing, and then
     * every text view keeps its layout default.
     */
    public FlowEntity.AddFlowStatistic statistic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_detail;
    }

    @Override
    public void initView() {
        statistic = (FlowEntity.AddFlowStatistic) getIntent().getSerializableExtra("dataKey");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("流量详情");
        if (statistic != null) {
            tvName.setText(statistic.getAddName());
            tvBindDate.setText("购买时间：" + statistic.getFlowStartTime());
            tvExpireDate.setText("到期时间：" + statistic.getFlowEndTime());

            // Allowances from 1000 MB up are shown in G with two decimals after dividing by 1000:
            // 1500 gives round(150.0) = 150, then 1.50, shown as "每月流量：1.50G". Smaller values stay
            // in MB.
            if (statistic.getAddTotalData() >= 1000) {
                int round = Math.round((float) statistic.getAddTotalData() / 10);
                tvHandSel.setText(String.format("每月流量：%.2fG", (float) round / 100));
            } else {
                tvHandSel.setText(String.format("每月流量：%1sMB", statistic.getAddTotalData()));
            }

            // Remaining data is always shown in MB, whatever the size, unlike the monthly
            // allowance above.
            tvSurplus.setText(String.format("剩余流量：%1sMB", statistic.getAddRemainData()));
            tvDescribe.setText("说明：" + statistic.getRemark());
        }
    }

    @Override
    public void onPresenterReady() {

    }

    @Override
    public void initListener() {

    }

    /**
     * 本页没有presenter，不发起请求，所以没有需要处理的结果
     */
    @Override
    public void onResult(int requestCode, int resultCode, String message) {
    }
}

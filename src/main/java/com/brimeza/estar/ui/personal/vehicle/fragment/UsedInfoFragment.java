/*
 * Shows one vehicle's mileage, maintenance and fuel-consumption figures in a fixed set of text
 * views bound by layout id. The fragment supplies its layout through getLayoutId and leaves its
 * view, data and listener hooks empty. Nothing is shown until a caller passes a
 * CheckingEntity.VehicleInfosBean to bindVehicleInfo, which fills every text view from the bean,
 * or with the placeholder when the bean is null. The views must already be bound when that call is
 * made, since each one is dereferenced.
 */
package com.brimeza.estar.ui.personal.vehicle.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.CheckingEntity;

import app.filetransfer.NumberUtils;
import app.filetransfer.TextViewHelper;
import app.fragment.BaseFragment;

public class UsedInfoFragment extends BaseFragment {
    @BindView(R.id.used_mileage_tv)
    public TextView mUsedMileageTv;
    @BindView(R.id.used_mileage_ll)
    public LinearLayout mUsedMileageLl;
    @BindView(R.id.used_maintain_mileage_tv)
    public TextView mUsedMaintainMileageTv;
    @BindView(R.id.used_maintain_mileage_ll)
    public LinearLayout mUsedMaintainMileageLl;
    @BindView(R.id.used_remaining_mileage_tv)
    public TextView mUsedRemainingMileageTv;
    @BindView(R.id.used_remaining_mileage_ll)
    public LinearLayout mUsedRemainingMileageLl;
    @BindView(R.id.used_maintain_time_tv)
    public TextView mUsedMaintainTimeTv;
    @BindView(R.id.used_maintain_ll)
    public LinearLayout mUsedMaintainLl;
    @BindView(R.id.used_remaining_time_tv)
    public TextView mUsedRemainingTimeTv;
    @BindView(R.id.used_remaining_time_ll)
    public LinearLayout mUsedRemainingTimeLl;
    @BindView(R.id.used_last_remaining_time_tv)
    public TextView mUsedLastRemainingTimeTv;
    @BindView(R.id.used_last_remaining_time_ll)
    public LinearLayout mUsedLastRemainingTimeLl;
    @BindView(R.id.used_last_maintain_mileage_tv)
    public TextView mUsedLastMaintainMileageTv;
    @BindView(R.id.used_last_maintain_mileage_ll)
    public LinearLayout mUsedLastMaintainMileageLl;
    @BindView(R.id.used_last_hmo_tv)
    public TextView mUsedLastHmoTv;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_used_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    //绑定数据
    public void bindVehicleInfo(CheckingEntity.VehicleInfosBean vehicleInfo) {
        // Every text view is written in both branches, so a null bean replaces earlier figures
        // with "--" rather than leaving stale values. Numeric getters are joined with an empty
        // string so the helper always receives a String.
        if (vehicleInfo != null) {
            /* 行驶里程 */
            TextViewHelper.setTextOrDefault(mUsedMileageTv, vehicleInfo.getEndMileage() + "", "--");
            /* 下次保养公里数 */
            TextViewHelper.setTextOrDefault(mUsedMaintainMileageTv, vehicleInfo.getNextTimeServiceMileage() + "", "--");
            /* 距离下次保养剩余里程 */
            TextViewHelper.setTextOrDefault(mUsedRemainingMileageTv, vehicleInfo.getRemainingMileage() + "", "--");
            /* 下次保养日期 */
            TextViewHelper.setTextOrDefault(mUsedMaintainTimeTv, vehicleInfo.getNextTimeServiceTime(), "--");
            /* 距离下次保养剩余天数 */
            TextViewHelper.setTextOrDefault(mUsedRemainingTimeTv, vehicleInfo.getDays() + "", "--");
            /* 上次保养日期 */
            TextViewHelper.setTextOrDefault(mUsedLastRemainingTimeTv, vehicleInfo.getServiceTime(), "--");
            /* 上次保养公里数 */
            TextViewHelper.setTextOrDefault(mUsedLastMaintainMileageTv, "" + vehicleInfo.getServiceMileage(), "--");
            /* 百公里油耗 */
            float hmo = NumberUtils.parseFloat(vehicleInfo.getTheFuelConsumptionOne(), 8F);
            // The parsed value, with 8 passed as parseFloat's fallback, is clamped to the range 8
            // to 20, so 5.2 is shown as 8.0 and 26.7 as 20.0.
            if (hmo < 8) {
                hmo = 8;
            } else if (hmo > 20) {
                hmo = 20;
            }
            // Rounds to one decimal place by scaling by ten, rounding to an int and dividing by
            // 10F below. For example, 9.46 becomes 94.6, rounds to 95 and is shown as "9.5". A
            // whole value such as 12 is shown as "12.0" because float-to-text conversion always
            // keeps a decimal.
            int hmoResult = Math.round(hmo * 10);

            TextViewHelper.setTextOrDefault(mUsedLastHmoTv, hmoResult / 10F + "", "--");
        } else {
            /* 行驶里程 */
            TextViewHelper.setTextOrDefault(mUsedMileageTv, null, "--");
            /* 下次保养公里数 */
            TextViewHelper.setTextOrDefault(mUsedMaintainMileageTv, null, "--");
            /* 距离下次保养剩余里程 */
            TextViewHelper.setTextOrDefault(mUsedRemainingMileageTv, null, "--");
            /* 下次保养日期 */
            TextViewHelper.setTextOrDefault(mUsedMaintainTimeTv, null, "--");
            /* 距离下次保养剩余天数 */
            TextViewHelper.setTextOrDefault(mUsedRemainingTimeTv, null, "--");
            /* 上次保养日期 */
            TextViewHelper.setTextOrDefault(mUsedLastRemainingTimeTv, null, "--");
            /* 上次保养公里数 */
            TextViewHelper.setTextOrDefault(mUsedLastMaintainMileageTv, null, "--");
            /* 百公里油耗 */
            TextViewHelper.setTextOrDefault(mUsedLastHmoTv, null, "--");
        }
    }
}

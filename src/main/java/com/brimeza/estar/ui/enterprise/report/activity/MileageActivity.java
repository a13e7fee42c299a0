/*
 * Shows one vehicle's mileage and fuel summary for a time range passed in through the intent, with
 * pull-to-refresh to reload it. Filters are read in initView, and the presenter query is sent in
 * onPresenterReady and on each refresh. The answer arrives in showMileage or onResult, and both
 * stop the refresh spinner.
 */
package com.brimeza.estar.ui.enterprise.report.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.MileageEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;

import app.view.report.MileageView;
import app.enterprise.report.presenter.MileagePresenter;
import app.estar.base.listener.Refreshable;

/**
 * @描述: 里程信息
 */
public class MileageActivity extends BaseMvpActivity<MileagePresenter> implements MileageView, Refreshable {
    @BindView(R.id.refreshLayout_mileage)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.tv_plate_mileage)
    public TextView tvPlate;
    @BindView(R.id.tv_carNo_speeding)
    public TextView tvCarNoSpeeding;
    @BindView(R.id.tv_cumulative_mileage_mileage)
    public TextView tvCumulativeMileage;
    @BindView(R.id.tv_consume_oil_mileage)
    public TextView tvConsumeOil;
    @BindView(R.id.tv_drive_mileage_mileage)
    public TextView tvDriveMileage;
    @BindView(R.id.tv_cumulative_oil_mileage)
    public TextView tvCumulativeOil;
    @BindView(R.id.tv_start_time_mileage)
    public TextView tvStartTime;
    @BindView(R.id.tv_end_time_mileage)
    public TextView tvEndTime;

    public String organizationId;
    public String groupId;
    public String vehiclePlate;
    public String startTime;
    public String endTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mileage;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Missing extras leave these filters null, and they are then sent to the presenter as
            // null.
            organizationId = bundle.getString("organizationIdKey");
            groupId = bundle.getString("groupIdKey");
            vehiclePlate = bundle.getString("vehiclePlateKey");
            startTime = bundle.getString("startTimeKey");
            endTime = bundle.getString("endTimeKey");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("里程信息");
        pullToRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onResult(int integer, int taskType, String msg) {
        // Stops the spinner for any result code; no error text is shown.
        pullToRefreshLayout.finishRefresh();
    }

    @Override
    public void showMileage(MileageEntity entity) {
        pullToRefreshLayout.finishRefresh();

        // A null entity leaves the previously shown values in place.
        if (null == entity) {
            return;
        }
        tvPlate.setText(entity.getPlateNumber());
        tvCarNoSpeeding.setText(entity.getCallLetter());
        // Values are shown exactly as returned, with no placeholder for empty ones.
        tvCumulativeMileage.setText(entity.getObdMile());
        tvConsumeOil.setText(entity.getHkfc());
        tvDriveMileage.setText(entity.getDistance());
        tvCumulativeOil.setText(entity.getOilconsume());
        tvStartTime.setText(entity.getBeginTime());
        tvEndTime.setText(entity.getEndTime());
    }

    @Override
    public void onPresenterReady() {
        // The initial load passes true and refresh passes false; both reuse the same filters and
        // getCurrentUserId().
        presenter.queryMileage(this, getCurrentUserId(), organizationId, groupId, vehiclePlate, startTime, endTime, true);
    }


    @Override
    public void refresh() {
        // Refresh resends the same filters; there is no page counter because the screen shows a
        // single record.
        presenter.queryMileage(this, getCurrentUserId(), organizationId, groupId, vehiclePlate, startTime, endTime, false);
    }
}

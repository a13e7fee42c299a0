/*
 * Shows the maintenance status of the current vehicle: next maintenance time, remaining mileage,
 * plate, current mileage, last service time and mileage, and a service location. onPresenterReady
 * asks the presenter to load this status by user id and plate, and a pull to refresh runs the same
 * request again. The view callbacks showCarCondition and onResult both end the refresh animation,
 * so the pull indicator stops whichever of them is called. The history button opens
 * MaintainHistoryActivity.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.CarConditionEntity;
import com.brimeza.estar.widget.GradientTextView;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;

import app.car.service.CarConditionView;
import app.personal2.CarConditionPresenter;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.DebouncedClickListener;

public class MaintainActivity extends BaseMvpActivity<CarConditionPresenter>
        implements CarConditionView, Refreshable {
    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.tv_nextTime_maintain)
    public GradientTextView tvNextTime;
    @BindView(R.id.tv_surplus_mileage_maintain)
    public GradientTextView tvSurplusMileage;
    @BindView(R.id.tv_plate_maintain)
    public TextView tvPlate;
    @BindView(R.id.tv_mileage_maintain)
    public TextView tvMileage;
    @BindView(R.id.tv_lastTime_maintain)
    public TextView tvLastTime;
    @BindView(R.id.tv_lastMileage_maintain)
    public TextView tvLastMileage;
    @BindView(R.id.tv_address_maintain)
    public TextView tvAddress;
    @BindView(R.id.btn_history_maintain)
    public Button btnHistory;

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("车辆保养");
        // Registers this activity as the refresh listener, so a pull gesture calls refresh().
        pullToRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_maintain;
    }

    @Override
    public void initListener() {
        btnHistory.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                gotoActivity(MaintainHistoryActivity.class);
            }
        });
    }

    @Override
    public void showCarCondition(CarConditionEntity data) {
        // Finishes the refresh before the null check, so the indicator also stops when no data
        // arrives.
        pullToRefreshLayout.finishRefresh();
        if (data == null) {
            return;
        }
        tvNextTime.setText(data.getDays());
        // Joining with an empty string turns the numeric value into text for setText; the same
        // pattern is used for the other mileage fields.
        tvSurplusMileage.setText(data.getRemainingMileage() + "");
        // The plate shown comes from getPlateNumber(), the same value sent with the request, not
        // from the response.
        tvPlate.setText(getPlateNumber());
        tvMileage.setText(data.getEndMileage() + "");
        tvLastTime.setText(data.getServiceTime());
        tvLastMileage.setText(data.getServiceMileage() + "");
        tvAddress.setText(data.getMaintenance());
    }

    @Override
    public void onResult(int from, int result, String failInfo) {
        pullToRefreshLayout.finishRefresh();
    }

    @Override
    public void onPresenterReady() {
        // The request is keyed by the current user id and plate number, and both are read again on
        // every call.
        presenter.loadCarCondition(getCurrentUserId(), getPlateNumber());
    }

    @Override
    public void refresh() {
        // A refresh reruns the initial load, because this screen has no paging state to reset.
        onPresenterReady();
    }
}

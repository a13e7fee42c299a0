/*
 * Lists one vehicle's trips for a chosen month and opens a trip in TrackDetailActivity. Loads go
 * through TrackPresenter.loadTrack with the vehicle's call letter, endTime and the refresh flag.
 * onPresenterReady, pull-to-refresh and the month dialog all trigger them. Results come back to
 * showTrack, and onResult stops the refresh indicator. Tapping an item passes its TrackItemEntity
 * under "dataKey", the key TrackDetailActivity reads.
 */
package com.brimeza.estar.ui.personal.map.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.TrackEntity;
import com.brimeza.estar.entity.personal.TrackItemEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.widget.dialog.DateDialog;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import androidx.annotation.Keep;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.Refreshable;
import app.map.adapter.TrackAdapter;
import app.map.track.TrackView;
import app.presenter.map.TrackPresenter;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 历史轨迹列表
 **/
@Keep
public class TrackListActivity extends BaseMvpActivity<TrackPresenter> implements TrackView, Refreshable, TrackAdapter.OnTrackItemClickListener {

    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.pullableRecyclerView)
    public PullableRecyclerView recyclerView;
    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;
    @BindView(R.id.tv_date_track)
    public TextView tvDate;
    @BindView(R.id.tv_total_track)
    public TextView tvTotal;
    //页面数据适配器
    public TrackAdapter adapter;
    //车辆信息
    public VehicleDefaultEntity.VehicleUnit vehicleUnit;
    //是否需要刷新
    public boolean refresh = true;
    //选中的年月
    public String selectedMonth;
    //结束时间
    public String endTime;

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_track_list;
    }

    /**
     * Reads the vehicle and sets endTime to the current time, so the first load reaches up to now.
     */
    @Override
    public void initView() {
        //车辆信息
        vehicleUnit = getVehicleUnit();
        //结束时间
        endTime = DateUtils.getCurrentTime();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //标题
        setTitleBarWithIcon(true, "历史轨迹", R.mipmap.track_date, new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                new DateDialog.DateDialogBuilder(activity)
                        .setMaxDate(new Date())
                        .setShowDay(false)
                        .setConfirmListener(new DateDialog.DateConfirmListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {

                                // Builds the year-month key shown in tvDate; choosing the month
                                // already shown returns without reloading.
                                String currentMonth = String.format("%d-%02d", year, month);
                                if (TextUtils.isEmpty(currentMonth) || currentMonth.equals(selectedMonth)) {
                                    return;
                                }
                                //当前月份
                                tvDate.setText(selectedMonth = currentMonth);
                                // The query end time is day 01 of the chosen month at 23:59:59,
                                // built from the dialog's year and month; onPresenterReady then
                                // reloads with it.
                                String time = String.format("%d-%02d-%02d %02d:%02d:%02d", year, month, 1, 23, 59, 59);
                                //所选月份的查询时间
                                endTime = time;
                                //数据初始化
                                onPresenterReady();
                            }
                        }).show();
            }
        });
        //刷新
        pullToRefreshLayout.setOnRefreshListener(this);
        //数据适配器
        adapter = new TrackAdapter(activity, new ArrayList<>(), this);
        //列表
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        //显示当前年份月份
        selectedMonth = DateUtils.getCurrentTimeFormatted("yyyy-MM");
        // The first month shown is the current one, matching the current time that endTime starts
        // from.
        tvDate.setText(selectedMonth);
    }

    @Override
    public void onResult(int requestCode, int resultCode, String result) {
        pullToRefreshLayout.finishRefresh();
        // The load_failed_refresh text appears only when no rows are loaded, so a failed reload
        // keeps earlier rows on screen.
        if (adapter.getTotalCount() == 0) {
            tvLoadState.setText(R.string.load_failed_refresh);
            tvLoadState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPresenterReady() {
        // Without a vehicle from getVehicleUnit, no request is made and the list stays empty.
        if (vehicleUnit != null) {
            presenter.loadTrack(activity, vehicleUnit.getCallLetter(), endTime, refresh);
        }
    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {
        // refresh starts true and is set to false here; nothing sets it back, so every later load,
        // including month changes, passes false.
        refresh = false;
        onPresenterReady();
    }

    /**
     * 数据初始化
     */
    @Override
    public void showTrack(TrackEntity model) {
        pullToRefreshLayout.finishRefresh();
        if (model != null && model.monthData != null && model.monthData.size() != 0) {
            // monthTime is divided by 60 and shown with one decimal, and monthMile is appended as
            // is: monthTime 90 and monthMile 12.3 give "1.5h  /  12.3km".
            tvTotal.setText(String.format("%.1f", model.monthTime / 60f) + "h" + "  /  " + model.monthMile + "km");
            adapter.setData(model.monthData);
            tvLoadState.setVisibility(View.GONE);
            return;
        }
        // A null model and an empty monthData are handled alike: load_null text, a cleared adapter
        // and zero totals.
        tvLoadState.setText(R.string.load_null);
        tvLoadState.setVisibility(View.VISIBLE);
        adapter.clear();
        tvTotal.setText("0.0h  /  0.0km");
    }

    /**
     * 单项点击事件
     *
     * @param trackItemEntity 轨迹项实体
     */
    @Override
    public void onTrackItemClick(TrackItemEntity trackItemEntity, int i, int o) {
        // TrackDetailActivity reads this entity under the same "dataKey" in initView; the two int
        // arguments are not used here.
        gotoActivityWithExtra(TrackDetailActivity.class, "dataKey", trackItemEntity);
    }
}

/*
 * Collects a vehicle's trace query. The plate and call letter come from intent extras, the start
 * and end times default to today from midnight to now, and two filter boxes plus two text fields
 * refine the query. Confirm validates the inputs and asks the presenter to load the trace with
 * seconds filled in; the presenter calls back showTrajectory, which opens TrajectoryActivity with
 * the same conditions when points exist. The filter values are captured into fields at confirm
 * time, so the bundle forwards what was actually queried. The reset action and initData share
 * resetSettings.
 */
package com.brimeza.estar.ui.enterprise.monitor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.TrajectoryEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.widget.dialog.DateDIYDialog;

import app.enterprise.TrajectoryPresenter;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.monitor.view.TrajectoryView;
import app.util.DateUtils;
import app.util.LogUtils;

import java.util.Date;

/**
 * 历史轨迹查询设置：选择时间范围和过滤条件，查询成功后（presenter 已把结果缓存到 "trajectoryKey"）
 * 打开 TrajectoryActivity 回放，并把查询条件一并传过去，供回放页重新加载时使用。
 * 调用方传入 vehiclePlateKey（车牌）、dataKey（callLetter）和可选的 dataTypeKey。
 */
public class TrajectorySettingActivity extends BaseMvpActivity<TrajectoryPresenter> implements TrajectoryView {
    @BindView(R.id.tv_plate_trajectory_setting)//车牌号
    public TextView tvPlate;
    @BindView(R.id.tv_start_trajectory_setting)//开始时间
    public TextView tvStart;
    @BindView(R.id.tv_end_trajectory_setting)//结束时间
    public TextView tvEnd;
    @BindView(R.id.cb_location_trajectory_setting)//过滤未定位点
    public CheckBox cbLocation;
    @BindView(R.id.cb_abnormal_trajectory_setting)//过滤异常点
    public CheckBox cbAbnormal;
    @BindView(R.id.et_parking_trajectory_setting)//最短停车时长(分钟)
    public EditText etParking;
    @BindView(R.id.et_interval_trajectory_setting)//轨迹点间隔(秒)
    public EditText etInterval;
    @BindView(R.id.btn_confirm_trajectory_setting)
    public Button btnConfirm;
    /**
     * vehiclePlate, callLetter and dataType come from the extras and stay null or 0 when none were
     * passed.
     */
    public String vehiclePlate;
    public String callLetter;
    public int dataType;
    public boolean location;
    public boolean abnormal;
    public String parking;
    public String interval;
    public String startTime;//开始时间 yyyy-MM-dd HH:mm
    public String endTime;//结束时间 yyyy-MM-dd HH:mm

    @Override
    public int getLayoutId() {
        return R.layout.activity_trajectory_setting;
    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            vehiclePlate = extras.getString("vehiclePlateKey");
            callLetter = extras.getString("dataKey");
            // Bundle.getInt returns 0 when the key is missing, so dataType is 0 without the
            // optional extra.
            dataType = extras.getInt("dataTypeKey");
        }
        LogUtils.logError("轨迹查询车辆：" + vehiclePlate + " / " + callLetter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 重置：恢复默认时间范围（今天 00:00 至现在）并清空过滤条件
        setTitleBarWithRightText(true, "历史轨迹", "重置", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                resetSettings();
            }
        });
        tvPlate.setText(vehiclePlate);
        // Fills the defaults on first show, the same as pressing the reset action.
        resetSettings();
    }

    /**
     * 默认时间范围为今天 00:00 到现在，过滤条件全部清空。
     */
    public final void resetSettings() {
        // Only the date part of now is taken, so the start is midnight today; the end keeps the
        // current hour and minute.
        startTime = DateUtils.getCurrentTimeFormatted("yyyy-MM-dd") + " 00:00";
        tvStart.setText(startTime);
        endTime = DateUtils.getCurrentTimeFormatted("yyyy-MM-dd HH:mm");
        tvEnd.setText(endTime);
        cbLocation.setChecked(false);
        cbAbnormal.setChecked(false);
        etParking.setText("");
        etInterval.setText("");
    }

    @Override
    public void initListener() {
        tvStart.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                new DateDIYDialog.Builder(activity)
                        .setInitTime(DateUtils.parseDateWithPattern(DateUtils.getCurrentTime(), "yyyy-MM-dd"))
                        .setMaxDate(new Date())
                        .setListener(new DateDIYDialog.OnDateTimeSelectListener() {
                            @Override
                            public void onSelected(int year, int month, int day, int hour, int minute) {
                                // Each part is zero-padded, so hour 9 and minute 5 become 09:05,
                                // matching the format resetSettings produces.
                                startTime = String.format("%d-%02d-%02d %02d:%02d", year, month, day, hour, minute);
                                tvStart.setText(startTime);
                            }
                        }).create();
            }
        });
        tvEnd.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The end picker sets only a maximum date, with no initial time.
                new DateDIYDialog.Builder(activity)
                        .setMaxDate(new Date())
                        .setListener(new DateDIYDialog.OnDateTimeSelectListener() {
                            @Override
                            public void onSelected(int year, int month, int day, int hour, int minute) {
                                endTime = String.format("%d-%02d-%02d %02d:%02d", year, month, day, hour, minute);
                                tvEnd.setText(endTime);
                            }
                        }).create();
            }
        });
        btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Checks run in order and stop at the first failure, each with its own toast; a
                // missing call letter is checked before the times.
                if (TextUtils.isEmpty(callLetter)) {
                    showToast("车辆信息有误");
                } else if (TextUtils.isEmpty(startTime)) {
                    showToast("请选择开始时间");
                } else if (TextUtils.isEmpty(endTime)) {
                    showToast("请选择结束时间");
                } else if (DateUtils.getTimeDiffMillis(startTime + ":00", endTime + ":59") < 0L) {
                    showToast("开始时间不能大于结束时间");
                } else if (presenter != null) {
                    // Filter values are stored in fields so that showTrajectory forwards exactly
                    // these to the playback screen.
                    location = cbLocation.isChecked();
                    abnormal = cbAbnormal.isChecked();
                    // 留空的停车时长和间隔不会发给服务器
                    parking = etParking.getText().toString().trim();
                    interval = etInterval.getText().toString().trim();
                    // Times go out with the same :00 and :59 suffixes used in the check above.
                    presenter.loadTrajectory(activity, callLetter, location, abnormal, parking, interval,
                            startTime + ":00", endTime + ":59", dataType, true);
                }
            }
        });
    }

    @Override
    public void onPresenterReady() {

    }

    /**
     * presenter 已把结果缓存到 "trajectoryKey"，回放页从缓存读取轨迹，从 extras 读取查询条件。
     */
    @Override
    public void showTrajectory(TrajectoryEntity entity) {
        // There is no navigation for a null result or a null or empty point list; the user only
        // sees a toast.
        if (entity == null || entity.getData() == null || entity.getData().size() == 0) {
            showToast("没有历史轨迹");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("vehiclePlateKey", vehiclePlate);
        // The call letter read from dataKey is forwarded under the key callLetter.
        bundle.putString("callLetter", callLetter);
        bundle.putBoolean("isLocation", location);
        bundle.putBoolean("isAbnormal", abnormal);
        bundle.putString("parking", parking);
        bundle.putString("interval", interval);
        // Times are forwarded with their seconds, in the same form that was sent to the presenter.
        bundle.putString("startTimeKey", startTime + ":00");
        bundle.putString("endTimeKey", endTime + ":59");
        bundle.putInt("dataTypeKey", dataType);
        gotoActivityWithBundle(TrajectoryActivity.class, bundle);
    }

    @Override
    public void onResult(int requestCode, int resultCode, String message) {
        // Only a non-empty message is shown; request and result codes are ignored here.
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
    }
}

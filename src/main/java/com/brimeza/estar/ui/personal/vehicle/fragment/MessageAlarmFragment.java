/*
 * Fragment that shows per-system vehicle alarm counts for the current plate and opens a detail
 * screen for four of them. Pull-to-refresh calls refresh, which asks the presenter to load alarms.
 * The result comes back through showMessageAlarm, and other results come through onResult; both
 * end the refresh animation. Each count is drawn by setAlarmCount, which colours it and makes its
 * row clickable only when the count is positive. A clickable row passes its key and the plate to
 * MessageDetailActivity.
 */
package com.brimeza.estar.ui.personal.vehicle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.MessageAlarmEntity;
import com.brimeza.estar.ui.personal.vehicle.activity.MessageDetailActivity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;

import app.personal.presenter.MessageAlarmView;
import app.presenter.personal.AlarmPresenter;
import app.fragment.BasePresenterFragment;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.Refreshable;
import app.util.ResourceUtils;

public class MessageAlarmFragment extends BasePresenterFragment<AlarmPresenter> implements MessageAlarmView, Refreshable {

    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.tv_engine_alarm)
    public TextView tvEngine;
    @BindView(R.id.tv_body_alarm)
    public TextView tvBody;
    @BindView(R.id.tv_gearbox_alarm)
    public TextView tvGearbox;
    @BindView(R.id.tv_turn_alarm)
    public TextView tvTurn;
    @BindView(R.id.tv_stable_alarm)
    public TextView tvStable;
    @BindView(R.id.ll_rollover_alarm)
    public LinearLayout llRollover;
    @BindView(R.id.tv_rollover_alarm)
    public TextView tvRollover;
    @BindView(R.id.ll_collision_alarm)
    public LinearLayout llCollision;
    @BindView(R.id.tv_collision_alarm)
    public TextView tvCollision;
    @BindView(R.id.ll_voltage_alarm)
    public LinearLayout llVoltage;
    @BindView(R.id.tv_voltage_alarm)
    public TextView tvVoltage;
    @BindView(R.id.ll_oil_alarm)
    public LinearLayout llOil;
    @BindView(R.id.tv_oil_alarm)
    public TextView tvOil;

    /**
     * Read from the arguments in initData. It stays 0 when the fragment was created without
     * arguments.
     */
    public int dataType;

    /**
     * 导航方法
     */
    public static void navigateTo(MessageAlarmFragment fragment, Class clz, Bundle bundle) {
        fragment.startActivityWithBundle(clz, bundle);
    }

    /**
     * 创建带数据类型参数的实例
     */
    public static MessageAlarmFragment newInstance(int dataType) {
        MessageAlarmFragment fragment = new MessageAlarmFragment();
        Bundle args = new Bundle();
        // initData reads the value back from this same key, so the two places must stay in sync.
        args.putInt("dataTypeKey", dataType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置告警项
     */
    public final void setAlarmCount(TextView textView, int count) {
        // Appending an empty string turns the int into its decimal text, for example 3 becomes
        // "3".
        textView.setText(count + "");
        textView.setTextColor(ResourceUtils.getColor(activity, count > 0 ? R.color.red_text : R.color.white));
        // Only four counts have a detail row, and they are matched by identity. For example, with
        // count 0 for tvOil the text is "0" in white and llOil stops accepting clicks.
        // View.setOnClickListener marks a view clickable again, so a later call to
        // setDetailClickListener would undo a false set here.
        if (textView == tvRollover) {
            llRollover.setClickable(count > 0);
        } else if (textView == tvCollision) {
            llCollision.setClickable(count > 0);
        } else if (textView == tvVoltage) {
            llVoltage.setClickable(count > 0);
        } else if (textView == tvOil) {
            llOil.setClickable(count > 0);
        }
    }

    @Override
    public void initData() {
        // Bundle.getInt returns 0 when the key is missing, so arguments without the key also leave
        // dataType at 0.
        if (getArguments() != null) {
            dataType = getArguments().getInt("dataTypeKey");
        }
    }

    @Override
    public void showMessageAlarm(MessageAlarmEntity entity) {
        // The refresh is finished before the null check, so the indicator stops even when no
        // entity arrives and the old counts stay on screen.
        pullToRefreshLayout.finishRefresh();
        if (entity == null) {
            return;
        }
        // The nine counts are independent; each call sets one TextView, and the last four also set
        // clickability for their row.
        setAlarmCount(tvEngine, entity.getEngineSystemAlarm());
        setAlarmCount(tvBody, entity.getAlarmBodyControlSystem());
        setAlarmCount(tvGearbox, entity.getAlarmGearboxSystem());
        setAlarmCount(tvTurn, entity.getPowerSteeringSystemAlarm());
        setAlarmCount(tvStable, entity.getBodyStabilitySystemAlarm());
        setAlarmCount(tvRollover, entity.getRolloverAlarm());
        setAlarmCount(tvCollision, entity.getCollisionWarning());
        setAlarmCount(tvVoltage, entity.getLowVoltageAlarm());
        setAlarmCount(tvOil, entity.getWhetherToAlarmTheResidualOilVolume());
    }

    @Override
    public void onResult(int i, int type, String msg) {
        // All three arguments are ignored; this only ends the refresh so the indicator does not
        // keep spinning.
        pullToRefreshLayout.finishRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_alarm;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The fragment is its own refresh listener, so a pull gesture calls refresh().
        pullToRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void refresh() {
        loadData();
    }

    @Override
    public void loadData() {
        // The user id and plate are read at call time, so each refresh queries the current
        // vehicle.
        presenter.loadAlarm(getUserId(), getPlateNumber());
    }

    @Override
    public void initListener() {
        // Each detail row sends a distinct key string as "dataKey" so the detail screen knows
        // which alarm to show.
        setDetailClickListener(llRollover, "rolloverAlarm");
        setDetailClickListener(llCollision, "collisionWarning");
        setDetailClickListener(llVoltage, "lowVoltageAlarm");
        setDetailClickListener(llOil, "whetherToAlarmTheResidualOilVolume");
    }

    public final void setDetailClickListener(LinearLayout layout, final String key) {
        layout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                Bundle bundle = new Bundle();
                // The vehicle plate is filled in from getPlateNumber when clicked, not when the
                // listener is set.
                bundle.putString("vehiclePlateKey", getPlateNumber());
                bundle.putString("dataKey", key);
                MessageAlarmFragment.navigateTo(MessageAlarmFragment.this, MessageDetailActivity.class, bundle);
            }
        });
    }

}

/*
 * Shows one vehicle alarm as a one-message list. The plate number and alarm type come from intent
 * extras. onPresenterReady, also called on pull-to-refresh, requests the alarm detail, which
 * arrives in showMessageAlarmDetail. Low-oil and low-voltage messages are built at once. Other
 * types first need an address, so the entity's coordinates are reverse-geocoded with AMap, and the
 * message is built in the async callback from the shared fields alarmDetail, alarmType and
 * plateNumber. Load failures arrive in onResult.
 */
package com.brimeza.estar.ui.personal.vehicle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.MessageAlarmDetailEntity;
import com.brimeza.estar.entity.personal.MessageSystemEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.personal.presenter.MessageAlarmDetailView;
import app.presenter.personal.AlarmDetailPresenter;
import app.estar.base.listener.Refreshable;
import app.info.adapter.MessageAlarmAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseMvpActivity<AlarmDetailPresenter> implements MessageAlarmDetailView, Refreshable {

    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.pullableRecyclerView)
    public PullableRecyclerView recyclerView;
    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;
    public MessageAlarmAdapter adapter;

    public List<MessageSystemEntity> messages = new ArrayList<>();
    public MessageAlarmDetailEntity alarmDetail;
    /**
     * Stays "--" until a reverse-geocode result replaces it with the formatted address.
     */
    public String address = "--";  //地址信息
    public String alarmType;  //告警类型
    public String alarmMessage;
    public GeocodeSearch geocodeSearch; //逆地理编码
    public String plateNumber;

    /**
     * 初始化参数
     */
    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            plateNumber = bundle.getString("vehiclePlateKey");
            alarmType = bundle.getString("dataKey");
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // 2.1 设置界面文字
        showTitle("消息详情");

        //2.2 上拉、下拉
        pullToRefreshLayout.setOnRefreshListener(this);
        //2.3 设置适配器
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty and is filled only through setData once a message has been
        // built.
        adapter = new MessageAlarmAdapter(activity, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        //2.4 逆地理编码
        try {
            // If this constructor throws, geocodeSearch stays null, reverseGeocode does nothing,
            // and location-based alarms produce no message.
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int i) {
                    if (result != null && result.getRegeocodeAddress() != null) {
                        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                        address = regeocodeAddress.getFormatAddress();
                        if (TextUtils.equals(alarmType, "rolloverAlarm")) {
                            //侧翻
                            alarmMessage = "您的爱车(" + plateNumber + ")在" + address + " 【侧翻报警】，请及时确认是否需要救援！";
                        } else if (TextUtils.equals(alarmType, "collisionWarning")) {
                            //碰撞
                            alarmMessage = "您的爱车(" + plateNumber + ")在" + address + " 【碰撞报警】，请及时确认是否需要救援！";
                        } else if (TextUtils.equals(alarmType, "lowVoltageAlarm")) {
                            //低电压
                            alarmMessage = "您的爱车(" + plateNumber + ")低电压报警，请及时启动车辆充电！";
                        } else if (TextUtils.equals(alarmType, "whetherToAlarmTheResidualOilVolume")) {
                            //低油量
                            alarmMessage = "您的爱车(" + plateNumber + ")低油量报警，请及时到附近加油站加油！";
                        }

                        // The detail saved by showMessageAlarmDetail supplies the timestamp.
                        // messages was cleared there before the lookup, so a single lookup adds
                        // one row.
                        if (alarmDetail != null) {
                            messages.add(new MessageSystemEntity(alarmMessage, alarmDetail.getSterStamp()));
                            adapter.setData(messages);
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化监听
     */
    @Override
    public void initListener() {

    }

    /**
     * 视图状态回调
     */
    @Override
    public void onResult(int requestCode, int resultCode, String msg) {
        pullToRefreshLayout.finishRefresh();//停止刷新
        // The failure text appears only when the list is empty, so a failed refresh keeps any rows
        // already shown.
        if (adapter.getTotalCount() == 0) {
            tvLoadState.setText(R.string.load_failed_refresh);
            tvLoadState.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 加载告警详情
     */
    @Override
    public void onPresenterReady() {
        // Without both extras no request is made, and the list stays empty.
        if (!TextUtils.isEmpty(plateNumber) && !TextUtils.isEmpty(alarmType)) {
            presenter.loadAlarmDetail(getCurrentUserId(), plateNumber, alarmType);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void refresh() {
        onPresenterReady();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }


    @Override
    public void showMessageAlarmDetail(MessageAlarmDetailEntity entity) {
        // Stops the refresh spinner first. Clearing both lists makes each response replace the
        // earlier rows instead of adding to them.
        pullToRefreshLayout.finishRefresh();//停止刷新
        alarmDetail = entity;
        messages.clear();
        adapter.clear();
        // A null detail shows tvLoadState with whatever text it already holds, and hides the list.
        if (entity == null) {
            tvLoadState.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        tvLoadState.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        if (TextUtils.equals(alarmType, "whetherToAlarmTheResidualOilVolume")) {
            //剩余油量
            alarmMessage = "您的爱车(" + plateNumber + ")低油量报警，请及时到附近加油站加油！";
            messages.add(new MessageSystemEntity(alarmMessage, alarmDetail.getSterStamp()));
            adapter.setData(messages);
        } else if (TextUtils.equals(alarmType, "lowVoltageAlarm")) {
            //低电压
            alarmMessage = "您的爱车(" + plateNumber + ")低电压报警，请及时启动车辆充电！";
            messages.add(new MessageSystemEntity(alarmMessage, alarmDetail.getSterStamp()));
            adapter.setData(messages);
        } else {
            //1.逆地理编码位置，得到消息内容
            if (entity.getLat() > 0 && entity.getLon() > 0) {
                reverseGeocode(new LatLonPoint(entity.getLat(), entity.getLon()));
            }
        }
    }

    /**
     * 逆地理编码
     */
    public void reverseGeocode(LatLonPoint latLonPoint) {
        if (geocodeSearch != null && latLonPoint != null) {
            //第一个参数表示坐标点latLonPoint，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            // The lookup is asynchronous. Its result goes to the onRegeocodeSearched listener set
            // in initData, which builds and adds the message.
            geocodeSearch.getFromLocationAsyn(query);
        }
    }
}

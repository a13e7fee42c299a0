/*
 * Shows the default vehicle's status (endurance, fuel percentage, voltage, total mileage, picture
 * and plate), the current city's weather and an unread-message icon, and sends taps to the vehicle
 * feature screens. initData reads cached weather and initView paints it, with cached vehicle data,
 * so the screen is filled before the presenter answers. refresh and loadData then ask the
 * presenter for vehicle data, weather and finance items, and the answers come back through
 * showVehicleData, showWeather, showFinanceList and onResult. A PollingTimer reports the location,
 * and a change of city is cached and reloads the weather. lastWeatherUpdateTime limits weather
 * requests to one per half hour and is reset to zero whenever the city changes.
 */
package com.brimeza.estar.ui.personal.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.FinanceEntity;
import com.brimeza.estar.entity.personal.VehicleDataEntity;
import com.brimeza.estar.entity.personal.WeatherEntity;
import com.brimeza.estar.ui.personal.main.activity.PersonalMainActivity;
import com.brimeza.estar.ui.personal.mine.activity.VehicleListActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.CarCheckingActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.CarTravelActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.ControlActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.LimitActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.MessageActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.WeatherActivity;
import com.brimeza.estar.widget.ColorfulProgress;
import com.brimeza.estar.widget.GradientTextView;
import com.brimeza.estar.widget.dialog.FinanceDialog;
import com.brimeza.library.activity.BaseWebActivity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;

import app.personal.presenter.VehicleDataView;
import app.filetransfer.PollingTimer;
import app.presenter.personal.VehicleDataPresenter;
import app.fragment.BasePresenterFragment;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.Refreshable;
import app.util.CacheUtils;
import app.util.ImageLoader2;
import app.util.ResourceUtils;

import java.util.List;

/**
 * 车况
 */


public class VehicleFragment extends BasePresenterFragment<VehicleDataPresenter> implements VehicleDataView,
        Refreshable, PollingTimer.PollingListener {
    /**
     * onActivityResult matches this code to pick up the weather returned by WeatherActivity.
     */
    private static final int REQUEST_CODE_WEATHER_CHANGE = 10011;

    @BindView(R.id.tv_weather_vehicle)
    TextView tvWeather;
    @BindView(R.id.ll_limit_vehicle)
    LinearLayout llLimit;
    @BindView(R.id.tv_plate_vehicle)
    TextView tvPlate;
    @BindView(R.id.tv_limit_vehicle)
    TextView tvLimit;
    @BindView(R.id.iv_message_vehicle)
    ImageView ivMessage;
    @BindView(R.id.pullToRefresh_vehicle)
    PullToRefreshLayout refreshLayout;

    @BindView(R.id.iv_vehicle_vehicle)
    ImageView ivVehicle;
    @BindView(R.id.tv_endurance_vehicle)
    GradientTextView tvEndurance;
    @BindView(R.id.progress_vehicle)
    ColorfulProgress progress;
    @BindView(R.id.tv_oil_vehicle)
    TextView tvOil;
    @BindView(R.id.tv_battery_vehicle)
    TextView tvBattery;
    @BindView(R.id.tv_mileage_vehicle)
    TextView tvMileage;

    @BindView(R.id.rl_control_vehicle)
    RelativeLayout rlControl;
    @BindView(R.id.rl_driver_vehicle)
    RelativeLayout rlDriver;
    @BindView(R.id.rl_detect_vehicle)
    RelativeLayout rlDetect;
    @BindView(R.id.rl_group_vehicle)
    RelativeLayout rlGroup;

    /**
     * Also the suffix of the weather cache key; a name that comes from location is stored with "市"
     * removed.
     */
    private String cityName = "";
    /**
     * Started in initData, paused after the first usable city and destroyed in onDestroy.
     */
    private PollingTimer locationHelper;
    /**
     * Set only when showWeather gets non-cached data; zero makes the next refresh or loadData
     * reload the weather.
     */
    private long lastWeatherUpdateTime = 0; // 天气数据最后更新时间
    private WeatherEntity weatherEntity; // 天气数据
    private PersonalMainActivity mainActivity; // 主页
    /**
     * initView reads this flag so a value stored before the views existed still reaches the icon.
     */
    public boolean hasUnreadMessage; // 未读消息（视图绑定前到达的也保留）

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vehicle;
    }

    @Override
    public void initData() {
        // initView reads weatherEntity as set here, so cached weather only appears if this runs
        // first.
        mainActivity = (PersonalMainActivity) getActivity();
        locationHelper = new PollingTimer(getActivity(), this);
        locationHelper.start();
        // Falls back to a fixed default city name when none has been cached.
        cityName = CacheUtils.getString(activity, "cityKey", "深圳");
        // Each city has its own cache entry ("weatherKey" + city); a null result is ignored by
        // showWeather.
        weatherEntity = (WeatherEntity) CacheUtils.getObject(activity, "weatherKey" + cityName);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        refreshLayout.setOnRefreshListener(this);
        updateMessageIcon(hasUnreadMessage);
        showWeather(weatherEntity, true);
        VehicleDefaultEntity.DefaultVehicle defaultVehicle = getDefaultVehicle();
        // A device type of 3 is handled exactly like having no vehicle: the limit is hidden and no
        // vehicle data is shown.
        if (defaultVehicle == null || defaultVehicle.getDeviceType() == 3) {
            tvLimit.setVisibility(View.GONE);
        } else {
            tvLimit.setVisibility(View.VISIBLE);
            tvPlate.setText(defaultVehicle.getPlateNumber());
            if (defaultVehicle.getPictures() != null) {
                ImageLoader2.loadImageSameFallback(defaultVehicle.getPictures().getPicUrl1(), R.mipmap.vehicle_default,
                        ivVehicle);
            }
            // Vehicle data is cached per VIN under "vehicleDateKey" + VIN and stays on screen
            // until the presenter returns fresh data.
            VehicleDataEntity vehicleDataEntity = (VehicleDataEntity) CacheUtils.getObject(activity, "vehicleDateKey" + defaultVehicle.getVin());
            if (vehicleDataEntity != null) {
                tvEndurance.setText(vehicleDataEntity.getEnduranceMileage() + " KM");
                tvOil.setText(vehicleDataEntity.getPercentage() + " %");
                tvBattery.setText(vehicleDataEntity.getVoltage() + " V");
                tvMileage.setText(vehicleDataEntity.getTotalMile() + " km");
                // An empty or "--" percentage maps to 0; otherwise the text is parsed, so "45"
                // animates the bar to 45.
                progress.animateProgress(TextUtils.isEmpty(vehicleDataEntity.getPercentage()) || TextUtils.equals("--",
                        vehicleDataEntity.getPercentage()) ? 0 : Integer.valueOf(vehicleDataEntity.getPercentage()));

            }
        }
    }

    @Override
    public void refresh() {
        // This is the pull-to-refresh callback registered in initView; the spinner is finished in
        // showVehicleData, onResult or updateVehicleInfo.
        updateVehicleInfo(getDefaultVehicle());
        // 距上次更新天气超过半小时才重新加载
        if (System.currentTimeMillis() - lastWeatherUpdateTime > 1800000L) {
            presenter.loadWeatherForCity(activity, "v1", cityName);
        }
    }

    @Override
    public void loadData() {
        // the default vehicle may have arrived before this tab had its presenter
        updateVehicleInfo(getDefaultVehicle());
        // For example, 20 minutes after the last update (1,200,000 ms) nothing is requested, but
        // after 31 minutes (1,860,000 ms) the weather is reloaded.
        if (System.currentTimeMillis() - lastWeatherUpdateTime > 1800000L) {
            presenter.loadWeatherForCity(activity, "v1", cityName);
        }
        if (getDefaultVehicle() != null && getDefaultVehicle().getDeviceType() == 3) {

        } else {
            // Requested when there is no default vehicle or its device type is not 3; the list
            // arrives in showFinanceList.
            presenter.loadFinance(getUserId());
        }
    }

    @Override
    public void initListener() {
        tvWeather.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivityForResult(WeatherActivity.class, REQUEST_CODE_WEATHER_CHANGE);
            }
        });
        llLimit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(LimitActivity.class);
            }
        });
        ivMessage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivityWithExtra(MessageActivity.class, "dataTypeKey", 0);
                // Clears the main activity's red tip as soon as the message screen opens; this
                // fragment's own icon only changes through updateMessageIcon.
                mainActivity.setRedTipVisible(false);
            }
        });
        rlControl.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The keys 0, 1 and 2 select control, travel and checking in openVehicleFunction.
                openVehicleFunction(0);
            }
        });
        rlGroup.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Bundle bundle = new Bundle();
                // Opens a fixed page in BaseWebActivity, passing the title and URL under the same
                // keys that showFinanceList uses.
                bundle.putString("webTitleKey", "车主帮");
                bundle.putString("webUrlKey", "https://www.carmaker.example/ ");
                startActivityWithBundle(BaseWebActivity.class, bundle);
            }
        });
        rlDriver.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                openVehicleFunction(1);
            }
        });
        rlDetect.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                openVehicleFunction(2);
            }
        });

    }


    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes without a city are ignored and polling keeps running; nothing in this class
        // resumes it after the pause below.
        if (location == null || TextUtils.isEmpty(location.getCity())) {
            return;
        }
        locationHelper.pause();
        // Every "市" is removed so the name matches the form stored under "cityKey".
        String cityStr = location.getCity().replace("市", "");
        if (!cityName.equals(cityStr)) {
            // Resetting the time makes later refreshes treat the weather as stale until
            // showWeather stores fresh data.
            lastWeatherUpdateTime = 0;
            cityName = cityStr;
            CacheUtils.putString(activity, "cityKey", cityName);
            presenter.loadWeatherForCity(activity, "v1", cityName);
        }
    }

    @Override
    public void showVehicleData(VehicleDataEntity entity) {
        // A null refreshLayout means the views are unbound, so a late answer is dropped.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        // A null entity shows "--" placeholders and an empty bar instead of keeping stale values.
        if (entity == null) {
            tvEndurance.setText("-- KM");
            tvOil.setText("-- %");
            tvBattery.setText("-- V");
            tvMileage.setText("-- km");
            progress.animateProgress(0);
        } else {
            tvEndurance.setText(entity.getEnduranceMileage() + " KM");
            tvOil.setText(entity.getPercentage() + " %");
            tvBattery.setText(entity.getVoltage() + " V");
            tvMileage.setText(entity.getTotalMile() + " km");
            progress.animateProgress(TextUtils.isEmpty(entity.getPercentage()) || TextUtils.equals("--",
                    entity.getPercentage()) ? 0 : Integer.valueOf(entity.getPercentage()));

        }
    }

    @Override
    public void showFinanceList(List<FinanceEntity> entityList) {
        // An empty or null list shows no dialog. An item without a redirect does nothing when
        // tapped.
        if (entityList != null && entityList.size() > 0) {
            new FinanceDialog.FinanceDialogBuilder(activity)
                    .setEntities(entityList)
                    .setListener(new FinanceDialog.FinanceItemClickListener() {
                        @Override
                        public void onItemClick(FinanceEntity item, int position) {
                            if (item != null && !TextUtils.isEmpty(item.getRedirect())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("webTitleKey", item.getTitle());
                                bundle.putString("webUrlKey", item.getRedirect());
                                startActivityWithBundle(BaseWebActivity.class, bundle);
                            }
                        }
                    })
                    .show();


        }

    }


    @Override
    public void showWeather(WeatherEntity entity, boolean isCache) {
        // Only the first entry of the data list is shown.
        if (entity == null || entity.getData() == null || entity.getData().size() <= 0) {
            return;
        }
        WeatherEntity.DataBean dataBean = (WeatherEntity.DataBean) entity.getData().get(0);
        if (dataBean != null) {
            tvWeather.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(activity,
                    getWeatherIconRes(dataBean.getWea_img())), null, null, null);
            tvWeather.setText(dataBean.getTem());
            // Cached weather leaves the timestamp alone, so a reload still happens on the next
            // refresh or loadData.
            if (!isCache) {
                lastWeatherUpdateTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onResult(int requestCode, int result, String msg) {
        // Ends the spinner for any result code; the null check covers answers that arrive after
        // unbind.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    // 获取天气Icon
    public int getWeatherIconRes(String iconName) {
        try {
            return ResourceUtils.getMipmapId(activity, "weather_" + iconName.trim() + "_icon");
        } catch (Exception e) {
            return R.mipmap.weather_qing_icon;
        }
    }

    // 更新车辆信息
    public void updateVehicleInfo(VehicleDefaultEntity.DefaultVehicle vehicle) {
        // Does nothing until the presenter is ready, which is why loadData repeats this call.
        if (!isPresenterInitSuccess) return;
        try {
            // No request is sent in this branch, so the refresh spinner is finished here and every
            // field is reset to placeholders.
            if (vehicle == null || vehicle.getDeviceType() == 3) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                tvPlate.setText("首页");
                tvLimit.setVisibility(View.GONE);
                tvEndurance.setText("-- KM");
                tvOil.setText("-- %");
                tvBattery.setText("-- V");
                tvMileage.setText("-- km");
                progress.animateProgress(0);
                ivVehicle.setImageResource(R.mipmap.vehicle_default);
            } else {
                tvLimit.setVisibility(View.VISIBLE);
                tvPlate.setText(vehicle.getPlateNumber());
                if (vehicle.getPictures() != null) {
                    ImageLoader2.loadImageSameFallback(vehicle.getPictures().getPicUrl1(), R.mipmap.vehicle_default, ivVehicle);
                }
                if (presenter != null) {
                    // The answer arrives in showVehicleData, which finishes the refresh.
                    presenter.loadVehicleData(activity, getUserId(), vehicle.getVin(), vehicle.getPlateNumber(),
                            vehicle.getVehicleModelId());
                }
            }
        } catch (Exception e) {
            // Any exception is swallowed; only the spinner is stopped, so the fields keep what
            // they showed before.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        }
    }

    // 更新消息图标
    public void updateMessageIcon(boolean hasUnreadMessage) {
        // Stored even before the views are bound, so initView can apply it later.
        this.hasUnreadMessage = hasUnreadMessage;
        if (ivMessage != null) {
            ivMessage.setImageResource(hasUnreadMessage ? R.mipmap.vehicle_msg_foc : R.mipmap.vehicle_msg_nor);
        }
    }

    // 打开车辆功能（控制、行驶路线、体检报告）
    private void openVehicleFunction(int typeKey) {
        // Without a default vehicle, a non-cancelable prompt is shown whose confirm opens
        // VehicleListActivity. A typeKey other than 0, 1 or 2 opens nothing.
        if (getDefaultVehicle() == null) {
            new PromptDialog.PromptBuilder(activity)
                    .cancelable(false).gravity(Gravity.START)
                    .message(getString(R.string.unbind_vehicle))
                    .confirmText("立即前往")
                    .listener(new BaseDialog.OnDialogActionListener() {
                        @Override
                        public void onConfirm() {
                            startActivityWithExtra(VehicleListActivity.class, "dataTypeKey", 0);
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }).build();
        } else {
            if (typeKey == 0) {
                startActivity(ControlActivity.class);
            } else if (typeKey == 1) {
                startActivity(CarTravelActivity.class);
            } else if (typeKey == 2) {
                startActivity(CarCheckingActivity.class);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no Intent are ignored whatever their resultCode.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_WEATHER_CHANGE) {
            // If the returned entity has data, showWeather immediately replaces this zero with the
            // current time; otherwise it stays zero and the next refresh reloads.
            lastWeatherUpdateTime = 0;
            // The city is re-read from the cache so later weather loads use the name stored there.
            cityName = CacheUtils.getString(activity, "cityKey", "深圳");
            weatherEntity = (WeatherEntity) data.getSerializableExtra("dataKey");
            showWeather(weatherEntity, false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if initData never ran.
        if (locationHelper != null) {
            locationHelper.destroy();
        }
    }
}

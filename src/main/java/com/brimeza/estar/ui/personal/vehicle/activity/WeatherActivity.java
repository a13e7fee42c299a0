/*
 * Shows a weather forecast for one city: the first forecast entry fills the header views and the
 * remaining entries fill a RecyclerView list. The city comes from the cache under cityKey, from
 * CitiesActivity through onActivityResult, or from a location callback. Each of these ends in
 * onPresenterReady, which asks the presenter for weather. Results come back through showWeather or
 * onResult, and both stop the pull-to-refresh indicator. cityName and weatherEntity are the shared
 * state, and finish() hands the latest weatherEntity back to the caller.
 */
package com.brimeza.estar.ui.personal.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.WeatherEntity;
import com.brimeza.estar.widget.GradientTextView;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;

import app.estar.base.listener.Refreshable;
import app.util.CacheUtils;
import app.util.ClickUtils;
import app.util.ResourceUtils;
import app.view.main.MainWeatherView;
import app.filetransfer.PollingTimer;
import app.presenter.common.WeatherPresenter;
import app.info.adapter.WeatherAdapter;

import java.util.ArrayList;
import java.util.List;

public class WeatherActivity extends BaseMvpActivity<WeatherPresenter> implements MainWeatherView, Refreshable,PollingTimer.PollingListener {
    @BindView(R.id.tv_city_weather)
    public TextView tvCity;
    @BindView(R.id.tv_time_weather)
    public TextView tvTime;
    @BindView(R.id.tv_current_temperature_weather)
    public GradientTextView tvCurrentTemperature;
    @BindView(R.id.weather_icon_iv)
    public ImageView mWeatherIconIv;
    @BindView(R.id.weather_text_tv)
    public TextView mWeatherTextTv;
    @BindView(R.id.weather_temperature_max_tv)
    public TextView mWeatherTemperatureMaxTv;
    @BindView(R.id.weather_temperature_min_tv)
    public TextView mWeatherTemperatureMinTv;
    @BindView(R.id.weather_content_tv)
    public TextView mWeatherContentTv;
    @BindView(R.id.weather_recyclerview)
    public RecyclerView mWeatherRecyclerView;
    @BindView(R.id.weather_quality_tv)
    public TextView mWeatherQualityTv;
    @BindView(R.id.weather_strength_tv)
    public TextView mWeatherStrengthTv;
    @BindView(R.id.weather_direction_tv)
    public TextView mWeatherDirectionTv;
    @BindView(R.id.weather_humidity_tv)
    public TextView mWeatherHumidityTv;
    public WeatherAdapter weatherAdapter;

    @BindView(R.id.pullToRefresh_weather)
    public PullToRefreshLayout pullToRefreshLayout;
    /**
     * Name sent to the presenter and used in the cache keys. It is replaced when a city is picked
     * or a location arrives, and each time it is persisted under cityKey.
     */
    public String cityName = "";
    /**
     * Last entity shown. It starts as the cached copy and is overwritten by each showWeather, so
     * finish() returns the newest one.
     */
    public WeatherEntity weatherEntity;
    /**
     * Polling timer created with this activity as both arguments. It is started in initView,
     * paused after the first usable location, and destroyed in onDestroy.
     */
    public PollingTimer presenter3;

    @Override
    public void initData(Bundle savedInstanceState) {
        pullToRefreshLayout.setOnRefreshListener(this);
        showWeather2(weatherEntity);
    }

    @Override
    public void initView() {
        presenter3 = new PollingTimer(this,this);
        presenter3.start();
        // With no cached city, a fixed default city name is used.
        cityName = CacheUtils.getString(activity,"cityKey",  "深圳");
        // The cache key is weatherKey followed by the city name, so each city has its own cached
        // entity.
        weatherEntity = (WeatherEntity) CacheUtils.getObject(this,"weatherKey" + cityName);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void showWeather(WeatherEntity weatherEntity) {
        pullToRefreshLayout.finishRefresh();
        this.weatherEntity = weatherEntity;
        showWeather2(weatherEntity);
    }

    /**
     * Any result stops the refresh indicator, so a failed fetch does not leave it spinning. The
     * views keep their earlier content.
     */
    @Override
    public void onResult(int what, int code, String msg) {
        pullToRefreshLayout.finishRefresh();
    }

    @Override
    public void onPresenterReady() {
        // Fetches with the fixed argument v1 and the current cityName. Refresh, city selection and
        // location updates all come through here.
        presenter.fetchWeatherWithCurrentKey(activity, "v1", cityName);
    }

    /**
     * Returns early on a null entity, leaving the views untouched, or on empty data, updating only
     * the city label. Entry 0 fills the header, and a copy of the list without entry 0 feeds the
     * adapter, e.g. 7 entries give 6 rows.
     */
    public final void showWeather2(WeatherEntity weatherEntity) {
        if (weatherEntity == null){
            return;
        }
        tvCity.setText(weatherEntity.getCity());
        List<WeatherEntity.DataBean> dataBeans = weatherEntity.getData();
        if (dataBeans == null || dataBeans.size() <= 0){
            return;
        }
        WeatherEntity.DataBean dataBean = dataBeans.get(0);
        if (dataBean == null){
            return;
        }
        tvTime.setText(dataBean.getDate());
        tvCurrentTemperature.setText(dataBean.getTem());
        // The icon resource name is built from wea_img: a value X looks up the mipmap
        // weather_X_icon.
        mWeatherIconIv.setImageResource(ResourceUtils.getMipmapId(activity, "weather_" + dataBean.getWea_img() + "_icon"));
        mWeatherTextTv.setText(dataBean.getWea());
        mWeatherTemperatureMaxTv.setText(dataBean.getTem1());
        mWeatherTemperatureMinTv.setText(dataBean.getTem2());
        mWeatherContentTv.setText(dataBean.getAir_tips());
        mWeatherQualityTv.setText(dataBean.getAir_level());
        // Concatenating with an empty string turns the humidity into a String, so the text
        // overload of setText is used.
        mWeatherHumidityTv.setText(dataBean.getHumidity() + "");
        mWeatherStrengthTv.setText(dataBean.getWin_speed());
        // With no wind list, the direction view keeps its previous text.
        if (dataBean.getWin() != null && dataBean.getWin().size() > 0){
            mWeatherDirectionTv.setText(dataBean.getWin().get(0));
        }
        // Copies the list so that removing the first entry leaves the entity's own list intact.
        List<WeatherEntity.DataBean> beans = new ArrayList<>();
        for (WeatherEntity.DataBean d : dataBeans){
            beans.add(d);
        }
        beans.remove(0);
        // The adapter and layout manager are set up only once, and later calls only hand over new
        // rows. Vertical scrolling of the list itself is disabled.
        if (weatherAdapter == null){
            weatherAdapter = new WeatherAdapter(activity,beans);
            mWeatherRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mWeatherRecyclerView.setAdapter(weatherAdapter);
        }else {
            weatherAdapter.setData(beans);
        }
    }

    @Override
    public void refresh() {
        onPresenterReady();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weather;
    }

    @OnClick({R.id.iv_return_weather, R.id.ll_city_weather})
    public void OnClick(View view) {
        // Repeated fast taps are dropped.
        if (ClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.iv_return_weather:
                finish();
                break;
            case R.id.ll_city_weather:
                // Passes the currently shown city. Request code 10011 is matched in
                // onActivityResult.
                gotoActivityForResultWithExtra(CitiesActivity.class, 10011, "dataKey", tvCity.getText().toString());
                break;
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("dataKey",weatherEntity);
        setResult(10001,intent);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        switch (requestCode) {
            case 10011:
                // resultCode is not checked, so any non-null data for request 10011 switches the
                // city, persists it and refetches.
                cityName = data.getStringExtra("dataKey");
                CacheUtils.putString(activity, "cityKey", cityName);
                onPresenterReady();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter3 != null) {
            presenter3.destroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null || TextUtils.isEmpty(aMapLocation.getCity()))return;
        presenter3.pause();
        cityName = aMapLocation.getCity().replace("市", "");
        CacheUtils.putString(activity, "cityKey", cityName);
        onPresenterReady();
    }
}

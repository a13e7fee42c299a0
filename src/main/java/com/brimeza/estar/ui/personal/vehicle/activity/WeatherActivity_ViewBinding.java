/*
 * Connects WeatherActivity's bound fields and click handler to the views of its layout. The
 * constructor looks up each required view by ID in source and assigns it to the matching target
 * field. It then attaches debouncing click listeners to the return button and the city row, and
 * both call target.OnClick. unbind() reverses this by nulling every field and removing both
 * listeners, and it may run only once.
 */
package com.brimeza.estar.ui.personal.vehicle.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.estar.widget.GradientTextView;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;

public class WeatherActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public WeatherActivity target;

    /**
     * These two fields keep the clicked views so that unbind can remove their listeners after the
     * target fields are cleared.
     */
    public View view2131231236;
    public View view2131231177;

    public WeatherActivity_ViewBinding(final WeatherActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the ID is absent from source or the view has another
        // type. The quoted string names the field in that error.
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city_weather, "field 'tvCity'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_weather, "field 'tvTime'", TextView.class);
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh_weather, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        target.tvCurrentTemperature = Utils.findRequiredViewAsType(source, R.id.tv_current_temperature_weather, "field 'tvCurrentTemperature'", GradientTextView.class);
        target.mWeatherIconIv = Utils.findRequiredViewAsType(source, R.id.weather_icon_iv, "field 'mWeatherIconIv'", ImageView.class);
        target.mWeatherTextTv = Utils.findRequiredViewAsType(source, R.id.weather_text_tv, "field 'mWeatherTextTv'", TextView.class);
        target.mWeatherTemperatureMaxTv = Utils.findRequiredViewAsType(source, R.id.weather_temperature_max_tv, "field 'mWeatherTemperatureMaxTv'", TextView.class);
        target.mWeatherTemperatureMinTv = Utils.findRequiredViewAsType(source, R.id.weather_temperature_min_tv, "field 'mWeatherTemperatureMinTv'", TextView.class);
        target.mWeatherContentTv = Utils.findRequiredViewAsType(source, R.id.weather_content_tv, "field 'mWeatherContentTv'", TextView.class);
        target.mWeatherRecyclerView = Utils.findRequiredViewAsType(source, R.id.weather_recyclerview, "field 'mWeatherRecyclerView'", RecyclerView.class);
        target.mWeatherQualityTv = Utils.findRequiredViewAsType(source, R.id.weather_quality_tv, "field 'mWeatherQualityTv'", TextView.class);
        target.mWeatherStrengthTv = Utils.findRequiredViewAsType(source, R.id.weather_strength_tv, "field 'mWeatherStrengthTv'", TextView.class);
        target.mWeatherDirectionTv = Utils.findRequiredViewAsType(source, R.id.weather_direction_tv, "field 'mWeatherDirectionTv'", TextView.class);
        target.mWeatherHumidityTv = Utils.findRequiredViewAsType(source, R.id.weather_humidity_tv, "field 'mWeatherHumidityTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_return_weather, "method 'OnClick'");
        view2131231236 = view;
        // DebouncingOnClickListener drops rapid repeat clicks. The activity's own fast-click check
        // in OnClick applies on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Both listeners route to the same OnClick, which tells them apart by view ID.
        view = Utils.findRequiredView(source, R.id.ll_city_weather, "method 'OnClick'");
        view2131231177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WeatherActivity target = this.target;
        // A second call fails fast with IllegalStateException instead of touching views that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCity = null;
        target.tvTime = null;
        target.pullToRefreshLayout = null;
        target.tvCurrentTemperature = null;
        target.mWeatherIconIv = null;
        target.mWeatherTextTv = null;
        target.mWeatherTemperatureMaxTv = null;
        target.mWeatherTemperatureMinTv = null;
        target.mWeatherContentTv = null;
        target.mWeatherRecyclerView = null;
        target.mWeatherQualityTv = null;
        target.mWeatherStrengthTv = null;
        target.mWeatherDirectionTv = null;
        target.mWeatherHumidityTv = null;

        // Removing the listeners drops the views' references to the captured activity once
        // unbinding is done.
        view2131231236.setOnClickListener(null);
        view2131231236 = null;
        view2131231177.setOnClickListener(null);
        view2131231177 = null;
    }
}

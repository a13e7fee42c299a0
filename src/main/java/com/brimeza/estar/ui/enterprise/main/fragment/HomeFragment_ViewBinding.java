/*
 * Fills the HomeFragment target's view fields from the given root by id, and unbind clears them
 * all. Each lookup throws if its id is absent or the view has a different type, so the layout and
 * these fields must change together. unbind drops the target first, so a second call fails the
 * null check with IllegalStateException before touching any field.
 */
package com.brimeza.estar.ui.enterprise.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.zendalia.qhclw.R;
import com.brimeza.estar.widget.GradientTextView;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableScrollView;

public class HomeFragment_ViewBinding implements Unbinder {
    public HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;
        // Header views: the weather text, the message icon and the message dot text.
        target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather_home, "field 'tvWeather'", TextView.class);
        target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message_home, "field 'ivMessage'", ImageView.class);
        target.tvMessageDot = Utils.findRequiredViewAsType(source, R.id.tv_messageDot_home, "field 'tvMessageDot'", TextView.class);
        // Both are cast to their pull-refresh library types, so the layout must use
        // PullToRefreshLayout and PullableScrollView at these ids.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh_home, "field 'refreshLayout'", PullToRefreshLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView_home, "field 'scrollView'", PullableScrollView.class);
        target.llVehicleSum = Utils.findRequiredViewAsType(source, R.id.ll_vehicleSum_home, "field 'llVehicleSum'", LinearLayout.class);
        // tvVehicleSum and tvActiveSum must be GradientTextView while tvPassiveSum is a plain
        // TextView; changing a view's type in the layout breaks the cast.
        target.tvVehicleSum = Utils.findRequiredViewAsType(source, R.id.tv_vehicleSum_home, "field 'tvVehicleSum'", GradientTextView.class);
        target.tvActiveSum = Utils.findRequiredViewAsType(source, R.id.tv_activeSum_home, "field 'tvActiveSum'", GradientTextView.class);
        target.tvPassiveSum = Utils.findRequiredViewAsType(source, R.id.tv_passiveSum_home, "field 'tvPassiveSum'", TextView.class);
        // Online and offline counts with their percentages: four count and percentage pairs, split
        // into active and passive.
        target.tvActiveOnline = Utils.findRequiredViewAsType(source, R.id.tv_active_online_home, "field 'tvActiveOnline'", TextView.class);
        target.tvActiveOnlinePercentage = Utils.findRequiredViewAsType(source, R.id.tv_active_online_percentage_home, "field 'tvActiveOnlinePercentage'", TextView.class);
        target.tvActiveOffline = Utils.findRequiredViewAsType(source, R.id.tv_active_offline_home, "field 'tvActiveOffline'", TextView.class);
        target.tvActiveOfflinePercentage = Utils.findRequiredViewAsType(source, R.id.tv_active_offline_percentage_home, "field 'tvActiveOfflinePercentage'", TextView.class);
        target.tvPassiveOnline = Utils.findRequiredViewAsType(source, R.id.tv_passive_online_home, "field 'tvPassiveOnline'", TextView.class);
        target.tvPassiveOnlinePercentage = Utils.findRequiredViewAsType(source, R.id.tv_passive_online_percentage_home, "field 'tvPassiveOnlinePercentage'", TextView.class);
        target.tvPassiveOffline = Utils.findRequiredViewAsType(source, R.id.tv_passive_offline_home, "field 'tvPassiveOffline'", TextView.class);
        target.tvPassiveOfflinePercentage = Utils.findRequiredViewAsType(source, R.id.tv_passive_offline_percentage_home, "field 'tvPassiveOfflinePercentage'", TextView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select_home, "field 'tvSelect'", TextView.class);
        // The chart field must keep the MPAndroidChart LineChart type.
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart_home, "field 'lineChart'", LineChart.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Fields are nulled in the order they were bound, so the target keeps no reference to the
        // old views.
        target.tvWeather = null;
        target.ivMessage = null;
        target.tvMessageDot = null;
        target.refreshLayout = null;
        target.scrollView = null;
        target.llVehicleSum = null;
        target.tvVehicleSum = null;
        target.tvActiveSum = null;
        target.tvPassiveSum = null;
        target.tvActiveOnline = null;
        target.tvActiveOnlinePercentage = null;
        target.tvActiveOffline = null;
        target.tvActiveOfflinePercentage = null;
        target.tvPassiveOnline = null;
        target.tvPassiveOnlinePercentage = null;
        target.tvPassiveOffline = null;
        target.tvPassiveOfflinePercentage = null;
        target.tvSelect = null;
        target.lineChart = null;
    }
}

/*
 * Connects the views of the monitor screen to the fields of a MonitorFragment and later
 * disconnects them. The constructor looks up each view by its id inside the given root view and
 * stores it in the matching fragment field. unbind reverses this by setting the same fields to
 * null. Both methods must cover the same set of fields, so adding a view means adding one lookup
 * line and one clearing line. The instance keeps the fragment in target between the two calls, and
 * unbind may run only once per binding.
 */
package com.brimeza.estar.ui.enterprise.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zendalia.qhclw.R;

public class MonitorFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields receive the views. The constructor sets it and unbind sets it to
     * null, which is how a second unbind is detected.
     */
    public MonitorFragment target;

    /**
     * Binds every field at once, so all views must already exist under source. Each ButterKnife
     * Utils.findRequiredViewAsType call throws an IllegalStateException when the id is missing
     * from source or the view has another type, and the quoted text names the field in that error.
     * A failure part-way leaves the earlier fields set and the later ones untouched.
     */
    public MonitorFragment_ViewBinding(MonitorFragment target, View source) {
        this.target = target;

        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout_monitor, "field 'coordinatorLayout'", CoordinatorLayout.class);
        // The map view is only stored here, like the other fields; this class calls none of its
        // lifecycle methods.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView_monitor, "field 'mapView'", MapView.class);
        target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice_monitor, "field 'rlVoice'", RelativeLayout.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search_monitor, "field 'tvSearch'", TextView.class);
        target.tvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline_monitor, "field 'tvOffline'", TextView.class);
        target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online_monitor, "field 'tvOnline'", TextView.class);
        target.tvAlarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm_monitor, "field 'tvAlarm'", TextView.class);
        target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh_monitor, "field 'tvRefresh'", TextView.class);
        target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction_monitor, "field 'tvDirection'", TextView.class);
        target.tvRoadConditions = Utils.findRequiredViewAsType(source, R.id.tv_road_conditions_monitor, "field 'tvRoadConditions'", TextView.class);
        target.tvMonitor = Utils.findRequiredViewAsType(source, R.id.tv_monitor_monitor, "field 'tvMonitor'", TextView.class);
        target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention_monitor, "field 'tvAttention'", TextView.class);
        target.tvTrack = Utils.findRequiredViewAsType(source, R.id.tv_track_monitor, "field 'tvTrack'", TextView.class);
        target.tvChase = Utils.findRequiredViewAsType(source, R.id.tv_chase_monitor, "field 'tvChase'", TextView.class);
        target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear_monitor, "field 'tvClear'", TextView.class);
        // Several views come in pairs, such as ivClose and ivCloseExpand, and each member is
        // looked up by its own id. A layout must therefore contain both members of every pair, or
        // binding fails.
        target.rlBottomSheet = Utils.findRequiredViewAsType(source, R.id.rl_bottom_sheet_monitor, "field 'rlBottomSheet'", RelativeLayout.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottomBar_monitor, "field 'rlBottom'", RelativeLayout.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow_monitor, "field 'ivArrow'", ImageView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close_monitor, "field 'ivClose'", ImageView.class);
        target.ivCloseExpand = Utils.findRequiredViewAsType(source, R.id.iv_closeExpand_monitor, "field 'ivCloseExpand'", ImageView.class);
        target.rlBottomBarExpand = Utils.findRequiredViewAsType(source, R.id.rl_bottomBarExpand_monitor, "field 'rlBottomBarExpand'", RelativeLayout.class);
        target.ivArrowExpand = Utils.findRequiredViewAsType(source, R.id.iv_arrowExpand_monitor, "field 'ivArrowExpand'", ImageView.class);
        target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate_monitor, "field 'tvPlate'", TextView.class);
        target.tvPlateExpand = Utils.findRequiredViewAsType(source, R.id.tv_plateExpand_monitor, "field 'tvPlateExpand'", TextView.class);
        target.tvAlarmToday = Utils.findRequiredViewAsType(source, R.id.tv_alarmToday_monitor, "field 'tvAlarmToday'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed_monitor, "field 'tvSpeed'", TextView.class);
        target.ivLive = Utils.findRequiredViewAsType(source, R.id.iv_live_monitor, "field 'ivLive'", ImageView.class);
        target.ivLiveExpand = Utils.findRequiredViewAsType(source, R.id.iv_liveExpand_monitor, "field 'ivLiveExpand'", ImageView.class);
        target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery_monitor, "field 'ivBattery'", ImageView.class);
        target.ivBatteryExpand = Utils.findRequiredViewAsType(source, R.id.iv_batteryExpand_monitor, "field 'ivBatteryExpand'", ImageView.class);
        target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history_monitor, "field 'ivHistory'", ImageView.class);
        target.ivHistoryExpand = Utils.findRequiredViewAsType(source, R.id.iv_historyExpand_monitor, "field 'ivHistoryExpand'", ImageView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete_monitor, "field 'ivDelete'", ImageView.class);
        target.ivDeleteExpand = Utils.findRequiredViewAsType(source, R.id.iv_deleteExpand_monitor, "field 'ivDeleteExpand'", ImageView.class);
        // The recycler view is only stored; this class sets neither its adapter nor its layout
        // manager.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_monitor, "field 'recyclerView'", RecyclerView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status_monitor, "field 'tvStatus'", TextView.class);
        target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address_monitor, "field 'rlAddress'", RelativeLayout.class);
        target.ivCloseAddress = Utils.findRequiredViewAsType(source, R.id.iv_closeAddress_monitor, "field 'ivCloseAddress'", ImageView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_monitor, "field 'tvAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies target into a local so the field can be cleared before the views are released. A
        // second call finds null and throws instead of doing nothing.
        MonitorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field drops the fragment's references to these views. Afterwards every
        // field is null, and any use of them before binding again throws a NullPointerException.
        target.coordinatorLayout = null;
        target.mapView = null;
        target.rlVoice = null;
        target.tvSearch = null;
        target.tvOffline = null;
        target.tvOnline = null;
        target.tvAlarm = null;
        target.tvRefresh = null;
        target.tvDirection = null;
        target.tvRoadConditions = null;
        target.tvMonitor = null;
        target.tvAttention = null;
        target.tvTrack = null;
        target.tvChase = null;
        target.tvClear = null;
        target.rlBottomSheet = null;
        target.rlBottom = null;
        target.ivArrow = null;
        target.ivClose = null;
        target.ivCloseExpand = null;
        target.rlBottomBarExpand = null;
        target.ivArrowExpand = null;
        target.tvPlate = null;
        target.tvPlateExpand = null;
        target.tvAlarmToday = null;
        target.tvSpeed = null;
        target.ivLive = null;
        target.ivLiveExpand = null;
        target.ivBattery = null;
        target.ivBatteryExpand = null;
        target.ivHistory = null;
        target.ivHistoryExpand = null;
        target.ivDelete = null;
        target.ivDeleteExpand = null;
        target.recyclerView = null;
        target.tvStatus = null;
        target.rlAddress = null;
        target.ivCloseAddress = null;
        target.tvAddress = null;
    }
}

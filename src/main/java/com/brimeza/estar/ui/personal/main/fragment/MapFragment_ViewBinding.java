/*
 * Binds MapFragment's views from the inflated map layout and wires seven clickable views to the
 * fragment's single onViewClicked handler, passing along the clicked View. The constructor assigns
 * the fragment's fields and throws through findRequiredView or findRequiredViewAsType when an id
 * is absent or has the wrong type. unbind reverses this by nulling every bound field and detaching
 * each listener. The constructor and unbind share the click-view fields, and unbind can succeed
 * only once per binding.
 */
package com.brimeza.estar.ui.personal.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zendalia.qhclw.R;

public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, and its null value marks the binding as already cleared.
   */
  public MapFragment mapFragment;

  /**
   * Click targets are kept here because, apart from tvRoadConditions, they are not fields of
   * MapFragment, and unbind needs them to remove their listeners.
   */
  public View tvRoadConditionsView;

  public View searchView;

  public View voiceView;

  public View naviView;

  public View lightView;

  public View trackView;

  public View nearView;

  /**
   * mapFragment is final so the anonymous click listeners can capture it.
   */
  public MapFragment_ViewBinding(final MapFragment mapFragment, View source) {
    this.mapFragment = mapFragment;

    mapFragment.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout_map, "field 'coordinatorLayout'", CoordinatorLayout.class);
    mapFragment.mapView = Utils.findRequiredViewAsType(source, R.id.mapView_map, "field 'mapView'", MapView.class);
    mapFragment.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate_map, "field 'tvPlate'", TextView.class);
    mapFragment.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state_map, "field 'tvState'", TextView.class);
    mapFragment.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_map, "field 'tvAddress'", TextView.class);
    mapFragment.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_map, "field 'tvTime'", TextView.class);
    mapFragment.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed_map, "field 'tvSpeed'", TextView.class);
    // The road-conditions view is both a field and a click target, so it is looked up once, cast
    // for the field, and also kept in tvRoadConditionsView for unbind.
    View view = Utils.findRequiredView(source, R.id.tv_road_conditions_map, "field 'tvRoadConditions' and method 'onViewClicked'");
    mapFragment.tvRoadConditions = Utils.castView(view, R.id.tv_road_conditions_map, "field 'tvRoadConditions'", TextView.class);
    tvRoadConditionsView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has handled the previous one, then forwards the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        mapFragment.onViewClicked(p0);
      }
    });
    mapFragment.rlBottomSheet = Utils.findRequiredViewAsType(source, R.id.rl_bottom_sheet_map, "field 'rlBottomSheet'", RelativeLayout.class);
    mapFragment.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottomBar_map, "field 'rlBottom'", RelativeLayout.class);
    mapFragment.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow_map, "field 'ivArrow'", ImageView.class);
    mapFragment.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close_map, "field 'ivClose'", ImageView.class);
    mapFragment.ivCloseExpand = Utils.findRequiredViewAsType(source, R.id.iv_closeExpand_map, "field 'ivCloseExpand'", ImageView.class);
    mapFragment.rlBottomBarExpand = Utils.findRequiredViewAsType(source, R.id.rl_bottomBarExpand_map, "field 'rlBottomBarExpand'", RelativeLayout.class);
    mapFragment.ivArrowExpand = Utils.findRequiredViewAsType(source, R.id.iv_arrowExpand_map, "field 'ivArrowExpand'", ImageView.class);
    mapFragment.tvPlate2 = Utils.findRequiredViewAsType(source, R.id.tv_plate2_map, "field 'tvPlate2'", TextView.class);
    mapFragment.tvPlateExpand = Utils.findRequiredViewAsType(source, R.id.tv_plateExpand_map, "field 'tvPlateExpand'", TextView.class);
    mapFragment.tvAlarmToday = Utils.findRequiredViewAsType(source, R.id.tv_alarmToday_map, "field 'tvAlarmToday'", TextView.class);
    mapFragment.tvSpeed2 = Utils.findRequiredViewAsType(source, R.id.tv_speed2_map, "field 'tvSpeed2'", TextView.class);
    mapFragment.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction_map, "field 'tvDirection'", TextView.class);
    mapFragment.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history_map, "field 'ivHistory'", ImageView.class);
    mapFragment.ivHistoryExpand = Utils.findRequiredViewAsType(source, R.id.iv_historyExpand_map, "field 'ivHistoryExpand'", ImageView.class);
    mapFragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_map, "field 'recyclerView'", RecyclerView.class);
    mapFragment.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status_map, "field 'tvStatus'", TextView.class);
    // The remaining click targets have no field on the fragment; the shared local view is
    // reassigned for each one, and each listener only forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_search_map, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        mapFragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_voice_map, "method 'onViewClicked'");
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        mapFragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_navi_map, "method 'onViewClicked'");
    naviView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        mapFragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_light_map, "method 'onViewClicked'");
    lightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        mapFragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_track_map, "method 'onViewClicked'");
    trackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        mapFragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_near_map, "method 'onViewClicked'");
    nearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        mapFragment.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapFragment mapFragment = this.mapFragment;
    if (mapFragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.mapFragment = null;

    // Field order mirrors the constructor; after this, the fragment's view fields stay null until
    // a new binding is made.
    mapFragment.coordinatorLayout = null;
    mapFragment.mapView = null;
    mapFragment.tvPlate = null;
    mapFragment.tvState = null;
    mapFragment.tvAddress = null;
    mapFragment.tvTime = null;
    mapFragment.tvSpeed = null;
    mapFragment.tvRoadConditions = null;
    mapFragment.rlBottomSheet = null;
    mapFragment.rlBottom = null;
    mapFragment.ivArrow = null;
    mapFragment.ivClose = null;
    mapFragment.ivCloseExpand = null;
    mapFragment.rlBottomBarExpand = null;
    mapFragment.ivArrowExpand = null;
    mapFragment.tvPlate2 = null;
    mapFragment.tvPlateExpand = null;
    mapFragment.tvAlarmToday = null;
    mapFragment.tvSpeed2 = null;
    mapFragment.tvDirection = null;
    mapFragment.ivHistory = null;
    mapFragment.ivHistoryExpand = null;
    mapFragment.recyclerView = null;
    mapFragment.tvStatus = null;

    // Removing the listeners drops the views' references to the fragment, which the anonymous
    // listeners hold.
    tvRoadConditionsView.setOnClickListener(null);
    tvRoadConditionsView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    naviView.setOnClickListener(null);
    naviView = null;
    lightView.setOnClickListener(null);
    lightView = null;
    trackView.setOnClickListener(null);
    trackView = null;
    nearView.setOnClickListener(null);
    nearView = null;
  }
}

/*
 * Connects MapFragment's view fields and click handler to its inflated layout. The constructor
 * looks up each view by id, assigns the seven view fields on the target, and attaches a debouncing
 * listener to seven clickable views that forwards to onViewClicked. It keeps its own reference to
 * each clickable view so unbind can detach the listeners. unbind clears the target's view fields
 * and can run only once.
 */
package com.brimeza.estar.ui.tram.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zendalia.qhclw.R;

public class MapFragment_ViewBinding implements Unbinder {
  public MapFragment target;

  public View viewRoadConditions;

  public View viewSearch;

  public View viewVoice;

  public View viewNavi;

  public View viewLight;

  public View viewTrack;

  public View viewNear;

  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type, so a layout change that drops one of these ids fails at bind time.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView_map, "field 'mapView'", MapView.class);
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate_map, "field 'tvPlate'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state_map, "field 'tvState'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_map, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_map, "field 'tvTime'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed_map, "field 'tvSpeed'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast for the field, and
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_road_conditions_map, "field 'tvRoadConditions' and method 'onViewClicked'");
    target.tvRoadConditions = Utils.castView(view, R.id.tv_road_conditions_map, "field 'tvRoadConditions'", TextView.class);
    viewRoadConditions = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_map_tram, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_map_tram, "method 'onViewClicked'");
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_navi_map, "method 'onViewClicked'");
    viewNavi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_light_map gets the shared handler like the others, though onViewClicked has no case for
    // its id.
    view = Utils.findRequiredView(source, R.id.tv_light_map, "method 'onViewClicked'");
    viewLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_track_map, "method 'onViewClicked'");
    viewTrack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_near_map, "method 'onViewClicked'");
    viewNear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapFragment target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tvPlate = null;
    target.tvState = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvSpeed = null;
    target.tvRoadConditions = null;

    // Detaching each listener stops these views from calling into the fragment after unbinding.
    viewRoadConditions.setOnClickListener(null);
    viewRoadConditions = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewNavi.setOnClickListener(null);
    viewNavi = null;
    viewLight.setOnClickListener(null);
    viewLight = null;
    viewTrack.setOnClickListener(null);
    viewTrack = null;
    viewNear.setOnClickListener(null);
    viewNear = null;
  }
}

/*
 * Connects TrackDetailActivity's view fields to the views under a given root by id. The
 * constructor looks up each id with findRequiredViewAsType, which throws if a view is missing or
 * of another type. unbind nulls the same fields and clears target.
 */
package com.brimeza.estar.ui.personal.map.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zendalia.qhclw.R;
import com.brimeza.estar.widget.PolyLineView;

public class TrackDetailActivity_ViewBinding implements Unbinder {
  public TrackDetailActivity target;

  public TrackDetailActivity_ViewBinding(TrackDetailActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView_track_details, "field 'mapView'", MapView.class);
    target.polyLineView = Utils.findRequiredViewAsType(source, R.id.polyLineView_track_details, "field 'polyLineView'", PolyLineView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date_track_details, "field 'tvDate'", TextView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period_track_details, "field 'tvPeriod'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage_track_details, "field 'tvMileage'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed_track_details, "field 'tvSpeed'", TextView.class);
  }

  @Override
  public void unbind() {
    TrackDetailActivity target = this.target;
    // target doubles as the marker of a finished unbind, so a second call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.polyLineView = null;
    target.tvDate = null;
    target.tvPeriod = null;
    target.tvMileage = null;
    target.tvSpeed = null;
  }
}

/*
 * Assigns the fourteen views TrajectoryActivity works with, found in source by id, and releases
 * them in unbind: a MapView, a mileage label, the operate layout with play, pause and stop icons
 * and a multiple label, and a detail layout with a close icon and plate, parking, start, duration
 * and address labels. Each lookup is required and throws, naming the field, if the id is absent or
 * the view has another type.
 */
package com.brimeza.estar.ui.enterprise.monitor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zendalia.qhclw.R;

public class TrajectoryActivity_ViewBinding implements Unbinder {
  public TrajectoryActivity target;

  public TrajectoryActivity_ViewBinding(TrajectoryActivity target, View source) {
    this.target = target;

    // mapView is the only field typed from the map library; the rest are plain Android views and
    // layouts.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView_trajectory, "field 'mapView'", MapView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage_trajectory, "field 'tvMileage'", TextView.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate_trajectory, "field 'llOperate'", LinearLayout.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play_trajectory, "field 'ivPlay'", ImageView.class);
    target.ivPause = Utils.findRequiredViewAsType(source, R.id.iv_pause_trajectory, "field 'ivPause'", ImageView.class);
    target.ivStop = Utils.findRequiredViewAsType(source, R.id.iv_stop_trajectory, "field 'ivStop'", ImageView.class);
    target.tvMultiple = Utils.findRequiredViewAsType(source, R.id.tv_multiple_trajectory, "field 'tvMultiple'", TextView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail_trajectory, "field 'llDetail'", LinearLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close_trajectory, "field 'ivClose'", ImageView.class);
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate_trajectory, "field 'tvPlate'", TextView.class);
    target.tvParking = Utils.findRequiredViewAsType(source, R.id.tv_parking_trajectory, "field 'tvParking'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start_trajectory, "field 'tvStart'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration_trajectory, "field 'tvDuration'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_trajectory, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    TrajectoryActivity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, in the same order, so the activity must
    // not use these views after unbind, the map included.
    target.mapView = null;
    target.tvMileage = null;
    target.llOperate = null;
    target.ivPlay = null;
    target.ivPause = null;
    target.ivStop = null;
    target.tvMultiple = null;
    target.llDetail = null;
    target.ivClose = null;
    target.tvPlate = null;
    target.tvParking = null;
    target.tvStart = null;
    target.tvDuration = null;
    target.tvAddress = null;
  }
}

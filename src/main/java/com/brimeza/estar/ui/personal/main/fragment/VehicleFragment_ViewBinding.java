/*
 * Binds the sixteen view fields of VehicleFragment to views found by id under a root view, and
 * clears the same fields again in unbind. After unbind, the fragment's null checks on
 * refreshLayout and ivMessage rely on these fields being null.
 */
package com.brimeza.estar.ui.personal.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.estar.widget.ColorfulProgress;
import com.brimeza.estar.widget.GradientTextView;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;

public class VehicleFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private VehicleFragment target;

  /**
   * Butterknife's findRequiredViewAsType throws if a view is missing or of another type, and the
   * quoted field name is used in that error.
   */
  public VehicleFragment_ViewBinding(VehicleFragment target, View source) {
    this.target = target;

    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather_vehicle, "field 'tvWeather'", TextView.class);
    target.llLimit = Utils.findRequiredViewAsType(source, R.id.ll_limit_vehicle, "field 'llLimit'", LinearLayout.class);
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate_vehicle, "field 'tvPlate'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit_vehicle, "field 'tvLimit'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message_vehicle, "field 'ivMessage'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh_vehicle, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.ivVehicle = Utils.findRequiredViewAsType(source, R.id.iv_vehicle_vehicle, "field 'ivVehicle'", ImageView.class);
    target.tvEndurance = Utils.findRequiredViewAsType(source, R.id.tv_endurance_vehicle, "field 'tvEndurance'", GradientTextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_vehicle, "field 'progress'", ColorfulProgress.class);
    target.tvOil = Utils.findRequiredViewAsType(source, R.id.tv_oil_vehicle, "field 'tvOil'", TextView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery_vehicle, "field 'tvBattery'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage_vehicle, "field 'tvMileage'", TextView.class);
    target.rlControl = Utils.findRequiredViewAsType(source, R.id.rl_control_vehicle, "field 'rlControl'", RelativeLayout.class);
    target.rlDriver = Utils.findRequiredViewAsType(source, R.id.rl_driver_vehicle, "field 'rlDriver'", RelativeLayout.class);
    target.rlDetect = Utils.findRequiredViewAsType(source, R.id.rl_detect_vehicle, "field 'rlDetect'", RelativeLayout.class);
    target.rlGroup = Utils.findRequiredViewAsType(source, R.id.rl_group_vehicle, "field 'rlGroup'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VehicleFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // fragment.
    this.target = null;

    target.tvWeather = null;
    target.llLimit = null;
    target.tvPlate = null;
    target.tvLimit = null;
    target.ivMessage = null;
    target.refreshLayout = null;
    target.ivVehicle = null;
    target.tvEndurance = null;
    target.progress = null;
    target.tvOil = null;
    target.tvBattery = null;
    target.tvMileage = null;
    target.rlControl = null;
    target.rlDriver = null;
    target.rlDetect = null;
    target.rlGroup = null;
  }
}

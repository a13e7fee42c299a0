/*
 * Links each TramFragment view field to its view in the inflated layout and clears them again on
 * unbind. The constructor fills every field before it returns. Unbinding drops the target and
 * nulls every field, so the fragment keeps no views after its layout is destroyed, and any code
 * that touches these fields later must allow for null.
 */
package com.brimeza.estar.ui.tram.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;

public class TramFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound; it is null after unbind and serves as the guard against
   * releasing twice.
   */
  public TramFragment target;

  public TramFragment_ViewBinding(TramFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. A missing id or a view of
    // another type makes the lookup fail, naming the field in the given text, so the layout must
    // keep all seventeen ids listed here.
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate_tram, "field 'tvPlate'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message_tram, "field 'ivMessage'", ImageView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add_tram, "field 'tvAdd'", TextView.class);
    // The pull-to-refresh container uses the library's own layout class, so the element in the
    // layout must be of that type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh_tram, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.ivTram = Utils.findRequiredViewAsType(source, R.id.iv_tram_tram, "field 'ivTram'", ImageView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed_tram, "field 'tvSpeed'", TextView.class);
    target.tvRemainingBattery = Utils.findRequiredViewAsType(source, R.id.tv_remaining_battery_tram, "field 'tvRemainingBattery'", TextView.class);
    target.tvLowPower = Utils.findRequiredViewAsType(source, R.id.tv_low_power_tram, "field 'tvLowPower'", TextView.class);
    target.tvRechargeMileage = Utils.findRequiredViewAsType(source, R.id.tv_recharge_mileage_tram, "field 'tvRechargeMileage'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch_tram, "field 'ivSwitch'", ImageView.class);
    target.rlWhistle = Utils.findRequiredViewAsType(source, R.id.rl_whistle_tram, "field 'rlWhistle'", RelativeLayout.class);
    target.rlBle = Utils.findRequiredViewAsType(source, R.id.rl_ble_tram, "field 'rlBle'", RelativeLayout.class);
    target.tvBle = Utils.findRequiredViewAsType(source, R.id.tv_ble_tram, "field 'tvBle'", TextView.class);
    target.rlDrive = Utils.findRequiredViewAsType(source, R.id.rl_drive_tram, "field 'rlDrive'", RelativeLayout.class);
    target.tvDriveMileage = Utils.findRequiredViewAsType(source, R.id.tv_drive_mileage_tram, "field 'tvDriveMileage'", TextView.class);
    target.tvDriveTime = Utils.findRequiredViewAsType(source, R.id.tv_drive_time_tram, "field 'tvDriveTime'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty_tram, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TramFragment target = this.target;
    // A second unbind throws, so each binding must be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first while the local copy keeps the fragment reachable until every
    // field below is reset.
    this.target = null;

    // Nulling every field lets the fragment outlive its view hierarchy without holding on to it.
    target.tvPlate = null;
    target.ivMessage = null;
    target.tvAdd = null;
    target.refreshLayout = null;
    target.ivTram = null;
    target.tvSpeed = null;
    target.tvRemainingBattery = null;
    target.tvLowPower = null;
    target.tvRechargeMileage = null;
    target.ivSwitch = null;
    target.rlWhistle = null;
    target.rlBle = null;
    target.tvBle = null;
    target.rlDrive = null;
    target.tvDriveMileage = null;
    target.tvDriveTime = null;
    target.rlEmpty = null;
  }
}

/*
 * Binds the result screen's SN label and confirm button to fields of VehicleScanResultActivity,
 * and unbind clears them. A second unbind throws because target is set to null first.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class VehicleScanResultActivity_ViewBinding implements Unbinder {
  private VehicleScanResultActivity target;

  public VehicleScanResultActivity_ViewBinding(VehicleScanResultActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the root view or has a different view type.
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn_vehicle_scan_result, "field 'tvSn'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm_vehicle_scan_result, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    VehicleScanResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSn = null;
    target.btnConfirm = null;
  }
}

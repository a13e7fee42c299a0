/*
 * Binds the scan screen's views. The constructor looks up each id in the given root view and
 * assigns the view to the matching package-private field of VehicleScanActivity; unbind drops
 * those references again.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.zxing.ZXingView;

public class VehicleScanActivity_ViewBinding implements Unbinder {
  private VehicleScanActivity target;

  public VehicleScanActivity_ViewBinding(VehicleScanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has a different type, and its
    // message names the quoted field.
    target.rlScan = Utils.findRequiredViewAsType(source, R.id.rl_scan_vehicle_scan, "field 'rlScan'", RelativeLayout.class);
    target.zxingView = Utils.findRequiredViewAsType(source, R.id.zxingView_zxing, "field 'zxingView'", ZXingView.class);
    target.tvScannerPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo_zxing, "field 'tvScannerPhoto'", TextView.class);
    target.tvOnLight = Utils.findRequiredViewAsType(source, R.id.tv_onLight_zxing, "field 'tvOnLight'", TextView.class);
    target.llFail = Utils.findRequiredViewAsType(source, R.id.ll_fail_vehicle_scan, "field 'llFail'", LinearLayout.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry_vehicle_scan, "field 'btnRetry'", Button.class);
  }

  @Override
  public void unbind() {
    VehicleScanActivity target = this.target;
    // Because target is cleared before the fields, a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlScan = null;
    target.zxingView = null;
    target.tvScannerPhoto = null;
    target.tvOnLight = null;
    target.llFail = null;
    target.btnRetry = null;
  }
}

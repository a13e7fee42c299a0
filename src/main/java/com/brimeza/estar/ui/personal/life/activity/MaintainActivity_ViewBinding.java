/*
 * Connects MaintainActivity's view fields to the views in its layout and later releases them. The
 * constructor looks up each id under source and assigns it to the matching field, throwing when a
 * required view is missing or has another type. unbind nulls the same nine fields and the stored
 * activity reference. It may run only once per binding.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.estar.widget.GradientTextView;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;

public class MaintainActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; a null value marks this binding as already released.
   */
  public MaintainActivity target;

  public MaintainActivity_ViewBinding(MaintainActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the view is absent or has a
    // different class.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.tvNextTime = Utils.findRequiredViewAsType(source, R.id.tv_nextTime_maintain, "field 'tvNextTime'", GradientTextView.class);
    target.tvSurplusMileage = Utils.findRequiredViewAsType(source, R.id.tv_surplus_mileage_maintain, "field 'tvSurplusMileage'", GradientTextView.class);
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate_maintain, "field 'tvPlate'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage_maintain, "field 'tvMileage'", TextView.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_lastTime_maintain, "field 'tvLastTime'", TextView.class);
    target.tvLastMileage = Utils.findRequiredViewAsType(source, R.id.tv_lastMileage_maintain, "field 'tvLastMileage'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_maintain, "field 'tvAddress'", TextView.class);
    target.btnHistory = Utils.findRequiredViewAsType(source, R.id.btn_history_maintain, "field 'btnHistory'", Button.class);
  }

  @Override
  public void unbind() {
    MaintainActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding no longer holds the activity.
    this.target = null;

    target.pullToRefreshLayout = null;
    target.tvNextTime = null;
    target.tvSurplusMileage = null;
    target.tvPlate = null;
    target.tvMileage = null;
    target.tvLastTime = null;
    target.tvLastMileage = null;
    target.tvAddress = null;
    target.btnHistory = null;
  }
}

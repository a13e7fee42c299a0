/*
 * Binds CarCheckingActivity's five view fields to the views with matching ids under the given root
 * view, and unbind sets them back to null. The constructor must be given the inflated layout, and
 * unbind may run only once per binding.
 */
package com.brimeza.estar.ui.personal.vehicle.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.zendalia.qhclw.R;
import com.brimeza.estar.widget.CheckingProgress;

public class CarCheckingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public CarCheckingActivity target;

  public CarCheckingActivity_ViewBinding(CarCheckingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.xTabLayout = Utils.findRequiredViewAsType(source, R.id.xTabLayout_detect, "field 'xTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_detect, "field 'viewPager'", ViewPager.class);
    target.checkingProgress = Utils.findRequiredViewAsType(source, R.id.checkingProgress_detect, "field 'checkingProgress'", CheckingProgress.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress_detect, "field 'tvProgress'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status_detect, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    CarCheckingActivity target = this.target;
    // A repeated unbind throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xTabLayout = null;
    target.viewPager = null;
    target.checkingProgress = null;
    target.tvProgress = null;
    target.tvStatus = null;
  }
}

/*
 * Binds CarTravelActivity's tab layout and pager fields to their views under the given root, and
 * unbind nulls them again. unbind may run only once.
 */
package com.brimeza.estar.ui.personal.vehicle.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.zendalia.qhclw.R;

public class CarTravelActivity_ViewBinding implements Unbinder {
  public CarTravelActivity target;

  public CarTravelActivity_ViewBinding(CarTravelActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the requested type.
    target.xTabLayout = Utils.findRequiredViewAsType(source, R.id.car_travel_tags_xts, "field 'xTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.car_travel_content_vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CarTravelActivity target = this.target;
    // A second unbind throws rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xTabLayout = null;
    target.viewPager = null;
  }
}

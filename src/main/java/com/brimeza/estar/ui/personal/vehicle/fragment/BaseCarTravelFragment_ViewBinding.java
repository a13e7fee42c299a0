/*
 * Butter Knife view binding for BaseCarTravelFragment. The constructor looks up each required view
 * in the inflated source layout, stores it in the fragment's fields and attaches debounced click
 * listeners to three views. All three listeners forward to the fragment's single onViewClicked.
 * The binder keeps the three clickable views in its own fields so that unbind can later detach
 * their listeners and null every view reference on the fragment. The constructor must run after
 * the layout is inflated, and unbind may be called only once.
 */
package com.brimeza.estar.ui.personal.vehicle.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.estar.widget.GradientTextView;

public class BaseCarTravelFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null and uses that null to detect a second unbind.
   */
  public BaseCarTravelFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener; the fragment gets its own
   * reference through mTravelTimeTv.
   */
  public View travelTimeView;

  public View travelTimeLastView;

  public View travelTimeNextView;

  public BaseCarTravelFragment_ViewBinding(final BaseCarTravelFragment target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click target, so it is looked up once as a plain View and
    // cast afterwards. findRequiredView throws if the id is absent from the layout, and castView
    // throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.travel_time_tv, "field 'mTravelTimeTv' and method 'onViewClicked'");
    target.mTravelTimeTv = Utils.castView(view, R.id.travel_time_tv, "field 'mTravelTimeTv'", TextView.class);
    travelTimeView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain field bindings with no listeners. Each lookup fails immediately if the layout lacks
    // the id or the view has the wrong type, so a layout change shows up when the binder is
    // constructed rather than later as a null field.
    target.mTravelNumberGtv = Utils.findRequiredViewAsType(source, R.id.travel_number_gtv, "field 'mTravelNumberGtv'", GradientTextView.class);
    target.mTravelCarIdTv = Utils.findRequiredViewAsType(source, R.id.travel_car_id_tv, "field 'mTravelCarIdTv'", TextView.class);
    target.mTravelUsedTimeTv = Utils.findRequiredViewAsType(source, R.id.travel_used_time_tv, "field 'mTravelUsedTimeTv'", TextView.class);
    target.mTravelUsedTimeLl = Utils.findRequiredViewAsType(source, R.id.travel_used_time_ll, "field 'mTravelUsedTimeLl'", LinearLayout.class);
    target.mTravelUsedCountTv = Utils.findRequiredViewAsType(source, R.id.travel_used_count_tv, "field 'mTravelUsedCountTv'", TextView.class);
    target.mTravelUsedCountLl = Utils.findRequiredViewAsType(source, R.id.travel_used_count_ll, "field 'mTravelUsedCountLl'", LinearLayout.class);
    target.mTravelUsedOilTv = Utils.findRequiredViewAsType(source, R.id.travel_used_oil_tv, "field 'mTravelUsedOilTv'", TextView.class);
    target.mTravelUsedOilLl = Utils.findRequiredViewAsType(source, R.id.travel_used_oil_ll, "field 'mTravelUsedOilLl'", LinearLayout.class);
    target.mTravelUsedOilPTv = Utils.findRequiredViewAsType(source, R.id.travel_used_oil_p_tv, "field 'mTravelUsedOilPTv'", TextView.class);
    target.mTravelUsedOilPLl = Utils.findRequiredViewAsType(source, R.id.travel_used_oil_p_ll, "field 'mTravelUsedOilPLl'", LinearLayout.class);
    target.mTravelCarSpeedTv = Utils.findRequiredViewAsType(source, R.id.travel_car_speed_tv, "field 'mTravelCarSpeedTv'", TextView.class);
    target.mTravelCarSpeedLl = Utils.findRequiredViewAsType(source, R.id.travel_car_speed_ll, "field 'mTravelCarSpeedLl'", LinearLayout.class);
    target.mTravelCarSpeedMaxTv = Utils.findRequiredViewAsType(source, R.id.travel_car_speed_max_tv, "field 'mTravelCarSpeedMaxTv'", TextView.class);
    target.mTravelCarSpeedMaxLl = Utils.findRequiredViewAsType(source, R.id.travel_car_speed_max_ll, "field 'mTravelCarSpeedMaxLl'", LinearLayout.class);
    target.mTravelSpeedOvertakeTv = Utils.findRequiredViewAsType(source, R.id.travel_speed_overtake_tv, "field 'mTravelSpeedOvertakeTv'", TextView.class);
    target.mTravelSpeedAccelerationTv = Utils.findRequiredViewAsType(source, R.id.travel_speed_acceleration_tv, "field 'mTravelSpeedAccelerationTv'", TextView.class);
    target.mTravelSpeedDecelerationTv = Utils.findRequiredViewAsType(source, R.id.travel_speed_deceleration_tv, "field 'mTravelSpeedDecelerationTv'", TextView.class);
    target.mTravelSharpTurnTv = Utils.findRequiredViewAsType(source, R.id.travel_sharp_turn_tv, "field 'mTravelSharpTurnTv'", TextView.class);
    target.ivMileageBg = Utils.findRequiredViewAsType(source, R.id.iv_mileageBg_travel, "field 'ivMileageBg'", ImageView.class);
    // This view and the one below are bound only for clicks; the fragment keeps no field for
    // either, so the binder's own field is the only reference to it.
    view = Utils.findRequiredView(source, R.id.travel_time_last_rl, "method 'onViewClicked'");
    travelTimeLastView = view;
    // All three listeners call the same onViewClicked and pass the clicked view, which is how the
    // handler tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.travel_time_next_rl, "method 'onViewClicked'");
    travelTimeNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a repeated
    // unbind call reaches the exception instead of clearing twice.
    BaseCarTravelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTravelTimeTv = null;
    target.mTravelNumberGtv = null;
    target.mTravelCarIdTv = null;
    target.mTravelUsedTimeTv = null;
    target.mTravelUsedTimeLl = null;
    target.mTravelUsedCountTv = null;
    target.mTravelUsedCountLl = null;
    target.mTravelUsedOilTv = null;
    target.mTravelUsedOilLl = null;
    target.mTravelUsedOilPTv = null;
    target.mTravelUsedOilPLl = null;
    target.mTravelCarSpeedTv = null;
    target.mTravelCarSpeedLl = null;
    target.mTravelCarSpeedMaxTv = null;
    target.mTravelCarSpeedMaxLl = null;
    target.mTravelSpeedOvertakeTv = null;
    target.mTravelSpeedAccelerationTv = null;
    target.mTravelSpeedDecelerationTv = null;
    target.mTravelSharpTurnTv = null;
    target.ivMileageBg = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // it reachable after unbind.
    travelTimeView.setOnClickListener(null);
    travelTimeView = null;
    travelTimeLastView.setOnClickListener(null);
    travelTimeLastView = null;
    travelTimeNextView.setOnClickListener(null);
    travelTimeNextView = null;
  }
}

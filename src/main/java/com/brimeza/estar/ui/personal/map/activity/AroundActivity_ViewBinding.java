/*
 * Connects the nine category icons in AroundActivity's layout to its onViewClicked handler and
 * later disconnects them. The constructor looks up each view by id and keeps it in a field. It
 * then installs a ButterKnife debouncing listener that forwards the clicked view to the handler.
 * unbind reverses this by removing every listener and dropping the references, and it must run at
 * most once.
 */
package com.brimeza.estar.ui.personal.map.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;

public class AroundActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null and uses it to tell that the bindings were already cleared.
   */
  public AroundActivity target;

  /**
   * Each view field is kept only so unbind can remove its listener later.
   */
  public View oilView;
  public View parkingView;
  public View buildingView;
  public View hotelView;
  public View foodView;
  public View shoppingView;
  public View playView;
  public View bankView;
  public View repairView;

  /**
   * Views are looked up in source, the activity's inflated layout. findRequiredView throws if an
   * id is absent, and the quoted text names the method that needed it. So a layout missing any of
   * the nine icons fails at binding time rather than on a click.
   */
  public AroundActivity_ViewBinding(AroundActivity target, View source) {
    this.target = target;

    View view;
    oilView =
        Utils.findRequiredView(source, R.id.iv_oil_around, "method 'onViewClicked'");
    view  = oilView;
    // The listener calls the constructor's target parameter, not the field, so clearing the field
    // alone would not stop clicks; that is why unbind also removes each listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    parkingView =
        Utils.findRequiredView(source, R.id.iv_parking_around, "method 'onViewClicked'");
    view  = parkingView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    buildingView =
        Utils.findRequiredView(source, R.id.iv_building_around, "method 'onViewClicked'");
    view  = buildingView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    hotelView =
        Utils.findRequiredView(source, R.id.iv_hotel_around, "method 'onViewClicked'");
    view  = hotelView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    foodView =
        Utils.findRequiredView(source, R.id.iv_food_around, "method 'onViewClicked'");
    view  = foodView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    shoppingView =
        Utils.findRequiredView(source, R.id.iv_shopping_around, "method 'onViewClicked'");
    view  = shoppingView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    playView =
        Utils.findRequiredView(source, R.id.iv_play_around, "method 'onViewClicked'");
    view  = playView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    bankView =
        Utils.findRequiredView(source, R.id.iv_bank_around, "method 'onViewClicked'");
    view  = bankView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    repairView =
        Utils.findRequiredView(source, R.id.iv_repair_around, "method 'onViewClicked'");
    view  = repairView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener before nulling the field cuts the link from each view back to the
    // activity.
    oilView.setOnClickListener(null);
    oilView  = null;
    parkingView.setOnClickListener(null);
    parkingView  = null;
    buildingView.setOnClickListener(null);
    buildingView  = null;
    hotelView.setOnClickListener(null);
    hotelView  = null;
    foodView.setOnClickListener(null);
    foodView  = null;
    shoppingView.setOnClickListener(null);
    shoppingView  = null;
    playView.setOnClickListener(null);
    playView  = null;
    bankView.setOnClickListener(null);
    bankView  = null;
    repairView.setOnClickListener(null);
    repairView  = null;
  }
}

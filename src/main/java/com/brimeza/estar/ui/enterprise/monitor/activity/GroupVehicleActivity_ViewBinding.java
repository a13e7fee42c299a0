/*
 * Connects GroupVehicleActivity's refresh layout, vehicle list and load-state text to the views in
 * its layout, and releases them again on unbind.
 */
package com.brimeza.estar.ui.enterprise.monitor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;

public class GroupVehicleActivity_ViewBinding implements Unbinder {
  public GroupVehicleActivity target;

  public GroupVehicleActivity_ViewBinding(GroupVehicleActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, naming the
    // field in the message.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_group_vehicle, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_group_vehicle, "field 'recyclerView'", RecyclerView.class);
    target.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_group_vehicle, "field 'tvLoadState'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupVehicleActivity target = this.target;
    // Because target is cleared first, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshLayout = null;
    target.recyclerView = null;
    target.tvLoadState = null;
  }
}

/*
 * Connects VehicleListActivity's refresh layout, recycler view, load-state text and add button to
 * their layout views by id, and clears them again in unbind. Each lookup throws when the id is
 * missing or the view has the wrong type. A second unbind call throws IllegalStateException
 * because target is cleared first.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

public class VehicleListActivity_ViewBinding implements Unbinder {
  public VehicleListActivity target;

  public VehicleListActivity_ViewBinding(VehicleListActivity target, View source) {
    this.target = target;

    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pullableRecyclerView, "field 'recyclerView'", PullableRecyclerView.class);
    target.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_recyclerView, "field 'tvLoadState'", TextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add_vehicle_list, "field 'btnAdd'", Button.class);
  }

  @Override
  public void unbind() {
    VehicleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four view fields are cleared; the activity's adapter and list fields are left as
    // they are.
    target.pullToRefreshLayout = null;
    target.recyclerView = null;
    target.tvLoadState = null;
    target.btnAdd = null;
  }
}

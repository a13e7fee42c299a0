/*
 * Binds OfflineActivity's seven annotated view fields to views found by id under a root view, and
 * clears them again on unbind. The constructor must run after the layout is inflated, because each
 * lookup requires the view to exist with the stated type. unbind may be called only once.
 */
package com.brimeza.estar.ui.enterprise.report.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

public class OfflineActivity_ViewBinding implements Unbinder {
  public OfflineActivity target;

  public OfflineActivity_ViewBinding(OfflineActivity target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is missing or the view has a
    // different type.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_smart_car, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_smart_car, "field 'recyclerView'", PullableRecyclerView.class);
    target.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_smart_car, "field 'tvLoadState'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity_smart_car, "field 'tvQuantity'", TextView.class);
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit_smart_car, "field 'rlEdit'", RelativeLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all_smart_car, "field 'tvAll'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy_smart_car, "field 'tvCopy'", TextView.class);
  }

  @Override
  public void unbind() {
    OfflineActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.pullToRefreshLayout = null;
    target.recyclerView = null;
    target.tvLoadState = null;
    target.tvQuantity = null;
    target.rlEdit = null;
    target.tvAll = null;
    target.tvCopy = null;
  }
}

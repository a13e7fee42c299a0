/*
 * Connects OnlineActivity's seven public view fields to views in the inflated layout and releases
 * them later. The constructor looks up each id in source with findRequiredViewAsType, which fails
 * when a view is missing or has another type. unbind sets the same fields to null and throws if
 * the bindings are already cleared, so it can run only once per binding.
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

public class OnlineActivity_ViewBinding implements Unbinder {
  public OnlineActivity activity;

  public OnlineActivity_ViewBinding(OnlineActivity activity, View source) {
    this.activity = activity;
    activity.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_smart_car, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_smart_car, "field 'recyclerView'", PullableRecyclerView.class);
    activity.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_smart_car, "field 'tvLoadState'", TextView.class);
    activity.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity_smart_car, "field 'tvQuantity'", TextView.class);
    activity.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit_smart_car, "field 'rlEdit'", RelativeLayout.class);
    activity.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all_smart_car, "field 'tvAll'", TextView.class);
    activity.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy_smart_car, "field 'tvCopy'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlineActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The binder's own reference is cleared before the fields, so a second unbind reaches the
    // exception above.
    this.activity = null;
    activity.pullToRefreshLayout = null;
    activity.recyclerView = null;
    activity.tvLoadState = null;
    activity.tvQuantity = null;
    activity.rlEdit = null;
    activity.tvAll = null;
    activity.tvCopy = null;
  }
}

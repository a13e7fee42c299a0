/*
 * Connects AlarmActivity's four annotated view fields to views found by id in the given root view,
 * using the required-view lookup so that a missing or wrongly typed view stops binding right away.
 * unbind nulls those fields and the back-reference, and it can run only once.
 */
package com.brimeza.estar.ui.enterprise.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendalia.qhclw.R;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

public class AlarmActivity_ViewBinding implements Unbinder {
  public AlarmActivity activity;

  public AlarmActivity_ViewBinding(AlarmActivity activity, View source) {
    this.activity = activity;
    activity.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.pullableRecyclerView, "field 'recyclerView'", PullableRecyclerView.class);
    activity.tvLoadState = Utils.findRequiredViewAsType(source, R.id.tv_loadState_recyclerView, "field 'tvLoadState'", TextView.class);
    activity.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity_alarm, "field 'tvQuantity'", TextView.class);
  }

  @Override
  public void unbind() {
    AlarmActivity activity = this.activity;
    // A second unbind finds the reference already null and throws instead of clearing silently.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.pullToRefreshLayout = null;
    activity.recyclerView = null;
    activity.tvLoadState = null;
    activity.tvQuantity = null;
  }
}
